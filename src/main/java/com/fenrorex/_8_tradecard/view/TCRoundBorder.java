/*
 * Draws a rounded-rectangle outline around a trade card in one of two styles: a thicker
 * main-colour stroke when checked and a thinner grey-toned stroke otherwise. init prepares both
 * paints. setWidthHeight sizes the strokes and builds the two rectangles, setRadius sets the
 * shared corner radius, and isShowRoundBorder picks the style. onDraw draws nothing until
 * setWidthHeight has run.
 */
package com.fenrorex._8_tradecard.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fenrorex.R;
import com.fenrorex.utils.size.SizeUtilsNew;

public class TCRoundBorder extends FrameLayout {
    private String TAG = TCRoundBorder.class.getSimpleName();

    public TCRoundBorder(Context context) {
        super(context);
        init(context);
    }

    public TCRoundBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TCRoundBorder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private float radius;
    private Paint mLinePaint;
    private boolean mIsCheck;
    private int border;
    private Paint unSelectLinePaint;
    private int unSelectBorder;
    private void init(Context context) {
        // A ViewGroup skips onDraw by default, and this call turns drawing back on so the border
        // appears.
        setWillNotDraw(false);

        mLinePaint =new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setColor(getResources().getColor(R.color.app_main_color));

        unSelectLinePaint =new Paint();
        unSelectLinePaint.setAntiAlias(true);
        unSelectLinePaint.setStyle(Paint.Style.STROKE);
        unSelectLinePaint.setStrokeCap(Paint.Cap.ROUND);
        unSelectLinePaint.setColor(getResources().getColor(R.color.trade_card_edit_round_border_1));
    }

    /**
     * Only the flag changes here. The geometry comes from setWidthHeight.
     */
    public void isShowRoundBorder(boolean isCheck) {
        mIsCheck = isCheck;
        invalidate();
    }

    private RectF selectRectF;
    private RectF unSelectRectF;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both rectangles are created together in setWidthHeight, so checking one covers both.
        if(selectRectF == null) {
            return;
        }

        // Only one outline is drawn at a time, and both use the same radius.
        if (mIsCheck) {
            canvas.drawRoundRect(selectRectF, radius, radius, mLinePaint);
        } else {
            canvas.drawRoundRect(unSelectRectF, radius, radius, unSelectLinePaint);
        }
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setWidthHeight(Activity mActivity, float w, float h) {
        /*
         * 선택시
         */
        border = SizeUtilsNew.getW_Size(mActivity, 2);
        mLinePaint.setStrokeWidth(border);
        // A stroke is centred on its path, so the rectangle is inset by half the stroke to keep
        // the whole line inside w × h. Example: a 4-pixel stroke on a 200-wide view gives left 2
        // and right 198.
        float startLeft = border / 2f;
        float startTop = border / 2f;
        float endRight = w - (border / 2f);
        float endDown =  h - (border / 2f);
        selectRectF = new RectF(startLeft, startTop, endRight, endDown);

        /*
         * 비선택시
         */
        unSelectBorder = SizeUtilsNew.getW_Size(mActivity, 1);
        unSelectLinePaint.setStrokeWidth(unSelectBorder);
        float startLeft2 = unSelectBorder / 2f;
        float startTop2 = unSelectBorder / 2f;
        float endRight2 = w - (unSelectBorder / 2f);
        float endDown2 =  h - (unSelectBorder / 2f);
        unSelectRectF = new RectF(startLeft2, startTop2, endRight2, endDown2);
        invalidate();
    }
}
