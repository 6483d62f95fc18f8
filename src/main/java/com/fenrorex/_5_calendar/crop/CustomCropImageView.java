/*
 * Draws a dimmed overlay with a transparent cut-out over this image view's own content. setAttr
 * supplies the cut-out rect, an outer border rect, an image rect and a crop flag. Until a cut-out
 * rect has been supplied, onDraw draws only the image. After that, it dims either the whole view
 * (crop mode) or just the image rect, then erases the cut-out with a CLEAR xfermode on a software
 * layer. It can also outline the outer rect and, in crop mode, draw date text. setActivity sizes
 * the outline stroke.
 */
package com.fenrorex._5_calendar.crop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.fenrorex.R;
import com.fenrorex.utils.size.SizeUtilsNew;

public class CustomCropImageView extends AppCompatImageView {
    private String TAG = CustomCropImageView.class.getSimpleName();

    private Activity mActivity;


    public CustomCropImageView(Context context) {
        super(context);
        init();
    }

    public CustomCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the field initializers, so backgroundAlpha is already 127 here: 255 * 0.5 =
     * 127.5, truncated by the int cast. The dim paint is black at that alpha, and the outline
     * paint takes R.color.white as a stroke.
     */
    private void init(){
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), android.R.color.black));
        backgroundPaint.setAlpha(backgroundAlpha);
        redPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        redPaint.setStyle(Paint.Style.STROKE);



        mPorterDuffXferMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        // Software layer so the CLEAR xfermode cuts the crop area out of the dimmed background.
        {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            cropPaint.setXfermode(mPorterDuffXferMode);
        }
    }

    private RectF mClearPaintRectF;
    private RectF mBorderViewRectF;

    private RectF mBorderRectTop;
    private RectF mBorderRectLeft;
    private RectF mBorderRectRight;
    private RectF mBorderRectBottom;

    private RectF mImageViewRectF;

    private String mDateText;
    private float textDx;
    private float textDy;
    private int textSize;

    private boolean mIsCrop;

    /**
     * Stores the caller's RectF references, so later changes to those objects show up on the next
     * draw. It does not invalidate, so the caller must trigger a redraw. When borderViewRectF is
     * non-null, clearPaintRectF must also be non-null.
     */
    public void setAttr(RectF clearPaintRectF, RectF borderViewRectF, RectF imageViewRectF, boolean isCrop) {
        mClearPaintRectF = clearPaintRectF;
        mBorderViewRectF = borderViewRectF;
        mImageViewRectF = imageViewRectF;

        mIsCrop = isCrop;

        // The four strips frame the cut-out inside the outer rect. For outer (0,0,100,200) and
        // cut-out (10,20,90,180): left = (0,0,10,200), top = (0,0,100,20), right = (90,0,100,200),
        // bottom = (0,180,100,200). The strips overlap at the corners.
        if (borderViewRectF != null) {
            mBorderRectLeft = new RectF(
                    mBorderViewRectF.left,
                    mBorderViewRectF.top,
                    mClearPaintRectF.left,
                    mBorderViewRectF.bottom
            );
            mBorderRectTop = new RectF(
                    mBorderViewRectF.left,
                    mBorderViewRectF.top,
                    mBorderViewRectF.right,
                    mClearPaintRectF.top
            );
            mBorderRectRight = new RectF(
                    mClearPaintRectF.right,
                    mBorderViewRectF.top,
                    mBorderViewRectF.right,
                    mBorderViewRectF.bottom
            );
            mBorderRectBottom = new RectF(
                    mBorderViewRectF.left,
                    mClearPaintRectF.bottom,
                    mBorderViewRectF.right,
                    mBorderViewRectF.bottom
            );
        }

    }

    private PorterDuffXfermode mPorterDuffXferMode;
    private final Paint backgroundPaint = new Paint();
    /**
     * 127 of 255, roughly half-opaque black.
     */
    private int backgroundAlpha = (int) (255 * 0.5f);
    private final Paint cropPaint = new Paint();
    private Paint borderPaint = new Paint();
    private Paint redPaint = new Paint();
    private Paint mTextPaint = new Paint();

    /**
     * Public switch that gates the outline of the outer rect in onDraw.
     */
    public boolean isShowBorderRect = false;

    /**
     * When false, onDraw draws only the image, with no overlay, cut-out, outline or text.
     */
    boolean isDraw = true;

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the overlay lands on top of it.
        super.onDraw(canvas);

        if (mClearPaintRectF != null) {

            if (isDraw) {

                // Crop mode dims the full view bounds. Otherwise only mImageViewRectF is dimmed,
                // so that rect must be non-null in non-crop mode.
                if (mIsCrop) {
                    canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
                } else {
                    canvas.drawRect(mImageViewRectF, backgroundPaint);
                }
                // CLEAR sets every pixel in this rect to transparent on the view's layer. That
                // includes the image drawn by super.onDraw, so whatever lies behind the view shows
                // through. It must come after the dim fill, or the fill would cover the hole
                // again.
                canvas.drawRect(mClearPaintRectF, cropPaint);


                if (mBorderViewRectF != null && isShowBorderRect) {

                    /*전체 영역 USAGE*/
                    canvas.drawRect(mBorderViewRectF, redPaint);

                }

                if (mIsCrop) {
                    // Text is drawn only when it is non-null and non-empty, at baseline position
                    // (textDx, textDy).
                    if (!TextUtils.isEmpty(mDateText)) {
                        canvas.drawText(mDateText, textDx, textDy, mTextPaint);
                    }
                }
            }
        }

    }

    public void setIsDraw(boolean isDraw) {
        this.isDraw = isDraw;
    }

    /**
     * The outline width is scaled through SizeUtilsNew against the activity. Before this is called
     * the stroke width stays 0, which Paint draws as a one-pixel hairline.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
        redPaint.setStrokeWidth(SizeUtilsNew.getW_Size(mActivity, 1.0f));
    }
}
