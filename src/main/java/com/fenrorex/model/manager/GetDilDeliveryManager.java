/*
 * Decides whether a saved shipping-delay notice applies to a product right now and shows it in a
 * popup. The stored delays form groups of entries, and the scan stops at the first entry that
 * names the product and whose period contains the current time. For that entry, the callback fires
 * only when the popup's OK button is clicked. After a full scan with no match the callback gets
 * null and an empty message. Missing stored data, or an exception on any entry, gives the
 * weak-network message instead.
 */
package com.fenrorex.model.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.R;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.network.response.ResponseUpdateCheck;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.PrefUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GetDilDeliveryManager {

    private static String TAG = "GetDilDeliveryManager";

    /**
     * The callback is called once on every path, but after a matching popup only when the user
     * clicks OK.
     */
    public static void getDilDelivery(Activity activity, final String getProductCode, GetFrameDeliveryInterface getFrameDeliveryInterface) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", AndroidUtils.locale);
        ResponseUpdateCheck.DeliDelay[][] deliDelays = PrefUtil.getInstance().getDeliDelay(); // 배송지연 공지사항 조회
        if (deliDelays != null) {
            for (ResponseUpdateCheck.DeliDelay[] deliDelayGroup : deliDelays) { // 여러 배송지연이 올 수 있으니 loop로 반복

                for (final ResponseUpdateCheck.DeliDelay deliDelay : deliDelayGroup) {
                    String start_date = deliDelay.start_date;
                    String end_date = deliDelay.end_date;
                    String msg = deliDelay.msg;
                    // A frame key matches when it contains the product code, ignoring case, so the
                    // code AB matches the key XAB1.
                    String[] frames = deliDelay.frame_key.split(","); // 배송지연해당 상품 조회
                    try {
                        boolean isFind = false;
                        for (String frame : frames) {
                            // An empty product code matches no entry, so the scan ends with
                            // end(null, "").
                            if(TextUtils.isEmpty(getProductCode))
                                break;
                            if (frame.toUpperCase().contains(getProductCode.toUpperCase())) {
                                isFind = true;
                                break;
                            }
                        }
                        if (!isFind)
                            continue;

                        // A date that does not fit yyyy-MM-dd HH:mm:ss throws here and ends the
                        // whole scan through the catch below.
                        Date sd = dateFormat.parse(start_date);
                        Date ed = dateFormat.parse(end_date);
                        Date nowDate = new Date();

                        if (sd == null || ed == null) {
                            continue;
                        }

                        long startMillis = sd.getTime();
                        long endMillis = ed.getTime();
                        long now = nowDate.getTime();

                        // Both bounds are strict, so the exact start or end time does not count as
                        // being inside the delay.
                        if (startMillis < now && endMillis > now) { // 지연 기간 중이면 팝업 띄움

                            PopupUtil.showBasicPopup(activity, msg, activity.getResources().getString(R.string.zx_ok), "", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    getFrameDeliveryInterface.end(deliDelay, "");
                                }
                            }, null, PopupBase.UI_MODE_OPTION);
                            return;
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Log.d(TAG, "e:" + e);
                        getFrameDeliveryInterface.end(deliDelay, activity.getResources().getString(R.string.zx_weak_network));
                        return;
                    }
                }
            }
            getFrameDeliveryInterface.end(null, "");
        } else {
            getFrameDeliveryInterface.end(null, activity.getResources().getString(R.string.zx_weak_network));
        }
    }

    public interface GetFrameDeliveryInterface{
        void end(ResponseUpdateCheck.DeliDelay mDeliDelay, String errorMsg);
    }
}
