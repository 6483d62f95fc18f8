/*
 * Stand-in for Sceneform's com.google.ar.sceneform.FrameTime (renderer, not served by any
 * registry): the time of one frame. Only the type is used.
 */
package com.google.ar.sceneform;

public class FrameTime {

    FrameTime() {
    }
}
