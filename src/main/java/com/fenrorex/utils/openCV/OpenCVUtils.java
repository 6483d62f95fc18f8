/*
 * Converts between Android Bitmaps and OpenCV Mats and adjusts images. downscaleBitmap resizes
 * through a Mat in 80% steps before a final exact resize. resizeAndMatchBrightness shifts one
 * Mat's brightness toward another's.
 */
package com.fenrorex.utils.openCV;

import android.graphics.Bitmap;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class OpenCVUtils {

    public static Bitmap downscaleBitmap(Bitmap original, int width, int height) {
        // Input that already has the requested size is returned as the same instance, not as a
        // copy.
        if(original.getWidth() == width && original.getHeight() == height) {
            return original;
        }

        Mat rgba = new Mat();
        Utils.bitmapToMat(original, rgba);

        // Shrinks by 20% per pass while both sides exceed the target. For example, a width of 1000
        // aimed at 300 goes to 800, 640, about 410, about 328 and then about 262, and the final
        // resize enlarges it to 300. Input that is already smaller skips the loop and is simply
        // upscaled.
        while (rgba.width() > width && rgba.height() > height) {
           Imgproc.resize(rgba, rgba, new Size(rgba.width() * 0.8,rgba.height() * 0.8), 0, 0, Imgproc.INTER_LANCZOS4);
        }

        Imgproc.resize(rgba, rgba, new Size(width, height), 0, 0, Imgproc.INTER_LANCZOS4);

        Bitmap result= Bitmap.createBitmap(width, height,  Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(rgba, result);
        rgba.release();
        return result;
    }

    public static void resizeAndMatchBrightness(Mat baseImage, Mat targetImage) {
        // shift the target's mean brightness to the base image's mean brightness
        Scalar baseBrightness = Core.mean(baseImage);
        // Averages the first three channel means into one value. The difference between the two
        // averages is added in place to every channel of targetImage, saturating for 8-bit data;
        // for example, a base of 120 and a target of 100 adds 20. The size is not changed.
        double baseAvgBrightness = (baseBrightness.val[0] + baseBrightness.val[1] + baseBrightness.val[2]) / 3.0;

        Scalar targetBrightness = Core.mean(targetImage);
        double targetAvgBrightness = (targetBrightness.val[0] + targetBrightness.val[1] + targetBrightness.val[2]) / 3.0;

        targetImage.convertTo(targetImage, -1, 1.0, baseAvgBrightness - targetAvgBrightness);
    }

    public static Bitmap convertMatToBitmap(Mat mat) {
        Bitmap bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, bitmap);
        return bitmap;
    }

    public static Mat convertBitmapToMat(Bitmap bitmap) {
        Mat mat = new Mat();
        Utils.bitmapToMat(bitmap, mat);
        return mat;
    }
}
