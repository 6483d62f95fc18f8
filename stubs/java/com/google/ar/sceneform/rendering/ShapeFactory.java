/*
 * Stand-in for Sceneform's com.google.ar.sceneform.rendering.ShapeFactory (renderer, not served by
 * any registry): makes simple shapes as ModelRenderables.
 */
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.math.Vector3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ShapeFactory {

    private ShapeFactory() {
    }

    /** A box of the given size around center: 8 corners, 2 triangles a face. */
    public static ModelRenderable makeCube(Vector3 size, Vector3 center, Material material) {
        // The cube gets positions only, and the faces that meet at a corner share its vertex.
        // Sceneform's makeCube gives each face its own four vertices, with normals and texture
        // coordinates.
        List<Vertex> vertices = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            float x = center.x + ((i & 1) == 0 ? -size.x : size.x) / 2f;
            float y = center.y + ((i & 2) == 0 ? -size.y : size.y) / 2f;
            float z = center.z + ((i & 4) == 0 ? -size.z : size.z) / 2f;
            vertices.add(Vertex.builder().setPosition(new Vector3(x, y, z)).build());
        }
        List<Integer> triangles = Arrays.asList(
                0, 2, 1, 1, 2, 3,   // back (-z)
                4, 5, 6, 5, 7, 6,   // front (+z)
                0, 1, 4, 1, 5, 4,   // bottom (-y)
                2, 6, 3, 3, 6, 7,   // top (+y)
                0, 4, 2, 2, 4, 6,   // left (-x)
                1, 3, 5, 3, 7, 5);  // right (+x)
        RenderableDefinition.Submesh submesh = RenderableDefinition.Submesh.builder()
                .setTriangleIndices(triangles)
                .setMaterial(material)
                .build();
        RenderableDefinition definition = RenderableDefinition.builder()
                .setVertices(vertices)
                .setSubmeshes(Collections.singletonList(submesh))
                .build();
        return ModelRenderable.builder().setSource(definition).build().join();
    }
}
