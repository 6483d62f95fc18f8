/*
 * Loads the fine-art option model and caches it both in a static field and in preferences.
 * requestFineArtOption downloads JSON from the URL saved under AppData.data_fine_art_option and
 * parses it into FineArtOption. It then saves the raw text and passes the model to the callback.
 * getFineArtOption serves the cached model or rebuilds it from the saved text. On any request or
 * parse failure the callback gets null and the shared progress dialog is closed.
 */
package com.fenrorex.network.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.ZXPreferences;
import com.fenrorex.data.AppData;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.utils.AndroidUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * comment : 띠옵션 요청
 */
public class RequestFineArtOption {

    private String TAG = "RequestFineArtOption";
    /**
     * Static, so a second request started before the first one answers replaces this callback, and
     * both responses are delivered to the newer one.
     */
    private static RequestFineArtOptionCallback mRequestFineArtOptionCallback;
    private static FineArtOption fineArtOption;

    public static FineArtOption getFineArtOption(){
        // Rebuilt only while the static cache is empty. A JSON error is reported and null is
        // returned, so the next call tries the saved text again.
        if(fineArtOption == null){
            String data = ZXPreferences.getInstance().getFineArtOption();
            if(TextUtils.isEmpty(data)){
                return null;
            }

            try {
                final JSONObject obj = new JSONObject(data);
                fineArtOption = new FineArtOption(obj);
            } catch (JSONException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        return fineArtOption;
    }

    public static void requestFineArtOption(Context context, RequestFineArtOptionCallback requestFineArtOptionCallback){
        mRequestFineArtOptionCallback = requestFineArtOptionCallback;

        // An empty default is used when no URL has been saved.
        String url = ZXPreferences.getInstance().getPrefData(AppData.data_fine_art_option, "");
        ZXRestService.get(url, new ZXTextHttpResponseHandler(context, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    final JSONObject obj = new JSONObject(response);
                    // A parse failure in either line here leaves the earlier cached model and the
                    // earlier saved text unchanged.
                    fineArtOption = new FineArtOption(obj);
                    ZXPreferences.getInstance().setFineArtOption(response);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    mRequestFineArtOptionCallback.getFineArtOption(null);

                    // 로딩창을 강제로 닫는다.
                    AndroidUtils.dismissProgress();
                    return;
                }

                mRequestFineArtOptionCallback.getFineArtOption(fineArtOption);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                super.onFailure(statusCode, headers, responseString, e);
                // The throwable itself is reported, unlike the parse path, which reports the parse
                // exception.
                FirebaseCrashlytics.getInstance().recordException(e);
                mRequestFineArtOptionCallback.getFineArtOption(null);

                // 로딩창을 강제로 닫는다.
                AndroidUtils.dismissProgress();
            }
        });


    }

    public interface RequestFineArtOptionCallback{
        void getFineArtOption(FineArtOption fineArtOption);
    }
}
