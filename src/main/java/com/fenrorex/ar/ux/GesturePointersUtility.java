/*
 * Shares one set of claimed pointer ids among the gestures built with the same instance. A gesture
 * retains its ids when it starts and releases them when it finishes, and candidates check the set
 * before starting. The class also scales pixel distances by the display's horizontal density.
 */
package com.fenrorex.ar.ux;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.util.HashSet;

/**
 * Keeps the pointers that a started gesture has claimed, so that no other gesture takes them, and
 * converts screen distances to inches for the gestures' start thresholds.
 */
public class GesturePointersUtility {
    private final DisplayMetrics displayMetrics;
    private final HashSet<Integer> retainedPointerIds = new HashSet<>();

    public GesturePointersUtility(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    public void retainPointerId(int pointerId) {
        retainedPointerIds.add(pointerId);
    }

    public void releasePointerId(int pointerId) {
        retainedPointerIds.remove(pointerId);
    }

    public boolean isPointerIdRetained(int pointerId) {
        return retainedPointerIds.contains(pointerId);
    }

    public float pixelsToInches(float pixels) {
        // The horizontal density is used for every direction: 160 pixels at 320 dpi is 0.5 inch.
        return pixels / displayMetrics.xdpi;
    }

    /** Screen position of the pointer with this id; the event must hold that pointer. */
    public static PointF motionEventToPosition(MotionEvent motionEvent, int pointerId) {
        int index = motionEvent.findPointerIndex(pointerId);
        return new PointF(motionEvent.getX(index), motionEvent.getY(index));
    }
}
