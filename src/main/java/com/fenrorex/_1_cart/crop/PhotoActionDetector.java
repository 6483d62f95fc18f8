/*
 * Feeds each touch event to a ScaleGestureDetector and a GestureDetector and forwards their
 * callbacks to one PhotoActionListener. detectAction also watches down, up and cancel to track
 * whether the current gesture moved. The isMoved flag is shared: onScroll sets it, and
 * detectAction clears it on down and reports onMoveEnded when it is still set at up or cancel.
 */
package com.fenrorex._1_cart.crop;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.fenrorex._1_cart.crop.listener.PhotoActionListener;

/**
 * Turns the touch stream of a crop view into drag, pinch and fling callbacks. Every crop screen
 * (photo, fine art, free size, collage, calendar and trade card) uses this one detector.
 * onMoved gets the finger's movement since the last event, onScaled the pinch factor since the
 * last event (1.1 means 10% larger), and onMoveEnded comes when the last finger of a gesture that
 * moved is lifted.
 */
public class PhotoActionDetector {
    private final PhotoActionListener listener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;
    /**
     * True once the current gesture has scrolled; a gesture that never scrolls, such as a tap,
     * ends without onMoveEnded.
     */
    private boolean isMoved = false;

    public PhotoActionDetector(Context context, PhotoActionListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The scroll distance is the previous position minus the current one, so it is
                // negated to follow the finger.
                isMoved = true;
                PhotoActionDetector.this.listener.onMoved(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocities are in pixels per second, as GestureDetector gives them, and are
                // passed on unchanged.
                PhotoActionDetector.this.listener.onFlinged(velocityX, velocityY);
                return true;
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                PhotoActionDetector.this.listener.onScaled(detector.getScaleFactor());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Reported when the pinch ends, apart from onMoveEnded, which only follows a
                // scroll.
                PhotoActionDetector.this.listener.onScaleEnded();
            }
        });
    }

    /**
     * Feeds one event to both detectors. Always true, so the view keeps the rest of the gesture.
     */
    public boolean detectAction(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        // getActionMasked strips the pointer index, so a second finger lifting (ACTION_POINTER_UP)
        // does not end the move; only the last finger's up or a cancel does.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Reset at the start of every gesture, so a flag left by an earlier gesture does not
            // carry over.
            isMoved = false;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (isMoved) {
                // Cleared before the callback, so a later up or cancel in the same gesture does
                // not report a second time.
                isMoved = false;
                listener.onMoveEnded();
            }
        }
        return true;
    }
}
