/*
 * Animates a view's uniform scale and moves it so the zoom stays anchored on the crop rectangle of
 * the owning PhotoCustomFrameLayout. doScaleAnim runs timed scale animations and onScaled applies
 * an immediate incremental scale. Both hand off to adjustScaleDiff, which predicts scaled bounds
 * with getScaleTargetRect and passes a computed offset to the layout's onMoved_. When an AfterZoom
 * is given, it may also clamp to the crop area or centre the view through the layout's move
 * animators, and it sets the layout's order type or size.
 */
package com.fenrorex._1_cart.crop;

import android.animation.ObjectAnimator;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import com.fenrorex._1_cart.AfterZoom;

public class PhotoScaleAniImpl  {
    private String TAG = "PhotoScaleAniImpl";

    private final View targetView;
    private final PhotoCustomFrameLayout mPhotoCustomFrameLayout;
    /**
     * Replaced on each doScaleAnim call; onScaled and cancel act on whichever animator is
     * currently held.
     */
    public ObjectAnimator objAniScaleX;
    private ObjectAnimator objAniScaleY;


    /**
     * Animators are created here so onScaled finds non-null targets even before doScaleAnim has
     * run.
     */
    PhotoScaleAniImpl(PhotoCustomFrameLayout photoCustomFrameLayout, View targetView) {
        this.mPhotoCustomFrameLayout = photoCustomFrameLayout;
        this.targetView = targetView;
        objAniScaleX = new ObjectAnimator();
        objAniScaleX.setProperty(View.SCALE_X);
        objAniScaleX.setTarget(targetView);

        objAniScaleY = new ObjectAnimator();
        objAniScaleY.setProperty(View.SCALE_Y);
        objAniScaleY.setTarget(targetView);
    }

    /**
     * Keeps the image point under the crop centre fixed: the view centre's distance from the crop
     * centre is scaled by afterScale / beforeScale. Example: crop centre x 500, view centre x 600,
     * width 400, scale 1 to 2 gives afterLeft 500 + 100 × 2 − 400 = 300, while the predicted left
     * is 600 − 400 = 200, so the shift is +100.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private void adjustScaleDiff(float beforeScale, float afterScale, long duration, AfterZoom afterZoom) {
        float analogyScaleRatio = afterScale / beforeScale;

        int imgViewWidth = targetView.getWidth();
        int imgViewHeight = targetView.getHeight();

        RectF beforeTargetRect = getScaleTargetRect(beforeScale);
        RectF afterTargetRect = getScaleTargetRect(afterScale);

        float centerRatio = analogyScaleRatio;

        float afterLeft = mPhotoCustomFrameLayout.mCropViewRectF.centerX() + (beforeTargetRect.centerX() - mPhotoCustomFrameLayout.mCropViewRectF.centerX()) * centerRatio - imgViewWidth * afterScale / 2f;
        float afterTop = mPhotoCustomFrameLayout.mCropViewRectF.centerY() + (beforeTargetRect.centerY() - mPhotoCustomFrameLayout.mCropViewRectF.centerY()) * centerRatio - imgViewHeight * afterScale / 2f;
        Log.d(TAG, "asdf");

        //beforeScale의 위치를 기준으로 비율만큼 움직임
        float diffScrollXByScaleFocus = afterLeft - afterTargetRect.left;
        float diffScrollYByScaleFocus  = afterTop - afterTargetRect.top;

        //scaleX,Y 기준에 의한 RECT 보면서 보정하기 위한 사전 작업
        RectF screenRectF;
        // With a null AfterZoom, as from onScaled, the focus shift goes to onMoved_ unchanged.
        if(afterZoom!=null){
            RectF cropRectF = afterZoom.photoCustomFrameLayout.mCropViewRectF;

            // Centres the scaled image via the layout's move animators over ANIM_DURATION; the
            // focus shift is still passed to onMoved_ afterwards.
            if (afterZoom.doImageFull){
                if(afterZoom.mIsBorder) {
                    afterZoom.photoCustomFrameLayout.setOrderType("y");
                }
                else {
                    afterZoom.photoCustomFrameLayout.setOrderType("f");
                }

                RectF imgCanvasRectF = getScaleTargetRect(afterScale);
                float remainY = imgCanvasRectF.height() - imgViewHeight;
                float remainX = imgCanvasRectF.width() - imgViewWidth;

                float targetX;
                float targetY;

                // Picks which axis uses the scaled size's overflow and which centres the unscaled
                // view size in the crop rectangle.
                if(afterZoom.mIsImgWide_thenPaper){
                    targetX = cropRectF.left + (remainX) / 2;
                    targetY = cropRectF.top + (cropRectF.height() - imgViewHeight) / 2;
                }
                else{
                    targetX = cropRectF.left + (cropRectF.width() - imgViewWidth) / 2;
                    targetY = cropRectF.top + (remainY) / 2;
                }
                mPhotoCustomFrameLayout.horizontalAnimator.onMoveX(targetX, mPhotoCustomFrameLayout.ANIM_DURATION);
                mPhotoCustomFrameLayout.verticalAnimator.onMoveY(targetY, mPhotoCustomFrameLayout.ANIM_DURATION);
            }
            else {
                //최종 좌표 (절반 점)
                screenRectF = new RectF(afterTargetRect.left + diffScrollXByScaleFocus, afterTargetRect.top + diffScrollYByScaleFocus, afterTargetRect.right + diffScrollXByScaleFocus, afterTargetRect.bottom + diffScrollYByScaleFocus);

                // keep the crop area covered by the image
                RectF layoutCropRectF = mPhotoCustomFrameLayout.mCropViewRectF;
                // Each edge that falls inside the crop rectangle pulls the shift back by the gap,
                // e.g. scaled top 120 against crop top 100 adds −20.
                if (screenRectF.top >= layoutCropRectF.top) {
                    diffScrollYByScaleFocus += layoutCropRectF.top - screenRectF.top;
                }
                if (screenRectF.bottom <= layoutCropRectF.bottom) {
                    diffScrollYByScaleFocus += layoutCropRectF.bottom - screenRectF.bottom;
                }
                if (screenRectF.left > layoutCropRectF.left) {
                    diffScrollXByScaleFocus += layoutCropRectF.left - screenRectF.left;
                }
                if (screenRectF.right < layoutCropRectF.right) {
                    diffScrollXByScaleFocus += layoutCropRectF.right - screenRectF.right;
                }

                // Polaroid takes precedence; only a non-polaroid layout gets an order type here.
                if(mPhotoCustomFrameLayout.mIsPolaroid) {
                    mPhotoCustomFrameLayout.setOrderSize("PL3");
                }
                else if(mPhotoCustomFrameLayout.mIsBorder) {
                    mPhotoCustomFrameLayout.setOrderType("t");
                }
                else{
                    mPhotoCustomFrameLayout.setOrderType("p");
                }
            }
        }

        mPhotoCustomFrameLayout.onMoved_(diffScrollXByScaleFocus, diffScrollYByScaleFocus, duration);
    }

    /**
     * Predicts bounds at the given scale around the view's current centre, without changing the
     * view. Example: x 100, width 200, scale 1.5 gives left 50, right 350.
     */
    public RectF getScaleTargetRect(float scale){
        //setScale 과는 조금 다른데, 여기선 실제로 그 변화를 적용하지 않음
        int imgViewWidth = targetView.getWidth();
        int imgViewHeight = targetView.getHeight();

        float cx = targetView.getX() + imgViewWidth / 2f;
        float cy = targetView.getY() + imgViewHeight / 2f;
        float width_half = imgViewWidth * scale / 2f, height_half = imgViewHeight * scale / 2f;
        return new RectF(cx - width_half, cy - height_half, cx + width_half, cy + height_half);
    }


