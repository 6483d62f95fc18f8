/*
 * Renders multi-line text as vertical columns into an offscreen ARGB bitmap and shows that bitmap
 * as the view's content. setTextBitmap measures the font, turns each newline-separated line into a
 * column of per-character metrics, draws every column onto the bitmap and records its size.
 * onMeasure reports that size times fitScale, and onDraw copies the bitmap at the origin.
 * setTextData only swaps the data and the scale, so the pixels change only when setTextBitmap runs
 * again.
 */
package com.fenrorex._5_calendar.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenrorex._5_calendar.data.CalTextDto;
import com.fenrorex._5_calendar.data.VerticalLineData;
import com.fenrorex.utils.bitmap.BitmapUtils;

public class TextViewVertical extends View {
    private String TAG = "TextViewVertical";
    private Bitmap originalBitmap;
    public CalTextDto calTextDto;

    private Paint paint;
    public int originalMaxViewWidth, originalMaxViewHeight;
    private float fitScale;

    public TextViewVertical(Context context) {
        super(context);
        init();
    }

    public TextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewVertical(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        originalMaxViewWidth = originalMaxViewHeight = 0;
        fitScale = -1f;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setLinearText(true);
        paint.setSubpixelText(true); // 서브픽셀 텍스트 렌더링 활성화
        paint.setTextAlign(Paint.Align.LEFT);
    }

    public void setTextData(CalTextDto calTextDto, float fitScale) {
        this.calTextDto = calTextDto;
        this.fitScale = fitScale;
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // A scaled bitmap, when present, takes priority over the unscaled one; nothing is drawn
        // until one of them exists.
        if(scaledBitmap != null) BitmapUtils.drawBitmap(canvas, scaledBitmap,0,0, paint);
        else if(originalBitmap != null) BitmapUtils.drawBitmap(canvas, originalBitmap,0,0, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored: the size is the bitmap size times fitScale,
        // truncated, e.g. 120x300 at 0.5 gives 60x150.
        setMeasuredDimension((int)(originalMaxViewWidth * fitScale), (int)(originalMaxViewHeight * fitScale));
    }

    public void setTextBitmap(Activity activity, CalTextDto calTextDto, boolean isDraw) {
        this.calTextDto = calTextDto;
        paint.setColor(calTextDto.getnTextColor());
        paint.setTypeface(calTextDto.getTextStyleTypeFace(activity));
        paint.setTextSize(calTextDto.getfFontSize());

        // A full-width glyph serves as the reference cell, so every column gets the same width
        // whichever characters it holds.
        float[] widths = new float[1];
        paint.getTextWidths("Ｖ", widths);
        Paint.FontMetrics fm = paint.getFontMetrics();

        final int padding = 2;
        // Column width is the reference width plus 10% and two pixels, rounded up (a 20px glyph
        // gives ceil(22 + 2) = 24); row height is 90% of the font's top-to-bottom extent.
        int pw = (int) Math.ceil(widths[0]*1.1 + padding);
        int ph = (int) ((fm.bottom - fm.top)*0.9f);

        String[] texts = calTextDto.getsText().split("\n");
        final int line = texts.length;
        VerticalLineData[] vld = new VerticalLineData[line];

        // Width is columns times pw, while height is the longest line's character count times ph.
        originalMaxViewWidth = texts.length * pw;
        originalMaxViewHeight = 0;

        int max = texts.length - 1;
        // i runs downward while texts[max - i] is read, so the first line lands in vld[max] and
        // the last in vld[0]; for "ab\nc", vld[1] holds "ab" and vld[0] holds "c", so the column
        // index passed to drawText runs opposite to the line order.
        for (int i = texts.length - 1; i >= 0; i--) {
            VerticalLineData vertical_line_data = new VerticalLineData(pw, ph);
            String text = texts[max - i];
            int[] array_of_char_width = new int[text.length()];
            int[] array_of_char_height = new int[text.length()];
            int[] array_of_char_baseline = new int[text.length()];
            int lineTextViewHeight = ph * text.length();
            originalMaxViewHeight = Math.max(lineTextViewHeight, originalMaxViewHeight);

            for (int j = 0; j < text.length(); j++) {
                char charText = text.charAt(j);
                String afterConvString = String.valueOf(charText);

                widths = new float[1];
                paint.getTextWidths(afterConvString, widths);

                // Height and baseline come from the font metrics, not the glyph, so they are the
                // same for every character; only the width varies.
                int char_height = (int) Math.ceil(fm.bottom - fm.top);
                array_of_char_width[j] = (int) widths[0];
                array_of_char_height[j] = char_height;
                array_of_char_baseline[j] = (int) -fm.top;
            }

            vertical_line_data.setText(text, array_of_char_width, array_of_char_height, array_of_char_baseline);
            vertical_line_data.setLineTextViewHeight(lineTextViewHeight);
            vld[i] = vertical_line_data;
        }

        // With no characters at all (an empty string still splits into one empty line), the height
        // is zero and the fallback sizes the bitmap to a single cell.
        if (originalMaxViewWidth > 0 && originalMaxViewHeight > 0) {
            originalBitmap = Bitmap.createBitmap(originalMaxViewWidth, originalMaxViewHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(originalBitmap);
            for (int i = 0; i < line; i++) {
                VerticalLineData vertical_line_data = vld[i];
                // Character positions must be computed before drawText paints this column onto the
                // shared canvas.
                vertical_line_data.setPosArrayOfCharView();
                vertical_line_data.drawText(calTextDto, canvas, paint, i);
            }
        } else {
            originalMaxViewWidth = pw;
            originalMaxViewHeight = ph;
            if(pw >= 0 && ph >= 0)
            originalBitmap = Bitmap.createBitmap(pw,ph, Bitmap.Config.ARGB_8888);
        }

        if(originalBitmap != null){
            originalMaxViewWidth = originalBitmap.getWidth();
            originalMaxViewHeight = originalBitmap.getHeight();
        }

        // Without isDraw, the new size and pixels stay unseen until something else requests layout
        // and a redraw.
        if(isDraw){
            requestLayout(); // VerticalTextView의 크기 변경 요청
            invalidate(); // VerticalTextView 다시 그리기 요청
        }
    }

    private Bitmap scaledBitmap;
    public Bitmap getscaleBitmap() {
        // Any scale other than exactly 1.0 returns the scaled bitmap field, which may be null.
        if(fitScale != 1.0f){
            return scaledBitmap;
        }else{
            return originalBitmap;
        }
    }
}
