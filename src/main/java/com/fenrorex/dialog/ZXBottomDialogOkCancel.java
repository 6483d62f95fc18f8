/*
 * Builds on BottomDialog, which has already set the layout, by binding that layout's views and
 * attaching the two button handlers in the constructor.
 */
package com.fenrorex.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.fenrorex.R;
import com.fenrorex.databinding.DialogOkCancelBinding;

/**
 * Bottom sheet that asks to confirm: OK reports BUTTON_POSITIVE to the listener and closes,
 * cancel only closes.
 */
public class ZXBottomDialogOkCancel extends BottomDialog {

    public ZXBottomDialogOkCancel(Activity activity, final DialogInterface.OnClickListener okListener) {
        super(activity, R.layout.dialog_ok_cancel);
        ViewGroup content = findViewById(android.R.id.content);
        // The layout root is the first child of the window's content frame, so the binding wraps
        // it rather than inflating the layout again.
        DialogOkCancelBinding binding = DialogOkCancelBinding.bind(content.getChildAt(0));
        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed, in which case OK just closes. The listener runs
                // before dismiss, while the dialog is still showing.
                if (okListener != null) {
                    okListener.onClick(ZXBottomDialogOkCancel.this, DialogInterface.BUTTON_POSITIVE);
                }
                dismiss();
            }
        });
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
