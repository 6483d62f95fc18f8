/*
 * Loads the background list in two steps: it first requests the upload info, then fetches
 * BackgroundList.json from the BgImage host that the info names and parses it with Gson. The
 * parsed list is kept in a static field for the life of the process. A later call therefore hands
 * the cached list to the callback at once, and again after the fresh download. Any failure ends in
 * onFail, which can come after the cached list was already delivered.
 */
package com.fenrorex._6_collage.async;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fenrorex._6_collage.api.ResponseBackground;
import com.fenrorex._6_collage.api.ResponseUploadInfo;
import com.fenrorex.network.request.RequestUploadInfo;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.toasts.ToastUtils;

import cz.msebera.android.httpclient.Header;

public class GetBackgroundList {
    public static final String TAG = "GetBackgroundList";

    /**
     * Shared by every call. A fromJson that throws leaves the previous list in place.
     */
    private static ResponseBackground responseBackground;

    public interface GetBackgroundListCallBack {
        void GetBackgroundList(ResponseBackground backgrounds);

        void onFail();
    }

    public static void getBackgroundLists(Activity activity, GetBackgroundListCallBack getBackgroundListCallBack) {
        RequestUploadInfo.getUploadInfo(activity, new RequestUploadInfo.RequestUploadInfoCallBack() {
            @Override
            public void getUploadInfo(ResponseUploadInfo responseUploadInfo, String message) {
                // Without upload info there is no BgImage host, so the request stops here.
                if (responseUploadInfo == null) {
                    getBackgroundListCallBack.onFail();
                    return;
                }

                // 캐시된 목록이 있으면 먼저 전달하고, 서버에서 다시 받아온다.
                if(responseBackground !=null){
                    getBackgroundListCallBack.GetBackgroundList(responseBackground);
                }

                String url = responseUploadInfo.result[0].BgImage + "/BackgroundList.json";

                ZXRestService.get(url, new RequestParams(), new ZXTextHttpResponseHandler(activity,false) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        super.onSuccess(statusCode, headers, responseString);

                        try {
                            responseBackground = new Gson().fromJson(responseString, ResponseBackground.class);
                        } catch (Exception e) {
                            // onFailure reports the failure to the caller, so the list callback
                            // below is skipped.
                            onFailure(-1, null, "getBgImages passing error:", e);
                            return;
                        }

                        getBackgroundListCallBack.GetBackgroundList(responseBackground);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // A server message is shown as a toast with the status code; otherwise the
                        // base handler's failure handling runs. In both cases the caller then gets
                        // onFail.
                        if (!TextUtils.isEmpty(responseString) && activity != null) {
                            ToastUtils.toastS(activity, "statusCode:" + statusCode + " msg:" + responseString);
                        } else {
                            super.onFailure(statusCode, headers, responseString, throwable);
                        }
                        getBackgroundListCallBack.onFail();
                    }
                });
            }
        });
    }
}
