/*
 * Stand-in for Sceneform's com.google.ar.sceneform.Node (renderer, not served by any registry):
 * a scene graph node with a parent, children, a position, an enabled flag and a renderable. It
 * draws nothing; Scene calls onUpdate once for each frame the view draws.
 */
package com.google.ar.sceneform;

import com.google.ar.sceneform.rendering.Renderable;

import java.util.ArrayList;
import java.util.function.Predicate;

public class Node extends NodeParent {
    private NodeParent parent;
    private boolean enabled = true;
    private Renderable renderable;

    public Node() {
    }

    public final NodeParent getParent() {
        return parent;
    }

    public void setParent(NodeParent parent) {
        if (this.parent == parent) {
            return;
        }
        if (this.parent != null) {
            this.parent.detachChild(this);
        }
        this.parent = parent;
        if (parent != null) {
            parent.attachChild(this);
        }
    }

    /** The scene this node is attached to, through its parents, or null. */
    public final Scene getScene() {
        NodeParent p = parent;
        while (p instanceof Node) {
            p = ((Node) p).parent;
        }
        return p instanceof Scene ? (Scene) p : null;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Renderable getRenderable() {
        return renderable;
    }

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }

    /** Called once a frame while the node is in a scene. */
    public void onUpdate(FrameTime frameTime) {
    }

    @Override
    public Node findInHierarchy(Predicate<Node> condition) {
        if (condition.test(this)) {
            return this;
        }
        return super.findInHierarchy(condition);
    }

    void dispatchUpdate(FrameTime frameTime) {
        onUpdate(frameTime);
        for (Node child : new ArrayList<>(getChildren())) {
            child.dispatchUpdate(frameTime);
        }
    }
}
