/*
 * For each row in a list of cart rows, in turn, decodes a small bitmap of its image and runs ML
 * Kit face detection on it, then writes the resulting crop centre to the database and to the item.
 * setFaceDetectLists stores the activity, photo list, position list and listener, then starts at
 * index 0. faceDetect(i) resolves run index i to an order item and calls updateFaceCrop. Its end
 * callback makes the listener's notify fire for that index. Glide and detection results arrive on
 * the main thread, where saveFaceCenter runs.
 */
package com.fenrorex._1_cart.facedetector;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.fenrorex.db.ZXProvider;
import com.fenrorex.model.TrimItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.request.RequestPhotoPriceMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Face crop of the photo cart. For a paper-full print the paper cuts the image along one axis;
 * the tallest face found in the image sets the centre of that cut ("center" of the order item and
 * of its trim item, in original image pixels), and the item is marked as face-detected so the
 * cart does not process it again. A list of cart rows is processed one row at a time: the cart
 * refreshes the row, then asks for the next index with faceDetect.
 */
public class ZXFaceDetect {
    public static String TAG = "ZXFaceDetect";

    public interface FaceDetectedListener {
        /** Asks the list to show the row of mAdapterPosLists[faceDetectIndex]. */
        void scroll(ArrayList<Integer> mAdapterPosLists, int faceDetectIndex, boolean isFaceDetectCancel);

        /** The row of mAdapterPosLists[faceDetectIndex] has its new crop and can be redrawn. */
        void notify(ArrayList<Integer> mAdapterPosLists, int faceDetectIndex);

        /** Every row is done; value is the number processed. */
        void faceDetectEnd(int mAdapterPosLists_size, Integer value);
    }

    public FaceDetectedListener mFaceDetectListener;
    /**
     * Adapter positions of the rows to process, in run order; each is also used as an index into
     * mPhotoLists.
     */
    public ArrayList<Integer> mAdapterPosLists = new ArrayList<>();
    /**
     * Reset to 0 when a run starts; setNotifyIndex writes it.
     */
    public int adapterPosIndex = 0;

    private Activity mActivity;
    private ArrayList<ZXOrderItem> mPhotoLists;
    /**
     * Volatile, so a cancel set on one thread is seen by another thread reading
     * isCancelFaceDetect.
     */
    private volatile boolean isCancelFaceDetect = false;

    /**
     * Starts the run over the rows whose adapter positions are listed: the first row is scrolled
     * to and detected.
     */
    public void setFaceDetectLists(Activity activity, ArrayList<ZXOrderItem> photoLists, ArrayList<Integer> adapterPosLists, FaceDetectedListener listener) {
        mActivity = activity;
        mPhotoLists = photoLists;
        mAdapterPosLists = adapterPosLists;
        mFaceDetectListener = listener;
        adapterPosIndex = 0;

        // With no rows the end is reported at once with a count of 0, and neither scroll nor
        // notify is called.
        if (mAdapterPosLists.isEmpty()) {
            mFaceDetectListener.faceDetectEnd(0, 0);
            return;
        }
        // The scroll request comes before detection starts, so the list can show the row while its
        // image loads.
        mFaceDetectListener.scroll(mAdapterPosLists, 0, false);
        faceDetect(0);
    }

    /**
     * Detects the row at the given index of the position list, or reports the end when the index
     * is past the last one.
     */
    public void faceDetect(final int faceDetectIndex) {
        // Past the last index, the end is reported with the list size as both the row count and
        // the number processed.
        if (faceDetectIndex >= mAdapterPosLists.size()) {
            if (mFaceDetectListener != null)
                mFaceDetectListener.faceDetectEnd(mAdapterPosLists.size(), mAdapterPosLists.size());
            return;
        }

        // Two lookups: the run index picks an adapter position, and that position indexes
        // mPhotoLists, so the two lists must line up.
        ZXOrderItem item = mPhotoLists.get(mAdapterPosLists.get(faceDetectIndex));
        updateFaceCrop(mActivity, item, new UpdateInterface() {
            @Override
            public void end() {
                if (mFaceDetectListener != null)
                    mFaceDetectListener.notify(mAdapterPosLists, faceDetectIndex);
            }

            @Override
            public void memoryLeaked() {
                // Lack of memory is treated as a finished row, so the listener still gets notify
                // for this index and the run can go on.
                end();
            }
        });
    }

