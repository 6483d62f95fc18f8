/*
 * Fetches the text found at the json_url of a make-calendar response and passes it to a callback.
 * On success the callback gets the response body, on failure it gets null, and the error string is
 * empty either way.
 */
package com.fenrorex._5_calendar.manager;

import android.app.Activity;

import com.loopj.android.http.RequestParams;
import com.fenrorex._5_calendar.network.response.ResponseMakeCalendar;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class RequestGetBaseImageUrl {

    private String TAG = RequestGetBaseImageUrl.class.getSimpleName();

    public void getBaseImgUrl(Activity activity, ResponseMakeCalendar responseMakeCalendar, RequestGetBaseImageUrlCallback requestGetBaseImageUrlCallback){
        // responseMakeCalendar and its result must be non-null, because json_url is read before
        // the GET with empty parameters is sent.
        ZXRestService.get(responseMakeCalendar.result.json_url, new RequestParams(), new ZXTextHttpResponseHandler(activity,false){
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                // Because errStr is empty in both outcomes, callers can tell success from failure
                // only by whether res is null.
                requestGetBaseImageUrlCallback.end(responseString,"");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                requestGetBaseImageUrlCallback.end(null,"");
            }
        });
    }

    public interface RequestGetBaseImageUrlCallback {
        void end(String res, String errStr);
    }
}
