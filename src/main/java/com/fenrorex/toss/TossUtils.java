/*
 * isTossInstalled asks the package manager for a launch intent of the TOSS_PACKAGE_NAME package.
 * goToPlayStore opens that package's store page through a market: link.
 */
package com.fenrorex.toss;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Checks for the Toss payment app that "supertoss" payment URLs open, and sends the user to the
 * store when it is not installed.
 */
public class TossUtils {
    public static final String TOSS_PACKAGE_NAME = "viva.republica.toss";

    public static boolean isTossInstalled(Activity activity) {
        return activity.getPackageManager().getLaunchIntentForPackage(TOSS_PACKAGE_NAME) != null;
    }

    public static void goToPlayStore(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + TOSS_PACKAGE_NAME)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
