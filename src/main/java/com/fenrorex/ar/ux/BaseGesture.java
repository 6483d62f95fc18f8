/*
 * Drives one gesture's life from the events a recognizer passes to onTouch. Before the gesture
 * starts, canStart judges each event; the event that starts it calls onStart; later events go to
 * updateGesture, and onUpdated fires only when that reports a change. The subclass ends the
 * gesture with cancel or complete, and from then on every event is ignored. The self-bound type
 * parameter lets listeners receive the concrete subclass.
 */
package com.fenrorex.ar.ux;

import android.view.MotionEvent;

import com.google.ar.sceneform.HitTestResult;

/**
 * A gesture that a recognizer created when pointers went down. It gets every later touch event:
 * before it starts it decides whether it can start (or cancels itself), after that it updates
 * until its pointers go up.
 */
public abstract class BaseGesture<T extends BaseGesture<T>> {

    /** Callbacks for a started gesture. */
    public interface OnGestureEventListener<T extends BaseGesture<T>> {
        void onUpdated(T gesture);

        void onFinished(T gesture);
    }

    protected final GesturePointersUtility gesturePointersUtility;
    private boolean hasStarted;
    private boolean justStarted;
    private boolean hasFinished;
    private OnGestureEventListener<T> eventListener;

    public BaseGesture(GesturePointersUtility gesturePointersUtility) {
        this.gesturePointersUtility = gesturePointersUtility;
    }

    public boolean justStarted() {
        return justStarted;
    }

    public boolean hasFinished() {
        return hasFinished;
    }

    public void setGestureEventListener(OnGestureEventListener<T> eventListener) {
        this.eventListener = eventListener;
    }

    public void onTouch(HitTestResult hitTestResult, MotionEvent motionEvent) {
        // Cleared on every event, so justStarted is true only right after the event that started
        // the gesture, which is when the recognizer reads it.
        justStarted = false;
        if (hasFinished) {
            return;
        }
        if (!hasStarted) {
            if (canStart(hitTestResult, motionEvent)) {
                hasStarted = true;
                justStarted = true;
                // The starting event is not passed to updateGesture, so listeners get no update
                // for it.
                onStart(hitTestResult, motionEvent);
            }
        } else if (updateGesture(hitTestResult, motionEvent) && eventListener != null) {
            eventListener.onUpdated(self());
        }
    }

    /** Ends a gesture that has not started; it never tells its listener. */
    protected void cancel() {
        hasFinished = true;
    }

    /** Ends a started gesture and gives its pointers back. */
    protected void complete() {
        // A second complete does nothing, so onFinish releases the pointers once and the listener
        // hears of the end once.
        if (hasFinished) {
            return;
        }
        hasFinished = true;
        onFinish();
        if (eventListener != null) {
            eventListener.onFinished(self());
        }
    }

    protected abstract boolean canStart(HitTestResult hitTestResult, MotionEvent motionEvent);

    /** Claims the pointers of the gesture. */
    protected abstract void onStart(HitTestResult hitTestResult, MotionEvent motionEvent);

    /** Returns true when the gesture changed. */
    protected abstract boolean updateGesture(HitTestResult hitTestResult, MotionEvent motionEvent);

    /** Releases the pointers claimed in onStart. */
    protected abstract void onFinish();

    /**
     * Lets this class hand the subclass instance to its typed listener without a cast.
     */
    protected abstract T self();

    /** True when this event lifts the pointer with the given id, or cancels every pointer. */
    protected static boolean isPointerUp(MotionEvent motionEvent, int pointerId) {
        int action = motionEvent.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL) {
            return true;
        }
        // For UP and POINTER_UP the action index names the pointer that lifted. A lift of any
        // other pointer doesn't end the gesture.
        return (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)
                && motionEvent.getPointerId(motionEvent.getActionIndex()) == pointerId;
    }
}
