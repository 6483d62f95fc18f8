/*
 * Lets the user pan and pinch-zoom a target view by touching its parent layout, then animates the
 * view back into limits when the gesture ends. The parent's touch listener feeds every event to a
 * GestureDetectorCompat and a ScaleGestureDetector. Scrolls shift the view's translation with zero
 * duration. Pinches multiply its scale and shift it so its offset from the parent centre grows
 * with the scale. When the last finger lifts, or when a pinch ends, adjustTargetView clamps the
 * scale to 1–3 and centres or edge-snaps the view over 250 ms; meanwhile isAdjustTargetView makes
 * new gestures be ignored. Four ObjectAnimators on translation and scale are shared by all these
 * paths and are cancelled before each pinch step and each settle.
 */
package com.fenrorex.model.manager.zoom;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GestureDetectorCompat;

import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.dto.CollageBookTextDto;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.dto.CollageStickerDto;

import java.util.ArrayList;

public class CommonZoomManager {
    private String TAG = "CommonZoomManager";
    private final Activity activity;
    public final ParentFrameLayout parentLayout;
    public final View targetView;
    /**
     * Scale limits are enforced only by adjustTargetView; during a pinch the scale may pass them
     * and is animated back afterwards.
     */
    private float mMaxScale = 3.0f;
    private float minScale = 1.0f;
    /**
     * Bounds, in the parent's coordinates, that the scaled view is centred in or snapped to; also
     * the centre that scale changes are anchored to.
     */
    private RectF parentRectF;
    /**
     * The current animators; onMoveX, onMoveY and doScale replace them with fresh ones, so cancel
     * stops only the latest of each.
     */
    private ObjectAnimator objAniX;
    private ObjectAnimator objAniY;
    private ObjectAnimator objAniScaleX;
    private ObjectAnimator objAniScaleY;
    /**
     * Settle duration in milliseconds, used for the scale clamp and the position correction.
     */
    private long ANIM_DURATION = 250;
    private GestureDetectorCompat gestureDetectorCompat;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Set only by a move with a non-zero duration and cleared by the Handler in adjustTargetView;
     * while it is true, onMoved, onScaled and adjustTargetView return at once.
     */
    boolean  isAdjustTargetView = false; // 타겟 View 를 보정 애니메이션 하는 중일 때 true
    private boolean stopMove_whenInParent = false;
    private boolean isScrolling = true;
    /**
     * One-shot flag: the next event reaching the parent listener is rewritten to ACTION_DOWN.
     */
    private boolean doActionDown;

    /**
     * @param activity
     * @param parentLayout  부모 frame layout
     * @param targetView 타겟 layout
     * @param parentRectF  parentLayout 의 Rect
     */
    public CommonZoomManager(Activity activity, ParentFrameLayout parentLayout, View targetView, RectF parentRectF) {
        this.activity = activity;
        this.parentLayout = parentLayout;
        this.targetView = targetView;
        this.parentRectF = parentRectF;
        setInit();
    }

    /**
     * 제스처 디텍터, 부모 터치 리스너, targetView 애니메이터 초기화
     * */
    public void setInit(){
        // Called by the constructor and by zoomProcess; fresh detectors forget any half-tracked
        // gesture, and the listener is attached to the parent again.
        gestureDetectorCompat = new GestureDetectorCompat(activity, simpleOnGestureListener);
        scaleGestureDetector = new ScaleGestureDetector(activity, simpleScaleListener);

        OnTouchListener_ onTouchListener_ = new OnTouchListener_();
        parentLayout.setOnTouchListener(onTouchListener_);

        // Each animator targets targetView with no values yet; durations and end values are set on
        // each use.
        objAniX = new ObjectAnimator();
        objAniX.setProperty(View.TRANSLATION_X);
        objAniX.setTarget(targetView);

        objAniY = new ObjectAnimator();
        objAniY.setProperty(View.TRANSLATION_Y);
        objAniY.setTarget(targetView);

        objAniScaleX = new ObjectAnimator();
        objAniScaleX.setProperty(View.SCALE_X);
        objAniScaleX.setTarget(targetView);

        objAniScaleY = new ObjectAnimator();
        objAniScaleY.setProperty(View.SCALE_Y);
        objAniScaleY.setTarget(targetView);
    }

    public void setActionDown(){
        doActionDown = true;
    }

    public void setIsScrolling(boolean isScrolling){
        this.isScrolling = isScrolling;
    }

