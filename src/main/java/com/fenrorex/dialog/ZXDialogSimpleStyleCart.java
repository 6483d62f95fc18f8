package com.fenrorex.dialog;

import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.fenrorex.R;
import com.fenrorex.activity.ActMain;
import com.fenrorex.databinding.DialogSimpleStyleCartBinding;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

/**
 * Offers one button per cart type (photo, fine art, calendar, trade card) that has items, and
 * opens the matching cart screen in ActMain. The four counts are fixed in the constructor.
 * updateUI hides every button and then shows only those whose count is above zero, so a count of
 * zero or below leaves its button hidden. If all four counts are zero, only the body text and the
 * close button remain. The window width is set to 90% of the screen width after the content is
 * built.
 */
public class ZXDialogSimpleStyleCart extends Dialog {
    private final String TAG = "ZXDialogSimpleStyleCart";
    private final DialogSimpleStyleCartBinding binding;
    private final ActMain mActivity;
    /**
     * Number of photo items; above zero shows btnPhoto.
     */
    private final int itemCount;
    /**
     * Above zero shows btnFine.
     */
    private final int fineCount;
    /**
     * Above zero shows btnCalendar.
     */
    private final int calCount;
    /**
     * Above zero shows btnTradeCard.
     */
    private final int tradeCount;


    public ZXDialogSimpleStyleCart(ActMain mActivity, int itemCount, int fineCount, int calCount, int tradeCount) {
        super(mActivity, R.style.Dialog_Full_80);
        this.mActivity = mActivity;
        setCancelable(true);
        this.itemCount = itemCount;
        this.fineCount = fineCount;
        this.calCount = calCount;
        this.tradeCount = tradeCount;

        binding = DialogSimpleStyleCartBinding.inflate(mActivity.getLayoutInflater());
        setContentView(binding.getRoot());

        updateUI();

        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Integer arithmetic, multiplying first: a 1080 px wide screen gives 1080 * 90 / 100 = 972
        // px.
        final int dialogWidth = metrics.widthPixels * 90 / 100;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = dialogWidth;
        getWindow().setAttributes(params);
    }

    private void updateUI() {
        final int textSize = 17;


        // Every button starts GONE; the count checks below reveal only the ones that apply, and
        // the close button is shown again straight after.
        binding.btnClose.setVisibility(View.GONE);
        AndroidUtils.touchDelegateExpand(mActivity, binding.btnClose, 10);

        binding.btnPhoto.setVisibility(View.GONE);
        binding.btnFine.setVisibility(View.GONE);
        binding.btnCalendar.setVisibility(View.GONE);
        binding.btnTradeCard.setVisibility(View.GONE);

        binding.btnClose.setVisibility(View.VISIBLE);
        SizeUtilsNew.setPadding(mActivity, binding.parent, 0, 5, 0, 0);


        SizeUtilsNew.setMarginRelativeLayout(mActivity, binding.btnClose, 0, 20, 20, 0);
        SizeUtilsNew.setSizeWH(mActivity, binding.ivClose, 20, 20);
        AndroidUtils.touchDelegateExpand(mActivity, binding.ivClose, 5);


        SizeUtilsNew.setTextSizeDp(mActivity, binding.tvBody, textSize);
        SizeUtilsNew.setMarginRelativeLayout(mActivity, binding.tvBody, 24, 51, 24, 17);
        SizeUtilsNew.setMarginRelativeLayout(mActivity, binding.viewBottom, 0, 10, 0, 0);

        SizeUtilsNew.setPadding(mActivity, binding.btnPhoto, 0, 15, 0, 15);
        SizeUtilsNew.setPadding(mActivity, binding.btnFine, 0, 13, 0, 13);
        SizeUtilsNew.setPadding(mActivity, binding.btnCalendar, 0, 15, 0, 15);
        SizeUtilsNew.setPadding(mActivity, binding.btnTradeCard, 0, 15, 0, 15);

        SizeUtilsNew.setTextSizeDp(mActivity, binding.btnPhoto, textSize);
        SizeUtilsNew.setTextSizeDp(mActivity, binding.btnFine, textSize);
        SizeUtilsNew.setTextSizeDp(mActivity, binding.btnCalendar, textSize);
        SizeUtilsNew.setTextSizeDp(mActivity, binding.btnTradeCard, textSize);


        // data update
        binding.tvBody.setText(R.string.select_cart_two);

        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //// 파인아트 버튼 텍스트 ///////////////////////////////////////////////
        String str_fine = mActivity.getString(R.string.fine_a__);
        // The colour span below covers indices 0 to str_fine.length() of the builder returned
        // here, so that builder must be at least that long.
        SpannableStringBuilder ssb = AndroidUtils.getTitle_plus(mActivity, str_fine, binding.btnFine);

        int endIndex = str_fine.length();
        ssb.setSpan(
                new ForegroundColorSpan(mActivity.getResources().getColor(R.color.main_color)),
                0,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // The styled text is set even when fineCount is zero; the button simply stays hidden in
        // that case.
        binding.btnFine.setText(ssb);

        //// 사진 ///////////////////////////////////////////////
        if (itemCount > 0) {
            binding.btnPhoto.setVisibility(View.VISIBLE);
            binding.btnPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When processBtnLock_ returns true the tap is ignored, and neither the cart
                    // action nor dismiss runs. The same guard sits in front of every cart button
                    // below.
                    if (AndroidUtils.processBtnLock_()) return;
                    // The cart action runs before dismiss(), so ActMain starts its navigation
                    // while this dialog is still showing.
                    mActivity.actionCartItem(0);
                    dismiss();
                }
            });
        }

        //// 파인아트 ///////////////////////////////////////////////
        if (fineCount > 0) {
            binding.btnFine.setVisibility(View.VISIBLE);
            binding.btnFine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AndroidUtils.processBtnLock_()) return;
                    // Passes this dialog's TAG together with 0 to actionCartFine.
                    mActivity.actionCartFine(TAG, 0);
                    dismiss();
                }
            });
        }
        //// 달력 ///////////////////////////////////////////////
        if (calCount > 0) {
            binding.btnCalendar.setVisibility(View.VISIBLE);
            binding.btnCalendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AndroidUtils.processBtnLock_()) return;
                    mActivity.actionCartCalendar();
                    dismiss();
                }
            });
        }
        //// 엽서 ///////////////////////////////////////////////
        if (tradeCount > 0) {
            binding.btnTradeCard.setVisibility(View.VISIBLE);
            binding.btnTradeCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AndroidUtils.processBtnLock_()) return;
                    mActivity.actionCartTrade();
                    dismiss();
                }
            });
        }

    }


}
