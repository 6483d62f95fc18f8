/*
 * Holds one calendar text entry: its text, font files, size, colour, alignment, emoji id and the
 * date string it belongs to, plus a link to a CalBookTextView. The page constructor takes year and
 * month from a CalEditItem page and reads dayStr from position 1 of that month's front page. copy
 * and setData move the content fields between instances. sortTextDateLong orders a list by date
 * and rewrites orderNo to match the new list positions, and getPagePos maps an entry back to the
 * index of its front page. The getters turn stored values into what drawing or export needs: a
 * Typeface, a Paint.Align, a web colour, a localised date string and a short preview line.
 */
package com.fenrorex._5_calendar.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.fenrorex.R;
import com.fenrorex._5_calendar.calendarutil.CalendarUtils;
import com.fenrorex._5_calendar.calendarutil.ImageUtil;
import com.fenrorex._5_calendar.view.CalBookTextView;
import com.fenrorex.data.AppData;
import com.fenrorex.network.request.GetEmojiManager;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

public class CalTextDto {
    public final static String ALIGN_LEFT = "0";
    public final static String ALIGN_CENTER = "1";
    public final static String ALIGN_RIGHT = "2";
    private String TAG = CalTextDto.class.getSimpleName();
    /**
     * Holds one of ALIGN_LEFT, ALIGN_CENTER or ALIGN_RIGHT. getTextAlign reads any other value,
     * including null, as left.
     */
    private String textAlign;
    public String sTextId;
    public String sSessionId;
    public String sText = "";
    public int year;
    public int month;
    private float fontSize;
    /**
     * A dot-separated date. A cell merged by CalTextPositionManager adds a second day after a
     * slash, which getTextDate and getDayFrontInt both read.
     */
    private String dayStr;
    /**
     * The position in the list after sortTextDateLong. copy and setData carry it over.
     */
    private int orderNo;
    public String sTextFont = "";
    public String sTextFontEng = "";

    public int nTextColor = Color.BLACK;
    public String emojiID;
    /**
     * Marked transient, so Java serialisation and Gson skip it. copy and setData never carry it
     * over.
     */
    private transient CalBookTextView mTextView;

