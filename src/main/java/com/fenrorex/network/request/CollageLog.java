/*
 * Sends one collage usage record to the server and then notifies the caller. The request carries
 * device and member identifiers from ZXPreferences, the app version code, the SDK level, and the
 * brand and model. It also carries the collage's layout id and its oid as the size id. The
 * callback receives no data, so it only signals that the post has finished, on success or on
 * failure.
 */
package com.fenrorex.network.request;

import android.content.Context;
import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.RequestParams;
import com.fenrorex.ZXPreferences;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.utils.AndroidUtils;

import cz.msebera.android.httpclient.Header;

public class CollageLog {

    public interface GetCollageLog{
        void getCollageLog();
    }

    /**
     * collage and collage.collageEditItem must be non-null, since both are read while building the
     * params before any request is sent.
     */
    public static void getCollageLog(final Context context, final Collage collage, final GetCollageLog getCollageLog) {
        RequestParams params = new RequestParams();
        params.put("appkind", "2");
        params.put("device_keychain", ZXPreferences.getInstance().getDeviceToken());
        params.put("member_id", ZXPreferences.getInstance().getMemberId());
        params.put("appversion", AndroidUtils.getVersionCode());
        params.put("device_version", Build.VERSION.SDK_INT);
        params.put("device\t", Build.BRAND + "_" + Build.MODEL.trim());
        params.put("layoutID", collage.collageEditItem.layoutID);
        params.put("sizeID", collage.oid);

        ZXRestService.post("https://api.photoapp.example/collage/collageLog.php", params, new ZXTextHttpResponseHandler(context, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The shared handler's own success handling runs first, before the caller is
                // resumed.
                super.onSuccess(statusCode, headers, responseString);
                try {
                    getCollageLog.getCollageLog();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    getCollageLog.getCollageLog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Failure also invokes the callback, so callers continue the same way whether or
                // not the log was recorded.
                getCollageLog.getCollageLog();
            }
        });
    }
}
