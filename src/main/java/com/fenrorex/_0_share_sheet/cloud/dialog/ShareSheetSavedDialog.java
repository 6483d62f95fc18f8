/*
 * Shows a short result message after a cloud save. The constructor sizes the window to 80% of the
 * display width and picks the saved or cancelled text from the result code. Once the dialog is
 * created, a timer closes it after three seconds. Any dismissal, whether by the timer, an outside
 * touch or otherwise, calls the callback's loadMoreGallery.
 */
package com.fenrorex._0_share_sheet.cloud.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.fenrorex.R;
import com.fenrorex.databinding.ShareSheetSavedDialogBinding;
import com.fenrorex.utils.size.SizeUtilsNew;

public class ShareSheetSavedDialog extends Dialog {
    /**
     * May be null; the dismiss listener checks it before calling it.
     */
    private ShareSheetDismissCallback dismissCallback;

    public ShareSheetSavedDialog(Activity activity, int resultCode, ShareSheetDismissCallback callback) {
        super(activity, R.style.Dialog_Full_80);

        this.dismissCallback = callback;

        Window window = getWindow();
        // With no window the constructor stops here, so the dialog gets no content, no size and no
        // dismiss listener.
        if(window == null) {
            return;
        }
        ShareSheetSavedDialogBinding binding = ShareSheetSavedDialogBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        WindowManager.LayoutParams wlp = window.getAttributes();

        // The width is 80% of the display width in pixels, e.g. a 1080 px wide display gives 864.
        // The height follows the content.
        int width = (int) (size.x * 0.8f);
        wlp.width = width;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlp);

        SizeUtilsNew.setMatchTextSizeWidth_Px(SizeUtilsNew.getW_Size(activity, 15f), binding.tvSaved);
        // Any result other than RESULT_OK, including RESULT_CANCELED, shows the cancelled message.
        if(resultCode == Activity.RESULT_OK) {
            binding.tvSaved.setText(R.string.share_sheet_menu_cloud_dialog_saved);
        }
        else {
            binding.tvSaved.setText(R.string.share_sheet_menu_cloud_dialog_save_cancel);
        }

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(dismissCallback != null) {
                    dismissCallback.loadMoreGallery();
                }
            }
        });
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The interval equals the total, so only onFinish matters. Dialog calls onCreate on the
        // first show, so the three seconds count from that point.
        new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long milliSecondsUntilDone) {
            }

            @Override
            public void onFinish() {
                try {
                    // Skips dismiss when the window is already detached, e.g. the dialog was
                    // closed by a touch first or its activity is gone. Any exception here is only
                    // logged.
                    if(getWindow() == null || !getWindow().getDecorView().isAttachedToWindow()) return;

                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }.start();

    }

    public interface ShareSheetDismissCallback {
        void loadMoreGallery();
    }
}
