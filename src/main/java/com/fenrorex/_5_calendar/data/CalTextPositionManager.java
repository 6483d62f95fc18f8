/*
 * Builds the CalTextPositionDto cells for one month from ResponseCalendarJsonUrl layout data, the
 * month's holiday map and its lunar date list. The constructor runs setDataOfPageDto at once. That
 * method walks days 1 through maxDay, places each day on a seven-column grid that starts at the
 * weekday of day 1, and works out its text, box and sticker rectangles. Days that would fall in a
 * sixth row get no cell of their own: their day number is added to the cell seven days earlier,
 * which shares its box. getCalTextPosition then looks up cells by row and column.
 */
package com.fenrorex._5_calendar.data;

import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.fenrorex._5_calendar.calendarutil.CalendarUtils;
import com.fenrorex._5_calendar.network.response.ResponseCalendarJsonUrl;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CalTextPositionManager {
    private String TAG = CalTextPositionManager.class.getSimpleName();
    /**
     * Rebuilt from scratch on each setDataOfPageDto call. It holds only the days that pass
     * isValidDate.
     */
    public ArrayList<CalTextPositionDto> calTextPositionDtoLists;
    private final ResponseCalendarJsonUrl responseCalendarJsonUrl;
    private final int year;
    private final int month;
    private final int maxDay;
    public HashMap<String, String> holiMap;
    public ArrayList<String> lunarLists;
    SimpleDateFormat dateFormatter = CalendarUtils.getDotFormat();

    /**
     * lineHeight is the height of one text line. It is used to space the holiday and slash-date
     * lines.
     */
    public CalTextPositionManager(ResponseCalendarJsonUrl calendarJsonUrl, int year, int month, int maxDay, float lineHeight) {
        this.responseCalendarJsonUrl = calendarJsonUrl;
        this.year = year;
        this.month = month;
        this.maxDay = maxDay;
        this.holiMap = calendarJsonUrl.holi_dates.holiMap;
        this.lunarLists = calendarJsonUrl.luna_dates.lunaLists;

        setDataOfPageDto(lineHeight);
    }
    public void setDataOfPageDto(float lineHeightOfText){
        calTextPositionDtoLists = new ArrayList<>();

        ResponseCalendarJsonUrl.CalendarDataOfMonth calendarDataOfMonth = responseCalendarJsonUrl.calendarDataOfMonth;
        float main_centerx = calendarDataOfMonth.main_centerx;
        float main_centery = calendarDataOfMonth.main_centery;
        float main_width = calendarDataOfMonth.main_width;
        float main_height = calendarDataOfMonth.main_height;
        // The layout data gives centres and sizes, so left and top are each the centre minus half
        // the size.
        float tempLeft = main_centerx - main_width / 2;
        float tempTop = main_centery - main_height / 2;

        RectF boxTemp = new RectF(tempLeft, tempTop, (tempLeft + main_width), (tempTop + main_height));

        float sticker_centerx = calendarDataOfMonth.sticker_centerx;
        float sticker_centery = calendarDataOfMonth.sticker_centery;
        float sticker_width = calendarDataOfMonth.sticker_width;
        float sticker_height = calendarDataOfMonth.sticker_height;

        float text_centerx = calendarDataOfMonth.text_centerx;
        float text_centery = calendarDataOfMonth.text_centery;
        float text_width = calendarDataOfMonth.text_width;
        float text_height = calendarDataOfMonth.text_height;
        float textDateLeft = text_centerx - text_width/2;
        float textDateTop = text_centery - text_height/2;

        float memorial_centery = calendarDataOfMonth.memorial_centery;

        float lunar_centerx = calendarDataOfMonth.lunar_centerx;
        float lunar_bottom = calendarDataOfMonth.lunar_centery + calendarDataOfMonth.lunar_height / 2;

        // True when the lunar label sits left of the cell centre. Only then does a lunar date push
        // the date text down.
        boolean isLunarOfLeft = lunar_centerx < main_centerx?true:false;
        String date_align = calendarDataOfMonth.date_align;

        int maxDay = this.maxDay;
        float preBottom = -1;
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so col 0 is Sunday.
        int weekOfMonth = calendar.get(Calendar.DAY_OF_WEEK);

        for(int i=1;i<=maxDay;i++){
            int temp = i-1;

            // The grid slot of day i, counted from the Sunday of the first week. Example: a month
            // starting on Wednesday has weekOfMonth 4. Day 1 gets slot 3 (row 0, col 3) and day 5
            // gets slot 7 (row 1, col 0).
            int tempWeek = weekOfMonth + temp - 1;
            int row =  tempWeek / 7; //주
            int col =  tempWeek % 7; //요일
            int rowChange = row+1;
            int colChange = col+1;

            if(preBottom==-1){
                preBottom = rowChange;
            }

            float rectLeft = boxTemp.left;
            float rectTop = boxTemp.top;
            if(colChange>1){ //일요일이 아닌 경우
                if(temp==0){
                    if(colChange<=2){ //1일이 월요일인경우
                        rectLeft = boxTemp.right;
                    }else{
                        for(int k=2;k<=colChange;k++){
                            rectLeft = boxTemp.right;
                            boxTemp.set(rectLeft,rectTop,(rectLeft+main_width),(rectTop+main_height));
                        }
                    }
                }else{
                    rectLeft = boxTemp.right;
                }
            }

            if(rowChange>1){ //첫번째주가 아닌 경우
                if(preBottom!=rowChange){
                    rectTop = boxTemp.bottom;
                    preBottom = rowChange;
                }else{
                    rectTop = boxTemp.top;
                }
            }
            boxTemp.set(rectLeft,rectTop,(rectLeft+main_width),(rectTop+main_height));

            // Row index 5 and above is folded back. Example: in a 31-day month starting on
            // Saturday, day 30 lands in slot 35, which is row 5, col 0. It joins day 23 in row 4,
            // and that cell's dayStr gains "/30".
            if(rowChange>5){ //6번째 주는 사용하지 않음
                //날짜 텍스트를 네모상자 텍스트에 넣는다 값은 3/2두개로 들어가야한다.
                Calendar calendarCopy = Calendar.getInstance();
                calendarCopy.set(year, month - 1, i);
                // Seven days back is the same weekday one row up, whose cell was built in an
                // earlier iteration.
                calendarCopy.add(Calendar.DAY_OF_MONTH,-7);
                Date date = calendarCopy.getTime();
                String dateStrcopy = dateFormatter.format(date);
                CalTextPositionDto positionDtoCopy = null;
                for(int k=0;k<calTextPositionDtoLists.size();k++){
                    CalTextPositionDto dto = calTextPositionDtoLists.get(k);
                    // The match needs dateFormatter to produce the same text as
                    // CalendarUtils.getDateFormatDot did for the stored cells. If nothing matches,
                    // the day gets no cell.
                    if(dto.getDayStr().equals(dateStrcopy)){
                        positionDtoCopy = dto;
                        break;
                    }
                }
                if(positionDtoCopy!=null){
                    positionDtoCopy.row = row-1;
                    positionDtoCopy.col = col;

                    float slash_date1_centery = calendarDataOfMonth.slash_date1_centery;
                    float slash_date2_centery = calendarDataOfMonth.slash_date2_centery;

                    float dateTop = 0;
                    String holidayStr = holidayStr(year,month,i); //기념일
                    String dayStr = positionDtoCopy.getDayStr();
                    dayStr = dayStr+"/"+i;
                    positionDtoCopy.setDayStr(dayStr);
                    positionDtoCopy.setLunar(dayStr);
                    RectF boxRectF = responseCalendarJsonUrl.calendarDataOfMonth.getBoxRectF(row-1,col);
                    positionDtoCopy.setLayoutRectF(boxRectF);
                    // The date text moves only when the added day has a holiday or the layout puts
                    // the two slash dates at different heights.
                    if(!TextUtils.isEmpty(holidayStr)||slash_date1_centery!=slash_date2_centery){
                        RectF textRect = positionDtoCopy.getTextRect();
                        dateTop = textRect.top; //기존 설정값
                        // This top equals what the single-cell branch produces when it uses the
                        // full memorial offset. It is pulled up by half that offset before lines
                        // are added.
                        if(dateTop==(text_centery-text_height / 2+memorial_centery)){//아래로 붙어있다. 변경함.
                            dateTop = dateTop - memorial_centery / 2;
                        }
                        if(!TextUtils.isEmpty(holidayStr)){
                            dateTop = dateTop + getStringHeight(holidayStr,lineHeightOfText);
                        }
                        // Adds one line for the second date, plus half a line more when
                        // memorial_centery is below 3. getStringHeight counts an empty string as
                        // one line.
                        if(slash_date1_centery!=slash_date2_centery){//위아래 다르면
                            dateTop = dateTop + getStringHeight("", lineHeightOfText);
                            if(memorial_centery<3){
                                dateTop = dateTop + getStringHeight("",lineHeightOfText/2);
                            }
                        }
                        // The bottom is main_height itself, not an offset from the top, the same
                        // as in the single-cell branch.
                        positionDtoCopy.setTextRect(textRect.left,dateTop,textRect.right,main_height);
                    }
                }
            }else{
                CalTextPositionDto positionDto = new CalTextPositionDto();
                positionDto.setYearMonth(year,month);
                positionDto.row = row;
                positionDto.col = col;
                String holidayStr = holidayStr(year,month,i); //기념일
                String dateStr = CalendarUtils.getDateFormatDot(year,month,i);
                positionDto.setLunar(year,month,i,lunarLists);
                positionDto.setDayStr(dateStr);
                float dateTop;
                // With no holiday and no left-side lunar date, the text sits memorial_centery
                // below the top of the text area. When memorial_centery is below 3, it sits at
                // half of that plus half a line instead.
                if(TextUtils.isEmpty(holidayStr)&&(!isLunarOfLeft||TextUtils.isEmpty(positionDto.lunarStr))){
                    dateTop = memorial_centery;
                    if(memorial_centery<3){
                        dateTop = memorial_centery / 2 + getStringHeight(holidayStr, lineHeightOfText/2);
                    }
                }else {
                    dateTop = memorial_centery / 2;
                    if(!TextUtils.isEmpty(holidayStr)) {
                        dateTop = dateTop + getStringHeight(holidayStr,lineHeightOfText);
                    }
                    if(isLunarOfLeft&&!TextUtils.isEmpty(positionDto.lunarStr)){
                        dateTop = memorial_centery / 2 + lunar_bottom + dateTop;
                    }
                }
                positionDto.setTextRect(textDateLeft,textDateTop+dateTop,(textDateLeft+text_width),main_height);
                RectF boxRectF = responseCalendarJsonUrl.calendarDataOfMonth.getBoxRectF(row,col);
                positionDto.setLayoutRectF(boxRectF);
                // The sticker centre is given relative to the text area's top-left corner, so it
                // is offset by textDateLeft and textDateTop.
                float stickerLeft = sticker_centerx - sticker_width/2 + textDateLeft; //text기준
                float stickerTop = sticker_centery - sticker_height/2 + textDateTop;  //text기준
                positionDto.setStickerRectF(stickerLeft,stickerTop,(stickerLeft+sticker_width),(stickerTop+sticker_height));
                // When maxDay runs past the real end of the month, the extra days are built but
                // dropped here.
                if(isValidDate(year,month,i)){
                    calTextPositionDtoLists.add(positionDto);
                }else{
                    Log.d(TAG, "");
                }
            }
        }
    }
    /**
     * From API 26, LocalDate.of throws for an impossible date. Older devices use a non-lenient
     * Calendar, whose getTime throws on out-of-range fields. Example: month 2, day 30 gives false
     * either way.
     */
    private boolean isValidDate(int year, int month, int day) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                LocalDate.of(year, month, day);
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setLenient(false);
            try {
                cal.set(year, month-1, day);
                cal.getTime();
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }
    /**
     * Six or more characters count as two lines of lineHeightOfText, and anything shorter counts
     * as one, so an empty string yields one line.
     */
    private float getStringHeight(String holidayStr, float lineHeightOfText) {
        int length = holidayStr.length();
        float height;
        if(length>=6){
            height = lineHeightOfText * 2;//두줄로 변경
        }else{
            height = lineHeightOfText;
        }
        return height;
    }
    /**
     * Keys are dot-separated year, month and day. The value of the first key whose numbers match
     * is returned, or an empty string if none match. A key field that is not an integer can throw
     * NumberFormatException.
     */
    private String holidayStr(int year,int month,int day){
        String holiStr = "";
        for (String key : holiMap.keySet()) {
            String[] splits = key.split("\\.");
            if(Integer.parseInt( splits[0])==year){
                if(Integer.parseInt( splits[1])==month){
                    if(Integer.parseInt( splits[2])==day){
                        holiStr = holiMap.get(key);
                        break;
                    }
                }
            }
        }
        return holiStr;
    }
    /**
     * Returns the first cell with the given row and col, or null if there is none or the list has
     * not been built. A merged sixth-row day is found at the earlier cell's position, not at row
     * 5.
     */
    public CalTextPositionDto getCalTextPosition(int row,int col){
        if(calTextPositionDtoLists==null) return null;
        CalTextPositionDto temp = null;
        for(CalTextPositionDto calTextPositionDto:calTextPositionDtoLists){
            if(calTextPositionDto.getRow()==row&&calTextPositionDto.getCol()==col){
                temp = calTextPositionDto;
                break;
            }
        }
        return temp;
    }
}
