/*
 * Builds a view-sized Bitmap of a calendar layout's cropped image and returns it to the calling
 * thread, which blocks until the work ends. getBitmap_Sync submits a GetBitmapCallable to a shared
 * three-thread pool, waits on a one-count latch, then reads the Future. The callable derives load
 * size and crop geometry from the layout through CalendarUtils, loads with Glide (retrying
 * full-size cloud loads), corrects EXIF and layout orientation, rescales when the loaded size
 * misses the planned one, and draws the crop region onto a viewW x viewH canvas. Early returns and
 * the guarded body count the latch down, and any exception reaching getBitmap_Sync becomes null.
 */
package com.fenrorex._5_calendar.manager.getbitmap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.RequestBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex._5_calendar.calendarutil.CalendarUtils;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex._5_calendar.data.ChangeRatioData;
import com.fenrorex.utils.bitmap.BitmapUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class CalGetBitmapManger_sync {
    private static final String TAG = CalGetBitmapManger_sync.class.getSimpleName();
    /**
     * Shared by all instances; created on first use through getExecutorService.
     */
    private static ExecutorService executorService;

    /**
     * Synchronized so that concurrent first calls create only one pool of three threads.
     */
    public synchronized static ExecutorService getExecutorService() {
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(3);
        }
        return executorService;
    }

    /**
     * Blocks the calling thread until the callable finishes, which for a failing cloud load
     * includes up to 9 s of retry sleeps. Returns null on any exception, including one thrown
     * inside the callable and wrapped by future.get.
     */
    public Bitmap getBitmap_Sync(final Activity activity, CalLayoutDto calLayoutDto, int maxViewWidth, int maxViewHeight, boolean photoBook_isThumb) {
        executorService = getExecutorService();
        CountDownLatch countDownLatch = new CountDownLatch(1);

        GetBitmapCallable getBitmapCallable = new GetBitmapCallable(activity, countDownLatch, calLayoutDto, maxViewWidth, maxViewHeight, photoBook_isThumb);

        try {
            Future<Bitmap> future = executorService.submit(getBitmapCallable);
            // The callable releases the latch as it returns, so await and get together wait for
            // completion; get then yields the result or throws.
            countDownLatch.await();
            return future.get();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each callable carries its request values in final fields, so concurrent calls do not
     * overwrite one another's settings.
     */
    class GetBitmapCallable implements Callable<Bitmap> {
        private final CalLayoutDto calLayoutDto;
        private final Activity mActivity;
        private final float viewW;
        private final float viewH;
        private final CountDownLatch countDownLatch;
        private final boolean isThumb;

        public GetBitmapCallable(final Activity activity, CountDownLatch countDownLatch, CalLayoutDto calLayoutDto, int maxViewWidth, int maxViewHeight, boolean photoBook_isThumb) {
            mActivity = activity;
            this.countDownLatch = countDownLatch;
            this.calLayoutDto = calLayoutDto;
            viewW = maxViewWidth;
            viewH = maxViewHeight;
            isThumb = photoBook_isThumb;
        }

        @Override
        public Bitmap call() throws Exception {
            // The latch must be counted down on every early return, or getBitmap_Sync would wait
            // forever.
            if (mActivity.isFinishing()) {
                countDownLatch.countDown();
                return null;
            }
            Log.d(TAG, viewW + " / " + viewH);

            String imagePath = calLayoutDto.original_path;
            String thumbPath = calLayoutDto.thumb_path;
            RectF layoutRectF = calLayoutDto.getLayoutRectF();
            // A missing layout rectangle also stops here because the default crop below needs its
            // width and height.
            if (TextUtils.isEmpty(imagePath) || (int) viewW == 0 || (int) viewH == 0 || layoutRectF == null) {
                countDownLatch.countDown();
                return null;
            }
            try {
                /** 최대한 해상도를 내부에서 유지하면서 화면에 그려주는 코드
                 *  viewW 혹은 viewH 를 통해서 비율을 구해서 최대한 10000 * 10000 으로 잡습니다
                 * */

                float imgW_uiMode = calLayoutDto.getImageWidth_UIMode();
                float imgH_uiMode = calLayoutDto.getImageHeight_UIMode();
                RectF cropRectF = calLayoutDto.getCropRectF();
                // Without a stored crop, a default one is computed from the image's UI size and
                // the layout rectangle's size.
                if (cropRectF == null) {
                    cropRectF = CalendarUtils.getDefaultCropRect(imgW_uiMode, imgH_uiMode, layoutRectF.width(), layoutRectF.height());
                }

                // changeRatioData carries the plan used below: overrideW/H is the Glide load size,
                // viewImgWUi/viewImgHUi the size a mismatched load is rescaled to, viewCropRect
                // the region to show, and overrideRatio chooses between crop-and-scale and direct
                // drawing.
                ChangeRatioData changeRatioData = CalendarUtils.getImgRectOfMaxOverride(cropRectF, calLayoutDto.getImageWidth(), calLayoutDto.getImageHeight(), imgW_uiMode, imgH_uiMode, viewW, viewH, CalendarUtils.MAX_OVERRIDE);

                int imageOrientation = calLayoutDto.uiImageOrientation;
                RequestBuilder<Bitmap> bitmapRequestBuilder = CalendarUtils.getRequestBuilder_Path_Accurate(mActivity, imagePath, thumbPath, calLayoutDto.isCloud(), isThumb, changeRatioData.overrideW, changeRatioData.overrideH);


                Bitmap bitmap = null;
                try {
                    if (calLayoutDto.isCloud() && !isThumb) {
                        // Each failing attempt sleeps 3 s and retries until three retries are
                        // used: attempts 1 to 3 fail and raise repeatCount to 3, attempt 4 fails
                        // and breaks, so at most four loads and 9 s of sleeping.
                        int repeatCount = 0;
                        while (bitmap == null) {
                            try {
                                bitmap = bitmapRequestBuilder.submit().get();
                            } catch (Exception e) {
                                if (repeatCount < 3) {
                                    repeatCount++;
                                    Thread.sleep(3000);
                                } else {
                                    break;
                                }
                            }
                        }

                        // This return sits inside the outer try, so the finally block still
                        // releases the latch.
                        if (bitmap == null) {
                            return null;
                        }

                        // EXIF is read from the original path after the load; any value other than
                        // ORIENTATION_NORMAL rebuilds the bitmap, with the identity matrix when no
                        // branch matches.
                        int orientation = CalendarUtils.getExifOrientation(imagePath, true);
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

                            if (orientation != ExifInterface.ORIENTATION_NORMAL) {
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            }
                        }

                        // Example: a planned size of 1000 x 500 gives 2.0, a loaded 800 x 600
                        // gives 1.333; the difference 0.667 exceeds 0.1, so the bitmap is
                        // rescaled. A bitmap wider than planned gives a negative difference and is
                        // kept.
                        float ratio_cal = (float) changeRatioData.overrideW / changeRatioData.overrideH;
                        float ratio_bm = (float) bitmap.getWidth() / bitmap.getHeight();

                        if (ratio_cal - ratio_bm > 0.1f) {
                            bitmap = BitmapUtils.createScaledBitmap(bitmap, changeRatioData.viewImgWUi, changeRatioData.viewImgHUi, true);
                        }
                    } else {
                        // Non-cloud or thumbnail loads get one attempt; an ExecutionException or
                        // InterruptedException goes to the catch below and returns null.
                        bitmap = bitmapRequestBuilder.submit().get();

                        float w_cal = changeRatioData.overrideW;
                        float w_bm = bitmap.getWidth();

                        // Relative width error; e.g. overrideW 1000 and a loaded width of 980 give
                        // 0.02, above 1%, so the bitmap is rescaled to the planned UI size.
                        float ratioW = Math.abs((w_cal - w_bm) / w_cal);
                        if (ratioW > 0.01f) {
                            bitmap = BitmapUtils.createScaledBitmap(bitmap, changeRatioData.viewImgWUi, changeRatioData.viewImgHUi, true);
                        }
                    }
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                    return null;
                }


                // Same orientation codes as in CalGetBitmapManger, but the copy below uses
                // filtering.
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
                    if (bitmap == null) {
                        return null;
                    }
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }

                // The output always has the view's exact size; the source is either cropped and
                // scaled into it or drawn at an offset.
                Bitmap outBitmap = BitmapUtils.createBitmap((int) viewW, (int) viewH, Bitmap.Config.ARGB_8888);
                if (outBitmap == null) {
                    throw new Exception("GetBitmapCallable 6");
                }

                Canvas canvas = new Canvas(outBitmap);
                // With a ratio other than 1.0, the crop region is cut out of the bitmap and
                // stretched to viewW x viewH before drawing at the origin.
                if (changeRatioData.overrideRatio != 1.0f) {
                    bitmap = BitmapUtils.createBitmap(bitmap, (int) changeRatioData.viewCropRect.left, (int) changeRatioData.viewCropRect.top, (int) changeRatioData.viewCropRect.width(), (int) changeRatioData.viewCropRect.height());
                    if (bitmap == null) {
                        throw new Exception("GetBitmapCallable 7");
                    }
                    bitmap = BitmapUtils.createScaledBitmap(bitmap, (int) viewW, (int) viewH, true);
                    if (bitmap == null) {
                        throw new Exception("GetBitmapCallable 8");
                    }
                    BitmapUtils.drawBitmap(canvas, bitmap, 0, 0, null);
                } else {
                    // Drawing at the negated crop origin puts the crop's top-left corner at the
                    // canvas origin; e.g. a crop at (50, 20) draws at (-50, -20) and the canvas
                    // clips everything outside.
                    float x = -changeRatioData.viewCropRect.left;
                    float y = -changeRatioData.viewCropRect.top;
                    if (bitmap == null) {
                        throw new Exception("GetBitmapCallable 9");
                    }
                    BitmapUtils.drawBitmap(canvas, bitmap, x, y);
                }

                return outBitmap;

            } catch (Exception e) {
                String message = mActivity.getClass() + "\n" + Log.getStackTraceString(e);
                FirebaseCrashlytics.getInstance().recordException(new Exception(message));
                Log.e(TAG, message);
                throw e;
            } finally {
                // Releases the waiting caller for every outcome of the try block, including early
                // returns and rethrown exceptions.
                countDownLatch.countDown();
            }

        }
    }
}
