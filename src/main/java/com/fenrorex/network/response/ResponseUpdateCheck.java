/*
 * Holds the app-start configuration reply: version and update codes, update dialog texts, many web
 * links, event notices, delivery delays, free-size limits and upload endpoints. Most values stay
 * raw strings, and a few getters turn them into numbers or fall back to defaults. The update
 * dialog getters read their fallback string resources through the Activity passed in, while
 * getCloudTitle uses the application context. The numeric getters return -1 or 0 for empty text
 * but throw on non-numeric text.
 */
package com.fenrorex.network.response;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.fenrorex.R;
import com.fenrorex.ZXApplication;
import com.fenrorex.model.CollageMsg;
import com.fenrorex.network.model.UpdateMain;

/**
 * 업데이트 체크 response
 */
public class ResponseUpdateCheck {

	public String rtncode;
	public String msg;
	/** 자유 사이즈 설정*/
	public FreeSizeObj freeSizeObj;
	public String Noticode;
	public String Vercheck;
	public String Updatecode;
	/** 업데이트 안내 메세지*/
	public String Vermessage;
	/** 업데이트 안내 제목*/
	public String VerTitle;
	/** 업데이트 확인 버튼 메세지*/
	public String VerConfirm;
	/** 업데이트 거절 버튼 메세지*/
	public String VerCancel;
	public String Notimessage;
	/** 실제 storeUrl 업데이트시 */
	public String Storeurl;
	public String main_url;
	public String order_url;
	public String order_info_url;
	/** 앱 이벤트 공지 내용*/
	@SerializedName("Eventmessage")
	public String eventmessage;
	/** 
	 * 이벤트 공지 사용 0 미사용 1 공지
	 * 사용안하는 경우가 있으니 null 처리 주의*/
	@SerializedName("Eventstatus")
	public String eventstatus;
	/** 
	 * 이벤트 공지 사용 N 미사용 Y 공지*/
	public String eventChk = "N";
	public String Priceview;
	public String picture_url;
	public String order_info_url_popup;
	public String sizeinfo_url;
	public String privacy_url;
	public String test;
	/** 이미지 해상도 문제로 체크하기 위한 링크
	 */
	public String photo_resolution_url;
	public String photo_info;
	public String photo_cloud;
	public String size_select;
	public String side_mypage;
	public String cloud_title;
	
	
	public String guide_url;
	public String guide_imgurl;
	public String privacy_imgurl;
	public String privacy_fenrorex_url;
	public String privacy_new_url;
	public String terms_url;//이용약관
	public String review_url;//구글스토어 리뷰주소
	public String success_url;
	/** 비밀번호 찾기로 이동시키는 url*/
	public String setpass_find_url;
	public String member_uniqid;
	
	/** 충전소 */
	public String point_url;
	
	public String order_count;
	/** mypage 주문조회로 이동시키는 url*/
	public String mypage_url;
	public String noticeApi;
	public String coupon_url;
	public String customer_url;
	public String company_url;
	public String build_date;
	public String push_open_chk_url;
	/**
	 * A two-dimensional array: each inner array holds DeliDelay entries, each with a start and end
	 * date, a message and a frame key.
	 */
	public DeliDelay[][] deli_delay;
	public String event_order_check;
	public String gloos_select;
	
	public String evt_quantity;
	
	public String delivery_back_msg;
	/** 설문조사 사용 여부*/
	public String is_survey;
	/** 설문조사 URL*/
	public String surveyUrl;

	public String popupUrl;
	public String popupStatus;
	public CollageMsg[] collageMsg;

	public String photo_size_map_link;
	public String upload_host;

	public UpdateMain main;

	public String tradeInfo;
	public String tradeStretchPixel;
	public String tradeSuccess;
	public String tradeUpload;

	/** file_upload_link*/
	public String file_upload_link;
	/** file_upload_check_link*/
	public String file_upload_check_link;
	/** file_insert_dbdata_link*/
	public String file_insert_dbdata_link;
	/** myalbum_upload_file_link*/
	public String myalbum_upload_file_link;
	/** is_file_upload_check_link*/
	public String is_file_upload_check_link;
	/** 인테리어 리스트 */
	public String interriorListUrl;

	/**noticeWebview*/
	public String noticeWebview;

