/*
 * Keeps one checked flag and turns it into the state_checked drawable state: setChecked stores the
 * flag and asks for the drawable state again, which calls onCreateDrawableState, and that method
 * appends state_checked while the flag is set.
 */
package com.fenrorex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that exposes a checked state to drawable selectors through state_checked, so a
 * selector image shows the checked or unchecked look.
 */
public class CheckableImageView extends AppCompatImageView implements Checkable {
    /**
     * Starts false, so a new view shows the unchecked look.
     */
    private boolean mChecked;
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    public CheckableImageView(Context context) {
        super(context);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs whenever the drawable state is refreshed, including after each real change made in
     * setChecked.
     */
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the state_checked value merged below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // A repeated value returns early, so setting the same state triggers no drawable refresh.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        // This refresh rebuilds the state through onCreateDrawableState and applies it to the
        // drawables.
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
