package com.fenrorex.ar.ux;

import android.view.MotionEvent;

import com.google.ar.sceneform.HitTestResult;

/**
 * Detects drag gestures.
 */
public class DragGestureRecognizer extends BaseGestureRecognizer<DragGesture> {

    /**
     * Interface definition for callbacks to be invoked when a {@link DragGesture} is started.
     */
    public interface OnGestureStartedListener extends BaseGestureRecognizer.OnGestureStartedListener<DragGesture> {
    }

    public DragGestureRecognizer(GesturePointersUtility gesturePointersUtility) {
        super(gesturePointersUtility);
    }

    /** Creates a {@link DragGesture} when a pointer goes down that is not already retained. */
    @Override
    protected void tryCreateGestures(HitTestResult hitTestResult, MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        // The action index names the pointer that just went down; for ACTION_DOWN it is 0, the
        // only pointer.
        int pointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
        if (actionMasked == MotionEvent.ACTION_DOWN || actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
            // A pointer already retained by another gesture is skipped so it is not claimed twice.
            if (!gesturePointersUtility.isPointerIdRetained(pointerId)) {
                gestures.add(new DragGesture(gesturePointersUtility, hitTestResult, motionEvent));
            }
        }
    }
}
