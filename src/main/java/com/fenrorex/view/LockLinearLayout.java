/*
 * Linear layout that drops repeated clicks: once performClick passes, further calls return false
 * until a main-thread handler clears the lock 500 ms later.
 */
package com.fenrorex.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LockLinearLayout extends LinearLayout {

    public LockLinearLayout(Context context) {
        super(context);
    }

    public LockLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean lockCheck = false;

    @Override
    public boolean performClick() {
        // Each accepted click starts a new 500 ms timer. Clicks at 0 ms and 300 ms run the click
        // once, and a click at 600 ms runs it again.
        if(!lockCheck) {
            lockCheck = true;

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    lockCheck = false;
                }
            }, 500);
            return super.performClick();
        } else {
            return false;
        }
    }
}
