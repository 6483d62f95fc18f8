package com.fenrorex.network.response;

import android.text.TextUtils;

/**
 * 스티커 리스트 조회 response
 */
public class ResponseEmoji {

	public String msg;//작업 결과 메시지
	public String rtncode;//작업 결과 코드
	public Result[] result;

	public class Result{// STAMP_ID 순번, PATH 경로, FILENAME 파일명, FILEEXT 확장자, HOST 호스트명, IS_USE 사용여부
		public String STAMP_ID;
		public String SORT;
		public String PATH;
		public String FILENAME;
		public String FILEEXT;
		public String HOST;
		public String IS_USE;

		/**
		 * Always builds an https URL as host/path/name.ext. A null part appears as the text "null"
		 * in the result.
		 */
		public String getFilePath(){
			return "https://" + this.HOST + "/" + this.PATH + "/" + this.FILENAME + "." + this.FILEEXT;
		}

		/**
		 * Empty or null SORT sorts as 0. Non-numeric text throws NumberFormatException, since
		 * nothing is caught here.
		 */
		public int getSort() {
			if (TextUtils.isEmpty(SORT))
				return 0;
			return Integer.parseInt(SORT);
		}
	}
}
