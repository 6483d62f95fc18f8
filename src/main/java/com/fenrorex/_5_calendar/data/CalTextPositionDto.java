/*
 * Stores the layout of one calendar day cell: grid row and column, the date string, an optional
 * lunar string, its year and month, and rectangles for the cell box, date text and sticker. Each
 * rectangle is kept as a "left,top,right,bottom" string. The Str getters return "0,0,0,0" when a
 * rectangle is unset, and the RectF getters parse the stored string through CalendarUtils.
 */
package com.fenrorex._5_calendar.data;

import android.graphics.RectF;
import android.text.TextUtils;

import com.fenrorex._5_calendar.calendarutil.CalendarUtils;

import java.util.ArrayList;

public class CalTextPositionDto{
    private String TAG = CalTextPositionDto.class.getSimpleName();
    /**
     * row and col are the zero-based week row and weekday column set by CalTextPositionManager,
     * where col 0 is Sunday.
     */
    public int row;
    public int col;
    public String dayStr;
    public String lunarStr;
    private int year;
    private int month;
    private String layoutRectFStr; //left,top,right,bottom
    private String textRectFStr; //left,top,right,bottom
    private String stickerRectFStr; //left,top,right bottom

    public CalTextPositionDto(){

    }

    public void setLayoutRectF(RectF rectF) {
        layoutRectFStr = rectF.left + "," + rectF.top + "," + rectF.right + "," + rectF.bottom;
    }

    public void setStickerRectF(float left, float top, float right, float bottom) {
        stickerRectFStr = left + "," + top + "," + right + "," + bottom;
    }

    public void setTextRect(float left, float top, float right, float bottom) {
        this.textRectFStr = left + "," + top + "," + right + "," + bottom;
    }

    public String getTextRectStr() {
        if(TextUtils.isEmpty(textRectFStr)){
            return "0,0,0,0";
        }
        return textRectFStr;
    }
    public RectF getTextRect(){
        return CalendarUtils.getRectF_of_RectFStr(textRectFStr,",");
    }

    public void setYearMonth(int year,int month){
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public String getLayoutRectStr() {
        if(TextUtils.isEmpty(layoutRectFStr)){
            return "0,0,0,0";
        }
        return layoutRectFStr;
    }
    public RectF getLayoutRect(){
        return CalendarUtils.getRectF_of_RectFStr(layoutRectFStr,",");
    }

    public String getEmojiRectStr() {
        if(TextUtils.isEmpty(stickerRectFStr)){
            return "0,0,0,0";
        }
        return stickerRectFStr;
    }
    public RectF getEmojiRect(){
        return CalendarUtils.getRectF_of_RectFStr(stickerRectFStr,",");
    }



    public int getRow() {
        return row;
    }
    public int getCol() {
        return col;
    }

    public void setDayStr(String dayStr) {
        this.dayStr = dayStr;
    }
    public String getDayStr() {
        return dayStr;
    }

    /**
     * Overwrites lunarStr with any string. CalTextPositionManager passes the merged day string
     * here.
     */
    public void setLunar(String lunar) {
        lunarStr = lunar;
    }
    /**
     * Splits each lunaLists entry on dots into year, month and day. When all three numbers match,
     * lunarStr is set to the given date formatted by CalendarUtils, not to the entry itself. If
     * nothing matches, lunarStr keeps its old value. An entry whose fields are not integers can
     * throw NumberFormatException.
     */
    public void setLunar(int year,int month,int day,ArrayList<String> lunaLists){

        for(int i=0;i<lunaLists.size();i++){
            String source = lunaLists.get(i);
            String[] dates = source.split("\\.");
            if(Integer.parseInt( dates[0])==year){
                if(Integer.parseInt( dates[1])==month){
                    if(Integer.parseInt( dates[2])==day){
                        String dateFormatDot = CalendarUtils.getDateFormatDot(year,month,day);
                        this.lunarStr  = dateFormatDot;
                    }
                }
            }
        }
    }
}
