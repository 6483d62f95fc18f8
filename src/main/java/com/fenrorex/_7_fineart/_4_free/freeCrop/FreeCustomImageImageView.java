/*
 * Image view that shows the thumbnail in the free crop layout; it only adds debug logging, at
 * construction and before each draw, and otherwise behaves as AppCompatImageView.
 */
package com.fenrorex._7_fineart._4_free.freeCrop;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

public class FreeCustomImageImageView extends AppCompatImageView {
    private String TAG = "FreeCustomImageImageView";

    public FreeCustomImageImageView(Context context) {
        super(context);
        init();
    }

    public FreeCustomImageImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FreeCustomImageImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Log.d(TAG, "asdf");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int bytes = canvas.getWidth() * canvas.getWidth();
        Log.d(TAG, "bytes:"+bytes);
        // Drawing itself is left unchanged to the superclass.
        super.onDraw(canvas);
    }
}
