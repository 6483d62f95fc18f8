/*
 * Returns SizeUtilsNew.getScreenSize for the activity, so both classes report the same Point.
 */
package com.fenrorex.utils.size;

import android.app.Activity;
import android.graphics.Point;

/**
 * Screen size in pixels for the current orientation; the same as SizeUtilsNew.getScreenSize.
 */
public class SizeUtil {

    public static Point getScreenSize(Activity activity) {
        return SizeUtilsNew.getScreenSize(activity);
    }
}
