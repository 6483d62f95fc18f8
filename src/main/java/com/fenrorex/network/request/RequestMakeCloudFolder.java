/*
 * Sends a POST that creates an album on the given host for the stored member, and reports the
 * result through a two-method callback. Success is reported only when the JSON reply parses and
 * its rtncode is "200". A non-200 reply passes the server's msg to fail. A parse exception, a null
 * parse result (which Gson gives for an empty body) or a transport failure passes an empty string.
 */
package com.fenrorex.network.request;

import android.app.Activity;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fenrorex.ZXPreferences;
import com.fenrorex.network.response.ZXResponseBase;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class RequestMakeCloudFolder {

	public static void requestMakeCloudFolder(Activity mActivity, String cloudname, String domainUrl, requestMakeCloudFolder callback) {
		RequestParams rp = new RequestParams();
		rp.put("member_id", ZXPreferences.getInstance().getMemberId());
		rp.put("album_name", cloudname);

		// The endpoint is built from domainUrl with an https prefix, so the caller passes only the
		// host part.
		ZXRestService.post("https://"+domainUrl+"/myalbum/app_myalbum_make.php", rp, new ZXTextHttpResponseHandler(mActivity, false) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				super.onSuccess(statusCode, headers, responseString);
				try {
					ZXResponseBase responseFinishBase = new Gson().fromJson(responseString, ZXResponseBase.class);

					if (responseFinishBase != null) {
						if (responseFinishBase.rtncode.equals("200")) {
							callback.success();
						} else {
							callback.fail(responseFinishBase.msg);
						}
						// Returning here keeps the fallback fail("") below from running after a
						// callback has already been called.
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached when the parse gives null or any exception was caught above.
				callback.fail("");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				callback.fail("");
			}
		});
	}

	public interface requestMakeCloudFolder{
		void success();
		void fail(String msg);
	}
}
