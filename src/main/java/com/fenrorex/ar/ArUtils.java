/*
 * Holds ARCore helpers. showBtnAr hides the given AR button, and isArAble decides whether a live
 * activity may continue, based on a reported ARCore availability.
 */
package com.fenrorex.ar;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.ar.core.ArCoreApk;

public class ArUtils {

    public interface CheckArEnd {
        void checkAr(String result);
    }

    public static void showBtnAr(View btnAr, Context context, Activity activity, CheckArEnd callback) {
        btnAr.setVisibility(View.GONE);
    }

    private static boolean isArAble(Activity activity, ArCoreApk.Availability availability) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        // Unknown or check pending means we should not yet continue
        if (availability == null)
            return false;

        boolean supported = availability.isSupported();
        boolean unknown = availability.isUnknown();
        boolean unsupported = availability.isUnsupported();
        // Returns true only for a value that reports supported and is neither unknown nor
        // unsupported, after the activity checks above have passed.
        return supported && !unknown && !unsupported;
    }
}
