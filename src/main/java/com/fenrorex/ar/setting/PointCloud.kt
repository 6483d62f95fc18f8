/*
 * Links a persisted on/off setting to a Sceneform node that draws ARCore's tracked points.
 * initAndApplyTo adds a Node to the scene when none is found, and toggle and set then store the
 * value and enable or disable that node. On each frame the enabled Node reads the point cloud and
 * skips it if the timestamp is unchanged. Otherwise it builds or refreshes a ModelRenderable once
 * its material has loaded.
 */
package com.fenrorex.ar.setting

import android.content.Context
import android.content.SharedPreferences
import android.view.MenuItem
import com.google.ar.sceneform.ArSceneView
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.rendering.Material
import com.google.ar.sceneform.rendering.MaterialFactory
import com.google.ar.sceneform.rendering.ModelRenderable
import com.fenrorex.ar.MaterialProperties
import com.fenrorex.ar.toArColor

class PointCloud(
    defaultValue: Boolean,
    key: String,
    prefs: SharedPreferences
) : AtomicBooleanPref(defaultValue, key, prefs) {

    /**
     * Call this before toggle or set, because update only acts on a Node that is already in the
     * scene; without one the setting changes nothing on screen.
     */
    fun initAndApplyTo(arSceneView: ArSceneView) {
        // Attach the point cloud node to the scene only once
        if (arSceneView.scene.findInHierarchy { it is Node } as? Node == null) {
            Node(arSceneView.context).setParent(arSceneView.scene)
        }

        update(arSceneView)
    }

    /**
     * The menu item and the node are refreshed here because the inherited toggle() only stores the
     * value and does not go through set().
     */
    fun toggle(menuItem: MenuItem, arSceneView: ArSceneView) {
        toggle()
        applyTo(menuItem)
        update(arSceneView)
    }

    fun set(newValue: Boolean, arSceneView: ArSceneView) {
        super.set(newValue)
        update(arSceneView)
    }

    fun applyTo(menuItem: MenuItem) {
        menuItem.isChecked = get()
    }

    private fun update(arSceneView: ArSceneView) {
        (arSceneView.scene.findInHierarchy { it is Node } as? Node)?.apply {
            isEnabled = get()
        }
    }

    fun updateMaterial(arSceneView: ArSceneView, block: MaterialProperties.() -> Unit) {
        (arSceneView.scene.findInHierarchy { it is Node } as? Node)?.apply {
            properties(block)
        }
    }

    /**
     * Visualizes tracked points.
     */
    class Node(context: Context) : com.google.ar.sceneform.Node() {

        private var material: Material? = null
        /**
         * Timestamp of the last cloud that was rendered. Because it starts at 0, the first cloud
         * with a nonzero timestamp is always processed.
         */
        private var timestamp: Long = 0
        private val properties = MaterialProperties(metallic = 100, roughness = 100, reflectance = 0)

        init {
            // Build an opaque material with the configured color
            MaterialFactory.makeOpaqueWithColor(context.applicationContext, properties.color.toArColor())
                .thenAccept { material -> setMaterial(material) }
        }

        /**
         * Called when the material future completes. Until then material is null, so render
         * returns early and nothing is drawn.
         */
        private fun setMaterial(material: Material?) {
            material?.apply {
                properties.update(this)
            }
            this.material = material
        }

        /**
         * Passes the renderable's material, which stays null until the first renderable has been
         * built in render.
         */
        fun properties(block: MaterialProperties.() -> Unit = {}) {
            properties.update(renderable?.material, block)
        }

        override fun onUpdate(frameTime: FrameTime) {
            super.onUpdate(frameTime)
            if(!isEnabled) return

            (scene?.view as? ArSceneView)?.arFrame?.run {
                // use closes the acquired point cloud after rendering, so each frame's cloud is
                // released back to ARCore.
                acquirePointCloud().use { pointCloud ->
                    render(pointCloud)
                }
            }
        }

        private fun render(pointCloud: com.google.ar.core.PointCloud) {
            // No need to update if point cloud hasn't changed
            val newTimestamp = pointCloud.timestamp
            if (newTimestamp == timestamp) return
            timestamp = newTimestamp

            val pointCloudMaterial = material ?: return
            // Create point cloud with current material
            val source = com.fenrorex.ar.PointCloud.makePointCloud(pointCloud, pointCloudMaterial) ?: return

            // An existing renderable is refreshed in place. Otherwise a new one is built
            // asynchronously and assigned only when the build completes, so later frames with new
            // timestamps also reach the build branch until then.
            renderable.run {
                if(this != null) {
                    updateFromDefinition(source)
                    // Clearing the collision shape keeps the point mesh out of collision and hit
                    // tests.
                    renderable?.collisionShape = null
                } else {
                    ModelRenderable.builder()
                            .setSource(source)
                            .build()
                            .thenAccept {
                                properties.update(pointCloudMaterial)
                                it.isShadowCaster = false
                                it.isShadowReceiver = false
                                it.collisionShape = null
                                renderable = it
                            }
                }
            }
        }
    }
}
