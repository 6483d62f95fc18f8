/*
 * Fetches the collage layout list with a POST that carries no parameters, and parses the body with
 * Gson as a JSON array of ResponseLayoutCounts. The callback gets the array and an empty message
 * on success, or null and the server's response text on a network failure.
 */
package com.fenrorex._6_collage.async;

import android.app.Activity;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fenrorex._6_collage.api.ResponseLayoutCounts;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class GetCollageLayout {
    public interface GetCollageLayoutCallback {
        void getCollageLayout(ResponseLayoutCounts[] responseLayoutCountsArr, String responseString);
    }

    public static void getCollageLayout(Activity activity, GetCollageLayoutCallback getCollageLayoutCallback) {
        String url = "https://api.collage-app.example/collage/collageLayout_v2.php";
        RequestParams params = new RequestParams();

        ZXRestService.post(activity, url, params, new ZXTextHttpResponseHandler(activity, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);

                ResponseLayoutCounts[] responseLayoutCountsArr = null;
                // An empty body skips parsing and reaches the callback as a null array with an
                // empty message.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        responseLayoutCountsArr = new Gson().fromJson(responseString, ResponseLayoutCounts[].class);
                    } catch (Exception e) {
                        onFailure(-1, null, "COLLAGE_LAYOUT passing error:", e);
                        // A parse error is also recorded in Crashlytics, and the array stays null.
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                getCollageLayoutCallback.getCollageLayout(responseLayoutCountsArr, "");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                getCollageLayoutCallback.getCollageLayout(null, responseString);
            }
        });
    }
}
