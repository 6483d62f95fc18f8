// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetector. No served package detects
// faces, so every image succeeds with no face found and the callers take their no-face branch.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

public class FaceDetector {
    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        return Tasks.forResult((List<Face>) new ArrayList<Face>());
    }
}
