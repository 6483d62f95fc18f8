/*
 * Implements pinch-zoom and one-finger panning of targetView inside a ParentFrameLayout by driving
 * the view's scale and translation properties through ObjectAnimators. Touches reach the gesture
 * detectors through the parent's dispatch hook. onScale and onScroll apply changes at once, and
 * when a gesture ends adjustTargetView snaps the scale so the view fills the parent along one
 * axis, caps it at mMaxScale and shifts it so no gap shows at its edges. modeMoving is shared with
 * ParentFrameLayout, which intercepts child touches while it is MOVING_MODE_ZOOMING, and
 * adjustAfter resets it. Page swiping and the move buttons of the individual-view fragment are
 * toggled by whether the view is at the minimum scale.
 */
package com.fenrorex._5_calendar.zoom;

import android.animation.ObjectAnimator;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.fragment.CalBookFragment;
import com.fenrorex._5_calendar.fragment.CalIndividualViewFragment;
import com.fenrorex.utils.utils.AndroidUtils;

public class ZoomManager {
    private String TAG = "ZoomManager";

    /**
     * modeMoving values: with CHILD both gestures are ignored, and with ZOOMING the parent
     * intercepts touches.
     */
    public static final int MOVING_MODE_NONE = 0, MOVING_MODE_CHILD = 1, MOVING_MODE_ZOOMING = 2;
    public final CalEditActivity1 mActivity;
    public final ParentFrameLayout parent_view;
    private CalBookFragment calBookFragment;
    private CalIndividualViewFragment calIndividualViewFragment;
    /**
     * True when the target's width-to-height ratio exceeds the parent rectangle's; it picks which
     * axis adjustTargetView fills.
     */
    private boolean mIsImgWide_thenPaper;
    public final View targetView;

    private ObjectAnimator objAniScaleX;
    private ObjectAnimator objAniScaleY;
    private ObjectAnimator objAniX;
    private ObjectAnimator objAniY;
    private final ZoomManager zoomManger;

    private float mMaxScale = 3.0f;
    private float mMinScale = 1.0f;

    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetectorCompat gestureDetectorCompat;
    public boolean isZoom = false, isScroll = false;

    private long ANIM_DURATION = 250;
    private RectF parentRectF;

    public static int PAGE_POS_NONE = 0, PAGE_POS_RIGHT = 1, PAGE_POS_LEFT = 2, PAGE_POS_CENTER = 3;


