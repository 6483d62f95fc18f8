/*
 * Draws a mask over a photo to mark the area that will be kept. It lays down a half-transparent
 * black layer, a transparent window over mRestrictRect, and white bands filling the gap between
 * that window and the crop border. It then adds either a red outline of the border or a date
 * stamp. setAttr supplies the rectangles and the mode, and setIsDraw(true) must also be called, or
 * onDraw draws only the image. setDrawInfoDate works only after setAttr has set crop mode; it
 * sizes the date text against the paper, renders it once into an outlined bitmap, and records
 * where onDraw places it.
 */
package com.fenrorex._1_cart.crop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.fenrorex.R;
import com.fenrorex.network.request.RequestPhotoPriceMap;
import com.fenrorex.utils.bitmap.BitmapUtils;
import com.fenrorex.utils.size.SizeUtilsNew;

/**
 * 목적:
 * 1. 잘라야되는 영역 표시
 */
public class PhotoCustomCropImageView extends AppCompatImageView {
    private String TAG = "PhotoCustomCropImageView";
    /**
     * Area left uncovered; it is cleared out of the dim layer in onDraw.
     */
    private RectF mRestrictRect;
    /**
     * Outer border rectangle; the four band rectangles span the gap between it and mRestrictRect.
     */
    private RectF mBorderViewRectF;
    private final Paint backgroundPaint = new Paint(); //색상
    private int backgroundAlpha = 127; //투명도 0-255 (255 불투명 0 완전 투명)
    private boolean mIsCrop;
    private boolean isDraw;

    private final Paint clearPaint = new Paint();

    private Paint borderPaint = new Paint();
    private Paint redPaint = new Paint();
    private RectF mBorderRectLeft;
    private RectF mBorderRectTop;
    private RectF mBorderRectRight;
    private RectF mBorderRectBottom;

    private PorterDuffXfermode mPorterDuffXferMode;
    private RectF mImageViewRectF;

    private Paint textPaint;
    private String mDateText;
    /**
     * Prepared date-stamp bitmap, null when the date text is empty.
     */
    private Bitmap tBitmap;
    private float textDy;
    private float textDx;
    private float assumeTextSizeViewW;
    private float assumeTextSizeViewH;
    /**
     * Where tBitmap is drawn in view coordinates; its top-left corner is textDx, textDy.
     */
    private RectF textRect;
    private int textSize;
    private Paint textStrokePaint;

    public PhotoCustomCropImageView(Context context) {
        super(context);
        init();
    }

    public PhotoCustomCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoCustomCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        textPaint = new Paint();
        textPaint.setFilterBitmap(true);
        textPaint.setAntiAlias(true);

        backgroundPaint.setColor(ContextCompat.getColor(getContext(), android.R.color.black));
        backgroundPaint.setAlpha(backgroundAlpha);

        borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        redPaint.setColor(ContextCompat.getColor(getContext(), R.color.darkred));
        redPaint.setStyle(Paint.Style.STROKE);

        mPorterDuffXferMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        // A software layer makes the CLEAR paint erase pixels in this view's own layer.
        // mRestrictRect therefore becomes transparent, including whatever super.onDraw drew there.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(mPorterDuffXferMode);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mRestrictRect == null || !isDraw) return;

        // Crop mode dims the whole view; otherwise only the image area mImageViewRectF is dimmed.
        if (mIsCrop){
            canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        }else{
            canvas.drawRect(mImageViewRectF, backgroundPaint);
        }

        canvas.drawRect(mRestrictRect, clearPaint);
        if(mBorderViewRectF != null) {
            canvas.drawRect(mBorderRectLeft, borderPaint);
            canvas.drawRect(mBorderRectTop, borderPaint);
            canvas.drawRect(mBorderRectRight, borderPaint);
            canvas.drawRect(mBorderRectBottom, borderPaint);
        }

        // The date stamp appears only in crop mode, and only after setDrawInfoDate has built both
        // the bitmap and its rectangle.
        if(mIsCrop && !TextUtils.isEmpty(mDateText)&& textRect != null && tBitmap != null){
            BitmapUtils.drawBitmap(canvas, tBitmap, textRect, textPaint);
        }

