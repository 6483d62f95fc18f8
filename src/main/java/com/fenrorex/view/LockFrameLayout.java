/*
 * FrameLayout that accepts one performClick and then drops further calls for 500 ms, which blocks
 * repeated taps.
 */
package com.fenrorex.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LockFrameLayout extends FrameLayout{
    private boolean lockCheck = false;
    public LockFrameLayout(Context context) {
        super(context);
    }

    public LockFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // A locked click returns false without running the click listener.
        if (lockCheck == false) {
            lockCheck = true;
            // The flag is reset on the main looper after 500 ms; each accepted click posts one
            // reset.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    lockCheck = false;
                }
            }, 500);

            return super.performClick();
        }

        return false;
    }


}
