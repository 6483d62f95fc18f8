/*
 * Turns a ProductViewed request into one product-view event through AirTrackEvent, dispatching on
 * productViewedMode to a builder for each product kind. The builders fill action, label and, where
 * a brand is known, a one-entry products list keyed by brandName. The values come from string
 * resources, cached fine-art option data or the request's own fields, and a builder returns
 * without logging when a piece it needs is null. The frame builder fetches the frame list through
 * RequestFineArtFrame and logs from the callback; the other builders log synchronously.
 */
package com.fenrorex.log.airbridge.event._0_productview;

import android.content.Context;
import android.text.TextUtils;

import com.fenrorex.R;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex._7_fineart.network.RequestFineArtFrame;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.log.airbridge.AirTrackEvent;
import com.fenrorex.log.airbridge.event.AirBridgeEvent_Common;
import com.fenrorex.network.model.FineArtFrame;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.utils.PhotoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 상품상세 로그 처리용.
 * **/
public class AirEvent_ProductView_Utils {
    private static String TAG = AirEvent_ProductView_Utils.class.getSimpleName();

    /**
     * The mode is compared against the ProductViewed constants one by one, and a mode that matches
     * no branch logs nothing. A null productViewed throws here before any branch is chosen.
     */
    public static void productViewed(Context context, ProductViewed productViewed){

        if( productViewed.productViewedMode == ProductViewed.PRODUCT_VIEWED_MODE_PRINT ){
            productViewed_photo(context, productViewed);

        }else if( productViewed.productViewedMode == ProductViewed.PRODUCT_VIEWED_MODE_FRAME ){
            productViewed_frame(context, productViewed);

        }else if( productViewed.productViewedMode == ProductViewed.PRODUCT_VIEWED_MODE_INTERIOR_POST ){
            productViewed_interior(context, productViewed);

        }else if( productViewed.productViewedMode == ProductViewed.PRODUCT_VIEWED_MODE_FINE_ART ){
            productViewed_FineArt(context, productViewed);

        }else if( productViewed.productViewedMode == ProductViewed.PRODUCT_VIEWED_MODE_COLLAGE ){
            productViewed_Collage(context, productViewed);

        }else if( productViewed.productViewedMode == ProductViewed.PRODUCT_VIEWED_MODE_CALENDAR ){
            productViewed_Calendar(context, productViewed);

        }else if( productViewed.productViewedMode == ProductViewed.PRODUCT_VIEWED_MODE_TRADE ){
            // The trade branch passes no request data to its builder.
            productViewed_PhotoCard(context);
        }
    }


    /**
     * PhotoCard 로그.
     * */
    private static void productViewed_PhotoCard(Context context){
        // Only the resource string is used; no product data is attached.
        final String airBridgeEventAction_ProductViewed = context.getResources().getString(R.string.air_bridge_log_product_view_trade);

        String eventCategory = "airbridge.ecommerce.product.viewed";//로그카테고리
        String action = airBridgeEventAction_ProductViewed;
        String label = null;
        Number value = null;
        List<HashMap<String, Object>> products = null;
        Map<String, Object> customAttributes = null;

        AirTrackEvent airTrackEvent = new AirTrackEvent(eventCategory, action, label, value, products, customAttributes);

    }


    /**
     * 달력 로그.
     * **/
    public static void productViewed_Calendar(Context context, ProductViewed productViewed){
        if( productViewed == null || productViewed.calEditItem == null )
            return;

        // The calendar item's title becomes the action, with no label and no products.
        String action = productViewed.calEditItem.title;

        String eventCategory = "airbridge.ecommerce.product.viewed";//로그카테고리
        String label = null;
        Number value = null;
        List<HashMap<String, Object>> products = null;
        Map<String, Object> customAttributes = null;

        AirTrackEvent airTrackEvent = new AirTrackEvent(eventCategory, action, label, value, products, customAttributes);
    }


