/*
 * Animates a view's vertical translation for the free-crop layout with an ObjectAnimator bound to
 * View.TRANSLATION_Y. Both move methods raise the layout's isAdjustTargetView flag for non-zero
 * durations and never clear it. onMoveY also replaces the animator for animated moves so that an
 * update listener can be attached, and cancel() stops whichever animator is held at that moment.
 */
package com.fenrorex._7_fineart._4_free.freeCrop;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;

import javax.annotation.Nullable;

public class VertiMoveAniImpl {

    private String TAG = "VertiMoveAniImpl";
    private ObjectAnimator objAniY;

    private FreeCustomFrameLayout mCustomFrameLayout;
    private final View target;

    VertiMoveAniImpl(FreeCustomFrameLayout customFrameLayout,View targetView) {
        this.mCustomFrameLayout = customFrameLayout;
        objAniY = new ObjectAnimator();
        objAniY.setProperty(View.TRANSLATION_Y);
        this.target = targetView;
        objAniY.setTarget(target);
    }

    public void move(float y, long durationY ) {
        if (durationY != 0) {
            mCustomFrameLayout.isAdjustTargetView = true;
        }

        if ((View) objAniY.getTarget() != null) {
            // A null interpolator makes ValueAnimator fall back to linear timing, and a single
            // float value animates from the view's current translationY to y.
            objAniY.setInterpolator(null);
            objAniY.setDuration(durationY);
            objAniY.setFloatValues(y);
            objAniY.start();
        }
    }

    public void cancel() {
        objAniY.cancel();
    }


    public void onMoveY(float y, long durationY, @Nullable ValueAnimator.AnimatorUpdateListener listener) {

        Log.d(TAG, "_onMoveY durationY:" + durationY);
        // With durationY 0 the held animator is reused, so any listener added earlier stays
        // attached.
        if (durationY != 0) {
            mCustomFrameLayout.isAdjustTargetView = true;
            // Replace the animator with a fresh instance before an animated move
            objAniY = new ObjectAnimator();
            objAniY.setProperty(View.TRANSLATION_Y);
            objAniY.setTarget(target);
            if (listener != null) {
                objAniY.addUpdateListener(listener);
            }
        }
        objAniY.setDuration(durationY);
        objAniY.setFloatValues(y);
        objAniY.start();
    }
}
