/*
 * Fetches mask-frame data from a URL stored in preferences and keeps it in two places: a static
 * field in memory and the raw JSON reply in preferences. getMaskFrame posts to that URL. When the
 * reply's rtncode is "200", it stores the body, replaces the static field and passes the parsed
 * object to the callback; any other outcome passes null. getResponseMaskFrame returns the static
 * field when it is set, and otherwise rebuilds it from the stored body. It can therefore only
 * yield data after some earlier fetch succeeded.
 */
package com.fenrorex._5_calendar.network;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenrorex.ZXPreferences;
import com.fenrorex._5_calendar.network.response.ResponseMaskFrame;
import com.fenrorex.data.AppData;
import com.fenrorex.network.utils.httpclient.ZXRestService;

import cz.msebera.android.httpclient.Header;

public class GetMaskFrame {

  private static ResponseMaskFrame response;

  public static ResponseMaskFrame getResponseMaskFrame() {
    // 1. 메모리에 있으면 메모리꺼 내보내기
    if (response != null) {
      return response;
    }

    // 2. 로컬에 있으면 로컬꺼 내보내기
    String localResponse = ZXPreferences.getInstance().getPrefData(AppData.data_mask_frame, "");
    // If parsing yields null, the field stays null and the next call reads preferences again.
    return (response          = new Gson().fromJson(localResponse, ResponseMaskFrame.class));
  }

  public interface GetMaskFrameInterface {
    void end(ResponseMaskFrame response);
  }

  public static void getMaskFrame(
    GetMaskFrameInterface getMaskFrameInterface
  ) {
    String url = ZXPreferences.getInstance().getPrefData(AppData.data_mask_frame_url, "");
    ZXRestService.post(url, new RequestParams(), new TextHttpResponseHandler() {
      @Override
      public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // Transport failures give the caller null, the same result as a bad reply.
        getMaskFrameInterface.end(null);
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
          ResponseMaskFrame response = new Gson().fromJson(responseBody, ResponseMaskFrame.class);
          // A null parse result or a missing rtncode throws here and lands in the catch, which
          // also ends with the null callback below.
          if (response.rtncode.equals("200")) {
            ZXPreferences.getInstance().setPrefData(AppData.data_mask_frame, responseBody);
            GetMaskFrame.response = response;
            getMaskFrameInterface.end(response);
            // The early return skips the shared null callback below, so the callback fires exactly
            // once per reply.
            return;
          }
        } catch (Exception e) {
          FirebaseCrashlytics.getInstance().recordException(e);
        }
        getMaskFrameInterface.end(null);
      }
    });


  }


}
