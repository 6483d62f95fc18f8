/*
 * Stand-in for Sceneform's com.google.ar.sceneform.rendering.Vertex (renderer, not served by any
 * registry): one vertex of a RenderableDefinition.
 */
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.math.Vector3;

public class Vertex {
    private final Vector3 position;

    private Vertex(Vector3 position) {
        this.position = position;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Vector3 position = new Vector3(0f, 0f, 0f);

        public Builder setPosition(Vector3 position) {
            this.position = position;
            return this;
        }

        public Vertex build() {
            return new Vertex(position);
        }
    }
}
