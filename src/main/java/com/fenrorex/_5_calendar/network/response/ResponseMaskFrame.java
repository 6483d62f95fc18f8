package com.fenrorex._5_calendar.network.response;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.bumptech.glide.Glide;
import com.google.gson.annotations.SerializedName;
import com.fenrorex.utils.bitmap.BitmapUtils;

import java.util.concurrent.ExecutionException;

public class ResponseMaskFrame {

    public static final String TAG = ResponseMaskFrame.class.getSimpleName();

    public String rtncode;
    public String msg;
    /**
     * Entries as sent by the server. getMask iterates this array directly, so it must be non-null
     * when getMask is called.
     */
    public Result[] result;

    /**
     * Linear search that returns the first entry whose MASK_ID parses to maskId, or null when none
     * matches. Integer.parseInt throws NumberFormatException on a null, empty or non-numeric
     * MASK_ID met before the match. getMASK_ID, by contrast, maps those to 0.
     */
    public Result getMask(int maskId) {
        for (Result res : result) {
            if (Integer.parseInt(res.MASK_ID) == maskId)
                return res;
        }
        return null;
    }

    public class Result {
        /**
         * Empty or null MASK_ID gives 0 instead of an exception; any other non-numeric text still
         * makes parseInt throw.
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
        public String FRAME_MASK;
        public String MASK;
        public String MASK_THUM;
        public String CATE_ID;
        public String WIDTH;
        public String HEIGHT;
        /**
         * Bound of the usable area inside the frame, as decimal strings in frame pixels;
         * getBoundRectOriented needs all four values to parse as floats.
         */
        public BOUND_RECT BOUND_RECT;

        public class BOUND_RECT {
            @SerializedName("X")
            public String X;
            @SerializedName("Y")
            public String Y;
            @SerializedName("WIDTH")
            public String WIDTH;    // width
            @SerializedName("HEIGHT")
            public String HEIGHT;   // height

            /**
             * Joins the raw strings with commas without parsing, so a missing value shows up as
             * the text null.
             */
            public String getBoundRectStr() {
                // 마스킹 rect
                return X + "," + Y + "," +  WIDTH + "," + HEIGHT;
            }
        }

