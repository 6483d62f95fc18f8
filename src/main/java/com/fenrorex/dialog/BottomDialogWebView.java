/*
 * Bottom sheet that shows a web page. It stretches its window to the full screen width and to
 * heightScale of the screen height, anchors it to the bottom, places a WebViewLayout for uri
 * inside and shows itself. The web layout gets a back-reference to the dialog and a dismiss
 * callback that closes it, and callbackJs forwards actions to the listener set by setCallbackJS.
 */
package com.fenrorex.dialog;

import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.web.WebViewLayout;

public class BottomDialogWebView extends BottomDialog {
    
    public BottomDialogWebView(ZXBaseSimpleActivity activity,String tag,String uri,float heightScale) {
        super(activity, R.layout.bottom_dialog_webview);

        Window window = getWindow();
        // Without a window the constructor stops here, so no content is added and the dialog is
        // not shown.
        if (window == null) {
            return;
        }
        Point size = new Point();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        final WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = size.x;
        // For example, a 2000-pixel-tall screen with heightScale 0.5 gives a 1000-pixel window.
        windowParams.height = (int) (size.y*heightScale);
        windowParams.gravity = Gravity.BOTTOM;
        window.setAttributes(windowParams);

        RelativeLayout layoutContent = findViewById(R.id.layout_content);
        WebViewLayout layout;
        // These two tags build the layout with the extra true flag; any other tag uses the
        // two-argument form.
        if(tag.equals("WViewPopup")||tag.equals("WViewPopupHalf")) {
            layout = new WebViewLayout(activity,uri,true);
            layout.init();
        } else {
            layout = new WebViewLayout(activity,uri);
            layout.init();
        }
        layout.setBottomDialog(this);
        layout.setCallbackDismiss(new WebViewLayout.CallbackDismiss() {
            @Override
            public void dismiss_dialog() {
                dismiss();
            }
        });
        layoutContent.addView(layout);

        show();
    }

    CallbackJS callbackJS;

    public interface CallbackJS {
        void callbackJS(String action);
    }

    public void setCallbackJS(CallbackJS callbackJS) {
        this.callbackJS = callbackJS;
    }

    /**
     * Requires a listener set through setCallbackJS beforehand.
     */
    public void callbackJs(String action) {
        callbackJS.callbackJS(action);
    }
}
