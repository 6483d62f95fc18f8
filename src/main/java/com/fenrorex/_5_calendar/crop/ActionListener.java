package com.fenrorex._5_calendar.crop;

/**
 * Receives crop gesture callbacks for moves, scales, flings and their ends.
 */
public interface ActionListener {

    void onMoved(float distanceX, float distanceY);

    void onScaled(float scaleFactor);

    void onMoveEnded();

    void onScaleEnded();

    void onFlinged(float distanceX, float distanceY);

}
