/*
 * Holds the reply from a storage image check: a message, a return code, and for each photo its
 * code, status and image URLs.
 */
package com.fenrorex.network.response;

/**
 * 보관함에 사진 몇장 들어있는지 검사하는 response
 */
public class ResponseCheckStorageImg {
	
	public String msg;
	public String rtncode;
	public ZXPhotoCodeData[] data;

	public class ZXPhotoCodeData {
		public String photo_code;
		public String status;
		public String img_url;
		public String thumb_url;
		public String slide_url;
	}

}
