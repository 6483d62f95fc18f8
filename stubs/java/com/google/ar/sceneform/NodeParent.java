/*
 * Stand-in for Sceneform's com.google.ar.sceneform.NodeParent (renderer, not served by any
 * registry): keeps the child list of a scene graph level and searches it.
 */
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

public abstract class NodeParent {
    private final ArrayList<Node> children = new ArrayList<>();

    public final List<Node> getChildren() {
        return Collections.unmodifiableList(children);
    }

    /** Depth-first search of this level and every level below it. */
    public Node findInHierarchy(Predicate<Node> condition) {
        for (Node child : new ArrayList<>(children)) {
            Node found = child.findInHierarchy(condition);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    void attachChild(Node child) {
        children.add(child);
    }

    void detachChild(Node child) {
        children.remove(child);
    }
}
