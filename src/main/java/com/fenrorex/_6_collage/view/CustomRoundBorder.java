/*
 * Draws a filled rounded rectangle and a rounded stroke outline on top of it, sized by
 * setWidthHeight and coloured by setPaintColor_black or setPaintColor_red. Nothing is drawn until
 * setWidthHeight builds the rectangles. setRadius derives the outline's corner radius from the
 * border width stored there.
 */
package com.fenrorex._6_collage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrorex.R;

public class CustomRoundBorder extends FrameLayout {

    private String TAG = CustomRoundBorder.class.getSimpleName();

    private Paint mLinePaint;
    private RectF roundLineRectF;
    private float lineW, lineRadius;
    private Paint backgroundPaint;
    private RectF rectF;
    private float radius;

    private Paint paint;

    public CustomRoundBorder(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CustomRoundBorder(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomRoundBorder(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A FrameLayout, as a ViewGroup, skips onDraw by default; clearing this flag lets the
        // border be drawn.
        setWillNotDraw(false);

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.light_grey));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (rectF == null) return;

        // 배경 round border
        canvas.drawRoundRect(rectF, radius, radius, backgroundPaint);

        // round border
        canvas.drawRoundRect(roundLineRectF, lineRadius, lineRadius, mLinePaint);
    }

    /**
     * The outline's corners shrink by the border width plus one and are clamped at 0, e.g. r=10
     * with a 3 px border gives 6. lineW comes from setWidthHeight, so calling this first leaves
     * the outline radius at r−1.
     */
    public void setRadius(float r) {
        radius = r;
        lineRadius = radius - (lineW +1);
        if(lineRadius < 0) lineRadius = 0;
        invalidate();
    }

    public void setWidthHeight(float w, float h, float borderWidth) {
        lineW = borderWidth;
        mLinePaint.setStrokeWidth(borderWidth);
        backgroundPaint.setStrokeWidth(borderWidth);
        // The fill spans w+borderWidth, and the stroke path is inset by half the border so the
        // centred stroke fits exactly inside it; for w=100 and borderWidth=4 the fill is 0..104
        // and the path 2..102.
        rectF = new RectF(0, 0, w + borderWidth, h + borderWidth);
        roundLineRectF = new RectF(borderWidth / 2, borderWidth / 2, w + borderWidth / 2, h + borderWidth / 2);
        invalidate();
    }

    /**
     * Both color setters also set a white fill; until one of them runs, both paints keep Paint's
     * default black.
     */
    public void setPaintColor_black() {
        mLinePaint.setColor(getResources().getColor(R.color.edit_line_color));
        backgroundPaint.setColor(getResources().getColor(R.color.white));
        invalidate();
    }

    public void setPaintColor_red() {
        mLinePaint.setColor(getResources().getColor(R.color.edit_line_color_red));
        backgroundPaint.setColor(getResources().getColor(R.color.white));
        invalidate();
    }
}
