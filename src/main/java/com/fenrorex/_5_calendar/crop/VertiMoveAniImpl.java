/*
 * Moves one target view vertically by animating its TRANSLATION_Y with an ObjectAnimator. onMoveY
 * with a non-zero duration flags the owning layout's isAdjustTargetView and creates a fresh
 * animator. With zero duration it reuses the current animator to jump instantly. cancel stops only
 * the current animator.
 */
package com.fenrorex._5_calendar.crop;

import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;

public class VertiMoveAniImpl {
    private String TAG = VertiMoveAniImpl.class.getSimpleName();

    private CalendarCustomFrameLayout mCalendarCustomFrameLayout;

    private final View target;
    private ObjectAnimator objAniY;

    VertiMoveAniImpl(
            CalendarCustomFrameLayout calendarCustomFrameLayout,
            View defaultTarget
    ) {
        this.mCalendarCustomFrameLayout = calendarCustomFrameLayout;

        objAniY = new ObjectAnimator();
        objAniY.setProperty(View.TRANSLATION_Y);
        target = defaultTarget;
        objAniY.setTarget(target);
    }

    public void cancel() {
        objAniY.cancel();
    }


    /**
     * The single value animates from the current translationY to toDy. A zero duration sets it
     * immediately; for example, toDy -30 puts translationY at -30 at once. A non-zero duration
     * replaces objAniY, so an earlier animator is no longer reachable through cancel.
     */
    public void onMoveY(float toDy, long durationY) {

        Log.d(TAG, "_onMoveY durationY:" + durationY);

        if (durationY != 0) {
            mCalendarCustomFrameLayout.isAdjustTargetView = true;
            objAniY = new ObjectAnimator();
            objAniY.setProperty(View.TRANSLATION_Y);
            objAniY.setTarget(target);
        }

        objAniY.setDuration(durationY);
        objAniY.setFloatValues(toDy);
        objAniY.start();
    }
}
