/*
 * FrameLayout that strokes a rounded-rectangle outline once it has been given a size.
 * setWillNotDraw(false) lets onDraw run, but nothing is stroked until setWidthHeight supplies the
 * rectangle; setRadius sets the corner radius. The colour methods switch the stroke between the
 * edit-line colour, dark red and transparent, and each one redraws the view.
 */
package com.fenrorex._5_calendar.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fenrorex.R;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

public class CalCustomRoundBorder extends FrameLayout {

    private Paint srcInPaint;
    private Paint paint;

    private Paint mLinePaint;

    private RectF rectF;
    private float radius;
    private String TAG = "CalCustomRoundBorder";

    public CalCustomRoundBorder(Context context) {
        super(context);
        init(context);
    }

    public CalCustomRoundBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalCustomRoundBorder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // FrameLayout skips onDraw by default, so without this call the outline would never be
        // drawn.
        this.setWillNotDraw(false);

        // Stroke-only paint for the outline. It starts 1 dp wide with round caps, until a colour
        // method resets the width.
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(AndroidUtils.dpToPx(getContext(), 1f));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);


        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.light_grey));

        srcInPaint = new Paint();
        srcInPaint.setColor(context.getResources().getColor(R.color.light_grey));
        srcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No rectangle exists until setWidthHeight runs, so nothing is stroked before then.
        if (rectF == null)
            return;

        // onDraw runs before the children are drawn, so any child painted here covers the outline.
        canvas.drawRoundRect(rectF, radius, radius, mLinePaint);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        this.invalidate();
    }

    /**
     * The rectangle is anchored at the view's top-left corner. For example, 300x120 strokes a 300
     * by 120 box whatever the view's own size is.
     */
    public void setWidthHeight(float width, float height) {
        this.rectF = new RectF(0, 0, width, height);
        invalidate();
    }

    public void setPaintColor_black(Activity activity) {
        // Ignored when the activity is null or finishing. The stroke width here comes from
        // SizeUtilsNew.getW_Size for 1 rather than from dpToPx.
        if (activity != null && !activity.isFinishing()) {
            mLinePaint.setStrokeWidth(SizeUtilsNew.getW_Size(activity, 1f));
            mLinePaint.setColor(getResources().getColor(R.color.edit_line_color));
            this.invalidate();
        }
    }

    public void setPaintColor_red(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            mLinePaint.setStrokeWidth(SizeUtilsNew.getW_Size(activity, 1f));
            mLinePaint.setColor(getResources().getColor(R.color.darkred));
            this.invalidate();
        }
    }

    /**
     * Hides the outline through its colour only, keeping the width and shape, and needs no
     * activity.
     */
    public void setPaintColor_transParent() {
        mLinePaint.setColor(getResources().getColor(R.color.transparent));
        this.invalidate();
    }

}