    /**
     * Prologue pages use the edit item's start year and month, epilogue pages use its last ones,
     * and all other pages use their own. The id joins the current millisecond time and pageIndex:
     * time T on page 3 gives "T_3". If the front page has no position 1, dayStr stays null.
     */
    public CalTextDto(CalEditItem calEditItem,int pageIndex) {
        CalPageDto calPageDto = calEditItem.getPageArray().get(pageIndex);
        int year,month;
        if(calPageDto.isPrologue()){
            year = calEditItem.getStart_year();
            month = calEditItem.getStart_month();
        }else if(calPageDto.isEpilogue()){
            year = calEditItem.getLast_year();
            month = calEditItem.getLast_month();
        }else{
            year = calPageDto.getYear();
            month = calPageDto.getMonth();
        }
        sTextId = System.currentTimeMillis()+"_"+pageIndex;
        setYear(year);
        setMonth(month);
        setfFontSize(CalendarUtils.FONT_TEXT_SIZE);
        CalPageDto pageDto = calEditItem.getPageDto(year,month, "front");
        CalTextPositionDto calTextPositionDto = pageDto.getCalPosition(1);
        if(calTextPositionDto!=null) {
            String dayStr = calTextPositionDto.getDayStr();
            setDayStr(dayStr);
        }
        setsText("");
        setTextFont("","");
        setnTextColor(Color.BLACK);
        setEmojiID("");
        setTextAlign(ALIGN_LEFT);
    }
    public CalTextDto(){
        setTextAlign(ALIGN_LEFT);
        sText = "";
        setTextFont("","");
        nTextColor = Color.BLACK;
    }
    public void setTextFont(String fontFile,String fontFileEng){
        sTextFont = fontFile;
        sTextFontEng = fontFileEng;
    }
    /**
     * Sorts the list in place by the calendar date built from year, month and first day, then
     * renumbers orderNo from 0 to n-1 in the new order. Collections.sort is stable, so entries
     * with the same date keep their previous relative order.
     */
    public static void sortTextDateLong(ArrayList<CalTextDto> calTextDtoArrayList) {
        Collections.sort(calTextDtoArrayList, new Comparator<CalTextDto>() {
            @Override
            public int compare(CalTextDto obj1, CalTextDto obj2) {
                return Long.compare(sortKey(obj1), sortKey(obj2));
            }
        });
        for(int i=0;i<calTextDtoArrayList.size();i++){
            calTextDtoArrayList.get(i).setOrderNo(i);
        }
    }
    private static long sortKey(CalTextDto dto){
        Calendar calendar = Calendar.getInstance();
        // clear zeroes every field, including the time of day. Without it, each getInstance call
        // would carry the current milliseconds, and two entries on the same date could get
        // different keys.
        calendar.clear();
        // Calendar months are zero-based, hence month - 1.
        calendar.set(dto.year,dto.month - 1,dto.getDayFrontInt());
        return calendar.getTimeInMillis();
    }
    /**
     * Returns a new entry with the given session and text ids and every content field of this one.
     * Its text view link is left null.
     */
    public CalTextDto copy(String sessionId,String textId){
        CalTextDto calTextDto = new CalTextDto();

        calTextDto.sSessionId = sessionId;
        calTextDto.sTextId= textId;

        calTextDto.year = this.year;
        calTextDto.month = this.month;
        calTextDto.dayStr = this.dayStr;
        calTextDto.sText = this.sText;
        calTextDto.setTextFont(this.sTextFont,this.sTextFontEng);
        calTextDto.fontSize = this.fontSize;
        calTextDto.orderNo = this.orderNo;

        calTextDto.nTextColor = this.nTextColor;
        calTextDto.emojiID = this.emojiID;
        calTextDto.textAlign = this.textAlign;
        return calTextDto;
    }
    /**
     * Overwrites the content fields from the argument. This entry's sTextId, sSessionId and text
     * view stay as they are.
     */
    public void setData(CalTextDto calTextDto){

        this.year = calTextDto.year;
        this.month = calTextDto.month;
        this.dayStr = calTextDto.dayStr;
        this.sText = calTextDto.sText;
        this.setTextFont(calTextDto.sTextFont,calTextDto.sTextFontEng);
        this.nTextColor = calTextDto.nTextColor;
        this.emojiID = calTextDto.emojiID;

        this.fontSize = calTextDto.fontSize;
        this.orderNo = calTextDto.orderNo;
        this.textAlign = calTextDto.textAlign;
    }
    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getDayStr() {
        return dayStr;
    }

    public void setDayStr(String dayStr) {
        this.dayStr = dayStr;
    }

    public String getEmojiId() {
        return emojiID;
    }

    public void setEmojiID(String emojiId){
        this.emojiID = emojiId;
    }
    public void setTextView(CalBookTextView calBookTextView){
        this.mTextView = calBookTextView;
    }
    public CalBookTextView getTextView(){
        return mTextView;
    }
    public String getsTextId() {
        return sTextId;
    }

    public String getsSessionId() {
        return sSessionId;
    }
    public void setsSessionId(String sSessionId) {
        this.sSessionId = sSessionId;
    }
    public String getsText() {
        return sText;
    }
    public void setsText(String strings){
        sText = strings;
    }
    /**
     * A null or empty sTextFont falls back to a fixed default font file name. sTextFontEng has no
     * such fallback.
     */
    public String getTextFont() {
        if(TextUtils.isEmpty(sTextFont)){
            return "HU네모상자130.ttf";
        }else{
            return sTextFont;
        }
    }
    public void setnTextColor(int color){
        nTextColor = color;
    }
    public String getnTextColorStr() {
        return AndroidUtils.intToHexShop(nTextColor);
    }
    public int getnTextColor(){
        return nTextColor;
    }
    /**
     * Example: opaque red is 0xFFFF0000, or -65536. Subtracting Color.BLACK gives 0xFF0000
     * (16711680), which is then passed through ImageUtil.convertColorReverse. Values below
     * Color.BLACK are returned unchanged.
     */
    public int getnTextColorWeb(){
        int repColor = getnTextColor();
        if(repColor>=Color.BLACK){ //-16777216 이상인 경우 // 웹에선 마이너스 색상을 지원하지 않음
            repColor = repColor - Color.BLACK;
            repColor = ImageUtil.convertColorReverse(repColor);
        }
        return repColor;

    }
    public float getfFontSize() {
        return fontSize;
    }
    public void setfFontSize(float fFontSize) {
        this.fontSize = fFontSize;
    }

