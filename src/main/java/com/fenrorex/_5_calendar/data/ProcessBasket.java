package com.fenrorex._5_calendar.data;

// 장바구니 처리 결과(성공 여부, 결과 항목)를 담는 클래스
public class ProcessBasket
{
	/**
	 * Both fields are public and mutable. The item is kept as given.
	 */
	public ProcessBasket(boolean isSuccess, CalEditItem resultBasketItem){
		this.isSuccess = isSuccess;
		resultCalEditItem = resultBasketItem;
	}
	public boolean isSuccess;
	public CalEditItem resultCalEditItem;
}
