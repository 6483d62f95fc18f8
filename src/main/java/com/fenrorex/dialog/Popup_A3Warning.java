/*
 * Builds and shows a one-button warning dialog with a "not today" checkbox, or skips it entirely
 * when the preference says it was blocked. The constructor does all the work: it inflates the
 * layout, checks ZXPreferences, styles the text, sizes the window and calls show() itself. When
 * the bottom button is pressed, a ticked checkbox is saved to preferences before the callback runs
 * and the dialog closes. The dialog is not cancelable and ignores the back key, so the bottom
 * button is the only way out.
 */
package com.fenrorex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex.databinding.PopupA3WarningBinding;
import com.fenrorex.utils.size.SizeUtilsNew;

public class Popup_A3Warning extends Dialog {

    /**
     * View binding inflated in the constructor; all UI lookups and click handlers go through it.
     */
    private final PopupA3WarningBinding binding;


    public Popup_A3Warning(Activity activity, final PopupA3WarningCallback popupA3WarningCallback) {
        super(activity);
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        binding = PopupA3WarningBinding.inflate(layoutInflater);
        setContentView(binding.getRoot());

        // When blocked, the callback fires at once and the constructor returns before show(), so
        // the caller continues as if the user had confirmed, and no dialog appears.
        if (ZXPreferences.getInstance().getBlockPopupA3WarningNoToday()) {
            if (popupA3WarningCallback != null) popupA3WarningCallback.onClick();
            return;
        }

        {
            setCancelable(false);

            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            spannableString.append(activity.getResources().getString(R.string.popup_a3_warning_content2));
            // Bolds the characters from index 17 up to, but not including, index 29. The content2
            // string must be at least 29 characters long, or setSpan throws
            // IndexOutOfBoundsException.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 17, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            binding.tvBody2.setText(spannableString);

            SizeUtilsNew.setTextSizeDp(activity, binding.tvBody, 15);
            SizeUtilsNew.setTextSizeDp(activity, binding.tvBody2, 15);

            SizeUtilsNew.setMarginLinearLayout(activity, binding.tvBody, 38, 35, 38, 6);
            SizeUtilsNew.setMarginLinearLayout(activity, binding.tvBody2, 38, 0, 33, 10);

            SizeUtilsNew.setMarginLinearLayout(activity, binding.btnCheck, 38, 0, 0, 0);

            SizeUtilsNew.setSizeWH(activity, binding.cb, 20, 20);
            SizeUtilsNew.setTextSizeDp(activity, binding.tvNoToday, 15);

            // The checkbox is not focusable; its state is toggled by clicks on the surrounding
            // btnCheck row below.
            binding.cb.setFocusable(false);
            binding.btnCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isChecked = binding.cb.isChecked();
                    binding.cb.setChecked(!isChecked);
                }
            });
        }


        Point screenSize = SizeUtilsNew.getScreenSize(activity);


        Window window = this.getWindow();
        // Without a window the method returns before the bottom button gets its listener and
        // before show(), so nothing is displayed.
        if (window == null) return;
        window.getDecorView().setBackgroundColor(activity.getResources().getColor(R.color.transparent));

        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 92% of the shorter screen side, so it is the same in portrait and landscape.
        // For example, 1080x2400 gives 1080 * 0.92 = 993.6, truncated to 993 px.
        params.width = (int) (Math.min(screenSize.x, screenSize.y) * 0.92f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        binding.btnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The preference is written only when the box is ticked, and before the callback
                // runs, so the callback already sees the block.
                if (binding.cb.isChecked())
                    ZXPreferences.getInstance().setBlockPopupA3WarningNoToday();

                if (popupA3WarningCallback != null) {
                    popupA3WarningCallback.onClick();
                }

                dismiss();
            }
        });

        show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Left empty so the back key does not close the dialog, matching setCancelable(false).
     */
    @Override
    public void onBackPressed() {

    }

    public interface PopupA3WarningCallback {
        void onClick();

    }
}
