/*
 * Builds Airbridge initiateCheckout events for the items about to be ordered, with one event per
 * group of like products. Each method loads its items (all photo order rows, fine items by id,
 * calendar edit items by id, trade cards by comma-separated index) and groups them in a HashMap.
 * The map is keyed by a small value class whose equals and hashCode cover the grouping fields. The
 * method then totals price and quantity for each group and hands them to AirTrackEvent. Because a
 * HashMap is iterated, the order of events across groups is not fixed. Calendar events are built
 * inside the end() callback of setPriceApi, after pricing for that group.
 */
package com.fenrorex.log.airbridge.event._2_initial_check_out;

import android.content.Context;
import android.text.TextUtils;

import com.fenrorex.R;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.CalPrice_Ori_DIS;
import com.fenrorex._5_calendar.db.CalendarDB;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex._8_tradecard.db.TradeDao;
import com.fenrorex._8_tradecard.model.Trade;
import com.fenrorex._8_tradecard.utils.TradeUtils;
import com.fenrorex._8_tradecard.utils.trade_price.TradePriceLists;
import com.fenrorex._8_tradecard.utils.trade_price.TradePriceUtil;
import com.fenrorex.data.PriceCnt;
import com.fenrorex.log.airbridge.AirTrackEvent;
import com.fenrorex.log.airbridge.event.AirBridgeEvent_Common;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.network.request.RequestPhotoPriceMap;
import com.fenrorex.network.request.RequestTradeInfo;
import com.fenrorex.utils.PhotoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AriEvent_InitialCheckOut {



    /**
     * Groups every stored photo and collage order row by type label and size label. The brand is
     * read once and is the same for all groups.
     */
    public static void logPhoto(Context context){
        ArrayList<ZXOrderItem> list = ZXOrderItem.selectAll(ZXOrderItem.SELECT_ALL, false);

        HashMap<Product_Photo_Key, ArrayList<ZXOrderItem>> map = new HashMap<>();

        String brandName_Paper = AirBridgeEvent_Common.getPhotoGloosyStr(context);
        for(int i = 0 ; i < list.size() ; i++){
            ZXOrderItem o = list.get(i);
            // Rows of kind ORDER_KIND_COLLAGE get the collage label, and every other kind gets the
            // photo label.
            String productName_Type = o.getOrderKind() == ZXOrderItem.ORDER_KIND_COLLAGE ? context.getString(R.string.air_bridge_log_initial_collage) : context.getString(R.string.air_bridge_log_initial_photo);
            String productCategoryName_Size = PhotoUtils.getCartSizeArr(o.getOrderSize());
            Product_Photo_Key key = new Product_Photo_Key(productName_Type, productCategoryName_Size);

            // Get-or-create: an unseen key gets a new list, which the put then stores; for a key
            // already seen, the put stores the same list again.
            ArrayList<ZXOrderItem> l = !map.containsKey(key) ? new ArrayList<>() : map.get(key);
            l.add(o);
            map.put(key, l);
        }

        for(Product_Photo_Key key : map.keySet()){
            ArrayList<ZXOrderItem> l = map.get(key);
            PriceCnt priceCnt = PhotoUtils.getTotalCntPrice(RequestPhotoPriceMap.getPriceMapResult(), l);
            // Price is the group total from the shared price map, widened to double.
            double price = priceCnt.totalPriceCnt;

            // Quantity sums the parsed order numbers of the rows. For example, two same-size photo
            // rows with "2" and "3" give 5. A non-numeric order number throws
            // NumberFormatException.
            int quantity = 0;
            for (int j = 0 ; j < l.size() ; j++){
                ZXOrderItem o = l.get(j);
                int c = Integer.parseInt(o.getOrderNumber());
                quantity += c;
            }


            String action = context.getString(R.string.initial_check_action_photo);
            // quantity changes inside the loop, so the anonymous map needs this effectively final
            // copy.
            int finalQuantity = quantity;
            List<HashMap<String, Object>> productList = List.of(
                    new HashMap<String, Object>() {{
                        put("name", key.productName_Type);
                        put("categoryName", key.productCategoryName_Size);
                        put("brandName", brandName_Paper);
                        // The product entry carries the group total, the same value as the event
                        // price, not a unit price.
                        put("price", price);
                        put("quantity", finalQuantity);
                    }});

            AirTrackEvent event = new AirTrackEvent("airbridge.initiateCheckout",
                    action,
                    null,
                    price,
                    productList,
                    null);

        }
    }

    /**
     * Loads the fine items named by fineIds and groups them by product name, size, paper title and
     * interior code. Two items that differ in any one of these fields produce separate events.
     */
    public static void logFine(Context context, String[] fineIds){
        ArrayList<FineItem> list = FineItem.selectAll(FineItem.SELECT_ALL, false, fineIds);
        String category = context.getString(R.string.initial_check_action_fine);

        HashMap<Product_Fine_Key, ArrayList<FineItem>> map = new HashMap<>();
        for(int i = 0 ; i < list.size() ; i++){
            FineItem f = list.get(i);
            // Naming rule: for an order kind other than "1", a frameless item is labelled interior
            // when it has an interior code and fine frame when it does not, and a framed item uses
            // its frameTitle. For kind "1", a frameless item is labelled collage and a framed one
            // again uses frameTitle.
            String productName_Type = !f.getFineOrderKind().equals("1") ? (f.isNoFrame() ? (!TextUtils.isEmpty(f.interiorCode) ? context.getString(R.string.initial_check_product_name_interior) : context.getString(R.string.initial_check_product_name_fine_frame)) : f.frameTitle)
                    : (f.isNoFrame() ? context.getString(R.string.initial_check_product_name_collage) : f.frameTitle);
            String productCategoryName_size = AirBridgeEvent_Common.getFineSizeStr(context, f);
            // Requires fine-art options to be loaded, with a paper entry for each item's paperId.
            String brandName_paper = RequestFineArtOption.getFineArtOption().getPaperObj_ofPaperId(f.paperId).title;
            String interiorCode = f.interiorCode;
            Product_Fine_Key k = new Product_Fine_Key(productName_Type, productCategoryName_size, brandName_paper, interiorCode);

            ArrayList<FineItem> l = !map.containsKey(k) ? new ArrayList<>() : map.get(k);
            l.add(f);
            map.put(k, l);
        }

        for(Product_Fine_Key key : map.keySet()){
            ArrayList<FineItem> l = map.get(key);

            // The group price comes from FineArtUtils.getTotalPrice over the whole group list.
            int price = FineArtUtils.getTotalPrice(l);

            // Quantity sums each item's getQuantity() string parsed as an int, so a non-numeric
            // value throws.
            int quantity = 0;
            for (int j = 0 ; j < l.size() ; j++){
                FineItem f = l.get(j);
                String s = f.getQuantity();
                quantity += Integer.parseInt(s);
            }

            // interiorCode is part of the key, so the first item's code holds for every item in
            // the group.
            FineItem fineItem = l.get(0);
            HashMap<String, Object> extra = null;
            if(!TextUtils.isEmpty(fineItem.interiorCode)) {
                extra = new HashMap<String, Object>() {{ put( "PosterName", fineItem.interiorCode ); }};
            }

            int finalQuantity = quantity;
            List<HashMap<String, Object>> productList = List.of(
                    new HashMap<String, Object>() {{
                        put("name", key.productName_Type);
                        put("categoryName", key.productCategoryName_Size);
                        put("brandName", key.brandName_Paper);
                        put("price", price);
                        put("quantity", finalQuantity);
                    }});

            AirTrackEvent event = new AirTrackEvent("airbridge.initiateCheckout",
                    category,
                    null,
                    price,
                    productList,
                    extra);
        }
    }

    /**
     * Loads each edit item by id from CalendarDB and groups the items by title only.
     */
    public static void logCalendar(Context context, String[] ids){
        ArrayList<CalEditItem> editItems = new ArrayList<>();
        for(String id : ids){
            editItems.add(CalendarDB.getInstance().selectEditItem(id));
        }

        String category = context.getString(R.string.initial_check_action_calendar);

        HashMap<Product_Calendar_Key, ArrayList<CalEditItem>> map = new HashMap<>();

        for(int i = 0 ; i < editItems.size() ; i++){
            CalEditItem editItem = editItems.get(i);
            String productName_Type = editItem.title;

            Product_Calendar_Key k = new Product_Calendar_Key(productName_Type);

            ArrayList<CalEditItem> l = !map.containsKey(k) ? new ArrayList<>() : map.get(k);
            l.add(editItem);
            map.put(k, l);
        }

        for(Product_Calendar_Key key : map.keySet()){
            ArrayList<CalEditItem> lists = map.get(key);// 동일 상품


            // 가격 조회하고, 추가해야한다.
            CalEditItem.setPriceApi(context, lists, new CalEditItem.SetPriceCallback() {
                @Override
                public void end() {
                    // Runs once pricing for this group ends. It adds each item's resultPrice_cnt
                    // into a double and each order count into an int. For example, items priced
                    // 12000 and 15000 with counts 1 and 2 give price 27000 and quantity 3.
                    double price = 0;
                    int quantity = 0;
                    for (int idx = 0 ; idx < lists.size(); idx++) {
                        CalEditItem item = lists.get(idx);

                        float a = new CalPrice_Ori_DIS(item).resultPrice_cnt;
                        price += a;

                        quantity += item.getsOrderCnt();
                    }


                    // These copies exist because price and quantity change in the loop, and the
                    // anonymous map can only read effectively final locals.
                    double finalTotalPrice = price;
                    int finalTotalQuantity = quantity;
                    List<HashMap<String, Object>> productList = List.of(
                            new HashMap<String, Object>() {{
                                put("name", key.productName_Type);
                                put("price", finalTotalPrice);
                                put("quantity", finalTotalQuantity);
                            }});

                    AirTrackEvent event = new AirTrackEvent("airbridge.initiateCheckout",
                            category,
                            null,
                            finalTotalPrice,
                            productList,
                            null);
                }
            });

        }
    }

    /**
     * idxs must be decimal indexes separated by commas with no spaces, such as "3,7".
     * Long.parseLong throws on a piece like " 7" or an empty piece, and an empty idxs string
     * splits into one empty piece.
     */
    public static void logTradeCard(Context context, String idxs){
        String action = context.getResources().getString(R.string.air_bridge_log_product_view_trade);
        String[] ids = idxs.split(",");
        ArrayList<Trade> selectItem = new ArrayList<>();
        for(String id : ids){
            long idx = Long.parseLong(id);
            Trade trade = TradeDao.getInstance().selectTradeItem(idx);

            selectItem.add(trade);
        }



        HashMap<Product_Trade_Key, ArrayList<Trade>> map = new HashMap<>();

        for(int i = 0 ; i < selectItem.size() ; i++){
            Trade t = selectItem.get(i);
            // A one-card list is built so getUseTemplate returns this card's template, which then
            // serves as the grouping key.
            ArrayList<Trade> l = new ArrayList<>();
            l.add(t);
            String template = TradeUtils.getUseTemplate(l);
            Product_Trade_Key k = new Product_Trade_Key(template);

            if(map.containsKey(k)){
                ArrayList<Trade> tl = map.get(k);
                tl.add(t);
            } else {
                ArrayList<Trade> tl = new ArrayList<>();
                tl.add(t);
                map.put(k, tl);
            }
        }

        for(Product_Trade_Key key : map.keySet()){
            ArrayList<Trade> l = map.get(key);
            TradePriceLists priceList = TradePriceUtil.getTradePriceLists(RequestTradeInfo.requestTradeInfo(), l);

            // Groups flagged as an event use the sale total and all others the original total; the
            // quantity is the card count from TradePriceLists.
            float price = priceList.isEvent() ? priceList.getPriceSale_Quantity() : priceList.getPriceOri_Quantity();
            int quantity = priceList.getTotalCnt();

            float finalPrice = 0 + price;
            int finalQuantity = quantity;
            // The template string is sent under productListID, and finalPrice holds the same value
            // as price.
            String finalPerformanceTitle = key.productListID;
            List<HashMap<String, Object>> productList = List.of(
                    new HashMap<String, Object>() {{
                        put("productListID", finalPerformanceTitle);
                        put("quantity", finalQuantity);
                        put("price", finalPrice);
                    }});
            AirTrackEvent event = new AirTrackEvent("airbridge.initiateCheckout",
                    action,
                    null,
                    finalPrice, // 총 금액
                    productList,
                    null);
        }
    }


}