    public int getOrderNo() {
        return orderNo;
    }
    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }
    /**
     * Loads the font file from the app font folder. If that yields null, the result is
     * Typeface.DEFAULT and both font fields are reset to empty, so later getTextFont calls return
     * the default name.
     */
    public Typeface getTextStyleTypeFace(Context context){
        Typeface tpFace = null;
        String textStyle = getTextFont();
        if(!TextUtils.isEmpty(textStyle)){
            tpFace = Typeface.createFromFile(AppData.getFontFolderName(context) + textStyle);
        }
        if(tpFace==null){
            tpFace = Typeface.DEFAULT;
            setTextFont("","");
        }
        return tpFace;
    }
    /**
     * The first part of dayStr must have at least three dot-separated fields, or the array
     * indexing throws. For a dayStr shaped "Y.M.D/E", the result is Y, M and D, each followed by
     * the year, month and day resource strings, then "/E" followed by the day string.
     */
    public String getTextDate(Activity mActivity){
        String[] days = dayStr.split("/");

        String dfDay1 = days[0];
        String[] d_ymd1 = dfDay1.split("\\.");
        String dateStr = d_ymd1[0]+mActivity.getResources().getString(R.string.year) +" "+ d_ymd1[1]+mActivity.getResources().getString(R.string.month) +" "+d_ymd1[2] +mActivity.getResources().getString(R.string.day);
        if(days.length!=1){
            String dfDay2 = days[1];
            dateStr += "/"+dfDay2+mActivity.getResources().getString(R.string.day);
        }
        return dateStr;
    }
    /**
     * Returns the index of the first front page whose year and month match this entry's, or 0 when
     * none matches. Each page it checks is logged.
     */
    public int getPagePos(CalEditItem mCalBookPageItem){
        int tempPosition = 0;
        ArrayList<CalPageDto> calBookPageItems = mCalBookPageItem.getPageArray();
        for(int i=0;i<calBookPageItems.size();i++){
            CalPageDto calPageDto = calBookPageItems.get(i);
            boolean isFront = calPageDto.isFront();
            int pageYear = calPageDto.getYear();
            int pageMonth = calPageDto.getMonth();
            int textYear = getYear();
            int textMonth = getMonth();
            Log.d(TAG,"pageIndex: "+i+"\t pageYear: "+pageYear+"\t pageMonth: "+pageMonth+"\t textYear: "+textYear+"\t textMonth: "+textMonth );
            if(isFront&&pageYear==textYear&&pageMonth==textMonth){
                tempPosition = i; //기본적으로 앞페이지에 넣는다고 가정
                break;
            }
        }
        return tempPosition;
    }
    public void setTextAlign(String s ){
        textAlign = s;
    }
    public Paint.Align getTextAlign() {
        Paint.Align align = Paint.Align.LEFT;
        if(Objects.equals(textAlign,ALIGN_LEFT)){
            align = Paint.Align.LEFT;
        }else if(Objects.equals(textAlign,ALIGN_RIGHT)){
            align = Paint.Align.RIGHT;
        }else if(Objects.equals(textAlign,ALIGN_CENTER)){
            align = Paint.Align.CENTER;
        }
        return align;
    }
    /**
     * Uses only the first line of sText. A line longer than 10 characters becomes its first 7 plus
     * "...", so a 12-character line returns 10 characters. Null or empty text gives an empty
     * string.
     */
    public String getsText_Max10_ofTop(){
        String stringTree = "";
        if(!TextUtils.isEmpty(sText)) {
            String[] stringsTemp = sText.split("\n");
            stringTree = stringsTemp[0];

            if (stringTree.length() > 10) {
                //글자수 초과
                stringTree = stringTree.substring(0, 7) + "...";
            }
        }
        return stringTree;
    }
    /**
     * Looks up the path for emojiID through GetEmojiManager; any exception it throws propagates to
     * the caller.
     */
    public String getEmojiUrl() throws Exception {
        return GetEmojiManager.getEmojiPath(getEmojiId());
    }
    public int getDayFrontInt(){
       return CalendarUtils.getFrontDayOfDayStr(dayStr);
    }
    /**
     * Milliseconds for year, month and the first day in dayStr. sortTextDateLong sorts by the same
     * date with the time of day cleared.
     */
    public long getDateLong(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(year,month - 1,getDayFrontInt());
        return calendar.getTimeInMillis();
    }

    public String getTextFontEng() {
        return sTextFontEng;
    }
}
