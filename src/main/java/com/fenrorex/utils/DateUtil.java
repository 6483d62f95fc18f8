/*
 * Converts between epoch milliseconds and date strings using a caller-supplied pattern in the
 * app's locale, and parsing returns null on any exception instead of throwing.
 */
package com.fenrorex.utils;

import com.fenrorex.utils.utils.AndroidUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

    public static final String timeToString(long time, String format) {
        return new SimpleDateFormat(format, AndroidUtils.locale).format(new Date(time));
    }

    public static Date parseDate(String dateString, String format) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, AndroidUtils.locale);
            // Parsed strings are read as Seoul local time, while timeToString formats in the
            // device's default time zone.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
            return simpleDateFormat.parse(dateString);
        } catch (Exception e) {
            return null;
        }
    }

}
