/*
 * Scroller subclass whose startScroll ignores the duration passed in and always uses its own
 * stored duration: 5000 ms, unless the three-argument constructor sets another value.
 */
package com.fenrorex._5_calendar.test;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class CustomScroller extends Scroller {
    private int mScrollDuration = 5000;

    public CustomScroller(Context context) {
        super(context);
    }

    public CustomScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public CustomScroller(Context context, Interpolator interpolator, int duration) {
        super(context, interpolator);
        mScrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is dropped here. For example, a 250 ms request still runs for
        // mScrollDuration.
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }
}
