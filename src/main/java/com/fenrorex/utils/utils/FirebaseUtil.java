/*
 * Sends crash reports and analytics events through Firebase, using the application context. Each
 * price helper totals its own item type and passes the sum to purchase. purchase logs a "purchase"
 * event through logEvent, carrying that value and the currency of the current locale.
 */
package com.fenrorex.utils.utils;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.ZXApplication;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.CalPrice_Ori_DIS;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.data.PriceCnt;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.request.RequestPhotoPriceMap;
import com.fenrorex.network.response.ZXResponsePhotoPriceMap;
import com.fenrorex.utils.PhotoUtils;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

public class FirebaseUtil {
  private static String TAG = "FirebaseUtil";

  /**
   * Prints the stack trace locally, then records it in Crashlytics as a non-fatal exception.
   */
  public static void sendException(Exception ex) {
    ex.printStackTrace();
    FirebaseCrashlytics.getInstance().recordException(ex);

  }


  public static void logEvent(String logName, Bundle bundle) {
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ZXApplication.getAppContext());
    firebaseAnalytics.logEvent(logName, bundle);
  }

  /**
   * Puts screen into a new bundle under the key "screen", so events logged this way carry that
   * single parameter.
   */
  public static void logEvent(String logName, String screen) {
    Log.d(TAG, "logName: " + logName + "\t screen:" + screen);
    Bundle bundle = new Bundle();
    bundle.putString("screen", screen);
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(ZXApplication.getAppContext());
    firebaseAnalytics.logEvent(logName, bundle);
  }

  public static void sendFineArtPrice(ArrayList<FineItem> itemArrayList) {
    double price = FineArtUtils.getTotalPrice(itemArrayList);
    purchase(price);
  }

  /**
   * Prices the photo items with the price map returned by RequestPhotoPriceMap and reports
   * totalPriceCnt as the purchase value.
   */
  public static void sendPricePhoto_(ArrayList<ZXOrderItem> photoItems) {
    ZXResponsePhotoPriceMap.Result priceMapResult = RequestPhotoPriceMap.getPriceMapResult();
    PriceCnt priceCnt = PhotoUtils.getTotalCntPrice(priceMapResult, photoItems);
    purchase(priceCnt.totalPriceCnt);
  }

  /**
   * Sums each item's resultPrice_cnt. An empty list reports a purchase of 0.
   */
  public static void sendPriceCal(ArrayList<CalEditItem> calWorking) {
    double finalPrice = 0;
    for (int idx = 0; idx < calWorking.size(); idx++) {
      CalEditItem calEditItem = calWorking.get(idx);
      CalPrice_Ori_DIS orixPriceDis = new CalPrice_Ori_DIS(calEditItem);
      float resultPriceCnt = orixPriceDis.resultPrice_cnt;
      finalPrice += resultPriceCnt;
    }
    purchase(finalPrice);
  }

  public static void purchase(double price) {
    Bundle params = new Bundle();
    Locale locale = AndroidUtils.getLocale();
    // Currency.getInstance throws IllegalArgumentException for a locale whose country is empty or
    // unsupported, so no event is logged for such a locale.
    String currencyCode = Currency.getInstance(locale).getCurrencyCode();
    params.putString("currency", currencyCode);
    params.putDouble("value", price);
    logEvent("purchase", params);
    Log.d(TAG, "");
  }



}
