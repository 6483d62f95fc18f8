/*
 * Loads one trade-card image on a worker thread and hands the result to a callback on the UI
 * thread, or null if loading fails. doInBackground builds a Glide bitmap request, resized when
 * both target dimensions are nonzero. When edit data is present it picks a cache signature, then
 * blocks on the load. It then applies the display orientation (rotation and/or mirroring) and
 * copies the image into a frame-sized canvas at the crop offset. The constructor used decides
 * which crop data, if any, exists; with an empty path and crop data the result is a blank white
 * frame.
 */
package com.fenrorex._8_tradecard.manager;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.ObjectKey;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.R;
import com.fenrorex._8_tradecard._0_edit.ActTrade;
import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex._8_tradecard.model.ResponseTradeInfo;
import com.fenrorex.utils.bitmap.BitmapUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.ContentResolverUtil;

class GetBitmapManger_Trade extends AsyncTask<Void, Void, Bitmap> {

    private Activity mActivity;
    private String TAG = GetBitmapManger_Trade.class.getSimpleName();
    /**
     * Target decode size; a zero in either one means no Glide override is applied.
     */
    private int overrideW, overrideH;
    private EditTrade mEditTrade;
    private final String fileUrl;
    private TradeCropData mTradeCropData;
    /**
     * Crop data for an index-rect slot; at most one of the two crop fields is set by any
     * constructor.
     */
    private TradeCropIndexData mTradeCropData_IndexData;
    /**
     * Orientation code 0–7 copied from the edit data; 0 leaves the bitmap unrotated.
     */
    int uiImageOrientation;
    private ObjectKey objectKey;
    TradeGetBitmapManger.GetBitmap_Callback getBitmap_callback;


    /**
     * Derives the target size and crop frame from TradeCropData built from the edit data.
     */
    public GetBitmapManger_Trade(Activity activity, EditTrade editTrade, ObjectKey objectKey, TradeGetBitmapManger.GetBitmap_Callback callback) {
        this.mActivity = activity;
        this.mEditTrade = editTrade;
        this.fileUrl = editTrade.imagePath;
        this.objectKey = objectKey;
        this.getBitmap_callback = callback;

        mTradeCropData = new TradeCropData(mEditTrade);
        overrideW = mTradeCropData.overrideW;
        overrideH = mTradeCropData.overrideH;
        uiImageOrientation = editTrade.uiImageOrientation;
    }


    /**
     * Plain load at an explicit size; with no edit data, the passed signature is kept and no
     * rotation or crop is applied.
     */
    public GetBitmapManger_Trade(Activity activity, String fileUrl, int width, int height, ObjectKey objectKey, TradeGetBitmapManger.GetBitmap_Callback callback) {
        this.mActivity = activity;
        this.fileUrl = fileUrl;
        overrideW = width;
        overrideH = height;
        this.objectKey = objectKey;
        this.getBitmap_callback = callback;
    }

    /**
     * Explicit size with the edit data's orientation applied; the signature is recomputed but no
     * crop data exists.
     */
    public GetBitmapManger_Trade(Activity activity, String fileUrl, int width, int height, EditTrade editTrade, ObjectKey objectKey, TradeGetBitmapManger.GetBitmap_Callback callback) {
        this.mActivity = activity;
        this.fileUrl = fileUrl;
        this.mEditTrade = editTrade;
        uiImageOrientation = mEditTrade.uiImageOrientation;
        overrideW = width;
        overrideH = height;
        this.objectKey = objectKey;
        this.getBitmap_callback = callback;
    }


