/*
 * Shows an AR alert layout as a full-screen dialog that closes when its OK button is tapped. Each
 * dismissal first notifies a DismissCallback, so setDismissCallback must be called before the
 * dialog can be dismissed by any path.
 */
package com.fenrorex.ar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.fenrorex.R;

public class ArAlertDialogjv extends Dialog {

    public interface DismissCallback {
        public void end();
    }

    DismissCallback dismissCallback;
    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    private View btnOk;

    public ArAlertDialogjv(Context context) {
        super(context, R.style.Dialog_Full_100_remove_dim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ar_alert_dialog_layout);
        // The window is stretched to fill the screen here, after the content view is set; the
        // constructor only applies the style.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        btnOk = findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // The callback runs before the base dismissal, so it fires while the dialog is still
        // showing.
        dismissCallback.end();
        super.dismiss();
    }
}
