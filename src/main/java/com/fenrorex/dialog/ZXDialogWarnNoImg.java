package com.fenrorex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenrorex.R;
import com.fenrorex.utils.utils.AndroidUtils;

/**
 * Confirms an operation that affects mDeleteItemCount items, with separate listeners for the OK
 * and cancel buttons. The layout is inflated in onCreate, so the views and button fields exist
 * only after the dialog is first shown. Each button calls its listener first and then dismisses
 * the dialog.
 */
public class ZXDialogWarnNoImg extends Dialog implements View.OnClickListener {

    /**
     * Set in updateUI; onClick compares the clicked view against these references.
     */
    private View btn_cancel;
    private View btn_ok;
    private Context activity;
    private final DialogInterface.OnClickListener onClickListener;
    private final DialogInterface.OnClickListener onCancel;
    /**
     * Number inserted into the body message.
     */
    private int mDeleteItemCount;


    public ZXDialogWarnNoImg(Activity activity, int deleteItemCount, DialogInterface.OnClickListener onClick, DialogInterface.OnClickListener onCancel) {
        super(activity, R.style.Dialog_Full_80);
        this.activity = activity;
        this.onClickListener = onClick;
        this.onCancel = onCancel;
        mDeleteItemCount = deleteItemCount;

        setCancelable(true);
        AndroidUtils.setDialog80(activity, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootview = inflater.inflate(R.layout.dialog_warn_no_img, null);
        setContentView(rootview);

        updateUI(rootview);
    }


    private void updateUI(View rootView) {

        TextView tv_body = (TextView) rootView.findViewById(R.id.tv_body);
        // The count is turned into a String before formatting, so the resource's placeholder must
        // accept a string; for example, 3 becomes "3".
        tv_body.setText(String.format(activity.getString(R.string.zx_warn_no_img_msg), mDeleteItemCount + ""));

        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_title.setText(activity.getString(R.string.app_alert));


        // bottom
        btn_cancel = rootView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);
        btn_ok = rootView.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == btn_ok) {
            // Both branches pass BUTTON_POSITIVE as the which argument, so receivers tell OK from
            // cancel only by which listener is called. Both listeners must be non-null.
            onClickListener.onClick(this, BUTTON_POSITIVE);
            dismiss();
        } else if (v == btn_cancel) {
            onCancel.onClick(this, BUTTON_POSITIVE);
            dismiss();
        }
    }

}
