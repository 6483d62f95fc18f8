/*
 * Stand-in for Sceneform's com.google.ar.sceneform.math.Vector3 (renderer, not served by any
 * registry): a point or direction in metres.
 */
package com.google.ar.sceneform.math;

public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
