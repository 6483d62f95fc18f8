package com.fenrorex.network.response;

/**
 * 추가 결재 response
 */
public class ZXResponsePaymentOK {
	/**
	 * counter_id carries the A_ code, as in ZXResponseBasket.
	 */
	public String rtncode;
	public String msg;
	/** A_코드 */
	public String counter_id;
}
