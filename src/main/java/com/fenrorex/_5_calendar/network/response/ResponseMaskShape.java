package com.fenrorex._5_calendar.network.response;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.bumptech.glide.Glide;
import com.fenrorex.utils.bitmap.BitmapUtils;

import java.util.concurrent.ExecutionException;

public class ResponseMaskShape {

    public static final String TAG = ResponseMaskShape.class.getSimpleName();

    public String rtncode;
    public String msg;
    public Result[] result;

    /**
     * Returns the first entry whose MASK_ID parses to maskId, or null when none matches. A null
     * result array throws NullPointerException, and an unparsable MASK_ID before the match throws
     * NumberFormatException.
     */
    public Result getMask(int maskId) {
        for (ResponseMaskShape.Result res : result) {
            if (Integer.parseInt(res.MASK_ID) == maskId)
                return res;
        }
        return null;
    }

    public class Result {
        /**
         * Null or empty MASK_ID maps to 0 rather than throwing.
         */
        public int getMASK_ID() {
            if (!TextUtils.isEmpty(MASK_ID)) {
                return Integer.parseInt(MASK_ID);
            }
            return 0;
        }

        // 마스크 프레임 정보
        public String MASK_ID;
        public String HOST; // 호스트
        public String FRAME;
        public String FRAME_THUM;

        public String MASK;
        public String MASK_THUM;
        public String CATE_ID;
        public String WIDTH;
        public String HEIGHT;
        public String BOUND_RECT;



        /**
         * Treats the full WIDTH by HEIGHT frame as the bound, with every margin zero. For WIDTH
         * 600 and HEIGHT 900, flags 2, 3, 6 and 7 return 900x600, and every other flag returns
         * 600x900. Margins stay 0 in all cases, so moving them between sides changes nothing.
         */
        public BOUND_Oriented getBoundRectOriented(int orientationFlag) {
            float frameWidth = Float.parseFloat(WIDTH);
            float frameHeight = Float.parseFloat(HEIGHT);

            // Zero margins make the bound cover the whole shape image.
            float boundLeft = 0;
            float boundTop = 0;
            float boundWidth = frameWidth;
            float boundHeight = frameHeight;
            float boundRight = 0;
            float boundBottom = 0;

            float bound_left_f, bound_top_f, bound_width_f, bound_height_f, bound_right_f, bound_bottom_f;

            if (orientationFlag == 0) { // normal
                bound_left_f = boundLeft;
                bound_top_f = boundTop;
                bound_width_f = boundWidth;
                bound_height_f = boundHeight;
                bound_right_f = boundRight;
                bound_bottom_f = boundBottom;
            } else if (orientationFlag == 2) { // rotate 90
                bound_left_f = boundTop;
                bound_top_f = boundRight;
                bound_width_f = boundHeight;
                bound_height_f = boundWidth;
                bound_right_f = boundBottom;
                bound_bottom_f = boundLeft;
            } else if (orientationFlag == 1) { // rotate 180
                bound_left_f = boundRight;
                bound_top_f = boundBottom;
                bound_width_f = boundWidth;
                bound_height_f = boundHeight;
                bound_right_f = boundLeft;
                bound_bottom_f = boundTop;
            } else if (orientationFlag == 3) { // rotate 270
                bound_left_f = boundBottom;
                bound_top_f = boundLeft;
                bound_width_f = boundHeight;
                bound_height_f = boundWidth;
                bound_right_f = boundTop;
                bound_bottom_f = boundRight;
            } else if (orientationFlag == 4) { // flip horizontal
                bound_left_f = boundRight;
                bound_top_f = boundTop;
                bound_width_f = boundWidth;
                bound_height_f = boundHeight;
                bound_right_f = boundLeft;
                bound_bottom_f = boundBottom;
            } else if (orientationFlag == 5) { // flip vertical
                bound_left_f = boundLeft;
                bound_top_f = boundBottom;
                bound_width_f = boundWidth;
                bound_height_f = boundHeight;
                bound_right_f = boundRight;
                bound_bottom_f = boundTop;
            } else if (orientationFlag == 6) { // transpose
                bound_left_f = boundTop;
                bound_top_f = boundLeft;
                bound_width_f = boundHeight;
                bound_height_f = boundWidth;
                bound_right_f = boundBottom;
                bound_bottom_f = boundRight;
            } else if (orientationFlag == 7) { // transverse
                bound_left_f = boundBottom;
                bound_top_f = boundRight;
                bound_width_f = boundHeight;
                bound_height_f = boundWidth;
                bound_right_f = boundTop;
                bound_bottom_f = boundLeft;
            } else {
                bound_left_f = boundLeft;
                bound_top_f = boundTop;
                bound_width_f = boundWidth;
                bound_height_f = boundHeight;
                bound_right_f = boundRight;
                bound_bottom_f = boundBottom;
            }

            return new BOUND_Oriented(bound_left_f, bound_top_f, bound_width_f, bound_height_f, bound_right_f, bound_bottom_f);
        }

        /**
         * When built by getBoundRectOriented here, the four margins are zero, so width and height
         * alone describe the oriented frame.
         */
        public class BOUND_Oriented {
            public float boundLeft;
            public float boundTop;
            public float boundWidth;
            public float boundHeight;
            public float boundRight;
            public float boundBottom;

