package com.fenrorex._7_fineart._4_free.freeCrop;

/**
 * Gesture callbacks for scaling, dragging and flinging, with separate notices when scaling or
 * moving ends.
 */
public interface ActionListener {

	void onScaled(float scale);

	void onScaleEnded();

	void onMoved(float distanceX, float distanceY);

	void onFlinged(float velocityX, float velocityY);

	void onMoveEnded();

}
