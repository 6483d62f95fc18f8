/*
 * Turns an ordered list of calendar days (week, weekday, solar and lunar date strings) into one
 * map per day cell, each holding "left,top,right,bottom" strings for the layout, text and sticker
 * areas, using geometry read from dataMap. The days are walked in list order while startBox tracks
 * the current cell, moving one cell width per weekday and one cell height per new week. Days in
 * week 6 or later get no cell of their own: the entry from seven days earlier is looked up in the
 * results, and its solar and lunar strings are joined with "/". That entry can only be found if it
 * came earlier in calDateList.
 */
package com.fenrorex._5_calendar.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalTextPositionManager_ {

	public CalTextPositionManager_() {}
	
	public List<Map<String, Object>> setContent(Map<String, Object> dataMap,
			List<Map<String, Object>> calDateList) throws ParseException {
		
		//===============================================================
		// 1. 공통 전달 변수 추출
		float main_centerx = (Float)dataMap.get("main_centerx");
		float main_centery = (Float)dataMap.get("main_centery");
		float main_width   = (Float)dataMap.get("main_width");
		float main_height  = (Float)dataMap.get("main_height");
		
		Map<String, Object> box = new HashMap<String, Object>();
		// Box coordinates are the top-left corner derived from the centre, e.g. centre 50 with
		// width 20 gives x 40.
		box.put("x", main_centerx - (main_width/2f));
		box.put("y", main_centery - (main_height/2f));
		box.put("width", main_width);
		box.put("height", main_height);		
		
		// startBox is a copy that is moved from cell to cell, while box keeps the first cell's
		// origin for resetting x and y on each day.
		Map<String, Object> startBox = new HashMap<String, Object>(box);
		
		
		float sticker_centerx = (Float)dataMap.get("sticker_centerx");
		float sticker_centery = (Float)dataMap.get("sticker_centery");
		float sticker_width   = (Float)dataMap.get("sticker_width");
		float sticker_height  = (Float)dataMap.get("sticker_height");
		
		float text_centerx = (Float)dataMap.get("text_centerx");
		float text_centery = (Float)dataMap.get("text_centery");
		float text_width   = (Float)dataMap.get("text_width");
		float text_height  = (Float)dataMap.get("text_height");
		
		float text_left = text_centerx - (text_width/2f);
		float text_top  = text_centery - (text_height/2f);
		
		float memorial_centery = (Float)dataMap.get("memorial_centery");
		
		float lunar_center_x = (Float)dataMap.get("lunar_centerx");
		float lunar_center_y = (Float)dataMap.get("lunar_centery");
		float lunar_height   = (Float)dataMap.get("lunar_height");
		float lunar_bottom = lunar_center_y + (lunar_height/2f);
		
		// True when the lunar text's centre lies left of the main box centre; below, a lunar day
		// then pushes the date text further down.
		boolean leftLunar_orLightSlash = lunar_center_x < main_centerx ? true : false;
		
		// 날짜 정렬
		String date_align = (String)dataMap.get("date_align");
		
		//===============================================================
		// 2. 변수 선언
		float x = -1, y = -1;
		// Every cell has the size of the main box, so column and row steps equal main_width and
		// main_height.
		float LAYOUT_COL_WIDTH  = main_width;
		float LAYOUT_ROW_HEIGHT = main_height;
		
		// 이전 주차를 담아둘 변수 (처음에는 시작 주차)
		float prevWeek = -1;
		
		// View가 들어갈 데이터
		List<Map<String, Object>> contentsList = new ArrayList<Map<String, Object>>();
		Map<String, Object> content;
		
		for (int i=0; i<calDateList.size(); i++) {
			// 해당날짜 정보
			Map<String, Object> calDate = calDateList.get(i);
			// 해당 주차
			float week = (Float)calDate.get("week");
			// 해당 요일
			float day = (Float)calDate.get("weekday");
			// 양력
			String solar = (String)calDate.get("solar");
			// 음력
			String lunar = (String)calDate.get("lunar");

			//===============================================================
			// 3. 시작 주차&요일 계산
			if (prevWeek == -1) {
				// The first day's week becomes the reference, so the first row is never shifted
				// down even if its week number is above 1.
				prevWeek = week;
			}
			
			// x and y restart at the origin for each day, so a weekday-1 day always lands in the
			// left column and a week-1 day in the top row.
			x = (Float)box.get("x");
			y = (Float)box.get("y");
			
			//===============================================================
			// 4. X, Y 좌표 계산
			if (day > 1) {
				// 맨 처음 날이 2 이상의 요일에 걸터 있던 경우
				if (i == 0 && day > 2) {
					// For a first day on weekday n, the loop adds one cell width n-1 times, e.g.
					// weekday 4 gives box.x plus 3 widths.
					for (int n=2; n<= day; n++) {
						x = (Float)startBox.get("x") + (Float)startBox.get("width");
						startBox.put("x", x); startBox.put("y", y); startBox.put("width", main_width); startBox.put("height", main_height);
					}
				} else {
					// Later days step one width right of the previous cell, which relies on the
					// list holding consecutive days.
					x = (Float)startBox.get("x") + (Float)startBox.get("width");
				}
			}
			
			if (week > 1) {
				// A day in the same week keeps the previous row, and a new week moves down one
				// cell height.
				if (prevWeek == week) { // 같은 주차인 경우
					y = (Float)startBox.get("y");
				} else { // 주차가 다른 경우
					y = (Float)startBox.get("y") + (Float)startBox.get("height");
					// 이전 주차 변수 갱신
					prevWeek = week;
				}
			}
			
			// Stores the chosen cell so the next day's offsets build on it.
			startBox.put("x", x); startBox.put("y", y); startBox.put("width", main_width); startBox.put("height", main_height);
			
			// 큰 캘린더 주차에서 첼때
			// 한주 전의 Rect에 / 기호 붙이기!!
			if (week > 5) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy.M.d");
				// Solar strings must match "yyyy.M.d", or parse throws ParseException to the
				// caller.
				Date date = sdf.parse(solar);
				
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				// Steps back seven days to the same weekday in the previous week, e.g. the 31st of
				// a month looks up the 24th.
				calendar.add(Calendar.DAY_OF_YEAR, -7);
				
				// 이 날짜가 이미 List에 있는 날짜인지 검사!
				String minusSolar =sdf.format(calendar.getTime() ); 
				Map<String, Object> minus = null;
				int d;
				for (d=0; d<contentsList.size(); d++) {
					Map<String, Object> contentData = contentsList.get(d);
					String contentSolar = (String)contentData.get("solar");
					if (minusSolar.equals(contentSolar)) {
						// The match is copied and then written back by index d at the end, which
						// still holds the matched position because of the break.
						minus = new HashMap<String, Object>(contentData);
						break;
					}
				}
				
				if (null != minus) {
					// 양력, 음력 문자열에 / 로 추가
					String minusStrDay = (String)minus.get("solar") + "/" + solar;
					String minusStrLunar = (String)minus.get("lunar") + "/" + lunar;
					minus.put("solar", minusStrDay);
					minus.put("lunar", minusStrLunar);
					
					// 글씨 화면 밖으로 빼야 할 경우 처리
					float slash_date1_centery = (Float)dataMap.get("slash_date1_centery");
					float slash_date2_centery = (Float)dataMap.get("slash_date2_centery");
					String holiString = isHoliday(solar);
					
					// Only when a holiday label exists or the two slash date centres differ is the
					// merged entry's text rectangle moved.
					if (holiString.length() > 0 || slash_date1_centery != slash_date2_centery) {
						// 글씨 화면 밖으로 빼야 할 경우 처리
						String strTextRect = (String)minus.get("TextRect");
						String[] temp = strTextRect.split(",");
						float textRect_top = Float.parseFloat(temp[1]);
						
						// If the stored top matches the top written by the default branch (text
						// top plus memorial_centery), it is pulled up by half of memorial_centery.
						if (textRect_top == (text_centery - (text_height/2f)) + memorial_centery ) {
							textRect_top -= (memorial_centery / 2f);
						}
						
						if (holiString.length() > 0) {
							textRect_top += getStringHeight(text_width, holiString, 24);
						}
						
						if (slash_date1_centery != slash_date2_centery) {
							textRect_top += getStringHeight(text_width, "", 24);
							
							if (memorial_centery < 3f) {
								textRect_top += getStringHeight(text_width, "", 12);
							}
						}
						
						// The bottom works out to main_height, since textRect_top + (main_height -
						// textRect_top) cancels out.
						strTextRect = String.format("%f,%f,%f,%f", Float.parseFloat(temp[0]), 
								textRect_top, Float.parseFloat(temp[2]), textRect_top + (main_height-textRect_top));
						
						minus.put("TextRect", strTextRect);
					}
					
					contentsList.set(d, minus);
				}
			} else {
				content = new HashMap<String, Object>();
				// The layout rectangle spans one full cell from the cursor position.
				content.put("LayoutRect", String.format("%f,%f,%f,%f", x, y, x+LAYOUT_COL_WIDTH, y+LAYOUT_ROW_HEIGHT));
				content.put("solar", solar);
				content.put("lunar", lunar);
				
				// 추가로 내려가야 하는 경우
				float dateTextPlusStartY = 0;
				String holiText = isHoliday(solar);
				boolean lunaDay = isLunaday(solar);
				
				// Holiday text, or a lunar day with the lunar text on the left, starts the offset
				// at half of memorial_centery and adds the height of each label; otherwise the
				// offset is memorial_centery itself.
				if (holiText.length() > 0 || (leftLunar_orLightSlash && lunaDay)) {
					int nFontSize = 12;
					dateTextPlusStartY = memorial_centery / 2f;
					
					if (holiText.length() > 0) {
						// The holiday label is measured at size 24 unless memorial_centery is
						// below 3, in which case size 12 is used.
						if (!(memorial_centery < 3f)) {
							nFontSize = 24;
						}
						dateTextPlusStartY += getStringHeight(text_width, holiText, nFontSize);
					}
					
					if (leftLunar_orLightSlash && lunaDay) {
						dateTextPlusStartY += ((memorial_centery/2f) + lunar_bottom);
					}
				} else {
					dateTextPlusStartY = memorial_centery;
					// When memorial_centery is below 3, half of it plus the height of an empty
					// line at size 12 is used instead.
					if (dateTextPlusStartY < 3f) {
						dateTextPlusStartY = (memorial_centery / 2f) + getStringHeight(text_width, "", 12);
					}
				}
				
				// The text top is this offset added to the top of the text box.
				float y_t = dateTextPlusStartY + (text_centery - (text_height/2f));
				
				// 글씨 위치 추가
				content.put("TextRect", String.format("%f,%f,%f,%f", text_left, y_t, text_left+text_width, y_t + (main_height-y_t)));
				content.put("Text", ""); // 빈 글씨 추가
				
				content.put("Alignment", date_align);
				content.put("FontSize", 24);
				content.put("FontName", "HUNemobox130");
				content.put("isLunar", "false");
				
				// 스티커
				float sticker_left = text_left + (sticker_centerx - (sticker_width/2f));
				float sticker_top  = text_top + (sticker_centery - (sticker_height/2f));
				
				content.put("StickerRect", String.format("%f,%f,%f,%f", sticker_left, sticker_top, sticker_left+sticker_width, sticker_top + sticker_height));
				content.put("Sticker", "");
				
				contentsList.add(content);
			}
		}
		
		return contentsList;
	}
	
	/**************************************************************
	 *                          필요 메서드
	 ***************************************************************/
	private float getStringHeight(float textWidth, String targetStr, int fontSize) {
		return 0f;
	}
	
	private String isHoliday(String date) {
		return "";
	}
	
	private boolean isLunaday(String date) {
		return false;
	}
}
