/*
 * Finds the largest face in an EditTrade's picture with ML Kit and turns it into a crop rectangle
 * that matches the card's aspect ratio. getCenterPointOfFindFace loads a small bitmap of the
 * picture with Glide, runs the face detector on it and hands the faces to afterSuccess.
 * afterSuccess scales the tallest face box to image coordinates and passes its center to
 * makeCropRect. The result reaches the stored listener once, after which the listener field is
 * cleared; it is null when the path is missing, the load or detector fails, or no face is found.
 */
package com.fenrorex._8_tradecard.utils;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex.utils.utils.ContentResolverUtil;

import java.util.List;

public class ZXFaceDetect_Trade {

    public static String TAG = ZXFaceDetect.class.getSimpleName();


    public interface ZXFaceDetect {
        void detected_(RectF faceDetectRect);
    }

    /**
     * Listener for the current request. Each delivery calls it and then sets it to null, so a
     * second result from the same call cannot fire it again; a new call replaces it.
     */
    private ZXFaceDetect faceDetected;

    public void getCenterPointOfFindFace(Activity baseActivity, EditTrade editTrade , ZXFaceDetect faceDetected) {
        this.faceDetected = faceDetected;
        String semiPath = "";


        if (editTrade != null) {
            // Prefers the thumbnail path when it is non-empty and falls back to imagePath. With
            // neither, or with a null editTrade, the listener receives null and nothing is loaded.
            semiPath = editTrade.imagePath;
            String thmb_path = editTrade.getImageThumbPath();
            if (!TextUtils.isEmpty(thmb_path)) semiPath = thmb_path;
            if (TextUtils.isEmpty(semiPath)) {
                if (this.faceDetected != null) {
                    this.faceDetected.detected_(null);
                    this.faceDetected = null;
                }
                return;
            }
        }
        else {
            if (this.faceDetected != null) {
                this.faceDetected.detected_(null);
                this.faceDetected = null;
            }
            return;
        }

        EditTrade tempItem = editTrade;

        RequestBuilder<Bitmap> builder = null;
        // For orderKind 1 the cache signature combines the path with the media store's
        // date_modified, so an edited file is not served from a stale cache entry. A missing
        // cursor or column uses the current time instead, which keeps the cached bitmap from being
        // reused. Other kinds are keyed by the path alone.
        if (editTrade.orderKind == 1) {
            Cursor cr = ContentResolverUtil.getImageCursor(baseActivity, semiPath);
            if (cr != null) {
                String createDate = null;
                try {
                    int cDate = cr.getColumnIndexOrThrow("date_modified");
                    createDate = cr.getString(cDate);
                } catch (Exception e) {
                    createDate = String.valueOf(System.currentTimeMillis());
                }
                builder = Glide.with(baseActivity).asBitmap().signature(new ObjectKey(semiPath + createDate));
                cr.close();
            } else {
                builder = Glide.with(baseActivity).asBitmap().signature(new ObjectKey(System.currentTimeMillis()));
            }
        } else {
            builder = Glide.with(baseActivity).asBitmap().signature(new ObjectKey(semiPath));
        }
        // Requests a 480x360 bitmap; afterSuccess maps face coordinates back to full image size
        // using the ratio of the item's image width to this bitmap's width.
        builder.load(semiPath)
                .load(semiPath)
                .override(480, 360)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bm, @Nullable Transition<? super Bitmap> transition) {
                        // High-accuracy landmark detection
                        FaceDetectorOptions highAccuracyOpts =
                                new FaceDetectorOptions.Builder()
                                        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                                        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                                        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
                                        .build();


                        // Rotation 0 tells the detector to take the bitmap as decoded, with no
                        // extra rotation.
                        InputImage image;
                        image = InputImage.fromBitmap(bm, 0);
                        // Detection runs in accurate mode with all landmarks and no
                        // classification, and the result arrives asynchronously through the
                        // listeners below.
                        FaceDetector detector = FaceDetection.getClient(highAccuracyOpts);
                        detector.process(image)
                                .addOnSuccessListener(
                                        new OnSuccessListener<List<Face>>() {
                                            @Override
                                            public void onSuccess(List<Face> faces) {
                                                afterSuccess(faces, tempItem, bm);
                                            }
                                        })
                                .addOnFailureListener(
                                        new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                Log.d(TAG, "e:" +e.toString());
                                                // A detector failure is logged and reported as null.
                                                if (ZXFaceDetect_Trade.this.faceDetected != null) {
                                                    ZXFaceDetect_Trade.this.faceDetected.detected_(null);
                                                    ZXFaceDetect_Trade.this.faceDetected = null;
                                                }
                                            }
                                        });
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // An image that fails to load is also reported as null.
                        if (ZXFaceDetect_Trade.this.faceDetected != null) {
                            ZXFaceDetect_Trade.this.faceDetected.detected_(null);
                            ZXFaceDetect_Trade.this.faceDetected = null;
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }


    /**
     * Uses the template rectangle for the target ratio, or the trade card rectangle when there is
     * none. Only the width ratio is used for scale, and it is applied to both axes.
     */
    private void afterSuccess(List<Face> faces, EditTrade item, Bitmap bm) {
        RectF _cardRect = item.getTemplateRectF();
        if (_cardRect == null) _cardRect = item.getTradeCardRectF();
        float _clipImageWidth = item.getImageWidth();
        float _clipImageHeight = item.getImageHeight();
        float _cardRectWidth = _cardRect.width();
        float _cardRectHeight = _cardRect.height();


        float top=Integer.MAX_VALUE;
        float left=Integer.MAX_VALUE;
        float bottom=0;
        float right=0;
        float faceBoxSize=0; // 가장 큰 face box를 따오는것이 목표.

        float scale = _clipImageWidth/bm.getWidth();

        // Keeps the face whose box is tallest, after clamping a negative left or top to 0 in the
        // detector's Rect.
        for (int i = 0; i < faces.size(); i++) {
            Rect faceBox = faces.get(i).getBoundingBox();

            if (faceBox.left < 0) faceBox.left = 0;
            if (faceBox.top < 0) faceBox.top = 0;

            if (faceBoxSize < faceBox.height()) {
                faceBoxSize = faceBox.height();

                top = faceBox.top;
                left = faceBox.left;
                bottom = faceBox.bottom;
                right = faceBox.right;
            }
        }

        // A bottom that is still 0 means no box was taken, which also covers an empty face list.
        if (bottom == 0) {
            // 얼굴 못찾은 경우.
            if (faceDetected != null) {
                faceDetected.detected_(null);
                faceDetected = null;
            }
        }
        else {
            // 피킹 가장 큰 face box rect 구하는 작업인 params가 설정되었으므로 이제 그 부분만 선정하여 넓혀주면된다.
            // 대비율 가져오기
            RectF faceRect = new RectF();
            // Example: a 480-wide bitmap and a 1920-wide image give scale 4, so a box (left 100,
            // top 50, right 200, bottom 170) becomes (400, 200, 800, 680) with center (600, 440).
            faceRect.top = top*scale;
            faceRect.left = left*scale;
            faceRect.bottom = bottom*scale;
            faceRect.right = right*scale;

            if (faceRect.left < 0) faceRect.left = 0;
            if (faceRect.top < 0) faceRect.top = 0;
            // Clamps the scaled box to the image before its center is taken.
            if (faceRect.right > _clipImageWidth) faceRect.right = _clipImageWidth;
            if (faceRect.bottom > _clipImageHeight) faceRect.bottom = _clipImageHeight;


            RectF cropRect = makeCropRect(faceRect.centerX(), faceRect.centerY(), _cardRectWidth, _cardRectHeight, _clipImageWidth, _clipImageHeight);
            // 1. 원하는 비율(즉 크롭박스 비율에 맞추어서 faceRect를 변경하자.)
            if (faceDetected != null) {
                faceDetected.detected_(cropRect);
                faceDetected = null;
            }

        }
    }


    /**
     * Returns the largest rectangle with the card's ratio that fits in the image. It spans the
     * full height or full width, is centered on the face along the other axis, and is shifted back
     * inside the edges. Example: a 1920x1080 image, a square card and a face center x of 600 give
     * cropW 1080 and left 600 - 540 = 60, so the result is (60, 0, 1140, 1080).
     */
    private RectF makeCropRect(float faceCenterX, float faceCenterY, float cardRectWidth, float cardRectHeight, float clipImageWidth, float clipImageHeight) {
        float top = 0;
        float left = 0;
        float bottom = 0;
        float right = 0;

        float desiredCardRatio = cardRectWidth / cardRectHeight;
        float srcRatio = clipImageWidth/clipImageHeight;

        if (srcRatio > desiredCardRatio) {
            // 즉 세로를 기준으로 height를 맞춘다.
            float cropW = clipImageHeight*desiredCardRatio;
            left = faceCenterX - cropW/2f;

            // Shifts the crop left when it runs past the right edge; the next check then stops it
            // at 0.
            if (left + cropW > clipImageWidth) {
                left = clipImageWidth - cropW;
            }
            if (left < 0) {
                left = 0;
            }
            right = cropW + left;
            bottom = clipImageHeight;

        }
        else {
            // 즉 가로를 기준으로 width를 맞춘다.
            float cropH = clipImageWidth/desiredCardRatio;
            // Same centering on the vertical axis. Because srcRatio is at most the card ratio
            // here, cropH never exceeds clipImageHeight.
            top = faceCenterY - cropH/2f;

            if (top + cropH > clipImageHeight) {
                top = clipImageHeight - cropH;
            }
            if (top < 0) {
                top = 0;
            }
            right = clipImageWidth;
            bottom = cropH + top;
        }

        return new RectF(left, top, right, bottom);

    }


}
