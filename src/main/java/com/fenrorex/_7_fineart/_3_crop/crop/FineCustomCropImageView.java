/*
 * Shows an image with a crop preview drawn over it: a half-transparent black layer, a transparent
 * hole for the crop rectangle, and white bands between the crop and an outer border rectangle.
 * setAttr must run before any overlay appears, because onDraw stops after the base image while the
 * crop rectangle is null. setAttr stores the rectangles, sizes a red stroke from the item's print
 * size and cut margin, and builds the band rectangles that onDraw then paints. The isCrop flag
 * decides whether the whole view or only the image area is dimmed, and whether the red frame or
 * the white outside bands are drawn.
 */
package com.fenrorex._7_fineart._3_crop.crop;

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
import com.fenrorex._7_fineart._3_crop.ActFineCropList;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.request.RequestFineArtOption;

public class FineCustomCropImageView extends androidx.appcompat.widget.AppCompatImageView {
    private String TAG = "FineCustomCropImageView";

    /**
     * 크롭될 영역
     */
    private RectF mCropViewRectF;

    /**
     * 테두리 보여질 영역
     */
    private RectF mBorderViewRectF;

    private final Paint backgroundPaint = new Paint();
    /**
     * 127 of a possible 255 leaves the black overlay about half transparent.
     */
    private int backgroundAlpha = 127;
    private Paint borderPaintWhite = new Paint();
    private final Paint clearPaint = new Paint();

    /**
     * 레드 보더 영역
     */
    private Paint redPaint = new Paint();
    private RectF newBorderViewRectF;

    /**
     * 페이퍼 영역
     */
    private RectF mImageViewRectF;

    private PorterDuffXfermode mPorterDuffXferMode;
    /**
     * Red stroke width in whole pixels, computed in setAttr from the crop width and cut
     * millimetres.
     */
    private int RED_PAINT_BORDER;

    private boolean mIsCrop;

    /**
     * Bands covering the image area outside the crop rectangle, drawn in white when no red frame
     * is drawn; only built when setAttr receives an image rectangle.
     */
    private RectF mImageOutSideLeft, mImageOutSideTop, mImageOutSideRight, mImageOutSideBottom;
    /**
     * Bands filling the gap between the border rectangle and the crop rectangle.
     */
    private RectF mBorderRectLeft, mBorderRectTop, mBorderRectRight, mBorderRectBottom;

    private String mDateText;
    private Paint mTextPaint = new Paint();
    private int textSize;
    private float textDx = 0, textDy = 0;

    public FineCustomCropImageView(Context context) {
        super(context);
        init();
    }

