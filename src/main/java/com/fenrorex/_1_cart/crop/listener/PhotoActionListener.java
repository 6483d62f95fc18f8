/*
 * Callback contract reporting fling, scale and move gestures, plus when scaling and moving end.
 */
package com.fenrorex._1_cart.crop.listener;

public interface PhotoActionListener {
    void onFlinged(float diffX, float diffY);
    void onScaled(float beforeScale);
    void onScaleEnded();
    void onMoved(float distanceX, float distanceY);
    void onMoveEnded();
}
