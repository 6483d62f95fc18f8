// Stand-in for OpenCV's Android loader (org.opencv.android.OpenCVLoader), whose Android build
// can't load on a JVM. It hands on to the served org.openpnp:opencv package, which carries the
// same org.opencv.core/imgproc API and unpacks and loads its native library for this machine.
package org.opencv.android;

public class OpenCVLoader {

    /** Loads the native library; false when it can't be loaded here. */
    public static boolean initLocal() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
