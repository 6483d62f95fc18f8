/*
 * Parses a storage image list reply by hand from a JSONObject. The constructor reads rtncode, msg
 * and tail and keeps the data array unparsed. Each call to getDataLists then builds a fresh Data
 * for every element. Data keeps all fields as text, and its width, height and rotation getters
 * turn empty or bad text into 0.
 */
package com.fenrorex.network.response;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.utils.json.JSONObjectUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 보관함 이미지 리스트 얻기
 */
public class ResponseImageStorageImageList {

	public String tail;
	JSONArray dataJSONArray;
	public String msg;
	public String rtncode;
	private String TAG = "ResponseImageStorageImageList";
	public class Data {
		public String photo_code;
		public String file_name;
		public String file_path;
		public String fileext;
		public String row_number;
		public String total_count;
		public String slide_path;
		public String original_path;
		String wpixel;
		String hpixel;
		public String shooting;
		public String filesize;
		String rotate;
		public String host;
		public String date;

		/**
		 * Reads the keys in this order with getString. A missing key throws, so that field and
		 * every later one stay null while earlier fields keep their values, and the error is only
		 * recorded.
		 */
		private Data(JSONObject object) {
			try {
				photo_code = object.getString("photo_code");
				file_name = object.getString("file_name");
				file_path = object.getString("file_path");
				fileext = object.getString("fileext");
				row_number = object.getString("row_number");
				total_count = object.getString("total_count");
				slide_path = object.getString("slide_path");
				original_path = object.getString("original_path");
				wpixel = object.getString("wpixel");
				hpixel = object.getString("hpixel");
				shooting = object.getString("shooting");
				filesize = object.getString("filesize");
				rotate = object.getString("rotate");
				host = object.getString("host");
				date = object.getString("date");
			} catch (JSONException e) {
				FirebaseCrashlytics.getInstance().recordException(e);
			}
		}

		/**
		 * Parses the text on each call, so "2448" gives 2448, while empty or non-numeric text such
		 * as "abc" gives 0. getHpixel follows the same rule.
		 */
		public int getWpixel() {
			if (TextUtils.isEmpty(wpixel))
				return 0;
			try {
				return Integer.parseInt(wpixel);
			} catch (Exception e) {
				return 0;
			}
		}

		public int getHpixel() {
			if (TextUtils.isEmpty(hpixel))
				return 0;
			try {
				return Integer.parseInt(hpixel);
			} catch (Exception e) {
				return 0;
			}
		}


		/**
		 * Null, empty or unparsable rotation text all give 0, so a caller always gets a usable
		 * angle.
		 */
		public int getRotate() {
			if (TextUtils.isEmpty(rotate)) {
				return 0;
			} else {
				try {
					if (rotate != null) {
						return Integer.parseInt(rotate);
					} else {
						return 0;
					}
				} catch (Exception e) {
					return 0;
				}
			}
		}

		/**
		 * These setters replace the raw text; the matching getters parse the new value on their
		 * next call.
		 */
		public void setWPixel(String wpixel) {
			this.wpixel = wpixel;
		}

		public void setHPixel(String hpixel) {
			this.hpixel = hpixel;
		}

		public void setRotate(String rotate) {
			this.rotate = rotate;
		}
	}

	/**
	 * id and count_and_size are not read here. rtncode comes first and uses getString, so if it is
	 * missing the exception skips msg, tail and data; dataJSONArray then stays null and
	 * getDataLists returns an empty list.
	 */
	public ResponseImageStorageImageList(JSONObject object, String id, String count_and_size){
		try {
			rtncode = object.getString("rtncode");
			msg = JSONObjectUtils.getStringNotNull(object, "msg");
			tail = JSONObjectUtils.getStringNotNull(object, "tail");
			dataJSONArray = JSONObjectUtils.getJSONArrayNotNull(object, "data");
		}catch (JSONException e){
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	/**
	 * If a JSONException occurs while reading an element, the entries built so far are returned
	 * and the rest are dropped.
	 */
	public ArrayList<Data> getDataLists(){
		ArrayList<Data> lists = new ArrayList<>();
		try{
			if (dataJSONArray != null) {
				for (int i = 0; i < dataJSONArray.length(); i++) {
					JSONObject object = (JSONObject) dataJSONArray.get(i);
					lists.add(new Data(object));
				}
			}
		}catch (JSONException e){
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		return lists;

	}
}
