/*
 * Draws a crop overlay on top of the image. A half-opaque black layer covers the whole view in
 * crop mode, or only the image rect otherwise, and the restricted rect is then cut out of it with
 * a CLEAR paint. Solid white bands and a stroked outline are drawn over that. setAttr stores the
 * rectangles and precomputes the bands, and onDraw paints them in a fixed order. Until setAttr has
 * set a restricted rect, onDraw draws only the image.
 */
package com.fenrorex._6_collage._1crop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.fenrorex.R;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

public class CollageCustomCropImageView extends AppCompatImageView {
    private String TAG = CollageCustomCropImageView.class.getSimpleName();

    /* Restricted area settings. */
    private final Paint backgroundPaint = new Paint();
    /**
     * 255 * 0.5 = 127.5, which Math.round turns into 128, so the dim layer is about half opaque.
     */
    private int backgroundAlpha = (int) Math.round(255 * 0.5);

    /* Settings for clearing the restricted area out of the dimmed background. */
    private final Paint clearPaint = new Paint();
    /**
     * CLEAR sets every pixel it covers to transparent, which is how the restricted rect is punched
     * out of the dim layer.
     */
    private PorterDuffXfermode mPorterDuffXferMode;
    /**
     * The inner edge of every band rectangle built in setAttr.
     */
    private RectF mRestrictRect; // 크롭 영역
    private RectF mBorderViewRectF;
    private RectF mImageViewRectF;
    /**
     * A copy of the border rect, inset by half the stroke width so the centered stroke stays
     * inside the original rect.
     */
    private RectF newBorderViewRectF;

    private Paint borderPaintWhite = new Paint();
    private Paint redPaint = new Paint();
    private boolean mIsCrop;

    /**
     * Bands between the view edges and the restricted rect, drawn when the outline is not.
     */
    private RectF mImageOutSideLeft;
    private RectF mImageOutSideTop;
    private RectF mImageOutSideRight;
    private RectF mImageOutSideBottom;

    /**
     * Bands between the border rect and the restricted rect.
     */
    private RectF mBorderRectLeft;
    private RectF mBorderRectTop;
    private RectF mBorderRectRight;
    private RectF mBorderRectBottom;

    /**
     * Stroke width in pixels: set from 1dp here and overwritten in setAttr.
     */
    private int RED_PAINT_BORDER; // 빨간 테두리 두께

    public CollageCustomCropImageView(Context context) {
        super(context);
        init();
    }

    public CollageCustomCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CollageCustomCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        /* 검정색 배경 */
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), android.R.color.black));
        backgroundPaint.setAlpha(backgroundAlpha);

        /* 선 테두리 색상 */
        borderPaintWhite.setColor(ContextCompat.getColor(getContext(), R.color.white));

        /* 테두리 선 */
        redPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        redPaint.setStyle(Paint.Style.STROKE);
        RED_PAINT_BORDER = AndroidUtils.dpToPx(getContext(), 1.0F);
        redPaint.setStrokeWidth(RED_PAINT_BORDER);

        mPorterDuffXferMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        // CLEAR 모드는 소프트웨어 레이어에서만 투명하게 그려진다
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(mPorterDuffXferMode);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mRestrictRect == null)
            return;

        int width = this.getWidth();
        int height = this.getHeight();

        if (mIsCrop) {
            // In crop mode the whole view is dimmed; otherwise only the image rect.
            canvas.drawRect(0, 0, width, height, backgroundPaint);
        } else {
            canvas.drawRect(mImageViewRectF, backgroundPaint);
        }
        // This must follow the dim pass. It clears what is already drawn in this rect, leaving it
        // transparent in the view's software layer.
        canvas.drawRect(mRestrictRect, clearPaint);

        // The bands are drawn after the clear so they stay opaque.
        if (mBorderViewRectF != null) {
            canvas.drawRect(mBorderRectLeft, borderPaintWhite);
            canvas.drawRect(mBorderRectTop, borderPaintWhite);
            canvas.drawRect(mBorderRectRight, borderPaintWhite);
            canvas.drawRect(mBorderRectBottom, borderPaintWhite);
        }

        // The bands are drawn whenever the outline is not, including crop mode with no border
        // rect.
        if (mIsCrop && mBorderViewRectF != null) {
            canvas.drawRect(newBorderViewRectF, redPaint); // 플레이스 크기 테두리
        } else {
            canvas.drawRect(mImageOutSideLeft, borderPaintWhite);
            canvas.drawRect(mImageOutSideTop, borderPaintWhite);
            canvas.drawRect(mImageOutSideRight, borderPaintWhite);
            canvas.drawRect(mImageOutSideBottom, borderPaintWhite);
        }
    }

    /**
     * width and height give the extent that the outside bands reach.
     */
    public void setAttr(final Activity activity, RectF rect, RectF mBorderViewRectF, RectF mImageViewRectF, boolean mIsCrop, float width, float height) {
        // While the activity is gone or finishing, the previous rectangles and stroke width are
        // kept.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        RED_PAINT_BORDER = SizeUtilsNew.getW_Size(activity, 1.0F);
        redPaint.setStrokeWidth(RED_PAINT_BORDER);

        // Stored by reference, so later changes the caller makes to this rect appear on the next
        // draw.
        this.mRestrictRect = rect;

        this.mBorderViewRectF = mBorderViewRectF;
        newBorderViewRectF = new RectF(this.mBorderViewRectF);
        // With a 2px stroke and a border of left 10 and right 110, the inset edges are 11 and 109.
        // The stroke then spans 10–12 and 108–110.
        newBorderViewRectF.left = newBorderViewRectF.left + RED_PAINT_BORDER / 2.0F;
        newBorderViewRectF.right = newBorderViewRectF.right - RED_PAINT_BORDER / 2.0F;
        newBorderViewRectF.top = newBorderViewRectF.top + RED_PAINT_BORDER / 2.0F;
        newBorderViewRectF.bottom = newBorderViewRectF.bottom - RED_PAINT_BORDER / 2.0F;

        this.mImageViewRectF = mImageViewRectF;
        this.mIsCrop = mIsCrop;

        if (mImageViewRectF != null) {
            // Side bands span the full height and top and bottom bands the full width, so corners
            // overlap. With a 100x200 view and restrict 20,30,80,170, the left band is 0..20 by
            // 0..200 and the top band is 0..100 by 0..30.
            mImageOutSideLeft = new RectF(0, 0, mRestrictRect.left, height);
            mImageOutSideTop = new RectF(0, 0, width, mRestrictRect.top);
            mImageOutSideRight = new RectF(mRestrictRect.right, 0, width, height);
            mImageOutSideBottom = new RectF(0, mRestrictRect.bottom, width, height);
        }

        if (mBorderViewRectF != null) {
            // These bands follow the same pattern, clipped to the border rect instead of the view.
            mBorderRectLeft = new RectF(mBorderViewRectF.left, mBorderViewRectF.top, mRestrictRect.left, mBorderViewRectF.bottom);
            mBorderRectTop = new RectF(mBorderViewRectF.left, mBorderViewRectF.top, mBorderViewRectF.right, mRestrictRect.top);
            mBorderRectRight = new RectF(mRestrictRect.right, mBorderViewRectF.top, mBorderViewRectF.right, mBorderViewRectF.bottom);
            mBorderRectBottom = new RectF(mBorderViewRectF.left, mRestrictRect.bottom, mBorderViewRectF.right, mBorderViewRectF.bottom);
        }

    }
}
