/*
 * Shows a fixed-size card containing an event web page, with two buttons underneath that both
 * close the popup. The constructor builds everything: it sets the layout, creates the web view for
 * the given address, scales the card and its parts through SizeUtilsNew and attaches the click
 * handlers. Only the left button also records the event-popup check date in preferences before
 * closing.
 */
package com.fenrorex.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXPreferences;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.web.WebViewLayout;

public class MainEventPopupDialog extends Dialog {


    public MainEventPopupDialog(ZXBaseSimpleActivity activity, String url) {
        super(activity, R.style.Dialog_Full_80);

        setContentView(R.layout.act_event_web);

        View view_bg = findViewById(R.id.btn_left);
        WebViewLayout webView = new WebViewLayout(activity, url, false);
        webView.init();

        ViewGroup view_web = findViewById(R.id.view_web);
        ViewGroup view_parent = findViewById(R.id.view_parent);
        ViewGroup view_check_bottom = findViewById(R.id.view_check_bottom);

        CardView cv = findViewById(R.id.cv);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_ok = findViewById(R.id.tv_ok);


//        336×487
        SizeUtilsNew.setSizeWH(activity, cv, 336, 487);
        // The web area (444) plus the bottom button row (43) adds up to the card height of 487, so
        // these three sizes must be changed together.
        SizeUtilsNew.setSizeW(activity, view_parent, 336);
        SizeUtilsNew.setSizeH(activity, view_web, 444);
        SizeUtilsNew.setSizeH(activity, view_check_bottom, 43);

        SizeUtilsNew.setTextSizeDp(activity, tv_cancel, 15);
        SizeUtilsNew.setTextSizeDp(activity, tv_ok, 15);


        view_web.addView(webView);


        // The left button starts unselected.
        view_bg.setSelected(false);


        view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date is stored before the dialog closes, so it is recorded even if closing
                // then fails.
                ZXPreferences.getInstance().setEventPopupChkDate();
                // Both buttons close the dialog through onBackPressed, which here only delegates
                // to the default behaviour.
                MainEventPopupDialog.this.onBackPressed();
            }
        });

        findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainEventPopupDialog.this.onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
