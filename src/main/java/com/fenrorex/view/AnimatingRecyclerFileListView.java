/*
 * Lets a pinch gesture drive a grid zoom animation that is held in a GridAnimUtils helper, on top
 * of the empty-view handling of EmptySupportedRecyclerView. setScaleAnim builds a
 * ScaleGestureDetector and forwards its begin, scale and end callbacks to the helper. It also
 * installs a touch listener that feeds each touch event to that detector. Column limits read from
 * preferences decide whether a gesture may start shrinking or growing. getOriginalViewsTemp
 * records the children that are currently attached in a ViewListsVO.
 */
package com.fenrorex.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.ZXPreferences;
import com.fenrorex._0_photo_select.utils.GridAnimUtils;
import com.fenrorex._0_photo_select.utils.ViewListsVO;
import com.fenrorex.model.ZXImageItem;

import java.util.ArrayList;

public class AnimatingRecyclerFileListView extends EmptySupportedRecyclerView {

	private String TAG = "AnimatingRecyclerFileListView";

	/**
	 * Placeholder adapter: it reports zero items, binds nothing and creates no holder, so on its
	 * own it shows an empty list.
	 */
	public static class GridViewAnimatedAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
		@Override
		public int getItemCount() {
			return 0;
		}
		@Override
		public void onBindViewHolder(T holder, int position) {}
		@Override
		public T onCreateViewHolder(ViewGroup parent, int viewType) {
			return null;
		}
	}

	public AnimatingRecyclerFileListView(Context context) {
		super(context);
	}
	public AnimatingRecyclerFileListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public AnimatingRecyclerFileListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/* 핀치 제스처로 그리드 확대/축소 */
	ScaleGestureDetector detector;
	/**
	 * Pinch zoom does nothing until this is called. Calling it again replaces both the detector
	 * and the touch listener.
	 */
	public void setScaleAnim(final GridAnimUtils gridAnimUtils) {
		detector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {

			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {
				// The end callback reaches the helper only when there is data and the helper has
				// been initialised.
				if (gridAnimUtils.getDataLists() == null || gridAnimUtils.getDataLists().isEmpty()) {
					return;
				}
				if (!gridAnimUtils.isInit) {
					return;
				}

				Log.d(TAG, " onScaleEnd");
				gridAnimUtils.onScaleEnd(detector);
			}

			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				Log.d(TAG, " onScaleBegin");

				// Begin always returns true so the detector keeps tracking even when there is
				// nothing to animate. init() is skipped while an animation is running.
				if (gridAnimUtils.getDataLists() == null || gridAnimUtils.getDataLists().isEmpty()) {
					return true;
				}
				if (gridAnimUtils.isAnim) {
					return true;
				}

				gridAnimUtils.init();
				return true;
			}

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				/** 빈 항목에서는 확대 축소 아무일도 안함.... */
				if (gridAnimUtils.getDataLists() == null || gridAnimUtils.getDataLists().isEmpty()) {
					return true;
				}

				float scaleFactor = detector.getScaleFactor();
				// A factor of exactly 1 means no size change, so the step is ignored.
				if (scaleFactor == 1)
					return true;
				// Column limits are checked only while the helper is not yet initialised, that is,
				// on the first steps of a gesture. Example: with 5 columns and a factor of 0.9,
				// isAbleScaleDown is false and the step is dropped.
				if(!gridAnimUtils.isInit)  {
					if (!isAbleScaleDown() && scaleFactor < 1) {
						return true;
					} else if (!isAbleScaleUp() && scaleFactor > 1) {
						return true;
					}
				}

				// On each step the lists are copied before the helper scales them, both with the
				// same factor.
				gridAnimUtils.copyLists(scaleFactor);
				gridAnimUtils.onScale(scaleFactor);
				return true;
			}
		});


		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				detector.onTouchEvent(event);
				// Returning false leaves the event unconsumed, so scrolling and item clicks still
				// reach the RecyclerView.
				return false;
			}
		});
	}



	/**
	 * Allows a factor above 1 only when the saved column count is 2 to 5.
	 */
	private boolean isAbleScaleUp(){
		int col = ZXPreferences.getInstance().getPhotoColumn();
		if(col == 2 || col == 3 || col == 4 || col == 5){ return true; }
		else{ return false; }
	}
	/**
	 * Allows a factor below 1 only when the saved column count is 1 to 4.
	 */
	private boolean isAbleScaleDown(){
		int col = ZXPreferences.getInstance().getPhotoColumn();
		if(col == 1 || col == 2 || col == 3 || col == 4){ return true; }
		else{ return false; }
	}


	/**
	 * Only the child views that are currently attached are visited. Each one is passed to
	 * ViewListsVO.addView together with the item list and the scroll offset.
	 */
	public ViewListsVO getOriginalViewsTemp(Activity activity, ArrayList<ZXImageItem> lists, int scrolledY) {
		ViewListsVO vlo = new ViewListsVO();
		for (int i = 0; i < getChildCount(); i++) {
			View temp = getChildAt(i);
			vlo.addView(activity, temp, lists, scrolledY);
		}
		return vlo;
	}
}
