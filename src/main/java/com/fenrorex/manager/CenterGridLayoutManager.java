/*
 * A grid layout manager whose smooth scrolls end with the target item centred in the list, not
 * merely brought into view. smoothScrollToPosition hands the target to a private scroller. That
 * scroller works out the offset that lines up the item's midpoint with the container's midpoint,
 * and it gives every scroll the same duration whatever the distance.
 */
package com.fenrorex.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterGridLayoutManager extends GridLayoutManager {
    /**
     * Static, so that the static nested scroller can use it for its log line.
     */
    private static String TAG = "CenterGridLayoutManager";

    public CenterGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CenterGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CenterGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built on each call and bound to the RecyclerView's context, so no
        // scroll state is kept between calls.
        RecyclerView.SmoothScroller smoothScroller = new CenterGridLayoutManager.CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {
        /**
         * Milliseconds returned for every timing request.
         */
        protected int SCROLLTIME = 150;

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            int viewW = viewEnd - viewStart;
            int boxW = boxEnd - boxStart;
            Log.d(TAG, "viewW:" + viewW + "\t boxW:" + boxW);

            // Ignores snapPreference and returns the box midpoint minus the view midpoint. For
            // example, with box 0..1000 and view 100..300 this gives 500 - 200 = 300, which moves
            // the view to 400..600, centred on 500. Integer division drops half a pixel on odd
            // widths.
            return (boxStart + (boxW / 2)) - (viewStart + (viewW / 2));
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            // Returns the same value for any dx, so long jumps move faster than short ones.
            return SCROLLTIME;
        }
    }
}
