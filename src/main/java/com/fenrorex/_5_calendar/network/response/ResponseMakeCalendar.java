/*
 * Builds the ordered page list for a calendar from a server reply. setImageUrlData must run after
 * result is filled, and each call rebuilds positionDataLists from scratch. The list holds a
 * prologue page, then a back page and a front page for each of fourteen consecutive months, then
 * an epilogue page. Each page's image URL is result.base_img_url plus a file name made from its
 * year and month. makeInner appends each month's pair and returns the last position it used, which
 * becomes the next call's starting position.
 */
package com.fenrorex._5_calendar.network.response;

import android.util.Log;

import java.util.ArrayList;
import java.util.Objects;

public class ResponseMakeCalendar {

    private String TAG = "ResponseMakeCalendar";

    /**
     * Must be set before setImageUrlData, because every URL starts from result.base_img_url; a
     * null result makes that call throw NullPointerException.
     */
    public Result result;
    public String msg;
    public String rtncode;

    /**
     * Stays null until setImageUrlData runs, and is replaced by each call. Its entries are in
     * position order with no gaps: prologue 0, the back/front pairs 1 to 28, then the epilogue at
     * 29, for 30 entries in all.
     */
    public ArrayList<PositionData> positionDataLists;
    private ArrayList<String> frontUrlLists;
    private ArrayList<String> backUrlLists;
    private String prologueUrl;
    private String epilogueUrl;

    /**
     * Worked trace: the prologue goes in at 0. makeInner for the start month adds back 1 and front
     * 2 and returns 2. Thirteen more calls each add 2, giving 28, so the epilogue lands at 29.
     * goodsId is passed along to makeInner without being read.
     */
    public void setImageUrlData(int startYear, int startMonth, int goodsId) {
        positionDataLists = new ArrayList<>();
        frontUrlLists = new ArrayList<>();
        backUrlLists = new ArrayList<>();

        // prologue
        prologueUrl = result.base_img_url + "/bg_0_0.png";
        PositionData data = new PositionData(0, 0, 0, prologueUrl, "prologue");
        positionDataLists.add(data);

        int afterYear = startYear;
        int afterMonth = startMonth;
        Log.d(TAG, "");
        Log.d(TAG, "startYear: " + startYear + " startMonth: " + startMonth + " afterYear: " + afterYear + " afterMonth: " + afterMonth);

        int position = 0;

        int tempPosition = makeInner(goodsId, startYear, startMonth, position);

        // Thirteen steps after the start month give fourteen months in all. Month 12 rolls over to
        // month 1 of the next year, so startMonth 11 yields months 11, 12, 1, 2 and onward, with
        // the year rising once.
        for (int i = 0; i < 13; i++) {
            afterMonth = afterMonth + 1;
            if (afterMonth > 12) {
                afterMonth = 1; // month 1월부터 다시 시작
                afterYear = afterYear + 1;
            }
            tempPosition = makeInner(goodsId, afterYear, afterMonth, tempPosition);
        }

        // epilogue
        epilogueUrl = result.base_img_url + "/bg_13_0.png";
        // tempPosition is the last front's position (28), so the epilogue always directly follows
        // the last pair.
        PositionData dataEpilogue = new PositionData(tempPosition + 1, 0, 0, epilogueUrl, "epilogue");
        positionDataLists.add(dataEpilogue);
    }

    /**
     * Appends the back page at position+1 and then the front page at position+2, in that order,
     * and also records both URLs in their side lists. It returns position+2, which the caller
     * passes back in so that pairs never overlap. For example, position 4 produces back 5 and
     * front 6 and returns 6.
     */
    private int makeInner(int goodsId, int afterYear, int afterMonth, int position){
        String backUrl = result.base_img_url + "/bg_" + afterYear + "_" + afterMonth + "_1.png";
        backUrlLists.add(backUrl);
        Log.d(TAG, "!@# " + "back" + " year:" + afterYear + " \tmonth:" + afterMonth );
        PositionData back = new PositionData(position + 1, afterYear, afterMonth, backUrl, "back");
        positionDataLists.add(back);

        String url = result.base_img_url + "/bg_" + afterYear + "_" + afterMonth + "_0.png";
        frontUrlLists.add(url);

        int nextPosition = position + 2;


        Log.d(TAG, "!@# " + "front" + " year:" + afterYear + " \tmonth:" + afterMonth );
        PositionData front = new PositionData(nextPosition, afterYear, afterMonth, url, "front");
        positionDataLists.add(front);

        return nextPosition;
    }


    /**
     * Immutable page entry. Prologue and epilogue carry year 0 and month 0. The is* checks compare
     * type by string equality and tolerate a null type.
     */
    public class PositionData {
        public final int year;
        public final int month;
        public final String url;
        public final String type;
        public final int position;

        public PositionData(int position, int year, int month, String url, String type) {

            this.position = position;
            this.year = year;
            this.month = month;

            this.url = url;
            this.type = type;
        }

        public boolean isBack() {
            return Objects.equals(type, "back");
        }

        public boolean isFront() {
            return Objects.equals(type, "front");
        }

        public boolean isPrologue() {
            return Objects.equals(type, "prologue");
        }

        public boolean isEpilogue() {
            return Objects.equals(type, "epilogue");
        }

    }

    public class Result {
        public String goods_id;
        public String cal_host;
        public String cal_uniqid;
        public String upload_img_url;
        public String upload_url;
        public String upload_json_url;
        public String base_img_url;
        public String price_pop_url;
        public String json_url;
        public String upload_index_url;
        public String stamp_list_url;
        public String success_url;
        public String title;
        public String is_sale;
        public String price;
        public String sale_price;
        public String prologue_cnt;
        public String page_cnt;
        public String apilogue_cnt;
        public String start_year;
        public String start_month;

    }
}