	/* 페인팅 */
	public String FineArtUpload;
	public String FineArtSize;
	public String FineArtFrame;
	public String FineArtCompose;
	public String FineArtResolution;
	public String FineArtOrderInfo;
	public String FineArtOption;
	public String FineArtSuccessUrl;
	public String FineArtCoatingMsg; //코팅 상세 메세지
	public String FineArtCoatingMsgChk; //코팅 메세지 체크 여부

	public class DeliDelay {
		public String start_date;
		public String end_date;
		public String msg;
		public String frame_key;
	}
	
	/**
	 * The free-size limits and DPI arrive as strings. Each getter below parses one of them to a
	 * float and returns 0f when the text is null or empty.
	 */
	public class FreeSizeObj {
		public String error_msg;
		/** short 최대 cm */
		public String short_max_cm;
		/**	short 최소 cm */
		public String short_min_cm;
		/** long 최대 cm */
		public String long_max_cm;
		/** long 최소 cm */
		public String long_min_cm;
		/** dpi */
		public String DPI;
		
		/**
		 * Float.parseFloat throws NumberFormatException on non-numeric text, so only null or empty
		 * text maps to 0f. For example, "30.5" gives 30.5f.
		 */
		public float getShortMaxCm() {
			if (TextUtils.isEmpty(short_max_cm)) {
				return 0f;
			} else {
				return Float.parseFloat(short_max_cm);
			}
		}

		public float getShortMinCm() {
			if (TextUtils.isEmpty(short_min_cm)) {
				return 0f;
			} else {
				return Float.parseFloat(short_min_cm);
			}
		}

		public float getLongMinCm() {
			if (TextUtils.isEmpty(long_min_cm)) {
				return 0f;
			} else {
				return Float.parseFloat(long_min_cm);
			}
		}

		/**
		 * Despite its spelling, this returns the long side maximum parsed from long_max_cm.
		 */
		public float getLongManCm() {
			if (TextUtils.isEmpty(long_max_cm)) {
				return 0f;
			} else {
				return Float.parseFloat(long_max_cm);
			}
		}

		public float getDPI() {
			if (TextUtils.isEmpty(DPI)) {
				return 0f;
			} else {
				return Float.parseFloat(DPI);
			}
		}
	}

	/**
	 * -1 means the server sent no version check value. Non-numeric text makes Integer.parseInt
	 * throw NumberFormatException.
	 */
	public int getVercheck() {
		if(TextUtils.isEmpty(Vercheck)){
			Log.d(TAG, "update_ Vercheck empty ");
			return -1;
		}
		return Integer.parseInt(Vercheck);
	}

	/**
	 * Uses the server text when present, otherwise the app_update_ok resource from the given
	 * activity. getVerCancel and getVerTitle follow the same pattern with their own resources.
	 */
	public String getVerConfirm(Activity activity) {
		if (!TextUtils.isEmpty(VerConfirm)) return VerConfirm;
		Log.d(TAG, "update_ VerConfirm empty ");
		return activity.getString(R.string.app_update_ok);
	}

	/**
	 * The default title is looked up from the application context on every call, even when
	 * cloud_title is set.
	 */
	public String getCloudTitle(){
		String defaultTitle = ZXApplication.getAppContext().getResources().getString(R.string.zx_image_storage_default);
		if(TextUtils.isEmpty(cloud_title)){
			return defaultTitle;
		}else{
			return cloud_title;
		}
	}

	/**
	 * Same rule as getVercheck: empty text gives -1 and non-numeric text throws.
	 */
	public int getUpdateCode() {
		if(TextUtils.isEmpty(Updatecode)){
			Log.d(TAG, "update_ Updatecode empty ");
			return -1;
		}

		return Integer.parseInt(Updatecode);
	}
	
	public String getVerCancel(Activity activity) {
		if(!TextUtils.isEmpty(VerCancel)) return VerCancel;
		Log.d(TAG, "update_ VerCancel empty ");
		return activity.getString(R.string.app_update_no);
	}
	
	public String getVerTitle(Activity activity) {
		if(!TextUtils.isEmpty(VerTitle)) return VerTitle;
		Log.d(TAG, "update_ VerTitle empty ");
		return activity.getString(R.string.app_update_title);
	}
	
	/**
	 * The fallback message resource is formatted with the app name as its argument.
	 */
	public String getVerMessage(Activity activity) {
		if (!TextUtils.isEmpty(Vermessage)) return Vermessage;
		Log.d(TAG, "update_ Vermessage empty ");
		return activity.getString(R.string.app_update_message, activity.getResources().getString(R.string.app_name));
	}

	private String TAG = "ResponseUpdateCheck";
}