    /**
     * Same as the edit-data constructor, but the size and crop come from the index rect of the
     * back layout.
     */
    public GetBitmapManger_Trade(ActTrade activity, EditTrade editTrade, ResponseTradeInfo.FrontBack.Back.IndexListImageRect indexListImageRect, ObjectKey objectKey, TradeGetBitmapManger.GetBitmap_Callback callback) {
        this.mActivity = activity;
        this.mEditTrade = editTrade;
        this.fileUrl = editTrade.imagePath;
        this.objectKey = objectKey;
        this.getBitmap_callback = callback;

        mTradeCropData_IndexData = new TradeCropIndexData(mEditTrade, indexListImageRect);
        overrideW = mTradeCropData_IndexData.overrideW;
        overrideH = mTradeCropData_IndexData.overrideH;
        uiImageOrientation = editTrade.uiImageOrientation;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {

        try {
            RequestBuilder<Bitmap> require = Glide
                    .with(mActivity)
                    .asBitmap();


            // Both dimensions must be nonzero, e.g. 0x600 loads at Glide's default size.
            if (overrideW != 0 && overrideH != 0)
                require = require.override(overrideW, overrideH);


            // With edit data, the signature passed to the constructor is replaced by one computed
            // here.
            if (mEditTrade != null) {

                // A non-network order kind means a local media file, so its modification time can
                // be read through the content resolver.
                if (!AndroidUtils.isNetwork(mEditTrade.orderKind)) {

                    Cursor mCursor = ContentResolverUtil.getImageCursor(mActivity, mEditTrade.imagePath);

                    if (mCursor != null) {

                        String dateModified;
                        try {
                            // If the column is missing or unreadable, the current time is used
                            // instead, so the key differs on each run; the finally block closes
                            // the cursor in both cases.
                            dateModified = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED));
                        } catch (Exception exception) {
                            dateModified = String.valueOf(System.currentTimeMillis());
                        } finally {
                            mCursor.close();
                        }
                        // Path, modification time and orientation are joined so that editing or
                        // rotating the image yields a new key, e.g. "/a.jpg" + "123" + 2 gives
                        // "/a.jpg1232".
                        objectKey = new ObjectKey(mEditTrade.imagePath + dateModified + uiImageOrientation);
                    } else {
                        // No cursor means no modification time; a time-based key makes each load
                        // distinct.
                        objectKey = new ObjectKey(new ObjectKey(System.currentTimeMillis()));
                    }

                } else {
                    // Network images share the activity's static edit key.
                    objectKey = ActTrade.editObjectKey;
                }
            }


            // The signature stays unset only when no edit data and no key were given.
            if (objectKey != null) {
                require = require.signature(objectKey);
            }

            Bitmap bitmap;


            try {
                // An empty path is not loaded; a white bitmap of the rounded frame size (e.g.
                // 300.4 wide gives 300) is returned early, skipping rotation and crop.
                if (TextUtils.isEmpty(fileUrl)) {

                    if (mTradeCropData != null) {
                        RectF cropFrameAPIRect = mTradeCropData.cropFrameAPIRect;
                        bitmap = Bitmap.createBitmap(Math.round(cropFrameAPIRect.width()), Math.round(cropFrameAPIRect.height()), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawColor(mActivity.getResources().getColor(R.color.white));
                        return bitmap;
                    }

                    if (mTradeCropData_IndexData != null) {
                        RectF cropFrameAPIRect = mTradeCropData_IndexData.cropFrameAPIRect;
                        bitmap = Bitmap.createBitmap(Math.round(cropFrameAPIRect.width()), Math.round(cropFrameAPIRect.height()), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawColor(mActivity.getResources().getColor(R.color.white));
                        return bitmap;
                    }


                    // Without crop data there is nothing to draw, and the null check below turns
                    // this into a failure.
                    bitmap = null;
                }
                else {
                    // submit().get() blocks until Glide finishes, which is why this runs in
                    // doInBackground.
                    bitmap = require.load(fileUrl).submit().get();
                }


            } catch (Exception e) {
                // Logs the path, then rethrows so the outer catch reports the failure and returns
                // null.
                Log.d(TAG, "fileUrl:" + fileUrl);
                throw e;
            }


            if (bitmap == null) throw new Exception("imgBitmap null");

            // 화면에 표시되는 이미지가 회전한 정도
            if (uiImageOrientation != 0) {
                // Codes 1–3 rotate by 180, -90 and 90 degrees; 4 mirrors horizontally; 5–7 mirror
                // first, because setScale resets the matrix, then rotate. Any other nonzero code
                // leaves the matrix as identity.
                Matrix mat = new Matrix();
                if (uiImageOrientation == 1) mat.postRotate(180);
                else if (uiImageOrientation == 2) mat.postRotate(-90);
                else if (uiImageOrientation == 3) mat.postRotate(90);
                else if (uiImageOrientation == 4) mat.setScale(-1, 1);
                else if (uiImageOrientation == 5) {
                    mat.setScale(-1, 1);
                    mat.postRotate(180);
                } else if (uiImageOrientation == 6) {
                    mat.setScale(-1, 1);
                    mat.postRotate(-90);
                } else if (uiImageOrientation == 7) {
                    mat.setScale(-1, 1);
                    mat.postRotate(90);
                }

                // Builds a new bitmap through the matrix; for ±90 degrees, width and height swap,
                // e.g. 400x300 becomes 300x400.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, false);
            }


            // 자르기
            if (mTradeCropData != null && mTradeCropData.cropRectView != null) {

                // The frame-sized ARGB_8888 target starts transparent; the image is drawn at the
                // negated, rounded crop origin, e.g. left 50.6 and top 20 give offsets -51 and
                // -20.
                RectF cropFrameAPIRect = mTradeCropData.cropFrameAPIRect;
                Bitmap targetBitmap = Bitmap.createBitmap(Math.round(cropFrameAPIRect.width()), Math.round(cropFrameAPIRect.height()), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(targetBitmap);

                RectF cropRectView = mTradeCropData.cropRectView;
                BitmapUtils.drawBitmap(canvas, bitmap, -Math.round(cropRectView.left), -Math.round(cropRectView.top), null);

                bitmap = targetBitmap;

            }


            // Same crop for index-rect data; since only one crop field is ever set, at most one of
            // these two blocks runs.
            if (mTradeCropData_IndexData != null && mTradeCropData_IndexData.cropRectView != null) {

                RectF cropFrameAPIRect = mTradeCropData_IndexData.cropFrameAPIRect;
                Bitmap targetBitmap = Bitmap.createBitmap(Math.round(cropFrameAPIRect.width()), Math.round(cropFrameAPIRect.height()), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(targetBitmap);

                RectF cropRectView = mTradeCropData_IndexData.cropRectView;

                BitmapUtils.drawBitmap(canvas, bitmap, -Math.round(cropRectView.left), -Math.round(cropRectView.top), null);

                bitmap = targetBitmap;

            }

            return bitmap;

        } catch (Exception e) {

            // The activity class and stack trace are wrapped in a new exception for Crashlytics
            // and logged, and null is returned.
            String stackTraceString = mActivity.getClass() + "\n" + Log.getStackTraceString(e);
            FirebaseCrashlytics.getInstance().recordException(new Exception(stackTraceString));
            Log.e(TAG, "filePath:" + fileUrl + "\t stacktrace: " + stackTraceString);

            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // The callback receives null for every failure path above, so it must handle null.
        getBitmap_callback.get(bitmap);
    }

}
