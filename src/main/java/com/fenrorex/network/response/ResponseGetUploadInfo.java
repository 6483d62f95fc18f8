/*
 * Holds upload server details: a host, a thread count kept as text, and a unique id. getMaxCount
 * turns the count into an int for callers.
 */
package com.fenrorex.network.response;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * 업로드 정보 response
 */
public class ResponseGetUploadInfo {

	public String msg;
	public String rtncode;
	public GetUploadInfoData data;

	public class GetUploadInfoData {
		public String host;//업로드 서버
		public String thread_cnt;//업로드 갯수
		public String unique_id;//업로드 유니크 아이디
	}

	/**
	 * Returns the parsed thread_cnt, or 5 when data is null, the count is empty, or parsing fails;
	 * a failure is recorded to Crashlytics. For example, "3" gives 3 and "x" gives 5.
	 */
	public int getMaxCount(){
		try{
			if (data != null && !TextUtils.isEmpty(data.thread_cnt)) {
				return Integer.parseInt(data.thread_cnt);
			}
		}catch (Exception e){
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		return 5;
	}
}
