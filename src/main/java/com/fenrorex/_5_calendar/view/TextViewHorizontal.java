/*
 * Renders a CalTextDto's text into bitmaps and shows the result as a view. setTextBitmap draws the
 * text line by line at the entry's font size, wrapping to a given rectangle's width, and when
 * fitScale is not 1 also redraws it at the scaled font size and resizes that to the original
 * bitmap's size times fitScale. onMeasure, onDraw and the getters prefer the scaled bitmap and
 * fall back to the original, so results are read after setTextBitmap.
 */
package com.fenrorex._5_calendar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenrorex._5_calendar.data.CalTextDto;
import com.fenrorex.utils.bitmap.BitmapUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class TextViewHorizontal extends View {
	public CalTextDto calTextDto;
	private float fitScale;
	private Bitmap originalBitmap;
	private Bitmap scaledBitmap;
	private Paint scalePaint;
	private Paint oriPaint;
	private String TAG = "TextViewHorizontal";

	public TextViewHorizontal(Context context) {
		super(context);
		init();
	}

	public TextViewHorizontal(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TextViewHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		scalePaint = new Paint();
		scalePaint.setAntiAlias(true);
		scalePaint.setLinearText(true);
		scalePaint.setSubpixelText(true);
		scalePaint.setTextAlign(Paint.Align.LEFT);
		oriPaint = new Paint();
		oriPaint.setAntiAlias(true);
		oriPaint.setLinearText(true);
		oriPaint.setSubpixelText(true);
		oriPaint.setTextAlign(Paint.Align.LEFT);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (scaledBitmap != null) {
			BitmapUtils.drawBitmap(canvas, scaledBitmap, 0, 0, oriPaint);
		} else if (originalBitmap != null) {
			BitmapUtils.drawBitmap(canvas, originalBitmap, 0, 0, oriPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure specs are ignored; the size is the bitmap's own, or 0x0 before any render.
		if (scaledBitmap != null) {
			setMeasuredDimension(scaledBitmap.getWidth(), scaledBitmap.getHeight());
		} else if (originalBitmap != null) {
			setMeasuredDimension(originalBitmap.getWidth(), originalBitmap.getHeight());
		} else {
			setMeasuredDimension(0, 0);
		}
	}

	public void setTextBitmap(Context context, CalTextDto calTextDto, float fitScale, RectF textRect, boolean isChangeRequestLayout) {
		this.calTextDto = calTextDto;
		this.fitScale = fitScale;

		// 텍스트 길이 측정 등을 위해 Paint 생성
		Paint orginalPaint = new Paint();

		// Paint 설정
		setPaint(context, orginalPaint, calTextDto);
		orginalPaint.setTextSize(calTextDto.getfFontSize());

		// 한 글자 크기 측정
		float[] widths = new float[1];
		// The width of a single full-width probe character sets the minimum bitmap width used when
		// there is no text.
		orginalPaint.getTextWidths("\uFF36", widths); // 전각문자가 가장 크므로
		Paint.FontMetrics fm = orginalPaint.getFontMetrics();
		float lineHeight = fm.bottom - fm.top; // 한 줄의 높이
		// A probe width of 15.5 gives ceil(17.05 + 2) = 20 pixels.
		float minOriWidth = (float) Math.ceil(widths[0] * 1.1 + (1 + 1)); // text 가 짤리지 않도록 1.1배에 2px 를 더해준다.

		// 글자 크기 측정
		String text = calTextDto.getsText();
		ArrayList<String> strList = new ArrayList<>(Arrays.asList(text.split("\n")));

		ArrayList<Float> rowWidths = new ArrayList<>();
		float oriWidth = 0.0f;
		float oriHeight = 0.0f;
		if (textRect != null) {
			oriWidth = textRect.width();
			oriHeight = textRect.height();
		} else {
			// Without a rect the height is the line count times lineHeight; this value only feeds
			// the empty check below, since the bitmap height comes from the final line count.
			oriHeight = strList.size() * lineHeight;
		}
		// 가장 긴 줄의 가로길이
		float maxWidth = 0.0f;
		float[] measures;

		// strList.size() is read again on each pass, so a remainder inserted by wrapping is
		// measured and wrapped on the next iteration.
		for (int i = 0; i < strList.size(); i++) {
			String str = strList.get(i);

			if (textRect != null) {
				// Rect 가 정해져있다면 넘어가는 글자 새로운 줄로 처리
				float width = 0.0f;
				for (int j = 0; j < str.length(); j++) {
					// 글자 하나씩 가로길이 추가 시키면서 가장 긴 길이 구한다.
					float tempWidth = width + orginalPaint.measureText(String.valueOf(str.charAt(j)));
					// j > 0 keeps at least one character per row, so a character wider than the
					// rect still moves on. With width 50 and 20-pixel characters the sums are 20,
					// 40, then 60 > 50, so the row ends after two characters with width 40.
					if (tempWidth > oriWidth && j > 0) {
						strList.set(i, str.substring(0, j));
						strList.add(i + 1, str.substring(j));
						break;
					} else {
						width = tempWidth;
					}
				}
				rowWidths.add(width);
				maxWidth = Math.max(width, maxWidth);
			} else {
				// Rect 가 없으면 그냥 가장 긴 width 구함
				float width = orginalPaint.measureText(str);
				rowWidths.add(width);
				maxWidth = Math.max(width, maxWidth);
			}
		}

		// Bitmap 만들기
		if (maxWidth <= 0 || oriHeight <= 0) {
			// Empty text gives maxWidth 0, and the result is then a one-line bitmap of minOriWidth
			// by lineHeight with no text drawn.
			if (minOriWidth >= 1 && lineHeight >= 0) {
				originalBitmap = BitmapUtils.createBitmap((int) minOriWidth, (int) lineHeight);
			}
		} else {
			// The height uses the wrapped line count, not the rect height, so wrapped text can be
			// taller than the rect.
			originalBitmap = Bitmap.createBitmap((int) maxWidth, (int) (strList.size() * lineHeight), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(originalBitmap);
			for (int i = 0; i < rowWidths.size(); i++) {
				String row = strList.get(i);

				// 글이 align 에 따라 잘 표시되도록 한다.
				int xPos = calTextDto.getTextAlign() == Paint.Align.LEFT
						? 0
						: (int) (calTextDto.getTextAlign() == Paint.Align.CENTER
						? (canvas.getWidth() - rowWidths.get(i)) / 2
						: canvas.getWidth() - rowWidths.get(i));
				// LEFT draws at 0, CENTER at half the spare width and any other alignment flush
				// right; a 100-pixel canvas with a 60-pixel row gives 20 or 40. Subtracting the
				// negative top metric puts each row's top at i times lineHeight.
				canvas.drawText(row, xPos, (i * lineHeight) - fm.top, orginalPaint);
			}
		}

		/// 스케일 생성
		scaledBitmap = null;
		// scaledBitmap was cleared just above, so a fitScale of 1 leaves only the original bitmap
		// for the getters.
		if (fitScale != 1.0f) {

			// scalePaint is a field, so its settings carry over between calls; setPaint resets
			// color, typeface and alignment each time.
			setPaint(context, scalePaint, calTextDto);
			float newFontSize = calTextDto.getfFontSize() * fitScale;
			scalePaint.setTextSize(newFontSize);
			Paint.FontMetrics dstFm = scalePaint.getFontMetrics();
			int dstLineHeight = (int) (dstFm.bottom - dstFm.top); // 한 줄의 높이
			float[] dstWidths = new float[1];
			scalePaint.getTextWidths("\uFF36", dstWidths); // 전각문자가 가장 크므로
			int dstMinOriWidth = (int) Math.ceil(dstWidths[0] * 1.1 + (1 + 1)); // text 가 짤리지 않도록 1.1배에 2px 를 더해준다.

			// 목표 해상도에 맞는 bitmap 을 만들기 위해
			float dstOriWidth = 0.0f;
			float dstOriHeight = 0.0f;
			dstOriHeight = strList.size() * dstLineHeight;

			measures = new float[strList.size()];
			for (int i = 0; i < strList.size(); i++) {
				String str = strList.get(i);
				// Lines keep the breaks chosen at the original size, so the scaled text is not
				// wrapped again.
				measures[i] = scalePaint.measureText(str);
				dstOriWidth = Math.max(measures[i], dstOriWidth);
			}

			if (dstOriWidth == 0 || dstOriHeight == 0) {
				scaledBitmap = BitmapUtils.createBitmap(dstMinOriWidth, dstLineHeight);
			} else {
				scaledBitmap = Bitmap.createBitmap((int) dstOriWidth, (int) dstOriHeight, Bitmap.Config.ARGB_8888);
				Canvas newCanvas = new Canvas(scaledBitmap);
				for (int i = 0; i < strList.size(); i++) {
					String row = strList.get(i);

					// 글이 align 에 따라 잘 표시되도록 한다.
					Paint.Align textAlign = calTextDto.getTextAlign();
					float xPos = textAlign == Paint.Align.LEFT
							? 0
							: textAlign == Paint.Align.CENTER
							? (int) ((newCanvas.getWidth() - measures[i]) / 2)
							: newCanvas.getWidth() - measures[i];
					newCanvas.drawText(row, xPos, (i * dstLineHeight) - dstFm.top, scalePaint);
				}
			}

			if(originalBitmap != null && scaledBitmap != null) {
				float targetOriWidth = originalBitmap.getWidth() * fitScale;
				float targetOriHeight = originalBitmap.getHeight() * fitScale;

				if (scaledBitmap != null) {
					// The scaled render is resized to the original bitmap times fitScale, so
					// 200x60 at 0.5 becomes 100x30 and both bitmaps stay proportional even when
					// the scaled font metrics do not shrink exactly.
					scaledBitmap = BitmapUtils.createScaledBitmap(scaledBitmap, (int) (targetOriWidth), (int) (targetOriHeight), true);
				}
			}
		}

		// The view is only remeasured and redrawn when asked; reading the bitmaps alone needs
		// neither.
		if (isChangeRequestLayout) {
			requestLayout();
			invalidate();
		}
	}

	private void setPaint(Context context, Paint p, CalTextDto calTextDto) {
		p.setAntiAlias(true);
		p.setTextAlign(Paint.Align.LEFT);
		p.setColor(calTextDto.getnTextColor());
		p.setTypeface(calTextDto.getTextStyleTypeFace(context));
	}

	public Bitmap getScaleBitmap() {
		if (scaledBitmap != null) return scaledBitmap;
		return originalBitmap;
	}


	public int getMeasureWidth() {
		if (originalBitmap != null)
			return originalBitmap.getWidth();
		return 0;
	}
	public int getMeasureHeight() {
		if (originalBitmap != null)
			return originalBitmap.getHeight();
		return 0;
	}
	public int getMeasureScaleWidth() {
		if (scaledBitmap != null)
			return scaledBitmap.getWidth();
		if (originalBitmap != null)
			return originalBitmap.getWidth();
		return 0;
	}
	public int getMeasureScaleHeight() {
		if (scaledBitmap != null)
			return scaledBitmap.getHeight();
		if (originalBitmap != null)
			return originalBitmap.getHeight();
		return 0;
	}

	public Bitmap getOriginalBitmap() {
		return originalBitmap;
	}
}
