/*
 * Shows an order confirmation web page in a bottom sheet that spans the full screen width and 88%
 * of its height. The constructor sizes the window, passes the URL and a map of member, device and
 * order ids to WebUtils.parseUrl, and adds a WebViewLayout for the result. The page's OK callback
 * reports BUTTON_POSITIVE to the caller and then dismisses the dialog, while its dismiss callback
 * only dismisses.
 */
package com.fenrorex._5_calendar.dialog;

import android.content.DialogInterface;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXPreferences;
import com.fenrorex.dialog.BottomDialog;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.webUtil.WebUtils;
import com.fenrorex.web.WebViewLayout;

import java.util.HashMap;

public class CalOrderBottomDialog extends BottomDialog {
    private String TAG = "CalOrderBottomDialog";

    private ZXBaseSimpleActivity activity;

    private String mUrl;

    public CalOrderBottomDialog(final ZXBaseSimpleActivity _activity, String url, String order, final DialogInterface.OnClickListener callback) {
        super(_activity, R.layout.dialog_order_confirm_web);

        final Window dialogWindow = getWindow();

        // Returns before any setup when the activity is finishing or there is no window, leaving
        // activity and mUrl null and the content view empty.
        if(_activity.isFinishing() || dialogWindow == null) return;

        activity = _activity;

        //Dialog Size 구하기.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        Point p = SizeUtilsNew.getScreenSize(activity);
        lp.width = p.x;
        // A 1080 by 2000 screen gives a 1080 by 1760 window, anchored to the bottom edge.
        lp.height = (int) (p.y * 0.88);
        lp.gravity = Gravity.BOTTOM;


        dialogWindow.setAttributes(lp);

        Log.d(TAG, "size test after width:"+p.x + " height:" + p.y);


        HashMap<String, String> map = new HashMap<>();
        map.put("member_id", ZXPreferences.getInstance().getMemberId());
        map.put("device_keychain", ZXPreferences.getInstance().getDeviceId());
        // The order argument is sent under the key counter_id.
        map.put("counter_id", order);

        mUrl = url;
        mUrl = WebUtils.parseUrl(url, map);


        setCancelable(true);


        ViewGroup view_content = (ViewGroup)findViewById(R.id.view_content);

        final WebViewLayout webViewLayout = new WebViewLayout(activity, mUrl, true);
        webViewLayout.init();

        webViewLayout.setCallbackOk(new WebViewLayout.CallbackOK() {
            @Override
            public void ok_dialog() {
                // The dialog argument is always null here, so the listener must not use it; a null
                // callback would throw at this point.
                callback.onClick(null, DialogInterface.BUTTON_POSITIVE);
                dismiss();
            }
        });

        webViewLayout.setCallbackDismiss(new WebViewLayout.CallbackDismiss() {
            @Override
            public void dismiss_dialog() {
                dismiss();
            }
        });


        view_content.addView(webViewLayout);
    }
}
