/*
 * An ImageView that, after init, draws a crop overlay on top of its image. It darkens the parts of
 * the image view's bounds outside the crop rectangle, erases the crop rectangle with a CLEAR
 * paint, and draws four border bars whose thickness is a cut margin turned into pixels. onDraw
 * draws only the image until init has set the crop rectangle, or while isDraw is false. The
 * activity's free-size switch decides whether the borders also depend on the crop data's enabled
 * flag and on the size check.
 */
package com.fenrorex._7_fineart._4_free.freeCrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.fenrorex.R;
import com.fenrorex._7_fineart._4_free.ActFreeSize;
import com.fenrorex._7_fineart.util.FineArtUtils;

public class FreeCustomCropImageView extends AppCompatImageView {

	private final Paint bitPaint = new Paint();
	private final Paint backgroundPaint = new Paint();
	private final Paint cropPaint = new Paint();
	private ActFreeSize mActivity;
	private FreeCustomFrameLayout freeCustomFrameLayout;
	private String TAG = "FreeCustomCropImageView";
	private Paint borderPaint = new Paint();
	private int backgroundAlpha = 127;
	private PorterDuffXfermode mPorterDuffXferMode;
	private RectF mCropViewRectF;

	boolean isDraw = true;


	private RectF mBorderRectLeft;
	private RectF mBorderRectTop;
	private RectF mBorderRectRight;
	private RectF mBorderRectBottom;
	private int RED_PAINT_BORDER;
	private Paint clearPaint;
	private boolean isCheck;

	public FreeCustomCropImageView(Context context) {
		super(context);
	}


