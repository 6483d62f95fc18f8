/*
 * Bitmap helpers that build derived images and draw them onto a Canvas: a drop-shadow frame,
 * clipped or size-checked bitmaps, outlined text fitted to a target width, masks that take alpha
 * from a red channel, and orientation transforms. The size-checking createBitmap overloads return
 * null instead of asking Bitmap for a non-positive size, and the mask methods pass that null on to
 * their callers. Every drawBitmap overload places the bitmap with a Matrix, so the scaling and the
 * position are set in one transform.
 */
package com.fenrorex.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.fenrorex.R;
import com.fenrorex.utils.openCV.OpenCVUtils;

public class BitmapUtils {

    /**
     * The result is 2*space wider and taller than the source. A white rectangle with a shadow
     * layer (blur radius, dx and dy all space/2, in the shadow colour resource) is drawn first,
     * and the source is drawn at (0, space) on top of it. For example, space 20 on a 100x80 source
     * gives a 140x120 bitmap with a 10px shadow offset.
     */
    public static Bitmap addShadowBottomRight(Context context, Bitmap srcBitmap, int space) {
        int spaceHalf = space/2;

        int srcBitmapWidth = srcBitmap.getWidth();
        int srcBitmapHeight = srcBitmap.getHeight();

        Paint paint = new Paint();
        paint.setShadowLayer(spaceHalf,spaceHalf,spaceHalf, context.getResources().getColor(R.color.shadow)); // radius, dx, dy
        paint.setColor(Color.WHITE);

        Bitmap tempBitmap = Bitmap.createBitmap(srcBitmapWidth + space*2, srcBitmapHeight + space*2, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(tempBitmap);
        c.drawRect(space,space,srcBitmapWidth, srcBitmapHeight+space, paint); // 비트맵만큼 캔버스 그림자 그리기
        drawBitmap(c, srcBitmap, 0, space, null);
        return tempBitmap;
    }

    public static Bitmap bitmap_resize(Bitmap bitmap, int screenW, int screenH) {
        // Hands the work to OpenCVUtils.downscaleBitmap with the same arguments and returns its
        // result unchanged.
        return OpenCVUtils.downscaleBitmap(bitmap, screenW, screenH);
    }

    /**
     * 중복되는 부분이 있다면, 비트맵 내 부분만 사용해 생성한다.
     */
    public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height) {
        if (x < 0) x = 0;
        if (y < 0) y = 0;
        // Only the right and bottom overflow are trimmed. For example, a 100px-wide source with
        // x=80 and width=50 gives width 20. A negative x is moved to 0 without changing width.
        if (x + width > source.getWidth()) width = source.getWidth() - x;
        if (y + height > source.getHeight()) height = source.getHeight() - y;
        return Bitmap.createBitmap(source, x, y, width, height);
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        // Returns null instead of a bitmap when either side is zero or negative, so callers must
        // check the result for null.
        if (width <= 0 || height <= 0)
            return null;
        return Bitmap.createBitmap(width, height, config);
    }

    /**
     * 넓이 높이를 비교하여 Bitmap생성시 넓이가 0이되어 문제가 생긴다. 이를 방지하기 위한 함수
     */
    public static Bitmap createBitmap(int width, int height) {
        // A zero side is raised to 1 so that Bitmap.createBitmap gets a positive size. For
        // example, (0, 40) becomes a 1x40 ARGB_8888 bitmap.
        if (height == 0) height = 1;
        if (width == 0) width = 1;
        return Bitmap.createBitmap(Math.round(width), Math.round(height), Bitmap.Config.ARGB_8888);
    }

    /**
     * 외곽선이 있는 비트맵 생성
     *
     * @param fontSize     시작 폰트 크기 (stretchWidth에 맞춰 조절됨)
     * @param stretchWidth 맞출 문구 넓이
     * @return 문구 크기가 0이면 null
     */
    public static Bitmap textOutLine(Context context, String oriText, float fontSize, float stretchWidth) {
        // 마지막으로 비어있지 않은 줄을 사용함.
        String[] strings = oriText.split("\n");

        // Only the last non-empty line of oriText is measured and drawn. If every line is empty,
        // text stays "" and the bounds check below returns null.
        String text = "";
        int lineCount = strings.length;
        for (String string : strings) {
            if (string.length() > 0)
                text = string;
        }

        float size = fontSize;
        int w = 0;
        int h = 0;
        //적용할 폰트의 스타일 지정 (크기, 굵기)
        Paint mPaint = new Paint();
        Rect bounds = new Rect();
        Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);

        // State records which way the size is moving. Once the text has started growing (1) it
        // can't switch to shrinking (2), and the reverse is also true. The loop therefore ends the
        // first time the width reaches or passes stretchWidth from either side, and the size can't
        // swing back and forth.
        int state = 0; // 0 : 초기, 1 : 커져야됨.  2: 길이 넘음