    public ZoomManager(CalEditActivity1 activity, ParentFrameLayout view, View targetView, RectF parentRectF) {
        this.mActivity = activity;
        this.parent_view = view;
        this.zoomManger = this;

        view.setListenerOnTouchEvent(this, new ParentFrameLayout.OnTouchEventListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                // Both detectors get every event, including ones a child consumes, before the
                // gesture-end handling below.
                if (gestureDetectorCompat != null) gestureDetectorCompat.onTouchEvent(event);
                if (scaleGestureDetector != null) scaleGestureDetector.onTouchEvent(event);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d(TAG, "ACTION_DOWN CALLED");
                        break;
                    // Lifting the finger ends panning and starts the animated snap-back, so a pan
                    // settles into bounds.
                    case MotionEvent.ACTION_UP:
                        isScroll = false;
                        onMoveEnded();
                        break;
                }
            }
        });

        this.targetView = targetView;

        this.parentRectF = parentRectF;
        // Computed once from the sizes at construction. If the target has not been laid out yet,
        // 0/0 is NaN and the flag is false. E.g. a 1000x500 target in an 800x600 parent gives 2.0
        // > 1.33, so true.
        this.mIsImgWide_thenPaper = (float) targetView.getWidth() / (float) targetView.getHeight() > parentRectF.width() / parentRectF.height() ? true : false;

        setInit();
    }

    /**
     * Recreates the detectors and binds each animator to one property of targetView. onMoved and
     * onScaled read the target back from these animators, so this must run before any gesture.
     */
    public void setInit() {
        gestureDetectorCompat = new GestureDetectorCompat(mActivity, simpleOnGestureListener);
        scaleGestureDetector = new ScaleGestureDetector(mActivity, simpleScaleListener);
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

    public float getTargetScale() {
        return targetView.getScaleX();
    }

    //1. Gesture Detect
    private final GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Returning true from onDown lets the detector go on to report scrolls for this gesture.
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) { }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        // Panning is refused while a child owns the gesture or the view is exactly at mMinScale;
        // otherwise the mode switches to ZOOMING so the parent intercepts the rest. distanceX/Y
        // are the previous position minus the current one, so they are negated to move the view
        // with the finger, without animation.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if(modeMoving == MOVING_MODE_CHILD) return false;

            //1.2 disable on Minimized size
            if(targetView.getScaleX() == mMinScale) return false;

            modeMoving = MOVING_MODE_ZOOMING;

            if(e1 != null && e2 != null){
                float e1x = e1.getX();
                float e1y = e1.getY();
                float e2x = e2.getX();
                float e2y = e2.getY();
                Log.d(TAG, "e1x:"+e1x+"\te1y"+e1y+"\te2x:"+e2x+"\te2y"+e2y+"\t"+"\tdx:"+distanceX+"\tdy"+distanceY);
                isScroll = true;
                onMoved(-distanceX, -distanceY, 0);
            } else{
                Log.d(TAG, "e1:"+e1+"e2"+e2);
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

    //2.Scale Detect
    private final ScaleGestureDetector.SimpleOnScaleGestureListener simpleScaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return super.onScaleBegin(detector);
        }

        // Each callback carries the factor since the previous callback, so onScaled multiplies the
        // current scale by it rather than setting it. Any selected views in the book fragment are
        // deselected while zooming.
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if(modeMoving == MOVING_MODE_CHILD) {
                Log.d(TAG, "!@#$ onScale: MOVING_MODE_CHILD");
                return false;
            }
            if(isAdjustTargetView){
                Log.d(TAG, "!@#$ onScale: isAdjustTargetView");
                return false;
            }
            // Pinching stays inert until setCalendarFragment has provided both fragments.
            if(calIndividualViewFragment == null || calBookFragment == null){
                Log.d(TAG, "!@#$ onScale: isAdjustTargetView");
                return false;
            }
            modeMoving = MOVING_MODE_ZOOMING;
            float scaleFactor = detector.getScaleFactor();//onScale마다 scale 팩터가 변화됨
            Log.d(TAG, "!@#$ onScale: scaleFactor");
            isZoom = true;
            onScaled(scaleFactor);
            if(calBookFragment != null) calBookFragment.allUnSelectView(null,true);
            return true;
        }

        // Clearing isZoom before adjusting lets adjustAfter re-enable the move buttons once the
        // snap finishes.
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
            isZoom = false;
            onScaleEnded();
        }
    };
    /**
     * While set, pans, pinches and new adjustments are ignored.
     */
    boolean isAdjustTargetView = false;

    public boolean isMinScale() {
        return getTargetScale() <= getmMinScale();
    }

    public int modeMoving = MOVING_MODE_NONE;
    /**
     * moveX and moveY are deltas added to the current translation. The X animator's target is
     * checked so nothing runs before setInit has bound it.
     */
    private void onMoved(final float moveX, final float moveY, long duration) {
        if(isAdjustTargetView) return;
        Log.d(TAG, "!@# onMoved");
        View target = (View) objAniX.getTarget();
        if (target == null) return;
        float newX = target.getTranslationX() + moveX;
        float newY = target.getTranslationY() + moveY;
        onMoveX(newX,duration);
        onMoveY(newY,duration);
    }
    /**
     * With a non-zero duration a fresh animator is built; with zero, the shared animator is reused
     * with only a new end value.
     */
    private void onMoveX(final float newX, long durationX){
        if(durationX != 0){
            objAniX = new ObjectAnimator();
            objAniX.setProperty(View.TRANSLATION_X);
            objAniX.setTarget(targetView);
        }
        Log.d(TAG, "_onMoveX durationX:" + durationX);
        objAniX.setInterpolator(null);
        objAniX.setDuration(durationX);
        objAniX.setFloatValues(newX);
        objAniX.start();
    }

    private void onMoveY(final float newY, long durationY){
        Log.d(TAG, "_onMoveY durationY:" + durationY);
        if(durationY != 0){
            objAniY = new ObjectAnimator();
            objAniY.setProperty(View.TRANSLATION_Y);
            objAniY.setTarget(targetView);
        }
        objAniY.setInterpolator(null);
        objAniY.setDuration(durationY);
        objAniY.setFloatValues(newY);
        objAniY.start();
    }
    /**
     * Scaling happens about the view's own centre (destRect), so this computes the translation
     * that keeps the parent's centre as the zoom anchor instead, multiplying the view centre's
     * distance from the parent centre by toScale/fromScale. E.g. parent centre x 400, view centre
     * 500, width 800, scale 1 to 2: cx = 400 + 100*2 - 800 = -200 and destRect.left = -300, so
     * offsetX = 100 and the centre moves from 500 to 600.
     */
    private void adjustScaleDiff(final float fromScale, final float toScale, long duration, boolean isLongClick) {
        float scaleRatio = toScale / fromScale;
        int w = targetView.getWidth();
        int h = targetView.getHeight();
        RectF srcRect = getScaleTargetRect(fromScale);
        RectF destRect = getScaleTargetRect(toScale);
        float cx = parentRectF.centerX() + ((srcRect.centerX() - parentRectF.centerX()) * scaleRatio) - ((w * toScale) / 2);
        float cy = parentRectF.centerY() + ((srcRect.centerY() - parentRectF.centerY()) * scaleRatio) - ((h * toScale) / 2);

        float offsetX = cx - destRect.left;
        float offsetY = cy - destRect.top;
        // Edge clamping runs only for animated or long-click adjustments, so live pinch steps may
        // leave gaps. Each check compares the unshifted rectangle with the parent and pulls a
        // scaled edge that lies inside the parent out to the parent's edge.
        if (duration != 0 || isLongClick) {
            RectF imgRect = new RectF(destRect.left + offsetX, destRect.top + offsetY, destRect.right + offsetX, destRect.bottom + offsetY);
            if (imgRect.top >= parentRectF.top) {
                offsetY = offsetY + (parentRectF.top - imgRect.top);
            }
            if (imgRect.bottom <= parentRectF.bottom) {
                offsetY = offsetY + (parentRectF.bottom - imgRect.bottom);
            }
            if (imgRect.left > parentRectF.left) {
                //Match left side
                offsetX = offsetX + (parentRectF.left - imgRect.left);
            }
            if (imgRect.right < parentRectF.right) {
                //Match right side
                offsetX = offsetX + (parentRectF.right - imgRect.right);
            }
        }
        onMoved(offsetX, offsetY, duration);
    }

    /**
     * Gives the bounds the view would have at the given scale when scaled about its centre;
     * getX/getY include the current translation.
     */
    private RectF getScaleTargetRect(float scale) {
        int w = targetView.getWidth();
        int h = targetView.getHeight();
        return new RectF((targetView.getX() + w / 2f - (w * scale) / 2),
                (targetView.getY() + h / 2f - (h * scale) / 2),
                (targetView.getX() + w / 2f + (w * scale) / 2),
                (targetView.getY() + h / 2f + (h * scale) / 2));
    }

    private void onScaleEnded() {
        Log.d(TAG, "!@# onScaleEnded");
        adjustTargetView(ANIM_DURATION, false);
    }

    private void onMoveEnded() {
        Log.d(TAG, "!@# onMovedEnded");
        adjustTargetView(ANIM_DURATION, false);
    }

    /**
     * Both minScale and maxScale hold the current scale. A NaN scale skips adjusting and only
     * re-enables page swipe.
     */
    private void adjustTargetView(long duration, boolean isLongClick) {
        if(isAdjustTargetView) return;
        int w = targetView.getWidth();
        int h = targetView.getHeight();
        int scaledW = (int) (w * targetView.getScaleX());
        int scaledH = (int) (h * targetView.getScaleY());

        float pw = parentRectF.width();
        float ph = parentRectF.height();
        float minScale = targetView.getScaleX();
        float maxScale = targetView.getScaleX();
        if(Float.isNaN(minScale) || Float.isNaN(maxScale)) {
            isAdjustTargetView = false;
            if(calIndividualViewFragment != null) calIndividualViewFragment.setPageSwipeEnable(true, zoomManger);
            return;
        }

        // Only an axis that falls short of the parent is enlarged to fill it: with the 1000x500
        // target in an 800x600 parent at scale 1, scaledH 500 < 600, so destScale = 600/500 = 1.2.
        // Otherwise the current scale is kept, capped at mMaxScale.
        float destScale;
        if (mIsImgWide_thenPaper && scaledH < ph) {
            //Match Height
            destScale = ph / h;
        } else if (!mIsImgWide_thenPaper && scaledW < pw) {
            //Match Width
            destScale = pw / w;
        } else {
            destScale = maxScale > mMaxScale ? mMaxScale : maxScale;
        }

        if(!Float.isNaN(minScale) && !Float.isNaN(destScale)) {
            doScale(minScale, destScale, duration, isLongClick);
        }

        // The follow-up waits the animation time plus 100 ms, so the swipe state is read from the
        // settled scale; with zero duration it runs at once.
        if(duration != 0){
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAdjustTargetView = false;
                    boolean isMinScale = isMinScale();
                    if (calIndividualViewFragment != null)
                        calIndividualViewFragment.setPageSwipeEnable(isMinScale, zoomManger);
                    adjustAfter();
                }
            }, 100 + duration);
        }else{
            adjustAfter();
        }
    }

    /**
     * modeMoving returns to NONE so the parent stops intercepting. The move buttons are disabled
     * in layout-change or text-edit mode, and re-enabled only when neither a pinch nor a pan is in
     * progress.
     */
    private void adjustAfter() {
        isAdjustTargetView = false;
        modeMoving = MOVING_MODE_NONE;
        if (calIndividualViewFragment != null) {
            boolean isMinScale = isMinScale();
            calIndividualViewFragment.setPageSwipeEnable(isMinScale, zoomManger);

            if(mActivity.isLayoutChangeMode || mActivity.isEditTextMode){
                calIndividualViewFragment.btn_move_left.setClickable(false);
                calIndividualViewFragment.btn_move_right.setClickable(false);
                return;
            }

            if (!isZoom && !isScroll) {
                calIndividualViewFragment.btn_move_left.setClickable(true);
                calIndividualViewFragment.btn_move_right.setClickable(true);
            }
        }
    }

    /**
     * True when the fragment or either move button is missing.
     */
    boolean isBlockAct(){
        if (calIndividualViewFragment == null) {
            return true;
        }
        if (calIndividualViewFragment.btn_move_left == null || calIndividualViewFragment.btn_move_right == null) {
            return true;
        }
        return false;
    }

    /**
     * Fresh animators are created on each call, replacing the scale animators bound in setInit;
     * translation is then corrected for the same scales and duration.
     */
    private void doScale(final float fromScale, final float toScale, long duration, boolean isLongClick) {
        Log.d(TAG, "!@# doScale");

        objAniScaleX = new ObjectAnimator();
        objAniScaleX.setProperty(View.SCALE_X);
        objAniScaleX.setTarget(targetView);
        objAniScaleX.setDuration(duration);

        objAniScaleX.setInterpolator(null);
        objAniScaleX.setFloatValues(toScale);
        objAniScaleX.start();

        objAniScaleY = new ObjectAnimator();
        objAniScaleY.setProperty(View.SCALE_Y);
        objAniScaleY.setTarget(targetView);
        objAniScaleY.setDuration(duration);
        objAniScaleY.setInterpolator(null);
        objAniScaleY.setFloatValues(toScale);
        objAniScaleY.start();

        adjustScaleDiff(fromScale, toScale, duration, isLongClick);
    }

    /**
     * Applies one pinch step at once. Running animations are cancelled so they do not overwrite
     * it. The scale becomes current times factor (1.5 x 1.1 = 1.65), with no limit applied here,
     * and the view is shifted to keep the parent centre fixed, without edge clamping. Page swipe
     * is then allowed only at or below the minimum scale.
     */
    private void onScaled(float scaleFactor) {
        Log.d(TAG, "!@# onScaled");
        if (calIndividualViewFragment == null) return;
        final View objAniScaleXTarget = ((View) objAniScaleX.getTarget());
        final View objAniScaleYTarget = ((View) objAniScaleY.getTarget());
        if (objAniScaleXTarget == null || objAniScaleYTarget == null) return;
        cancel();
        float fromScale = objAniScaleXTarget.getScaleX();
        final float toScale = fromScale * scaleFactor;

        objAniScaleX.setDuration(0);
        objAniScaleX.setInterpolator(null);
        objAniScaleX.setFloatValues(toScale);
        objAniScaleX.start();

        objAniScaleY.setDuration(0);
        objAniScaleY.setInterpolator(null);
        objAniScaleY.setFloatValues(toScale);
        objAniScaleY.start();

        adjustScaleDiff(fromScale, toScale, 0, false);

        boolean isMinScale = isMinScale();
        calIndividualViewFragment.setPageSwipeEnable(isMinScale,this);
    }

    private void cancel() {
        Log.d(TAG, "!@# cancel");
        objAniScaleX.cancel();
        objAniScaleY.cancel();
        objAniX.cancel();
        objAniY.cancel();
    }

    /**
     * Resets to mMinScale, then runs an immediate, edge-clamped adjustment so the view fits the
     * parent.
     */
    public void setInitTargetScale() {
        AndroidUtils.setScaleXY(targetView, mMinScale, mMinScale);
        zoomAdjust();
    }

    public void setCalendarFragment(CalIndividualViewFragment calIndividualViewFragment, CalBookFragment calBookFragment) {
        this.calIndividualViewFragment = calIndividualViewFragment;
        this.calBookFragment = calBookFragment;
    }

    public float getmMinScale() {
        return mMinScale;
    }

    /**
     * Zero duration applies the result at once, and isLongClick true keeps the edge clamping in
     * adjustScaleDiff active.
     */
    public void zoomAdjust() {
        adjustTargetView(0, true);
    }
}
