/*
 * Draws a span's text at its measured width, but centres it vertically on the whole canvas and
 * lifts it by a fixed pixel padding, ignoring the line's baseline.
 */
package com.fenrorex.utils.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomReplacementSpan extends ReplacementSpan {

    int padding;
    public CustomReplacementSpan(int padding){
        this.padding = padding;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence charSequence, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // fm is left untouched, so the span does not change the line height.
        return Math.round(paint.measureText(charSequence, start, end));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // Example: canvas height 100, ascent -30, descent 10 gives 50 + 10 = 60, minus padding 4
        // puts the baseline at 56.
        int yPos = (int) (canvas.getHeight()/2 - ((paint.descent() + paint.ascent()) / 2f)) - padding;
        canvas.drawText(charSequence, start, end, x, yPos , paint);
    }
}