    public void zoomProcess(){
        // The flag is set and the detectors are rebuilt so the rewritten ACTION_DOWN is the first
        // event the new detectors see; blocking children then makes the parent intercept the rest
        // of the gesture, so its listener receives it.
        setActionDown();
        setInit();
        parentLayout.setBlockTouchChild(true);
    }


    public float getTargetScale() {
        // Only scaleX is read; this class always sets scaleX and scaleY to the same value.
        return targetView.getScaleX();
    }

    /**
     * True when the scaled view lies fully inside parentRectF; RectF.contains also returns false
     * when the parent rect is empty.
     */
    private boolean checkScaleTargetInParent() {
        boolean isScalePossible = true;
        RectF scaleTargetRect = getScaleTargetRect(targetView.getScaleX());

        float left = 0;
        float top = 0;
        float right = 0;
        float bottom = 0;

        left = scaleTargetRect.left;
        top = scaleTargetRect.top;
        right = scaleTargetRect.right;
        bottom = scaleTargetRect.bottom;

        if(!parentRectF.contains(left,top,right,bottom)) isScalePossible = false;
        return isScalePossible;
    }

    private GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener(){

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // With stopMove_whenInParent on, a view that fits inside the parent is not panned.
            if(stopMove_whenInParent && targetView != null){
                if(checkScaleTargetInParent()){
                    return false;
                }
            }

            if(e1 != null && e2 != null){
                float e1x = e1.getX();
                float e1y = e1.getY();
                float e2x = e2.getX();
                float e2y = e2.getY();
                Log.d(TAG, "e1x:" + e1x + "\te1y" +e1y +
                        "\te2x:" + e2x + "\te2y" +e2y +
                        "\t\tdx:" + distanceX + "\tdy" +distanceY);

                // distanceX and distanceY are the previous position minus the current one, so they
                // are negated: a finger moving 10 px right gives distanceX -10 and moves the view
                // by +10. Zero duration applies the shift without setting isAdjustTargetView.
                onMoved(-distanceX, -distanceY, 0);
            } else {
                Log.d(TAG, "e1:" + e1 + "e2" +e2);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }
    };

