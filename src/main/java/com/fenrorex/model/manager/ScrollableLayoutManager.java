package com.fenrorex.model.manager;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports no scrolling on either axis, so the user cannot scroll the list by touch. Only while a
 * smooth scroll started in code runs does it report its own axis, so that scroll can move the list.
 */
public class ScrollableLayoutManager extends LinearLayoutManager {

    public ScrollableLayoutManager(Context context) {
        super(context);
    }
    public ScrollableLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
    public ScrollableLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollable(boolean scrollable) {
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {
        protected int SCROLLTIME = 150;
        CenterSmoothScroller(Context context) {
            super(context);
        }
        // Aligns the center of the view with the center of the box
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Offset that moves the view's center onto the box's center. A box of 0..100 and a
            // view of 200..240 give 50 - 220 = -170.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
        // Fixed duration of SCROLLTIME regardless of distance


        @Override
        protected int calculateTimeForScrolling(int dx) {
            return SCROLLTIME;
        }
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return super.computeScrollVectorForPosition(targetPosition);
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        // Uses a new centering scroller for each call.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public boolean canScrollHorizontally() {
        return isSmoothScrolling() && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return isSmoothScrolling() && super.canScrollVertically();
    }
}
