/*
 * onSeeking comes on every progress change; the two tracking calls bracket each drag by the user.
 */
package com.fenrorex._6_collage.view.indicator;

/**
 * Receives the progress changes of an IndicatorSeekBar and the start and end of each drag.
 */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
