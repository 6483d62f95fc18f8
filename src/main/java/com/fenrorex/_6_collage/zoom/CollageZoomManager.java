/*
 * Keeps a zoomable view inside a bounding rectangle as ParentFrameLayout reports pinch and drag
 * gestures. setInit must run first: it registers the gesture callback and creates the four
 * ObjectAnimators that every later scale, move and cancel call relies on. During a live gesture,
 * scale and translation change at once, and positions are shifted so that scaling is anchored on
 * the rectangle's center. When a gesture ends, adjustTargetView clamps the scale to the layout's
 * limits and animates the view back to the center or flush with the rectangle's edges. While that
 * timed correction runs, isAdjustTargetView blocks gesture input, and modeMoving tells the layout
 * whether to intercept touches from children.
 */
package com.fenrorex._6_collage.zoom;

import android.animation.ObjectAnimator;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.fenrorex.utils.utils.AndroidUtils;

public class CollageZoomManager {
    private final String TAG = CollageZoomManager.class.getSimpleName();
    /**
     * Animators for targetView's translation and scale. Zero-duration updates reuse them, but
     * timed moves and doScale replace them with fresh instances, so cancel only reaches the newest
     * ones.
     */
    private ObjectAnimator objAniX, objAniY, objAniScaleX, objAniScaleY;
    /**
     * Bounds the view is kept within and scaled about. It is compared against
     * targetView.getX()/getY(), so it must be in the same coordinate space as the view's position
     * in its parent.
     */
    private RectF parentRectF;

    public final View targetView;
    public final ParentFrameLayout parentLayout;


    /**
     * Set when a timed move starts and cleared once the correction's duration has passed. While
     * true, onScaled, the timed onMoved and adjustTargetView return early.
     */
    boolean isAdjustTargetView = false;
    private long ANIM_DURATION = 350;
    /**
     * One of the MOVING_MODE_* values. Change it through setModeMoving so the layout's intercept
     * flag stays in step.
     */
    public int modeMoving = MOVING_MODE_NONE;
    public boolean isBlockZooming;
    public static final int MOVING_MODE_NONE = 0;
    public static final int MOVING_MODE_CHILD = 1;
    public static final int MOVING_MODE_ZOOMING = 2;

    public CollageZoomManager(ParentFrameLayout parentLayout, View targetView, RectF parentRectF) {
        this.parentLayout = parentLayout;
        this.targetView = targetView;
        this.parentRectF = parentRectF;
    }

