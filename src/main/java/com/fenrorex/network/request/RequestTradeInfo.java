/*
 * Caches trade info in a static field. The static requestTradeInfo() fills it from preferences,
 * and the instance requestTradeInfo(...) fills it from the network. The instance method returns
 * the cached value through the callback without a request, unless forceGet is true or nothing is
 * cached yet. Otherwise it posts the device and member parameters to the URL stored under
 * data_tradeInfo. A reply that builds a ResponseTradeInfo replaces the cache, is saved raw to
 * preferences and is passed to getTradeInfo. A constructor exception is sent to Crashlytics and
 * triggers onFail.
 */
package com.fenrorex.network.request;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.RequestParams;
import com.fenrorex.ZXPreferences;
import com.fenrorex._8_tradecard.model.ResponseTradeInfo;
import com.fenrorex.data.AppData;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.PrefUtil;

import cz.msebera.android.httpclient.Header;

public class RequestTradeInfo {
	private final String TAG = "RequestTradeInfo";
	/**
	 * Shared by the static and the instance method, so a value loaded from preferences also counts
	 * as cached for the network call.
	 */
	static ResponseTradeInfo mResponseTradeInfo;
	/**
	 * Reads preferences only while the field is null, and never makes a request. If nothing is
	 * stored, the field stays null and the next call tries again.
	 */
	public static ResponseTradeInfo requestTradeInfo() {
		if(mResponseTradeInfo == null){
			mResponseTradeInfo =  ZXPreferences.getInstance().getTradeInfo();
		}
		return mResponseTradeInfo;
	}
	public interface GetTradeInfoCallback {
		void getTradeInfo(ResponseTradeInfo mResponseTradeInfo);
		void onFail();
	}
	public void requestTradeInfo(final Activity mActivity, boolean forceGet, final GetTradeInfoCallback getTradeInfoCallback) {
		// Only the in-memory field is checked here; preferences are not read.
		if(!forceGet && mResponseTradeInfo != null) {
			if(getTradeInfoCallback != null ) {
				getTradeInfoCallback.getTradeInfo(mResponseTradeInfo);
			}
			return;
		}
		String listUrl = PrefUtil.getPrefData(mActivity, AppData.data_tradeInfo, "");
		RequestParams rp = getDefaultRequestParams();
		ZXRestService.post(listUrl, rp, new ZXTextHttpResponseHandler(mActivity, false) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				super.onSuccess(statusCode, headers, responseString);
				try{
					// The cache is replaced before the raw reply is saved, so if saving throws,
					// the new value is kept even though onFail is called.
					mResponseTradeInfo = new ResponseTradeInfo(responseString);
					//trade_info 데이터 저장
					ZXPreferences.getInstance().setTradeInfo(responseString);
				} catch (Exception e){
					FirebaseCrashlytics.getInstance().recordException(new Exception(e+ "responseBody:" + responseString));
					Log.d(TAG, "asdf");
					if(getTradeInfoCallback != null)
						getTradeInfoCallback.onFail();
					return;
				}


				// Reached only when both the parse and the save succeed.
				if(getTradeInfoCallback != null)
					getTradeInfoCallback.getTradeInfo(mResponseTradeInfo);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				// While the activity is finishing, the failure callback is skipped and the caller
				// gets no callback at all. The success path has no such check.
				if(!mActivity.isFinishing()) {
					if (getTradeInfoCallback != null)
						getTradeInfoCallback.onFail();
				}
			}
		});
	}

	/**
	 * Version values are sent as ints, and member and device come from preferences each time this
	 * is called.
	 */
	private static RequestParams getDefaultRequestParams(){
		RequestParams rp = new RequestParams();
		rp.put("device_keychain", ZXPreferences.getInstance().getDeviceId());
		rp.put("member_id", ZXPreferences.getInstance().getMemberId());
		rp.put("part", "0");
		rp.put("appkind", "2");
		rp.put("device", AndroidUtils.getDeviceName());
		rp.put("device_version", Build.VERSION.SDK_INT);
		rp.put("appversion", AndroidUtils.getVersionCode());

		return rp;
	}

}
