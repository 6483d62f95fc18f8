/*
 * An ImageView that draws exactly as its superclass does and, through setAttr, keeps a crop
 * rectangle and an image rectangle. When not in crop mode, setAttr also works out the four strips
 * of the image that lie outside a crop area centered in the image.
 */
package com.fenrorex._7_fineart._3_crop.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

public class FineCustomImageImageView extends AppCompatImageView {
	private RectF mCropViewRectF;
	private RectF mImageOutSideBottom;
	private RectF mImageOutSideLeft;
	private RectF mImageOutSideRight;
	private RectF mImageOutSideTop;
	private RectF mImageViewRectF;
	private boolean mIsCrop;
	private PorterDuffXfermode mPorterDuffXferMode;
	private String TAG = "FineCustomImageImageView";
	private final Paint clearPaint = new Paint();

	public FineCustomImageImageView(Context context) {
		super(context);
		init();
	}


	public FineCustomImageImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FineCustomImageImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		Log.d(TAG, "asdf");
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Each strip is in the image's own coordinates with origin 0,0 and assumes the crop is
	 * centered. For an image of 1000x800 and a crop of 600x400, the left strip ends at x 200, the
	 * top strip ends at y 200, the right strip starts at x 800 and the bottom strip starts at y
	 * 600.
	 */
	public void setAttr(RectF a_cropViewRectF, RectF a_imageViewRectF, boolean a_check) {
		mCropViewRectF = a_cropViewRectF;
		mImageViewRectF = a_imageViewRectF;
		mIsCrop = a_check;

		// When a_check is true only the two rectangles are stored, and the strips keep whatever
		// values they had before.
		if (!mIsCrop) {

			getX();
			getY();

			float imgWidth = mImageViewRectF.width();
			float imgHeight = mImageViewRectF.height();

			float cutWidth = mCropViewRectF.width();
			float cutHeight = mCropViewRectF.height();

			if (mCropViewRectF != null) {
				//왼쪽 사진 밖
				mImageOutSideLeft = new RectF(0, 0, (imgWidth - cutWidth) / 2, imgHeight);

				//위쪽 사진 밖
				mImageOutSideTop = new RectF(0, 0, imgWidth, (imgHeight - cutHeight) / 2);

				//오른쪽 사진 밖
				mImageOutSideRight = new RectF((cutWidth + imgWidth) / 2, 0, imgWidth, imgHeight);

				//아래 사진 밖
				mImageOutSideBottom = new RectF(0, (cutHeight + imgHeight) / 2, imgWidth, imgHeight);

				Log.d(TAG, "asdf");
			}
		}
	}
}
