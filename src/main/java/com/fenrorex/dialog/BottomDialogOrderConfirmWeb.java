/*
 * A dialog anchored to the bottom of the screen that hosts a WebViewLayout built from the given
 * url, request params and total price. The constructor sizes the window, adds the web layout to
 * view_content and connects its two callbacks. The OK callback reports BUTTON_POSITIVE to the
 * caller's listener and then dismisses the dialog. The dismiss callback only closes the dialog.
 */
package com.fenrorex.dialog;

import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.loopj.android.http.RequestParams;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.web.WebViewLayout;

public class BottomDialogOrderConfirmWeb extends BottomDialog {
    private ZXBaseSimpleActivity activity;
    private String mUrl;

    public BottomDialogOrderConfirmWeb(final ZXBaseSimpleActivity activity, final String url, final RequestParams params, int totalPrice, final DialogInterface.OnClickListener onClickListener) {
        super(activity, R.layout.dialog_order_confirm_web);

        Window window = getWindow();
        Point size = new Point();
        // The window takes the full display width and 88% of its height: a 1080x2000 display gives
        // a 1080x1760 window pinned to the bottom.
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = size.x;
        lp.height = (int) (size.y * 0.88);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        this.activity = activity;
        this.mUrl = url;
        // Inside the anonymous callbacks, this would mean the callback object, so the dialog is
        // kept here to pass to onClick.
        final BottomDialogOrderConfirmWeb dialog = this;
        setCancelable(true);

        ViewGroup view_content = findViewById(R.id.view_content);
        WebViewLayout paymentWebViewLayout = new WebViewLayout(activity, url, params, totalPrice);
        paymentWebViewLayout.init();
        paymentWebViewLayout.setCallbackOk(new WebViewLayout.CallbackOK() {
            @Override
            public void ok_dialog() {
                onClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                dismiss();
            }
        });
        paymentWebViewLayout.setCallbackDismiss(new WebViewLayout.CallbackDismiss() {
            @Override
            public void dismiss_dialog() {
                dismiss();
            }
        });

        view_content.addView(paymentWebViewLayout);
    }
}
