/*
 * Checkable ImageView whose setImage composes a circular picture from a BitmapDrawable. It clips
 * the bitmap to a disc, then draws a white ring, a thin grey line inside the ring and, when
 * checked, a line in the main colour near the outer edge. The checked flag drives the
 * state_checked drawable state. The composed bitmap reflects the flag only at the moment setImage
 * runs, so setImage must be called again after setChecked for the coloured line to appear or
 * disappear. setActivity replaces the line widths used by later setImage calls.
 */
package com.fenrorex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenrorex.R;
import com.fenrorex._7_fineart._1_frame.ActFineFrame;
import com.fenrorex.utils.bitmap.BitmapUtils;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

public class CheckableCircleImageView extends AppCompatImageView implements Checkable {
    private boolean mChecked;
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private Paint paint_border;
	/**
	 * Stroke widths in pixels for the grey line and the checked line. The constructor sets both to
	 * 1 dp.
	 */
	private int dpGray, dpBlue;


    public CheckableCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
	    dpGray = AndroidUtils.dpToPx(context, 1);
	    dpBlue = AndroidUtils.dpToPx(context, 1);
	    setLayerType(View.LAYER_TYPE_SOFTWARE,null);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so state_checked can be merged into the returned array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    public void toggle() {
        setChecked(!mChecked);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // Only the drawable state is refreshed; the composed bitmap is not redrawn.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        refreshDrawableState();

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setImage(Drawable drawable) {
        // The drawable must be a BitmapDrawable, otherwise this cast throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
	    setLayerType(View.LAYER_TYPE_SOFTWARE,null);


	    // The output has the size of the source bitmap. Every radius below comes from the width;
	    // the height is used only to find the centre.
	    Bitmap circleBitmap = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas();
        cv.setBitmap(circleBitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        /** 흰 테두리 두께: 이미지 너비의 1/8 */
        int ringWidth = width/8;
	    Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
	    // The opaque white disc serves as the mask for the next draw.
	    cv.drawCircle(width / 2f, height / 2f, width / 2f, paint);

        paint.setFilterBitmap(false);
        // SRC_IN keeps the bitmap's pixels only where the disc is opaque, which clips the image to
        // a circle.
        paint.setXfermode(new PorterDuffXfermode(  PorterDuff.Mode.SRC_IN));
        BitmapUtils.drawBitmap(cv, bitmap, 0,0, paint );
        paint.setXfermode(null);
	    paint_border = new Paint();
        paint_border.setAntiAlias(true);
        paint_border.setColor(Color.WHITE);
        paint_border.setStrokeWidth(ringWidth+1);
        paint_border.setStyle(Paint.Style.STROKE);
	    // The stroke is centred on its radius. With a width of 160, the stroke is 21 wide at
	    // radius 70, covering about 59.5 to 80.5, which is the band from the edge inward by the
	    // ring width.
	    cv.drawCircle(width / 2f, height / 2f, width / 2f - ringWidth / 2f, paint_border);

	    paint_border = new Paint();
        paint_border.setAntiAlias(true);
        paint_border.setColor(Color.parseColor("#dfdfdf"));
	    /** 테두리 두께 고정 */
        paint_border.setStrokeWidth(dpGray);
        paint_border.setStyle(Paint.Style.STROKE);
	    // The grey line sits at the inner edge of the white ring, radius 60 in the width-160
	    // example.
	    cv.drawCircle(width / 2f, height / 2f, width / 2f - ringWidth, paint_border);

        if (isChecked()) {
            paint_border = new Paint();
            paint_border.setAntiAlias(true);
            paint_border.setColor(getResources().getColor(R.color.main_color));
	        /** 테두리 두께 고정 */
            paint_border.setStrokeWidth(dpBlue);
            paint_border.setStyle(Paint.Style.STROKE);
	        // The checked line sits just inside the outer edge. For example, with dpBlue of 3 and
	        // a width of 160 its radius is 77.
	        cv.drawCircle(width / 2f, height / 2f, width / 2f - dpBlue, paint_border);
        }

        setImageBitmap( circleBitmap );
    }


	/**
	 * Only later setImage calls see the new widths; the current image is not redrawn.
	 */
	public void setActivity(ActFineFrame activity) {
		dpBlue = SizeUtilsNew.getW_Size(activity, 1);
		dpGray = SizeUtilsNew.getW_Size(activity, 1);
	}
}
