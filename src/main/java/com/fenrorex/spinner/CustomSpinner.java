/*
 * Subclass of AppCompatSpinner, visible only inside its package, that adds no behavior and only
 * forwards three of the parent's constructors, one of them taking a display mode.
 */
package com.fenrorex.spinner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

class CustomSpinner extends AppCompatSpinner {
    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, int mode) {
        super(context, mode);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
