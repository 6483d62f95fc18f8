package com.fenrorex.ar.ux;

import android.view.MotionEvent;

import com.google.ar.sceneform.HitTestResult;

/**
 * Detects pinch (two-finger) gestures.
 */
public class PinchGestureRecognizer extends BaseGestureRecognizer<PinchGesture> {

    /**
     * Interface definition for callbacks to be invoked when an {@link PinchGesture} is started.
     */
    public interface OnGestureStartedListener
            extends BaseGestureRecognizer.OnGestureStartedListener<PinchGesture> {
    }

    public PinchGestureRecognizer(GesturePointersUtility gesturePointersUtility) {
        super(gesturePointersUtility);
    }

    @Override
    protected void tryCreateGestures(HitTestResult hitTestResult, MotionEvent motionEvent) {
        // If there is only one pointer currently down, gesture is not valid.
        if (motionEvent.getPointerCount() < 2) {
            return;
        }

        // The action index names the pointer that just went down; every other pointer is a
        // possible partner.
        int actionIndex = motionEvent.getActionIndex();
        int pointer1Id = motionEvent.getPointerId(actionIndex);

        // Only create gestures on ACTION_POINTER_DOWN or ACTION_DOWN.
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != MotionEvent.ACTION_POINTER_DOWN && actionMasked != MotionEvent.ACTION_DOWN) {
            return;
        }

        // A new pointer already retained by another gesture starts no pinch.
        if (gesturePointersUtility.isPointerIdRetained(pointer1Id)) {
            return;
        }

        // Pair the new pointer with every other pointer that is not retained.
        for (int otherPointerIdx = 0; otherPointerIdx < motionEvent.getPointerCount(); otherPointerIdx++) {
            // The loop walks indices but compares ids, because ids stay stable across events while
            // indices can shift.
            int pointer2Id = motionEvent.getPointerId(otherPointerIdx);
            // With three free pointers down, a fourth going down creates three candidate pinches,
            // one per partner.
            if (pointer2Id != pointer1Id && !gesturePointersUtility.isPointerIdRetained(pointer2Id)) {
                gestures.add(new PinchGesture(gesturePointersUtility, motionEvent, pointer2Id));
            }
        }
    }
}
