/*
 * Adds callbacks for scale, move and fling to the photo action callbacks, with end events for
 * scaling and moving.
 */
package com.fenrorex._7_fineart._4_free.freeCrop;

import com.fenrorex._1_cart.crop.listener.PhotoActionListener;

public interface ActionListener extends PhotoActionListener {

	void onScaled(float scale);

	void onScaleEnded();

	void onMoved(float distanceX, float distanceY);

	void onFlinged(float velocityX, float velocityY);

	void onMoveEnded();

}
