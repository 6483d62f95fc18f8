/*
 * Adds callbacks for move, scale and fling gestures to the photo listener, with separate notices
 * when a move or scale ends.
 */
package com.fenrorex._5_calendar.crop;

import com.fenrorex._1_cart.crop.listener.PhotoActionListener;

public interface ActionListener extends PhotoActionListener {

    void onMoved(float distanceX, float distanceY);

    void onScaled(float scaleFactor);

    void onMoveEnded();

    void onScaleEnded();

    void onFlinged(float distanceX, float distanceY);

}
