/*
 * A linear layout manager whose scrolling can be switched off as a whole or per axis. The
 * orientation given to each constructor decides which axis starts enabled. The other axis starts
 * disabled, and each axis scrolls only while both its flag and isScrollAble are true. Layout
 * passes catch IndexOutOfBoundsException and only log it, so such a failure does not crash the
 * app.
 */
package com.fenrorex.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapLinearLayoutManager extends LinearLayoutManager {
	  private String TAG = "WrapLinearLayoutManager";

	  private boolean isScrollAble;
	  private boolean isScrollHori;
      private boolean isScrollVerti;
	  
	  /**
	   * Captured once at construction. It drives only the defaults set by init, not later changes
	   * to the manager's orientation.
	   */
	  private final int orientation;
	 
      public WrapLinearLayoutManager(Context context) {
		super(context);
		// With no orientation argument the default is vertical, so init enables only vertical
		// scrolling.
		orientation = RecyclerView.VERTICAL;

        init();
	}


	public WrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
		this.orientation = orientation;

        init();
	}

	public WrapLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		// Read from the XML attributes, so the defaults follow the orientation declared in the
		// layout.
		orientation = getProperties(context, attrs, defStyleAttr, defStyleRes).orientation;
		
		init();
	}
	
	private void init () {
		// An orientation that is neither HORIZONTAL nor VERTICAL leaves both axis flags false, so
		// neither axis scrolls until one is enabled.
		if(orientation == RecyclerView.HORIZONTAL) {
			isScrollHori = true;
            isScrollVerti = false;
		}else if(orientation == RecyclerView.VERTICAL) {
			isScrollHori = false;
            isScrollVerti = true;
		}

		isScrollAble = true;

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
     * A setter despite its name. It changes only the horizontal flag, and isScrollAble can still
     * block scrolling.
     */
    public void isScrollHori(boolean isAble) {
    	isScrollHori = isAble;
	}
	 
	public void isScrollVerti(boolean isAble) {
        isScrollVerti = isAble;
    }
	
	@Override
	public boolean canScrollHorizontally() {
		return isScrollHori ? isScrollAble : false;
	}
	
	@Override
	public boolean canScrollVertically() {
		return isScrollVerti ? isScrollAble : false;
	}
}
