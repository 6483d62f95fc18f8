/*
 * Sends a comma-joined list of photo codes together with the device id to the image-info endpoint
 * and parses the JSON reply into ResponseImageInfo. Every outcome goes through the one callback. A
 * parsed "200" returns the response with an empty message, and any other code returns null with
 * that code as the message. A body that cannot be parsed returns null and null and records a crash
 * report containing the device id and body. An HTTP failure returns null with the response body as
 * the message.
 */
package com.fenrorex._5_calendar.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fenrorex.ZXPreferences;
import com.fenrorex._5_calendar.network.response.ResponseImageInfo;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class GetImageInfoAiManager {
    public interface CheckCloudInterface {
        void callback(ResponseImageInfo response, String msg);
    }

    public static void getImageInfo(Activity mActivity, String photoCodesStr, CheckCloudInterface callbackImageStorage) {
        RequestParams params = new RequestParams();
        final String deviceId = ZXPreferences.getInstance().getDeviceId();
        // Empty input is answered immediately with a made-up success carrying an empty data list,
        // so callers can treat it like a real "200" without a network call.
        if (TextUtils.isEmpty(photoCodesStr)) {
            ResponseImageInfo imageInfo = new ResponseImageInfo();
            imageInfo.rtncode = "200";
            imageInfo.msg = "";
            imageInfo.data = new ArrayList<>();
            callbackImageStorage.callback(imageInfo, "");
            return;
        }
        params.put("device_keychain", deviceId);
        params.put("photo_code", photoCodesStr);
        ZXRestService.post("https://m.calendar-print.example/api/get_img_info.php", params, new ZXTextHttpResponseHandler(mActivity, false, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                ResponseImageInfo responseImageInfo = null;
                try {
                    responseImageInfo = new Gson().fromJson(responseBody, ResponseImageInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure is reported with the device id and the raw body so the bad
                    // reply can be traced.
                    FirebaseCrashlytics.getInstance().recordException(new Exception("deviceId" + deviceId + "\t responseBody" + responseBody));
                }
                if (responseImageInfo != null) {
                    if (responseImageInfo.rtncode.equals("200")) {
                        callbackImageStorage.callback(responseImageInfo, "");
                        return;
                    }
                    // A parsed reply with a non-200 code is passed on as a null response, with the
                    // code in msg.
                    callbackImageStorage.callback(null, responseImageInfo.rtncode);
                    return;
                }
                callbackImageStorage.callback(null, null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                // The parent handler's failure handling runs before the caller is told, and the
                // raw failure body becomes the message.
                super.onFailure(statusCode, headers, responseBody, error);
                callbackImageStorage.callback(null, responseBody);
            }
        });

    }


}
