/*
 * Full-screen dialog showing an animated progress image loaded with Glide, plus an optional
 * message. The message view stays hidden until setMessage supplies text, and both views are sized
 * through SizeUtilsNew.
 */
package com.fenrorex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrorex.R;
import com.fenrorex.utils.size.SizeUtilsNew;

public class CustomProgressDialog extends Dialog {
    private final ImageView iv_progress;
    private final TextView tv;

    public CustomProgressDialog(Activity activity) {
        super(activity, R.style.DialogStyleDim);
        //프로그래스 바 안에 들어갈 xml 등록하고
        //height, width match_parent로 해주면 끝
        final View layout = LayoutInflater.from(activity).inflate(R.layout.custom_progress_dialog, null);
        // Content and window both match the parent, so the layout fills the whole window.
        addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Clearing the fullscreen flag keeps this window from hiding the status bar.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        iv_progress = findViewById(R.id.iv_progress);
        tv = (TextView) findViewById(R.id.tv);
        tv.setVisibility(View.GONE);

        Glide.with(activity)
                .load(R.drawable.progress)
                .into(iv_progress);
        // Gives the image a height of 50 and the message text a size of 15 dp.
        SizeUtilsNew.setSizeH(activity, iv_progress, 50);
        SizeUtilsNew.setTextSizeDp(activity, tv, 15);
    }


    /**
     * Shows the message view and sets its text; calling it again replaces the text.
     */
    public void setMessage(String message) {

        tv.setVisibility(View.VISIBLE);
        tv.setText(message);
    }
}
