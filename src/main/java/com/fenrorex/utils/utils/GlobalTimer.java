/*
 * Schedules a task that logs the upload host from ZXPreferences every 700 ms, starting at once.
 * Each call starts another Timer whose reference is not kept.
 */
package com.fenrorex.utils.utils;

import android.util.Log;

import com.fenrorex.ZXPreferences;

import java.util.Timer;
import java.util.TimerTask;

public class GlobalTimer {

    public static void varObserver() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Log.d("CURRENT HOST", ZXPreferences.getInstance().getUploadHost());
            }
        };

        Timer timer = new Timer();
        timer.schedule(task, 0, 700);
    }
}
