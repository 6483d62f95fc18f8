/*
 * Resolves a color and a drawable by resource id. Despite the set prefix, both only read, and the
 * drawable is resolved through the context's current theme.
 */
package com.fenrorex.utils.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class ResourceUtil {


    public static int setColorId(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable setDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId, context.getTheme());
    }
}
