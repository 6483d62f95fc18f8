/*
 * A request object for product-view logging. Each static helper creates a fresh ProductViewed,
 * sets productViewedMode to one constant and fills only the fields that mode's builder reads. It
 * then hands the object to AirEvent_ProductView_Utils.productViewed for dispatch, and fields the
 * chosen mode does not use stay null. tradeLog is the exception: it calls productViewed_Trade
 * directly instead of the dispatcher.
 */
package com.fenrorex.log.airbridge.event._0_productview;

import android.content.Context;

import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._7_fineart.model.FineArt;

public class ProductViewed {
    /**
     * Modes are plain ints compared with ==. The values 1 to 7 are distinct, and a value outside
     * them makes the dispatcher log nothing.
     */
    public static final int PRODUCT_VIEWED_MODE_PRINT = 1;
    public static final int PRODUCT_VIEWED_MODE_FRAME = 2;
    public static final int PRODUCT_VIEWED_MODE_FINE_ART = 3;
    public static final int PRODUCT_VIEWED_MODE_INTERIOR_POST = 4;
    public static final int PRODUCT_VIEWED_MODE_COLLAGE = 5;
    public static final int PRODUCT_VIEWED_MODE_CALENDAR = 6;
    public static final int PRODUCT_VIEWED_MODE_TRADE = 7;

    /**
     * Must hold one of the seven constants above. It defaults to 0, which no branch handles.
     */
    public int productViewedMode;//1:print / 2:fine_art_frame / 3:fine_art / 4:interior_post



    /**
     * Read only by the print builder, as the input to PhotoUtils.getCartSizeArr.
     */
    public String printSize;
    /**
     * Used by the frame, fine art and interior modes, and each of them returns without an event
     * when it is null.
     */
    public FineArt fineArt;
    public Collage collage;
    public CalEditItem calEditItem;

    /**
     * Sent as the PosterName custom attribute by the interior builder.
     */
    public String interiorCode;




    public static void photoLog(final Context context, String printSize){
        ProductViewed productViewed = new ProductViewed();
        productViewed.productViewedMode = PRODUCT_VIEWED_MODE_PRINT;
        productViewed.printSize = printSize;


        AirEvent_ProductView_Utils.productViewed(context, productViewed);
    }





    public static void frameLog(final Context context, FineArt fineArt){
        ProductViewed productViewed = new ProductViewed();
        productViewed.productViewedMode = PRODUCT_VIEWED_MODE_FRAME;
        productViewed.fineArt = fineArt;


        AirEvent_ProductView_Utils.productViewed(context, productViewed);
    }



    public static void fineFrameLog(final Context context, FineArt fineArt){
        ProductViewed productViewed = new ProductViewed();
        productViewed.productViewedMode = PRODUCT_VIEWED_MODE_FINE_ART;
        productViewed.fineArt = fineArt;


        AirEvent_ProductView_Utils.productViewed(context, productViewed);
    }



    public static void collageLog(final Context context, Collage collage){
        ProductViewed productViewed = new ProductViewed();
        productViewed.productViewedMode = PRODUCT_VIEWED_MODE_COLLAGE;
        productViewed.collage = collage;


        AirEvent_ProductView_Utils.productViewed(context, productViewed);
    }


    public static void calendarLog(final Context context, CalEditItem calEditItem){
        ProductViewed productViewed = new ProductViewed();
        productViewed.productViewedMode = PRODUCT_VIEWED_MODE_CALENDAR;
        productViewed.calEditItem = calEditItem;


        AirEvent_ProductView_Utils.productViewed(context, productViewed);
    }



    /**
     * Sets both fineArt and interiorCode, because the interior builder reads the size and paper
     * from the first and the custom attribute from the second.
     */
    public static void interiorLog(final Context context, FineArt fineArt, String interiorCode){
        ProductViewed productViewed = new ProductViewed();
        productViewed.productViewedMode = PRODUCT_VIEWED_MODE_INTERIOR_POST;
        productViewed.fineArt = fineArt;
        productViewed.interiorCode = interiorCode;



        AirEvent_ProductView_Utils.productViewed(context, productViewed);
    }

    public static void tradeLog(final Context context){
        ProductViewed productViewed = new ProductViewed();
        productViewed.productViewedMode = PRODUCT_VIEWED_MODE_TRADE;


        AirEvent_ProductView_Utils.productViewed_Trade(context, productViewed);

    }





}
