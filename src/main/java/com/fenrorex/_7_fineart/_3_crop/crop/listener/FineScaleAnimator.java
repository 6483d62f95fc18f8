/*
 * Declares one operation that applies a float scale factor.
 */
package com.fenrorex._7_fineart._3_crop.crop.listener;

public interface FineScaleAnimator {

	abstract void scale(float a_scale);
}
