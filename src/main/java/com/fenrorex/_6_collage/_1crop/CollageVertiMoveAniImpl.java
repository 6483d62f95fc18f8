/*
 * Moves a view vertically by animating TRANSLATION_Y to an absolute target, with onMoveY as the
 * only entry point.
 */
package com.fenrorex._6_collage._1crop;

import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;

/**
 * 위,아래로 이동하는 기능을 ObjectAnimator 를 사용하여 구현한다.
 * ObjectAnimator 를 사용하여 canvas 를 이동하기 위함
 */

public class CollageVertiMoveAniImpl {

    private String TAG = "CollageVertiMoveAniImpl";

    private CollageCustomFrameLayout mCustomFrameLayout;

    private ObjectAnimator objAniY;
    private final View target;


    CollageVertiMoveAniImpl(CollageCustomFrameLayout customFrameLayout, View target) {
        mCustomFrameLayout = customFrameLayout;
        this.target = target;

        objAniY = new ObjectAnimator();
        objAniY.setProperty(View.TRANSLATION_Y);
        objAniY.setTarget(target);
    }

    /**
     * Y축 이동
     */
    public void onMoveY(float toY, long durationY) {
        Log.d(TAG, "_onMoveY durationY:" + durationY);
        // A nonzero duration gets a fresh animator, while a zero duration reuses the current one
        // for an instant jump; toY is the final translation, not a delta.
        if (durationY != 0) {
            objAniY = new ObjectAnimator();
            objAniY.setProperty(View.TRANSLATION_Y);
            objAniY.setTarget(target);
        }
        Log.d(TAG, "_onMoveX durationX:" + durationY);
        objAniY.setDuration(durationY);
        objAniY.setFloatValues(toY);
        objAniY.start();
    }
}
