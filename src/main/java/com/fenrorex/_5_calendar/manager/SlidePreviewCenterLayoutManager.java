/*
 * A linear layout manager whose smooth scrolls finish with the target item centred in the
 * RecyclerView, and whose every scroll segment lasts a fixed SCROLL_TIME milliseconds.
 */
package com.fenrorex._5_calendar.manager;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.manager.WrapLinearLayoutManager;

public class SlidePreviewCenterLayoutManager extends WrapLinearLayoutManager {
    private String TAG = SlidePreviewCenterLayoutManager.class.getSimpleName();

    public final static int SCROLL_TIME = 150;


    // SlidePreview 에서 사용하는 CenterLayoutManager 지정
    private final Activity activity;

    public SlidePreviewCenterLayoutManager(final Activity activity, int orientation, boolean reverseLayout) {
        super(activity, orientation, reverseLayout);
        this.activity = activity;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Negative positions are ignored and start no scroll.
        if (position < 0) return;
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class CenterSmoothScroller extends LinearSmoothScroller {
        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the box centre minus the view centre. For a box of 0..1000 and a view at
            // 700..900, that gives 500 - 800 = -300, shifting the item 300 pixels back toward the
            // middle; snapPreference is not used.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            // A constant duration makes each segment take 150 ms whatever the distance dx, so long
            // jumps move faster than short ones.
            return SCROLL_TIME; // 150
        }
    }
}