	public FreeCustomCropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FreeCustomCropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The crop rect is copied from the layout's own crop data, while mCropData is used only for
	 * its enabled flag.
	 */
	public void init(ActFreeSize mActivity, FreeCustomFrameLayout a_customFrameLayout, CropData mCropData, Rect rect) {
		this.mActivity = mActivity;
		this.freeCustomFrameLayout = a_customFrameLayout;

		mCropViewRectF = a_customFrameLayout.mCropData.getCropViewRectF();

		float _cut_width = mCropViewRectF.width();

		// The input width and height are each multiplied by 10. Dividing the crop width in pixels
		// by the scaled width gives pixels per unit. For a 600 px crop and an input width of 30,
		// that is 2 px per unit, so a cut value of 5 gives a stroke 10 px wide.
		float widthCmSetting = mActivity.fineFreeSize.dataSize.getInputCM_W() * 10;
		float heightCmSetting = mActivity.fineFreeSize.dataSize.getInputCM_H() * 10;


		// A zero input would mean dividing by zero, so it gives a border width of 0 instead, and
		// the switch-off branch of onDraw then skips the borders.
		if (widthCmSetting != 0 && heightCmSetting != 0) {
			float cmWidthPerUnit = _cut_width / widthCmSetting;

			//재단선을 붉은선으로 표시 하기위해
			RED_PAINT_BORDER = (int) (FineArtUtils.getCutMM(mActivity.fineArt.frameKey) * cmWidthPerUnit);
		} else {
			RED_PAINT_BORDER = 0;
		}

		FineArtUtils.showTvWarning(mActivity, mActivity.tvWarning, mActivity.fineArt.frameKey);

		borderPaint.setStrokeWidth(RED_PAINT_BORDER);


		isCheck = mActivity.switchFreeSizeSelect.isChecked();

		// With the switch on, borders are built only for an enabled crop. Otherwise they stay as
		// they were, possibly null, and onDraw skips them.
		if (isCheck) {
			if (mCropData.isAble() && mCropViewRectF != null) {

				//크롭뷰분할
				mBorderRectLeft = new RectF(mCropViewRectF.left, mCropViewRectF.top, mCropViewRectF.left, mCropViewRectF.bottom);
				mBorderRectTop = new RectF(mCropViewRectF.left, mCropViewRectF.top, mCropViewRectF.right, mCropViewRectF.top);
				mBorderRectRight = new RectF(mCropViewRectF.right, mCropViewRectF.top, mCropViewRectF.right, mCropViewRectF.bottom);
				mBorderRectBottom = new RectF(mCropViewRectF.left, mCropViewRectF.bottom, mCropViewRectF.right, mCropViewRectF.bottom);
			}
		} else {

			mBorderRectLeft = new RectF(mCropViewRectF.left, mCropViewRectF.top, mCropViewRectF.left, mCropViewRectF.bottom);
			mBorderRectTop = new RectF(mCropViewRectF.left, mCropViewRectF.top, mCropViewRectF.right, mCropViewRectF.top);
			mBorderRectRight = new RectF(mCropViewRectF.right, mCropViewRectF.top, mCropViewRectF.right, mCropViewRectF.bottom);
			mBorderRectBottom = new RectF(mCropViewRectF.left, mCropViewRectF.bottom, mCropViewRectF.right, mCropViewRectF.bottom);

		}


		bitPaint.setFilterBitmap(true);
		bitPaint.setAntiAlias(true);

		backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.black));
		backgroundPaint.setAlpha(backgroundAlpha);


		borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.fine_cutting_line));
		borderPaint.setStyle(Paint.Style.STROKE);

		mPorterDuffXferMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

		// On a software layer the CLEAR paint erases pixels already drawn in this view, including
		// the image from super.onDraw, which leaves the crop area transparent.
		setLayerType(LAYER_TYPE_SOFTWARE, null); // turn off hardware acceleration

		cropPaint.setXfermode(mPorterDuffXferMode);

		clearPaint = new Paint();
		PorterDuffXfermode mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

		clearPaint.setXfermode(mPorterDuffXfermode);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (mCropViewRectF == null || !isDraw) {
			return;
		}
		// The size check and the switch are read again on every draw, so changes show up without
		// calling init again.
		boolean isInvalidSize = mActivity.checkInvalidSizeWithToastMsg(false);

		isCheck = mActivity.switchFreeSizeSelect.isChecked();

		//캔버스 배경 색깔 입히는중
		if (mCropViewRectF != null && freeCustomFrameLayout != null && freeCustomFrameLayout.iv_image_image_view != null
				&& freeCustomFrameLayout.hitRect != null) {
			FreeCustomImageImageView iv_image_image_view = freeCustomFrameLayout.iv_image_image_view;
			Rect hitRect = freeCustomFrameLayout.hitRect;

			// Refreshes the shared Rect with the image view's bounds in parent coordinates. The
			// strips below take those bounds and the crop rect to be in the same space.
			iv_image_image_view.getHitRect(hitRect);
			if (hitRect.width() != 0) {
				// The left strip runs from the image's left edge to the crop's left edge over the
				// full height. With bounds 0 to 1000 and a crop left of 200, it covers x 0 to 200,
				// and it is skipped when the crop starts at or before the image.
				int l_0 = hitRect.left;
				int t_0 = hitRect.top;
				int r_0 = (int) mCropViewRectF.left;
				int b_0 = hitRect.bottom;
				if (r_0 > l_0) {
					canvas.drawRect(l_0, t_0, r_0, b_0, backgroundPaint);
				}

				// The top and bottom strips are limited to the crop's horizontal span, so they do
				// not overlap the full-height side strips and no area is darkened twice.
				int l_1 = (int) Math.max(mCropViewRectF.left, hitRect.left);
				int t_1 = (int) Math.min(mCropViewRectF.top, hitRect.top);
				int r_1 = (int) Math.min(mCropViewRectF.right, hitRect.right);
				int b_1 = (int) mCropViewRectF.top;
				if (b_1 > t_1) {
					canvas.drawRect(l_1, t_1, r_1, b_1, backgroundPaint);
				}

				// The right strip runs from the crop's right edge to the image's right edge over
				// the full height, and is drawn only when the image reaches past the crop.
				int l_2 = (int) mCropViewRectF.right;
				int t_2 = hitRect.top;
				int r_2 = hitRect.right;
				int b_2 = hitRect.bottom;
				if (r_2 > l_2) {
					canvas.drawRect(l_2, t_2, r_2, b_2, backgroundPaint);
				}

				int l_3 = (int) Math.max(mCropViewRectF.left, hitRect.left);
				int t_3 = (int) mCropViewRectF.bottom;
				int r_3 = (int) Math.min(mCropViewRectF.right, hitRect.right);
				int b_3 = hitRect.bottom;
				if (b_3 > t_3) {
					canvas.drawRect(l_3, t_3, r_3, b_3, backgroundPaint);
				}
			}
		}

		// With the switch off, the crop is always cleared, and the borders are drawn only when the
		// computed width is positive.
		if (!isCheck) {
			if (mCropViewRectF != null && mBorderRectLeft != null) {

				canvas.drawRect(mCropViewRectF, cropPaint);

				if (RED_PAINT_BORDER > 0) {
					canvas.drawRect(mBorderRectLeft, borderPaint);
					canvas.drawRect(mBorderRectTop, borderPaint);
					canvas.drawRect(mBorderRectRight, borderPaint);
					canvas.drawRect(mBorderRectBottom, borderPaint);
				}
			}

		} else {
			if (mCropViewRectF != null) {
				canvas.drawRect(mCropViewRectF, cropPaint);
			}

			// With the switch on, the borders appear only when the size check reports a valid size
			// and init has built them.
			if (!isInvalidSize && mCropViewRectF != null && mBorderRectLeft != null) {
				canvas.drawRect(mCropViewRectF, cropPaint);
				canvas.drawRect(mBorderRectLeft, borderPaint);
				canvas.drawRect(mBorderRectTop, borderPaint);
				canvas.drawRect(mBorderRectRight, borderPaint);
				canvas.drawRect(mBorderRectBottom, borderPaint);
			}
		}
	}

	/**
	 * The flag is read on the next onDraw, and false hides the whole overlay, leaving just the
	 * image.
	 */
	public void setIsDraw(boolean a_isDraw) {
		isDraw = a_isDraw;
	}
}
