/*
 * Finds the tallest face in a collage picture and turns it into a crop rectangle that keeps the
 * slot's aspect ratio. Glide first decodes the picture into a bitmap of at most 500 by 500 pixels,
 * and ML Kit then runs face detection on that bitmap. afterSuccess scales the tallest face's box
 * up to the item's own width and height. makeCropRect then centers a crop on that face and clamps
 * it inside the image. The FaceDetected listener receives the crop, or null when there is no
 * picture, the load or detection fails, or no face is found.
 */
package com.fenrorex._6_collage.manager;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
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
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.model.CollagePictureItem;
import com.fenrorex.utils.utils.ContentResolverUtil;

import java.util.List;

public class ZXFaceDetectManger_Collage {
    /**
     * Shared by every request on this instance, and each call overwrites it. Each exit path calls
     * it and then sets it to null, so a request reports at most once. A second call made before
     * the first finishes moves the first call's result to the new listener.
     */
    private FaceDetected faceDetected;
    private String TAG = ZXFaceDetectManger_Collage.class.getSimpleName();

    /**
     * Only its width and height are read, as the aspect ratio the crop must match; its position
     * plays no part.
     */
    private final RectF layoutRectF;

    public ZXFaceDetectManger_Collage(RectF layoutRectF) {
        this.layoutRectF = layoutRectF;
    }

