/*
 * Passes each scene touch event to a subclass that may add candidate gestures, then to every live
 * gesture. It tells the started-listeners about a gesture on the one event where it starts, and
 * finally drops gestures that have completed or cancelled. The gesture list is the only state kept
 * between events.
 */
package com.fenrorex.ar.ux;

import android.view.MotionEvent;

import com.google.ar.sceneform.HitTestResult;

import java.util.ArrayList;

/**
 * Turns the touch events of a scene into gestures of one kind. A subclass creates candidate
 * gestures when pointers go down; this class feeds every event to them, tells the listeners when
 * one starts, and drops the finished ones.
 */
public abstract class BaseGestureRecognizer<T extends BaseGesture<T>> {

    /** Called when a gesture of this recognizer starts. */
    public interface OnGestureStartedListener<T extends BaseGesture<T>> {
        void onGestureStarted(T gesture);
    }

    protected final GesturePointersUtility gesturePointersUtility;
    protected final ArrayList<T> gestures = new ArrayList<>();
    private final ArrayList<OnGestureStartedListener<T>> gestureStartedListeners = new ArrayList<>();

    public BaseGestureRecognizer(GesturePointersUtility gesturePointersUtility) {
        this.gesturePointersUtility = gesturePointersUtility;
    }

    public void addOnGestureStartedListener(OnGestureStartedListener<T> listener) {
        if (!gestureStartedListeners.contains(listener)) {
            gestureStartedListeners.add(listener);
        }
    }

    public void onTouch(HitTestResult hitTestResult, MotionEvent motionEvent) {
        // New gestures are created first, so they also see the event that created them.
        tryCreateGestures(hitTestResult, motionEvent);

        // Both loops run over copies, so a callback that adds a listener or a gesture doesn't
        // disturb them.
        for (T gesture : new ArrayList<>(gestures)) {
            gesture.onTouch(hitTestResult, motionEvent);
            if (gesture.justStarted()) {
                for (OnGestureStartedListener<T> listener : new ArrayList<>(gestureStartedListeners)) {
                    listener.onGestureStarted(gesture);
                }
            }
        }

        // Removal runs backwards so that the indices still to be checked stay valid.
        for (int i = gestures.size() - 1; i >= 0; i--) {
            if (gestures.get(i).hasFinished()) {
                gestures.remove(i);
            }
        }
    }

    protected abstract void tryCreateGestures(HitTestResult hitTestResult, MotionEvent motionEvent);
}
