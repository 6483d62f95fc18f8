/*
 * Holds a gift card reply: its type, coupon id and coupon price as text.
 */
package com.fenrorex.network.response;

/**
 * 기프트카드 상태 response
 */
public class ZXResponseOrderGiftCard {
	public String rtncode;
	public String msg;
	public String type;
	public String cupon_id;
	public String cupon_price;
}
