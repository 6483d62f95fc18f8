/*
 * Holds one calendar page (a prologue, an epilogue, or the front or back of a month) with its
 * image layouts and stickers, built either from the server's calendar responses or by copying
 * another page. The constructor taking ResponseMakeCalendar picks this page's position entry by
 * index, then fills layouts and stickers from the calendar JSON response, using the month-keyed
 * maps for front and back pages. Only "front" pages get a CalTextPositionManager, which
 * getRectFPosition and getCalPosition query to place day text. Ids form a chain: pageId is
 * sessionId + "_" + page index, and each layout and sticker id is derived from pageId.
 */
package com.fenrorex._5_calendar.data;

import android.content.Context;
import android.text.TextUtils;

import com.fenrorex.R;
import com.fenrorex._5_calendar.network.response.ResponseCalendarJsonUrl;
import com.fenrorex._5_calendar.network.response.ResponseMakeCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

public class CalPageDto {

    private final String TAG = CalPageDto.class.getSimpleName();

    public String sessionId; // 구매 세션(날짜_시간)
    public String pageId; // 한 페이지 id, 날짜_시간_페이지번호
    /**
     * Set to 0 for prologue pages and to the made index for front, back and epilogue pages; copy
     * carries it over unchanged.
     */
    private int nPageIndex; // 현재 펼친 페이지 기준 페이지 인덱스
    public String calendarUrl;
    /**
     * Starts as "" rather than null, so the isBack/isFront/isEpilogue/isPrologue checks can call
     * equals on a page made with the no-arg constructor.
     */
    public String  pageType = ""; // 페이지 타입 (prologue, epilogue, front, back)
    public int year;
    public int month;
    /**
     * Only created for "front" pages; on any other page it stays null, and both position lookups
     * then return null.
     */
    public CalTextPositionManager calTextPositionManager;


    public ArrayList<CalLayoutDto> calLayoutDtoLists;   // 레이아웃 리스트
    public ArrayList<CalStickerDto> calStickerDtoLists; // 스티커 리스트




    // 처음 만들때
    public CalPageDto(ResponseCalendarJsonUrl responseCalendarJsonUrl,
                      int year,
                      int month,
                      String pageType, float holidayTextHeight) {
        this.calLayoutDtoLists = new ArrayList<>();
        this.calStickerDtoLists = new ArrayList<>();
        this.year = year;
        this.month = month;
        this.pageType = pageType;

        // Must follow the year and month assignments, because getMaxDay reads them to size the day
        // grid.
        if(Objects.equals(pageType, "front")) {
            calTextPositionManager = new CalTextPositionManager(responseCalendarJsonUrl, year, month, this.getMaxDay(), holidayTextHeight);
        }
    }

    /**
     * Builds an independent page under a new session and page id, copying each layout and sticker
     * through its own copy method and building a fresh text manager rather than sharing one. It
     * also changes the source page: null lists become empty lists, and items with an empty id get
     * one written back.
     */
    public CalPageDto copy(String newSessionId, String newPageId, ResponseCalendarJsonUrl responseCalendarJsonUrl, float holidayTextHeight) {
        CalPageDto maker = new CalPageDto();
        maker.sessionId = newSessionId;
        maker.pageId = newPageId;
        maker.nPageIndex = this.nPageIndex;
        maker.calendarUrl = this.calendarUrl;
        maker.pageType = this.pageType;
        maker.year = this.year;
        maker.month = this.month;
        if(Objects.equals(this.pageType, "front")) {
            maker.calTextPositionManager = new CalTextPositionManager(responseCalendarJsonUrl, this.year, this.month, this.getMaxDay(), holidayTextHeight);
        }

        long newTimeStamp = System.currentTimeMillis();

        maker.calLayoutDtoLists = new ArrayList<>();
        // A null source list is replaced on this page with an empty one, so the loop below simply
        // runs zero times.
        if(this.calLayoutDtoLists == null) {
            this.calLayoutDtoLists = new ArrayList<>();
        }
        for (int i = 0 ; i < this.calLayoutDtoLists.size() ; i++) {
            CalLayoutDto layoutdto = this.calLayoutDtoLists.get(i);
            // Example: a layout at index 2 with no id, copied to page "S_3", is given "S_3_2" on
            // the original, and the copy then receives that same id.
            if(TextUtils.isEmpty(layoutdto.getsLayoutID())) {
                layoutdto.setsLayoutID(newPageId + "_" + i);
            }
            maker.calLayoutDtoLists.add(layoutdto.copy(newSessionId, newPageId, layoutdto.getsLayoutID()));
        }
        maker.calStickerDtoLists = new ArrayList<>();
        if(this.calStickerDtoLists == null) {
            this.calStickerDtoLists = new ArrayList<>();
        }
        for (int i = 0 ; i < this.calStickerDtoLists.size() ; i++) {
            CalStickerDto stickerdto = this.calStickerDtoLists.get(i);
            if(TextUtils.isEmpty(stickerdto.getStickerId())) {
                stickerdto.setStickerId(newPageId + "_" + i);
            }
            // The copy takes this page's type, year and month, which CalStickerDto.getUrl later
            // uses to build the monthly image address.
            maker.calStickerDtoLists.add(stickerdto.copy(newSessionId, newPageId, stickerdto.getStickerId(), this.pageType, this.year, this.month));
        }

        return maker;
    }

