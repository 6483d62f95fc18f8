/*
 * Keeps the values that the scene's colour and seek-bar controls set, and writes all of them into
 * a Sceneform material's standard parameters in one call. The integers stay in the controls' own
 * units and are scaled only when they are written.
 */
package com.fenrorex.ar

import com.google.ar.sceneform.rendering.Color
import com.google.ar.sceneform.rendering.Material
import com.google.ar.sceneform.rendering.MaterialFactory

/**
 * The look of a material as the scene's controls set it: a colour, and metallic, roughness and
 * reflectance on the seek bars' 0..100 scale.
 */
class MaterialProperties(
    var color: Int = DEFAULT_COLOR,
    var metallic: Int,
    var roughness: Int,
    var reflectance: Int
) {
    /** Applies block to these properties, then writes all of them to material, if there is one. */
    fun update(material: Material?, block: MaterialProperties.() -> Unit = {}) {
        // The block runs before the null check. Changes made without a material are kept and reach
        // the next material passed in.
        this.block()
        if (material == null) return
        material.setFloat4(MaterialFactory.MATERIAL_COLOR, color.toArColor())
        // Each 0..100 value becomes a 0..1 float: a seek bar at 40 writes 0.4.
        material.setFloat(MaterialFactory.MATERIAL_METALLIC, metallic / 100f)
        material.setFloat(MaterialFactory.MATERIAL_ROUGHNESS, roughness / 100f)
        material.setFloat(MaterialFactory.MATERIAL_REFLECTANCE, reflectance / 100f)
    }

    companion object {
        /** Yellow, the colour of the points that the scene's hints tell the user to look for. */
        const val DEFAULT_COLOR = android.graphics.Color.YELLOW
    }
}

/** This ARGB colour int as a Sceneform colour. */
fun Int.toArColor(): Color = Color(
    android.graphics.Color.red(this) / 255f,
    android.graphics.Color.green(this) / 255f,
    android.graphics.Color.blue(this) / 255f,
    android.graphics.Color.alpha(this) / 255f
)
