/*
 * A Glide bitmap transformation that rotates each decoded bitmap by an angle chosen from the EXIF
 * orientation given to the constructor. transform ignores the pool and the target size, maps the
 * stored orientation with getStandOrientationDegrees and rotates through TransformationUtils.
 * updateDiskCacheKey mixes the orientation into the key, so bitmaps rotated differently are cached
 * apart. convertOrientationExifIntToDegree is a separate static mapping to positive degrees that
 * transform does not call.
 */
package com.fenrorex.utils.utils;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class ZXGlideTransformation extends BitmapTransformation{

    private int mExifOrientation = 0;

    public ZXGlideTransformation(int exifOrientation){
        this.mExifOrientation = exifOrientation;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int rotateDegree = getStandOrientationDegrees(mExifOrientation);
        return TransformationUtils.rotateImage(toTransform, rotateDegree);
    }

    public static int convertOrientationExifIntToDegree(int exifIntOrientation) {
        int exifDegreeOrientation = 0;
        // Mirrored orientations are treated as their rotation alone, with no flip. Any other
        // value, including normal and horizontal flip, gives 0.
        switch (exifIntOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90 :
            case ExifInterface.ORIENTATION_TRANSVERSE :
                exifDegreeOrientation = 90;
                break;

            case ExifInterface.ORIENTATION_ROTATE_180 :
            case ExifInterface.ORIENTATION_FLIP_VERTICAL :
                exifDegreeOrientation = 180;
                break;
            // 시계 반대 방향 90도 회전
            case ExifInterface.ORIENTATION_TRANSPOSE :
            case ExifInterface.ORIENTATION_ROTATE_270 :
                exifDegreeOrientation = 270;
                break;
        }

        return exifDegreeOrientation;
    }

    private int getStandOrientationDegrees(int mExifOrientation) {
        int transDegree = 0;
        // The angles are negative: -270 turns the bitmap the same as 90 and -90 the same as 270,
        // matching convertOrientationExifIntToDegree. Values not listed fall to 0, which means no
        // rotation.
        switch (mExifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                transDegree = -270;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                transDegree = -90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                transDegree = -180;
                break;
            case ExifInterface.ORIENTATION_UNDEFINED:
            case ExifInterface.ORIENTATION_NORMAL:
            default:
                transDegree = 0;
                break;
        }

        return transDegree;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is the class name followed by the orientation number, encoded as UTF-8 bytes.
        messageDigest.update(("com.fenrorex.utils.utils.ZXGlideTransformation" + mExifOrientation)
                .getBytes(Charset.forName("UTF-8")));
    }
}
