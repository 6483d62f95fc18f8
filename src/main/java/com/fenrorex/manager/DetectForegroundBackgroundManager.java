/*
 * Counts the app's started activities through lifecycle callbacks it registers when built. Build
 * it once per application, because each instance registers itself and keeps its own count.
 */
package com.fenrorex.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * Registers itself for the application's activity callbacks and tells when the app comes to the
 * foreground (first activity started) or goes to the background (last activity stopped).
 */
public class DetectForegroundBackgroundManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = DetectForegroundBackgroundManager.class.getSimpleName();

    private int startedCount = 0;

    public DetectForegroundBackgroundManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++startedCount == 1) {
            Log.d(TAG, "foreground: " + activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // With two activities started the count is 2: the first stop leaves 1 and logs nothing,
        // and the second reaches 0. The positive check stops the count going below zero when an
        // activity started before registration stops. A stop caused by a configuration change
        // isn't logged as background.
        if (startedCount > 0 && --startedCount == 0 && !activity.isChangingConfigurations()) {
            Log.d(TAG, "background: " + activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
