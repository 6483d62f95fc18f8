/*
 * Slides a target view horizontally by animating its translationX with an ObjectAnimator, and
 * flags the given PhotoCustomFrameLayout while a timed move runs.
 */
package com.fenrorex._1_cart.crop;

import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;

public class PhotoHoriMoveAniImpl {
    private String TAG = "PhotoHoriMoveAniImpl";
    private final PhotoCustomFrameLayout mPhotoCustomFrameLayout;
    private final View target;

    public ObjectAnimator objAniX;

    PhotoHoriMoveAniImpl(PhotoCustomFrameLayout photoCustomFrameLayout, View target) {
        mPhotoCustomFrameLayout = photoCustomFrameLayout;
        this.target = target;

        objAniX = new ObjectAnimator();
        objAniX.setProperty(View.TRANSLATION_X);
        objAniX.setTarget(target);
    }

    /**
     * Stops only the animator currently held in objAniX.
     */
    public void cancel() {
        objAniX.cancel();
    }

    /**
     * A non-zero duration marks the layout as adjusting and starts a fresh animator, while zero
     * reuses the current one. Given one value, the animator runs from the current translationX to
     * translationX.
     */
    public void onMoveX(float translationX, long durationX) {
        if (durationX != 0) {
            mPhotoCustomFrameLayout.isAdjustTargetView = true;
            objAniX = new ObjectAnimator();
            objAniX.setProperty(View.TRANSLATION_X);
            objAniX.setTarget(target);
        }

        Log.d(TAG, "_onMoveX durationX:" + durationX);
        objAniX.setDuration(durationX);
        objAniX.setFloatValues(translationX);
        objAniX.start();
    }
}
