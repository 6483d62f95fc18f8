/*
 * A RelativeLayout that paints one calendar day's text bitmap and optional emoji sticker itself,
 * placed and scaled for a page. setTextDto builds page-space rectangles from the day's position
 * data, renders the text through a TextViewHorizontal and loads the emoji with Glide; onDraw
 * paints both bitmaps at their rectangles' top-left corners, and the Glide callback repaints once
 * the emoji is ready.
 */
package com.fenrorex._5_calendar.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenrorex.R;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.calendarutil.CalendarUtils;
import com.fenrorex._5_calendar.data.CalPageDto;
import com.fenrorex._5_calendar.data.CalTextDto;
import com.fenrorex._5_calendar.data.CalTextPositionDto;
import com.fenrorex.utils.bitmap.BitmapUtils;

public class CalTextViewGroup extends RelativeLayout {
	private final Activity mActivity;
	private CalTextDto textDto;
	private final float fFitScale;

	private RectF layoutRectF; // left, top 정보 사용
	private RectF textRectF;
	private RectF stickerRectF;

	private Bitmap emojiBitmap;
	private final TextViewHorizontal text_item_hori;
	Bitmap textScaledBitmap;

	public CalTextViewGroup(Activity mActivity, float fFitScale) {
		super(mActivity);
		this.mActivity = mActivity;
		this.fFitScale = fFitScale;
		// Layouts skip onDraw by default, so without this the bitmaps would never be painted.
		setWillNotDraw(false);

		text_item_hori = new TextViewHorizontal(mActivity);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		drawBitmapLT(emojiBitmap, stickerRectF, canvas);
		drawBitmapLT(textScaledBitmap, textRectF, canvas);
	}

	/**
	 * Places the bitmap at its natural size from the rectangle's top-left corner; for rect left
	 * 10, top 20 and a 30x15 bitmap the target is (10, 20, 40, 35). A null bitmap or rect means
	 * nothing is drawn.
	 */
	private void drawBitmapLT(Bitmap bitmap, RectF rectF, Canvas canvas) {
		if (bitmap != null && rectF != null) {
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();

			float left = rectF.left;
			float top = rectF.top;

			BitmapUtils.drawBitmap(canvas, bitmap, new RectF(left, top, left + bitmapWidth, top + bitmapHeight), null);
		}
	}

	public void setTextDto(CalEditActivity1 mActivity, CalPageDto calPageDto, CalTextDto calTextDto) {
		this.textDto = calTextDto;

		CalTextPositionDto positionDto = calPageDto.getRectFPosition(calTextDto.getYear(), calTextDto.getMonth(), calTextDto.getDayStr());
		// An unknown date leaves the earlier rectangles and bitmaps in place and skips the redraw.
		if (positionDto == null)
			return;
		RectF positionRect = positionDto.getTextRect();

		text_item_hori.setTextBitmap(mActivity, calTextDto, fFitScale, positionDto.getTextRect(), false);
		Bitmap originalBitmap = text_item_hori.getOriginalBitmap();
		Bitmap scaleBitmap = text_item_hori.getScaleBitmap();
		textScaledBitmap = scaleBitmap;
		if (originalBitmap == null || scaleBitmap == null) {
			return;
		}

		// Lines are wrapped to the slot width, so only height overflow is handled: the bitmap is
		// then replaced by one taken from (0, 0) at the slot size times fFitScale.
		if (originalBitmap.getHeight() > positionRect.height()) {
			// 기기 해상도가 더욱 작으면 목표크기를 사용하고
			textScaledBitmap = BitmapUtils.createBitmap(textScaledBitmap, 0, 0, (int) (positionRect.width() * fFitScale), (int) (positionRect.height() * fFitScale));
		}

		// 텍스트, Sticker 위치 설정
		layoutRectF = positionDto.getLayoutRect();
		// Adding the layout rect's offset turns slot-relative rects into page coordinates: layout
		// (100, 50) plus emoji rect (0, 0, 40, 40) gives (100, 50, 140, 90), then fFitScale is
		// applied.
		float textLeft = layoutRectF.left + positionRect.left;
		float textTop = layoutRectF.top + positionRect.top;
		float textRight = textLeft + positionRect.width();
		float textBottom = textTop + positionRect.height();
		textRectF = new RectF(textLeft, textTop, textRight, textBottom);
		RectF stickerRect = positionDto.getEmojiRect();
		float stickerLeft = layoutRectF.left + stickerRect.left;
		float stickerTop = layoutRectF.top + stickerRect.top;
		float stickerRight = stickerLeft + stickerRect.width();
		float stickerBottom = stickerTop + stickerRect.height();
		stickerRectF = new RectF(stickerLeft, stickerTop, stickerRight, stickerBottom);

		// fFitScale 적용
		layoutRectF = CalendarUtils.scale(layoutRectF, fFitScale);
		textRectF = CalendarUtils.scale(textRectF, fFitScale);
		stickerRectF = CalendarUtils.scale(stickerRectF, fFitScale);

		// emoji 그리기
		String emojiUrl;
		try {
			emojiUrl = calTextDto.getEmojiUrl();
		} catch (Exception e) {
			// Any failure reading the URL silently means no emoji.
			emojiUrl = null;
		}
		if (emojiUrl != null) {
			// Glide is asked for the scaled sticker size, which is why the rectangles are finished
			// before this call.
			Glide.with(mActivity).asBitmap().load(emojiUrl).override((int) stickerRectF.width(), (int) stickerRectF.height()).into(new CustomTarget<Bitmap>() {
				@Override
				public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
					// Results that arrive after the activity starts finishing are ignored.
					if (mActivity.isFinishing())
						return;

					if (resource.getWidth() == (int) stickerRectF.width() && resource.getHeight() == (int) stickerRectF.height()) {
						emojiBitmap = resource;
					} else {
						// Glide's result can differ from the override, so it is forced to the
						// sticker rectangle's truncated integer size.
						emojiBitmap =  Bitmap.createScaledBitmap(resource, (int) stickerRectF.width(), (int) stickerRectF.height(), true);
					}
					invalidate();
				}
				@Override
				public void onLoadCleared(@Nullable Drawable placeholder) {
					if (mActivity.isFinishing())
						return;
					BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.icon_album_no_image);
					drawable.getBitmap();
					invalidate();
				}
			});
		} else {
			// There is no emoji to wait for, so the text is shown straight away.
			invalidate();
		}
	}

	public CalTextDto getItem() {
		return textDto;
	}
}
