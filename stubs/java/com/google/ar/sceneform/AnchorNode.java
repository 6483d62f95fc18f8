/*
 * Stand-in for Sceneform's com.google.ar.sceneform.AnchorNode (renderer, not served by any
 * registry): a node that stays at an ARCore anchor.
 */
package com.google.ar.sceneform;

import com.google.ar.core.Anchor;

public class AnchorNode extends Node {
    private Anchor anchor;

    /**
     * This node only keeps the anchor, whereas Sceneform's AnchorNode also moves to the anchor's
     * pose every frame.
     */
    public AnchorNode(Anchor anchor) {
        this.anchor = anchor;
    }

    public Anchor getAnchor() {
        return anchor;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }
}
