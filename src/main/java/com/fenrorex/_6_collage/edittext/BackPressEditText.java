/*
 * Text field that catches the Back key before the soft keyboard handles it and reports it to the
 * listener given to setOnBackPressListener. While a listener is set, Back never reaches the
 * keyboard. With none set, the parent widget handles it as usual.
 */
package com.fenrorex._6_collage.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

public class BackPressEditText extends AppCompatEditText {

    /**
     * Null until setOnBackPressListener is called. While it is null, Back is passed on to the
     * default handling.
     */
    private OnBackPressListener backPressListener;

    public BackPressEditText(Context context) {
        super(context);
    }

    public BackPressEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackPressEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection defaultInputConnection = super.onCreateInputConnection(outAttrs);
        // The default connection is returned unchanged, so typing behaves like a plain
        // AppCompatEditText.
        return defaultInputConnection;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Both the down and the up event are consumed, so neither reaches the keyboard. The
        // listener fires only on the up event, so one press gives one callback.
        if (keyCode == KeyEvent.KEYCODE_BACK && backPressListener != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                backPressListener.onBackPress();
            }
            return true;
        }

        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnBackPressListener(OnBackPressListener listener) {
        backPressListener = listener;
    }


    public interface OnBackPressListener {
        public void onBackPress();
    }
}
