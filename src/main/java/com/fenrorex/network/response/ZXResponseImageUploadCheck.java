package com.fenrorex.network.response;

/**
 * 이미지 업로드 체크 response
 */
public class ZXResponseImageUploadCheck {

	public String rtncode;
	public String msg;
	/**
	 * Here data is a single string, not an array or an object.
	 */
	public String data;
}
