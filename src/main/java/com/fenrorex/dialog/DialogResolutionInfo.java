/*
 * Shows a dialog at 90% of the screen that loads a caller-supplied web address inside an embedded
 * web view. onCreate inflates the layout and passes it to updateUI. updateUI sizes the window,
 * appends the member id, device id and fixed "appkind" and "part" values to the address, adds the
 * web view and wires the close button.
 */
package com.fenrorex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXPreferences;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.webUtil.WebUtils;
import com.fenrorex.web.WebViewLayout;

import java.util.HashMap;

public class DialogResolutionInfo extends Dialog implements View.OnClickListener{
    private ZXBaseSimpleActivity activity;
    /**
     * The address is given at construction and used only once, when onCreate builds the web view's
     * address with its added parameters.
     */
    private final String mUrl;

    public DialogResolutionInfo(ZXBaseSimpleActivity activity, String url) {
        super(activity, R.style.Dialog_Full_80);
        this.activity = activity;
        this.mUrl = url;
        setCancelable(true);
        AndroidUtils.setDialog80(this.activity, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_resolution_info, null);
        setContentView(view);

        updateUI(view);
    }

    private void updateUI(View view) {
        LinearLayout btn_close = (LinearLayout) view.findViewById(R.id.btn_close);
        RelativeLayout layout_content = (RelativeLayout) view.findViewById(R.id.layout_content);

        Display display = this.activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Both sides are scaled by 0.90 and truncated. For a 1080x2000 display, the window is
        // 972x1800.
        this.getWindow().setLayout((int) (size.x * 0.90f), (int) (size.y * 0.90f) );

        HashMap<String, String> param = new HashMap<>();
        param.put("member_id", ZXPreferences.getInstance().getMemberId());
        param.put("device_keychain", ZXPreferences.getInstance().getDeviceId());
        param.put("appkind","2");
        param.put("part","0");
        // The "part" value of "0" is what distinguishes these parameters from the bottom-sheet
        // variant, which sends "22".
        String urlParams = WebUtils.parseUrl(mUrl, param);

        WebViewLayout webView = new WebViewLayout(this.activity, urlParams);
        webView.init();
        layout_content.addView(webView);


        btn_close.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Matches by resource id, so any clicked view carrying the btn_close id dismisses the
        // dialog.
        if( v.getId() == R.id.btn_close ) {
            this.dismiss();
        }
    }
}
