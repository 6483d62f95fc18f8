/*
 * Tracks the gap between two pointers: the one that went down in the creating event, and a second
 * id given by the caller. It starts once the gap has grown or shrunk by a twentieth of an inch,
 * then claims both pointers so that other gestures on them cancel, and reports each change of the
 * gap. Lifting either pointer, or a cancel, completes it and frees both.
 */
package com.fenrorex.ar.ux;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.google.ar.sceneform.HitTestResult;

/**
 * Two pointers moving apart or together. It starts once the gap between them has changed past a
 * small slop, and ends when either pointer goes up.
 */
public class PinchGesture extends BaseGesture<PinchGesture> {
    private static final float SLOP_INCHES = 0.05f;

    private final int pointerId1;
    private final int pointerId2;
    private final float startGap;
    private float gap;

    public PinchGesture(GesturePointersUtility gesturePointersUtility, MotionEvent motionEvent, int pointerId2) {
        super(gesturePointersUtility);
        // The creating event must be the down of the first pointer, since its action index names
        // that pointer.
        pointerId1 = motionEvent.getPointerId(motionEvent.getActionIndex());
        this.pointerId2 = pointerId2;
        startGap = gapOf(motionEvent);
        gap = startGap;
    }

    @Override
    protected boolean canStart(HitTestResult hitTestResult, MotionEvent motionEvent) {
        if (gesturePointersUtility.isPointerIdRetained(pointerId1)
                || gesturePointersUtility.isPointerIdRetained(pointerId2)
                || isPointerUp(motionEvent, pointerId1) || isPointerUp(motionEvent, pointerId2)) {
            cancel();
            return false;
        }
        if (motionEvent.getActionMasked() != MotionEvent.ACTION_MOVE || !holdsBothPointers(motionEvent)) {
            return false;
        }
        // Growing and shrinking count alike: at 400 dpi the gap must change by 20 pixels either
        // way.
        return gesturePointersUtility.pixelsToInches(Math.abs(gapOf(motionEvent) - startGap)) >= SLOP_INCHES;
    }

    @Override
    protected void onStart(HitTestResult hitTestResult, MotionEvent motionEvent) {
        gesturePointersUtility.retainPointerId(pointerId1);
        gesturePointersUtility.retainPointerId(pointerId2);
        // The gap is measured again at start, so the first update is compared with the gap at the
        // moment the slop was passed.
        gap = gapOf(motionEvent);
    }

    @Override
    protected boolean updateGesture(HitTestResult hitTestResult, MotionEvent motionEvent) {
        if (isPointerUp(motionEvent, pointerId1) || isPointerUp(motionEvent, pointerId2)) {
            complete();
            return false;
        }
        if (motionEvent.getActionMasked() != MotionEvent.ACTION_MOVE || !holdsBothPointers(motionEvent)) {
            return false;
        }
        float newGap = gapOf(motionEvent);
        // Only a change in the exact float value of the gap counts as an update.
        if (newGap == gap) {
            return false;
        }
        gap = newGap;
        return true;
    }

    @Override
    protected void onFinish() {
        gesturePointersUtility.releasePointerId(pointerId1);
        gesturePointersUtility.releasePointerId(pointerId2);
    }

    @Override
    protected PinchGesture self() {
        return this;
    }

    private boolean holdsBothPointers(MotionEvent motionEvent) {
        return motionEvent.findPointerIndex(pointerId1) >= 0 && motionEvent.findPointerIndex(pointerId2) >= 0;
    }

    private float gapOf(MotionEvent motionEvent) {
        if (!holdsBothPointers(motionEvent)) {
            // While either pointer is missing from an event, the last gap stands.
            return gap;
        }
        PointF p1 = GesturePointersUtility.motionEventToPosition(motionEvent, pointerId1);
        PointF p2 = GesturePointersUtility.motionEventToPosition(motionEvent, pointerId2);
        return (float) Math.hypot(p1.x - p2.x, p1.y - p2.y);
    }
}
