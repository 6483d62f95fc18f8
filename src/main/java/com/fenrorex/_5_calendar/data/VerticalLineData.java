package com.fenrorex._5_calendar.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.Log;

/**
 * Draws one column of characters across fixed-size cells, from top to bottom.
 */
public class VerticalLineData {

    String lineText; // 한줄 텍스트

    int[] lineWidthArr;  // 자간 넓이
    int[] fontHeightArr; // 자간 높이
    int[] fontTopArr; // 자간위치

    PointF[] posArr; // 해당 자간의 글자 시작 위치
    PointF[] centerPosArr;  // 해당 자간의 글자 중앙 위치

    private final int mCharViewWidth;  // 자간 넓이 기본 틀
    private final int mCharViewHeight; // 자간 높이 기본 틀

    private int lineTextViewHeight;   // 기본 텍스트 높이

    /**
     * 로그 태그 문자열
     */
    private String TAG = "VerticalLineData";

    public VerticalLineData(int width, int height) {
        mCharViewWidth = width;
        mCharViewHeight = height;
    }

    /**
     * The arrays are kept by reference. Each must be at least as long as the text, since the loops
     * index by character.
     */
    public void setText(String text, int[] mWidthsArray, int[] mFontHeights, int[] mFontTopsArray) { 
        lineText = text; 
        lineWidthArr = mWidthsArray;
        fontHeightArr = mFontHeights;
        fontTopArr = mFontTopsArray;
        posArr = new PointF[mWidthsArray.length];
        centerPosArr = new PointF[mWidthsArray.length]; 
    }   

    public void setPosArrayOfCharView() { 
        int viewWidth; 
        int viewHeight; 
        PointF charPos;

        for (int i = 0; i < lineText.length(); i++) {
            // This integer offset centers a glyph in its cell: a cell of 40 and a glyph of 25 give
            // 7.
            viewWidth = (int) ((mCharViewWidth - lineWidthArr[i]) / 2.0f);
            viewHeight = (int) ((mCharViewHeight - fontHeightArr[i]) / 2.0f);

            charPos = new PointF(viewWidth, viewHeight);
            posArr[i] = charPos;

            centerPosArr[i] = new PointF(viewWidth + lineWidthArr[i]/2f, viewHeight + fontHeightArr[i]/2f);
        }   
    }   

    /**
     * 세로 텍스트를 한 줄씩 캔버스에 그리는 메서드</br>
     */
    public void drawText(CalTextDto calTextDto, Canvas canvas, Paint fontPaint, int viewIndex) {
        canvas.getHeight();
        // The column index times the cell width gives the left edge of this column.
        int viewX = viewIndex * mCharViewWidth;

        for (int i = 0; i < lineText.length(); i++) {
            int viewY = i * mCharViewHeight;
            // setPosArrayOfCharView must run first, or posArr[i] is null. y comes from fontTopArr,
            // not from posArr.
            canvas.drawText(String.valueOf(lineText.charAt(i)), viewX + posArr[i].x, viewY + fontTopArr[i], fontPaint);
        }
        Log.d(TAG, "");
    }

    /**
     * 세로 텍스트의 텍스트 뷰 높이</br>
     */
    public void setLineTextViewHeight(int lineTextViewHeight) {
        this.lineTextViewHeight = lineTextViewHeight;

    }

}
