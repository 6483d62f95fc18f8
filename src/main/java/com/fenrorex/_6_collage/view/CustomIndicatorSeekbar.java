/*
 * IndicatorSeekBar subclass whose constructors all call init, which sets a fixed indicator text
 * format; all other seek bar behaviour is inherited unchanged.
 */
package com.fenrorex._6_collage.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fenrorex._6_collage.view.indicator.IndicatorSeekBar;

public class CustomIndicatorSeekbar extends IndicatorSeekBar {

    private String TAG = CustomIndicatorSeekbar.class.getSimpleName();

    public CustomIndicatorSeekbar(Context context) {
        super(context);
        init(context);
    }

    public CustomIndicatorSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomIndicatorSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs after the superclass constructor, so this format replaces whatever format the
     * superclass set up.
     */
    private void init(Context context) {
        setIndicatorTextFormat("${FENROREX}");
    }
}
