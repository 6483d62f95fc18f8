/*
 * A grid layout manager whose scrolling can be switched off as a whole or per axis, and which
 * tracks whether the user is dragging. Scrolling on an axis is allowed only when that axis flag
 * and isScrollAble are both true. Layout passes catch IndexOutOfBoundsException and only log it,
 * so such a failure ends that pass without crashing.
 */
package com.fenrorex.manager;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapGridLayoutManager extends GridLayoutManager {
	private String TAG = "WrapGridLayoutManager";

	/**
	 * Set at DRAGGING and cleared only at IDLE, so it stays true while a fling is SETTLING.
	 */
	public boolean isDragging = false;

	private boolean isScrollAble = true;
	private boolean isScrollHori = true;
    private boolean isScrollVerti = true;
	 
    public WrapGridLayoutManager(Context context, int span) {
        super(context, span);
    }

    public WrapGridLayoutManager(FragmentActivity activity, int span, int orientation, boolean reverseLayout) {
        super(activity, span, orientation, reverseLayout);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        boolean dragEvent = state == RecyclerView.SCROLL_STATE_DRAGGING;
        boolean dragStop = state == RecyclerView.SCROLL_STATE_IDLE;

        if(!isDragging && dragEvent) isDragging = true;
        if(isDragging && dragStop) isDragging = false;
    }

    @Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			Log.d(TAG, "meet a IOOBE in RecyclerView");
		}
	}
    
    public void setScrollAble(boolean isAble) {
		isScrollAble = isAble;
	}
    
    /**
     * Same effect as isScrollHori below, since both write the same flag.
     */
    public void setScrollHori(boolean isAble) {
    	isScrollHori = isAble;
	}
	 
	@Override
	public boolean canScrollVertically() {
        // Both flags must be true: with isScrollVerti true and isScrollAble false, vertical
        // scrolling is off.
        return isScrollVerti ? isScrollAble : false;
	}
	
	@Override
	public boolean canScrollHorizontally() {
		return isScrollHori ? isScrollAble : false;
	}

    public void isScrollHori(boolean bl) {
        isScrollHori = bl;
    }

    public void isScrollVerti(boolean bl) {
        isScrollVerti = bl;
    }
}
