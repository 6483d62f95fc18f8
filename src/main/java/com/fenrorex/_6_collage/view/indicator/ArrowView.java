/*
 * Draws a filled triangle across the view's whole top edge, pointing down to the bottom centre.
 */
package com.fenrorex._6_collage.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The small downward triangle under a seek bar's indicator bubble, pointing at the thumb.
 */
public class ArrowView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public ArrowView(Context context) {
        super(context);
        // Dark grey until setColor is called.
        mPaint.setColor(Color.DKGRAY);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        // invalidate redraws the arrow in the new colour.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The path is rebuilt from the current size on every draw, so a resized view gets a
        // matching arrow; a 20x10 view has corners (0,0), (20,0) and (10,10).
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(w, 0);
        mPath.lineTo(w / 2f, h);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
