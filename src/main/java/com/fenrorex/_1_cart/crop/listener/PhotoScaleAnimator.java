/*
 * Single-method contract for applying a scale, given the scale before it.
 */
package com.fenrorex._1_cart.crop.listener;

public interface PhotoScaleAnimator {
    void scale(float beforeScale);
}
