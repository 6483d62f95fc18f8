/*
 * Finds the tallest face in a layout item's picture with ML Kit and turns it into a crop rectangle
 * with the layout's aspect ratio, centred on that face as far as the image edges allow.
 * getCenterPointOfFindFace requests a 500x500 bitmap through Glide and runs an accurate face
 * detector on it. afterSuccess maps the chosen face box back to original image coordinates, and
 * makeCropRect fits the crop around it. The FaceDetected listener is kept in a field and cleared
 * after its first call, so each request reports once, with null if loading, detection or finding a
 * face fails.
 */
package com.fenrorex._5_calendar.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.List;

public class CalendarZXFaceDetect {
    public static String TAG = "CalendarZXFaceDetect";
    /**
     * The listener for the request in flight; it is set on each call and set to null after
     * reporting so that no result is delivered twice.
     */
    FaceDetected faceDetected = null;
    public interface FaceDetected{
        void detected_(@Nullable RectF rectF);
    }

    public void getCenterPointOfFindFace(Activity activity, final CalLayoutDto item, final FaceDetected faceDetected) {
        this.faceDetected = faceDetected;

        RequestBuilder<Bitmap> requestBuilder = AndroidUtils.getRequestBuilder_Path_Accurate(activity, item.original_path, item.thumb_path, null, item.isCloud(), true, 500, 500, true, true);

        // With no builder there is nothing to decode, so the caller gets null at once.
        if (requestBuilder == null) {
            if(this.faceDetected != null) {
                this.faceDetected.detected_(null);
                this.faceDetected = null;
            }
            return;
        }

        // PREFER_RGB_565 uses 2 bytes per pixel instead of 4.
        requestBuilder.format(DecodeFormat.PREFER_RGB_565).override(500, 500).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // High-accuracy landmark detection, no classification
                FaceDetectorOptions highAccuracyOpts = new FaceDetectorOptions.Builder()
                        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
                        .build();

                // Rotation 0 passes the bitmap as decoded, with no orientation correction here.
                InputImage image = InputImage.fromBitmap(resource, 0);
                FaceDetector detector = FaceDetection.getClient(highAccuracyOpts);

                Task<List<Face>> listTask = detector.process(image);
                listTask.addOnSuccessListener(new OnSuccessListener<List<Face>>() {
                    @Override
                    public void onSuccess(List<Face> faces) {
                        afterSuccess(faces, item, resource);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d(TAG, "e:"+e.toString());
                        if(CalendarZXFaceDetect.this.faceDetected != null) {
                            CalendarZXFaceDetect.this.faceDetected.detected_(null);
                            CalendarZXFaceDetect.this.faceDetected = null;
                        }
                    }
                });
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if(CalendarZXFaceDetect.this.faceDetected != null) {
                    CalendarZXFaceDetect.this.faceDetected.detected_(null);
                    CalendarZXFaceDetect.this.faceDetected = null;
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });

    }

    private void afterSuccess(List<Face> faces, CalLayoutDto item, Bitmap resource) {
        Rect imageRect = item.getImageRect();
        RectF layoutRectF = item.getLayoutRectF();

        // The width ratio computed below scales both axes: a 2000x1500 image decoded to 500x375
        // gives a rate of 4, so a face box top of 50 becomes 200.
        float imageW = imageRect.width();
        float imageH = imageRect.height();
        float layoutW = layoutRectF.width();
        float layoutH = layoutRectF.height();

        // 디코딩된 Bitmap 좌표를 원본 이미지 좌표로 변환하는 배율
        float bitmapResizeRate = imageW / resource.getWidth();

        // The count includes every detected face, although only one is used for the crop.
        int numberOfFaces = faces.size();
        item.setFaceCount(numberOfFaces);

        // The start values are the opposite extremes, so an empty face list leaves bottom at 0.
        float top = imageH;
        float bottom = 0;
        float left = imageW;
        float right = 0;
        float face_h_max = 0;

        Rect rect;
        for (int i = 0; i < numberOfFaces; i++) {
            rect = faces.get(i).getBoundingBox();
            // 음수 좌표는 0으로 보정
            if(rect.left < 0) rect.left = 0;
            if(rect.top < 0) rect.top = 0;

            // Only the tallest box is kept: with heights 80 and 120 the second wins, and on equal
            // heights the first one stays.
            if (face_h_max < rect.height()) {
                top = rect.top;
                left = rect.left;
                bottom = rect.bottom;
                right = rect.right;

                face_h_max = rect.height();
            }
        }
        // Bottom is still 0 when no face was chosen, so null is reported instead of a crop.
        if(bottom == 0) {
            if(faceDetected != null) {
                faceDetected.detected_(null);
                this.faceDetected = null;
            }
            return;
        }

        RectF rectF_of_AllFace = new RectF();
        rectF_of_AllFace.top = top * bitmapResizeRate;
        rectF_of_AllFace.left = left * bitmapResizeRate;
        rectF_of_AllFace.bottom = bottom * bitmapResizeRate;
        rectF_of_AllFace.right = right * bitmapResizeRate;

        // Clamp the scaled box to the original image so that its centre lies inside the image.
        if(rectF_of_AllFace.left < 0) rectF_of_AllFace.left = 0;
        if(rectF_of_AllFace.top < 0) rectF_of_AllFace.top = 0;
        if(rectF_of_AllFace.right > imageW) rectF_of_AllFace.right = imageW;
        if(rectF_of_AllFace.bottom > imageH) rectF_of_AllFace.bottom = imageH;

        Log.d(TAG, " rectF_of_AllFace: "+rectF_of_AllFace.toString());
        Log.d(TAG, " image width: "+imageRect.width()+"\theight: "+imageRect.height());
        Log.d(TAG, " bitmap width: "+resource.getWidth()+"\theight: "+resource.getHeight());
        Log.d(TAG, " ========================== ");

        // Only the face centre reaches makeCropRect; the face size does not change the crop size,
        // which always spans the full image in one dimension.
        RectF cropRect = makeCropRect(rectF_of_AllFace.centerX(), rectF_of_AllFace.centerY(), layoutW, layoutH, imageW, imageH);

        if(faceDetected != null) {
            faceDetected.detected_(cropRect);
            this.faceDetected = null;
        }
    }

    /**
     * CenterX값을 기준으로 줌 배율 잡고 CropRect를 새로 만듬
     * @param cropRectCenterX 크랍사각형의 중앙 X값
     * @param cropRectCenterY 크랍사각형의 중앙 Y값
     * @param layoutW 배치된 캘린더의 너비값
     * @param layoutH 배치된 캘린더의 높이값
     * @param originalRectW 원본 RectF의 너비값
     * @param originalRectH 원본 RectF의 높이값
     * @return 새로 만들 크랍 사각형 RectF객체 반환
     */
    private RectF makeCropRect(float cropRectCenterX, float cropRectCenterY, float layoutW, float layoutH, float originalRectW, float originalRectH) {
        // 비율 비교
        float layoutRatio = layoutW / layoutH;
        float originalRatio = originalRectW / originalRectH;

        float rw = 0;
        float rh = 0;
        float rx = 0;
        float ry = 0;

        // An image wider than the layout keeps its full height and slides a window with the
        // layout's ratio horizontally. Example: a 300x400 layout (0.75) and a 2000x1000 image give
        // a width of 750; a face centre x of 1900 proposes 1525 to 2275, which is past the right
        // edge, so rx becomes 1250 and the crop is (1250, 0, 2000, 1000).
        if(originalRatio > layoutRatio) {
            // originalRect의 너비가 평균보다 더 넓다면
            float widthByPercentage = layoutRatio * originalRectH;

            float proposeStartX = cropRectCenterX - (widthByPercentage / 2);
            float proposeEndX = proposeStartX + widthByPercentage;

            if(proposeEndX > originalRectW) {
                rx = originalRectW - widthByPercentage;
            }else {
                rx = proposeStartX;
            }

            if(rx < 0) {
                rx = 0;
            }

            rw = widthByPercentage;

            rh = originalRectH;

        }else {
            //originalRect의 높이가 평균보다 더 있다면
            float heightByPercentage = originalRectW / layoutRatio;

            // Otherwise the full width is kept and the window slides vertically. Example: a
            // 400x300 layout and a 1000x2000 image give a height of 750; a centre y of 100
            // proposes -275, which is clamped to 0, giving (0, 0, 1000, 750).
            rx = 0;

            float proposeStartY = cropRectCenterY - (heightByPercentage / 2);
            float proposeEndY = proposeStartY + heightByPercentage;
            if(proposeEndY > originalRectH) {
                ry = originalRectH - heightByPercentage;
            }else {
                ry = proposeStartY;
            }

            if(ry < 0) {
                ry = 0;
            }

            rw = originalRectW;

            rh = heightByPercentage;
        }

        return new RectF(rx, ry, rw+rx, rh+ry);
    }
}
