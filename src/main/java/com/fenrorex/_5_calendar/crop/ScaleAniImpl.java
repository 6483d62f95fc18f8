/*
 * Scales one target view with paired SCALE_X and SCALE_Y animators. It then shifts the view
 * through the layout's onMoved_ so the zoom stays centred on the layout's crop rect. doScaleAnim
 * animates to an absolute scale over ANIM_DURATION. onScaled multiplies the current scale by a
 * gesture factor and applies it at once. Both paths end in adjustScaleDiff, which computes the
 * shift and, only when animated, pulls the scaled view's edges out to cover the crop rect.
 */
package com.fenrorex._5_calendar.crop;

import android.animation.ObjectAnimator;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

public class ScaleAniImpl {
    private String TAG = ScaleAniImpl.class.getSimpleName();

    private final View targetView;
    private final CalendarCustomFrameLayout mCalendarCustomFrameLayout;

    private ObjectAnimator objAniScaleX;
    private ObjectAnimator objAniScaleY;

    ScaleAniImpl(
            CalendarCustomFrameLayout calendarCustomFrameLayout,
            View defTarget
    ) {
        mCalendarCustomFrameLayout = calendarCustomFrameLayout;
        targetView = defTarget;
        objAniScaleX = new ObjectAnimator();
        objAniScaleX.setProperty(View.SCALE_X);
        objAniScaleX.setTarget(targetView);

        objAniScaleY = new ObjectAnimator();
        objAniScaleY.setProperty(View.SCALE_Y);
        objAniScaleY.setTarget(targetView);
    }

    /*
     * Moves the target so that scaling happens around the crop area's center,
     * and, when animated, keeps the crop area covered by the scaled target.
     * */


    private void adjustScaleDiff(float nowScale, float toScale, long duration) {
        // Ratio between target and current scale. A nowScale of 0 would make this infinite.
        float compareScale = toScale / nowScale;

        int width = targetView.getWidth();
        int height = targetView.getHeight();
        RectF startRect = getScaleTargetRect(nowScale);
        RectF endRect = getScaleTargetRect(toScale);

        /*translationX,Y 계산*/
        float startCenterX = mCalendarCustomFrameLayout.mCropViewRectF.centerX();
        // Maps the view's centre away from the crop centre by the scale ratio, then subtracts half
        // the scaled width to get the new left edge. Example: view 100x100 at x=0, scale 1 to 2,
        // crop centre x=60. newLeft_ = 60 + (50 - 60) * 2 - 100 = -60. endRect.left is -50, so
        // diffX = -10, which keeps the point under the crop centre fixed.
        float newLeft_ = (startCenterX + (startRect.centerX() - startCenterX) * compareScale) - (width * toScale) / 2.0f;

        float startCenterY = mCalendarCustomFrameLayout.mCropViewRectF.centerY();
        float newTop_ = (startCenterY + (startRect.centerY() - startCenterY) * compareScale) - (height * toScale) / 2.0f;

        float diffX = newLeft_ - endRect.left;
        float diffY = newTop_ - endRect.top;

        // targetRect is endRect shifted by the diff, so its left and top equal newLeft_ and
        // newTop_.
        float adjustedLeft = endRect.left + diffX;
        float adjustedTop = endRect.top + diffY;
        float adjustedRight = endRect.right + diffX;
        float adjustedBottom = endRect.bottom + diffY;

        RectF targetRect = new RectF(
                adjustedLeft,
                adjustedTop,
                adjustedRight,
                adjustedBottom);

        // Clamping runs only for animated scales; immediate gesture scales skip it. Each edge that
        // would expose the crop rect is pulled back to the crop edge. If the scaled view is
        // shorter or narrower than the crop rect, both corrections on that axis are added
        // together.
        if (duration > 0) {
            if (targetRect.top >= mCalendarCustomFrameLayout.mCropViewRectF.top) {
                diffY += (mCalendarCustomFrameLayout.mCropViewRectF.top - targetRect.top);
            }
            if (targetRect.bottom <= mCalendarCustomFrameLayout.mCropViewRectF.bottom) {
                diffY += (mCalendarCustomFrameLayout.mCropViewRectF.bottom - targetRect.bottom);
            }
            if (targetRect.left > mCalendarCustomFrameLayout.mCropViewRectF.left) {
                diffX += (mCalendarCustomFrameLayout.mCropViewRectF.left - targetRect.left);
            }
            if (targetRect.right < mCalendarCustomFrameLayout.mCropViewRectF.right) {
                diffX += (mCalendarCustomFrameLayout.mCropViewRectF.right - targetRect.right);
            }
        }
        mCalendarCustomFrameLayout.onMoved_(diffX, diffY, duration);
    }


