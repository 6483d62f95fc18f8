/*
 * An image view for the collage photo that paints a light grey background, set from every
 * constructor through init, behind whatever it shows; onDraw adds nothing to the default drawing.
 */
package com.fenrorex._6_collage._1crop;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenrorex.R;

public class CollageCustomImageImageView extends AppCompatImageView {
    private String TAG = CollageCustomImageImageView.class.getSimpleName();

    public CollageCustomImageImageView(Context context) {
        super(context);
        init();
    }

    public CollageCustomImageImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CollageCustomImageImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The grey shows wherever the bitmap does not cover the view, including before it is set.
     */
    private void init() {
        Log.d(TAG, "asdf");
        setBackgroundColor(getResources().getColor(R.color.light_grey));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
