/*
 * Scales a target view while keeping the crop frame's center as the pivot point. Gesture steps go
 * through onScaled, which multiplies the view's current scaleX and drops any step above the frame
 * layout's mMaxZoomScale. It applies the new scale at once with zero-duration animators, then has
 * the frame layout shift the view through onMoved_. doScaleAnim plays a timed scale instead. Both
 * paths share the two animator fields, so cancel stops whichever animators were started last.
 */
package com.fenrorex._8_tradecard.crop;

import android.animation.ObjectAnimator;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import com.fenrorex._1_cart.crop.PhotoCustomFrameLayout;

public class TCScaleAniImpl {
    private final View targetView;
    private String TAG = "TCScaleAniImpl";
    private ObjectAnimator objAniScaleY;
    private final TCFrameLayout mCustomFrameLayout;
    private ObjectAnimator objAniScaleX;

    TCScaleAniImpl(TCFrameLayout frameLayout, View targetView) {
        this.mCustomFrameLayout = frameLayout;
        this.targetView = targetView;
        // The animators are created here so onScaled can read their target even before doScaleAnim
        // has run.
        objAniScaleX = new ObjectAnimator();
        objAniScaleX.setProperty(View.SCALE_X);
        objAniScaleX.setTarget(targetView);

        objAniScaleY = new ObjectAnimator();
        objAniScaleY.setProperty(View.SCALE_Y);
        objAniScaleY.setTarget(targetView);
    }

    /**
     * scale 되는 사각형 중심이 frameView의 사각형 중심이 되도록 필요한 부분 이동
     */
    private void adjustScaleDiff(float beforeScale, float afterScale) {
        if (mCustomFrameLayout == null || mCustomFrameLayout.mCropFrameViewRectF == null) return;

        float scaleRate = afterScale / beforeScale;           // 기존크기에서 변경할 크기의 비율
        float ivWidth = this.targetView.getWidth();           // image view width
        float ivHeight = this.targetView.getHeight();         // image view height

        RectF before = getScaleTargetRect(beforeScale);
        RectF after = getScaleTargetRect(afterScale);

        float frameX = mCustomFrameLayout.mCropFrameViewRectF.centerX();
        // frame center x와 기존xScale 적용된 target image center x 차
        float diffX = before.centerX() - frameX;
        // frame center x와 변경할 xScale 적용된 target image center x 차
        float resX = frameX + (diffX * scaleRate) - (ivWidth * afterScale) / 2;

        float frameY = mCustomFrameLayout.mCropFrameViewRectF.centerY();
        float diffY = before.centerY() - frameY;
        float resY = frameY + (diffY * scaleRate) - (ivHeight * afterScale) / 2;

        // Before and after share the view's center, so moveX reduces to diffX * (scaleRate - 1).
        // Example: frame center 200, view center 250, scale 1 to 2 gives diffX 50 and a move of
        // 50. The point that sat 50 left of the view center at 200 is now 100 left of the new
        // center 300, so it is still at 200.
        float moveX = resX - after.left;
        float moveY = resY - after.top;

        mCustomFrameLayout.onMoved_(moveX, moveY, 0);
    }

    /**
     * @param targetScale 스케일 한 크기
     */
    public RectF getScaleTargetRect(float targetScale) {
        // Gives the rectangle the view would cover at targetScale around its current center, which
        // includes translation through getX. Example: width 100, x 10, scale 2 gives center 60,
        // left -40, right 160.
        int ivWidth = this.targetView.getWidth();
        int ivHeight = this.targetView.getHeight();

        float mixWidth = ivWidth * targetScale / 2;
        float mixHeight = ivHeight * targetScale / 2;
        float left, top, right, bottom;

        float centerX = this.targetView.getX() + ivWidth / 2.0F;
        float centerY = this.targetView.getY() + ivHeight / 2.0F;

        left = centerX - mixWidth;
        top = centerY - mixHeight;
        right = centerX + mixWidth;
        bottom = centerY + mixHeight;
        return new RectF(left, top, right, bottom);
    }


    /**
     * 스케일 실행
     */
    public void doScaleAnim(float beforeScale, float afterScale) {
        Log.d(TAG, "!@# doScale");

        // Fresh animators using ANIM_DURATION replace the fields, so later cancel and onScaled
        // calls act on these. Each one animates from the view's current scale.
        objAniScaleX = new ObjectAnimator();
        objAniScaleX.setProperty(View.SCALE_X);
        objAniScaleX.setTarget(this.targetView);
        objAniScaleX.setDuration(PhotoCustomFrameLayout.ANIM_DURATION);
        objAniScaleX.setFloatValues(afterScale);
        objAniScaleX.start();

        objAniScaleY = new ObjectAnimator();
        objAniScaleY.setProperty(View.SCALE_Y);
        objAniScaleY.setTarget(this.targetView);
        objAniScaleY.setDuration(PhotoCustomFrameLayout.ANIM_DURATION);
        objAniScaleY.setFloatValues(afterScale);
        objAniScaleY.start();
    }

    public void onScaled(float scaleFactor) {
        if (mCustomFrameLayout.getImgImageView() == null) return;

        Log.d(TAG, "!@# onScaled");

        View targetX = (View) objAniScaleX.getTarget();
        View targetY = (View) objAniScaleY.getTarget();
        if(targetX == null || targetY == null){
            return;
        }
        // The frame layout's cancel runs before the scale is read, even when the step is then
        // rejected.
        mCustomFrameLayout.cancel();

        float beforeScaleX = targetX.getScaleX();
        // Only scaleX is read, and the result is written to both axes, so the two stay equal.
        // Example: scaleX 1.5 and factor 1.2 give 1.8. With mMaxZoomScale 1.7 the step is ignored
        // rather than clamped.
        float afterScale = beforeScaleX * scaleFactor;
        if (afterScale > mCustomFrameLayout.mMaxZoomScale) {
            return;
        }

        // A zero duration with a null interpolator, which means linear, applies the value right
        // away instead of animating toward it.
        objAniScaleX.setDuration(0);
        objAniScaleX.setInterpolator(null);
        objAniScaleX.setFloatValues(afterScale);
        objAniScaleX.start();

        objAniScaleY.setDuration(0);
        objAniScaleY.setInterpolator(null);
        objAniScaleY.setFloatValues(afterScale);
        objAniScaleY.start();

        adjustScaleDiff(beforeScaleX, afterScale);
    }

    public void cancel() {
        objAniScaleX.cancel();
        objAniScaleY.cancel();
    }


}
