/*
 * Reports failure to the callback at once, on the calling thread, and never calls success. A null
 * callback is ignored.
 */
package com.fenrorex._5_calendar.calendarutil;

/**
 * Request for the public holidays and anniversaries of the calendar. The app has no source of its
 * own for them: each calendar brings its holidays in its own JSON (holi_dates, luna_dates), so
 * this request always reports failure.
 */
public class AnniversaryInfo {

    public interface GetAnniversaryJsonCallback {
        void success();

        void fail();
    }

    public static void getAnniversaryJson(GetAnniversaryJsonCallback callback) {
        if (callback != null) callback.fail();
    }
}