    /** 최초에 만들때 */
    public CalPageDto(String newSessionId, int pageMadeIndex, ResponseMakeCalendar responseMakeCalendar, ResponseCalendarJsonUrl responseCalendarJsonUrl, int holidayTextHeight) {
        this.calLayoutDtoLists = new ArrayList<>();
        this.calStickerDtoLists = new ArrayList<>();
        this.sessionId = newSessionId;
        // Example: session "S" and index 3 give pageId "S_3". Both ids must be set before the add
        // methods below, because every layout and sticker copies them.
        this.pageId = newSessionId + "_" +pageMadeIndex;
        ResponseMakeCalendar.PositionData positionData = responseMakeCalendar.positionDataLists.get(pageMadeIndex);
        this.calendarUrl = positionData.url;
        this.pageType = positionData.type;
        this.year = positionData.year;
        this.month = positionData.month;

        // Prologue pages use fixed prologue images and stickers rather than a month lookup, and
        // always get page index 0 whatever pageMadeIndex is.
        if(positionData.isPrologue()) {
            this.addLayoutDtoLists(responseCalendarJsonUrl.calendarDataOfMonth.prologueImages);

            this.setnPageIndex(0);

            if(responseCalendarJsonUrl.calendarDataOfMonth.prologue_stickers != null)
                this.addStickerDtoLists(responseCalendarJsonUrl.calendarDataOfMonth.prologue_stickers);// 스티커 추가
            else
                this.calStickerDtoLists = new ArrayList<>();

        } else if( positionData.isBack() ) {
            // Back and front content is looked up by month as a string key (month 7 -> "7"). If
            // that lookup yields null, the add method leaves an empty list.
            if(responseCalendarJsonUrl.calendarDataOfMonth.backStickers != null)
                this.addStickerDtoLists(responseCalendarJsonUrl.calendarDataOfMonth.backStickers.monthStickerDataListMap.get(month+""));// 스티커 추가
            else
                this.calStickerDtoLists = new ArrayList<>();

            if(responseCalendarJsonUrl.calendarDataOfMonth.backImages != null)
                this.addLayoutDtoLists(responseCalendarJsonUrl.calendarDataOfMonth.backImages.monthImageLayoutListsMap.get(month+""));
            else
                this.calLayoutDtoLists = new ArrayList<>();

            this.setnPageIndex(pageMadeIndex);

        } else if( positionData.isFront() ) {
            if(responseCalendarJsonUrl.calendarDataOfMonth.frontStickers != null)
                this.addStickerDtoLists(responseCalendarJsonUrl.calendarDataOfMonth.frontStickers.monthStickerDataListMap.get(month+""));// 스티커 추가
            else
                this.calStickerDtoLists = new ArrayList<>();

            if(responseCalendarJsonUrl.calendarDataOfMonth.frontImages != null)
                this.addLayoutDtoLists(responseCalendarJsonUrl.calendarDataOfMonth.frontImages.monthImageLayoutListsMap.get(month+""));
            else
                this.calLayoutDtoLists = new ArrayList<>();

            this.setnPageIndex(pageMadeIndex);
        }

        // Checked outside the else-if chain. The epilogue stickers are passed even when null,
        // because addStickerDtoLists turns null into an empty list.
        if(positionData.isEpilogue()) {
            this.addStickerDtoLists(responseCalendarJsonUrl.calendarDataOfMonth.epilogue_stickers);// 스티커 추가
            this.addLayoutDtoLists(responseCalendarJsonUrl.calendarDataOfMonth.epilogueImages);
            this.setnPageIndex(pageMadeIndex);
        }

        if(Objects.equals(positionData.type, "front")) {
            calTextPositionManager = new CalTextPositionManager(responseCalendarJsonUrl, year, month, this.getMaxDay(), holidayTextHeight);
        }
    }

