/*
 * Adds only constructors that pass their arguments to TouchViewPager unchanged, so all of its
 * paging and touch behaviour is inherited.
 */
package com.fenrorex.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Pager of the enlarged photo viewer. It is a TouchViewPager, so an exception that a multi-touch
 * gesture on a zoomed photo raises inside ViewPager's touch handling is caught instead of
 * closing the screen.
 */
public class PhotoViewPager extends TouchViewPager {
    public PhotoViewPager(@NonNull Context context) {
        super(context);
    }

    public PhotoViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
