/*
 * An AppCompatImageView subclass that adds no behaviour of its own. All three constructors call an
 * init() that does nothing, and onDraw only delegates to the superclass, so it draws exactly like
 * a plain image view.
 */
package com.fenrorex._8_tradecard.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class TCCropImageView extends AppCompatImageView
{
    private String TAG = "TCCropImageView";

    public TCCropImageView(Context context) {
        super(context);
        init();
    }

    public TCCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TCCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void init() {
    }




}