    /**
     * Replaces rather than appends to the layout list, making one CalLayoutDto per image with its
     * index as the layout id ("0", "1", ...). Null input leaves an empty list.
     */
    public void addLayoutDtoLists(ResponseCalendarJsonUrl.CalendarDataOfMonth.ImageDataList imageDataList) {
        calLayoutDtoLists = new ArrayList<>();
        if(imageDataList != null) {
            ArrayList<ResponseCalendarJsonUrl.CalendarDataOfMonth.ImageDataList.ImageData> imageDataLists = imageDataList.imageDataLists;
            for (int i = 0; i < imageDataLists.size(); i++) {
                ResponseCalendarJsonUrl.CalendarDataOfMonth.ImageDataList.ImageData imageData = imageDataLists.get(i);

                CalLayoutDto caldto = new CalLayoutDto(this.sessionId, this.pageId, i + "", -1, -1, -1, imageData);
                calLayoutDtoLists.add(caldto);
            }
        }
    }
    /**
     * Like addLayoutDtoLists, but each sticker also takes pageType, year and month, so those must
     * be set before this is called. CalStickerDto prefixes the index with pageId, e.g. "S_3_0".
     */
    private void addStickerDtoLists(ResponseCalendarJsonUrl.CalendarDataOfMonth.StickerDataList stickerDataList) {
        calStickerDtoLists = new ArrayList<>();
        if(stickerDataList != null) {
            ArrayList<ResponseCalendarJsonUrl.CalendarDataOfMonth.StickerDataList.StickerData> imageDataLists = stickerDataList.imageDataLists;
            for (int i = 0; i < imageDataLists.size(); i++) {
                ResponseCalendarJsonUrl.CalendarDataOfMonth.StickerDataList.StickerData stickerData = imageDataLists.get(i);

                CalStickerDto caldto = new CalStickerDto(this.sessionId, this.pageId, i + "", this.pageType, this.year, this.month, stickerData);
                calStickerDtoLists.add(caldto);
            }
        }
    }
    public ArrayList<CalLayoutDto> getmLayoutLists() {
        return calLayoutDtoLists;
    }

    /**
     * Front and back titles read year value, year resource, a space, month value, month resource,
     * then the side label. Any type that is not prologue, epilogue or front, including "", gets
     * the back title.
     */
    public String getMonthTitle(Context context) {
        if(isPrologue()) {
            return context.getResources().getString(R.string.prologue);
        } else if(isEpilogue()) {
            return context.getResources().getString(R.string.epilogue);
        } else if(isFront()) {
            String year = context.getResources().getString(R.string.year);
            String month = context.getResources().getString(R.string.month);
            String front = context.getResources().getString(R.string.front);

            String title = this.year + year + " " + this.month + month;
            title += " " + front;
            return title;
        } else {
            String year = context.getResources().getString(R.string.year);
            String month = context.getResources().getString(R.string.month);

            String title = this.year + year + " " + this.month + month;
            title += " " + context.getResources().getString(R.string.back);
            return title;
        }
    }

    /**
     * All four checks need a non-null pageType; a null set through setPageType makes equals throw.
     */
    public boolean isBack() {
        return pageType.equals("back");
    }
    public boolean isFront() {
        return pageType.equals("front");
    }
    public boolean isEpilogue() {
        return pageType.equals("epilogue");
    }
    public boolean isPrologue() {
        return pageType.equals("prologue");
    }

