/*
 * Stand-in for Sceneform's com.google.ar.sceneform.rendering.Renderable (renderer, not served by
 * any registry): what a Node shows, kept as its mesh definition and render flags.
 */
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.collision.CollisionShape;

import java.util.List;

public abstract class Renderable {
    private RenderableDefinition definition;
    /**
     * In this stub the collision shape stays null until setCollisionShape is called. Sceneform
     * gives a renderable built from a definition a box that bounds its vertices.
     */
    private CollisionShape collisionShape;
    private boolean shadowCaster = true;
    private boolean shadowReceiver = true;

    protected Renderable(RenderableDefinition definition) {
        this.definition = definition;
    }

    /** The material of the first submesh, or null for an empty mesh. */
    public Material getMaterial() {
        List<RenderableDefinition.Submesh> submeshes = definition.getSubmeshes();
        return submeshes.isEmpty() ? null : submeshes.get(0).getMaterial();
    }

    public void updateFromDefinition(RenderableDefinition definition) {
        this.definition = definition;
    }

    public CollisionShape getCollisionShape() {
        return collisionShape;
    }

    public void setCollisionShape(CollisionShape collisionShape) {
        this.collisionShape = collisionShape;
    }

    public boolean isShadowCaster() {
        return shadowCaster;
    }

    public void setShadowCaster(boolean shadowCaster) {
        this.shadowCaster = shadowCaster;
    }

    public boolean isShadowReceiver() {
        return shadowReceiver;
    }

    public void setShadowReceiver(boolean shadowReceiver) {
        this.shadowReceiver = shadowReceiver;
    }
}
