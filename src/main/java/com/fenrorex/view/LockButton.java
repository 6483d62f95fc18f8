/*
 * Button that ignores further clicks for 500 ms after each accepted click. It also removes the
 * state list animator, so presses are not animated.
 */
package com.fenrorex.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class LockButton extends AppCompatButton{
    private boolean lockCheck = false;
    public LockButton(Context context) {
        super(context);
        setStateListAnimator(null);
    }

    public LockButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStateListAnimator(null);
    }

    @Override
    public boolean performClick() {
        // While locked, the click is dropped and false is returned, so no click listener runs.
        // Only clicks routed through performClick are throttled; callOnClick bypasses this.
        if (lockCheck == false) {
            lockCheck = true;
            // The unlock runs on the main looper 500 ms later, and each accepted click posts its
            // own new Handler.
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
