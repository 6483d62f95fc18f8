/*
 * Scales the crop screen's image view with SCALE_X and SCALE_Y object animators and shifts it so
 * the crop rectangle's centre stays fixed, not the view's own centre. Pinch steps go through
 * onScaled, which applies the new scale at once and moves the view with no animation. Gesture ends
 * go through doScaleAnim, which animates over ANIM_DURATION. It also calls adjustScaleDiff, which
 * pulls the image back so no edge leaves a gap inside the crop rectangle. Both paths read the crop
 * rectangle from the layout's CropData and move the view through the layout's onMoved_.
 */
package com.fenrorex._7_fineart._4_free.freeCrop;

import android.animation.ObjectAnimator;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

public class FreeScaleAniImpl {
    private String TAG = "FreeScaleAniImpl";

    private final View targetView;
    private final FreeCustomFrameLayout mCustomFrameLayout;
    private ObjectAnimator objAniScaleX;
    private ObjectAnimator objAniScaleY;

    /**
     * The animators are bound to the image view here so onScaled can read their target before the
     * first doScaleAnim.
     */
    FreeScaleAniImpl(FreeCustomFrameLayout offsetCustomFrameLayout, View imageView, float mMaxScale) {
        this.mCustomFrameLayout = offsetCustomFrameLayout;
        this.targetView = imageView;

        objAniScaleX = new ObjectAnimator();
        objAniScaleX.setProperty(View.SCALE_X);
        objAniScaleX.setTarget(targetView);

        objAniScaleY = new ObjectAnimator();
        objAniScaleY.setProperty(View.SCALE_Y);
        objAniScaleY.setTarget(targetView);
    }

    // 이미지를 확대축소하느라 이미지가 중심점으로 부터 stx,sty 만큼 치우쳤을때 예쁘게보이도록,
    // stx,sty 길이만큼 translationx,y 만큼 평행이동하여 보정하기
    // ----------------------------------------------------------------------
    private void adjustScaleDiff(float paramScale, float targetScale) {
        float scaleDiff = targetScale / paramScale;

        int toW = targetView.getWidth();
        int toH = targetView.getHeight();
        RectF objRectImageViewSizeFrom = getScaleTargetRect(paramScale);            // 이미지뷰크기가 from 일때
        RectF objRectImageViewSizeTo = getScaleTargetRect(targetScale);                    // 이미지뷰크기가 to 일때

        RectF objCropView = mCustomFrameLayout.getItem().getCropViewRectF();

        // from 크기상태일때의 이미지뷰의 중심한 X 좌표값을 기준으로 이미지를 애니메이션할때 삐져나가는지 확인하고 보완하기
        float fromCenterX = objRectImageViewSizeFrom.centerX();
        // Example: a crop centre x of 500, an image centre x of 540 and a scaleDiff of 2 put the
        // new centre at 500 + 40 × 2 = 580; the scaled rect keeps its centre at 540, so moveX =
        // 40.
        float toCenterX = objCropView.centerX() + (fromCenterX - objCropView.centerX()) * scaleDiff;

        float toX = toCenterX - (toW * targetScale) / 2;
        float moveX = toX - objRectImageViewSizeTo.left;            // 이미지뷰가 좌우로 이동해야할크기

        float fromCenterY = objRectImageViewSizeFrom.centerY();
        float toCenterY = objCropView.centerY() + (fromCenterY - objCropView.centerY()) * scaleDiff;
        float toY = toCenterY - (toH * targetScale) / 2;
        float moveY = toY - objRectImageViewSizeTo.top;                    // 이미지뷰가 위아래로 이동해야할크기

        float imageViewTop = objRectImageViewSizeTo.top + moveY;
        float imageViewLeft = objRectImageViewSizeTo.left + moveX;
        float imageViewRight = objRectImageViewSizeTo.right + moveX;
        float imageViewBottom = objRectImageViewSizeTo.bottom + moveY;
        RectF newRectImageView = new RectF(imageViewLeft, imageViewTop, imageViewRight, imageViewBottom);

        // 크롭영역보다 이미지뷰영역이 위아래좌우로 작세되어 크롭영역안에 포함되지 않도록 조절하기 -------
        float landing_top = 0;
        float landing_left = 0;

        // A top edge at or below the crop top is pulled up by the difference, and a bottom edge at
        // or above the crop bottom is pushed down; top 120 against a crop top of 100 gives -20.
        // When the image is smaller than the crop, both corrections add up.
        if (newRectImageView.top >= objCropView.top) {
            landing_top += objCropView.top - newRectImageView.top;
        }
        if (newRectImageView.bottom <= objCropView.bottom) {
            landing_top += objCropView.bottom - newRectImageView.bottom;
        }

        // The horizontal checks match the vertical ones but use strict comparisons.
        if (newRectImageView.left > objCropView.left) {
            landing_left += objCropView.left - newRectImageView.left;
        }
        if (newRectImageView.right < objCropView.right) {
            landing_left += objCropView.right - newRectImageView.right;
        }

        moveX += landing_left;
        moveY += landing_top;

        // A nonzero duration animates the move and marks the layout busy until adjustTargetView's
        // delayed runnable clears it.
        mCustomFrameLayout.onMoved_(moveX, moveY, FreeCustomFrameLayout.ANIM_DURATION);
    }