    public FineCustomCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FineCustomCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), android.R.color.black));
        backgroundPaint.setAlpha(backgroundAlpha);

        // 테두리 색상 설정
        borderPaintWhite.setColor(ContextCompat.getColor(getContext(), R.color.white));

        redPaint.setColor(ContextCompat.getColor(getContext(), R.color.fine_cutting_line));
        redPaint.setStyle(Paint.Style.STROKE);

        // mPorterDuffXferMode 는 해당 view 를 커스텀 할 때 겹치는 부분을 어떻게 처리할 것인지에 대한 설정
        // CLEAR 는 겹치는 부분을 삭제 처리
        mPorterDuffXferMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        // LayerType 을 SOFTWARE 로 설정
        // setXfermode 의 CLEAR 처리가 적용되도록 하드웨어 가속 대신 소프트웨어 레이어로 그린다.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        clearPaint.setXfermode(mPorterDuffXferMode);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Before setAttr runs there are no rectangles, so only the base image is drawn.
        if (mCropViewRectF == null) {
            return;
        }

        int width = this.getWidth();
        int height = this.getHeight();

        // In crop mode the whole view is dimmed; otherwise only the image rectangle is.
        if (mIsCrop) {
            canvas.drawRect(0, 0, width, height, backgroundPaint);
        } else {
            canvas.drawRect(mImageViewRectF, backgroundPaint);
        }

        // CLEAR sets every pixel under the crop rectangle to fully transparent, undoing the
        // dimming there; it must follow the dimming step to have anything to remove.
        canvas.drawRect(mCropViewRectF, clearPaint);

        if (mBorderViewRectF != null) {
            // 테두리 그려준다.
            canvas.drawRect(mBorderRectLeft, borderPaintWhite);
            canvas.drawRect(mBorderRectTop, borderPaintWhite);
            canvas.drawRect(mBorderRectRight, borderPaintWhite);
            canvas.drawRect(mBorderRectBottom, borderPaintWhite);
        }

        // Text is drawn only in crop mode and only when the stored text is non-empty.
        if (mIsCrop && !TextUtils.isEmpty(mDateText)) {
            canvas.drawText(mDateText, textDx, textDy, mTextPaint);
        }

        // 액자영역 그려준다.
        if (mIsCrop && mBorderViewRectF != null) {
            // The stroke is centred on this inset rectangle, so its outer edge meets the border
            // rectangle.
            canvas.drawRect(newBorderViewRectF, redPaint);
        } else {
            canvas.drawRect(mImageOutSideLeft, borderPaintWhite);
            canvas.drawRect(mImageOutSideTop, borderPaintWhite);
            canvas.drawRect(mImageOutSideRight, borderPaintWhite);
            canvas.drawRect(mImageOutSideBottom, borderPaintWhite);
        }
    }

    public void setAttr(ActFineCropList act, FineItem item, RectF cropViewRectF, RectF borderViewRectF,
            RectF imageViewRectF, boolean isCrop, float imageWidth, float imageHeight) {
        mCropViewRectF = cropViewRectF;
        mBorderViewRectF = borderViewRectF;
        newBorderViewRectF = new RectF(mBorderViewRectF);

        String oid = item.getOid();
        float ratio = 10.0f;
        // For oid "7320" the height comes from the item's own free-size object; for any other oid
        // it comes from the shared option's size entry.
        float borderCM = oid.equals("7320") ? item.getOidFreeObj().getCMH() : RequestFineArtOption.getFineArtOption().getSizeObj(oid).getCMH();
        // Multiplying by 10 turns centimetres into millimetres, for example 30 cm into 300 mm.
        float frameMM = borderCM * ratio;
        float cutMM = FineArtUtils.getCutMM(item.frameKey);
        FineArtUtils.showTvWarning(act, act.tvWarning, item.frameKey);
        // realPx is pixels per unit of frameMM; for example a 600 px wide crop and borderCM 30
        // give frameMM 300, so realPx is 2, and cutMM 5 gives a 10 px red stroke.
        float realPx = mCropViewRectF.width() / frameMM;
        float borderPx = realPx * cutMM;
        // The cast truncates, so a computed 9.8 px stroke becomes 9 px.
        RED_PAINT_BORDER = (int) borderPx;

        redPaint.setStrokeWidth(RED_PAINT_BORDER);

        // Android strokes straddle the rectangle edge, so each side moves in by half the width; a
        // 10 px stroke moves each edge 5 px inward.
        this.newBorderViewRectF.left = this.newBorderViewRectF.left + RED_PAINT_BORDER / 2.0f;
        this.newBorderViewRectF.right = this.newBorderViewRectF.right - RED_PAINT_BORDER / 2.0f;
        this.newBorderViewRectF.top = this.newBorderViewRectF.top + RED_PAINT_BORDER / 2.0f;
        this.newBorderViewRectF.bottom = this.newBorderViewRectF.bottom - RED_PAINT_BORDER / 2.0f;

        mImageViewRectF = imageViewRectF;
        mIsCrop = isCrop;

        if (imageViewRectF != null) {
            // Left and right bands span the full image height and top and bottom bands the full
            // width, so the corners are covered twice.
            mImageOutSideLeft = new RectF(0, 0, mCropViewRectF.left, imageHeight);
            mImageOutSideTop = new RectF(0, 0, imageWidth, mCropViewRectF.top);
            mImageOutSideRight = new RectF(mCropViewRectF.right, 0, imageWidth, imageHeight);
            mImageOutSideBottom = new RectF(0, mCropViewRectF.bottom, imageWidth, imageHeight);
        }

        if (mBorderViewRectF != null) {
            // Side bands run the full border height while top and bottom bands stop at the crop
            // edges, together framing the crop rectangle.
            mBorderRectLeft = new RectF(mBorderViewRectF.left, mBorderViewRectF.top, mCropViewRectF.left, mBorderViewRectF.bottom);
            mBorderRectTop = new RectF(mBorderViewRectF.left, mBorderViewRectF.top, mBorderViewRectF.right, mCropViewRectF.top);
            mBorderRectRight = new RectF(mCropViewRectF.right, mBorderViewRectF.top, mBorderViewRectF.right, mBorderViewRectF.bottom);
            mBorderRectBottom = new RectF(mBorderViewRectF.left, mCropViewRectF.bottom, mBorderViewRectF.right, mBorderViewRectF.bottom);
        }
    }
}
