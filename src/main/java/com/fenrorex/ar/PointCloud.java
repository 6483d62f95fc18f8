/*
 * Builds a Sceneform renderable definition from an ARCore point-cloud buffer. Each point's
 * position becomes four vertices and four triangles, all in one submesh with the given material.
 * The ARCore class is written out in full because it shares this class's name. A null result, not
 * an empty mesh, marks a frame without points, so callers must check for it.
 */
package com.fenrorex.ar;

import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.rendering.RenderableDefinition;
import com.google.ar.sceneform.rendering.Vertex;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns the feature points that ARCore tracks into a mesh: a small tetrahedron at each point, so
 * that every point shows from any side.
 */
public class PointCloud {
    /** Edge of the tetrahedron drawn for a point, in metres. */
    private static final float POINT_SIZE = 0.01f;
    /** Each point in ARCore's buffer is x, y, z and a confidence. */
    private static final int FLOATS_PER_POINT = 4;

    /** The mesh of the cloud's points drawn with material, or null when the cloud has no point. */
    public static RenderableDefinition makePointCloud(com.google.ar.core.PointCloud pointCloud, Material material) {
        FloatBuffer points = pointCloud.getPoints();
        // The buffer holds four floats per point from its position on, so 40 remaining floats make
        // 10 points.
        int count = points.remaining() / FLOATS_PER_POINT;
        if (count == 0) {
            return null;
        }

        float half = POINT_SIZE / 2f;
        List<Vertex> vertices = new ArrayList<>(count * 4);
        List<Integer> triangles = new ArrayList<>(count * 12);
        // Reads use absolute indices counted from the start position, so the buffer's position is
        // left as it was. The fourth float of each point is never read.
        int start = points.position();
        for (int i = 0; i < count; i++) {
            int at = start + i * FLOATS_PER_POINT;
            float x = points.get(at);
            float y = points.get(at + 1);
            float z = points.get(at + 2);

            // The vertices of point i start at index 4*i: point 2 uses vertices 8 to 11, and its
            // twelve triangle indices refer only to those.
            int first = vertices.size();
            // One apex sits half a size above the point and three base corners sit half a size
            // below it, 0.005 m each way.
            vertices.add(vertex(x, y + half, z));
            vertices.add(vertex(x - half, y - half, z - half));
            vertices.add(vertex(x + half, y - half, z - half));
            vertices.add(vertex(x, y - half, z + half));
            Collections.addAll(triangles,
                    first, first + 1, first + 2,
                    first, first + 2, first + 3,
                    first, first + 3, first + 1,
                    first + 1, first + 3, first + 2);
        }

        RenderableDefinition.Submesh submesh = RenderableDefinition.Submesh.builder()
                .setTriangleIndices(triangles)
                .setMaterial(material)
                .build();
        return RenderableDefinition.builder()
                .setVertices(vertices)
                .setSubmeshes(Collections.singletonList(submesh))
                .build();
    }

    private static Vertex vertex(float x, float y, float z) {
        return Vertex.builder().setPosition(new Vector3(x, y, z)).build();
    }
}
