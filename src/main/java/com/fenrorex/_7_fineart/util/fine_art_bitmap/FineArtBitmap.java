/*
 * Produces preview bitmaps for a fine-art cart item: either the cropped photo alone on white, or
 * the photo scaled into the inner window of a frame image and drawn beneath it. drawIvFrame
 * chooses among three outcomes. It uses a bundled no-image placeholder when sizes are missing, a
 * local file is gone, or the item is queued in one of ActCartFine's delete maps. It calls
 * getNoFrame when no frame is selected. Otherwise it sends a frame request through ZXRestService,
 * whose response drives two chained Glide loads: the frame first, then the zoomed photo.
 * drawIvFrame reports only through the Callback_Frame_Bitmap listener, from asynchronous
 * callbacks, and several stages return silently once the activity is finishing.
 */
package com.fenrorex._7_fineart.util.fine_art_bitmap;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fenrorex.R;
import com.fenrorex._7_fineart._2_basket.activity.ActCartFine;
import com.fenrorex.data.AppData;
import com.fenrorex.network.model.FineArtCompose;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.bitmap.BitmapUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.ContentResolverUtil;
import com.fenrorex.utils.utils.PrefUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class FineArtBitmap {

    private static final String TAG = "FineArtBitmap";

    // 비동기 실행
    public static void drawIvFrame(
            final Activity activity, final DtoFineBitmap dto,
            final int _w, final int _h, final boolean isDeleteFrameImage, final boolean isSmallSize, final Callback_Frame_Bitmap listener) {

        // Returns without any listener call when the activity is null or finishing, so callers get
        // neither a bitmap nor a crop rect in that case.
        if (activity == null || activity.isFinishing())
            return;

        boolean isOrigin = new File(dto.getOriginal_path()).exists(); // 파일 존재 유무 : false	-> 없는 이미지
        boolean isContain = ActCartFine.deleteItemMap.containsKey(dto.getCartAddOrder()); // true  -> 삭제 예정 이미지
        boolean isNetwork = AndroidUtils.isNetwork(dto.getOrderKind()); // true	-> 네트워크 이미지

        boolean isStorageDelete = (ActCartFine.deleteStorageItemMap != null && ActCartFine.deleteStorageItemMap.containsKey(dto.getPhotoCode())); // true -> 스토리지 삭제 예정
        // In the placeholder case the bundled drawable goes through getBitmap and the method
        // returns before the final getCropRect. This is the only path that delivers a bitmap but
        // no crop rect. A missing or pending-delete file counts only for non-network items.
        if (TextUtils.isEmpty(dto.imageWidth) || TextUtils.isEmpty(dto.imageHeight)
                || isStorageDelete
                || (!isNetwork && (!isOrigin || isContain))) {
            // 이미지 크기 정보가 없거나 스토리지 삭제 예정일 때,
            // 네트워크 이미지가 아니며 파일이 존재하지 않거나 삭제예정 상태 = 미리보기 리소스 이미지.
            listener.getBitmap(((BitmapDrawable) ResourcesCompat.getDrawable(activity.getResources(), R.drawable.icon_album_no_image, null)).getBitmap());
            return;
        }

        // Declared outside both branches so that the closing getCropRect call can send it for the
        // frame path and the no-frame path alike.
        RectF cropRect_Default;

        // A frame id of "_1", an empty id, or the caller's isDeleteFrameImage flag skips the
        // network request. Only the cropped photo is drawn, sized from the item's own image width
        // and height.
        if (dto.getFrameId().equals("_1") || TextUtils.isEmpty(dto.getFrameId()) || isDeleteFrameImage) {
            cropRect_Default = dto.getCropRect_Default();
            getNoFrame(activity, dto, dto.getImageWidth(), dto.getImageHeight(), _w, _h, cropRect_Default, isSmallSize, listener);

        } else {
            cropRect_Default = dto.getCropRect_Default();

            // The compose key is read from preferences with an empty default. It is passed to
            // ZXRestService.getFineArt with the order id and the DTO's frame code, category code
            // and colour id.
            String compose_key = PrefUtil.getPrefData(activity, AppData.data_fine_art_compose, "");
            RequestParams params = new RequestParams();
            params.put("OID", dto.getOid());
            params.put("frameCode", dto.getFrameCode());
            params.put("frameCateCode", dto.getFrameCateCode());
            params.put("colorId", dto.getFrameColorId());

            // Example: cm sizes 30 and 40 with a crop wider than tall send cmH 40 and cmV 30. A
            // tall or square crop sends cmH 30 and cmV 40, whichever way the DTO stored the two
            // values.
            float maxW = Math.max(dto.getCmHFloat(), dto.getCmVFloat());
            float minW = Math.min(dto.getCmHFloat(), dto.getCmVFloat());

            // 크롭 영역의 가로, 세로 방향에 따라 API에 입력하는 사이즈가 달라야함.
            if (cropRect_Default.width() > cropRect_Default.height()) {
                params.put("cmH", maxW);
                params.put("cmV", minW);
            } else {
                params.put("cmH", minW);
                params.put("cmV", maxW);
            }
            Log.d(TAG, "frame API 호출: 시작");
            // Both onFailure overloads end in listener.onFail. On success, a null parse result or
            // a missing result object also goes to onFail, and only a present result goes on to
            // load the frame image.
            ZXRestService.getFineArt(activity, compose_key, params, new ZXTextHttpResponseHandler(activity, false) {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    listener.onFail();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    super.onSuccess(statusCode, headers, responseString);
                    FineArtCompose res = new Gson().fromJson(responseString, FineArtCompose.class);
                    if (res == null || res.result == null) {
                        listener.onFail();
                        return;
                    }
                    FineArtCompose.Result result = res.result;
                    // Returns without notifying the listener if the activity is finishing by the
                    // time the response arrives.
                    if (activity.isFinishing()) return;

                    // The frame image URL from the response is decoded at the caller's _w by _h.
                    // Every later size is derived from this decoded bitmap's actual width and
                    // height, not from _w and _h.
                    Glide
                            .with(activity)
                            .asBitmap()
                            .load(result.frame_img)
                            .override(_w, _h) // 불러온 리소스의 길이를 이미지뷰의 크기로 설정
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    int frameBitmapWidth = resource.getWidth();
                                    int frameBitmapHeight = resource.getHeight();
                                    float centerW = result.getCenterW();
                                    float centerH = result.getCenterH();

                                    // 안쪽 영역 정보가 없으면 프레임 없이 그리기
                                    if (centerW == 0 && centerH == 0) {
                                        float imageWidth = dto.getImageWidth();
                                        float imageHeight = dto.getImageHeight();
                                        RectF cropRect_Default = dto.getCropRect_Default();
                                        listener.getCropRect(cropRect_Default);
                                        getNoFrame(activity, dto, imageWidth, imageHeight, _w, _h, cropRect_Default, isSmallSize, listener);
                                        return;
                                    }

                                    Bitmap bitmap = null;

                                    // 크롭 영역과 프레임 안쪽 영역의 방향이 다르면 프레임을 90도 회전
                                    if (isRotate(dto, centerW, centerH)) {
                                        Matrix matrix = new Matrix();
                                        matrix.postRotate(90);
                                        bitmap = Bitmap.createBitmap(resource, 0, 0, frameBitmapWidth, frameBitmapHeight, matrix, true);
                                        frameBitmapWidth = bitmap.getWidth();
                                        frameBitmapHeight = bitmap.getHeight();

                                        // 회전했으므로 가로/세로 값을 서로 바꾼다.
                                        String w = result.width;
                                        result.width = result.height;
                                        result.height = w;

                                        String c = result.centerW;
                                        result.centerW = result.centerH;
                                        result.centerH = c;
                                    } else {
                                        bitmap = resource;
                                    }

                                    final Bitmap frameBitmap = bitmap;

                                    // resource로 받은 이미지를 api에서 받은 frame_img 길이로 나누고 포토프린팅(center_coord) 끼리 곱하기
                                    float r_w = frameBitmapWidth / result.getWidth();
                                    float r_h = frameBitmapHeight / result.getHeight();

                                    // 크롭된 사이즈
                                    float cropW = cropRect_Default.width();
                                    float cropH = cropRect_Default.height();

                                    // 프레임 안쪽 영역 크기를 비트맵 비율로 환산
                                    float centerW_ratio = result.getCenterW() * r_w;
                                    float centerH_ratio = result.getCenterH() * r_h;
                                    // 프레임 확대/축소 비율
                                    float scale = Math.max(centerW_ratio / cropW, centerH_ratio / cropH);

                                    // 원본 이미지 확대한 길이
                                    float imageWidth_zoom = dto.getImageWidth() * scale;
                                    float imageHeight_zoom = dto.getImageHeight() * scale;

                                    // 크롭 비율 = 크롭 가로/세로
                                    float rate_image = cropW / cropH;

                                    String imagePath = dto.getOriginal_path();
                                    if (isSmallSize && !TextUtils.isEmpty(dto.getFileThumb())) {
                                        imagePath = dto.getFileThumb();
                                    }

                                    RequestBuilder<Bitmap> builder = null;
                                    // Sets the Glide cache signature. Local files are keyed by
                                    // original path plus the MediaStore DATE_MODIFIED value, so an
                                    // edited file at the same path is decoded again. If that
                                    // column cannot be read, or no cursor is returned, the current
                                    // time is used, giving a key that differs from earlier calls.
                                    // Network images are keyed by original path alone.
                                    if (!AndroidUtils.isNetwork(dto.getOrderKind())) {
                                        Cursor cursor = ContentResolverUtil.getImageCursor(activity, imagePath);
                                        if (cursor != null) {
                                            String time = "";
                                            try {
                                                time = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
                                            } catch (Exception e) {
                                                time = System.currentTimeMillis() + "";
                                            }
                                            cursor.close();
                                            builder = Glide.with(activity).asBitmap().signature(new ObjectKey(dto.getOriginal_path() + time));
                                        } else {
                                            builder = Glide.with(activity).asBitmap().signature(new ObjectKey(System.currentTimeMillis()));
                                        }
                                    } else {
                                        builder = Glide.with(activity).asBitmap().signature(new ObjectKey(dto.getOriginal_path()));
                                    }

                                    // The photo is decoded at its original size times scale. Crop
                                    // coordinates taken in original-image pixels can therefore be
                                    // multiplied by the same scale to address this bitmap.
                                    builder.load(imagePath)
                                            .override((int) imageWidth_zoom, (int) imageHeight_zoom)
                                            .into(new CustomTarget<Bitmap>() {
                                                @Override
                                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                                }

                                                @Override
                                                public void onResourceReady(@NonNull Bitmap image, @Nullable Transition<? super Bitmap> transition) {
                                                    // Stops without a listener call if the activity
                                                    // finished while the photo was loading.
                                                    if (activity.isFinishing()) {
                                                        return;
                                                    }

                                                    //  크롭 좌표를 줄이기 = 확대된 고해상도 이미지의 위치값으로 수정하기.
                                                    float cropL = cropRect_Default.left * scale;
                                                    float cropT = cropRect_Default.top * scale;
                                                    float cropW = cropRect_Default.width() * scale;
                                                    float cropH = cropRect_Default.height() * scale;

                                                    int image_w = image.getWidth();
                                                    int image_h = image.getHeight();

                                                    if (cropL < 0) {
                                                        cropL = 0;
                                                    }
                                                    if (cropT < 0) {
                                                        cropT = 0;
                                                    }

                                                    // 크롭사이즈 + 크롭시작좌표 > 원본이미지의 크기보다 커서 오른쪽으로 흰여백 생길 경우
                                                    if (cropL + cropW > image_w) {

                                                        cropW = image_w - cropL;
                                                        // h값 자동설정하는 부분 비율의 동일성을 지키게하는 부분
                                                        cropH = cropW / rate_image;
                                                    }
                                                    // 크롭사이즈 + 크롭시작좌표 > 원본이미지의 크기보다 커서 아래로 흰여백 생길 경우
                                                    if (cropT + cropH > image_h) {
                                                        cropH = image_h - cropT;
                                                        // w값 자동설정하는 부분 비율의 동일성을 지키게하는 부분
                                                        cropW = cropH * rate_image;
                                                    }

                                                    int bitmap_width = frameBitmap.getWidth();
                                                    int bitmap_height = frameBitmap.getHeight();

                                                    // 프레임 이미지와 합성작업
                                                    Bitmap test_bitmap = Bitmap.createBitmap(bitmap_width, bitmap_height, Bitmap.Config.ARGB_8888);
                                                    Canvas canvas = new Canvas(test_bitmap);
                                                    canvas.drawColor(activity.getResources().getColor(R.color.white));


                                                    // 프레임 안쪽 영역을 가운데에 배치할 좌표
                                                    float resource_crop_w = (bitmap_width - centerW_ratio) / 2;
                                                    float resource_crop_h = (bitmap_height - centerH_ratio) / 2;

                                                    // The clamps above trim the region at the decoded
                                                    // photo's right and bottom edges.
                                                    // Bitmap.createBitmap throws
                                                    // IllegalArgumentException if the region extends
                                                    // past the source or has a width or height of zero
                                                    // or less. The crop is then resized to exactly the
                                                    // window size in bitmap pixels, without filtering.
                                                    Bitmap cropBitmap = Bitmap.createBitmap(image, (int) cropL, (int) cropT, (int) cropW, (int) cropH);
                                                    cropBitmap = Bitmap.createScaledBitmap(cropBitmap, (int) centerW_ratio, (int) centerH_ratio, false);

                                                    // Only a non-empty frameId whose category id is
                                                    // "4050" gets this step.
                                                    // BitmapUtils.addShadowBottomRight is called with
                                                    // 30, and the draw position moves up by the same 30
                                                    // pixels.
                                                    if (!TextUtils.isEmpty(dto.frameId)) {
                                                        String frameCateId = dto.getFrameCateId();
                                                        if (frameCateId.equals("4050")) {
                                                            cropBitmap = BitmapUtils.addShadowBottomRight(activity, cropBitmap, 30);

                                                            resource_crop_h -= 30; // 그림자 길이만큼 위로 올려서 그림자가 잘리지 않도록 함

                                                        }
                                                    }

                                                    // 주문시 만든 이미지
                                                    BitmapUtils.drawBitmap(canvas, cropBitmap, resource_crop_w, resource_crop_h, null);
                                                    // 프레임 이미지
                                                    BitmapUtils.drawBitmap(canvas, frameBitmap, 0, 0, null);

                                                    // The finished composite is copied once more onto a
                                                    // white canvas by setBackgroundWhite before it is
                                                    // handed to getBitmap.
                                                    Bitmap whiteBackgroundBitmap = setBackgroundWhite(activity, test_bitmap);

                                                    listener.getBitmap(whiteBackgroundBitmap);
                                                }

                                                @Override
                                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                    super.onLoadFailed(errorDrawable);
                                                    listener.onFail();
                                                }
                                            });
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    // A failed frame image load ends in onFail, and the photo load
                                    // is never started.
                                    super.onLoadFailed(errorDrawable);
                                    listener.onFail();
                                }
                            });
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    listener.onFail();
                }

            });

        }

        // Sent as soon as the asynchronous work has been started, not when it finishes, on both
        // the frame and no-frame paths. The listener can therefore receive the crop rect before
        // the bitmap, and on the inner-area fallback a second time.
        listener.getCropRect(cropRect_Default);
    }

    /**
     * Returns true when the crop and the frame's inner area differ in orientation: a
     * wider-than-tall crop with a taller-than-wide center, or a tall or square crop with a
     * wider-than-tall center. A square center never triggers rotation, and a null crop rect
     * returns false.
     */
    private static boolean isRotate(DtoFineBitmap dto, float centerW, float centerH){
        RectF cropRect_Default = dto.getCropRect_Default();

        if (cropRect_Default != null) {
            float w = cropRect_Default.width();
            float h = cropRect_Default.height();

            if (w > h && centerH > centerW) {
                return true;
            } else if (w <= h && centerW > centerH) {
                return true;
            } else {
                return false;
            }

        }

        return false;

    }

    /**
     * Loads the photo alone and crops it with getCropBitmap, treating imageWidth and imageHeight
     * as the coordinate space of cropRect, then returns it on white through getBitmap. A null crop
     * rect, a null resource, an empty crop or a failed load all go to onFail.
     */
    private static void getNoFrame(
            final Activity activity,
            final DtoFineBitmap dto,
            final float imageWidth,
            final float imageHeight,
            final int _w, final int _h,
            final RectF cropRect,
            final boolean isSmallSize,
            final Callback_Frame_Bitmap listener) {

        // Like drawIvFrame, returns with no listener call when the activity is null or finishing.
        if (activity == null || activity.isFinishing())
            return;

        if (cropRect == null) {
            listener.onFail();
            return;
        }
        float new_imageWidth, new_imageHeight;

        // 썸네일의 경우
        if (isSmallSize) {// 대표썸네일
            // Thumbnails are decoded directly at the caller's target size, with no cap applied.
            new_imageWidth = _w;
            new_imageHeight = _h;
        }
        // 원본이미지의 경우 rect사이즈 최대한도가 threshold 이하가 되도록 설정 (리소스 과부하 방지)
        else {
            float imageHeight_return, imageWidth_return;
            // Example: a 16000 by 8000 image gives df 2 and is capped to 11000 by 5500. A 6000 by
            // 9000 image is under the cap and keeps its size. An image with equal sides takes the
            // height branch.
            float df = imageWidth / imageHeight;

            float threshold = 11000f;
            if (imageWidth > imageHeight) {
                if (imageWidth > threshold) {
                    imageWidth_return = threshold;
                    imageHeight_return = imageWidth_return / df;
                    // 가로길이가 더 클 경우
                } else {
                    imageWidth_return = imageWidth;
                    imageHeight_return = imageHeight;
                }
            } else {
                if (imageHeight > threshold) {
                    imageHeight_return = threshold;
                    imageWidth_return = imageHeight_return * df;
                } else {
                    imageWidth_return = imageWidth;
                    imageHeight_return = imageHeight;

                }
            }
            new_imageWidth = imageWidth_return;
            new_imageHeight = imageHeight_return;
        }

        String imagePath = dto.getOriginal_path();

        if (isSmallSize && !TextUtils.isEmpty(dto.getFileThumb())) {
            imagePath = dto.getFileThumb();
        }

        RequestBuilder<Bitmap> builder = null;

        // An orderKind of 2 is keyed by original path alone. Any other value looks up the
        // MediaStore modified time for the original path, even when the thumbnail path is the one
        // being loaded. If that column cannot be read, time stays empty and the key is just the
        // path; with no cursor, the current time is the key.
        if (dto.getOrderKind() != 2) {
            Cursor cursor = ContentResolverUtil.getImageCursor(activity, dto.getOriginal_path());
            if (cursor != null) {
                String time = "";
                try {
                    time = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
                } catch (Exception e) {
                }
                builder = Glide.with(activity).asBitmap().signature(new ObjectKey(dto.getOriginal_path() + time));
                cursor.close();
            } else {
                builder = Glide.with(activity).asBitmap().signature(new ObjectKey(System.currentTimeMillis()));
            }
        } else {
            builder = Glide.with(activity).asBitmap().signature(new ObjectKey(dto.getOriginal_path()));
            Log.d(TAG, "cache : " + imagePath);
        }

        Log.d(TAG, "overrideW: " + new_imageWidth + "\t overrideH: " + new_imageHeight);
        // getCropBitmap measures the delivered resource rather than trusting these override
        // numbers, so the crop stays proportional to whatever size Glide actually decodes.
        builder.load(imagePath)
                .override((int) new_imageWidth, (int) new_imageHeight)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource == null) {
                            listener.onFail();
                            return;
                        }
                        Log.d(TAG, "resource : " + resource.getWidth() + " / " + resource.getHeight());

                        // 디바이스 원본 이미지: crop 적용
                        Bitmap cropBitmap = getCropBitmap(resource, imageWidth, imageHeight, cropRect);
                        if (cropBitmap == null) {
                            listener.onFail();
                            return;
                        }
                        Log.d(TAG, "테스트 로그\t  \t 대형 액자 사이즈:isThumb: " + isSmallSize + "\tcropW / H:" + cropBitmap.getWidth() + " / " + cropBitmap.getHeight());
                        Bitmap resultBitmap = setBackgroundWhite(activity, cropBitmap);

                        listener.getBitmap(resultBitmap);

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        listener.onFail();
                    }

                });

    }

    /**
     * Maps cropRect from an image of imageWidth by imageHeight onto resource's actual size, then
     * clamps it to resource's bounds. Example: a 2000 by 1000 resource of a 4000 by 2000 image
     * gives ratios of 0.5, so a crop at 400, 200 of size 2400 by 1400 becomes 200, 100 of size
     * 1000 by 600. Returns null when clamping leaves less than one pixel in either direction.
     */
    public static Bitmap getCropBitmap(Bitmap resource, float imageWidth, float imageHeight, RectF cropRect) {
        // resource: 대용량사진 받아온 비트맵 이미지
        // imageWidth, imageHeight: 원본 이미지의 사이즈
        int r_w = resource.getWidth(); // 대용량 사진 넓이
        int r_h = resource.getHeight(); // 대용량 사진 높이

        float w_ratio = r_w / imageWidth;
        float h_ratio = r_h / imageHeight;

        int crop_l = (int) (cropRect.left * w_ratio);
        int crop_t = (int) (cropRect.top * h_ratio);
        int crop_w = (int) (cropRect.width() * w_ratio);
        int crop_h = (int) (cropRect.height() * h_ratio);

        // 크롭 시작 부분이 0보다 작을 경우 0으로 치환
        if (crop_l < 0) {
            crop_l = 0;
        }
        if (crop_t < 0) {
            crop_t = 0;
        }
        // 크롭 크기가 원본 이미지보다 클 경우 원본 크기로 제한
        if (crop_w > imageWidth) {
            crop_w = (int) imageWidth;
        }
        if (crop_h > imageHeight) {
            crop_h = (int) imageHeight;
        }
        if ((crop_l + crop_w) > r_w) {
            crop_w -= (crop_l + crop_w) - r_w;
        }
        if (crop_t + crop_h > r_h) {
            crop_h = r_h - crop_t;
        }

        if (crop_w < 1 || crop_h < 1) {
            return null;
        }
        return Bitmap.createBitmap(resource, crop_l, crop_t, crop_w, crop_h);

    }


    /**
     * Redraws bitmap onto a new ARGB_8888 bitmap of the same size, filled with the app's white
     * colour, so transparent areas come out white in the returned copy.
     */
    public static Bitmap setBackgroundWhite(Activity activity, Bitmap bitmap) {
        Bitmap test_bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(test_bitmap);
        canvas.drawColor(activity.getResources().getColor(R.color.white));
        BitmapUtils.drawBitmap(canvas, bitmap, 0, 0, new Paint());
        return test_bitmap;
    }

    /**
     * Scales bitmap so the item's crop rect fits within maxW by maxH, then returns only the crop
     * region; the crop rect is read as bitmap pixel coordinates. Example: a 600 by 600 limit with
     * a 1200 by 800 crop gives ratioMax min(0.5, 0.75) = 0.5. A 3000 by 2000 bitmap then becomes
     * 1500 by 1000, and a crop at 300, 100 is cut at 150, 50 with size 600 by 400.
     */
    public static Bitmap getCropBitmap(DtoFineBitmap item, float maxW, float maxH, Bitmap bitmap) {

        RectF rectF = item.getCropRect_Default();
        float r_w = bitmap.getWidth();
        float r_h = bitmap.getHeight();

        float ratioMax = Math.min(maxW / rectF.width(), maxH / rectF.height());

        float destinationW = r_w * ratioMax;
        float destinationH = r_h * ratioMax;

        float src_l = rectF.left * ratioMax;
        float src_t = rectF.top * ratioMax;
        float src_w = rectF.width() * ratioMax;
        float src_h = rectF.height() * ratioMax;

        // 크롭 시작 부분이 0보다 작을 경우 0으로 치환
        if (src_l < 0) {
            src_l = 0;
        }
        if (src_t < 0) {
            src_t = 0;
        }
        // 크롭 영역이 이미지 범위를 넘을 경우 잘라냄
        if (src_l + src_w > destinationW) {
            src_w -= (src_l + src_w) - destinationW;
        }
        if (src_t + src_h > destinationH) {
            src_h = destinationH - src_t;
        }

        // The whole bitmap is scaled before cutting, and both the scale and the cut truncate their
        // float sizes and offsets to int.
        Bitmap destinationBitmap = Bitmap.createScaledBitmap(bitmap, (int) destinationW, (int) destinationH, false);
        return Bitmap.createBitmap(destinationBitmap, (int) src_l, (int) src_t, (int) src_w, (int) src_h);
    }

    /**
     * getCropRect is delivered separately from getBitmap, and onFail takes the place of getBitmap
     * when a request, load or crop fails. A finishing activity can stop delivery without any call.
     */
    public interface Callback_Frame_Bitmap {
        void getBitmap(Bitmap bitmap);

        void getCropRect(RectF rectF);

        void onFail();
    }

}
