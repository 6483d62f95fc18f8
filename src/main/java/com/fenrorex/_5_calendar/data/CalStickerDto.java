/*
 * Holds one sticker placed on a calendar page: its ids, image address and bounding rectangle, kept
 * as a "left,top,right,bottom" string. Rectangles go in through either setRectF overload and come
 * back out through getRectF. setRectFDownload resizes the rectangle to the real bitmap size loaded
 * with Glide. getUrl returns the stored address for prologue and epilogue stickers and builds a
 * year-and-month file name for the other page types.
 */
package com.fenrorex._5_calendar.data;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.fenrorex._5_calendar.network.response.ResponseCalendarJsonUrl;

import java.util.concurrent.ExecutionException;

public class CalStickerDto {
    private String TAG = CalStickerDto.class.getSimpleName();

    public String sessionId;    // 구매 세션(날짜_시간)
    public String pageId;       // 한 페이지 id, 날짜_시간_페이지번호
    public String stickerId;    // 스티커 id, 날짜_시간_페이지번호_현재페이지내스티커인덱스
    public String rectStr = "0,0,0,0"; // rect는 왼쪽, 위, 오른쪽, 아래 순, ex. 0,0,100,100
    public String url;          // 스티커 주소
    public String pageType;     // 페이지 타입
    public int year;
    public int month;


    public CalStickerDto() {
    }

    /**
     * The rectangle passes through setRectF, so the copy keeps only the first four fields. The
     * page type, year and month come from the caller rather than from this sticker.
     */
    public CalStickerDto copy(String newSessionId, String newPageId, String newStickerId, String pageType, int year, int month) {
        CalStickerDto maker = new CalStickerDto();

        maker.sessionId = newSessionId;
        maker.pageId = newPageId;
        maker.stickerId = newStickerId;
        maker.setRectF(this.rectStr);
        maker.url = this.url;
        maker.pageType = pageType;
        maker.year = year;
        maker.month = month;

        return maker;
    }

    public CalStickerDto(String newSessionId, String newPageId, String stickerId, String pageType, int year, int month, ResponseCalendarJsonUrl.CalendarDataOfMonth.StickerDataList.StickerData stickerData) {
        this.sessionId = newSessionId;
        this.pageId = newPageId;
        // The id given here is only the in-page index; it is prefixed with the page id, e.g. "S_3"
        // and "0" give "S_3_0".
        this.stickerId = newPageId + "_" + stickerId;
        this.pageType = pageType;
        this.year = year;
        this.month = month;
        this.url = stickerData.img_url;

        this.setRectF(stickerData.rectF);
    }


    public void setRectF(String rectStr) {
        // Keeps only the first four comma-separated fields, e.g. "1,2,3,4,5" becomes "1,2,3,4".
        // Fewer than four fields reset it to "0,0,0,0". Null input makes split throw.
        String[] splitStr = rectStr.split(",");
        if(splitStr.length > 3) {
            this.rectStr = splitStr[0] + "," + splitStr[1] + "," + splitStr[2] + "," + splitStr[3];
        } else
            this.rectStr = "0,0,0,0";
    }

    /**
     * Blocks the calling thread until Glide returns the bitmap. Keeps the left and top edges and
     * sets the width and height to the bitmap's pixels; for example, "10,20,50,60" with a 100x40
     * image becomes "10.0,20.0,110.0,60.0".
     */
    public void setRectFDownload(Activity context)  throws ExecutionException, InterruptedException {
        RectF rectOld = getRectF();
        FutureTarget<Bitmap> futureTarget = Glide
                .with(context)
                .asBitmap()
                .load(getUrl())
                .submit();
        Bitmap tempbitmap = futureTarget.get();
        int img_width = tempbitmap.getWidth();
        int img_height = tempbitmap.getHeight();

        RectF img_RectF = new RectF(rectOld.left, rectOld.top, rectOld.left + img_width, rectOld.top + img_height);

        setRectF(img_RectF);
    }

    public void setRectF(RectF rectF) {
        if(rectF != null)
            this.rectStr = rectF.left + "," + rectF.top + "," + rectF.right + "," + rectF.bottom;
        else
            this.rectStr = "0,0,0,0";
    }

    public String getRectFStr() {
        if(TextUtils.isEmpty(this.rectStr))
            return "0,0,0,0";
        return this.rectStr;
    }

    public RectF getRectF() {
        if(this.rectStr != null) {
            String[] rectStr = this.rectStr.split(",");
            // Throws NumberFormatException on a non-numeric field, and an index error if rectStr,
            // a public field, was set to fewer than four fields.
            float rect_left = Float.parseFloat(rectStr[0]);
            float rect_top = Float.parseFloat(rectStr[1]);
            float rect_right = Float.parseFloat(rectStr[2]);
            float rect_bottom = Float.parseFloat(rectStr[3]);
            return new RectF(rect_left, rect_top, rect_right, rect_bottom);
        }
        return null;
    }

    public String getStickerId() {
        return stickerId;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public String getUrl() {
        if(TextUtils.isEmpty(pageType))
            Log.d(TAG, "");

        // A null pageType throws here; the empty check above only logs.
        if(pageType.equals("prologue") || pageType.equals("epilogue"))
            return url;

        // Builds url + last two digits of the year + two-digit month + ".png". Example: month 3
        // gives "03", so a year ending in 24 yields url + "2403.png". The year part is not padded,
        // so a year ending in 05 gives "503.png".
        int year2 = year%100;
        String month = this.month + "";
        if(this.month < 10)
            month = "0" + month;

        String yearMonth = year2 + month;
        return url + yearMonth + ".png";
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
