/*
 * Gets the sticker list in two chained requests. The first fetches the upload info, whose first
 * result's ClipArts value is the base of the sticker-list URL. The second is a POST with no
 * parameters to that URL. A parsed list is saved to preferences, where getStickerApiList reads it
 * back, and is passed to the listener. A missing upload info, a transport failure or a parse
 * exception calls onFailure.
 */
package com.fenrorex.network.request;

import android.app.Activity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fenrorex.ZXPreferences;
import com.fenrorex._6_collage.api.ResponseStickerList;
import com.fenrorex._6_collage.api.ResponseUploadInfo;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class RequestStickerLists {

	/**
	 * Reads only the last saved list and makes no request.
	 */
	public static ResponseStickerList getStickerApiList() {
		return ZXPreferences.getInstance().getStickerApi();
	}

	public interface StickerListListener {
		void onSuccess(ResponseStickerList responseStickerList);

		void onFailure();
	}

	/**
	 * 스티커 파일 링크를 받아와서 파일링크의 스티커 리스트를 다운로드 한다
	 **/
	public static void getStickerList(Activity mActivity, StickerListListener listener) {
		RequestUploadInfo.getUploadInfo(mActivity, new RequestUploadInfo.RequestUploadInfoCallBack() {
			@Override
			public void getUploadInfo(ResponseUploadInfo responseUploadInfo, String errMsg) {
				// A null upload info ends the chain here, and the sticker request is never sent.
				if (responseUploadInfo == null) {
					listener.onFailure();
					return;
				}

				RequestParams rp = new RequestParams();
				// The upload info's result array must hold at least one entry, and only the first
				// entry is used.
				String sticker_api = responseUploadInfo.result[0].ClipArts + "/sticker_list_app.php";
				ZXRestService.post(sticker_api, rp, new ZXTextHttpResponseHandler(mActivity, false) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						super.onSuccess(statusCode, headers, responseString);

						try {
							ResponseStickerList mResponseStickerList = new Gson().fromJson(responseString, ResponseStickerList.class);

							// The list is saved before the listener runs, so a reader of
							// getStickerApiList inside onSuccess already sees it.
							ZXPreferences.getInstance().setStickerApi(mResponseStickerList);
							listener.onSuccess(mResponseStickerList);
						} catch (Exception e) {
							// A parse exception goes to this handler's own onFailure, which tells
							// the listener; the exception is recorded afterwards.
							onFailure(-1, null, "getStickerImages passing error:", e);
							FirebaseCrashlytics.getInstance().recordException(e);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						// This override does not call super, so it does only what is written here.
						listener.onFailure();
					}
				});
			}

		});
	}
}