            public BOUND_Oriented(float boundLeft, float boundTop, float boundWidth, float boundHeight, float boundRight, float boundBottom) {
                this.boundLeft = boundLeft;
                this.boundTop = boundTop;

                this.boundWidth = boundWidth;
                this.boundHeight = boundHeight;

                this.boundRight = boundRight;
                this.boundBottom = boundBottom;
            }

            /**
             * Same scaling as for frames. With zero margins, the result's full size equals
             * drawRectBook's size: a 300x450 rect gives maskWidth_ofBook 300, maskHeight_ofBook
             * 450, and all margins 0.
             */
            public BoundOfBookCrop getOfBookCrop(RectF drawRectBook) {
                float scaleW = drawRectBook.width() / boundWidth;
                float scaleH = drawRectBook.height() / boundHeight;

                // 책영역 사이즈
                float boundWidth = drawRectBook.width();
                float boundHeight = drawRectBook.height();

                // 마스크 Null 되는 부분 크롭값
                float boundLeft = this.boundLeft * scaleW;
                float boundTop = this.boundTop * scaleH;
                float boundRight = this.boundRight * scaleW;
                float boundBottom = this.boundBottom * scaleH;

                // 비트맵
                float bitmapWidth = boundLeft + boundWidth + boundRight;
                float bitmapHeight = boundTop + boundHeight + boundBottom;
                return new BoundOfBookCrop(bitmapWidth, bitmapHeight, boundLeft, boundTop, boundWidth, boundHeight, boundRight, boundBottom);
            }

            public class BoundOfBookCrop {
                public float maskWidth_ofBook;
                public float maskHeight_ofBook;

                public float maskBoundLeft_ofBook;
                public float maskBoundTop_ofBook;
                public float maskBoundWidth_ofBook;
                public float maskBoundHeight_ofBook;
                public float maskBoundRight_ofBook;
                public float maskBoundBottom_ofBook;

                public BoundOfBookCrop(float maskWidth_ofBook, float maskHeight_ofBook, float maskBoundLeft_ofBook, float maskBoundTop_ofBook, float maskBoundWidth_ofBook, float maskBoundHeight_ofBook, float maskBoundRight_ofBook, float maskBoundBottom_ofBook) {
                    this.maskWidth_ofBook = maskWidth_ofBook;
                    this.maskHeight_ofBook = maskHeight_ofBook;

                    this.maskBoundLeft_ofBook = maskBoundLeft_ofBook;
                    this.maskBoundTop_ofBook = maskBoundTop_ofBook;
                    this.maskBoundWidth_ofBook = maskBoundWidth_ofBook;
                    this.maskBoundHeight_ofBook = maskBoundHeight_ofBook;
                    this.maskBoundRight_ofBook = maskBoundRight_ofBook;
                    this.maskBoundBottom_ofBook = maskBoundBottom_ofBook;
                }
            }
        }

        public String getMaskThumbUrl() {
            String url = HOST + MASK_THUM;

            if (!URLUtil.isValidUrl(url))
                url = "https://" + url;
            return url;
        }

        /**
         * Builds the same URL that getMaskBitmap loads.
         */
        public String getMaskUrl() {
            String url = HOST + MASK;

            if (!URLUtil.isValidUrl(url))
                url = "https://" + url;
            return url;
        }

        /**
         * Pipeline: build the MASK URL, load it blocking, reorient it, crop it to the bound, scale
         * it to the input's size, then apply it through getAlphaImage. The crop uses
         * Bitmap.createBitmap, which throws IllegalArgumentException when the rectangle falls
         * outside the oriented mask or has zero width or height.
         */
        public Bitmap getMaskBitmap(Activity activity, Bitmap bitmap, BOUND_Oriented boundOriented, int orientationFlag) throws ExecutionException, InterruptedException {
            // 마스킹
            String maskUrl = HOST + MASK;

            if (!URLUtil.isValidUrl(maskUrl))
                maskUrl = "https://" + maskUrl;

            // Null input returns null before the mask is fetched.
            if (bitmap == null) return null;

            int front_width = bitmap.getWidth();
            int front_height = bitmap.getHeight();

            Bitmap front_bmp_mask_resize;
            // JustMaskBitmap From Url
            Bitmap just_mask_bmp = Glide.with(activity)
                    .asBitmap()
                    .load(maskUrl)
                    .submit().get();
            if (just_mask_bmp == null)
                return null;

            just_mask_bmp = BitmapUtils.getOrientedBitmap(just_mask_bmp, orientationFlag);
            if (just_mask_bmp == null)
                return null;

            // 사이즈에 맞춰서 자른다
            Bitmap just_mask_bmp_cropped = Bitmap.createBitmap(just_mask_bmp, (int) boundOriented.boundLeft, (int) boundOriented.boundTop, (int) boundOriented.boundWidth, (int) boundOriented.boundHeight);
            if (just_mask_bmp_cropped == null)
                return null;

            // Nearest-neighbour scaling to the input's exact size aligns each mask pixel with an
            // input pixel.
            Bitmap just_pure_mask_bmp_resize = Bitmap.createScaledBitmap(just_mask_bmp_cropped, front_width, front_height, false);
            if (just_pure_mask_bmp_resize == null)
                return null;
            front_bmp_mask_resize = just_pure_mask_bmp_resize;

            bitmap = BitmapUtils.getAlphaImage(bitmap, front_bmp_mask_resize);
            return bitmap;
        }
    }
}
