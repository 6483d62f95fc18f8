/*
 * Fetches upload info once and keeps it in the static uploadInfo field. Later calls return that
 * copy immediately with an empty error string. A reply counts only when rtncode is "200". A null
 * or other reply, a parse exception or a transport failure ends in onFailure, which passes null
 * and the weak-network string.
 */
package com.fenrorex.network.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fenrorex.R;
import com.fenrorex._6_collage.api.ResponseUploadInfo;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class RequestUploadInfo {
    public static final String TAG = RequestUploadInfo.class.getSimpleName();
    /**
     * Stays null until the first accepted reply. Setting it back to null makes the next
     * getUploadInfo call request again.
     */
    public static ResponseUploadInfo uploadInfo;

    public interface RequestUploadInfoCallBack {
        void getUploadInfo(ResponseUploadInfo responseUploadInfo, String err);
    }
    /**
     * The callback is invoked without a null check, so it must be non-null.
     */
    public static void getUploadInfo(Context context, final RequestUploadInfoCallBack requestUploadInfoCallBack) {
        if (uploadInfo != null) {
            requestUploadInfoCallBack.getUploadInfo(uploadInfo, "");
            return;
        }

        RequestParams params = new RequestParams();
        ZXRestService.post(context, "https://md.photo-app.example/api/uploadInfo.php", params, new ZXTextHttpResponseHandler(null, false) {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                super.onSuccess(i, headers, s);
                try {
                    ResponseUploadInfo response = new Gson().fromJson(s, ResponseUploadInfo.class);
                    if (response != null && !TextUtils.isEmpty(response.rtncode)
                            && response.rtncode.equals("200")) {
                        uploadInfo = response;
                        requestUploadInfoCallBack.getUploadInfo(uploadInfo, "");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    // Parse errors go through onFailure, so the callback receives the same
                    // null-plus-message result as a transport error.
                    onFailure(-1, null, "uploadInfo passing error:", e);
                    return;
                }
                // Reached when the body parses to null or carries an empty or non-200 rtncode.
                onFailure(-1, null, "uploadInfo passing error:", new Exception(""));
            }

            @Override
            public void onFailure(int httpCode, Header[] headers, String errCodes, Throwable e) {
                // super is not called and every argument is ignored. Each failure gives the same
                // weak-network text.
                requestUploadInfoCallBack.getUploadInfo(null, context.getString(R.string.zx_weak_network));
            }
        });
    }
}