    public void setNotifyIndex(int index) {
        adapterPosIndex = index;
    }

    public boolean isCancelFaceDetect() {
        return isCancelFaceDetect;
    }

    /** Stops the run after the row in progress. */
    public void setCancelFaceDetect() {
        isCancelFaceDetect = true;
    }

    /**
     * Finds the faces in the item's image and stores the crop centre. The update callback comes
     * once, on the main thread, whether a face was found or not; memoryLeaked when the image
     * could not be decoded for lack of memory.
     */
    public void updateFaceCrop(final Activity activity, final ZXOrderItem item, final UpdateInterface updateInterface) {
        // Glide targets must be started on the main thread; callers may be on a worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // With the activity gone, Glide cannot be started with it. end is still called so
                // the run is not left waiting, and the item stays undetected.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    updateInterface.end();
                    return;
                }
                String path = item.getOriginal_path();
                // Network items use their thumbnail when one is set; otherwise the original path
                // is loaded, for network items too.
                if (item.isNetwork() && !TextUtils.isEmpty(item.getThumbnailImage())) {
                    path = item.getThumbnailImage();
                }
                if (TextUtils.isEmpty(path)) {
                    // With no image to read, the item is marked as detected with no centre (-1),
                    // so it is not tried again.
                    saveFaceCenter(item, -1);
                    updateInterface.end();
                    return;
                }
                try {
                    // override bounds the decode size, so detection runs on a small bitmap;
                    // getFaceCenter maps face boxes back using the image width over the bitmap
                    // width.
                    Glide.with(activity).asBitmap().load(path).override(500, 500).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            detect(item, bitmap, updateInterface);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // The image cannot be read now; the item stays undetected and is
                            // tried again on the next visit to the cart.
                            updateInterface.end();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
                } catch (OutOfMemoryError e) {
                    // An OutOfMemoryError thrown while the request is set up reports memoryLeaked;
                    // failures during loading come through onLoadFailed.
                    updateInterface.memoryLeaked();
                }
            }
        });
    }

    private void detect(final ZXOrderItem item, final Bitmap bitmap, final UpdateInterface updateInterface) {
        // Accurate mode with all landmarks and no classification; getFaceCenter uses only the
        // bounding boxes.
        FaceDetectorOptions options = new FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
                .build();
        // Rotation 0: the bitmap is handed over as Glide decoded it.
        InputImage image = InputImage.fromBitmap(bitmap, 0);
        // A new client is made for each image. Task listeners added without an executor run on the
        // main thread.
        FaceDetection.getClient(options).process(image)
                .addOnSuccessListener(faces -> {
                    // Every success saves, even with no faces found; then getFaceCenter gives -1
                    // and only the detected flag is written.
                    saveFaceCenter(item, getFaceCenter(item, faces, bitmap));
                    updateInterface.end();
                })
                .addOnFailureListener(e -> {
                    // A failed detection saves nothing, so the item is tried again on a later run.
                    Log.d(TAG, "e:" + e);
                    updateInterface.end();
                });
    }

    /**
     * Centre of the tallest face along the axis that the paper cuts, in original image pixels,
     * moved inside the image so the paper window does not leave it. -1 when there is no face or
     * the paper of the item's size is unknown.
     */
    private int getFaceCenter(ZXOrderItem item, List<Face> faces, Bitmap bitmap) {
        // Original image size in pixels; the stored centre is in this space, not in bitmap pixels.
        float imageW = item.getImageWidth();
        float imageH = item.getImageHeight();
        RequestPhotoPriceMap.PaperData paperData = RequestPhotoPriceMap.getOrderSizePaperDataMap().get(item.getOrderSize());
        // Any missing input returns -1 before the bitmap or the faces are measured.
        if (faces == null || faces.isEmpty() || imageW <= 0 || imageH <= 0 || paperData == null || paperData.PAPER_SIZE == null)
            return -1;

        Rect faceRect = null;
        for (Face face : faces) {
            Rect box = face.getBoundingBox();
            // The strict greater-than keeps the first of several equally tall faces.
            if (faceRect == null || box.height() > faceRect.height()) faceRect = box;
        }
        if (faceRect == null || faceRect.height() <= 0) return -1;

        // Same scale for both axes, as the decoded bitmap keeps the image's aspect ratio.
        float scale = imageW / bitmap.getWidth();
        // Example: an image 4000 wide decoded to a bitmap 500 wide gives a scale of 8, so a box
        // centred at y 25 in the bitmap becomes y 200 in the image.
        float faceCenterX = faceRect.exactCenterX() * scale;
        float faceCenterY = faceRect.exactCenterY() * scale;

        Point paper = paperData.PAPER_SIZE;
        float paperW = paper.x;
        float paperH = paper.y;
        // For a vertical paper, the paper's x and y swap places before the ratio is taken.
        if (isOriPaperVertical(item)) {
            paperW = paper.y;
            paperH = paper.x;
        }
        float paperRatio = paperW / paperH;

        float center, window, length;
        // Example: a 4000 x 3000 image (ratio 1.33) on a paper of ratio 1.5 is narrower than the
        // paper, so the else branch runs: the window is 4000 / 1.5 = 2666.7 of the 3000 height,
        // and the centre is taken along Y.
        if (imageW / imageH > paperRatio) {
            // The paper cuts the sides: the centre is along X.
            window = paperRatio * imageH;
            length = imageW;
            center = faceCenterX;
        } else {
            window = imageW / paperRatio;
            length = imageH;
            center = faceCenterY;
        }
        // Clamping keeps the window inside the image: with window 2666.7 and length 3000 the
        // centre stays between 1333.3 and 1666.7, so a face at y 200 gives 1333.
        center = Math.max(window / 2f, Math.min(length - window / 2f, center));
        return Math.round(center);
    }

    /** Paper orientation of an item without a saved crop, as the crop screen chooses it. */
    private boolean isOriPaperVertical(ZXOrderItem item) {
        String orderSize = item.getOrderSize();
        int imageW = item.getImageWidth();
        int imageH = item.getImageHeight();
        // Rules in order: PL3 is horizontal; otherwise the paper follows the image, landscape
        // horizontal and portrait vertical; a square image is vertical only for WALLET.
        if (orderSize.equals("PL3")) return false;
        if (imageW > imageH) return false;
        if (imageW < imageH) return true;
        return orderSize.equals("WALLET");
    }

    /**
     * Marks the item as detected and, for a face centre of 0 or more, stores it on the item and
     * on its trim item of the current size.
     */
    private void saveFaceCenter(ZXOrderItem item, int center) {
        // The trim item of the item's current order size supplies the second row that
        // updateCropRect writes.
        TrimItem trimItem = TrimItem.makeOrLoadTrimItem(item, item.getOrderSize());
        ContentValues itemValues = new ContentValues();
        ContentValues trimValues = new ContentValues();
        // The flag is written whatever the centre, so an image without a usable face is not
        // processed again.
        itemValues.put("is_face_detected", ZXOrderItem.FACE_DETECTED_IS);
        if (center >= 0) {
            itemValues.put("center", center);
            trimValues.put("center", center);
        }
        // The item row and the trim row are written in one call. The in-memory item and trim item
        // change only when it returns 1, so memory does not get ahead of the database.
        if (ZXProvider.getInstance().updateCropRect(item.getId(), trimItem.getId(), itemValues, trimValues) == 1) {
            item.setIsFaceDetected(ZXOrderItem.FACE_DETECTED_IS);
            if (center >= 0) {
                item.setCenter(center);
                trimItem.setCenter(center);
            }
        }
    }
}
