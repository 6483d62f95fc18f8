/*
 * Loads mask-shape data the same way mask frames are loaded: a POST to a URL kept in preferences,
 * then a two-level cache. The cache is a static field plus the raw reply body saved in
 * preferences. getMaskShape fills both only when rtncode is "200" and reports null to the callback
 * in every other case. getResponseMaskShape serves the memory copy first and otherwise parses the
 * saved body, so it depends on an earlier successful fetch.
 */
package com.fenrorex._5_calendar.network;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenrorex.ZXPreferences;
import com.fenrorex._5_calendar.network.response.ResponseMaskShape;
import com.fenrorex.data.AppData;
import com.fenrorex.network.utils.httpclient.ZXRestService;

import cz.msebera.android.httpclient.Header;

public class GetMaskShape {
  private static ResponseMaskShape response; // 메모리로 가지고 있음
  public interface GetMaskShapeInterface {
    void end(ResponseMaskShape response);
  }

  public static ResponseMaskShape getResponseMaskShape() {
    // 1. 메모리에 있으면 메모리꺼 내보내기
    if (response != null) {
      return response;
    }

    // 2. 로컬에 있으면 로컬꺼 내보내기
    String localResponse = ZXPreferences.getInstance().getPrefData(AppData.data_mask_shape, "");

    // A null parse result keeps the field null, so later calls keep falling back to preferences.
    return (response          = new Gson().fromJson(localResponse, ResponseMaskShape.class));

  }
  public static void getMaskShape(GetMaskShapeInterface getMaskShapeInterface) {
    // The URL must already be saved under data_mask_shape_url before this is called.
    String url = ZXPreferences.getInstance().getPrefData(AppData.data_mask_shape_url, "");
    ZXRestService.post(url, new RequestParams(), new TextHttpResponseHandler() {
      @Override
      public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // 서버에서 받아오기 실패
        getMaskShapeInterface.end(null);
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        try {
          ResponseMaskShape response = new Gson().fromJson(responseBody, ResponseMaskShape.class);
          // A null parse result or a null rtncode throws a NullPointerException here, which the
          // catch turns into a logged exception and a null callback.
          if (response.rtncode.equals("200")) {
            // The raw body is saved before the memory field is set, so a restart can rebuild the
            // same object through getResponseMaskShape.
            ZXPreferences.getInstance().setPrefData(AppData.data_mask_shape, responseBody);
            GetMaskShape.response = response;
            // 성공
            getMaskShapeInterface.end(response);
          } else {
            // 실패
            getMaskShapeInterface.end(null);
          }
        } catch (Exception e) {
          FirebaseCrashlytics.getInstance().recordException(e);
          // 실패
          getMaskShapeInterface.end(null);
        }
      }
    });

  }
}
