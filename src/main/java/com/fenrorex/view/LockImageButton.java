/*
 * ImageButton with the same 500 ms click lock: after an accepted performClick, further calls are
 * dropped until a delayed reset runs.
 */
package com.fenrorex.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class LockImageButton extends AppCompatImageButton{
    private boolean lockCheck = false;
    public LockImageButton(Context context) {
        super(context);
    }

    public LockImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // While the lock is set, the click listener does not run and false is returned.
        if (lockCheck == false) {
            lockCheck = true;

            // The reset is posted to the main looper 500 ms after the click it accepted.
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
