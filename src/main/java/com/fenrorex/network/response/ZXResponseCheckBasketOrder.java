package com.fenrorex.network.response;

/**
 * 장바구니(주문시 장바구니) response
 */
public class ZXResponseCheckBasketOrder extends ZXResponseBase {

	/** A_코드 */
	public String counter_id;
}
