/*
 * Loads one collage cell's photo with Glide, then rotates it and crops it to the cell's crop
 * rectangle. The constructor works out the crop rectangle in UI coordinates and the scale that
 * makes that crop fill the cell width. From that it sets the decode size, capped at 11000 px on
 * the long side, and builds the request. It leaves requestBuilder null when the picture is missing
 * or zero-sized or the activity is finishing. getBitmapAsync then loads the image and, on a worker
 * thread, rotates it by the stored angle, cuts out the crop and scales it back up by however much
 * the cap shrank it. The result, or null, goes to BitmapCallback.
 */
package com.fenrorex._6_collage.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.fenrorex.ZXApplication;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.model.CollagePictureItem;
import com.fenrorex.utils.bitmap.BitmapUtils;
import com.fenrorex.utils.utils.AndroidUtils;

public class RotateTransformation2 {
    public interface BitmapCallback{
        void getBitmap_background(Bitmap bitmap);
    }
    private String TAG = "RotateTransformation2";
    private final Activity mActivity;
    private CollagePictureItem pictureitem;
    private CollageLayoutDto collageLayoutDto;
    private String path;
    /**
     * Crop rectangle in the UI-mode image coordinates (getImageWidth_UIMode/Height_UIMode); set in
     * the constructor and read again by the crop step after loading.
     */
    private RectF cropRect_UiMode;
    private float overrideW;
    private float overrideH;
    private float cropViewRatio;
    /**
     * Share of the requested decode size kept after the 11000 px cap: 1 when no cap applied, below
     * 1 otherwise.
     */
    private float decreaseRatioOfMemory;
    private RequestBuilder<Bitmap> requestBuilder;


    public RotateTransformation2(Activity mActivity, final CollageLayoutDto collageLayoutDto, float w_width, float w_height, boolean isThumb) {
        this.mActivity = mActivity;
        this.collageLayoutDto = collageLayoutDto;

        this.pictureitem = collageLayoutDto.getPicture();

        // Returning here leaves requestBuilder null, so getBitmapAsync answers null straight away.
        if(pictureitem==null || pictureitem.width==0 || pictureitem.height==0){
            return;
        }

        path = pictureitem.getOriginal_path();
        // The thumbnail path replaces the original only for thumb requests and only when one is
        // recorded.
        if(isThumb && !TextUtils.isEmpty(pictureitem.thumbnailPath)){
            path = pictureitem.thumbnailPath;
        }
        float rotated_angle = collageLayoutDto.getPictureAngle();
        RectF db_cropRect = collageLayoutDto.getCropRectF();
        float db_orig_w_width = collageLayoutDto.getImageWidth();
        float db_orig_w_height = collageLayoutDto.getImageHeight();
        float w_origRect_width = collageLayoutDto.getImageWidth_UIMode();
        float w_origRect_height = collageLayoutDto.getImageHeight_UIMode();
        float db_cropRect_width = db_cropRect.width();
        float db_cropRect_height = db_cropRect.height();
        float viewRatio = w_width / w_height;

        /* 1. 저장된 크롭 영역이 없으면 화면 비율에 맞춰 UI 원본 사진의 중앙을 크롭 영역으로 잡는다. */
        if(db_cropRect_width<=0 || db_cropRect_height<=0){
            float cropView_width;
            float cropView_height;
            // Crops the widest centred area with the view's aspect ratio: a 1000x500 UI image in a
            // 300x300 view has ratio 2 > 1, so the crop is 500x500 with margins 250 and 0, giving
            // (250,0,750,500).
            if (w_origRect_width / w_origRect_height > viewRatio){
                cropView_width = viewRatio * w_origRect_height;
                cropView_height = w_origRect_height;
            }else{
                cropView_height = w_origRect_width / viewRatio;
                cropView_width = w_origRect_width;
            }

            float marginWidth = (w_origRect_width - cropView_width)/2;
            float marginHeight = (w_origRect_height - cropView_height)/2;

            cropRect_UiMode = new RectF(Math.round(marginWidth), Math.round(marginHeight), Math.round(marginWidth + cropView_width), Math.round(marginHeight + cropView_height));
        }else{
            cropRect_UiMode = db_cropRect;
        }

        /* 2. 크롭 영역이 화면 너비에 맞도록 사진의 확대 비율을 구한다. */
        cropViewRatio = w_width / cropRect_UiMode.width();
        float portrait_width = w_origRect_width * cropViewRatio;
        float portrait_height = w_origRect_height * cropViewRatio;

        /* 3. 90도/270도 회전이면 가로세로를 바꾼다. */
        if (rotated_angle == 90 || rotated_angle == 270) {
            float temp = portrait_width;
            portrait_width = portrait_height;
            portrait_height = temp;
        }
        overrideW = Math.round(portrait_width);
        overrideH = Math.round(portrait_height);
        float requestW = overrideW;
        float requestH = overrideH;
        // Aspect ratio of the stored image, used to derive the short side when the long side is
        // capped.
        float ratio = db_orig_w_width / db_orig_w_height;
        // 긴 변을 최대 11000px로 제한
        if (overrideW > overrideH) {
            // Example: a 22000x11000 request with ratio 2 becomes 11000x5500.
            if (overrideW > 11000) {
                overrideW = 11000;
                overrideH = 11000 / ratio;
            }
        } else {
            if (overrideH > 11000) {
                overrideH = 11000;
                overrideW = 11000 * ratio;
            }
        }
        // For the 22000x11000 example both axes give 0.5; with no cap both give 1.
        decreaseRatioOfMemory = Math.min(overrideW / requestW, overrideH / requestH);
        // A finishing activity leaves requestBuilder null, so no load is started for it.
        if (mActivity.isFinishing()) {
            return;
        }
        AndroidUtils.LogD(TAG, "overrideWH: " + overrideW + " / " + overrideH + "\t cropRect:" + cropRect_UiMode.toString());
        // The application context keeps this load from being bound to the activity's lifecycle.
        // The signature puts path, crop, angle and size into the cache key, so a change in any of
        // them makes Glide load again instead of reusing an earlier result.
        requestBuilder =  Glide.with(ZXApplication.getAppContext())
                    .asBitmap()
                    .load(path)
                    .signature(new ObjectKey(path+ cropRect_UiMode + rotated_angle+ overrideW + overrideH+"2"))
                    .override(Math.round(overrideW), Math.round(overrideH));
    }


