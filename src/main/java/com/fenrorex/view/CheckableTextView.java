/*
 * TextView that holds a checked flag and exposes it as android state_checked, so state-list
 * drawables and colours can follow it.
 */
package com.fenrorex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;

public class CheckableTextView extends AppCompatTextView implements Checkable {
	private boolean mChecked;
	private static final int[] CHECKED_STATE_SET = {
			android.R.attr.state_checked
	};

	public CheckableTextView(Context context) {
		super(context);
	}
	public CheckableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public CheckableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// The extra slot is needed to merge state_checked.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}
	@Override
	public void setChecked(boolean checked) {
		// There is no equality check, so every call refreshes the drawable state, even when the
		// value is unchanged.
		mChecked = checked;
		refreshDrawableState();
	}
	@Override
	public boolean isChecked() {
		return mChecked;
	}
	@Override
	public void toggle() {
		// Flips the flag directly rather than going through setChecked.
		mChecked = !mChecked;
		refreshDrawableState();
	}
}
