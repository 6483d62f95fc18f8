/*
 * Moves a view vertically by animating its translationY, and sets the frame layout's
 * isAdjustTargetView whenever a move is timed. move reuses the one animator and sets it to a
 * linear interpolator. onMoveY builds a fresh animator for each timed move and reuses the current
 * one only for instant moves.
 */
package com.fenrorex._8_tradecard.crop;

import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;

public class TCVertiMoveAniImpl {
    private String TAG = "TCVertiMoveAniImpl";
    // 이미지 수직이동 관련
    private final View target;
    private ObjectAnimator objAniY;
    private TCFrameLayout mCustomFrameLayout;


    TCVertiMoveAniImpl(TCFrameLayout frameLayout, View target) {
        this.mCustomFrameLayout = frameLayout;
        objAniY = new ObjectAnimator();
        objAniY.setProperty(View.TRANSLATION_Y);
        this.target = target;
        objAniY.setTarget(target);
    }


    /**
     * durationY is the duration and finalY the end value. Any
     * nonzero duration sets isAdjustTargetView.
     */
    public void move(float finalY, long durationY) {
        if (durationY != 0) {
            mCustomFrameLayout.isAdjustTargetView = true;
        }


        View targetOfAni = (View) objAniY.getTarget();
        if (targetOfAni == null) {
            return;
        }

        objAniY.setInterpolator(null);
        objAniY.setDuration(durationY);
        objAniY.setFloatValues(finalY);
        objAniY.start();
    }


    public void cancel() {
        objAniY.cancel();
    }

    public void onMoveY(float finalY, long durationY) {
        Log.d(TAG, "_onMoveY durationY:" + durationY);


        if (durationY != 0) {
            mCustomFrameLayout.isAdjustTargetView = true;

            // The new animator keeps ObjectAnimator's default interpolator. It replaces the field,
            // so cancel and later moves act on it.
            objAniY = new ObjectAnimator();
            objAniY.setProperty(View.TRANSLATION_Y);
            objAniY.setTarget(target);
        }


        // With zero duration the value is applied at once on the animator already in place,
        // whatever interpolator it holds.
        objAniY.setDuration(durationY);
        objAniY.setFloatValues(finalY);
        objAniY.start();
    }
}
