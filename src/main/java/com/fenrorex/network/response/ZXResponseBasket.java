package com.fenrorex.network.response;

/**
 * 장바구니에서 사용하는 basket response
 */
public class ZXResponseBasket {

	/**
	 * Declares the same rtncode and msg fields as ZXResponseBase without extending it.
	 */
	public String rtncode;
	public String msg;
	/** A_코드 */
	public String counter_id;
}
