/*
 * Fetches the size-selection list with a GET to the URL stored in preferences under "size_select",
 * and returns the result through one callback. A "200" reply gives the parsed response plus its
 * data array copied into an ArrayList, with an empty message. A parse exception, a non-200 code or
 * a transport failure gives two nulls and the weak-network string.
 */
package com.fenrorex.network.request;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.fenrorex.R;
import com.fenrorex.network.response.ResponseSizeSelectList;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.utils.PrefUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;

public class RequestSizeSelect {
	private static String TAG = "GetCloudImages";

	public interface GetSizeSelectCallback {
		void getSizeSelect(ResponseSizeSelectList responseSizeSelect, ArrayList<ResponseSizeSelectList.SizeSelectListData> mItems, String msg);
	}

	public static void requestSizeSelect(final Activity mActivity, GetSizeSelectCallback getSizeSelectCallback) {
		String listUrl = PrefUtil.getPrefData(mActivity, "size_select", "");

		// An empty URL is only logged, and the GET is still sent with it.
		if (TextUtils.isEmpty(listUrl)) {
			Log.e(TAG, "there is no order items");
		}

		ZXRestService.get(listUrl, new ZXTextHttpResponseHandler(mActivity, false) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				super.onSuccess(statusCode, headers, responseString);

				try {
					ResponseSizeSelectList responseSSL = new Gson().fromJson(responseString, ResponseSizeSelectList.class);

					if (responseSSL.rtncode.equals("200")) {
						// 배열을 ArrayList로 변환
						ArrayList<ResponseSizeSelectList.SizeSelectListData> items = new ArrayList<>(Arrays.asList(responseSSL.data));
						getSizeSelectCallback.getSizeSelect(responseSSL, items, "");
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sending the request to onFailure with -1 makes the bad-reply cases report the
				// same weak-network message as transport errors.
				onFailure(-1, null, "", null);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				String errMsg = mActivity.getString(R.string.zx_weak_network);
				getSizeSelectCallback.getSizeSelect(null, null, errMsg);
			}
		});
	}
}