    private ScaleGestureDetector.SimpleOnScaleGestureListener simpleScaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener(){
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return super.onScaleBegin(detector);
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // getScaleFactor is relative to the previous scale event, so it is multiplied onto the
            // current scale rather than used as an absolute scale.
            onScaled(detector.getScaleFactor());
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
            // The end of a pinch triggers the same settle as a finger lift.
            onScaleEnded();
        }
    };

    private class OnTouchListener_ implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            // Rewriting the action lets the detectors treat this event as a gesture start even
            // though they never saw its real down.
            if(doActionDown){
                doActionDown = false;
                event.setAction(MotionEvent.ACTION_DOWN);
            }

            Log.d(TAG, "^%%$%x: " + x + "\ty" + y);
            // Both detectors get every event, so one gesture can pan and pinch together.
            gestureDetectorCompat.onTouchEvent(event);
            scaleGestureDetector.onTouchEvent(event);

            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, "ACTION_DOWN CALLED");
                    break;
                // Only ACTION_UP, the last finger lifting, starts the settle; a second finger's
                // ACTION_POINTER_UP does not match it.
                case MotionEvent.ACTION_UP:
                    onMoveEnded();
                    break;
            }
            return true;
        }
    }
    /**
     * setParentRect : 부모 Rect 변경
     * @param parentLayout
     * @param rectF
     */
    public void setParentRect(ViewGroup parentLayout, RectF rectF) {
        // Later settles and scale anchoring read the new bounds; animations already running keep
        // their end values.
        this.parentRectF = rectF;
    }



    /*
        Scale 이 변경되면 중심이 shift 되니 부모 중앙 기준으로 위치까지 조정해줘야 한다.
    */
    private void adjustScaleDiff(float scalePrev, float scaleNext, long animDuration) {
        float scaleRate = scaleNext / scalePrev;

        int targetWidth = targetView.getWidth();
        int targetHeight = targetView.getHeight();

        RectF curR = getScaleTargetRect(scalePrev);
        RectF nextR = getScaleTargetRect(scaleNext);

        // greatX is the left edge that puts the view centre at the parent centre plus its old
        // offset times scaleRate. curR and nextR share one centre, so amountX reduces to
        // (curCentre − parentCentre)·(scaleRate − 1). Parent centre 500, view centre 600 and scale
        // 1→2 give amountX 100, which moves the centre to 700, so the parent's middle stays over
        // the same content.
        float greatX = parentRectF.centerX() + (curR.centerX() - parentRectF.centerX()) * scaleRate - ((targetWidth * scaleNext) / 2f);
        float greatY = parentRectF.centerY() + (curR.centerY() - parentRectF.centerY()) * scaleRate - ((targetHeight * scaleNext) / 2f);

        float amountX = greatX - nextR.left;
        float amountY = greatY - nextR.top;

        Log.d( TAG,"asdf");

        // Zero duration during a pinch moves the view immediately; the 250 ms passed from doScale
        // starts a timed move and sets isAdjustTargetView.
        onMoved(amountX, amountY, animDuration);
    }

    /**
     * Treats scaling as about the view centre: the centre comes from getX and getY, which include
     * translation, and the half sizes are multiplied by scale. x 100, width 200 and scale 2 give
     * centre 200 and a rect from 0 to 400.
     */
    private RectF getScaleTargetRect(float scale) {
        int targetWidth = targetView.getWidth();
        int targetHeight = targetView.getHeight();

        float halfScaleWidth = ((float)targetWidth * scale) / 2f;
        float halfScaleHeight = ((float)targetHeight * scale) / 2f;

        float middleX = targetView.getX() + ((float)targetWidth) / 2f;
        float middleY = targetView.getY() + ((float)targetHeight) / 2f;

        float left = middleX - halfScaleWidth;
        float top = middleY - halfScaleHeight;
        float right = middleX + halfScaleWidth;
        float bottom = middleY + halfScaleHeight;
        return new RectF(left, top, right, bottom);
    }

    private void onScaleEnded() {
        Log.d(TAG, "!@# onScaleEnded");
        adjustTargetView(ANIM_DURATION);
    }

    private void onMoveEnded() {
        Log.d(TAG, "!@# onMovedEnded");
        adjustTargetView(ANIM_DURATION);
    }

    private void adjustTargetView(long diff_ms) {
        // 보정 애니메이션 중에는 다시 보정하지 않는다.
        if(isAdjustTargetView){
            return;
        }
        processTempException_editCollage();

        // 현재 targetView 의 값을 가져와서 처리
        cancel();

        Log.d(TAG, "!@#adjustTargetView");
        // 1.  scale 보정 checkScale()
        float scale = targetView.getScaleX();
        // checkedVal is the scale the view ends at, so the position checks below work on the
        // clamped size rather than the size at release.
        float checkedVal = scale;
        boolean doTrigger = false;
        // For example, scale 4 becomes 3 and scale 0.5 becomes 1; doScale also shifts the
        // translation around the parent centre.
        if(scale > mMaxScale){
            doScale(scale, mMaxScale);
            checkedVal = mMaxScale;
            doTrigger = true;
        }
        if(scale < minScale){
            doScale(scale, minScale);
            checkedVal = minScale;
            doTrigger = true;
        }

        // 2. 위치 보정 checkMove()
        float targetViewX = targetView.getX();
        float targetViewY = targetView.getY();
        int targetWidth = targetView.getWidth();
        int targetHeight = targetView.getHeight();

        float middleX = targetViewX + (float)targetWidth / 2f;
        float middleY = targetViewY + (float)targetHeight / 2f;

        float w_half_scale = (targetWidth * checkedVal) / 2f;
        float h_half_scale = (targetHeight * checkedVal) / 2f;

        // Scaled bounds at the clamped scale, built from the view's current getX and getY.
        RectF targetRectF = new RectF(middleX - w_half_scale,	middleY - h_half_scale,
                middleX + w_half_scale,	middleY + h_half_scale);

        // 경계는 parentRectF 기준
        float borderL = parentRectF.left;
        float borderT = parentRectF.top;
        float borderR = parentRectF.right;
        float borderB = parentRectF.bottom;
        float parentWidth = parentRectF.width();
        float parentHeight = parentRectF.height();

        boolean doTrigger_sec = false;
        // 높이가 borderH 보다 작으면 세로 중앙 배치
        if(h_half_scale * 2 < parentHeight){
            // Centring ignores scale because scaling is about the view centre. Parent height 1000
            // and view height 400 give translation 300 + borderT at any scale.
            onMoveY((parentHeight - targetHeight) / 2f + borderT, diff_ms);
            Log.d(TAG, "세로 중앙 이동 ");
            doTrigger_sec = true;
        } else {
            // 상단에 붙어야 할 때
            if(targetRectF.top >= borderT){
                Log.d(TAG, "상단에 붙여라 ");
                // If the view is laid out at the parent origin, this puts the scaled top on
                // borderT: height 400 at scale 3 gives translation 400 + borderT, and the scaled
                // top is 400 + 200 − 600 + borderT = borderT.
                onMoveY(((h_half_scale * 2) - targetHeight) / 2f + borderT, diff_ms);
                doTrigger_sec = true;
            }
            // 하단에 붙어야 할 때
            if (targetRectF.bottom <= borderB) {
                // Puts the scaled bottom on borderB: the same view with parent height 1000 gets
                // translation 1000 − 1200 + 400 + borderT = 200 + borderT, and its bottom is 200 +
                // 200 + 600 + borderT = 1000 + borderT.
                onMoveY(parentHeight - (h_half_scale * 2) + ((h_half_scale * 2) - targetHeight) / 2f + borderT, diff_ms);
                Log.d(TAG, "하단에 붙여라 ");
                doTrigger_sec = true;
            }
        }

        // 넓이가 borderW 보다 작으면 가로 중앙 배치
        if(w_half_scale * 2 < parentWidth){
            Log.d(TAG, "가로 중앙 이동 ");
            onMoveX((parentWidth - targetWidth) / 2f + borderL, diff_ms);
            doTrigger_sec = true;
        } else {
            // 왼쪽에 붙어야 할 때
            if(targetRectF.left > borderL) {
                Log.d(TAG, "왼쪽에 붙여라 ");
                onMoveX(((w_half_scale * 2) - targetWidth) / 2f + borderL, diff_ms);
                doTrigger_sec = true;
            }
            // 오른쪽에 붙어야 할 때
            if(targetRectF.right < borderR){
                onMoveX(parentWidth - (w_half_scale * 2) + ((w_half_scale * 2) - targetWidth) / 2f + borderL, diff_ms);
                Log.d(TAG, "오른쪽에 붙여라 ");
                doTrigger_sec = true;
            }
        }

        // 3. 보정 애니메이션이 끝난 뒤 상태 해제
        if(doTrigger || doTrigger_sec){
            // The lock is released only after diff_ms, the settle duration, so gestures started
            // mid-animation are ignored until it ends; children then get touches again.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAdjustTargetView = false;
                    isScrolling = false;
                    parentLayout.setBlockTouchChild(false);
                }
            },diff_ms);
        } else {
            // Nothing was animated, so the lock is cleared and children get touches back at once;
            // content smaller than the parent always triggers centring, so this branch is reached
            // only when the content covers the parent on both axes.
            isAdjustTargetView = false;
            isScrolling = false;
            parentLayout.setBlockTouchChild(false);
        }
    }

    private void processTempException_editCollage() {
        // Only for ActEditCollage hosts: before each pinch step and each settle, every layout,
        // sticker and text entry that has a view gets isLongClicked cleared and modeRefresh
        // called; null entries and entries without a view are skipped.
        if(activity instanceof  ActEditCollage){
            ActEditCollage actEditCollage = (ActEditCollage) activity;
            ArrayList<CollageLayoutDto> layoutItems = actEditCollage.collage.collageEditItem.layoutItems;
            for(int i=0; i<layoutItems.size(); i++){
                CollageLayoutDto dto = layoutItems.get(i);
                if(dto != null && dto.view != null){
                    dto.view.isLongClicked = false;
                    dto.view.modeRefresh();
                }
            }
            ArrayList<CollageStickerDto> stickerArr = actEditCollage.collage.collageEditItem.getmStickerArray();
            for(int i=0; i<stickerArr.size(); i++){
                CollageStickerDto dto = stickerArr.get(i);
                if(dto != null && dto.view != null){
                    dto.view.isLongClicked = false;
                    dto.view.modeRefresh();
                }
            }
            ArrayList<CollageBookTextDto> textArr = actEditCollage.collage.collageEditItem.getmTextArray();
            for(int i=0; i<textArr.size(); i++){
                CollageBookTextDto dto = textArr.get(i);
                if(dto != null && dto.view != null){
                    dto.view.isLongClicked = false;
                    dto.view.modeRefresh();
                }
            }
        }
    }

    /**
     * Animates both scale axes to nextScale over ANIM_DURATION on fresh animators, then shifts the
     * translation over the same time so the zoom stays anchored at the parent centre.
     */
    private void doScale(float curScale, float nextScale) {
        Log.d(TAG, "!@# doScale");
        objAniScaleX = new ObjectAnimator();
        objAniScaleX.setProperty(View.SCALE_X);
        objAniScaleX.setTarget(targetView);

        objAniScaleX.setDuration(ANIM_DURATION);
        objAniScaleX.setInterpolator(null);
        objAniScaleX.setFloatValues(nextScale);
        objAniScaleX.start();

        objAniScaleY = new ObjectAnimator();
        objAniScaleY.setProperty(View.SCALE_Y);
        objAniScaleY.setTarget(targetView);

        objAniScaleY.setDuration(ANIM_DURATION);
        objAniScaleY.setInterpolator(null);
        objAniScaleY.setFloatValues(nextScale);
        objAniScaleY.start();

        adjustScaleDiff(curScale, nextScale, ANIM_DURATION);
    }

    private void onScaled(float scaleFactor) {
        if(isAdjustTargetView){
            return;
        }
        processTempException_editCollage();
        Log.d(TAG, "!@# onScaled");

        // The view is read through the animators; if either has no target, the pinch step is
        // dropped.
        View targetScaleX = (View) objAniScaleX.getTarget();
        View targetScaleY = (View) objAniScaleY.getTarget();

        if(targetScaleX == null || targetScaleY == null) return;

        // Stops a running animation so its end values do not overwrite this step.
        cancel();

        float curScale = targetScaleX.getScaleX();
        // A factor of 1.1 on scale 2 gives 2.2; there is no limit here, because adjustTargetView
        // clamps later.
        float nextScale = scaleFactor * curScale;

        // Zero duration reuses the same animators for every step and, unlike a timed move, does
        // not set isAdjustTargetView.
        objAniScaleX.setDuration(0);
        objAniScaleX.setInterpolator(null);
        objAniScaleX.setFloatValues(nextScale);
        objAniScaleX.start();

        objAniScaleY.setDuration(0);
        objAniScaleY.setInterpolator(null);
        objAniScaleY.setFloatValues(nextScale);
        objAniScaleY.start();

        adjustScaleDiff(curScale, nextScale, 0);
    }


    private void cancel() {
        Log.d(TAG, "!@# cancel");
        objAniScaleX.cancel();
        objAniScaleY.cancel();
        objAniX.cancel();
        objAniY.cancel();
    }

    private void onMoved(float amountX, float amountY, long duration) {
        if(isAdjustTargetView){
            return;
        }
        Log.d(TAG, "!@# onMoved");
        View targetX = (View) objAniX.getTarget();
        if(targetX == null) return;

        // Amounts are relative and are added to the current translation; both axes are read from
        // objAniX's target, which is targetView.
        float nextTranslationX = targetX.getTranslationX() + amountX;
        float nextTranslationY = targetX.getTranslationY() + amountY;

        onMoveX(nextTranslationX, duration);
        onMoveY(nextTranslationY, duration);
    }

    private void onMoveX(float targetXPos, long durationX) {
        // A timed move gets a fresh animator and locks out gestures until the Handler posted by
        // adjustTargetView clears the lock; a zero-duration move reuses the current animator.
        if(durationX != 0){
            isAdjustTargetView = true;
            objAniX = new ObjectAnimator();
            objAniX.setProperty(View.TRANSLATION_X);
            objAniX.setTarget(targetView);
        }

        Log.d(TAG, "_onMoveX durationX:" + durationX);
        objAniX.setInterpolator(null);
        objAniX.setDuration(durationX);
        objAniX.setFloatValues(targetXPos);
        objAniX.start();
    }

    private void onMoveY(float targetYPos, long durationY) {
        Log.d(TAG, "_onMoveY durationY:" + durationY);
        // Same rule as onMoveX: only a timed move creates a new animator and sets the lock.
        if(durationY != 0){
            isAdjustTargetView = true;
            objAniY = new ObjectAnimator();
            objAniY.setProperty(View.TRANSLATION_Y);
            objAniY.setTarget(targetView);
        }
        objAniY.setInterpolator(null);
        objAniY.setDuration(durationY);
        objAniY.setFloatValues(targetYPos);
        objAniY.start();
    }


}
