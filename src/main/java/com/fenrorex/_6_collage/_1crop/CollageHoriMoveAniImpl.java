/*
 * Moves the photo view horizontally by animating its TRANSLATION_X to an absolute value;
 * CollageCustomFrameLayout.onMoved_ calls onMoveX and also reads objAniX's target.
 */
package com.fenrorex._6_collage._1crop;

import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;

/**
 * Define animator of {@link #objAniX}
 * and define how to update its properties.
 */
public class CollageHoriMoveAniImpl {
    private String TAG = CollageHoriMoveAniImpl.class.getSimpleName();


    private final View target;
    private final CollageCustomFrameLayout mCustomFrameLayout;

    /**
     * X축 움직임을 담당하는 객체
     */
    public ObjectAnimator objAniX;

    CollageHoriMoveAniImpl(CollageCustomFrameLayout customFrameLayout, View target) {
        this.mCustomFrameLayout = customFrameLayout;
        objAniX = new ObjectAnimator();
        objAniX.setProperty(View.TRANSLATION_X);
        this.target = target;
        objAniX.setTarget(this.target);
    }

    /**
     * A durationX of 0 reuses the animator and jumps straight to moveX. Any other duration starts
     * a fresh animator and sets the layout's isAdjustTargetView, which blocks gestures until
     * adjustTargetView's delayed runnable clears it.
     */
    public void onMoveX(float moveX, long durationX) {

        if(durationX != 0)
        {
            mCustomFrameLayout.isAdjustTargetView = true;
            objAniX = new ObjectAnimator();
            objAniX.setProperty(View.TRANSLATION_X);
            objAniX.setTarget(this.target);
        }

        Log.d(TAG, "_onMoveX durationX:" + durationX);
        objAniX.setDuration(durationX);
        objAniX.setFloatValues(moveX);
        objAniX.start();
    }
}
