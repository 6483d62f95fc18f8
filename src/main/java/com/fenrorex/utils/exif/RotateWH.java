/*
 * Works out an image file's size after orientation and its rotation in degrees. It reads the size
 * from the bitmap header and the orientation from EXIF, and uses the MediaStore row for the path
 * when that fails. getRotateWH returns a plain holder with public fields. The two-argument form
 * opens the EXIF itself and gives null on failure. setImageRotateWH copies the holder into a
 * ZXImageItem, but only for items that AndroidUtils.isNetwork reports as not network.
 */
package com.fenrorex.utils.exif;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.ContentResolverUtil;
import com.fenrorex.utils.utils.ZXGlideTransformation;

public class RotateWH {

    private static String TAG = "RotateWH";

    /**
     * w and h are the width and height after orientation is applied, rotate is in degrees, and
     * orientationExif is the raw EXIF orientation code.
     */
    public int h;
    public int orientationExif;
    public int rotate;
    public int w;

    /**<pre>
     * 이미지가 존재하는 fullPath를 주면, w, h, rotate, orientationExif 값을 알려준다.<br>
     * </pre>
     * @param activity
     * @param path    path
     *
     * @return RotateWH
     */
    public static RotateWH getRotateWH(@NonNull Activity activity, ExifInterface exif, @NonNull String path)
    {
        RotateWH model = new RotateWH();
        int width = 0;
        int height = 0;
        boolean isResolved = false;

        try
        {
            // 1. 이미지 크기만 읽음
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds only the header is read and no pixels are decoded. When the
            // file can't be decoded, outWidth and outHeight are -1.
            BitmapFactory.decodeFile(path, options);
            width = options.outWidth;
            height = options.outHeight;

            // 2. EXIF 방향으로 회전 각도 계산
            model.rotate = ZXGlideTransformation.convertOrientationExifIntToDegree(model.orientationExif = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
            // The header path counts as resolved only with a positive size and only if reading the
            // EXIF orientation did not throw. Otherwise the MediaStore row is consulted.
            isResolved = width > 0 && height > 0;
        } catch (Exception e)
        {
            // 실패하면 아래에서 MediaStore로 다시 읽는다.
        }

        if (!isResolved)
        {
            // try-with-resources closes the cursor. Any exception inside is reported to
            // Crashlytics, and the values gathered so far are kept.
            try (Cursor cursor = ContentResolverUtil.getImageCursor(activity, path))
            {
                if (cursor != null)
                {
                    // The MediaStore orientation replaces the EXIF-derived degree, but
                    // orientationExif keeps its EXIF value, which the swap check below also reads.
                    model.rotate = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION));
                    // Sizes from MediaStore are used only when the header gave no valid size.
                    if (width <= 0 || height <= 0)
                    {
                        width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.WIDTH));
                        height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.HEIGHT));
                    }
                } else
                {
                    Log.d(TAG, "");
                }
            } catch (Exception e)
            {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        int rotate = model.rotate;
        // In effect, the result is swapped only when rotate is 90 or 270, or when the code is
        // ROTATE_90, ROTATE_270, TRANSPOSE or TRANSVERSE. Otherwise the swap here is undone by the
        // assignments below. For example, a 4000x3000 header with rotate 90 gives w=3000 and
        // h=4000, while rotate 0 with a normal code gives w=4000 and h=3000.
        if (rotate != 90 && rotate != 270)
        {
            switch (model.orientationExif)
            {
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_ROTATE_270:
                case ExifInterface.ORIENTATION_TRANSPOSE:
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    break;
                default:
                {
                    final int tempWidth = width;
                    width = height;
                    height = tempWidth;
                }
            }
        }
        // 회전(90/270)된 경우에만 결과 w, h가 원본 가로/세로와 바뀐다.
        model.w = height;
        model.h = width;

        return model;
    }

    @Nullable
    public static RotateWH getRotateWH(@NonNull Activity activity, @NonNull String path)
    {
        // Any failure, including an unreadable EXIF, gives null rather than a holder with zero
        // sizes.
        RotateWH model = null;
        try
        {
            ExifInterface exifInterface = new ExifInterface(path);
            model = getRotateWH(activity, exifInterface, path);
        } catch (Exception e)
        {
            // 실패 시 null 반환
        }

        return model;
    }

    /**
     * ZXImageItem 에 width, height, 방향 정보를 세팅해준다.
     */
    public static void setImageRotateWH(@NonNull Activity activity, ZXImageItem model) {
        // Network items are skipped. For local items, a null result leaves the model's width,
        // height and orientation unchanged.
        if (!AndroidUtils.isNetwork(model)) {
            try
            {
                RotateWH info = RotateWH.getRotateWH(activity, model.getOriginal_path());
                if (info != null) {
                    model.width = info.w;
                    model.height = info.h;
                    model.orientationExif = info.orientationExif;
                    model.setOrientationDegree(info.rotate);
                }
            } catch (Exception e)
            {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
