/*
 * Moves a target view sideways by animating its TRANSLATION_X. moveX jumps by a delta with zero
 * duration, for use during drags. onMoveX goes to an absolute value over a given time, and when
 * that time is nonzero it sets the layout's isAdjustTargetView flag, which makes moveX ignore
 * drags while the flag is set.
 */
package com.fenrorex._7_fineart._3_crop.crop;

import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;

public class FineHoriMoveAniImpl {
	private final FineCustomFrameLayout mCustomFrameLayout;
	public ObjectAnimator objAniX;
	private String TAG = "FineHoriMoveAniImpl";
	private final View target;

	FineHoriMoveAniImpl(FineCustomFrameLayout a_customFrameLayout, View layoutTarget) {
		mCustomFrameLayout = a_customFrameLayout;

		target = layoutTarget;

		objAniX = new ObjectAnimator();
		objAniX.setProperty(View.TRANSLATION_X);
		objAniX.setTarget(target);
	}


	/**
	 * Any running animation is cancelled first, so the delta adds to the current position. A
	 * translationX of 50 with dx -20 goes straight to 30.
	 */
	public void moveX(float dx) {
		if (mCustomFrameLayout.isAdjustTargetView) {
			return;
		}

		View _target = (View) objAniX.getTarget();
		if (_target == null) {
			return;
		}

		cancel();

		float toTranslationX = _target.getTranslationX() + dx;

		objAniX.setInterpolator(null);
		objAniX.setDuration(0);
		objAniX.setFloatValues(toTranslationX);
		objAniX.start();
	}

	public void onMoveX(float toX, long a_duration) {
		// A timed move builds a fresh animator and replaces the field, so a later cancel from
		// moveX stops this one. A zero duration reuses the current animator.
		if (a_duration != 0) {
			mCustomFrameLayout.isAdjustTargetView = true;

			objAniX = new ObjectAnimator();
			objAniX.setProperty(View.TRANSLATION_X);
			objAniX.setTarget(target);
		}

		Log.d(TAG, "_onMoveX durationX:" + a_duration);

		objAniX.setDuration(a_duration);
		objAniX.setFloatValues(toX);
		objAniX.start();
	}


	private void cancel() {

		objAniX.cancel();
	}

}