    public void getBitmapAsync(final RotateTransformation2.BitmapCallback bitmapCallback){
        // With no request built, the null result is reported at once on the caller's thread.
        if(requestBuilder==null){
            bitmapCallback.getBitmap_background(null);
            return;
        }
        requestBuilder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                // Glide delivers the resource on the main thread, so rotation and cropping move to
                // a new thread. The success callback therefore runs on that worker thread, while
                // the failure callback below runs on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap rotatedBitmap;
                        /* 이미지 회전 */
                        float rotated_angle = collageLayoutDto.getPictureAngle();
                        if (rotated_angle != 0) {
                            Matrix matrix = new Matrix();
                            // Rotation about the origin; createBitmap shifts the result back into
                            // view, and quarter turns swap the bitmap's width and height.
                            matrix.postRotate(rotated_angle);
                            // 원본 Bitmap의 저장된 회전 값에 따라 이미지를 로테이트 시킨 새로운 Bitmap대체
                            rotatedBitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                        } else {
                            rotatedBitmap = resource;
                        }


                        /* 전시 크롭
                         * - UI 원본 크기 대비 cropRect_UiMode의 중심점과 크기 비율을 회전된 Bitmap에 적용하여 잘라낸다.
                         */
                        float origRect_Setter_Width = collageLayoutDto.getImageWidth_UIMode();
                        float origRect_Setter_Height = collageLayoutDto.getImageHeight_UIMode();
                        float now_ui_crop_Rect_width = cropRect_UiMode.width();
                        float now_ui_crop_Rect_height = cropRect_UiMode.height();
                         /* 이미지 cx,cy : 회전된 Bitmap에서의 크롭 중심 위치. */
                         /* 크롭 : 중심 위치로부터 width/height 각 절반 크기를 빼준다. */
                        float bitmapCx = rotatedBitmap.getWidth() * (cropRect_UiMode.centerX() / origRect_Setter_Width);
                        float bitmapCy = rotatedBitmap.getHeight() * (cropRect_UiMode.centerY() / origRect_Setter_Height);
                        float bitmapCWidth = rotatedBitmap.getWidth() * (now_ui_crop_Rect_width / origRect_Setter_Width);
                        float bitmapCHeight = rotatedBitmap.getHeight() * (now_ui_crop_Rect_height / origRect_Setter_Height);

                        Bitmap resBitmap = BitmapUtils.createBitmap(rotatedBitmap, Math.round(bitmapCx - bitmapCWidth / 2), Math.round(bitmapCy - bitmapCHeight / 2), Math.round(bitmapCWidth), Math.round(bitmapCHeight));


                        AndroidUtils.LogD(TAG, "cropRect_UiMode "+cropRect_UiMode.toString()+"\npicUI WH: " + origRect_Setter_Width + "/" + origRect_Setter_Height
                                + "\nrotatedBitmap WH: " + rotatedBitmap.getWidth() + "/" + rotatedBitmap.getHeight()
                                + "\ncx: " + bitmapCx +" \tcy" + bitmapCy + "\tw: " + bitmapCWidth + "\th:" + bitmapCHeight);
                        /* 5. 이미지 적용 */
                        if(decreaseRatioOfMemory<1){
                            // Dividing by the ratio undoes the cap's shrink: with 0.5, a 300x300
                            // crop becomes 600x600.
                            Bitmap resizeBitmap = BitmapUtils.bitmap_resize(resBitmap, Math.round(resBitmap.getWidth() / decreaseRatioOfMemory), Math.round(resBitmap.getHeight() / decreaseRatioOfMemory));
                            bitmapCallback.getBitmap_background(resizeBitmap);
                        }else{
                            bitmapCallback.getBitmap_background(resBitmap);
                        }
                    }
                }).start();
            }

            // Nothing is drawn into a view by this target, so clearing needs no action.
            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);

                // The null result is posted to the UI thread, unlike the success path, which calls
                // back from its worker thread.
                mActivity.runOnUiThread(()->{
                    bitmapCallback.getBitmap_background(null);
                });
            }
        });
    }
}
