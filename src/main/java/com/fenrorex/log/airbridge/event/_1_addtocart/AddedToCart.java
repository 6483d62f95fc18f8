/*
 * Builds Airbridge add-to-cart tracking events for photo prints, interior prints, collages,
 * calendars and trade cards. Each static method works out a category label, an optional size
 * label, a total price and a one-entry product list, then passes them with the fixed event name
 * airbridge.ecommerce.product.addedToCart to the AirTrackEvent constructor. Prices come from
 * shared lookups: the photo price map from RequestPhotoPriceMap, fine-art options from
 * RequestFineArtOption, trade card info from RequestTradeInfo, and calendar pricing through
 * CalPrice_Ori_DIS. The class holds no fields, so calls do not depend on one another.
 */
package com.fenrorex.log.airbridge.event._1_addtocart;

import android.content.Context;
import android.text.TextUtils;

import com.fenrorex.R;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.CalPrice_Ori_DIS;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex._8_tradecard.model.ResponseTradeInfo;
import com.fenrorex._8_tradecard.model.Trade;
import com.fenrorex._8_tradecard.utils.trade_price.TradePrice;
import com.fenrorex.data.PriceCnt;
import com.fenrorex.log.airbridge.AirTrackEvent;
import com.fenrorex.log.airbridge.event.AirBridgeEvent_Common;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.network.request.RequestPhotoPriceMap;
import com.fenrorex.network.request.RequestTradeInfo;
import com.fenrorex.utils.PhotoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddedToCart {

    /**
     * Logs a whole set of photo order items as one event, with the size label built from sizeStr.
     * Price and quantity both come from PhotoUtils.getTotalCntPrice run against the cached price
     * map, so quantity is its totalCnt and not orderLists.size().
     */
    public static void photoLog(Context context, String sizeStr, ArrayList<ZXOrderItem> orderLists){
        String category = context.getResources().getString(R.string.air_bridge_log_added_to_cart_photo);
        String productCategoryName_size = PhotoUtils.getCartSizeArr(sizeStr);// 사이즈 정보 보내주기

        PriceCnt priceCnt = PhotoUtils.getTotalCntPrice(RequestPhotoPriceMap.getPriceMapResult(), orderLists);

        Integer price = priceCnt.totalPriceCnt;
        String brandName = AirBridgeEvent_Common.getPhotoGloosyStr(context);
        Integer quantity = priceCnt.totalCnt;
        // List.of gives an immutable one-element list. The map inside it is an anonymous HashMap
        // subclass filled by its instance initializer, which can only read effectively final
        // locals such as brandName and quantity.
        List<HashMap<String, Object>> productList = List.of(
                new HashMap<String, Object>() {{
                    put("brandName", brandName);
                    put("quantity", quantity);
                }});
        AirTrackEvent event = new AirTrackEvent("airbridge.ecommerce.product.addedToCart",
                category,
                productCategoryName_size,
                price,
                productList,
                null);
    }


    /**
     * Logs one interior print, and ignores a null item. The paper title lookup below calls
     * getFineArtOption() with no null check, so the fine-art options must already be loaded and
     * must hold a paper entry for paperId.
     */
    @Deprecated
    public static void fineItemLog(Context context, FineItem fineItem){
        if(fineItem == null)
            return;

        List<FineItem> selectFineItems = new ArrayList<>();
        selectFineItems.add(fineItem);

        String category = context.getResources().getString(R.string.air_bridge_log_added_to_cart_interior);
        String productCategoryName_size = AirBridgeEvent_Common.getFineSizeStr(context, fineItem);
        int price = FineArtUtils.getTotalPrice(selectFineItems);
        String brandName_paper = RequestFineArtOption.getFineArtOption().getPaperObj_ofPaperId(fineItem.paperId).title;
        // The list always holds exactly this one item, so quantity is the string "1", unlike the
        // Integer quantities sent by the photo methods.
        String quantity = String.valueOf(selectFineItems.size());

        HashMap<String, Object> extra = null;
        // PosterName is added only when the item has an interior code; otherwise extra stays null.
        if(!TextUtils.isEmpty(fineItem.interiorCode)) {
            String productName = fineItem.interiorCode;
            extra = new HashMap<String, Object>() {{ put( "PosterName", productName ); }};
        }

        List<HashMap<String, Object>> productList = List.of(
                new HashMap<String, Object>() {{
                    put("quantity", quantity);
                    put("brandName", brandName_paper);
                }});
        AirTrackEvent event = new AirTrackEvent("airbridge.ecommerce.product.addedToCart",
                category,
                productCategoryName_size,
                price,
                productList,
                extra);
    }


    /**
     * Collage variant for a fine-art item. It returns without logging when the item or its oid is
     * missing, or when no size can be resolved for the oid.
     */
    public static void collageLog(Context context, FineItem fineItem){
        String category = context.getResources().getString(R.string.air_bridge_log_added_to_cart_collage);
        List<FineItem> selectFineItems = new ArrayList<>();
        selectFineItems.add(fineItem);

        if(fineItem == null || TextUtils.isEmpty(fineItem.oid)) return;

        String productCategoryName_size;
        // The oid "7320" skips the size lookup and uses the free-size label. Any other oid must
        // resolve to a SizeObj in loaded options, or nothing is logged.
        if(fineItem.oid.equals("7320")){
            productCategoryName_size = context.getResources().getString(R.string.air_bridge_free_size);
        } else {
            FineArtOption fineArtOption = RequestFineArtOption.getFineArtOption();
            if(fineArtOption == null)
                return;
            FineArtOption.SizeObj sizeObj = fineArtOption.getSizeObj(fineItem.oid);

            if(sizeObj == null)
                return;
            productCategoryName_size = sizeObj.title;
        }
        int price = FineArtUtils.getTotalPrice(selectFineItems);
        FineArtOption loadedOption = RequestFineArtOption.getFineArtOption();
        // This null guard only comes into play on the "7320" path, because the other path has
        // already returned when options were absent. In that case brandName is null, which HashMap
        // accepts as a value.
        String brandName_paper = loadedOption == null ? null : loadedOption.getPaperObj_ofPaperId(fineItem.paperId).title;

        HashMap<String, Object> extra = null;
        if(!TextUtils.isEmpty(fineItem.interiorCode)) {
            String productName = fineItem.interiorCode;
            extra = new HashMap<String, Object>() {{ put( "PosterName", productName ); }};
        }

        List<HashMap<String, Object>> productList = List.of(
                new HashMap<String, Object>() {{
                    put("brandName", brandName_paper);
                    put("quantity", String.valueOf(selectFineItems.size()));
                }});
        AirTrackEvent event = new AirTrackEvent("airbridge.ecommerce.product.addedToCart",
                category,
                productCategoryName_size,
                price,
                productList,
                extra);
    }

    /**
     * Collage variant for a photo order item. It wraps the single item in a list so the same
     * price-map totalling as photoLog applies, and takes brand from getPhotoGloosyStr just as
     * photoLog does.
     */
    public static void collageLog(Context context, ZXOrderItem zxOrderItem){
        String category = context.getResources().getString(R.string.air_bridge_log_added_to_cart_collage);
        String productCategoryName_size = PhotoUtils.getCartSizeArr(zxOrderItem.getOrderSize());// 사이즈 정보 보내주기

        ArrayList<ZXOrderItem> orderLists = new ArrayList<>();
        orderLists.add(zxOrderItem);
        PriceCnt priceCnt = PhotoUtils.getTotalCntPrice(RequestPhotoPriceMap.getPriceMapResult(), orderLists);

        Integer price = priceCnt.totalPriceCnt;
        String brandName = AirBridgeEvent_Common.getPhotoGloosyStr(context);
        Integer quantity = priceCnt.totalCnt;
        List<HashMap<String, Object>> productList = List.of(
                new HashMap<String, Object>() {{
                    put("brandName", brandName);
                    put("quantity", quantity);
                }});
        AirTrackEvent event = new AirTrackEvent("airbridge.ecommerce.product.addedToCart",
                category,
                productCategoryName_size,
                price,
                productList,
                null);
    }


    /**
     * Uses the edit item's own title as the category and sends no size. Price is resultPrice_cnt
     * from CalPrice_Ori_DIS, passed as a float, and quantity is the item's order count.
     */
    public static void calendarLog(CalEditItem editItem){
        CalPrice_Ori_DIS price_ori_dis = new CalPrice_Ori_DIS(editItem);
        float price = price_ori_dis.resultPrice_cnt;

        String category = editItem.title;
        List<HashMap<String, Object>> productList = List.of(
                new HashMap<String, Object>() {{
                    put("quantity", editItem.getsOrderCnt());
                }});
        AirTrackEvent event = new AirTrackEvent("airbridge.ecommerce.product.addedToCart",
                category,
                null,
                price,// 총 금액
                productList,
                null);
    }



    /**
     * Logs from a freshly built Trade with quantity 1 rather than from stored cart rows, so price
     * is always the one-unit price under the current trade card info.
     */
    public static void photoCardLog(Context context){
        String category = context.getResources().getString(R.string.air_bridge_log_product_view_trade);
        List<Trade> selectItem = new ArrayList<>();
        Trade trade = new Trade();
        trade.quantity = 1;
        selectItem.add(trade);
        ResponseTradeInfo.TradeCardInfo tradeCardInfo = RequestTradeInfo.requestTradeInfo().getTradeCardInfo();
        TradePrice tradePrice = new TradePrice(tradeCardInfo, trade);


        float price_total = tradePrice.getPrice_quantity();
        float salePrice_total = tradePrice.getSalePrice_quantity();
        // When isEvent() is true the sale (event) price is used, otherwise the original price. The
        // int cast truncates, so 1500.9 becomes 1500.
        Integer price = tradePrice.isEvent() ? (int)salePrice_total : (int)price_total;
        Integer quantity = trade.quantity;

        List<HashMap<String, Object>> productList = List.of(
                new HashMap<String, Object>() {{
                    put("quantity", quantity);
                }});
        AirTrackEvent event = new AirTrackEvent("airbridge.ecommerce.product.addedToCart",
                category,
                null,
                price,
                productList,
                null);
    }
}
