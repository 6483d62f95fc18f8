/*
 * Scales a target view evenly through paired SCALE_X and SCALE_Y animators. After each scale it
 * shifts the view with the layout's onMoved_, so the content under the center of the layout's
 * mCropViewRectF stays in place and the view's edges are pushed out to the crop edges. scale
 * applies an instant relative change, doScaleAnim animates to an absolute scale over 300 ms, and
 * both pass through adjustScaleDiff.
 */
package com.fenrorex._7_fineart._3_crop.crop;

import android.animation.ObjectAnimator;
import android.graphics.RectF;
import android.view.View;

import com.fenrorex._1_cart.crop.listener.PhotoScaleAnimator;

//진짜 크기변경하는 애
public class FinePhotoScaleAniImpl implements PhotoScaleAnimator {
	private final FineCustomFrameLayout mCustomFrameLayout;
	private String TAG = "FinePhotoScaleAniImpl";
	private ObjectAnimator objAniScaleX;
	private ObjectAnimator objAniScaleY;
	private final View targetView;

	FinePhotoScaleAniImpl(FineCustomFrameLayout a_customFrameLayout, View layoutTarget) {
		mCustomFrameLayout = a_customFrameLayout;

		targetView = layoutTarget;

		objAniScaleX = new ObjectAnimator();
		objAniScaleX.setProperty(View.SCALE_X);
		objAniScaleX.setTarget(targetView);

		objAniScaleY = new ObjectAnimator();
		objAniScaleY.setProperty(View.SCALE_Y);
		objAniScaleY.setTarget(targetView);
	}


	/**
	 * Both axes get the factor multiplied onto the current scaleX, so scaleY is taken to equal
	 * scaleX. For example 1.5 with sx 1.2 becomes 1.8 at once.
	 */
	@Override
	public void scale(float sx) {
		View target_scale_x = (View) objAniScaleX.getTarget();
		View target_scale_y = (View) objAniScaleY.getTarget();
		if (target_scale_x == null || target_scale_y == null) {
			return;
		}

		cancel();
		float fromScale = target_scale_x.getScaleX();
		float toScale = fromScale * sx;

		objAniScaleX.setDuration(0);
		objAniScaleX.setInterpolator(null);
		objAniScaleX.setFloatValues(toScale);
		objAniScaleX.start();

		objAniScaleY.setDuration(0);
		objAniScaleY.setInterpolator(null);
		objAniScaleY.setFloatValues(toScale);
		objAniScaleY.start();

		adjustScaleDiff(fromScale, toScale, 0);
	}


	/**
	 * Each call builds new animators. Given only one value, each animator starts from the view's
	 * current scale, and fromScale is used only for the offset calculation.
	 */
	public void doScaleAnim(float fromScale, float toScale) {
		objAniScaleX = new ObjectAnimator();
		objAniScaleX.setProperty(View.SCALE_X);
		objAniScaleX.setTarget(targetView);
		objAniScaleX.setDuration(300);
		objAniScaleX.setFloatValues(toScale);
		objAniScaleX.start();

		objAniScaleY = new ObjectAnimator();
		objAniScaleY.setProperty(View.SCALE_Y);
		objAniScaleY.setTarget(targetView);
		objAniScaleY.setDuration(300);
		objAniScaleY.setFloatValues(toScale);
		objAniScaleY.start();

		adjustScaleDiff(fromScale, toScale, 300);
	}

	/**
	 * Keeps the crop center fixed by pushing the view's center away from it by the scale ratio.
	 * With crop center x 500, view center 600 and a scale from 1 to 2, the new center is 500 + 100
	 * * 2 = 700. The rect at toScale is centered at 600, so dx is 100.
	 */
	private void adjustScaleDiff(float fromScale, float toScale, long a_duration) {
		float ratio = toScale / fromScale;
		//  원래 사진판 크기
		int lLeafWidth = targetView.getWidth();
		int lLeafHeight = targetView.getHeight();

		// 원래 배율 상태에서의 RECT, 잘린 사진판의 중심은 고정됨
		RectF lOriginLeafRectFromScale = getScaleTargetRect(fromScale);

		// 추가 예정 배율 상태에서의 RECT
		RectF lOriginLeafRectToScale = getScaleTargetRect(toScale);

		float lNewViewLeft = mCustomFrameLayout.mCropViewRectF.centerX() + (lOriginLeafRectFromScale.centerX() - mCustomFrameLayout.mCropViewRectF.centerX()) * ratio - lLeafWidth * toScale / 2;
		float lNewViewTop = mCustomFrameLayout.mCropViewRectF.centerY() + (lOriginLeafRectFromScale.centerY() - mCustomFrameLayout.mCropViewRectF.centerY()) * ratio - lLeafHeight * toScale / 2;
		float dx = lNewViewLeft - lOriginLeafRectToScale.left;
		float dy = lNewViewTop - lOriginLeafRectToScale.top;
		RectF lNewRect = new RectF(lOriginLeafRectToScale.left + dx, lOriginLeafRectToScale.top + dy, lOriginLeafRectToScale.right + dx, lOriginLeafRectToScale.bottom + dy);
		RectF mCropRectF = mCustomFrameLayout.mCropViewRectF;
		// Each edge is checked on its own. If the shifted view's edge would sit inside the crop,
		// the shift grows so that the edge meets the crop edge. A new top of 120 against a crop
		// top of 100 reduces dy by 20.
		if (lNewRect.top >= mCropRectF.top) {
			dy += mCropRectF.top - lNewRect.top;
		}

		if (lNewRect.bottom <= mCropRectF.bottom) {
			dy += mCropRectF.bottom - lNewRect.bottom;
		}

		if (lNewRect.left > mCropRectF.left) {
			dx += mCropRectF.left - lNewRect.left;
		}

		if (lNewRect.right < mCropRectF.right) {
			dx += mCropRectF.right - lNewRect.right;
		}

		//_onMoveX dx 만큼 추가 이동임
		mCustomFrameLayout.onMoved_(dx, dy, a_duration);
	}

	/**
	 * The center comes from getX, which includes translation, plus half the unscaled width. With x
	 * 100, width 400 and scale 1.5, the center is 300 and the half width is 300, giving left 0 and
	 * right 600.
	 */
	public RectF getScaleTargetRect(float a_scale) {


		int lLeafWidth = targetView.getWidth();
		int lLeafHeight = targetView.getHeight();

		/*
		 * 
		 * 원래 배율 상태에서의 RECT, 잘린 사진판의 중심은 고정됨
		 */
		float lCenterX = targetView.getX() + lLeafWidth / 2f;
		float lCenterY = targetView.getY() + lLeafHeight / 2f;
		float lHalfNewWidth = lLeafWidth * a_scale / 2;
		float lHalfNewHeight = lLeafHeight * a_scale / 2;

		return new RectF(lCenterX - lHalfNewWidth, lCenterY - lHalfNewHeight, lCenterX + lHalfNewWidth, lCenterY + lHalfNewHeight);
	}

	private void cancel() {

		objAniScaleX.cancel();
		objAniScaleY.cancel();
	}

}
