/*
 * Stand-in for Sceneform's com.google.ar.sceneform.HitTestResult (renderer, not served by any
 * registry): what lies under a touch. Only the type is used.
 */
package com.google.ar.sceneform;

public class HitTestResult {
}
