/*
 * Holds one calendar under construction: its pages and text entries, start year and month, session
 * keys, order and basket state, and prices. A few setters write a single column through CalendarDB
 * when their update flag is true. copy builds a deep copy of the pages and texts under a new
 * session id. The period, last-month and min/max date methods all derive the calendar's end from
 * start_month, start_year and CalendarUtils.ADD_MONTH. setPriceApi refreshes prices for a list of
 * items by sending one make-calendar request per item on the main thread. It calls back once every
 * request has answered.
 */
package com.fenrorex._5_calendar.data;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenrorex.LastPositionInfo;
import com.fenrorex.R;
import com.fenrorex._5_calendar.calendarutil.CalendarUtils;
import com.fenrorex._5_calendar.db.CalendarDB;
import com.fenrorex._5_calendar.manager.RequestMakeCalendarManager;
import com.fenrorex._5_calendar.network.response.ResponseCalendarJsonUrl;
import com.fenrorex._5_calendar.network.response.ResponseMakeCalendar;
import com.fenrorex.utils.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 한개의 캘린더 데이터
public class CalEditItem implements Serializable {
    private boolean isBasketCheck = false;
    public LastPositionInfo lastPositionInfo;
    public ArrayList<CalPageDto> pageArray = new ArrayList<>();

    public ArrayList<CalTextDto> calTextDtoLists = new ArrayList<>();  // 생성중인 캘린더의 text 리스트.
    /**
     * As a transient field, this one is skipped by Java serialization, like orderno,
     * responseCalendarJsonUrl, defaultTextFontColor and counter_id. Each comes back as false or
     * null after deserialization.
     */
    private transient boolean isEditFinish = false;    // 한번이라도 편집 진행후 완료를 한적이 있는지 여부

    private int start_month;
    private int start_year;
    public String title;

    public String sessionId;     // CalendarDB 에서 사용되는 키 프라이머리키
    private String originSessionId;     // 기존에 사용되던 세션 ( 프로젝트 아이디 )
    private String orderTime;        // 주문시간 (HTTP://로 주문 요청된 시간)
    private String oid;              // 독립서버 고유값
    private transient String orderno;          // ZX-_-_-_-_  값
    private int cart_add_order = 0;  // 0 장바구니 안들어감. 1 장바구니 들어감.
    public float holidayTextHeight;

    private String goods_id;
    /**
     * After deserialization this is null until a setResponseCalendarJsonUrl overload runs. Until
     * then, the getJsonData methods throw a NullPointerException.
     */
    public transient ResponseCalendarJsonUrl responseCalendarJsonUrl;

    public String price;
    public String is_sale;
    public String sale_price;
    // 해당 타이틀의 대한 디폴트 텍스트 색상
    public transient String defaultTextFontColor;

    public transient String counter_id;
    /**
     * Written through setsOrderCount, which turns 0 into 1.
     */
    private int sOrderCnt;

    /**
     * Values for basketMode: the item is temporary, in the basket, or kept.
     */
    public static final int BASKET_MODE_TEMP = 0;// 임시 상태
    public static final int BASKET_MODE_BASKET = 1;     // 장바구니
    public static final int BASKET_MODE_KEEP = 2;    // 보관
    private int basketMode = BASKET_MODE_TEMP;             // 0 임시 1 장바구니 2 보관

    // load이미지 버튼 표시 유무.
    public boolean isShowLoadImgBtn;

    /**
     * Used by copy, which fills every field itself.
     */
    public CalEditItem(){}

    // 첫 캘린더 데이터 만들때 사용.
    public CalEditItem(String jsonUrl, String sessionId, String goodsId, int startYear, int startMonth, int mTxtViewHeight, ResponseMakeCalendar makeCalendar) throws Exception {
        this.sessionId = sessionId;
        setsOrderCount(1);
        this.goods_id = goodsId;
        setResponseCalendarJsonUrl(new ResponseCalendarJsonUrl(jsonUrl, goodsId));
        this.start_year = startYear;
        this.start_month = startMonth;
        this.holidayTextHeight = mTxtViewHeight;
        this.title = makeCalendar.result.title;
        setPrice(makeCalendar.result);

        // Builds one CalPageDto per entry in makeCalendar.positionDataLists, passing the loop
        // index as the second argument. For example, three entries give pages built with 0, 1 and
        // 2.
        for (int i = 0; i < makeCalendar.positionDataLists.size(); i++) {
            CalPageDto pageDto = new CalPageDto(this.sessionId, i, makeCalendar, responseCalendarJsonUrl, mTxtViewHeight);
            pageArray.add(pageDto);
        }
    }