        /**
         * Returns the bound as margins plus size after reorientation. Example with WIDTH 1000,
         * HEIGHT 800 and bound X 100, Y 50, WIDTH 700, HEIGHT 600: right = 1000-800 = 200 and
         * bottom = 800-650 = 150. Flag 0 keeps left 100, top 50, 700x600, right 200, bottom 150.
         * Flag 2 gives left 50, top 200, 600x700, right 150, bottom 100. Those sum to 800 across
         * and 1000 down, matching getWidth and getHeight for that flag.
         */
        public BOUND_Oriented getBoundRectOriented(int orientationFlag) {
            float boundLeft = Float.parseFloat(BOUND_RECT.X);
            float boundTop = Float.parseFloat(BOUND_RECT.Y);
            float boundWidth = Float.parseFloat(BOUND_RECT.WIDTH);
            float boundHeight = Float.parseFloat(BOUND_RECT.HEIGHT);

            float frameWidth = Float.parseFloat(WIDTH);
            float frameHeight = Float.parseFloat(HEIGHT);

            // Right and bottom are distances from the bound's far edge to the frame's edge.
            // Storing all four margins lets each orientation case simply move them between sides.
            float boundRight = frameWidth - (boundLeft + boundWidth);
            float boundBottom = frameHeight - (boundTop + boundHeight);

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
         * Margins and size of the oriented bound. After getBoundRectOriented, left + width + right
         * equals the oriented frame width, and top + height + bottom equals its height.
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
             * Scales the margins so that the bound exactly fills drawRectBook. Example with
             * margins 100/50/200/150 around a 700x600 bound and a 350x300 rect: both scales are
             * 0.5. The margins become 50, 25, 100 and 75, and the full frame size becomes
             * 50+350+100 = 500 by 25+300+75 = 400. A zero bound width or height makes the float
             * scale infinite or NaN.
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

            /**
             * maskWidth_ofBook and maskHeight_ofBook are the size the whole frame takes when its
             * bound fills the book rect. The other six fields are that rect's scaled margins and
             * size.
             */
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

        public String getMaskFrameThumbUrl() {
            String url = HOST + FRAME_THUM;

            if (!URLUtil.isValidUrl(url))
                url = "https://" + url;
            return url;
        }

        public String getMaskFrameUrl() {
            String url = HOST + FRAME;

            if (!URLUtil.isValidUrl(url))
                url = "https://" + url;
            return url;
        }

        /**
         * Blocks the calling thread until Glide delivers the full frame image. A failed load
         * surfaces as ExecutionException. The image is then reoriented with the same flag used for
         * the bounds, so the two agree.
         */
        public Bitmap getUrlBitmapSync(Activity activity, int orientationFlag) throws ExecutionException, InterruptedException {
            Bitmap frameBitmap = Glide.with(activity)
                    .asBitmap()
                    .load(getMaskFrameUrl())
                    .submit().get();

            return BitmapUtils.getOrientedBitmap(frameBitmap, orientationFlag);
        }

        /**
         * Loads the FRAME_MASK image and reorients it with orientationFlag. It crops the mask to
         * the oriented bound, stretches the crop to the input bitmap's size, and hands both to
         * BitmapUtils.getAlphaImage. Any null step returns null, and the Glide load blocks until
         * it finishes.
         */
        public Bitmap getMaskBitmap(Activity activity, Bitmap bitmap, BOUND_Oriented boundOriented, int orientationFlag) throws ExecutionException, InterruptedException {
            Log.d(TAG, "테스트 로그\tgetMaskBitmap start");

            // 마스킹
            String maskUrl = HOST + FRAME_MASK;

            if (!URLUtil.isValidUrl(maskUrl))
                maskUrl = "https://" + maskUrl;

            // A null input returns before any network load is started.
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
            Bitmap just_mask_bmp_cropped = BitmapUtils.createBitmap(just_mask_bmp, (int) boundOriented.boundLeft, (int) boundOriented.boundTop, (int) boundOriented.boundWidth, (int) boundOriented.boundHeight);
            if (just_mask_bmp_cropped == null)
                return null;

            // Scaling to the input bitmap's exact size lines the mask up pixel for pixel. The
            // false filter flag means no bilinear smoothing.
            Bitmap just_pure_mask_bmp_resize = BitmapUtils.createScaledBitmap(just_mask_bmp_cropped, front_width, front_height, false);
            if (just_pure_mask_bmp_resize == null)
                return null;
            front_bmp_mask_resize = just_pure_mask_bmp_resize;

            bitmap = BitmapUtils.getAlphaImage(bitmap, front_bmp_mask_resize);
            Log.d(TAG, "테스트 로그\tgetMaskBitmap end");
            return bitmap;
        }

        /**
         * Returns HEIGHT for flags 2, 3, 6 and 7 because those turn the frame sideways. For
         * example, WIDTH 1000 and HEIGHT 800 with flag 2 gives 800, and getHeight gives 1000.
         */
        public float getWidth(int orientationFlag) {
            float frameWidth = Float.parseFloat(WIDTH);
            float frameHeight = Float.parseFloat(HEIGHT);

            // rotate 270, transverse, transpose, rotate 90
            if (orientationFlag == 3 ||
                    orientationFlag == 7 ||
                    orientationFlag == 6 ||
                    orientationFlag == 2) {
                frameWidth = frameHeight;
            }
            return frameWidth;
        }

        public float getHeight(int orientationFlag) {
            float frameWidth = Float.parseFloat(WIDTH);
            float frameHeight = Float.parseFloat(HEIGHT);

            // rotate 270, transverse, transpose, rotate 90
            if (orientationFlag == 3 ||
                    orientationFlag == 7 ||
                    orientationFlag == 6 ||
                    orientationFlag == 2) {
                frameHeight = frameWidth;
            }
            return frameHeight;
        }
    }
}
