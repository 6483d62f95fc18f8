package com.fenrorex._8_tradecard.crop;

/**
 * Receives drag distances and pinch scale factors, plus a call when each gesture ends.
 */
public interface TActionListener {
    void onMoved(float distanceX, float distanceY);

    void onScaled(float scaleFactor);

    void onScaleEnded();

    void onMoveEnded();
}
