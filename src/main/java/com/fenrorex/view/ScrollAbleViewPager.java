/*
 * View pager with two switches. One turns touch paging off entirely, and the other forces page
 * changes made in code to jump without animation. The flags are read on each touch event or
 * setCurrentItem call, so they take effect right away.
 */
package com.fenrorex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class ScrollAbleViewPager extends ViewPager {

    private boolean isSmoothScroll = true;
    private boolean isScrollAble = true;

    public ScrollAbleViewPager(@NonNull Context context) {
        super(context);
    }

    public ScrollAbleViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * False makes both touch methods return false, so the pager neither drags nor steals touches
     * from its pages.
     */
    public void isScrollAble(boolean status) {
        isScrollAble = status;

    }
    /**
     * False makes both setCurrentItem overloads jump straight to the page.
     */
    public void isSmoothScroll(boolean status) {
        isSmoothScroll = status;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(isScrollAble) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(isScrollAble) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Animates only when both the caller and the flag ask for it, so the flag can only turn
        // animation off.
        super.setCurrentItem(item, isSmoothScroll && smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        if(!isSmoothScroll) {
            super.setCurrentItem(item, false);
        } else {
            // When the flag is on, ViewPager's own default for the one-argument call is kept.
            super.setCurrentItem(item);
        }
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
    }
}
