package com.fenrorex._5_calendar.data;

public class CalendarDateData {
	public int row; 		// 주번호
	public int column; 		// 요일col (0:일요일, 1:월요일...)
	public int dayOfMonth; 	// 해당 월의 일자
	public int dayOfWeek; 	// 요일정보 (1:일요일, 2:월요일...)
	public boolean isHoliday;// 공휴일 여부

	/**
	 * Arguments come in the order row, column, day, dayOfWeek, isHoliday. Callers pass column as
	 * dayOfWeek minus one.
	 */
	public CalendarDateData(int row, int col, int day, int dayOfWeek, boolean isHoliday) {
		this.row = row; 
		this.column = col; 
		this.dayOfMonth = day; 
		this.isHoliday = isHoliday; 
		this.dayOfWeek = dayOfWeek;
	}
}