    // 새 세션 아이디와 모드로 복사본을 만든다.
    public CalEditItem copy(String sessionId, int basket) throws JSONException {
        CalEditItem item = new CalEditItem();
        item.sessionId = sessionId;
        // The flag is false, so no CalendarDB update is made for an item that has just been
        // created.
        item.setTitleWithDBUpdate(this.title, false);
        item.orderTime = this.orderTime;
        item.cart_add_order = this.cart_add_order;
        item.holidayTextHeight = this.holidayTextHeight;
        item.setsOrderCount(this.sOrderCnt);
        item.goods_id = this.goods_id;
        // The response object is shared by reference with the source, not duplicated.
        // originSessionId, oid, orderno and counter_id are not carried over, so the copy starts
        // without them.
        item.setResponseCalendarJsonUrl(this.responseCalendarJsonUrl);
        item.start_year = this.start_year;
        item.start_month = this.start_month;
        item.basketMode = basket;
        if(this.lastPositionInfo != null) {
            item.setLastPositionInfo(this.lastPositionInfo.copy());
        }else{
            item.setLastPositionInfo(null);
        }
        // The new item starts unchecked, so this only changes it when the source is checked, and
        // it never writes to the database.
        item.setIsBasketCheck(this.isBasketCheck, false);
        item.isEditFinish = this.isEditFinish;
        item.price = this.price;
        item.is_sale = this.is_sale;
        item.sale_price = this.sale_price;
        item.isShowLoadImgBtn = this.isShowLoadImgBtn;

        ArrayList<CalPageDto> mNewPageArray = new ArrayList<>();
        for(CalPageDto pageDto : this.pageArray){
            // Each page is rebound to the new session id but keeps its own page id; texts below
            // are handled the same way.
            mNewPageArray.add(pageDto.copy(sessionId, pageDto.getsPageId(), this.responseCalendarJsonUrl, this.holidayTextHeight));
        }
        item.setPageArray(mNewPageArray);

        ArrayList<CalTextDto> newTextDtoList = new ArrayList<>();
        for(CalTextDto textDto : this.calTextDtoLists){
            newTextDtoList.add(textDto.copy(sessionId, textDto.getsTextId()));
        }
        item.setmTextArray(newTextDtoList);
        return item;
    }

    // PosInfo 값이 들어 왔을때 복원 시켜준다.
    public void setLastPositionInfoJson(String posJson){
        // Empty input leaves the current info untouched. A parse failure is swallowed, so the
        // previous value also stays.
        try {
            if (!TextUtils.isEmpty(posJson)) {
                lastPositionInfo = LastPositionInfo.fromJson(posJson);
            }
        } catch (Exception e) {
        }
    }

    public void setLastPositionInfo(LastPositionInfo mPositionInfo) {
        this.lastPositionInfo = mPositionInfo;
    }

    public LastPositionInfo getLastPositionInfo() {
        // Created on first read, so callers never receive null. getLastPositionJson, by contrast,
        // checks the field itself and returns an empty string when nothing has been set.
        if (lastPositionInfo == null) {
            lastPositionInfo = new LastPositionInfo();
        }
        return lastPositionInfo;
    }

    // DB 에 넣기 위해서 mPositionInfo 를 json 으로 만든다
    public String getLastPositionJson() {
        if (lastPositionInfo != null) {
            return lastPositionInfo.toJson();
        }
        return "";
    }

    public String getJsonDataOfMonth() {
        return responseCalendarJsonUrl.getJsonDataOfMonth();
    }

    public String getJsonDataHoli() {
        return responseCalendarJsonUrl.getJsonDataHoli();
    }

    public String getJsonDataLuna() {
        return responseCalendarJsonUrl.getJsonDataLuna();
    }

    public void setResponseCalendarJsonUrl(String clmJsonData, String clhJsonData, String clyJsonData) throws JSONException {
        this.responseCalendarJsonUrl = new ResponseCalendarJsonUrl(new JSONObject(clmJsonData), new JSONObject(clhJsonData), new JSONArray(clyJsonData));

        // A default text colour is taken only when the list has at least two entries, and the
        // first entry is the one used. Otherwise the previous defaultTextFontColor is kept.
        if (this.responseCalendarJsonUrl.fontColorLists != null
                && this.responseCalendarJsonUrl.fontColorLists.arrayList != null
                && this.responseCalendarJsonUrl.fontColorLists.arrayList.size() > 1) {
            this.defaultTextFontColor = this.responseCalendarJsonUrl.fontColorLists.arrayList.get(0);
        }
    }

