/*
 * Image view that logs once when it is created and logs a width-based number on every draw before
 * drawing normally.
 */
package com.fenrorex._5_calendar.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomImageImageView extends AppCompatImageView {

    private String TAG = CustomImageImageView.class.getSimpleName();

    public CustomImageImageView(Context context) {
        super(context);
        init();
    }

    public CustomImageImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomImageImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        Log.d(TAG, "asdf");

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Squares the canvas width: a 1080-wide canvas logs 1166400. In int arithmetic this
        // overflows for widths above 46340.
        int i = canvas.getWidth() * canvas.getWidth();

        Log.d(TAG, "bytes:" + i);



        // The image is drawn unchanged; the log line has no effect on drawing.
        super.onDraw(canvas);




    }


}