        if (!mIsCrop) {
            canvas.drawRect(mBorderViewRectF, redPaint);
        }
    }

    public void setAttr(Activity activity, RectF imageBounds, RectF cropBounds, RectF mImageViewRectF, boolean isCrop) {
        if (activity == null || activity.isFinishing()) return;



        redPaint.setStrokeWidth(SizeUtilsNew.getW_Size(activity, 1f));

        mRestrictRect = imageBounds;
        mBorderViewRectF = cropBounds;
        this.mImageViewRectF = mImageViewRectF;

        mIsCrop = isCrop;

        // The bands overlap at the corners. For example, border (0,0,100,100) and window
        // (10,20,90,80) give left (0,0,10,100), top (0,0,100,20), right (90,0,100,100) and bottom
        // (0,80,100,100).
        if(mBorderViewRectF != null) {
            mBorderRectLeft = new RectF(mBorderViewRectF.left, mBorderViewRectF.top, mRestrictRect.left, mBorderViewRectF.bottom);
            mBorderRectTop = new RectF(mBorderViewRectF.left, mBorderViewRectF.top, mBorderViewRectF.right, mRestrictRect.top);
            mBorderRectRight = new RectF(mRestrictRect.right, mBorderViewRectF.top, mBorderViewRectF.right, mBorderViewRectF.bottom);
            mBorderRectBottom = new RectF(mBorderViewRectF.left, mRestrictRect.bottom, mBorderViewRectF.right, mBorderViewRectF.bottom);
        }

    }

    public void setDrawInfoDate(PhotoCustomFrameLayout photoCustomFrameLayout, RectF deviceBounds, RectF mTargetCurrentRect, String mDateText, boolean isPrint, String orderSize) {
        if(!mIsCrop || orderSize == null) return;

        if(TextUtils.isEmpty(mDateText)) {
            tBitmap = null;
            return;
        }
        float originShortSideF = Math.min(photoCustomFrameLayout.mPaperWidth, photoCustomFrameLayout.mPaperHeight);
        float aReviewShortSideF = Math.min(mTargetCurrentRect.width(), mTargetCurrentRect.height());
        // Ratio of on-screen size to paper size, taken from the shorter sides; a 400 px short side
        // against a paper short side of 1000 gives 0.4.
        float scalePrintScreen = aReviewShortSideF / originShortSideF;
        String TEXT_PAPERSIZE4X4 = "4X4";

        // The target text width starts from the 4X4 paper width whatever the order size; PL3 and
        // WALLET replace it with fixed widths.
        float orderPhotoPrintSizeW = RequestPhotoPriceMap.getOrderSizePaperDataMap().get(TEXT_PAPERSIZE4X4).PAPER_SIZE.x;

        float forTextSizeW = orderPhotoPrintSizeW * 0.17f;

        if(orderSize.equals("PL3")) {
            forTextSizeW = 162;
        }
        else  if(orderSize.equals("WALLET")) {
            forTextSizeW = 175;
        }

        float increaseSizeW = forTextSizeW * scalePrintScreen ;

        float forTextSizeH = 5 * scalePrintScreen;

        float strokeWidth = forTextSizeH;
        // The search starts from a text size of one fifth of the scaled target width.
        float forTextSize = increaseSizeW * 0.2f;

        float inputBaseTextW = forTextSize;
        Rect textBounds;
        int isWeightNoScaling = 0;
        assumeTextSizeViewW = 0;
        assumeTextSizeViewH = 0;
        this.mDateText = mDateText;

        Paint measurePaint = new Paint();
        textBounds = new Rect();
        Typeface tf = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        // Adjust the text size in 0.1 steps until the text width reaches the target width
        while (true) {

            measurePaint.setTextSize(inputBaseTextW);
            measurePaint.getTextBounds(mDateText, 0, mDateText.length(), textBounds);
            measurePaint.setTypeface(tf);

            assumeTextSizeViewW = textBounds.width();
            assumeTextSizeViewH = textBounds.height();

            // Text measuring zero in either direction ends the method without building a bitmap,
            // so tBitmap and textRect keep their earlier values.
            if (assumeTextSizeViewW == 0 || assumeTextSizeViewH == 0) return;

            // isWeightNoScaling records the direction taken: 0 none yet, 1 growing, 2 shrinking.
            // The size moves 0.1 at a time in one direction and stops once the width reaches or
            // crosses the target. For example, a width of 80 against a target of 100 keeps growing
            // until the first size whose width is at least 100.
            if (assumeTextSizeViewW < increaseSizeW) {
                if (isWeightNoScaling == 0 || isWeightNoScaling == 1) {
                    inputBaseTextW += 0.1f;
                    isWeightNoScaling = 1;
                } else {
                    break;
                }
            } else if (assumeTextSizeViewW > increaseSizeW) {
                if (isWeightNoScaling == 0 || isWeightNoScaling == 2) {
                    inputBaseTextW -= 0.1f;
                    isWeightNoScaling = 2;
                } else {
                    break;
                }
            } else {
                break;
            }
        }

        // The final size is truncated to whole pixels, so the drawn text can come out slightly
        // narrower than the target.
        textSize = (int) inputBaseTextW;

        TextView forMeasureTextView = new TextView(getContext());
        forMeasureTextView.setTextColor(Color.WHITE);
        forMeasureTextView.setTypeface(null, tf.getStyle());
        forMeasureTextView.setText(mDateText);
        forMeasureTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);


        // Measure specs of 0 mean UNSPECIFIED, so the TextView reports its natural size, which
        // replaces the glyph bounds when non-zero.
        forMeasureTextView.measure(0, 0);
        int measureTextViewW = forMeasureTextView.getMeasuredWidth();
        int measureTextViewH = forMeasureTextView.getMeasuredHeight();

        if (measureTextViewW != 0) {
            assumeTextSizeViewW = measureTextViewW;
        }
        if (measureTextViewH != 0) {
            assumeTextSizeViewH = measureTextViewH;
        }

        // The box is first aligned to the bottom-right of the print bounds or the on-screen
        // target, then pulled left and up by a share of its own size.
        if(isPrint) {
            textDx = deviceBounds.right - assumeTextSizeViewW;
            textDy = deviceBounds.bottom - assumeTextSizeViewH;
        }else {
            textDx = mTargetCurrentRect.right - assumeTextSizeViewW;
            textDy = mTargetCurrentRect.bottom - assumeTextSizeViewH;
        }
        float diffX = assumeTextSizeViewW * 0.53f;
        float diffY = assumeTextSizeViewH * 0.96f;

        if(orderSize.equals("PL3")) {
            diffX = assumeTextSizeViewW * 0.37f;
            diffY = assumeTextSizeViewH * 0.5f;
        }
        else if(orderSize.equals("WALLET")) {
            diffX = assumeTextSizeViewW * 0.384f;
            diffY = assumeTextSizeViewH * 0.66f;
        }

        // For example, right 500, bottom 400 and a 100x40 box with the default shares give textDx
        // = 500 - 100 - 53 = 347 and textDy = 400 - 40 - 38.4 = 321.6.
        textDx = textDx - diffX;
        textDy = textDy - diffY;

        textRect = new RectF(textDx, textDy, textDx + assumeTextSizeViewW, textDy + assumeTextSizeViewH);

        forMeasureTextView.layout(0, 0, (int) assumeTextSizeViewW, (int) assumeTextSizeViewH);
        // The bitmap is exactly the box size, so tBitmap fills textRect one to one when drawn.
        tBitmap = Bitmap.createBitmap((int) assumeTextSizeViewW, (int) assumeTextSizeViewH, Bitmap.Config.ARGB_8888);
        Canvas textCanvas = new Canvas(tBitmap);

        textStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textStrokePaint.setTextSize(textSize);
        textStrokePaint.setTypeface(tf);

        Paint.FontMetrics fontMetrics = textStrokePaint.getFontMetrics();
        textStrokePaint.setStyle(Paint.Style.STROKE);
        textStrokePaint.setARGB(255, 0, 0, 0);
        textStrokePaint.setStrokeWidth(strokeWidth);
        textStrokePaint.getTextBounds(mDateText, 0, mDateText.length(), textBounds);
        // Offsetting by -textBounds.left and -fontMetrics.top puts the glyph's left edge and the
        // font's top at the bitmap origin.
        textCanvas.drawText(mDateText, -textBounds.left, -fontMetrics.top, textStrokePaint); //draw text

        // The white fill is drawn over the black stroke of the same text, leaving a black rim of
        // half the stroke width around white letters.
        textStrokePaint.setStyle(Paint.Style.FILL);
        textStrokePaint.setStrokeWidth(0);
        textStrokePaint.setARGB(255, 255, 255, 255);
        textCanvas.drawText(mDateText, -textBounds.left, -fontMetrics.top, textStrokePaint); //draw text

        // invalidate makes onDraw pick up the new bitmap and rectangle.
        invalidate();
    }

    /**
     * While this is false, onDraw skips all overlay drawing.
     */
    public void setIsDraw(boolean isDraw) {
        this.isDraw = isDraw;
    }
}