    /**
     * 콜라주 로그.
     * **/
    public static void productViewed_Collage(Context context, ProductViewed productViewed){
        // The resource string is read before the null check, so the context must be valid even
        // when nothing is logged.
        final String airBridgeEventAction_ProductViewed = context.getResources().getString(R.string.air_bridge_log_product_view_collage);

        if( productViewed == null || productViewed.collage == null )
            return;

        // The collage resource string is the action and the collage title is the label.
        String action = airBridgeEventAction_ProductViewed;
        String label = productViewed.collage.title;

        String eventCategory = "airbridge.ecommerce.product.viewed";//로그카테고리
        Number value = null;
        List<HashMap<String, Object>> products = null;
        Map<String, Object> customAttributes = null;

        AirTrackEvent airTrackEvent = new AirTrackEvent(eventCategory, action, label, value, products, customAttributes);

    }


    /**
     * 사진 로그.
     * **/
    public static void productViewed_photo(Context context, ProductViewed productViewed){
        final String airBridgeEventAction_ProductViewed = context.getResources().getString(R.string.air_bridge_log_product_view_photo);

        String action = airBridgeEventAction_ProductViewed;
        // The label is the cart size string that PhotoUtils derives from the print size. The brand
        // is the glossy or non-glossy string from AirBridgeEvent_Common.
        String label = PhotoUtils.getCartSizeArr(productViewed.printSize);
        Number value = null;

        String brandName = AirBridgeEvent_Common.getPhotoGloosyStr(context);

        // List.of returns an immutable one-element list, and the inner map is an anonymous HashMap
        // subclass.
        List<HashMap<String, Object>> products = List.of(
                new HashMap<String, Object>() {{
                    put("brandName", brandName);
                }});;
        Map<String, Object> customAttributes = null;


        String eventCategory = "airbridge.ecommerce.product.viewed";//로그카테고리
        AirTrackEvent airTrackEvent = new AirTrackEvent(eventCategory, action, label, value, products, customAttributes);
        {
            String s = airTrackEvent.toString();
        }
    }






    /**
     * Logs a fine art view, and a null fineArt logs nothing.
     */
    public static void productViewed_FineArt(Context context, ProductViewed productViewed){
        final String airBridgeEventAction_ProductViewed = context.getResources().getString(R.string.air_bridge_log_product_view_fine_art);

        FineArt fineArt = productViewed.fineArt;
        if( fineArt == null )
            return;

        // The brand name comes from the standard non-glossy paper from FineArtUtils, not from the
        // fine art's own paperId as in the interior and frame builders.
        FineArtOption.PaperObj arts_nonClossyPaperObj = FineArtUtils.getStandardNonGloosy();

        // This oid returns after logging its free-size string as the action, so the option-data
        // lookups below are never reached for it.
        if( fineArt.oid.equals("7320") ){
            String action = context.getResources().getString(R.string.air_bridge_free_size);//사이즈 처리
            String label = null;
            Number value = null;
            List<HashMap<String, Object>> products = null;
            Map<String, Object> customAttributes = null;


            String eventCategory = airBridgeEventAction_ProductViewed;//로그카테고리
            AirTrackEvent airTrackEvent = new AirTrackEvent(eventCategory, action, label, value, products, customAttributes);
            {
                String s = airTrackEvent.toString();
            }

            return;
        }



        // Without cached option data, or without a size for this oid, nothing is logged. Otherwise
        // the size title becomes the label.
        FineArtOption fineArtOption = RequestFineArtOption.getFineArtOption();
        if( fineArtOption == null )
            return;
        // The result of getPaperObj_ofPaperId is dereferenced without a null check, so the
        // standard paper id must exist in the option data.
        String brandName = fineArtOption.getPaperObj_ofPaperId(arts_nonClossyPaperObj.paperId).title;
        FineArtOption.SizeObj sizeObj = fineArtOption.getSizeObj(fineArt.oid);
        if( sizeObj == null )
            return;


        String action = airBridgeEventAction_ProductViewed;
        String label = sizeObj.title;
        Number value = null;
        List<HashMap<String, Object>> products = List.of(
                new HashMap<String, Object>() {{
                    put("brandName", brandName);
                }});;
        Map<String, Object> customAttributes = null;

        String eventCategory = "airbridge.ecommerce.product.viewed";//로그카테고리
        AirTrackEvent airTrackEvent = new AirTrackEvent(eventCategory, action, label, value, products, customAttributes);
        {
            String s = airTrackEvent.toString();
        }

    }



