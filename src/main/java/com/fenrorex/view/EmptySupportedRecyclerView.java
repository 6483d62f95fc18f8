/*
 * RecyclerView that switches visibility between itself and a separate empty view according to the
 * adapter's item count. A private observer is attached to each adapter given to setAdapter and
 * detached from the previous one. The state is evaluated again on each full data change and right
 * after setAdapter.
 */
package com.fenrorex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptySupportedRecyclerView extends RecyclerView {
	public EmptySupportedRecyclerView(Context context) {
		super(context);
	}
	public EmptySupportedRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public EmptySupportedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setAdapter(Adapter adapter) {
		Adapter<?> oldAdapter = getAdapter();
		// Detaching from the old adapter stops that adapter's changes from toggling visibility.
		if (oldAdapter != null) {
			try {
				oldAdapter.unregisterAdapterDataObserver(emptyObserver);
			} catch (IllegalStateException ignored) {
				// Not registered if the adapter was set through swapAdapter.
			}
		}
		super.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerAdapterDataObserver(emptyObserver);
		}
		// Registering does not fire the observer, so the state is evaluated once here.
		emptyObserver.onChanged();
	}

	private View emptyView;

	/**
	 * No evaluation happens here; the views update only at the next setAdapter or full data
	 * change.
	 */
	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
	}

	private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
		// Only onChanged is overridden, so only notifyDataSetChanged updates visibility. The
		// default item-range callbacks of AdapterDataObserver do nothing.
		@Override
		public void onChanged() {
			Adapter<?> adapter = getAdapter();
			// With no adapter or no empty view set, both visibilities are left as they are.
			if (adapter != null && emptyView != null) {
				if (adapter.getItemCount() == 0) {
					emptyView.setVisibility(View.VISIBLE);
					setVisibility(View.GONE);
				} else {
					emptyView.setVisibility(View.GONE);
					setVisibility(View.VISIBLE);
				}
			}
		}
	};
}
