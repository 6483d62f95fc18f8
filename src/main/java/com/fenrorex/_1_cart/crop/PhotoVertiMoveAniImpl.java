/*
 * Moves a view vertically by animating its translationY to a target value for a
 * PhotoCustomFrameLayout.
 */
package com.fenrorex._1_cart.crop;

import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;

public class PhotoVertiMoveAniImpl {
    private String TAG = "PhotoVertiMoveAniImpl";

    private final View target;
    private ObjectAnimator objAniY;
    private PhotoCustomFrameLayout mPhotoCustomFrameLayout;


    PhotoVertiMoveAniImpl(PhotoCustomFrameLayout photoCustomFrameLayout, View target_) {
        this.mPhotoCustomFrameLayout = photoCustomFrameLayout;
        objAniY = new ObjectAnimator();
        objAniY.setProperty(View.TRANSLATION_Y);
        this.target = target_;
        objAniY.setTarget(target_);
    }

    public void cancel(){
        objAniY.cancel();
    }

    /**
     * A nonzero duration flags the layout's isAdjustTargetView and builds a fresh animator; zero
     * reuses the current one so the view jumps at once. A single value starts from the current
     * translationY.
     */
    public void onMoveY(float targetY, long durationY){
        Log.d(TAG, "_onMoveY durationY:"+durationY);
        if (durationY!=0){
            mPhotoCustomFrameLayout.isAdjustTargetView = true;

            objAniY = new ObjectAnimator();
            objAniY.setProperty(View.TRANSLATION_Y);
            objAniY.setTarget(target);
        }

        objAniY.setDuration(durationY);
        objAniY.setFloatValues(targetY);
        objAniY.start();
    }
}
