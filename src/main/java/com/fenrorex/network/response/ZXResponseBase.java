package com.fenrorex.network.response;

import java.io.Serializable;

/**
 * 기본 response
 *
 */
public class ZXResponseBase implements Serializable {
	/**
	 * Serializable base holding the rtncode and msg shared by the responses that extend it.
	 */
	public String rtncode;
	/**
	 * 서버에서 받아온 메시지
	 */
	public String msg;
}
