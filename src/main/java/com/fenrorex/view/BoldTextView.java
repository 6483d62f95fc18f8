/*
 * TextView that draws a faint black shadow behind its text, with radius 0.2 and offset 0.1, 0.1.
 * The setShadowLayer override only delegates to the superclass.
 */
package com.fenrorex.view;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.widget.AppCompatTextView;

public class BoldTextView extends AppCompatTextView {

    public BoldTextView(Context context) {
        super(context);
        setShadowLayer(0.2f, 0.1f, 0.1f, Color.BLACK);
    }

    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        super.setShadowLayer(radius, dx, dy, color);
    }
}
