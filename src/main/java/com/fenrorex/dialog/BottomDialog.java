/*
 * Does all its window setup in the constructor, so every subclass is already placed at the bottom,
 * full width, before it binds views or adds listeners.
 */
package com.fenrorex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.fenrorex.R;

/**
 * Base of the bottom sheets: a dialog that sets the given layout as its content at once (so
 * subclasses can look up views in their constructors) and sits at the bottom of the screen, full
 * width. Subclasses may resize the window afterwards.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context, int layoutResId) {
        super(context, R.style.Dialog_Full_80);
        // The title feature must be requested before content is set, because Android rejects
        // feature requests after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);

        Window window = getWindow();
        // Without a window, the layout settings are skipped and the dialog keeps its style's
        // defaults.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }
}
