/*
 * Stand-in for Sceneform's com.google.ar.sceneform.rendering.Material (renderer, not served by any
 * registry): the named parameters a renderer would shade with. Made by MaterialFactory.
 */
package com.google.ar.sceneform.rendering;

import java.util.HashMap;
import java.util.Map;

public class Material {
    private final Map<String, Object> parameters = new HashMap<>();

    Material() {
    }

    public void setFloat(String name, float value) {
        parameters.put(name, value);
    }

    public void setFloat4(String name, Color color) {
        parameters.put(name, new Color(color.r, color.g, color.b, color.a));
    }

    public void setTexture(String name, Texture texture) {
        parameters.put(name, texture);
    }
}