    /**
     * Returns the rect the view would cover if scaled by toScale about its centre. It uses the
     * unscaled layout size and getX/getY, which include the current translation. This matches the
     * view's default centre pivot.
     */
    public RectF getScaleTargetRect(float toScale) {

        int width = targetView.getWidth();
        int height = targetView.getHeight();
        float x = targetView.getX();
        float centerX = x + width / 2.0f;
        float y = targetView.getY();
        float centerY = y + height / 2.0f;

        float left = centerX - toScale * width / 2.0f;
        float top = centerY - toScale * height / 2.0f;
        float right = centerX + toScale * width / 2.0f;
        float bottom = centerY + toScale * height / 2.0f;

        return new RectF(
                left,
                top,
                right,
                bottom);
    }

    /**
     * Builds new animators on each call. Each single value animates from the current scale to
     * toScale, and X and Y use the same duration. The translation is computed right after the
     * animators start and is sent to onMoved_ with that same duration.
     */
    public void doScaleAnim(float nowScale, float toScale) {

        {
            Log.d(TAG, "!@# doScale");
            objAniScaleX = new ObjectAnimator();
            objAniScaleX.setProperty(View.SCALE_X);
            objAniScaleX.setTarget(targetView);
            objAniScaleX.setDuration(CalendarCustomFrameLayout.ANIM_DURATION);
            objAniScaleX.setFloatValues(toScale);
            objAniScaleX.start();

            objAniScaleY = new ObjectAnimator();
            objAniScaleY.setProperty(View.SCALE_Y);
            objAniScaleY.setTarget(targetView);
            objAniScaleY.setDuration(CalendarCustomFrameLayout.ANIM_DURATION);
            objAniScaleY.setFloatValues(toScale);
            objAniScaleY.start();
        }

        adjustScaleDiff(nowScale, toScale, CalendarCustomFrameLayout.ANIM_DURATION);
    }

    public void onScaled(float toScale) {

        // Without an image view set on the layout, the gesture is ignored.
        if (mCalendarCustomFrameLayout.getImgImageView() == null) {
            return;
        }

        Log.d(TAG, "!@# onScaled");

        View aniX_target = (View) objAniScaleX.getTarget();
        View aniY_target = (View) objAniScaleY.getTarget();
        if (aniX_target == null || aniY_target == null) {
            return;
        }

        // Stops running animations on the layout first, so the immediate set below is not
        // overwritten.
        mCalendarCustomFrameLayout.cancel();

        // Reads only scaleX and treats the scale as uniform.
        float nowScale = aniX_target.getScaleX();

        // toScale arrives as a relative factor. For example, a current scale of 1.5 and a factor
        // of 1.2 give 1.8.
        toScale = nowScale * toScale;

        // Zero duration with a null (linear) interpolator applies the value on start, reusing the
        // existing animators.
        objAniScaleX.setDuration(0);
        objAniScaleX.setInterpolator(null);
        objAniScaleX.setFloatValues(toScale);

        objAniScaleX.start();

        objAniScaleY.setDuration(0);
        objAniScaleY.setInterpolator(null);
        objAniScaleY.setFloatValues(toScale);
        objAniScaleY.start();

        // Duration 0 passes through to onMoved_ and skips the coverage clamp.
        adjustScaleDiff(nowScale, toScale, 0);
    }

    public void cancel() {

        objAniScaleX.cancel();
        objAniScaleY.cancel();
    }
}
