/*
 * Draws one calendar day's text entry as a bitmap, with an optional emoji sticker, for a calendar
 * page scaled by fFitScale. setTextDto must run first: it looks up the day's position rectangles
 * in the page, has a TextViewHorizontal render the text, moves the text and sticker rectangles
 * into page coordinates and scales them, then starts a Glide load for the emoji. onDraw paints
 * whichever bitmaps exist, and the Glide callback triggers a redraw when the emoji arrives.
 */
package com.fenrorex._5_calendar.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.R;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.calendarutil.CalendarUtils;
import com.fenrorex._5_calendar.data.CalPageDto;
import com.fenrorex._5_calendar.data.CalTextDto;
import com.fenrorex._5_calendar.data.CalTextPositionDto;
import com.fenrorex.utils.bitmap.BitmapUtils;

public class CalTextView extends View {
	private final Paint paint;
	private final Paint redPaint;

	private final Activity mActivity;
	private CalTextDto textDto;
	private final float fFitScale;

	private RectF layoutRectF; // left, top 정보 사용
	private RectF textRectF;
	private RectF stickerRectF;

	private Bitmap emojiBitmap;
	private final TextViewHorizontal text_item_hori;
	Bitmap textScaledBitmap;

	public CalTextView(Activity mActivity, float fFitScale) {
		super(mActivity);
		this.mActivity = mActivity;
		this.fFitScale = fFitScale;
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.RED);
		redPaint = new Paint();
		redPaint.setStyle(Paint.Style.STROKE);
		redPaint.setColor(mActivity.getResources().getColor(R.color.darkred));

		text_item_hori = new TextViewHorizontal(mActivity);
	}

	/**
	 * The emoji is painted first, so the text lies on top wherever the two rectangles overlap.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		drawBitmapLT(emojiBitmap, stickerRectF, canvas);

		drawBitmapLT(textScaledBitmap, textRectF, canvas);
	}

	/**
	 * Only the rectangle's left and top are used, and the target takes the bitmap's own size: a
	 * 30x15 bitmap with a rect at left 10, top 20 lands on (10, 20, 40, 35) whatever the rect's
	 * size.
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
		// With no position for this date, the old rectangles and bitmaps stay and nothing is
		// redrawn.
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

		// The text was wrapped to the slot width, so only its height can overflow; in that case
		// the bitmap is replaced by a region taken from (0, 0) at the slot size times fFitScale.
		if (originalBitmap.getHeight() > positionRect.height()) {
			// 기기 해상도가 더욱 작으면 목표크기를 사용하고
			textScaledBitmap = BitmapUtils.createBitmap(textScaledBitmap, 0, 0, (int) (positionRect.width() * fFitScale), (int) (positionRect.height() * fFitScale));
		}

		// 텍스트, Sticker 위치 설정
		layoutRectF = positionDto.getLayoutRect();
		// Text and emoji rects are relative to the layout rect: layout left 100, top 50 with text
		// rect (5, 10, 65, 30) gives (105, 60, 165, 80) before scaling.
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
			// A failing URL getter is reported to Crashlytics and treated as having no emoji.
			FirebaseCrashlytics.getInstance().recordException(e);
			emojiUrl = null;
		}
		if (emojiUrl != null) {
			// Glide is asked for the scaled sticker size, so stickerRectF must be final before
			// this call; mActivity here is the parameter, which shadows the field.
			Glide.with(mActivity).asBitmap().load(emojiUrl).override((int) stickerRectF.width(), (int) stickerRectF.height()).into(new CustomTarget<Bitmap>() {
				@Override
				public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
					// A result that arrives while the activity is finishing is dropped without
					// touching the view.
					if (mActivity.isFinishing())
						return;

					// Glide can still return another size, so the bitmap is rescaled to the exact
					// sticker rectangle when either side differs.
					if (resource.getWidth() == (int) stickerRectF.width() && resource.getHeight() == (int) stickerRectF.height()) {
						emojiBitmap = resource;
					} else {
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
			invalidate();
		}
	}

	public CalTextDto getItem() {
		return textDto;
	}
}
