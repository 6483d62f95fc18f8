/*
 * Runs FingerPush registration as a chain of callbacks. registerPushToken registers the device,
 * setIdentity then links it to the stored device id, and setFingerPushTag adds one comma-joined
 * tag made of the build date, an optional event flag and the app version. Each step starts the
 * next from both its success and its error callback, so a failed step does not stop the chain.
 * setPushEnable separately turns push delivery on or off behind a progress dialog and reports the
 * result through PushEnableCallback.
 */
package com.fenrorex.fingerpush;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.fingerpush.android.FingerPushManager;
import com.fingerpush.android.NetworkUtility;
import com.fenrorex.ZXApplication;
import com.fenrorex.ZXPreferences;
import com.fenrorex.network.response.ResponseUpdateCheck;
import com.fenrorex.utils.utils.AndroidUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class FingerPushUtil {
    static String TAG = "FingerPushUtil";

    public static void registerPushToken(final ResponseUpdateCheck response, final String version) {
        FingerPushManager fingerPushManager = FingerPushManager.getInstance(ZXApplication.getAppContext());
        fingerPushManager.setDevice(new NetworkUtility.ObjectListener() {
            public void onComplete(String code, String message, JSONObject jsonObject) {
                // Whatever code comes back, registration goes on with setIdentity.
                if (!code.equals("200")) {
                    if (code.equals("201"));
                }
                FingerPushUtil.setIdentity(response, version);
            }

            // An error still moves on to setIdentity.
            public void onError(String code, String message) {
                if (code.equals("504"));
                FingerPushUtil.setIdentity(response, version);
            }
        });
    }

    private static void setIdentity(final ResponseUpdateCheck response, final String version) {
        // The app's stored device id is the identity sent to FingerPush.
        String str = ZXPreferences.getInstance().getDeviceId();
        FingerPushManager.getInstance(ZXApplication.getAppContext()).setIdentity(str, new NetworkUtility.ObjectListener() {
            public void onComplete(String code, String message, JSONObject jsonObject) {
                if (!TextUtils.isEmpty(message))
                    Log.d(FingerPushUtil.TAG, "message:" + message);
                FingerPushUtil.setFingerPushTag(response, version);
            }

            public void onError(String code, String message) {
                if (!TextUtils.isEmpty(code) || !TextUtils.isEmpty(message))
                    Log.d(FingerPushUtil.TAG, "s:" + code + "s1" + message);
                FingerPushUtil.setFingerPushTag(response, version);
            }
        });
    }

    private static void setFingerPushTag(final ResponseUpdateCheck response, final String version) {
        String build_date;
        // The server's build date is used when present. Otherwise the current year and month are
        // formatted as yyyyMM in AndroidUtils.locale.
        if (!TextUtils.isEmpty(response.build_date)) {
            build_date = response.build_date;
        } else {
            long cur = System.currentTimeMillis();
            Date date = new Date(cur);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM", AndroidUtils.locale);
            build_date = simpleDateFormat.format(date);
        }
        String build_param;
        // The build date D, event flag E and version V give the tag D,E,V, or just D,V when the
        // flag is empty.
        if (!TextUtils.isEmpty(response.event_order_check)) {
            build_param = build_date + "," + response.event_order_check + "," + version;
        } else {
            build_param = build_date + "," + version;
        }
        Log.d("test", "push tag params : " + build_param);
        FingerPushManager fingerPushManager = FingerPushManager.getInstance(ZXApplication.getAppContext());
        fingerPushManager.addTag(build_param, new NetworkUtility.ObjectListener() {
            public void onComplete(String code, String message, JSONObject jsonObject) {
                Log.d(FingerPushUtil.TAG, "s " + code + " s1" + message);
            }

            public void onError(String code, String message) {
                Log.d(FingerPushUtil.TAG, "s " + code + " s1" + message);
            }
        });
    }

    /**
     * The progress dialog opens before the request and closes on either callback. Code 201 in
     * onError counts as success, and any other error code as failure. The callback must not be
     * null.
     */
    public static void setPushEnable(final Activity activity, boolean isEnable, final PushEnableCallback pushEnableCallback) {
        FingerPushManager fingerPushManager;
        AndroidUtils.showProgress(activity);
        fingerPushManager = FingerPushManager.getInstance(activity);
        fingerPushManager.setPushEnable(isEnable, new NetworkUtility.ObjectListener() {
            public void onComplete(String code, String message, JSONObject jsonObject) {
                AndroidUtils.dismissProgress();
                pushEnableCallback.success();
            }

            public void onError(String code, String message) {
                Log.d(FingerPushUtil.TAG, "");
                AndroidUtils.dismissProgress();
                if (code.equals("201")) {
                    pushEnableCallback.success();
                } else {
                    pushEnableCallback.fail();
                }
            }
        });
    }

    /**
     * Result callback for setPushEnable; each listener callback calls one of its two methods.
     */
    public interface PushEnableCallback {
        void fail();

        void success();
    }
}