    /**
     * Must be called before any scaling, moving, cancel or doScaleInit, since those dereference
     * the animators created here.
     */
    public void setInit() {
        parentLayout.initOnTouchEvent(new ParentFrameLayout.ZoomMoveCallback() {
            @Override
            public void onScaled_(float scale) {
                onScaled(scale);
                setModeMoving(MOVING_MODE_ZOOMING);
            }

            @Override
            public void onMoved_(float dx, float dy) {
                // Uses exact float comparison: panning is ignored while a child is being moved, or
                // when the scale equals mMinScale exactly, for example right after a clamp to the
                // minimum.
                boolean isMinimumSize = targetView.getScaleX() == parentLayout.getmMinScale();
                boolean isMovingChild = modeMoving == MOVING_MODE_CHILD;
                Log.d(TAG, "onMoved_: dx: " + dx + "\t dy:" + dy + modeMoving + "\t isMinScale: " + isMinimumSize + "\tisMovingChild:" + isMovingChild);
                if (!isMovingChild && !isMinimumSize) {
                    onMoved(dx, dy);
                    setModeMoving(MOVING_MODE_ZOOMING);
                }
            }

            @Override
            public void onScaleEnded_() {
                onScaleEnded();
            }

            @Override
            public void onMoveEnded_() {
                onMoveEnded();
            }
        });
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

    public void onScaleEnded() {
        Log.d(TAG, "!@# onScaleEnded");
        adjustTargetView(ANIM_DURATION);
    }

    private void onMoveEnded() {
        Log.d(TAG, "!@# onMovedEnded");
        adjustTargetView(ANIM_DURATION);
    }

    public float getTargetScale() {
        return targetView.getScaleX();
    }

    /**
     * Timed relative move. It reads the current translation off the animator's target and animates
     * to that value plus the delta; it is skipped while a correction is already running.
     */
    private void onMoved(float dx, float dy, long duration) {
        if (isAdjustTargetView) return;
        Log.d(TAG, "!@# onMoved");
        View animX = (View) objAniX.getTarget();
        if (animX == null) return;

        float x = animX.getTranslationX() + dx;
        float y = animX.getTranslationY() + dy;
        onMoveX(x, duration);
        onMoveY(y, duration);
    }

    /**
     * A nonzero duration marks a correction in progress and uses a new animator, while zero
     * duration reuses the existing one for an immediate jump. Given a single float value,
     * ObjectAnimator starts from the property's current value, and a null interpolator means
     * linear timing.
     */
    private void onMoveX(float x, long durationX) {
        if (durationX != 0) {
            isAdjustTargetView = true;
            objAniX = new ObjectAnimator();
            objAniX.setProperty(View.TRANSLATION_X);
            objAniX.setTarget(targetView);
        }
        Log.d(TAG, "_onMoveX durationX:" + durationX);
        objAniX.setInterpolator(null);
        objAniX.setDuration(durationX);
        objAniX.setFloatValues(x);
        objAniX.start();
    }

    /**
     * Same scheme as onMoveX, applied to the vertical axis.
     */
    private void onMoveY(float y, long duration) {
        Log.d(TAG, "_onMoveY durationY:" + duration);
        if (duration != 0) {
            isAdjustTargetView = true;
            objAniY = new ObjectAnimator();
            objAniY.setProperty(View.TRANSLATION_Y);
            objAniY.setTarget(targetView);
        }

        objAniY.setInterpolator(null);
        objAniY.setDuration(duration);
        objAniY.setFloatValues(y);
        objAniY.start();
    }

    public void setParentRect(RectF parentRectF) {
        this.parentRectF = parentRectF;
    }

    /*현재 스케일 대비 다음 스케일이 얼마나 변했는지 변화 수치 비율을 구해서 그대로 대입*/
    private void adjustScaleDiff(float prevScale, float nextScale, long duration) {
        // Shifts translation so the scale change appears anchored on parentRectF's center.
        // prevRect and nextRect share one center, because getX ignores scale, so diffX reduces to
        // (center - parentCenter) * (ratio - 1). Example: with parent centerX 500, view centerX
        // 600 and scale going from 1 to 2, the new centerX is 700 and diffX is 100.
        float diffScale = nextScale / prevScale; // 스케일의 변화 비율;
        int targetW, targetH;
        targetW = targetView.getWidth();
        targetH = targetView.getHeight();

        RectF prevRect = getScaleTargetRect(prevScale);
        RectF nextRect = getScaleTargetRect(nextScale);

        // 중앙 평행 이동 이어야함
        float nextDiffCenterX = parentRectF.centerX() + ((prevRect.centerX() - parentRectF.centerX()) * diffScale);
        float nextDiff_X = nextDiffCenterX - targetW * nextScale / 2;
        float nextDiffCenterY = parentRectF.centerY() + ((prevRect.centerY() - parentRectF.centerY()) * diffScale);
        float nextDiff_Y = nextDiffCenterY - targetH * nextScale / 2;
        Log.d(TAG, "asdf");
        float diffX = nextDiff_X - nextRect.left;
        float diffY = nextDiff_Y - nextRect.top;
        // With zero duration the shift is applied straight to the view. Otherwise it is animated,
        // and as a timed move it locks out input until adjustTargetView's delayed reset.
        if (duration == 0) { // 무조건 바로바로 이동하라
            onMoved(diffX, diffY);
        } else { // 시간 넣으면 애니메이션으로 하여금 관성있게 이동 시키자
            onMoved(diffX, diffY, duration);
        }
    }

    /**
     * Returns the rectangle the view would cover at the given scale around its current center,
     * assuming it scales about its center.
     */
    private RectF getScaleTargetRect(float targetViewScale) {
        int targetW, targetH;
        targetW = targetView.getWidth();
        targetH = targetView.getHeight();
        RectF rect;

        /*targetView 의 중점 좌표를 구해야 scale 계산을 할 수 있어 이것만 따로 계산함*/
        float scaledW = (float) targetW * targetViewScale;
        float scaledH = (float) targetH * targetViewScale;
        float scaledCenterX = targetView.getX() + targetW / 2f;
        float scaledCenterY = targetView.getY() + targetH / 2f;

        rect = new RectF(
                scaledCenterX - scaledW / 2f,
                scaledCenterY - scaledH / 2f,
                scaledCenterX + scaledW / 2f,
                scaledCenterY + scaledH / 2f
        );

        return rect;
    }

    /**
     * Post-gesture correction. It clamps the scale into [mMinScale, mMaxScale] with an animated
     * doScale. Then, for each axis, it centers the view if its scaled size is smaller than the
     * parent; if the view overflows but leaves a gap at an edge, it pulls that edge flush. The
     * targets use the clamped scale but the position from before any animation.
     */
    private void adjustTargetView(long duration) {
        if (isAdjustTargetView) return;
        // Stops running animators so the targets computed below start from the values currently on
        // screen.
        cancel();
        Log.d(TAG, "!@#adjustTargetView");

        boolean isDiff = false;
        float
                targetX, targetY,
                targetScaledWidth, targetScaledHeight,
                targetCenterX, targetCenterY,
                targetCenterScaledX, targetCenterScaledY;
        int targetW, targetH;

        // scaleX stands for both axes, which this class sets to the same value.
        float prevTargetScale = targetView.getScaleX();
        float scale = prevTargetScale; // 수정가능한 스케일 로컬 변수
        // 타겟 뷰의 현재 스케일 값 구함
        // 현재 타겟뷰의 스케일값이 최대크기보다 클경우 원상복구
        if (prevTargetScale > parentLayout.getmMaxScale()) {
            // 스케일 값 조작
            scale = parentLayout.getmMaxScale();
            doScale(prevTargetScale, scale);
            isDiff = true;
        }
        // 스케일 작은경우
        if (prevTargetScale < parentLayout.getmMinScale()) {
            scale = parentLayout.getmMinScale();
            doScale(prevTargetScale, scale);
            isDiff = true;
        }

        targetX = targetView.getX();
        targetY = targetView.getY();

        targetW = targetView.getWidth();
        targetH = targetView.getHeight();

        targetCenterX = targetX + (float) targetW / 2f;
        targetCenterY = targetY + (float) targetH / 2f;
        targetScaledWidth = (float) targetW * scale;
        targetScaledHeight = (float) targetH * scale;
        targetCenterScaledX = targetScaledWidth / 2f;
        targetCenterScaledY = targetScaledHeight / 2f;

        // 타겟 뷰의 영역 좌표 구하기
        RectF targetRectF = new RectF(targetX, targetY, targetX + targetW, targetY + targetH);
        RectF targetScaleRectF = new RectF(
                targetCenterX - targetCenterScaledX,
                targetCenterY - targetCenterScaledY,
                targetCenterX + targetCenterScaledX,
                targetCenterY + targetCenterScaledY
        );
        float parentLeft = parentRectF.left;
        float parentTop = parentRectF.top;
        float parentRight = parentRectF.right;
        float parentBottom = parentRectF.bottom;
        float parentW = parentRectF.width();
        float parentH = parentRectF.height();
        Log.d(TAG, "targetRectF:" + targetRectF.toString());
        Log.d(TAG, "targetScaleRectF:" + targetScaleRectF.toString());
        // 스케일된 타겟뷰가 부모보다 작은 경우 - 중앙에 위치하라
        if (targetScaledHeight < parentH) {
            Log.d(TAG, "세로 중앙 이동 ");
            // Sets a translation that puts the view's center half the parent height below its
            // layout top. With a center pivot this does not depend on scale.
            onMoveY((parentH - targetH) / 2f, duration);
            isDiff = true;
        } else { // 타겟뷰가 크다 -> 넘치는 상황임
            // 위쪽에 빈 공간이 있어
            if (targetScaleRectF.top >= parentTop) {
                Log.d(TAG, "상단에 붙여라 ");
                // Sets a translation that puts the scaled top at parentTop, measured from the
                // layout top. Example: height 1000 at scale 2 gives a scaled height of 2000 and a
                // translation of 500 + parentTop; the scaled top then sits at 500 + parentTop +
                // 500 - 1000 = parentTop.
                onMoveY((targetScaledHeight - targetH) / 2f + parentTop, duration);
                isDiff = true;
            }
            // 아래쪽에 빈공간이 있어!
            if (targetScaleRectF.bottom <= parentBottom) {
                // Mirrors the top case: the scaled bottom lands at parentTop + parentH, that is
                // parentBottom, again relative to the layout top.
                onMoveY((parentTop + parentH - targetScaledHeight + (targetScaledHeight - targetH) / 2f), duration);
                Log.d(TAG, "하단에 붙여라 ");
                isDiff = true;
            }
        }

        // 세로와 동일
        if (targetScaledWidth < parentW) {
            // 너무 작다
            Log.d(TAG, "가로 중앙 이동 ");
            // Horizontal counterpart of the vertical centering, using parentW and targetW.
            onMoveX((parentW - targetW) / 2f, duration);
            isDiff = true;
        } else {
            // 너무 크다: 좌우 공백 존재
            if (targetScaleRectF.left > parentLeft) {
                // 좌측 딱붙이기
                Log.d(TAG, "왼쪽에 붙여라 ");
                onMoveX((targetScaledWidth - targetW) / 2f + parentLeft, duration);
                isDiff = true;
            }
            if (targetScaleRectF.right < parentRight) {
                // 우측 딱붙이기
                onMoveX((parentLeft + parentW - targetScaledWidth + (targetScaledWidth - targetW) / 2f), duration);
                Log.d(TAG, "오른쪽에 붙여라 ");
                isDiff = true;
            }
        }
        // 스케일 수정이 필요한 경우
        if (isDiff) {
            // Releases the input lock and resets the mode only after the timed animations have had
            // time to finish. With duration 0 this runs on a later turn of the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAdjustTargetView = false;
                    setModeMoving(MOVING_MODE_NONE);
                }
            }, duration);
        } else { // 필요하지 않는 경우 - 바로 닫아
            isAdjustTargetView = false;
            setModeMoving(MOVING_MODE_NONE);
        }
    }

    /**
     * Zooming mode makes the layout intercept touches from its children; any other mode leaves
     * interception to FrameLayout's default.
     */
    public void setModeMoving(int mode) {
        Log.d(TAG, "setModeMoving: " + mode);
        parentLayout.setAllowTouchToChild(mode == MOVING_MODE_ZOOMING);
        this.modeMoving = mode;
    }

    /**
     * Animates both scale axes to nextScale over ANIM_DURATION and, at the same time, animates the
     * translation shift that keeps the change anchored on parentRectF.
     */
    private void doScale(float prevScale, float nextScale) {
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

        adjustScaleDiff(prevScale, nextScale, ANIM_DURATION);
    }

    /**
     * Resets the scale to 1 without animation and then snaps the position into bounds. The work is
     * posted to the view's queue, so it runs later on the UI thread rather than inside the caller.
     */
    public void doScaleInit() {
        targetView.post(new Runnable() {
            @Override
            public void run() {
                objAniScaleX.setDuration(0);
                objAniScaleY.setProperty(View.SCALE_X);
                objAniScaleY.setTarget(targetView);
                objAniScaleX.setInterpolator(null);
                objAniScaleX.setFloatValues(1);
                objAniScaleX.start();
                objAniScaleY.setDuration(0);
                objAniScaleY.setProperty(View.SCALE_Y);
                objAniScaleY.setTarget(targetView);
                objAniScaleY.setInterpolator(null);
                objAniScaleY.setFloatValues(1);
                objAniScaleY.start();

                // Duration 0 makes the centering and edge moves immediate.
                adjustTargetView(0);
            }
        });
    }

    /**
     * Immediate relative translation used during live gestures; it is not gated by
     * isAdjustTargetView.
     */
    private void onMoved(float dx, float dy) {
        targetView.setTranslationX(targetView.getTranslationX() + dx);
        targetView.setTranslationY(targetView.getTranslationY() + dy);
    }

    /**
     * scale is the per-event factor from the layout, so factors multiply: 1.5 times 1.1 gives
     * 1.65. Nothing is clamped here; out-of-range values are corrected by adjustTargetView when
     * the gesture ends.
     */
    public void onScaled(float scale) {
        if (isAdjustTargetView) return;
        Log.d(TAG, "!@# onScaled");
        // 타겟뷰 스케일 값을 구해옴
        View animX = (View) objAniScaleX.getTarget();
        View animY = (View) objAniScaleY.getTarget();

        if (animX == null || animY == null) return;

        cancel();

        float prevScale, nextScale; // 확대 비율

        prevScale = animX.getScaleX();
        nextScale = prevScale * scale;

        objAniScaleX.setDuration(0);
        objAniScaleX.setInterpolator(null);
        objAniScaleX.setFloatValues(nextScale);
        objAniScaleX.start();

        objAniScaleY.setDuration(0);
        objAniScaleY.setInterpolator(null);
        objAniScaleY.setFloatValues(nextScale);
        objAniScaleY.start();

        // 타겟뷰 스케일 비율만큼 변화량 구해서 보정치 수행
        adjustScaleDiff(prevScale, nextScale, 0);
    }

    private void cancel() {
        Log.d(TAG, "!@# cancel");
        objAniScaleX.cancel();
        objAniScaleY.cancel();
        objAniX.cancel();
        objAniY.cancel();
    }

    public void setInitTargetScale(float scale) {
        AndroidUtils.setScaleXY(targetView, scale, scale);
    }

    /**
     * Changes both the lower clamp used by adjustTargetView and the minimum-scale check that
     * blocks panning.
     */
    public void setMinScale(float minScale) {
        parentLayout.setmMinScale(minScale);
    }

}
