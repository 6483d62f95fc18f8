/*
 * Follows one pointer from the down event that created it, through a shared
 * GesturePointersUtility. Once started, it claims the pointer id there, so that candidate gestures
 * on the same pointer cancel themselves. It keeps the pointer's latest position for listeners and
 * frees the claim when it completes.
 */
package com.fenrorex.ar.ux;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.google.ar.sceneform.HitTestResult;

/**
 * One pointer moving across the screen. It starts once the pointer has moved past a small slop,
 * and ends when that pointer goes up.
 */
public class DragGesture extends BaseGesture<DragGesture> {
    private static final float SLOP_INCHES = 0.1f;

    private final int pointerId;
    private final PointF startPosition;
    private final PointF position;

    public DragGesture(GesturePointersUtility gesturePointersUtility, HitTestResult hitTestResult,
                       MotionEvent motionEvent) {
        super(gesturePointersUtility);
        // The action index names the pointer that just went down, so a drag must be built from a
        // down event.
        pointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
        startPosition = GesturePointersUtility.motionEventToPosition(motionEvent, pointerId);
        position = new PointF(startPosition.x, startPosition.y);
    }

    /** The latest screen position of the pointer. */
    public PointF getPosition() {
        return position;
    }

    @Override
    protected boolean canStart(HitTestResult hitTestResult, MotionEvent motionEvent) {
        // A pointer that another started gesture has claimed, or that lifts before moving far
        // enough, cancels this candidate for good.
        if (gesturePointersUtility.isPointerIdRetained(pointerId) || isPointerUp(motionEvent, pointerId)) {
            cancel();
            return false;
        }
        if (motionEvent.getActionMasked() != MotionEvent.ACTION_MOVE
                || motionEvent.findPointerIndex(pointerId) < 0) {
            return false;
        }
        PointF current = GesturePointersUtility.motionEventToPosition(motionEvent, pointerId);
        float moved = (float) Math.hypot(current.x - startPosition.x, current.y - startPosition.y);
        // The slop is in inches so that it spans the same physical distance on every screen: at
        // 400 dpi it is 40 pixels.
        return gesturePointersUtility.pixelsToInches(moved) >= SLOP_INCHES;
    }

    @Override
    protected void onStart(HitTestResult hitTestResult, MotionEvent motionEvent) {
        gesturePointersUtility.retainPointerId(pointerId);
        // Position jumps to where the pointer is when the slop is passed, not where it went down.
        position.set(GesturePointersUtility.motionEventToPosition(motionEvent, pointerId));
    }

    @Override
    protected boolean updateGesture(HitTestResult hitTestResult, MotionEvent motionEvent) {
        if (isPointerUp(motionEvent, pointerId)) {
            complete();
            return false;
        }
        if (motionEvent.getActionMasked() != MotionEvent.ACTION_MOVE
                || motionEvent.findPointerIndex(pointerId) < 0) {
            return false;
        }
        PointF current = GesturePointersUtility.motionEventToPosition(motionEvent, pointerId);
        // An event that leaves the pointer exactly where it was reports no change, so listeners
        // aren't called.
        if (current.equals(position.x, position.y)) {
            return false;
        }
        position.set(current);
        return true;
    }

    @Override
    protected void onFinish() {
        gesturePointersUtility.releasePointerId(pointerId);
    }

    @Override
    protected DragGesture self() {
        return this;
    }
}
