/*
 * Checkable ImageView that draws rounded-rectangle frame lines over its image: a white band, a
 * main-colour line when checked, and a grey line. setSize must run before anything is drawn. It
 * picks a square side length for the device class and builds every paint and rectangle; until then
 * the width is 0 and onDraw returns before drawing even the image. The frame geometry comes from
 * this computed side, not from the measured view size.
 */
package com.fenrorex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenrorex.R;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex.utils.size.SizeUtilsNew;

public class CheckableRoundRectImageView extends AppCompatImageView implements Checkable {
    private String TAG = "CheckableRoundRectImageView";
    private boolean mChecked;
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private Paint paint_white, paint_blue, paint_grey;
	private float WIGHT_WIDTH, BLUE_WIDTH;
	private int roundPx;
    private int width;
    private int height;
	private int BLUE_INNER;/**<안쪽 파랑 선의 위치 */
	private RectF white_rect, rect_blue, rect_grey;
	private int DP1;

	private float GREY_WIDTH;
	private float GREY_INNER;

	public CheckableRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * The side length is 65, 60 or 55 units through SizeUtilsNew, with a corner radius of 5, 5 or
	 * 3, depending on which device check matches first.
	 */
	public void setSize(Activity activity) {
		DP1 = SizeUtilsNew.getW_Size(activity, 5);
		if (CollageUtils.isLongLongDevice(activity)) {
			width = SizeUtilsNew.getW_Size(activity, 65);
			roundPx = SizeUtilsNew.getW_Size(activity, 5);
		} else if (CollageUtils.isLongDevice(activity)) {
			width = SizeUtilsNew.getW_Size(activity, 60);
			roundPx = SizeUtilsNew.getW_Size(activity, 5);
		}  else {
			width = SizeUtilsNew.getW_Size(activity, 55);
			roundPx = SizeUtilsNew.getW_Size(activity, 3);
		}
		height = width;


		// Integer division happens before the multiply. Example: a side of 130 gives 130/30 = 4,
		// so the white stroke is 12.
		WIGHT_WIDTH = width/30 * 3;
		paint_white = new Paint();
		paint_white.setAntiAlias(true);
		paint_white.setColor(Color.WHITE);
		paint_white.setStrokeWidth(WIGHT_WIDTH);
		paint_white.setStyle(Paint.Style.STROKE);

		// A stroke is centred on its path, so insetting the rectangle by half the stroke keeps the
		// band inside the square. In the example the rectangle runs from 6 to 124.
		WHITE_INNER = WIGHT_WIDTH / 2;
		white_rect = new RectF(WHITE_INNER, WHITE_INNER, width - WHITE_INNER, height - WHITE_INNER);

		BLUE_WIDTH = width/30;
		paint_blue = new Paint();
		paint_blue.setAntiAlias(true);
		paint_blue.setColor(getResources().getColor(R.color.main_color));
		paint_blue.setStrokeWidth(BLUE_WIDTH);
		paint_blue.setStyle(Paint.Style.STROKE);

		// The blue stroke of 4 is inset by 2, so it lies on the outermost pixels, over the white
		// band.
		BLUE_INNER = (int)BLUE_WIDTH/2;
		rect_blue = new RectF(BLUE_INNER, BLUE_INNER, width - BLUE_INNER, height - BLUE_INNER);

		GREY_WIDTH = width/30;
		paint_grey = new Paint();
		paint_grey.setAntiAlias(true);
		paint_grey.setColor(Color.parseColor("#dfdfdf"));
		paint_grey.setStrokeWidth(GREY_WIDTH);
		paint_grey.setStyle(Paint.Style.STROKE);

		// The grey inset is 12 - 2 = 10, so its 4-wide stroke covers 8 to 12, the inner edge of
		// the white band.
		GREY_INNER = WIGHT_WIDTH - GREY_WIDTH/2;
		rect_grey = new RectF(GREY_INNER, GREY_INNER, width - GREY_INNER, height - GREY_INNER);
	}

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The extra slot holds the merged state_checked.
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
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        refreshDrawableState();
	    // Unlike refreshing the drawable state alone, invalidating makes onDraw repaint the frame
	    // with or without the blue line.
	    invalidate();
    }

	/**
	 * Inset of the white rectangle, set in setSize.
	 */
	private float WHITE_INNER;
	@Override
	protected void onDraw(Canvas canvas) {
		// This guard skips drawing entirely, image included, until setSize has run.
		if(width <= 0 || height <= 0) return;
		super.onDraw(canvas);

		/** 테두리 리스트 선택 표시- 흰선, 하늘선, 그레이선 */
		canvas.drawRoundRect(white_rect, roundPx, roundPx, paint_white);

		if (isChecked()) {
			canvas.drawRoundRect(rect_blue, roundPx, roundPx, paint_blue);
		}
		// The grey line is drawn last, on top of the white band.
		canvas.drawRoundRect(rect_grey, roundPx, roundPx, paint_grey);

	}

}