    /**
     * Returns at once, and the result arrives later through faceDetected. The item's width and
     * height must describe the full image, because the returned crop is expressed in those units.
     */
    public void getCenterPointOfFindFace(ActEditCollage mActivity, CollageLayoutDto layoutDto, FaceDetected faceDetected) {
        ZXFaceDetectManger_Collage.this.faceDetected = faceDetected;
        CollagePictureItem item = layoutDto.getPicture();
        // An empty slot is reported as null right away, so the caller is not left waiting.
        if (item == null) {
            if (ZXFaceDetectManger_Collage.this.faceDetected != null) {
                ZXFaceDetectManger_Collage.this.faceDetected.detected_(null);
                ZXFaceDetectManger_Collage.this.faceDetected = null;
            }
            return;
        }
        String path = item.getOriginal_path();
        RequestBuilder<Bitmap> requestBuilder;
        // For local files the cache key joins the path with DATE_MODIFIED, so a file edited at the
        // same path misses its old Glide cache entry.
        if (item.isNetwork() == false) {
            Cursor cursor = ContentResolverUtil.getImageCursor(mActivity, item.getOriginal_path());
            if (cursor != null) {
                String date_modified = "";
                try {
                    date_modified = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
                } catch (Exception e) {
                    // When the column cannot be read, the current time makes the key unique, so no
                    // cached bitmap is reused.
                    date_modified = System.currentTimeMillis() + "";
                }
                requestBuilder = Glide.with(mActivity).asBitmap().signature(new ObjectKey(path + date_modified));
                cursor.close();
            }else {
                requestBuilder = Glide.with(mActivity).asBitmap().signature(new ObjectKey(System.currentTimeMillis()));
            }
        } else {
            // Network items decode the thumbnail when there is one, and that path also serves as
            // the cache key.
            if (!TextUtils.isEmpty(item.thumbnailPath)) {
                path = item.thumbnailPath;
            }
            requestBuilder = Glide.with(mActivity).asBitmap().signature(new ObjectKey(path));
        }

        // The 500 by 500 cap keeps detection on a small bitmap, so face boxes come back in that
        // bitmap's pixels and afterSuccess must rescale them.
        requestBuilder
                .load(path).override(500, 500)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

                        // Only the bounding boxes are used later; landmarks are requested, but
                        // classification is turned off.
                        FaceDetectorOptions highAccuracyOpts =
                                new FaceDetectorOptions.Builder()
                                        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                                        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                                        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
                                        .build();
                        // A rotation of 0 treats the decoded bitmap as already upright.
                        InputImage image = InputImage.fromBitmap(bitmap, 0);
                        FaceDetection.getClient(highAccuracyOpts)
                                .process(image)
                                .addOnSuccessListener(new OnSuccessListener<List<Face>>() {
                                    @Override
                                    public void onSuccess(List<Face> faces) {
                                        ZXFaceDetectManger_Collage.this.afterSuccess(faces, item, bitmap);
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        // Detection errors are only logged, and the caller gets
                                        // null so it can use its own default crop.
                                        Log.d(TAG, "e:" + e.toString());
                                        if (ZXFaceDetectManger_Collage.this.faceDetected != null) {
                                            ZXFaceDetectManger_Collage.this.faceDetected.detected_(null);
                                            ZXFaceDetectManger_Collage.this.faceDetected = null;
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        // A failed image load is also reported as null.
                        if (ZXFaceDetectManger_Collage.this.faceDetected != null) {
                            ZXFaceDetectManger_Collage.this.faceDetected.detected_(null);
                            ZXFaceDetectManger_Collage.this.faceDetected = null;
                        }
                    }

                    // The bitmap is not kept in any field or view, so there is nothing to let go
                    // of here.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

    }

    /**
     * Keeps only the tallest face, not the union of all faces, and hands its center to
     * makeCropRect.
     */
    private void afterSuccess(List<Face> faces, CollagePictureItem item, Bitmap bitmap) {

        float fNewImageWidth = item.getWidth(); // 실제 여백 제거된 이미지 사이즈
        float fNewImageHeight = item.getHeight();

        // 사진의 안전 영역
        float fNewLayoutWidth = layoutRectF.width();
        float fNewLayoutHeight = layoutRectF.height();

        // One width-based factor is applied to both axes, so the decoded bitmap is expected to
        // keep the item's aspect ratio. For example, an item 2000 wide decoded to 500 gives 4, and
        // a face left edge at 100 becomes 400.
        float scaleRate = fNewImageWidth / bitmap.getWidth();
        // These start as sentinels, and a bottom still at 0 afterwards means no face was chosen.
        float top_of_AllFace = Integer.MAX_VALUE, left_of_AllFace = Integer.MAX_VALUE, bottom_of_AllFace = 0, right_of_AllFace = 0;
        float previousFaceHeight = 0;

        // 찾은 얼굴 중에 가장 큰 얼굴의 중심으로 포커를 잡는다.
        RectF rectF_of_AllFace;
        for (int i = 0; i < faces.size(); i++) {
            Rect bounds = faces.get(i).getBoundingBox();
            // Detector boxes can start outside the bitmap, so negative edges are clamped to 0
            // before use.
            if (bounds.left < 0)
                bounds.left = 0;
            if (bounds.top < 0)
                bounds.top = 0;
            // A strict comparison means that, of equally tall faces, the first one is kept.
            if (previousFaceHeight < bounds.height()) {
                previousFaceHeight = bounds.height();
                top_of_AllFace = bounds.top;
                left_of_AllFace = bounds.left;
                bottom_of_AllFace = bounds.bottom;
                right_of_AllFace = bounds.right;
            }
        }

        // An empty face list leaves bottom at 0, which is reported as null.
        if (bottom_of_AllFace != 0) {
            rectF_of_AllFace = new RectF();
            rectF_of_AllFace.top = top_of_AllFace * scaleRate;
            rectF_of_AllFace.left = left_of_AllFace * scaleRate;
            rectF_of_AllFace.bottom = bottom_of_AllFace * scaleRate;
            rectF_of_AllFace.right = right_of_AllFace * scaleRate;
            // After scaling, the face box is clamped to the item's size so its center lies inside
            // the image.
            if (rectF_of_AllFace.left < 0)
                rectF_of_AllFace.left = 0;
            if (rectF_of_AllFace.top < 0)
                rectF_of_AllFace.top = 0;
            if (rectF_of_AllFace.right > fNewImageWidth)
                rectF_of_AllFace.right = fNewImageWidth;
            if (rectF_of_AllFace.bottom > fNewImageHeight)
                rectF_of_AllFace.bottom = fNewImageHeight;

            Log.d(TAG, "!@#!! rectF_of_AllFace: " + rectF_of_AllFace.toString());
            Log.d(TAG, "!@#!! bitmap width: " + bitmap.getWidth() + "\theight: " + bitmap.getHeight());
            Log.d(TAG, "!@#!! ========================== ");
            // The crop is centered on the face's center in item units, using the slot's size only
            // for its ratio.
            RectF cropRect = makeCropRect(
                    rectF_of_AllFace.centerX(),
                    rectF_of_AllFace.centerY(),
                    fNewLayoutWidth,
                    fNewLayoutHeight,
                    fNewImageWidth,
                    fNewImageHeight);

            if (ZXFaceDetectManger_Collage.this.faceDetected != null) {
                ZXFaceDetectManger_Collage.this.faceDetected.detected_(cropRect);
                ZXFaceDetectManger_Collage.this.faceDetected = null;
            }
        } else {

            if (ZXFaceDetectManger_Collage.this.faceDetected != null) {
                ZXFaceDetectManger_Collage.this.faceDetected.detected_(null);
                ZXFaceDetectManger_Collage.this.faceDetected = null;
            }
        }
    }

    /**
     * Builds the largest rectangle with the view's aspect ratio that fits the image, centers it on
     * the point, and pushes it back inside the edges. When the ratios are equal, the else branch
     * returns the whole image.
     */
    private RectF makeCropRect(float centerX, float centerY,
                               float viewW, float viewH,
                               float originalImageW, float originalImageH) {

        // 1. 보여지는 사진의 비율 계산 (가로 / 세로)
        float viewRatio = viewW / viewH;

        // 2. 원본 사진의 비율 계산
        float imageRatio = originalImageW / originalImageH;

        float cropW, cropH;
        float left, top;

        // An image wider than the view keeps its full height and slides the crop sideways;
        // otherwise it keeps its full width and slides vertically.
        if (imageRatio > viewRatio) {
            // CASE 1: 사진이 너무 넓음 → 세로 자름 (Vertical Crop)
            // 높이를 기준으로 너비를 정함
            cropH = originalImageH;

            // 비율에 맞춰 자를 너비 계산
            // 예: 높이가 1000인데 비율이 1.33이면 너비는 1333
            cropW = cropH * viewRatio;

            // 좌측 상단 계산 (얼굴 중심 기준)
            left = centerX - cropW / 2f;

            // 클램핑(Clamping: 가두기) 로직
            // 만약 오른쪽 끝이 이미지 밖으로 나가면, 왼쪽으로 밀어넣는다.
            if (left + cropW > originalImageW) {
                // Example: a 1200 by 900 image in a 300 by 400 view gives a crop 675 by 900. A
                // center of 1100 gives a left edge of 762.5, which is past the right edge, so left
                // becomes 525.
                left = originalImageW - cropW;
            }
            // 왼쪽 끝이 이미지 바깥으로 나가면, 0으로 고정한다.
            if (left < 0) {
                left = 0f;
            }

            top = 0f; // 세로 잘릴 땐 위아래 안 움직임

        } else {
            // CASE 2: 사진이 너무 좁음 → 가로 자름 (Horizontal Crop)
            // 너비를 기준으로 높이를 정함
            cropW = originalImageW;

            // 비율에 맞춰 자를 높이 계산
            cropH = cropW / viewRatio;

            // 좌측 상단 계산 (얼굴 중심 기준)
            top = centerY - cropH / 2f;

            // 클램핑 로직
            // 아래쪽이 침범하면 위로 밀어넣는다.
            if (top + cropH > originalImageH) {
                // Example: a 600 by 900 image in a 400 by 300 view gives a crop 600 by 450. A
                // center of 100 gives a top of -125, which is then clamped to 0 below.
                top = originalImageH - cropH;
            }
            // 위쪽이 침범하면 0으로 고정
            if (top < 0) {
                top = 0f;
            }

            left = 0f; // 가로 잘릴 땐 좌우 안 움직임
        }

        // 3. 결과 반환
        return new RectF(left, top, left + cropW, top + cropH);
    }

    /**
     * Receives the crop in the item's width and height units, or null when no face-based crop
     * could be made.
     */
    public interface FaceDetected {
        void detected_(RectF resize_rectF_OfAllFace);
    }
}
