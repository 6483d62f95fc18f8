/*
 * Stand-in for Sceneform's com.google.ar.sceneform.Scene (renderer, not served by any registry):
 * the root of the scene graph of a SceneView. It hands each frame to its update listeners and
 * nodes, and each touch to its peek-touch listeners. It draws no geometry, so a touch hits no node.
 */
package com.google.ar.sceneform;

import android.view.MotionEvent;

import java.util.ArrayList;

public class Scene extends NodeParent {

    public interface OnUpdateListener {
        void onUpdate(FrameTime frameTime);
    }

    public interface OnPeekTouchListener {
        void onPeekTouch(HitTestResult hitTestResult, MotionEvent motionEvent);
    }

    private final SceneView view;
    private final ArrayList<OnUpdateListener> onUpdateListeners = new ArrayList<>();
    private final ArrayList<OnPeekTouchListener> onPeekTouchListeners = new ArrayList<>();

    public Scene(SceneView view) {
        this.view = view;
    }

    public SceneView getView() {
        return view;
    }

    public void addOnUpdateListener(OnUpdateListener listener) {
        onUpdateListeners.add(listener);
    }

    public void addOnPeekTouchListener(OnPeekTouchListener listener) {
        onPeekTouchListeners.add(listener);
    }

    /** Nothing is drawn here, so no node lies under the touch. */
    public HitTestResult hitTest(MotionEvent motionEvent) {
        return new HitTestResult();
    }

    void dispatchTouchEvent(MotionEvent motionEvent) {
        HitTestResult hitTestResult = hitTest(motionEvent);
        for (OnPeekTouchListener listener : new ArrayList<>(onPeekTouchListeners)) {
            listener.onPeekTouch(hitTestResult, motionEvent);
        }
    }

    void dispatchUpdate(FrameTime frameTime) {
        for (OnUpdateListener listener : new ArrayList<>(onUpdateListeners)) {
            listener.onUpdate(frameTime);
        }
        for (Node child : new ArrayList<>(getChildren())) {
            child.dispatchUpdate(frameTime);
        }
    }
}
