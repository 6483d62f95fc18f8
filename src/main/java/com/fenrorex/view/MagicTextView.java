/*
 * Every constructor ends in init, so text set from XML or from code always gets the same black
 * shadow, centred and two density-independent pixels wide.
 */
package com.fenrorex.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose text carries a dark shadow around it, so it stays readable over a camera
 * picture.
 */
public class MagicTextView extends AppCompatTextView {

    public MagicTextView(Context context) {
        super(context);
        init();
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The radius is in pixels: 2 times the density, for example 6 px at density 3; zero
        // offsets spread it evenly on all sides of each glyph.
        float radius = 2f * getResources().getDisplayMetrics().density;
        setShadowLayer(radius, 0, 0, Color.BLACK);
    }
}
