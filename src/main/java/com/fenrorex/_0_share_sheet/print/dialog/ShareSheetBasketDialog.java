/*
 * Shows a dialog 80% as wide as the activity's display that closes itself five seconds after it is
 * first created. Tapping tvMove calls the callback's move() and leaves the dialog open. Every
 * dismissal, whether by the timer or an outside touch, runs the dismiss listener and so calls
 * loadMoreGallery() on the same callback.
 */
package com.fenrorex._0_share_sheet.print.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fenrorex.R;
import com.fenrorex.databinding.ShareSheetBasketDialogBinding;

public class ShareSheetBasketDialog extends Dialog {

    public ShareSheetBasketDialog(Activity activity, ShareSheetBasketDialogCallback shareSheetBasketDialogCallback) {
        super(activity, R.style.Dialog_Full_80);

        // 다이얼 로그 레이아웃
        Window window = getWindow();
        // Without a window the constructor returns here, so no content, size or listener is set.
        if (window == null) {
            return;
        }

        ShareSheetBasketDialogBinding dialogBinding = ShareSheetBasketDialogBinding.inflate(activity.getLayoutInflater());

        this.setContentView(dialogBinding.getRoot());

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        WindowManager.LayoutParams params = window.getAttributes();
        // The width comes from the display's pixel width, e.g. 1080 gives 864, and the height
        // follows the content.
        params.width = (int) (size.x * 0.8f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        dialogBinding.tvMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareSheetBasketDialogCallback.move();
            }
        });

        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                shareSheetBasketDialogCallback.loadMoreGallery();
            }
        });
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 5초 딜레이 후 닫기
        new CountDownTimer(5000, 5000) {
            public void onTick(long millisUntilFinished) {

            }

            // The timer's interval equals its length, so onTick does nothing and this runs once,
            // five seconds after onCreate. onCreate runs when the dialog is first shown.
            public void onFinish() {
                try {
                    // The dialog is dismissed only while its decor view is still attached to a
                    // window, and any exception is only printed.
                    if(getWindow() != null && getWindow().getDecorView().isAttachedToWindow()) {
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public interface ShareSheetBasketDialogCallback {
        void move();
        void loadMoreGallery();
    }
}
