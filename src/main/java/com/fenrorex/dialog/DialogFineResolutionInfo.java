/*
 * Shows a sheet anchored to the bottom of the screen that hosts an embedded web page, plus a close
 * button that dismisses it. The page address is read from stored preferences, and
 * WebUtils.parseUrl combines it with the member id, the device id and the fixed "appkind" and
 * "part" values. The constructor inflates the layout, makes it the content view and stretches the
 * window to match its parent. It then hands the inflated view to updateUI, which resizes the
 * window, adds the web view and wires the close button.
 */
package com.fenrorex.dialog;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXPreferences;
import com.fenrorex.data.AppData;
import com.fenrorex.utils.utils.PrefUtil;
import com.fenrorex.utils.webUtil.WebUtils;
import com.fenrorex.web.WebViewLayout;

import java.util.HashMap;

public class DialogFineResolutionInfo extends BottomDialog implements View.OnClickListener {

    private ZXBaseSimpleActivity activity;
    private View btn_close;


    public DialogFineResolutionInfo(ZXBaseSimpleActivity activity) {
        super(activity, R.layout.dialog_fine_resolution_info);
        this.activity = activity;
        setCancelable(true);
        Window dialogWindow = getWindow();
        // With no window, the constructor stops here, so updateUI never runs: no web view is added
        // and the close button has no listener.
        if (dialogWindow == null) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This fresh inflation replaces the content view, and updateUI looks up its buttons and
        // container in this copy.
        final View chargeView = inflater.inflate(R.layout.dialog_fine_resolution_info, null);
        setContentView(chargeView);
        // This match-parent sizing is overwritten by updateUI, which sets an exact width and
        // height.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        updateUI(chargeView);
    }


    private void updateUI(View view) {
        this.btn_close =  view.findViewById(R.id.btn_close);
        RelativeLayout layout_content = (RelativeLayout) view.findViewById(R.id.layout_content);

        Display display = this.activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        Window dialogWindow = getWindow();
        display.getSize(size);
        // The sheet is 95% of the screen height. For a 1080x2000 display, the window becomes 1080
        // wide and (int)(2000 * 0.95) = 1900 tall, pinned to the bottom edge.
        float percent = 0.95f;

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = size.x;
        lp.height = (int)(size.y * percent);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        HashMap<String, String> param = new HashMap<>();
        param.put("member_id", ZXPreferences.getInstance().getMemberId());
        param.put("device_keychain", ZXPreferences.getInstance().getDeviceId());
        param.put("appkind","2");
        param.put("part","22");
        // If the preference was never stored, the default empty string is what gets passed to
        // parseUrl.
        String url = PrefUtil.getPrefData(activity, AppData.data_fine_art_resolution, "");

        String urlParams = WebUtils.parseUrl(url, param);

        WebViewLayout webView = new WebViewLayout(this.activity, urlParams);
        webView.init();
        layout_content.addView(webView);


        this.btn_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is compared by reference with the button stored in updateUI, so only
        // that exact view dismisses.
        if (this.btn_close == view) {
            this.dismiss();
        }
    }
}
