package com.fenrorex._5_calendar.data;

import java.util.ArrayList;

public class CalendarMonthData {

	private final int month; // 해당 월
	private final int maxDay; // 해당 월의 마지막 날 (ex: 31)
	int startCol; // 해당 월의 시작 요일 (ex: 0 - 일, 1 - 월, 2 - 화, 3 - 수, 4 - 목, 5 - 금, 6 - 토)
	int startRow; // 해당 월의 시작 주
	
	public ArrayList<ArrayList<CalendarDateData>> calDates; // 해당 월의 날짜 정보

	
	public CalendarMonthData(int aMonth, int aMaxDay) {
		// The stored month is the given index plus one, so index 0 becomes 1.
		this.month = aMonth+1;
		
		this.maxDay = aMaxDay;
		
		this.startCol = 0;
		this.startRow = 0;
		
		calDates = new ArrayList<>();
	}

	public void addDateData(CalendarDateData dateData) {
		
	}
}
