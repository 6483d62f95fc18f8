/*
 * Stand-in for Sceneform's com.google.ar.sceneform.ArSceneView (renderer, not served by any
 * registry): a SceneView that would show the ARCore camera. No ARCore session runs on this host
 * (ARCore's natives are Android-only), so there is never a camera frame.
 */
package com.google.ar.sceneform;

import android.content.Context;
import android.util.AttributeSet;

import com.google.ar.core.Frame;

public class ArSceneView extends SceneView {

    public ArSceneView(Context context) {
        super(context);
    }

    public ArSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The latest ARCore frame, or null while no session runs (always, here). */
    public Frame getArFrame() {
        return null;
    }
}
