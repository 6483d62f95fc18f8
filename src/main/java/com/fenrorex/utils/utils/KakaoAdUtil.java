/*
 * Initializes the Kakao ad tracker singleton with a track id from string resources. It then sends
 * three fixed conversion events through KakaoAdTracker.getInstance(), each tagged with its event
 * name.
 */
package com.fenrorex.utils.utils;

import android.content.Context;

import com.kakao.ad.common.json.CompleteRegistration;
import com.kakao.ad.common.json.Purchase;
import com.kakao.ad.common.json.ViewCart;
import com.kakao.ad.tracker.KakaoAdTracker;
import com.fenrorex.R;

import java.util.Currency;
import java.util.Locale;

public class KakaoAdUtil {

    /**
     * Only this method needs a Context. The event methods take none and all go through the same
     * tracker instance.
     */
    public static void kakaoAdTrackerInit(Context context) {
        KakaoAdTracker kakaoAdTracker = KakaoAdTracker.getInstance();
        kakaoAdTracker.init(context, context.getString(R.string.kakao_ad_track_id));
    }

    public static void kakaoAdCompleteRegistration() {

        CompleteRegistration completeRegistration = new CompleteRegistration();
        completeRegistration.tag = "CompleteRegistration";
        KakaoAdTracker.getInstance().sendEvent(completeRegistration);
    }

    public static void kakaoAdViewCart() {
        ViewCart viewCart = new ViewCart();
        viewCart.tag = "ViewCart";

        KakaoAdTracker.getInstance().sendEvent(viewCart);
    }

    /**
     * Sends fixed values whatever the order: quantity 1, price 1, the currency for Locale.KOREA
     * and a null product list.
     */
    public static void kakaoAdPurchase() {
        Purchase purchase = new Purchase();
        purchase.tag = "Purchase";
        purchase.products = null;
        purchase.currency = Currency.getInstance(Locale.KOREA);
        purchase.total_quantity = 1;
        purchase.total_price = 1;
        KakaoAdTracker.getInstance().sendEvent(purchase);
    }
}
