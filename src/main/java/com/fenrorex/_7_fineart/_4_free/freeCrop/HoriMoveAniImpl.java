/*
 * Moves the image view horizontally by setting TRANSLATION_X to an absolute value, either at once
 * or animated over a duration.
 */
package com.fenrorex._7_fineart._4_free.freeCrop;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;

import javax.annotation.Nullable;

public class HoriMoveAniImpl{
    /**
     * Public because the layout reads its target to reach the image view.
     */
    public ObjectAnimator objAniX=null;

    private String TAG = "HoriMoveAniImpl";

    private final View target;
    private final FreeCustomFrameLayout mCustomFrameLayout;

    HoriMoveAniImpl(FreeCustomFrameLayout offsetCustomFrameLayout, View target) {
        this.mCustomFrameLayout = offsetCustomFrameLayout;
        this.target = target;
        objAniX = new ObjectAnimator();
        objAniX.setProperty(View.TRANSLATION_X);
        objAniX.setTarget(target);
    }

    public void cancel() {
        objAniX.cancel();
    }

    /**
     * A nonzero duration builds a new animator, attaches the optional update listener and marks
     * the layout busy; zero reuses the current animator and jumps at once. With a single value,
     * the animation starts from the current translation.
     */
    public void onMoveX(float toX, long durationX, @Nullable ValueAnimator.AnimatorUpdateListener updateListener) {
        if(durationX != 0) {
            mCustomFrameLayout.isAdjustTargetView = true;

            objAniX = new ObjectAnimator();
            objAniX.setProperty(View.TRANSLATION_X);
            objAniX.setTarget(target);

            if(updateListener != null)
                objAniX.addUpdateListener(updateListener);
        }

        Log.d(TAG, "_onMoveX durationX:"+durationX);
        objAniX.setDuration(durationX);
        objAniX.setFloatValues(toX);
        objAniX.start();
    }
}
