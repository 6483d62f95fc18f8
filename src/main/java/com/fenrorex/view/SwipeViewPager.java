/*
 * View pager whose finger dragging can be switched off while taps still reach it. When paging is
 * off, move events are ignored, but down and up events still go to ViewPager. It also keeps an
 * optional callback that callers fire by calling pageChangeCallback with a position.
 */
package com.fenrorex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SwipeViewPager extends ViewPager {
    public SwipeViewPager(Context context) {
        super(context);
    }

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts false, so a new pager does not swipe until setPagingEnabled(true) is called.
     */
    private boolean enabled = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            if (enabled) {
                return super.onInterceptTouchEvent(event);
            } else {
                // With paging off, a non-move event the pager would intercept is fed to
                // onTouchEvent directly, and false is still returned so child views keep the
                // gesture.
                if (event.getAction() != MotionEvent.ACTION_MOVE) {
                    if (super.onInterceptTouchEvent(event)) {
                        super.onTouchEvent(event);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Also reached when ViewPager throws: the exception is discarded and the event is reported
        // as not intercepted.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (enabled) {
                return super.onTouchEvent(event);
            } else {
                // Skipping move events blocks dragging, while down and up events still update
                // ViewPager's touch state.
                if (event.getAction() != MotionEvent.ACTION_MOVE) {
                    return super.onTouchEvent(event);
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private PageChangeCallback pageChangeCallback;

    public void setPageChangedCallback(PageChangeCallback pageChangeCallback) {
        this.pageChangeCallback = pageChangeCallback;
    }

    /**
     * Nothing in this class calls this method. It forwards the position only when a callback has
     * been set.
     */
    public void pageChangeCallback(int position) {
        if (pageChangeCallback != null) {
            pageChangeCallback.pageChanged(position);
        }
    }

    public interface PageChangeCallback {
        void pageChanged(int position);
    }
}