    public void setResponseCalendarJsonUrl(ResponseCalendarJsonUrl url) {
        this.responseCalendarJsonUrl = url;

        // Same rule as the JSON overload, but it also accepts null, which clears
        // responseCalendarJsonUrl and leaves defaultTextFontColor as it was.
        if (this.responseCalendarJsonUrl != null
                && this.responseCalendarJsonUrl.fontColorLists != null
                && this.responseCalendarJsonUrl.fontColorLists.arrayList != null
                && this.responseCalendarJsonUrl.fontColorLists.arrayList.size() > 1) {
            this.defaultTextFontColor = this.responseCalendarJsonUrl.fontColorLists.arrayList.get(0);
        }
    }


    public void setmTextArray(ArrayList<CalTextDto> mTextArray) {
        this.calTextDtoLists = mTextArray;
    }

    public ArrayList<CalTextDto> getmTextArray() {
        return calTextDtoLists;
    }


    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getBasketSessionId() {
        return originSessionId;
    }

    public void setBasketSessionId(String sessionId) {
        this.originSessionId = sessionId;
    }

    public int getsOrderCnt() {
        return sOrderCnt;
    }

    public void setsOrderCount(int sOrderCount) {
        // Zero becomes 1, and any other value, negatives included, is stored as given.
        if (sOrderCount == 0) {
            this.sOrderCnt = 1;
        } else {
            this.sOrderCnt = sOrderCount;
        }
    }


    // 0 임시 1 장바구니 2 보관
    public int getBasketMode() {
        return basketMode;
    }

    public void setBasket(int mode) {
        this.basketMode = mode;
    }

    public ArrayList<CalPageDto> getPageArray() {
        return pageArray;
    }

    public void setPageArray(ArrayList<CalPageDto> pageArray) {
        this.pageArray = pageArray;
    }

    public int getStart_year() {
        return start_year;
    }

    public void setStart_year(int start_year) {
        this.start_year = start_year;
    }

    public int getStart_month() {
        return start_month;
    }

    public void setStart_month(int start_month) {
        this.start_month = start_month;
    }

    public int getCart_add_order() {
        return cart_add_order;
    }

