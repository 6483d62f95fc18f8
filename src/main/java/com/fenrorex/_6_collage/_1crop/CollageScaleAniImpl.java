/*
 * Scales a view through SCALE_X and SCALE_Y animators, then shifts it so that it grows or shrinks
 * about the crop rectangle's center and its edges are pulled back against that rectangle. scale()
 * applies a relative factor at once, and doScaleAnim() animates to an absolute scale over 300 ms.
 * Both pass the old and new scale to adjustScaleDiff, which builds rectangles with
 * getScaleTargetRect and sends the resulting offsets, with the same duration, to the frame
 * layout's onMoved_.
 */
package com.fenrorex._6_collage._1crop;

import android.animation.ObjectAnimator;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

/**
 * View를 Scale 할 때 사용하는 class 입니다.
 * ObjectAnimator를 사용하여 Scale을 할 때 View를 곳곳에 이동시켜야 하는 복잡한 경우를 위해 만들어진 Class 입니다.
 */

public class CollageScaleAniImpl {

    private String TAG = "CollageScaleAniImpl";

    private final CollageCustomFrameLayout mCustomFrameLayout;
    /**
     * doScaleAnim replaces both animators, so cancel() and scale() act on whichever pair was
     * created last.
     */
    private ObjectAnimator objAniScaleX;
    private ObjectAnimator objAniScaleY;
    private final View targetView;

    CollageScaleAniImpl(CollageCustomFrameLayout collageCustomFrameLayout, View targetView, double startScaleValue) {
        mCustomFrameLayout = collageCustomFrameLayout;
        this.targetView = targetView;

        objAniScaleX = new ObjectAnimator();
        objAniScaleX.setProperty(View.SCALE_X);
        objAniScaleX.setTarget(targetView);

        objAniScaleY = new ObjectAnimator();
        objAniScaleY.setProperty(View.SCALE_Y);
        objAniScaleY.setTarget(targetView);
    }

    /**
     * SCALE 작업 시작
     * 캔버스 줄이면서 zoom in 가능하게 한다.
     */
    public void scale(final float scaleValue) {

        final View targetView = (View) objAniScaleX.getTarget();

        // The new absolute scale is the current scale times the factor, e.g. scaleX 2 and factor
        // 1.5 give 3.
        double finalScaleValue = targetView.getScaleX() * scaleValue;

        // Stops any running scale animation first so it cannot keep writing values over this
        // zero-duration jump.
        cancel();
        float fromScaleValue = targetView.getScaleX();

        objAniScaleX.setDuration(0);
        objAniScaleX.setInterpolator(null);
        objAniScaleX.setFloatValues((float) finalScaleValue);
        objAniScaleX.start();

        objAniScaleY.setDuration(0);
        objAniScaleY.setInterpolator(null);
        objAniScaleY.setFloatValues((float) finalScaleValue);
        objAniScaleY.start();

        adjustScaleDiff(fromScaleValue, fromScaleValue * scaleValue, 0);
    }

    /**
     * View를 Scale을 했을 때 크롭 영역으로 자동으로 이동한다.
     *
     * @param fromScaleValue 시작, scale 값
     * @param toScaleValue   변경할, scale 값
     */
    private void adjustScaleDiff(final float fromScaleValue, final float toScaleValue, int duration) {

        float ratio = toScaleValue / fromScaleValue;

        //variable
        int targetViewWidth = targetView.getWidth();
        int targetViewHeight = targetView.getHeight();

        RectF startRect = getScaleTargetRect(fromScaleValue);
        RectF toRect = getScaleTargetRect(toScaleValue);

        RectF res = new RectF(toRect);

        //check 1. x,y가 ratio 변경에 따른 위치를 계산한다.
        float xCenter = mCustomFrameLayout.mCropViewRectF.centerX();
        // The view center is scaled about the crop center by ratio, then half the scaled width is
        // subtracted to get the left edge; e.g. crop center 500, view center 600, ratio 2, width
        // 400 and toScale 2 give x = 700 - 400 = 300, and with res.left at 200 the shift toX is
        // 100.
        float x = (xCenter + ((startRect.centerX() - xCenter) * ratio)) - targetViewWidth * (toScaleValue / 2);
        float toX = x - res.left;
        res.left += toX;
        res.right += toX;

        float yCenter = mCustomFrameLayout.mCropViewRectF.centerY();
        float y = (yCenter + ((startRect.centerY() - yCenter) * ratio)) - targetViewHeight * (toScaleValue / 2);
        float toY = y - res.top;
        res.top += toY;
        res.bottom += toY;


        //check 2. 크롭 frame 에서 잘 나가지 않도록 수정한다.
        float houseOffset = 0;
        RectF cropRect = mCustomFrameLayout.mCropViewRectF;
        // Each edge test uses the already shifted res, and a gap between a view edge and the crop
        // edge is closed by adding the difference to that axis's shift.
        if (res.top >= cropRect.top) {
            houseOffset = cropRect.top - res.top;
            toY += houseOffset;
        }

        if (res.bottom <= cropRect.bottom) {
            houseOffset = cropRect.bottom - res.bottom;
            toY += houseOffset;
        }

        if (res.left > cropRect.left) {
            houseOffset = cropRect.left - res.left;
            toX += houseOffset;
        }

        if (res.right < cropRect.right) {
            houseOffset = cropRect.right - res.right;
            toX += houseOffset;
        }

        mCustomFrameLayout.onMoved_(toX, toY, duration);
    }

    /**
     * scaleValue 를 적용한 ViewRect를 반환.
     */
    public RectF getScaleTargetRect(float scaleValue) {

        int targetViewWidth = targetView.getWidth();
        int targetViewHeight = targetView.getHeight();

        // getX and getY include translation, so the rectangle is centered where the view is
        // currently drawn; e.g. x 100, width 200 and scale 1.5 give left 50 and right 350.
        float centerX = targetView.getX() + ((float) targetViewWidth / 2);
        float centerY = targetView.getY() + ((float) targetViewHeight / 2);
        float diffX = (float) targetViewWidth * scaleValue / 2;
        float diffY = (float) targetViewHeight * scaleValue / 2;

        return new RectF(centerX - diffX, centerY - diffY, centerX + diffX, centerY + diffY);
    }

    public void doScaleAnim(float beforeScaleValue, float scaleValue) {
        Log.d(TAG, "!@# doScale");


        // Fresh animators avoid reusing ones that may still be running from an earlier call;
        // scaleValue here is an absolute scale, not a factor.
        objAniScaleX = new ObjectAnimator();
        objAniScaleX.setProperty(View.SCALE_X);
        objAniScaleX.setTarget(targetView);
        objAniScaleX.setDuration(300);
        objAniScaleX.setFloatValues(scaleValue);
        objAniScaleX.start();

        objAniScaleY = new ObjectAnimator();
        objAniScaleY.setProperty(View.SCALE_Y);
        objAniScaleY.setTarget(targetView);
        objAniScaleY.setDuration(300);
        objAniScaleY.setFloatValues(scaleValue);
        objAniScaleY.start();


        // Passes the same 300 ms so the move runs alongside the scale animation.
        adjustScaleDiff(beforeScaleValue, scaleValue, 300);

    }

    private void cancel() {
        objAniScaleX.cancel();
        objAniScaleY.cancel();
    }


}
