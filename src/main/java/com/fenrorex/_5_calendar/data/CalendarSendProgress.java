package com.fenrorex._5_calendar.data;

import java.util.ArrayList;

public class CalendarSendProgress {
    private int totalBasketCount; 	// 총 장바구니 갯수

    public CalendarSendProgress(ArrayList<CalEditItem> originalOrders) {
        this.totalBasketCount = originalOrders.size();
    }

    /**
     * 전송 진행상태 알아내기</br>
     * @param completeBasketCount : 완료된 장바구니 갯수
     * @param yearOfCalCount      : 현재 장바구니의 전체 단계 수
     * @param downOfYearCount 	  : 현재 장바구니의 완료된 단계 수
     * 
     * @return 진행율(퍼센트)
     */
	public int getEndPageProgress(int completeBasketCount, int yearOfCalCount, int downOfYearCount) {
		// With 4 baskets, 1 complete and step 2 of 5, the result is (0.25 + 0.1) × 100 = 35. A
		// zero count gives Infinity or NaN before rounding.
		return Math.round(
				((completeBasketCount / (float) totalBasketCount) + ((float) downOfYearCount / yearOfCalCount / totalBasketCount)) * 100f
			);
	}
}
