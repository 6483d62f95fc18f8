/*
 * A new instance is made for each change, and only code in this package can construct one.
 */
package com.fenrorex._6_collage.view.indicator;

/**
 * The state of an IndicatorSeekBar handed to OnSeekChangeListener.onSeeking.
 */
public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
