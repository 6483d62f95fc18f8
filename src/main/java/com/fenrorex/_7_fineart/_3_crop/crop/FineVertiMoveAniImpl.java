/*
 * Moves a target view up and down by animating its TRANSLATION_Y to an absolute value. A nonzero
 * duration builds a new animator and sets the layout's isAdjustTargetView flag, the one the
 * horizontal mover checks before drags. A zero duration reuses the current animator for an instant
 * jump.
 */
package com.fenrorex._7_fineart._3_crop.crop;

import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;

public class FineVertiMoveAniImpl {
	public ObjectAnimator objAniY;
	private String TAG = "FineVertiMoveAniImpl";
	private FineCustomFrameLayout mCustomFrameLayout;
	private final View target;

	FineVertiMoveAniImpl(FineCustomFrameLayout a_customFrameLayout, View layoutTarget) {
		mCustomFrameLayout = a_customFrameLayout;

		target = layoutTarget;

		objAniY = new ObjectAnimator();
		objAniY.setProperty(View.TRANSLATION_Y);
		objAniY.setTarget(target);
	}


	public void onMoveY(float toY, long a_duration) {

		Log.d(TAG, "_onMoveY durationY:" + a_duration);

		if (a_duration != 0) {
			mCustomFrameLayout.isAdjustTargetView = true;
			objAniY = new ObjectAnimator();
			objAniY.setProperty(View.TRANSLATION_Y);
			objAniY.setTarget(target);
		}

		objAniY.setDuration(a_duration);
		objAniY.setFloatValues(toY);
		objAniY.start();

	}

}
