/*
 * Loads one calendar layout image as a Bitmap off the UI thread and hands it back on the UI
 * thread. getBitmapAsync stores the activity, layout data, size limits and thumbnail flag in
 * instance fields, then queues a GetBitmapRunnable on a static two-thread pool. The runnable calls
 * getBitmapSync, which reads those fields, picks a path, loads it through a Glide RequestBuilder,
 * corrects EXIF orientation for full-size cloud images and then applies the layout's own
 * orientation code. Load failures and exceptions reach GetBitmap_Callback as null; a finishing
 * activity gets no callback at all.
 */
package com.fenrorex._5_calendar.manager.getbitmap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.RequestBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex.utils.utils.AndroidUtils;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CalGetBitmapManger {
    /**
     * Created on the first getBitmapAsync call and shared by every instance, so at most two loads
     * run at once across all managers.
     */
    private static ExecutorService executorService;
    private static final String TAG = CalGetBitmapManger.class.getSimpleName();
    /**
     * Request state written by getBitmapAsync and read later by getBitmapSync on the worker
     * thread; a direct call to getBitmapSync needs these set first.
     */
    public int mode = 0;
    private Activity mActivity;
    private CalLayoutDto calLayoutDto;
    private float viewW, viewH;
    private boolean isThumb;

    public void getBitmapAsync(final Activity activity, int mode, CalLayoutDto calLayoutDto, int maxViewWidth, int maxViewHeight, boolean photoBook_isThumb, GetBitmap_Callback getBitmap_callback) {
        mActivity = activity;
        this.mode = mode;
        this.calLayoutDto = calLayoutDto;
        isThumb = photoBook_isThumb;
        viewW = maxViewWidth;
        viewH = maxViewHeight;


        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(2);
        }
        GetBitmapRunnable getBitmapRunnable = new GetBitmapRunnable(activity, getBitmap_callback);
        executorService.execute(getBitmapRunnable);
    }


    /**
     * Holds its own activity and callback, but the image settings come from the enclosing
     * manager's fields as they are when run executes.
     */
    class GetBitmapRunnable implements Runnable {
        private final GetBitmap_Callback getBitmap_callback;
        Bitmap bitmap = null;
        private final Activity mActivity;


        public GetBitmapRunnable(final Activity activity, GetBitmap_Callback getBitmap_callback) {
            this.getBitmap_callback = getBitmap_callback;
            mActivity = activity;
        }

        @Override
        public void run() {
            // Returning here skips the callback entirely, so a caller must not wait on it once the
            // activity is finishing.
            if (mActivity.isFinishing()) {
                return;
            }

            // An exception is recorded to Crashlytics and logged with the activity class; bitmap
            // stays null and the callback below still runs.
            try {
                bitmap = getBitmapSync();
            } catch (Exception e) {
                String message = mActivity.getClass() + "\n" + Log.getStackTraceString(e);

                FirebaseCrashlytics.getInstance().recordException(new Exception(message));
                Log.e(TAG, message);
            }

            // Delivery is posted to the UI thread so the callback may touch views.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getBitmap_callback.get(bitmap);
                }
            });

        }
    }

    public Bitmap getBitmapSync() throws ExecutionException, InterruptedException, IOException {

        int maxOverrideW;
        int maxOverrideH;
        {
            maxOverrideW = (int) viewW;
            maxOverrideH = (int) viewH;
        }

        int imageOrientation = calLayoutDto.uiImageOrientation;

        String imagePath = calLayoutDto.original_path;

        // Only a cloud image in thumbnail mode loads thumb_path; a local image loads original_path
        // even when isThumb is set.
        if (calLayoutDto.isCloud() && isThumb) {
            imagePath = calLayoutDto.thumb_path;
        }


        // An empty path or a zero width or height skips loading and falls through to return null.
        if (!TextUtils.isEmpty(imagePath) && viewW != 0 && viewH != 0) {

            RequestBuilder<Bitmap> bitmapRequestBuilder = AndroidUtils.getRequestBuilder_Path_Accurate(mActivity, imagePath, imagePath, null, calLayoutDto.isCloud(), isThumb, maxOverrideW, maxOverrideH, true, true);
            if (bitmapRequestBuilder == null) {
                return null;
            }

            Bitmap bitmap = null;
            // For a full-size cloud image, a failure in get() is not caught here and propagates to
            // the caller; on the async path run logs it and delivers null.
            if (calLayoutDto.isCloud() && !isThumb) {

                int orientation = AndroidUtils.getExifOrientation(imagePath, true);
                bitmap = bitmapRequestBuilder.submit().get();
                {
                    Matrix matrix = new Matrix();
                    if (orientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL) {
                        matrix.setScale(-1, 1);
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        matrix.postRotate(180);
                    } else if (orientation == ExifInterface.ORIENTATION_FLIP_VERTICAL) {
                        matrix.setScale(-1, 1);
                        matrix.postRotate(180);
                    } else if (orientation == ExifInterface.ORIENTATION_TRANSPOSE) {
                        matrix.setScale(-1, 1);
                        matrix.postRotate(-90);
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        matrix.postRotate(-90);
                    } else if (orientation == ExifInterface.ORIENTATION_TRANSVERSE) {
                        matrix.setScale(-1, 1);
                        matrix.postRotate(90);
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        matrix.postRotate(90);
                    }

                    // Any value other than ORIENTATION_NORMAL rebuilds the bitmap, with the
                    // identity matrix when no branch above matched.
                    if (orientation != ExifInterface.ORIENTATION_NORMAL) {
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                }
            } else {
                // Other loads swallow failures after recording the exception plus a line with both
                // paths, the cloud flag and the override size; bitmap then stays null and null is
                // returned.
                try {
                    bitmap = bitmapRequestBuilder.submit().get();
                } catch (Exception e) {
                    String message = "imagePath:" + calLayoutDto.original_path + "\tthumb:" + calLayoutDto.thumb_path + "\t isCloud" + calLayoutDto.isCloud() + "\toverrideW/H: " + maxOverrideW + "/" + maxOverrideH;
                    FirebaseCrashlytics.getInstance().recordException(e);
                    FirebaseCrashlytics.getInstance().recordException(new Exception(message));
                }
            }


            if (bitmap != null) {

                // The layout's orientation code is applied after any EXIF correction: 1 turns
                // 180°, 2 turns -90°, 3 turns 90°, 4 mirrors horizontally, and 5, 6 and 7 mirror
                // then turn 180°, -90° or 90°. Any other non-zero value keeps the identity matrix
                // but still copies the bitmap.
                if (imageOrientation != 0) {
                    // 이미지 회전
                    Matrix matrix = new Matrix();
                    if (imageOrientation == 1) {
                        matrix.postRotate(180);
                    } else if (imageOrientation == 2) {
                        matrix.postRotate(-90);
                    } else if (imageOrientation == 3) {
                        matrix.postRotate(90);
                    } else if (imageOrientation == 4) {
                        matrix.setScale(-1, 1);
                    } else if (imageOrientation == 5) {
                        matrix.setScale(-1, 1);
                        matrix.postRotate(180);
                    } else if (imageOrientation == 6) {
                        matrix.setScale(-1, 1);
                        matrix.postRotate(-90);
                    } else if (imageOrientation == 7) {
                        matrix.setScale(-1, 1);
                        matrix.postRotate(90);
                    }

                    // Filtering is off here, so the turned or mirrored pixels are copied without
                    // smoothing.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                }
            }

            return bitmap;
        }

        return null;
    }


    /**
     * Receives the loaded bitmap or null, always on the UI thread.
     */
    public interface GetBitmap_Callback {
        void get(Bitmap bitmap);
    }

}
