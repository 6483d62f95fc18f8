package com.fenrorex._5_calendar.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CalendarYearData {
	
	public int startYear;
	public int startMonth;
	
	public ArrayList<CalendarMonthData> calMonthDataLists; // 월별 데이터 리스트 


	/**
	 * aStartMonth is used as the month. Twelve consecutive months are built from it.
	 */
	public CalendarYearData(int aYear, int aStartMonth) {
		this.startYear = aYear;
		this.startMonth= aStartMonth;
		
		calMonthDataLists = new ArrayList<CalendarMonthData>();
		
		makeCallDate();
	}

	public void makeCallDate() {
		// The month is formatted into "yyyy-MM-dd", so it is one-based here (1 is January). The
		// Calendar.MONTH values read below are zero-based.
		Calendar calendar = getCalendar(startYear, startMonth, 1);
		
		for (int i=0; i<12; i++) {
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			
			// Day 1 is set before getActualMaximum so the length matches this month, for example
			// 29 for February 2024.
			calendar.set(year, month, 1);
			int maxDay = calendar.getActualMaximum(Calendar.DATE);
						
			CalendarMonthData monthlyData = new CalendarMonthData(i, maxDay);
			calMonthDataLists.add(monthlyData);
			
			int row = 0; // 전체 주
			
			// row restarts at 0 each month and rises after each Saturday. It is capped at 4, so a
			// sixth week shares row 4.
			for (int d=1; d<=maxDay; d++) {
				calendar.set(year, month, d);
				
            	int dayOfWeekNum = calendar.get(Calendar.DAY_OF_WEEK);
				int col = dayOfWeekNum-1;
				
				monthlyData.addDateData(new CalendarDateData(row, col, d, dayOfWeekNum, false));
				
				if (dayOfWeekNum == Calendar.SATURDAY) { // 일 (1, 2, 3, 4, 5, 6, 7)에서 토(7)를 기준으로 Row 증가
					row ++;
                }
				
				if (row > 4) {
					row = 4;
				}
			}
			
			calendar.add(Calendar.MONTH, 1);
		}
	}
	
	/**
	 * Class Description : 년, 월, 일을 넣어 Calendar를 만들 수 있는 메서드
	 */
	private Calendar getCalendar(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		
		try {
			// If parsing fails, the stack trace is printed and the calendar keeps the current
			// time.
			cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(String.format("%04d-%02d-%02d", year, month, day)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return cal;
	}
	
	/**
	 * 요일 번호를 돌려준다 (0:일요일, 1:월요일, 2:화요일, 3:수요일, 4:목요일, 5:금요일, 6:토요일).
	 */
	public int getDate(String yyyy, String mm, String dd) {
		Calendar cal = Calendar.getInstance();
					
		try {
			cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(String.format("%s-%s-%s", yyyy, mm, dd)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
					
		try {
			new SimpleDateFormat("yyyy-MM-dd").parse(String.format("%s-%s-%s", yyyy, mm, dd));
		} catch (ParseException e) {
			e.printStackTrace();
		}
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so subtracting one gives 0 to 6.
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
	}
	
}
