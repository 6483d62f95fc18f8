package com.fenrorex.network.response;

/**
 * 이메일 찾기 response
 */
public class ZXResponseFindEmail {

	/**
	 * Standalone class that does not extend ZXResponseBase.
	 */
	public String rtncode;
	public String msg;
	/** 아이디 */
	public String email;
}
