/*
 * Stand-in for Sceneform's com.google.ar.sceneform.rendering.MaterialFactory (renderer, not served
 * by any registry): makes materials with their parameters set. The futures are already complete,
 * as no shader has to load here.
 */
package com.google.ar.sceneform.rendering;

import android.content.Context;

import java.util.concurrent.CompletableFuture;

public final class MaterialFactory {
    public static final String MATERIAL_COLOR = "color";
    public static final String MATERIAL_TEXTURE = "texture";
    public static final String MATERIAL_METALLIC = "metallic";
    public static final String MATERIAL_ROUGHNESS = "roughness";
    public static final String MATERIAL_REFLECTANCE = "reflectance";

    private MaterialFactory() {
    }

    public static CompletableFuture<Material> makeOpaqueWithColor(Context context, Color color) {
        Material material = new Material();
        material.setFloat4(MATERIAL_COLOR, color);
        return CompletableFuture.completedFuture(material);
    }

    public static CompletableFuture<Material> makeOpaqueWithTexture(Context context, Texture texture) {
        Material material = new Material();
        material.setTexture(MATERIAL_TEXTURE, texture);
        return CompletableFuture.completedFuture(material);
    }
}
