/*
 * Posts a notice-count request to the notice API URL held in the cached update-check response, and
 * returns the request handle. If no update check is cached, it sends nothing and returns null. On
 * a "200" reply it stores the notice webview value and the notice count (the count setter also
 * sets the badge) in preferences, then passes the parsed response to the optional callback. A
 * parse exception, a non-200 code or a null reply all go through onFailure, so the callback then
 * receives null.
 */
package com.fenrorex.network.request;

import android.content.Context;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.fenrorex.ZXPreferences;
import com.fenrorex.data.AppData;
import com.fenrorex.network.response.ResponseUpdateCheck;
import com.fenrorex.network.response.ZXNoticeResponse;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.utils.AndroidUtils;

import cz.msebera.android.httpclient.Header;

public class RequestNotiCount {
	private static String TAG = "RequestNotiCount";
	public static RequestHandle requestNotiCount(Context act, String deviceId, RequestNotiCountCallback callback) {
		ResponseUpdateCheck updateCheck = RequestUpdateChecker.getUpdateCheck();
		// The update check must have been fetched first, and callers must handle a null handle.
		if (updateCheck == null)
			return null;
		RequestParams rp = new RequestParams();
		rp.put("member_id", ZXPreferences.getInstance().getMemberId());
		rp.put("device_keychain", deviceId);
		rp.put("appkind", "2");
		rp.put("device", AndroidUtils.getDeviceName());
		rp.put("appversion", AndroidUtils.getVersionCode() + "");
		rp.put("part", "0");

		String api_url = updateCheck.noticeApi;

		Log.d(TAG, "");

		RequestHandle rh = ZXRestService.post(api_url, rp, new ZXTextHttpResponseHandler(act, false, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Log.d(TAG, "테스트 로그	!!! notice: success");
				super.onSuccess(statusCode, headers, responseString);

				try {
					ZXNoticeResponse response = new Gson().fromJson(responseString, ZXNoticeResponse.class);

					if (response != null) {

						if ("200".equals(response.rtncode)) {
							// The webview value is stored before the count, and both are stored
							// before the callback runs, so the callback can read either from
							// preferences.
							ZXPreferences.getInstance().setPrefData(AppData.data_notice_webview, response.result.noticeWebview);

							String noticeCount = response.result.getNoticeCount();
							ZXPreferences.getInstance().setShortCutNum_withSetBadge(noticeCount);

							if (callback != null)
								callback.end(response);

							// Returning skips the onFailure call below, which would otherwise
							// report null after a good reply.
							return;

						}
					}


				} catch (Exception e) {
					// The exception and its full stack text are both sent to Crashlytics, and
					// execution then falls through to the failure path.
					FirebaseCrashlytics.getInstance().recordException(e);
					FirebaseCrashlytics.getInstance().log(Log.getStackTraceString(e));
				}
				// onFailure is called directly with status 0 and null headers and throwable, so
				// every failure on the success path ends in the same end(null) call.
				onFailure(0, null, "", null);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				Log.d(TAG, "테스트 로그	!!! notice: fail");
				// The callback is optional in both paths.
				if (callback != null)
					callback.end(null);
			}
		});
		return rh;
	}

	public interface RequestNotiCountCallback {
		void end(ZXNoticeResponse responseNoti);
	}
}
