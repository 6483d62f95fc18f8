/*
 * Shows a warning dialog with a single OK button and reports the list position it was opened for
 * back to a callback. The constructor stores the position and the callback. onCreate inflates the
 * layout, sizes the window from the screen and scales margins, padding and text sizes through
 * SizeUtilsNew, then calls updateUI to attach the click listener. Pressing OK calls the callback
 * with the stored position and then dismisses. Cancelling by back or by touch does not reach the
 * callback.
 */
package com.fenrorex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenrorex.R;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

public class DialogWarnXXSize extends Dialog implements View.OnClickListener {

    private final DialogWarnXXSizeCallback dialogWarnXXSizeCallback;
    /**
     * The position is passed through unchanged to onOk. The dialog never reads or changes it
     * otherwise.
     */
    private int mPosition;
    private final Activity mActivity;

    public DialogWarnXXSize(Activity activity, int position, DialogWarnXXSizeCallback dialogWarnXXSizeCallback) {
        super(activity, R.style.Dialog_Full_80);
        this.mActivity = activity;
        this.dialogWarnXXSizeCallback = dialogWarnXXSizeCallback;
        this.mPosition = position;
        setCancelable(true);
        AndroidUtils.setDialog80(this.mActivity, this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_warn_xx_size, null);
        setContentView(view); // custom view show

        Point pointScreenSize = SizeUtilsNew.getScreenSize(this.mActivity);

        Window dialogWindow = getWindow();
        // An early return here also skips updateUI, so the OK button gets no listener and the
        // dialog can only be cancelled.
        if (dialogWindow == null) {
            return;
        }

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is the shorter screen side, so a 1080x2340 screen gives 1080 in both portrait
        // and landscape. The height follows the content.
        lp.width = Math.min(pointScreenSize.x, pointScreenSize.y);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        View root = view.findViewById(R.id.view_parent);
        SizeUtilsNew.setMarginLinearLayout(mActivity, root, 15, 0, 15, 0);
        SizeUtilsNew.setPadding(mActivity, root, 10, 20, 10, 10);

        TextView tv_body = view.findViewById(R.id.tv_body);
        SizeUtilsNew.setMarginLinearLayout(mActivity, tv_body, 8, 17, 8, 17);
        SizeUtilsNew.setTextSizeDp(mActivity, tv_body, 16);

        View view_bottom = view.findViewById(R.id.view_bottom);
        SizeUtilsNew.setSizeH(mActivity, view_bottom, 40);
        SizeUtilsNew.setMarginLinearLayout(mActivity, view_bottom, 0, 10, 0, 0);

        TextView btn_ok = view.findViewById(R.id.btn_ok);
        SizeUtilsNew.setTextSizeDp(mActivity, btn_ok, 17);

        updateUI(view);
    }

    private void updateUI(View view) {
        TextView view_btn_ok = (TextView) view.findViewById(R.id.btn_ok);
        view_btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            // The callback runs before dismiss and must not be null, because it is called without
            // a check.
            dialogWarnXXSizeCallback.onOk(this.mPosition);
            this.dismiss();
        }

    }


    //ok = 확인 , cancel = none
    public interface DialogWarnXXSizeCallback {
        /**
         * Receives the same position that was given to the constructor.
         */
        void onOk(int position);
    }
}