    public void setCart_add_order(int cart_add_order) {
        this.cart_add_order = cart_add_order;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    // 포커스 표시
    public boolean isBasketCheck() {
        return isBasketCheck;
    }

    /**
     * Nothing happens when the value is unchanged. A change writes the basketCheck column as "1"
     * or "0", but only when update is true.
     */
    public void setIsBasketCheck(boolean e, boolean update) {
        if (isBasketCheck != e) {
            isBasketCheck = e;
            if (update) {
                ContentValues cv = new ContentValues();
                cv.put("basketCheck", isBasketCheck ? "1" : "0");
                CalendarDB.getInstance().updateEditItem(this, cv);
            }
        }
    }

    public boolean isEditFinish() {
        return isEditFinish;
    }

    public void setEditFinish(boolean editFinish) {
        this.isEditFinish = editFinish;
    }

    public boolean is_sale() {
        // Any non-empty text other than "false" (ignoring case) counts as on sale, so "0" or "no"
        // would also return true.
        return !TextUtils.isEmpty(is_sale) && !is_sale.equalsIgnoreCase("false");
    }

    public float getPrice() {
        // An empty or null price gives 0. Non-numeric text makes Float.parseFloat throw
        // NumberFormatException; getSalePrice behaves the same way.
        if (!TextUtils.isEmpty(price)) {
            return Float.parseFloat(price);
        }
        return 0f;
    }

    public float getSalePrice() {
        if (!TextUtils.isEmpty(sale_price)) {
            return Float.parseFloat(sale_price);
        }
        return 0f;
    }

    // 장바구니 담긴 시간 ( unix time)
    public void setOrderTime(String time){
        // Null or empty input is stored as "", so getOrderTime does not return null after this
        // call.
        if(TextUtils.isEmpty(time)) {
            this.orderTime = "";
        }else{
            this.orderTime = time;
        }
    }

    public String getOrderTime(){
        return orderTime;
    }

    // 장바구니 or 오더 번호
    public void setOrderOid(String uid){
        this.oid = uid;
    }

    public String getOid(){
        return oid;
    }


    // ZX-_-_-_-_ 값.
    public void setOrderNo(String no){
        this.orderno = no;
    }

    public String getOrderno(){
        if(TextUtils.isEmpty(orderno)){
            return "";
        }else{
            return orderno;
        }
    }


    public String getPeriod(Activity act) {
        // Because (start_month + ADD_MONTH) % ADD_MONTH equals start_month % ADD_MONTH, a start
        // month from 1 to ADD_MONTH-1 gives end month start_month+1 in start_year+1. A start month
        // of 0 or below keeps start_year with end month 1. A start month of ADD_MONTH gives end
        // month 1 in start_year+2.
        int lastMonth = start_month + CalendarUtils.ADD_MONTH;
        int lastYear = start_year;
        int endMonth = lastMonth % CalendarUtils.ADD_MONTH + 1;
        if (lastMonth > CalendarUtils.ADD_MONTH) {
            if(lastMonth/CalendarUtils.ADD_MONTH == 1){
                lastYear = start_year + 1;
            }else{
                lastYear = start_year + 2;
            }
        }
        String year = act.getResources().getString(R.string.year);
        String month = act.getResources().getString(R.string.month);
        return start_year + year  + " " + start_month + month + " ~ " + lastYear + year + " " + endMonth + month;
    }

    // 캘린더 전체 페이지에 들어와 있는 컷의 총수
    public int getCut() {
        // Counts layouts over every page. For example, pages holding 1, 2 and 0 layouts give 3.
        int c = 0;
        for (int i = 0; i < pageArray.size(); i++) {
            CalPageDto pageDto = pageArray.get(i);
            c += pageDto.getmLayoutLists().size();
        }
        return c;
    }

    public String getPeriod_with_cut(Activity act) {
        int cut = getCut();
        return getPeriod(act) + "| " + cut + act.getResources().getString(R.string.cut);
    }

    public int getLast_month() {
        // Uses the same end-month formula as getPeriod.
        return ((start_month + CalendarUtils.ADD_MONTH) % CalendarUtils.ADD_MONTH) + 1;
    }

    public int getLast_year(){
        // Uses the same year rule as getPeriod, so the two always agree.
        int lastMonth = start_month + CalendarUtils.ADD_MONTH;
        int lastYear = start_year;
        if (lastMonth > CalendarUtils.ADD_MONTH) {
            if(lastMonth/CalendarUtils.ADD_MONTH == 1){
                lastYear = start_year + 1;
            }else{
                lastYear = start_year + 2;
            }
        }
        return lastYear;
    }

    public long getMaxDateLong(){
        // Calendar.getInstance starts from the current moment, so only year, month and day are
        // replaced. The hour, minutes and seconds of the result are those of the current time.
        int year = getLast_year();
        int month = getLast_month();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month-1);
        int maxDay = cal.getActualMaximum(Calendar.DATE);
        cal.set(Calendar.DATE, maxDay);
        return cal.getTimeInMillis();
    }

