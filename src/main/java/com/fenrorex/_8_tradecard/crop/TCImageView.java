/*
 * An image view whose constructors each call init, which only writes a debug log line, and whose
 * onDraw just draws as the parent does, so it behaves like a plain AppCompatImageView.
 */
package com.fenrorex._8_tradecard.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

public class TCImageView extends AppCompatImageView {
    public TCImageView(Context context) {
        super(context);
        init();
    }

    public TCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private String TAG = TCImageView.class.getSimpleName();
    private void init() {
        Log.d(TAG, "asdf");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
