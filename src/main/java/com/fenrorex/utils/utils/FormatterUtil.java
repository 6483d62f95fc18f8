/*
 * Converts EXIF-style "yyyy:MM:dd HH:mm:ss" text and XMP text, whose first ten characters are
 * "yyyy-MM-dd", into epoch milliseconds in the default time zone, and groups numbers with a
 * "#,###,###" pattern. The date parsers return 0 rather than throwing when the failures they catch
 * occur. Nothing is stored between calls, because each method builds its own formatter.
 */
package com.fenrorex.utils.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatterUtil {
    private static final String TAG = FormatterUtil.class.getSimpleName();

    public FormatterUtil(){}

    //exif 날짜 strin -> Mill
    public static long ExifDateToMill(String date) {
        // Uses the default locale, unlike exifDateToMill, and millisecond stays 0 when parse
        // throws ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        long millisecond = 0;

        try {
            Date d = sdf.parse(date);

            millisecond = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return millisecond;

    }

    /**
     * Groups digits in threes, so 1234567 becomes "1,234,567", with the separator taken from the
     * default locale.
     */
    public static String commaSetting(int number) {

        DecimalFormat formatter = new DecimalFormat("#,###,###");

        String result = formatter.format(number);


        return result;
    }

    public static String CommaSettingFloat(String number) {

        DecimalFormat formatter = new DecimalFormat("#,###,###");
        if(number==null || number.equalsIgnoreCase("")){
            return "";
        }
        // Rounds to a whole number, so "1234.56" gives "1,235". Text that is not a number throws
        // NumberFormatException.
        String result = formatter.format(Float.valueOf(number));


        return result;
    }


    public String commaSetting(String numString) {
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String result = "";
        // The int cast truncates instead of rounding, so "1234.9" gives "1,234". Null or empty
        // input gives an empty string.
        if (!TextUtils.isEmpty(numString))
            result = formatter.format((int) Float.parseFloat(numString));

        return result;
    }


    public static Date MillToDate(long milliSecond) {
        Date date = new Date();
        date.setTime(milliSecond);

        return date;
    }

    /**
     * 앞의 10글자(yyyy-MM-dd)만 잘라서 밀리세컨드로 변환
     * @param xmpDate 원본 날짜
     * @return 밀리세컨드, 변환 실패 시 0
     */
    public long xmpDateToMill(String xmpDate) {

        try {
            if (xmpDate != null && xmpDate.length() >= 10) {
                // Only the date part is kept, so any time or zone suffix is ignored and the result
                // is local midnight. Null input or input shorter than ten characters returns 0.
                xmpDate = xmpDate.substring(0, 10);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", AndroidUtils.locale);
                Date date = sdf.parse(xmpDate);

                if (date != null)
                    return date.getTime();
            }

        } catch (Exception e) {

        }

        return 0;
    }

    public long exifDateToMill(String date) {

        // 문자형 날짜를 Date형으로 파싱
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", AndroidUtils.locale);
        long millisecond;

        try {
            Date d = sdf.parse(date);

            if(d != null) {
                millisecond = d.getTime();

                return millisecond;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Same steps and result as xmpDateToMill.
     */
    public long XmpDateToMill(String xmpDate) {
        try {
            if (xmpDate != null && xmpDate.length() >= 10) {
                xmpDate = xmpDate.substring(0, 10);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", AndroidUtils.locale);
                Date date = sdf.parse(xmpDate);

                if(date != null) {
                    return date.getTime();
                }
            }

        } catch (Exception e) {

        }
        return 0;
    }


}