    /**
     * Stores the caller's list itself, so the caller's later changes to that list show on this
     * page.
     */
    public void setmLayoutArray(ArrayList<CalLayoutDto> layoutDtoArray) {
        calLayoutDtoLists = layoutDtoArray;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public String getSessionId() {
        return this.sessionId;
    }
    public void setsPageId(String pageId) {
        this.pageId = pageId;
    }
    public String getsPageId() {
        return this.pageId;
    }
    public void setnPageIndex(int pageIndex) {
        this.nPageIndex = pageIndex;
    }
    public int getnPageIndex() {
        return this.nPageIndex;
    }

    public CalPageDto() { }

    public String getCalendarUrl() {
        return calendarUrl;
    }

    public void setCalendarUrl(String calendarUrl) {
        this.calendarUrl = calendarUrl;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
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

    public int getMaxDay() {
        Calendar cal = Calendar.getInstance();
        // 현재 날짜가 대상 월의 마지막 날보다 크면 다음 달로 넘어가므로 1일로 맞춤
        cal.set(java.util.Calendar.DAY_OF_MONTH, 1);
        cal.set(java.util.Calendar.YEAR, this.year);
        // Calendar.MONTH is zero-based, so months 1..12 map to 0..11; for example, month 2 of a
        // leap year makes the next line return 29.
        cal.set(java.util.Calendar.MONTH, this.month - 1);
        return cal.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * Linear search returning the first entry whose year, month and day string all match. Days are
     * compared as strings, so "5" and "05" do not match. Returns null when there is no manager, no
     * list or no match.
     */
    public CalTextPositionDto getRectFPosition(int year, int month, String day) {
        if(calTextPositionManager != null) {
            if(this.calTextPositionManager.calTextPositionDtoLists != null) {

                ArrayList<CalTextPositionDto> calTextPositionDtoLists = this.calTextPositionManager.calTextPositionDtoLists;

                for (int i = 0; i < calTextPositionDtoLists.size(); i++) {
                    CalTextPositionDto calTextPositionDto = calTextPositionDtoLists.get(i);

                    if (calTextPositionDto.getYear() == year) {
                        if (calTextPositionDto.getMonth() == month) {
                            if (Objects.equals(calTextPositionDto.getDayStr(), day)) {
                                return calTextPositionDto;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }


    /** 해당 일의 캘린더 위치 */
    public CalTextPositionDto getCalPosition(int day) {
        // Maps a day of the month to a grid row and column. DAY_OF_WEEK runs from Sunday = 1 to
        // Saturday = 7, so column 0 is Sunday.
        if(calTextPositionManager != null) {
            if (calTextPositionManager.calTextPositionDtoLists != null && calTextPositionManager.calTextPositionDtoLists.size() != 0) {
                Calendar cal = Calendar.getInstance();
                cal.set(year, (month - 1), 1);
                int dayOfWeek = cal.get(java.util.Calendar.DAY_OF_WEEK);
                // Example: a month starting on Wednesday (4), day 10: 10+4-2 = 12, giving row 1
                // and column 5 (Friday). Day 1 of a month starting on Sunday gives 0, which is row
                // 0, column 0.
                int weekPosition = (day + dayOfWeek - 2) / 7;
                // A sixth calendar row is folded into row 4. Example: a month starting on Saturday
                // (7), day 31: 36/7 = 5 is clamped to 4, and the column is 36%7 = 1.
                if (weekPosition > 4)
                    weekPosition = 4;
                int dayPosition = (day + dayOfWeek - 2) % 7;
                return calTextPositionManager.getCalTextPosition(weekPosition, dayPosition);
            }
        }
        return null;
    }

    public void setmStickerArray(ArrayList<CalStickerDto> stickerDtoArray) {
        calStickerDtoLists = stickerDtoArray;
    }

    /**
     * Never returns null. When the list is null, the fresh empty list returned is not stored on
     * the page, so anything added to it is lost.
     */
    public ArrayList<CalStickerDto> getmStickerLists() {
        if(calStickerDtoLists == null)
            return new ArrayList<>();
        return calStickerDtoLists;
    }

}
