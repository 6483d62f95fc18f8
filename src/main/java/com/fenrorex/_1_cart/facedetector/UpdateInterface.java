/*
 * Listener with two parameterless callbacks, end and memoryLeaked.
 */
package com.fenrorex._1_cart.facedetector;

public interface UpdateInterface {
    void end();
    void memoryLeaked();
}
