/*
 * Stand-in for Sceneform's com.google.ar.sceneform.rendering.RenderableDefinition (renderer, not
 * served by any registry): a mesh made in code, as vertices and triangle lists that each have a
 * material.
 */
package com.google.ar.sceneform.rendering;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RenderableDefinition {
    private final List<Vertex> vertices;
    private final List<Submesh> submeshes;

    private RenderableDefinition(List<Vertex> vertices, List<Submesh> submeshes) {
        this.vertices = vertices;
        this.submeshes = submeshes;
    }

    public List<Vertex> getVertices() {
        return vertices;
    }

    public List<Submesh> getSubmeshes() {
        return submeshes;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private List<Vertex> vertices = Collections.emptyList();
        private List<Submesh> submeshes = Collections.emptyList();

        public Builder setVertices(List<Vertex> vertices) {
            this.vertices = new ArrayList<>(vertices);
            return this;
        }

        public Builder setSubmeshes(List<Submesh> submeshes) {
            this.submeshes = new ArrayList<>(submeshes);
            return this;
        }

        public RenderableDefinition build() {
            for (Submesh submesh : submeshes) {
                for (int index : submesh.getTriangleIndices()) {
                    if (index < 0 || index >= vertices.size()) {
                        throw new IllegalArgumentException("Triangle index out of range: " + index);
                    }
                }
            }
            return new RenderableDefinition(vertices, submeshes);
        }
    }

    /** Triangles (three vertex indices each) drawn with one material. */
    public static class Submesh {
        private final List<Integer> triangleIndices;
        private final Material material;

        private Submesh(List<Integer> triangleIndices, Material material) {
            this.triangleIndices = triangleIndices;
            this.material = material;
        }

        public List<Integer> getTriangleIndices() {
            return triangleIndices;
        }

        public Material getMaterial() {
            return material;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private List<Integer> triangleIndices = Collections.emptyList();
            private Material material;

            public Builder setTriangleIndices(List<Integer> triangleIndices) {
                this.triangleIndices = new ArrayList<>(triangleIndices);
                return this;
            }

            public Builder setMaterial(Material material) {
                this.material = material;
                return this;
            }

            public Submesh build() {
                return new Submesh(triangleIndices, material);
            }
        }
    }
}
