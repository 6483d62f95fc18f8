/*
 * Stand-in for Sceneform's com.google.ar.sceneform.collision.CollisionShape (renderer, not served
 * by any registry): the shape a renderable is hit-tested against. Only the type is used.
 */
package com.google.ar.sceneform.collision;

public abstract class CollisionShape {
}
