/*
 * Leaves every touch to the normal image view handling, and for the length of a press tells its
 * parents not to intercept.
 */
package com.fenrorex.ar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button inside a scrolling or draggable parent (the scene's bottom sheet): while it is
 * pressed, the parents may not take the touch over to scroll, so the press reaches the button.
 */
public class ImageViewPreventScroll extends AppCompatImageView {

    public ImageViewPreventScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        if (parent != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // The request travels up through every ancestor, so no enclosing scroller takes
                // the gesture while the finger is down.
                parent.requestDisallowInterceptTouchEvent(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Released on lift or cancel, so the parents can scroll again on the next gesture.
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(event);
    }
}