    /**
     * Both the option cache and fineArt must be present before anything else is built.
     */
    public static void productViewed_interior(Context context, ProductViewed productViewed) {
        final String airBridgeEventAction_ProductViewed = context.getResources().getString(R.string.air_bridge_log_product_view_interior);

        FineArt fineArt = productViewed.fineArt;

        FineArtOption fineArtOption = RequestFineArtOption.getFineArtOption();
        if( fineArtOption == null
                || fineArt == null ){
            return;
        }

        // The interior code goes into customAttributes under PosterName; this is the only builder
        // here that sets a custom attribute.
        Map<String, Object> customAttributes = new HashMap<>() {{
            put(AirBridgeEvent_Common.CUSTOM_ATTR_POSTER_NAME, productViewed.interiorCode);
        }};

        FineArtOption.SizeObj sizeObj = fineArtOption.getSizeObj(fineArt.oid);
        if( sizeObj == null )
            return;


        // The brand comes from the paper matching fineArt.paperId, in the same option data that
        // was checked above.
        String brandName = RequestFineArtOption.getFineArtOption().getPaperObj_ofPaperId(fineArt.paperId).title;
        // The size title is the label and the interior resource string is the action.
        final String airBridgeEventAction_ProductViewed_sub = sizeObj.title;

        String eventCategory = "airbridge.ecommerce.product.viewed";//로그카테고리
        String action = airBridgeEventAction_ProductViewed;
        String label = airBridgeEventAction_ProductViewed_sub;
        Number value = null;
        List<HashMap<String, Object>> products = List.of(
                new HashMap<String, Object>() {{
                    put("brandName", brandName);
                }});;


        AirTrackEvent airTrackEvent = new AirTrackEvent(eventCategory, action, label, value, products, customAttributes);
    }



    /**
     * Nothing is logged until the frame list arrives, so the event is sent later, on whatever
     * thread the callback uses, or never if the request fails.
     */
    public static void productViewed_frame(Context context, ProductViewed productViewed){
        FineArt fineArt = productViewed.fineArt;
        if( fineArt == null )
            return;

        // The anonymous callback captures productViewed and fineArt. The loop reads frameKey
        // through productViewed.fineArt, which is the same object as fineArt.
        RequestFineArtFrame.getFineArtFrame(context, fineArt, new RequestFineArtFrame.GetFineArtFrameCallBack() {
            @Override
            public void getFineArtFrame(ArrayList<FineArtFrame> alFineArtFrame, String errorMessage) {
                // An error message or a null list ends the callback without logging.
                if( !TextUtils.isEmpty(errorMessage) || alFineArtFrame == null ){
                    return;
                }

                for(int i = 0; i < alFineArtFrame.size(); i++){
                    FineArtFrame fineArtFrame = alFineArtFrame.get(i);
                    FineArtFrame.Frame frame = fineArtFrame.getFrame();

                    // Only the first frame whose frameKey equals the fine art's frameKey is
                    // logged, and break stops the loop after it.
                    if( frame.frameKey.equals(productViewed.fineArt.frameKey) ){
                        // A missing option cache returns from the callback with no event.
                        FineArtOption fineArtOption = RequestFineArtOption.getFineArtOption();
                        if( fineArtOption == null )
                            return;
                        String brandName = fineArtOption.getPaperObj_ofPaperId(fineArt.paperId).title;

                        // The frame title is the action and the fine art title is the label.
                        String action = frame.title;


                        String label = fineArt.title;
                        String eventCategory = "airbridge.ecommerce.product.viewed";//로그카테고리
                        Number value = null;
                        List<HashMap<String, Object>> products = List.of(
                                new HashMap<String, Object>() {{
                                    put("brandName", brandName);
                                }});;
                        Map<String, Object> customAttributes = null;


                        AirTrackEvent airTrackEvent = new AirTrackEvent(eventCategory, action, label, value, products, customAttributes);
                        break;
                    }
                }
            }
        });
    }



    public static void productViewed_Trade(Context context, ProductViewed productViewed){
    }



}
