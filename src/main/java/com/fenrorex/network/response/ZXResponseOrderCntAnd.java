package com.fenrorex.network.response;

/**
 * 변경된 주문 알림 response
 */
public class ZXResponseOrderCntAnd extends ZXResponseBase {
	/**
	 * Count of changed orders as a string, added to the base rtncode and msg.
	 */
	public String order_count;
}