    // 현재 이미지 확대 축오 정도에서, 주어진 비율만큼 확대축소할때의
    // 축소,확대이후의 이미지뷰의 rect 좌표를 구한다
    public RectF getScaleTargetRect(float targetScale) {
        int imgW = targetView.getWidth();
        int imgH = targetView.getHeight();
        float imgCenterX = targetView.getX() + (imgW / 2.0f);            // 이미지뷰의 중심 좌표
        float imgCenterY = targetView.getY() + (imgH / 2.0f);

        // 이미지뷰가 주어진 배율일때의  top, bottom , left, right 좌표 구하기
        float imgTop = imgCenterY - (imgH * targetScale) / 2;
        float imgBottom = imgCenterY + (imgH * targetScale) / 2;
        float imgLeft = imgCenterX - (imgW * targetScale) / 2;
        float imgRight = imgCenterX + (imgW * targetScale) / 2;

        return new RectF(imgLeft, imgTop, imgRight, imgBottom);
    }

    public void doScaleAnim(float fromScale, float toScale) {
        Log.d(TAG, "!@# doScale");

        // New animators given only an end value start from the view's current scale, and fromScale
        // is used only for the shift; replacing the fields lets cancel and onScaled reach the
        // latest animators.
        objAniScaleX = new ObjectAnimator();
        objAniScaleX.setProperty(View.SCALE_X);
        objAniScaleX.setTarget(targetView);
        objAniScaleX.setDuration(FreeCustomFrameLayout.ANIM_DURATION);
        objAniScaleX.setFloatValues(toScale);
        objAniScaleX.start();

        objAniScaleY = new ObjectAnimator();
        objAniScaleY.setProperty(View.SCALE_Y);
        objAniScaleY.setTarget(targetView);
        objAniScaleY.setDuration(FreeCustomFrameLayout.ANIM_DURATION);
        objAniScaleY.setFloatValues(toScale);
        objAniScaleY.start();

        adjustScaleDiff(fromScale, toScale);
    }

    public void onScaled(float scaleFactor) {
        if (mCustomFrameLayout.getIv_image_image_view() == null) return;

        Log.d(TAG, "!@# onScaled");

        View targetX = (View) objAniScaleX.getTarget();
        View targetY = (View) objAniScaleY.getTarget();
        if ((targetX == null) || (targetY == null)) return;

        // Stops any running snap-back scale or move so this step is not overwritten.
        mCustomFrameLayout.cancel();

        float curScale = targetX.getScaleX();
        // The detector's factor is applied on top of the current scale, for example 1.2 × 1.1 =
        // 1.32.
        float toScale = curScale * scaleFactor;

        objAniScaleX.setDuration(0);                // 애니메이션 없이 빠르게 반응해야 하므로 duration 0
        objAniScaleX.setInterpolator(null);
        objAniScaleX.setFloatValues(toScale);
        objAniScaleX.start();

        objAniScaleY.setDuration(0);                // 애니메이션 없이 빠르게 반응해야 하므로 duration 0
        objAniScaleY.setInterpolator(null);
        objAniScaleY.setFloatValues(toScale);
        objAniScaleY.start();

        // 확대축소로 크롭영역 중심에서 치우친 만큼 이미지뷰를 평행이동시킨다
        float scaleDiff = toScale / curScale;

        int toW = targetView.getWidth();
        int toH = targetView.getHeight();
        RectF objRectImageViewSizeFrom = getScaleTargetRect(curScale);            // 이미지뷰크기가 from 일때
        RectF objRectImageViewSizeTo = getScaleTargetRect(toScale);                    // 이미지뷰크기가 to 일때

        // from 크기상태일때의 이미지뷰의 중심한 X 좌표값을 기준으로 이미지를 애니메이션할때 삐져나가는지 확인하고 보완하기
        float fromCenterX = objRectImageViewSizeFrom.centerX();
        float toCenterX = mCustomFrameLayout.getItem().getCropViewRectF().centerX() + (fromCenterX - mCustomFrameLayout.getItem().getCropViewRectF().centerX()) * scaleDiff;
        float toX = toCenterX - (toW * toScale) / 2;
        float moveX = toX - objRectImageViewSizeTo.left;            // 이미지뷰가 좌우로 이동해야할크기

        float fromCenterY = objRectImageViewSizeFrom.centerY();
        float toCenterY = mCustomFrameLayout.getItem().getCropViewRectF().centerY() + (fromCenterY - mCustomFrameLayout.getItem().getCropViewRectF().centerY()) * scaleDiff;
        float toY = toCenterY - (toH * toScale) / 2;
        float moveY = toY - objRectImageViewSizeTo.top;                    // 이미지뷰가 위아래로 이동해야할크기

        // Zero duration moves immediately and leaves the busy flag unchanged.
        mCustomFrameLayout.onMoved_(moveX, moveY, 0);
    }

    public void cancel() {
        objAniScaleX.cancel();
        objAniScaleY.cancel();
    }
}
