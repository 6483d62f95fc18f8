/*
 * View pager whose touch handling can be switched off. When the flag is false, or when ViewPager
 * throws while handling an event, both touch methods report the event as not handled.
 */
package com.fenrorex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class TouchViewPager extends ViewPager {
    public TouchViewPager(@NonNull Context context) {
        super(context);
    }

    public TouchViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts true, so the pager behaves like a plain ViewPager until it is disabled.
     */
    private boolean isScrollEnabled = true;

    public void setScrollEnabled(boolean isScrollEnabled) {
        this.isScrollEnabled = isScrollEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScrollEnabled) {
            try {
                return super.onTouchEvent(ev);
            } catch (Exception e) {
                // The exception is printed and control falls through to return false, so a failing
                // event counts as unhandled instead of crashing.
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture with the child views whenever scrolling is off.
        if (isScrollEnabled) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