    /**
     * beforeScale must be the scale actually in effect, since the shift derives from afterScale /
     * beforeScale; a single value starts from the current scale.
     */
    public void doScaleAnim(float beforeScale, float afterScale, AfterZoom afterZoom) {
        //beforeScale 은 실제 값
        Log.d(TAG, "!@# doScale");

        objAniScaleX = new ObjectAnimator();
        objAniScaleX.setProperty(View.SCALE_X);
        objAniScaleX.setTarget(targetView);
        objAniScaleX.setDuration(mPhotoCustomFrameLayout.ANIM_DURATION);
        objAniScaleX.setFloatValues(afterScale);
        objAniScaleX.start();

        objAniScaleY = new ObjectAnimator();
        objAniScaleY.setProperty(View.SCALE_Y);
        objAniScaleY.setTarget(targetView);
        objAniScaleY.setDuration(mPhotoCustomFrameLayout.ANIM_DURATION);
        objAniScaleY.setFloatValues(afterScale);
        objAniScaleY.start();

        adjustScaleDiff(beforeScale, afterScale, mPhotoCustomFrameLayout.ANIM_DURATION, afterZoom);
    }

    public void onScaled(float diffScaleFactor) {
        if (mPhotoCustomFrameLayout.getImgImageView()==null) return;

        //beforeScale 은 실제 값
        Log.d(TAG, "!@# onScaled");
        View targetX = (View) objAniScaleX.getTarget();
        View targetY = (View) objAniScaleY.getTarget();
        if(targetX !=null && targetY !=null) {
            mPhotoCustomFrameLayout.cancel();

            // Example: scaleX 1.5 with factor 1.2 gives 1.8, applied to both axes.
            float beforeScale = targetX.getScaleX();
            float afterScale = beforeScale * diffScaleFactor;
            // Zero duration and no interpolator make the existing animators jump straight to the
            // value.
            objAniScaleX.setDuration(0);
            objAniScaleX.setInterpolator(null);
            objAniScaleX.setFloatValues(afterScale);
            objAniScaleX.start();

            objAniScaleY.setDuration(0);
            objAniScaleY.setInterpolator(null);
            objAniScaleY.setFloatValues(afterScale);
            objAniScaleY.start();
            // Null skips crop clamping and order changes.
            adjustScaleDiff(beforeScale, afterScale, 0, null);
        }
    }

    public void cancel(){
        objAniScaleX.cancel();
        objAniScaleY.cancel();
    }

}
