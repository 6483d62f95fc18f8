/*
 * Rotates a bitmap for Glide by a fixed angle and hands Glide the keys it needs to reuse results:
 * equals and hashCode for the memory cache, updateDiskCacheKey for the disk cache, all built from
 * the same class ID and the angle.
 */
package com.fenrorex._6_collage.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that turns the loaded bitmap clockwise by the picture's angle in degrees.
 * The angle is part of the cache key, so each rotation of one image is cached apart.
 */
public class RotateTransformation extends BitmapTransformation {
    private static final String ID = "com.fenrorex._6_collage.utils.RotateTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final float rotateRotationAngle;

    public RotateTransformation(float rotateRotationAngle) {
        this.rotateRotationAngle = rotateRotationAngle;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Any whole number of turns, including 0 and 360, returns the input bitmap itself, so no
        // copy is made.
        if (rotateRotationAngle % 360 == 0) return toTransform;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateRotationAngle);
        // The result is the rotated bounding box, so a 400x300 bitmap turned by 90 comes out
        // 300x400; true smooths the resampled pixels.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotateTransformation && ((RotateTransformation) o).rotateRotationAngle == rotateRotationAngle;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Float.valueOf(rotateRotationAngle).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The angle follows the ID as its four float bytes, so 90 and 450 give different keys even
        // though they draw alike.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(rotateRotationAngle).array());
    }
}
