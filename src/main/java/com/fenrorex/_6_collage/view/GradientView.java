/*
 * One class plays two parts, chosen by mIsBrightness: the hue and saturation field, and its
 * brightness bar. The field keeps a link to the bar and pushes each new hue and saturation into it
 * through setBase, which redraws the bar and makes it report; the bar itself changes only its own
 * brightness. Each view keeps its own hue, saturation and value, and getColor builds the colour
 * from them with HSVToColor. setBrightnessGradientView has to be called before setColor or touches
 * can reach the bar.
 */
package com.fenrorex._6_collage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour picker surface. On its own it is a hue and saturation field: hue runs left to right
 * and saturation falls from top to bottom. The view handed to setBrightnessGradientView becomes
 * its brightness bar, running from black to the picked colour; the bar reports the final colour.
 * The field reports to its listener only when touched; the bar reports every change of colour.
 */
public class GradientView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(GradientView gradientView, int color);
    }

    /**
     * Seven stops spread evenly, 60 degrees of hue apart, with red at both ends so hue 0 and 360
     * look the same.
     */
    private static final int[] HUE_COLORS = {
            0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000
    };

    private OnColorChangedListener mListener;
    private GradientView mBrightnessView;
    /**
     * Set only on the view passed to another view's setBrightnessGradientView.
     */
    private boolean mIsBrightness = false;

    // hue 0..360, saturation and value 0..1
    private float mHue = 0f;
    private float mSat = 1f;
    private float mValue = 1f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public GradientView(Context context) {
        super(context);
        init();
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPointerPaint.setStyle(Paint.Style.STROKE);
        mPointerPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        mPointerPaint.setColor(Color.WHITE);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    /** Makes the given view the brightness bar of this field. */
    public void setBrightnessGradientView(GradientView brightnessView) {
        mBrightnessView = brightnessView;
        brightnessView.mIsBrightness = true;
        // The bar takes the field's current hue and saturation at once, and reports to its
        // listener if it already has one.
        brightnessView.setBase(mHue, mSat);
    }

    /** Puts the brightness back to full, without reporting. */
    public void setBrightnessInit() {
        mValue = 1f;
        invalidate();
    }

    /**
     * Shows the colour: the field takes its hue and saturation and hands the brightness to its
     * bar, which reports the colour.
     */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        if (mIsBrightness) {
            mHue = hsv[0];
            mSat = hsv[1];
            mValue = hsv[2];
            invalidate();
            notifyColor();
            return;
        }
        mHue = hsv[0];
        mSat = hsv[1];
        mValue = hsv[2];
        invalidate();
        if (mBrightnessView != null) {
            // The brightness is written before setBase, since setBase reports straight away and
            // would otherwise send the old brightness.
            mBrightnessView.mValue = hsv[2];
            mBrightnessView.setBase(mHue, mSat);
        }
    }

    public int getColor() {
        return Color.HSVToColor(new float[]{mHue, mSat, mValue});
    }

    private void setBase(float hue, float sat) {
        mHue = hue;
        mSat = sat;
        invalidate();
        notifyColor();
    }

    private void notifyColor() {
        if (mListener != null) mListener.onColorChanged(this, getColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        mRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);

        float pointerX, pointerY;
        if (mIsBrightness) {
            int full = Color.HSVToColor(new float[]{mHue, mSat, 1f});
            // The left edge is black (value 0) and the right edge the full-brightness colour; on a
            // 200-pixel bar, value 0.25 puts the pointer 50 pixels in.
            mPaint.setShader(new LinearGradient(mRect.left, 0, mRect.right, 0, Color.BLACK, full, Shader.TileMode.CLAMP));
            canvas.drawRect(mRect, mPaint);
            pointerX = mRect.left + mValue * w;
            pointerY = mRect.centerY();
        } else {
            mPaint.setShader(new LinearGradient(mRect.left, 0, mRect.right, 0, HUE_COLORS, null, Shader.TileMode.CLAMP));
            canvas.drawRect(mRect, mPaint);
            // A transparent-to-white overlay fades every hue to white at the bottom, where
            // saturation is 0.
            mPaint.setShader(new LinearGradient(0, mRect.top, 0, mRect.bottom, 0x00FFFFFF, Color.WHITE, Shader.TileMode.CLAMP));
            canvas.drawRect(mRect, mPaint);
            pointerX = mRect.left + mHue / 360f * w;
            // Saturation 1 puts the pointer at the top edge; hue 180 puts it halfway across.
            pointerY = mRect.top + (1f - mSat) * h;
        }
        mPaint.setShader(null);
        // The pointer ring's radius is an eighth of the shorter side.
        canvas.drawCircle(pointerX, pointerY, Math.min(w, h) / 8f, mPointerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Other actions, such as cancel, go to the default handling and change nothing.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP)
            return super.onTouchEvent(event);

        // Keeps a scrolling parent from taking over the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return true;
        float fx = Math.max(0f, Math.min(1f, (event.getX() - getPaddingLeft()) / w));
        // Both fractions are clamped to 0..1, so a finger dragged past an edge keeps the edge
        // value; on a 300-pixel field with no padding, a touch at y 75 gives saturation 0.75.
        float fy = Math.max(0f, Math.min(1f, (event.getY() - getPaddingTop()) / h));

        if (mIsBrightness) {
            mValue = fx;
            invalidate();
            notifyColor();
        } else {
            mHue = fx * 360f;
            mSat = 1f - fy;
            invalidate();
            notifyColor();
            // The field reports first, using its own brightness, then pushes hue and saturation to
            // the bar, which reports the colour with the bar's brightness.
            if (mBrightnessView != null) mBrightnessView.setBase(mHue, mSat);
        }
        return true;
    }
}
