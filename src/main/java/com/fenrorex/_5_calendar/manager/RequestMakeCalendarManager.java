/*
 * Posts the goods id and the calendar start year and month to the calendar data endpoint, then
 * turns the JSON reply into a ResponseMakeCalendar for the callback. When all three inputs are
 * non-empty, they are parsed as integers and passed to setImageUrlData on the parsed response. The
 * callback receives either a response with an empty error string, or null with the raw response
 * body as the error text.
 */
package com.fenrorex._5_calendar.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fenrorex._5_calendar.network.response.ResponseMakeCalendar;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.utils.AndroidUtils;

import cz.msebera.android.httpclient.Header;

public class RequestMakeCalendarManager {
    private static String TAG = RequestMakeCalendarManager.class.getSimpleName();

    public static void requestMakeCalendar(Context context, String start_year, String start_month, String str_goods_id, MakeCalendarCallback makeCalendarCallback) {
        RequestParams params = new RequestParams();
        params.put("goods_id", str_goods_id); // 상품고유번호
        params.put("start_year", start_year); // 달력 시작 년(선택 가능)
        params.put("start_month", start_month); // 달력 시작 월(선택 가능)
        ZXRestService.post("https://api.photo-service.example/calendar/get_cal_data.php", params, new ZXTextHttpResponseHandler(context, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);

                Gson gson = new Gson();
                // Stays null when Gson throws or the body parses to null; either case sends the
                // raw text to the callback as the error.
                ResponseMakeCalendar response = null;

                try {
                    response = gson.fromJson(responseString, ResponseMakeCalendar.class);
                    // Non-numeric inputs throw NumberFormatException into the catch, but response
                    // was already assigned, so the callback still receives it, only without image
                    // URL data.
                    if (response != null && !TextUtils.isEmpty(start_year) && !TextUtils.isEmpty(start_month) && !TextUtils.isEmpty(str_goods_id)) {
                        response.setImageUrlData(Integer.parseInt(start_year), Integer.parseInt(start_month), Integer.parseInt(str_goods_id));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                if (response == null) {
                    makeCalendarCallback.makeCalendar(null, responseString);
                } else {
                    makeCalendarCallback.makeCalendar(response, "");
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                makeCalendarCallback.makeCalendar(null, responseString);
                // Only the failure path dismisses the progress dialog here; a successful reply
                // leaves it showing when the callback runs.
                AndroidUtils.dismissProgress();
            }
        });
    }

    public interface MakeCalendarCallback {
        void makeCalendar(ResponseMakeCalendar responseMakeCalendar, String errStr);
    }

}