    public long getMinDateLong(){
        // As with the max date, the time of day comes from the current moment; only the year,
        // month and day 1 are set.
        int year = getStart_year();
        int month = getStart_month();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month-1);
        int maxDay = cal.getActualMaximum(Calendar.DATE);
        cal.set(Calendar.DATE, 1);
        return cal.getTimeInMillis();
    }

    public ArrayList<CalTextDto> getmCalTextArrayOfPage(CalPageDto pageDto, String pageType) {
        // Returns null for every page type except "front". For "front", it collects the texts
        // whose year and month match the page, and only when the page itself is a front page.
        if (!Objects.equals(pageType, "front")) {
            return null;
        }

        ArrayList<CalTextDto> mTextArray = new ArrayList<>();
        ArrayList<CalTextDto> mAllTextArray = getmTextArray();

        for (int i = 0; i < mAllTextArray.size(); i++) {
            CalTextDto textDto = mAllTextArray.get(i);
            if (textDto.getYear() == pageDto.getYear() && textDto.getMonth() == pageDto.getMonth() && Objects.equals(pageType, pageDto.getPageType())) {
                mTextArray.add(textDto);
            }
        }
        return mTextArray;
    }

    public CalTextPositionDto getTextPositionDto(int year, int month, String day) {
        // Expects a front page for that year and month. If getPageDto finds none, it returns null
        // and the next call throws.
        CalPageDto pageDto = getPageDto(year, month, "front");
        return pageDto.getCalPosition(CalendarUtils.getFrontDayOfDayStr(day));
    }

    public CalPageDto getPageDto(int year, int month, String pageType) {
        // Returns the first page matching year, month and type. Each page's pageType must be
        // non-null, since equals is called on it.
        for (int i = 0; i < pageArray.size(); i++) {
            CalPageDto pageDto = pageArray.get(i);
            if (pageDto.year == year && pageDto.month == month && pageDto.pageType.equals(pageType)) {
                return pageDto;
            }
        }
        return null;
    }

    public String getCounterId() {
        // Null or empty becomes "", as with getOrderOid and getOrderno.
        if (TextUtils.isEmpty(counter_id)) {
            return "";
        }
        return counter_id;
    }

    public void setCounterId(String counter_id) {
        this.counter_id = counter_id;
    }

    public CalTextDto getTextDto(int year, int month, String dayStr) {
        ArrayList<CalTextDto> textDtoArrayList = getmTextArray();
        // Matches on the day string alone, and the first match wins; year and month do not take
        // part in the search.
        for (int i = 0; i < textDtoArrayList.size(); i++) {
            CalTextDto textDto = textDtoArrayList.get(i);
            if (Objects.equals(textDto.getDayStr(), dayStr)) {
                return textDto;
            }
        }
        return null;
    }

    public String getOrderOid() {
        if (TextUtils.isEmpty(this.oid)) {
            return "";
        }
        return this.oid;
    }

    public String getOrderTimeFormat() {
        // Only the first 13 characters are parsed as milliseconds. For example, "12345678901234"
        // uses "1234567890123". Shorter text returns "", and non-digits make Long.parseLong throw.
        if (!TextUtils.isEmpty(orderTime) && orderTime.length() >= 13) {
            return DateUtil.timeToString(Long.parseLong(orderTime.substring(0, 13)), "yyyy-MM-dd HH:mm:ss");
        } else {
            return "";
        }
    }

    public void setTitleWithDBUpdate(String title, boolean update){
        // Always sets the title in memory; the title column in CalendarDB is written only when
        // update is true.
        this.title = title;
        if(update){
            ContentValues cv = new ContentValues();
            cv.put("title", title);
            CalendarDB.getInstance().updateEditItem(this, cv);
        }
    }

    // 장바구니 아이템 로드 이미지 버튼 표시 유무.
    public void setIsShowLoadImgBtn(boolean isShowLoadImgBtn){
        this.isShowLoadImgBtn = isShowLoadImgBtn;
    }

    public void setPrice(ResponseMakeCalendar.Result result){
        this.price = result.price;
        this.sale_price = result.sale_price;
        this.is_sale = result.is_sale;
    }

    public static void setPriceApi(final Context mActivity, final ArrayList<CalEditItem> calEditItemList, final SetPriceCallback callback){

        // setPriceApi_ blocks until every request answers, so it runs on its own thread here. Its
        // callback.end also runs on that thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                setPriceApi_(mActivity, calEditItemList, callback);
            }});
        thread.start();
    }

    public interface SetPriceCallback {
        public void end();
    }

    public static void setPriceApi_(final Context mActivity, final ArrayList<CalEditItem> calEditItemList, final SetPriceCallback callback){
        // One count per item; an empty list lets await return at once, so end is called
        // immediately.
        CountDownLatch countDownLatch = new CountDownLatch(calEditItemList.size());
        for (int i = 0; i < calEditItemList.size(); i++) {
            CalEditItem calEditItem = calEditItemList.get(i);
            // The requests are started on the main looper. If setPriceApi_ itself ran on the main
            // thread, await would block these posts from running, and the latch would never reach
            // zero.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    RequestMakeCalendarManager.requestMakeCalendar(mActivity, "" + calEditItem.getStart_year(), "" + calEditItem.getStart_month(), calEditItem.getGoods_id(), new RequestMakeCalendarManager.MakeCalendarCallback() {
                        @Override
                        public void makeCalendar(ResponseMakeCalendar responseMakeCalendar, String errMsg) {

                            // A null response leaves the item's prices unchanged but still counts
                            // down, so one failed request does not hold up the callback.
                            if(responseMakeCalendar != null ) {
                                ResponseMakeCalendar.Result result = responseMakeCalendar.result;
                                calEditItem.setPrice(result);
                            }
                            countDownLatch.countDown();
                        }
                    });
                }
            });
        }
        try {
            // Waits until every request has called back. An interrupt is rethrown as a
            // RuntimeException, and end is not called.
            countDownLatch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        callback.end();
    }

    /**
     * Shared by all instances. Being static, it is never part of an item's serialized form.
     */
    public static transient ArrayList<PictureDto> tempChangePicLists;

}