        boolean isFont = false;
        while (!isFont) {

            mPaint.setTextSize(size);
            mPaint.getTextBounds(text, 0, text.length(), bounds);
            mPaint.setTypeface(font);
            w = bounds.width();
            h = bounds.height();
            if (w == 0 || h == 0)
                return null;

            if (w < stretchWidth && (state == 0 || state == 1)) // 커져야될경우
            {
                // The size changes in 0.1 steps. For example, with fontSize 20 and a measured
                // width of 80 against stretchWidth 100, the size keeps growing until the bounds
                // width is at least 100, so the result can end up one step wider than the target.
                size += 0.1F;
                state = 1;
            } else if (w > stretchWidth && (state == 0 || state == 2)) {
                size -= 0.1F;
                state = 2;
            } else {
                isFont = true;
            }

        }
        // The fitted size is truncated to whole pixels. The outline stroke width is 10% of that
        // size, so 37.6 becomes 37px with a 3.7px stroke.
        int fontSizePx = (int) size;
        float radius = fontSizePx * 0.1F;
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(null, font.getStyle());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizePx);

        // The TextView is only measured and laid out to get a bitmap size. If measuring gives 0,
        // the glyph bounds from the fitting loop are used instead.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int textViewWidth = textView.getMeasuredWidth() == 0 ? w : textView.getMeasuredWidth();
        int textViewHeight = textView.getMeasuredHeight() == 0 ? h : textView.getMeasuredHeight();

        textView.layout(0, 0, textViewWidth, textViewHeight);

        // 외곽선이 들어간 TextBitmap생성
        Bitmap textBmp = Bitmap.createBitmap(textViewWidth, textViewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textBmp);

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setTextSize(fontSizePx);
        textPaint.setTypeface(font);
        Paint.FontMetrics fm = textPaint.getFontMetrics();

        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setARGB(255, 0, 0, 0);
        textPaint.setStrokeWidth(radius);

        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // Drawing at -bounds.left moves the left edge of the glyph ink to x=0, and -fm.top moves
        // the baseline down so the font's top line sits at y=0. The black stroke pass is drawn
        // first, and the white fill below is drawn over it at the same origin, which leaves a
        // black outline around white text.
        canvas.drawText(text, -bounds.left, -fm.top, textPaint);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(0);
        textPaint.setARGB(255, 255, 255, 255);
        canvas.drawText(text, -bounds.left, -fm.top, textPaint);

        return textBmp;
    }

    /**
     * Returns a size with the parent's aspect ratio that keeps one side of w x h. For example,
     * 400x200 in a 100x100 parent has ratio 2 > 1, so the height is kept and the result is (200,
     * 200). 200x400 in a 100x200 parent has ratio 0.5, which is not > 0.5, so the width is kept
     * and the result is (200, round(200/0.5)=400).
     */
    public static Point resizeWHInsideParentWH(int w, int h, int parentWidth, int parentHeight) {
        float width = w;
        float height = h;
        float ratioByWH = width / height; // aspect ratio

        float parentRatioByWH = (float) parentWidth / (float) parentHeight;
        if (ratioByWH > parentRatioByWH) { // 가로로 긴거면 세로 기준으로 가로를 맞춤
            return new Point(Math.round(height * parentRatioByWH), h);
        }
        // 세로로 긴거면 가로 기준으로 세로를 맞춤
        return new Point(w, Math.round(width / parentRatioByWH));
    }

    public static Bitmap createScaledBitmap(Bitmap sourceBitmap, int docWidth, int docHeight, boolean filter) {
        // Like createBitmap(int, int, Config), a non-positive target size gives null instead of a
        // call to Bitmap.createScaledBitmap.
        if (docWidth <= 0 || docHeight <= 0)
            return null;
        return Bitmap.createScaledBitmap(sourceBitmap, docWidth, docHeight, filter);
    }

    // 비트맵 알파 입히기
    public static Bitmap changeTransParentShapeMask(Bitmap srcBitmap, float alpha) {
        int width = srcBitmap.getWidth() ;
        int height = srcBitmap.getHeight();

        if (width <= 0 || height <= 0)
            return null;

        int[] inPixels = new int[width * height]; // 배열에 저장
        srcBitmap.getPixels(inPixels, 0, width, 0, 0, width, height);

        for (int i = 0; i < width * height; i++) {
            // The red channel of each source pixel is read as the mask value. The output is white
            // with alpha (255 - red) * alpha. For example, red 55 with alpha 0.5 gives alpha 100,
            // and red 255 gives alpha 0.
            int a = Color.red(inPixels[i]);
            if (a != 0)
                inPixels[i] = Color.argb((int) ((255 - a) * alpha), 255, 255, 255);
            else
                inPixels[i] = Color.argb((int) (255 * alpha), 255, 255, 255);
        }
        Bitmap alphaBitmap = BitmapUtils.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (alphaBitmap == null)
            return null;

        alphaBitmap.setPixels(inPixels, 0, width, 0, 0, width, height);

        return alphaBitmap;
    }

    public static Bitmap getOrientedBitmap(Bitmap bitmap, int exifOrientation) {
        Matrix matrix = new Matrix();
        // Code 0 returns the same Bitmap instance. Every other code returns a new bitmap built
        // through the matrix, and a code outside 0 to 7 leaves the matrix as identity.
        if (exifOrientation == 0) {
            return bitmap;

        } else if (exifOrientation == 3) {
            matrix.postRotate(90);
        } else if (exifOrientation == 1) {
            matrix.postRotate(180);
        } else if (exifOrientation == 2) {
            matrix.postRotate(-90);
        } else if (exifOrientation == 4) {
            // setScale(-1, 1) mirrors horizontally first, and the postRotate that follows is
            // applied after the mirror, so codes 7, 5 and 6 are a mirror followed by a rotation.
            matrix.setScale(-1, 1);
        } else if (exifOrientation == 7) {
            matrix.setScale(-1, 1);
            matrix.postRotate(90);
        } else if (exifOrientation == 5) {
            matrix.setScale(-1, 1);
            matrix.postRotate(180);
        } else if (exifOrientation == 6) {
            matrix.setScale(-1, 1);
            matrix.postRotate(-90);
        }

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, false);
    }

    // 알파 처리 된 이미지 가져오고 색상 입히기
    public static Bitmap getAlphaImage(Bitmap colorBitmap, Bitmap alphaBitmap) {
        int width = alphaBitmap.getWidth();
        int height = alphaBitmap.getHeight();

        if (width <= 0 || height <= 0)
            return null;

        int[] alphaPixels = new int[width * height]; // 배열에 저장
        alphaBitmap.getPixels(alphaPixels, 0, width, 0, 0, width, height);

        int[] colorPixels = new int[width * height]; // 배열에 저장
        // colorBitmap is read with alphaBitmap's width and height, so it must be at least as large
        // as alphaBitmap, or getPixels throws.
        colorBitmap.getPixels(colorPixels, 0, width, 0, 0, width, height);

        for (int i = 0; i < width * height; i++) {
            // Each output pixel takes its alpha from the red channel of the mask and its RGB from
            // the colour bitmap at the same index.
            int a = Color.red(alphaPixels[i]);
            int r = Color.red(colorPixels[i]);
            int g = Color.green(colorPixels[i]);
            int b = Color.blue(colorPixels[i]);
            alphaPixels[i] = Color.argb(a, r, g, b);
        }
        Bitmap alphaBitmap2 = BitmapUtils.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (alphaBitmap2 == null)
            return null;

        alphaBitmap2.setPixels(alphaPixels, 0, width, 0, 0, width, height);

        return alphaBitmap2;
    }

    // matrix를 이용한 draw (자유스럽게..)
    public static void drawBitmap(Canvas c, Bitmap bit, float ex, float ey)
    {
        Matrix matrix = new Matrix();
        // Only a translation is applied, so the bitmap is drawn at its own size with its top-left
        // corner at (ex, ey).
        matrix.setTranslate(ex, ey);
        c.drawBitmap(bit, matrix, null);
    }

    // matrix를 이용한 draw (자유스럽게..)
    public static void drawBitmap(Canvas c, Bitmap bit, Rect dest, Paint paint)
    {
        Matrix matrix = new Matrix();
        matrix.setTranslate(dest.left, dest.top);
        // preScale is applied before the translation, so the bitmap is first scaled to fill dest
        // and then moved to its corner. For example, a 100x50 bitmap into Rect(10,20,210,120) is
        // scaled 2x2 and drawn at (10,20). The float cast keeps the ratio from being cut off by
        // integer division.
        matrix.preScale((float) dest.width() / bit.getWidth(), (float) dest.height() / bit.getHeight());
        c.drawBitmap(bit, matrix, paint);
    }

    // matrix를 이용한 draw (자유스럽게..)
    public static void drawBitmap(Canvas c, Bitmap bit, RectF dest, Paint paint)
    {
        Matrix matrix = new Matrix();
        matrix.setTranslate(dest.left, dest.top);
        // This is the same transform as the Rect overload, but RectF already gives float sizes, so
        // no cast is needed.
        matrix.preScale(dest.width() / bit.getWidth(), dest.height() / bit.getHeight());
        c.drawBitmap(bit, matrix, paint);
    }

    public static void drawBitmap(Canvas c, Bitmap bit, RectF dest)
    {
        Matrix matrix = new Matrix();
        matrix.setTranslate(dest.left, dest.top);
        matrix.preScale(dest.width() / bit.getWidth(), dest.height() / bit.getHeight());
        // This works like the RectF overload with a Paint, but draws with a null Paint.
        c.drawBitmap(bit, matrix, null);
    }

    // matrix를 이용한 draw (자유스럽게..)
    public static void drawBitmap(Canvas c, Bitmap bit, float ex, float ey, Paint paint)
    {
        Matrix matrix = new Matrix();
        // Only a translation is applied, and the given paint is used for the draw.
        matrix.setTranslate(ex, ey);
        c.drawBitmap(bit, matrix, paint);
    }
}
