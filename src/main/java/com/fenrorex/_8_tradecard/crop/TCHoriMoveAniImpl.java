/*
 * Drives the image view's horizontal translation through an ObjectAnimator on TRANSLATION_X.
 * Zero-duration moves reuse the current animator. Timed moves build a fresh animator and set the
 * owning layout's isAdjustTargetView, which mutes gestures until that layout clears it.
 */
package com.fenrorex._8_tradecard.crop;

import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;

public class TCHoriMoveAniImpl {

    private TCFrameLayout mCustomFrameLayout;
    private View target;
    public ObjectAnimator objAniX;
    private String TAG = "TCHoriMoveAniImpl";

    TCHoriMoveAniImpl(TCFrameLayout mCustomFrameLayout, View target) {
        this.mCustomFrameLayout = mCustomFrameLayout;
        this.target = target;

        objAniX = new ObjectAnimator();
        objAniX.setProperty(View.TRANSLATION_X);
        objAniX.setTarget(target);
    }

    /**
     * Shifts by x relative to the current translation.
     */
    public void move(float x) {
        x_onMove(x);
    }

    private void x_onMove(float x) {
        View v = (View) objAniX.getTarget();
        if(v == null) return;

        float dst_x = v.getTranslationX();
        dst_x = dst_x + x;

        // Cancels first and removes the interpolator, so the shift jumps straight to its end
        // value.
        cancel();
        objAniX.setInterpolator(null);
        objAniX.setDuration(0);
        objAniX.setFloatValues(dst_x);
        objAniX.start();
    }

    public void cancel() {
        objAniX.cancel();
    }

    /**
     * Takes an absolute translation, not a delta.
     */
    public void onMoveX(float x, long durationX_) {
        x_onMove(x, durationX_);
    }

    private void x_onMove(float x, long durationX_) {
        if(durationX_ != 0) {
            mCustomFrameLayout.isAdjustTargetView = true;

            objAniX = new ObjectAnimator();
            objAniX.setProperty(View.TRANSLATION_X);
            objAniX.setTarget(target);
        }

        Log.d(TAG, "_onMoveX durationX:" + durationX_);

        objAniX.setDuration(durationX_);
        objAniX.setFloatValues(x);
        objAniX.start();
    }
}
