/*
 * An AppCompatImageView that adds no behaviour of its own: each constructor calls an empty init(),
 * and onDraw only defers to the superclass, so it draws exactly as a plain image view.
 */
package com.fenrorex._1_cart.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoCustomImageImageView extends AppCompatImageView {
    private String TAG = "PhotoCustomImageImageView";

    public PhotoCustomImageImageView(Context context) {
        super(context);
        init();
    }

    public PhotoCustomImageImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoCustomImageImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Empty, so construction has no effects beyond the superclass's.
     */
    private void init() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
