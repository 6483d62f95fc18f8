/*
 * Stand-in for Sceneform's com.google.ar.sceneform.SceneView (renderer, not served by any
 * registry): a plain View that owns a Scene. It renders nothing; while resumed, each time the view
 * draws counts as one frame and updates the scene. Touches go to the scene.
 */
package com.google.ar.sceneform;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.ar.core.exceptions.CameraNotAvailableException;

public class SceneView extends View {
    private final Scene scene = new Scene(this);
    private boolean resumed;

    public SceneView(Context context) {
        super(context);
    }

    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Scene getScene() {
        return scene;
    }

    public void resume() throws CameraNotAvailableException {
        resumed = true;
        invalidate();
    }

    public void pause() {
        resumed = false;
    }

    public void destroy() {
        pause();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!resumed) {
            return;
        }
        // Each draw gives exactly one update, and nothing in this stub invalidates the view again
        // after resume, so updates stop unless something else redraws the view. Sceneform's
        // SceneView instead updates the scene on every display frame while it is resumed.
        scene.dispatchUpdate(new FrameTime());
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        scene.dispatchTouchEvent(motionEvent);
        return true;
    }
}
