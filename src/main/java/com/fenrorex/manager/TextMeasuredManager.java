package com.fenrorex.manager;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/* Text Width 구하기 - 해당 text를 기본 text 구성을 한 view 로 측정한다. */
public class TextMeasuredManager {
    private static String TAG = "TextMeasuredManager";

    public static TextView tempTextView;
    public static RelativeLayout rv;

    /**
     * Returns {width, height} in pixels for text at fontSize px, measured with the given font.
     */
    public static float[] getTextWidthHeightView(Context context, String text, float fontSize, Typeface font) {
        if (rv == null) rv = new RelativeLayout(context);
        if (tempTextView == null) tempTextView = new TextView(context);

        // The TextView is reused, and adding a view that still has a parent throws, so it is
        // detached first.
        if (rv.getChildCount() > 0) rv.removeAllViews();

        rv.addView(tempTextView);
        tempTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tempTextView.getPaint().setTypeface(font);
        tempTextView.setText(text);
        tempTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        return new float[]{tempTextView.getMeasuredWidth(), tempTextView.getMeasuredHeight()};
    }
}
