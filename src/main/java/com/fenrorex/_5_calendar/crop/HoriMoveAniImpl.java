/*
 * Moves one target view horizontally by animating its TRANSLATION_X with an ObjectAnimator.
 * onMoveX with a non-zero duration marks the owning layout's isAdjustTargetView and builds a fresh
 * animator. With zero duration it reuses the current animator to jump in place. cancel stops
 * whichever animator is current.
 */
package com.fenrorex._5_calendar.crop;

import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;

public class HoriMoveAniImpl {
    private String TAG = HoriMoveAniImpl.class.getSimpleName();

    public ObjectAnimator objAniX;
    private final CalendarCustomFrameLayout mCalendarCustomFrameLayout;
    private final View target;

    HoriMoveAniImpl(
            CalendarCustomFrameLayout calendarCustomFrameLayout,
            View defaultTarget
    ) {
        mCalendarCustomFrameLayout = calendarCustomFrameLayout;
        target = defaultTarget;

        objAniX = new ObjectAnimator();
        objAniX.setProperty(View.TRANSLATION_X);
        objAniX.setTarget(target);
    }

    public void cancel() {
        objAniX.cancel();
    }

    /**
     * The single value makes the animator run from the view's current translationX to toDx. For
     * example, durationX 0 with toDx 40 sets translationX to 40 at once. Any non-zero duration
     * replaces objAniX, so a cancel issued later reaches only the newest animator.
     */
    public void onMoveX(float toDx, long durationX) {
        if (durationX != 0) {
            mCalendarCustomFrameLayout.isAdjustTargetView = true;
            objAniX = new ObjectAnimator();
            objAniX.setProperty(View.TRANSLATION_X);
            objAniX.setTarget(target);
        }
        Log.d(TAG, "_onMoveX durationX:" + durationX);
        objAniX.setDuration(durationX);
        objAniX.setFloatValues(toDx);
        objAniX.start();
    }
}
