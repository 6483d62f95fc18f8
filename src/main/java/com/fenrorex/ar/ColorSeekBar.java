/*
 * Maps the bar's progress 0..360 straight to hue degrees: getColor turns the progress into a
 * colour at full saturation and brightness, and setColor turns a colour's hue back into progress.
 * Only drags by the user reach the colour listener.
 */
package com.fenrorex.ar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar that picks a colour: its track shows the hues from red round to red, and the thumb's
 * place gives a fully saturated, bright colour of that hue.
 */
public class ColorSeekBar extends AppCompatSeekBar {

    public interface OnColorChangeListener {
        void onColorChanged(int color);
    }

    private static final int MAX_HUE = 360;

    private OnColorChangeListener onColorChangeListener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(MAX_HUE);
        // Seven stops, 60 degrees of progress apart, draw the hue wheel along the track.
        setProgressDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}));
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made through setColor or setProgress are not reported.
                if (fromUser && onColorChangeListener != null) {
                    onColorChangeListener.onColorChanged(getColor());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public int getColor() {
        // 360 wraps to 0, so both ends of the track give red.
        return Color.HSVToColor(new float[]{getProgress() % MAX_HUE, 1f, 1f});
    }

    /** Moves the thumb to the hue of color; saturation and brightness are not kept. */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // The hue is rounded to whole degrees: 0x00FF80 has a hue of about 150.1 and becomes
        // progress 150, and greys have hue 0, which is red.
        setProgress(Math.round(hsv[0]));
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }
}
