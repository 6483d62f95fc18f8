package com.fenrorex._8_tradecard.crop;

import com.fenrorex._1_cart.crop.listener.PhotoActionListener;

/**
 * Receives drag distances and pinch scale factors, plus a call when each gesture ends.
 */
public interface TActionListener extends PhotoActionListener {
    void onMoved(float distanceX, float distanceY);

    void onScaled(float scaleFactor);

    void onScaleEnded();

    void onMoveEnded();

    /** A trade card crop does not react to flings. */
    @Override
    default void onFlinged(float diffX, float diffY) {
    }
}
