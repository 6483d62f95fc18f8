/*
 * In init the bar takes the platform listener slot for itself and forwards progress changes and
 * the start and end of each drag to an OnSeekChangeListener, wrapping each progress change in a
 * new SeekParams. The drag state recorded there decides whether onDraw paints the progress text.
 */
package com.fenrorex._6_collage.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar that shows the current progress as text above its thumb while it is dragged. The text
 * comes from the indicator text format, where a "${...}" placeholder stands for the progress.
 * Every progress change, by the user or by setProgress, reaches onSeeking.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {

    private OnSeekChangeListener mSeekChangeListener;
    private String mIndicatorTextFormat = "${PROGRESS}";
    /**
     * True from the start of a drag to its end; the text is drawn only then.
     */
    private boolean mIsTracking = false;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();

    public IndicatorSeekBar(Context context) {
        super(context);
        init();
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12f * getResources().getDisplayMetrics().scaledDensity);

        // This forwarder holds the platform listener slot; a later setOnSeekBarChangeListener call
        // would replace it and stop onSeeking.
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mSeekChangeListener != null) {
                    SeekParams params = new SeekParams(IndicatorSeekBar.this);
                    params.progress = progress;
                    params.fromUser = fromUser;
                    mSeekChangeListener.onSeeking(params);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsTracking = true;
                // Redrawn so the text shows as soon as the drag starts.
                invalidate();
                if (mSeekChangeListener != null) mSeekChangeListener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIsTracking = false;
                // Redrawn so the text is gone once the drag ends.
                invalidate();
                if (mSeekChangeListener != null) mSeekChangeListener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mSeekChangeListener = listener;
    }

    public void setIndicatorTextFormat(String format) {
        mIndicatorTextFormat = format;
        invalidate();
    }

    /** Progress as a float, rounded to the nearest step. */
    public void setProgress(float progress) {
        // Math.round takes halves up: 2.5 becomes 3, 2.4 becomes 2.
        setProgress(Math.round(progress));
    }

    private String getIndicatorText() {
        String progress = String.valueOf(getProgress());
        if (mIndicatorTextFormat == null) return progress;
        // Every "${...}" is replaced, so "${PROGRESS}%" at progress 42 gives "42%", and a null
        // format shows just the number. The number holds only digits and a minus sign, so
        // replaceAll takes it literally.
        return mIndicatorTextFormat.replaceAll("\\$\\{[^}]*\\}", progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A max of 0 or less is skipped, because it is the divisor below.
        if (!mIsTracking || getMax() <= 0) return;

        String text = getIndicatorText();
        mTextPaint.getTextBounds(text, 0, text.length(), mTextBounds);
        int trackWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // With left padding 20, a 240-pixel width, right padding 20, progress 30 and max 100, the
        // track is 200 wide and x is 80.
        float x = getPaddingLeft() + trackWidth * (getProgress() / (float) getMax());
        // The text sits at the top of the view, over the thumb.
        canvas.drawText(text, x, mTextBounds.height(), mTextPaint);
    }
}
