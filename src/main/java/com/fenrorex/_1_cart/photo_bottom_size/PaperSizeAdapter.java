/*
 * Binds the rows of the size dialog, each showing the paper option text, a recommendation note and
 * a radio mark on the item's current size. A tap recomputes the recommendation with that size's
 * stored crop and blocks level-0 sizes with a toast. A3 goes through a warning popup, and any
 * other size goes straight to the dialog's callback. The row list and the selected item are the
 * ones owned by BottomDialogSize.
 */
package com.fenrorex._1_cart.photo_bottom_size;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex._1_cart.ActCart;
import com.fenrorex._1_cart.photo_bottom_size.BottomDialogSize.BottomDialogSizeCallback;
import com.fenrorex._1_cart.photo_bottom_size.BottomDialogSize.CustomDto;
import com.fenrorex.dialog.Popup_A3Warning;
import com.fenrorex.model.TrimItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.request.RequestPhotoPriceMap.PaperData;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.PaperUtils;

import java.util.ArrayList;

public class PaperSizeAdapter extends RecyclerView.Adapter<PaperSizeAdapter.PaperSizeViewHolder> {
    private final ActCart mActivity;
    /**
     * The dialog supplies the selected item and is handed back through the callback.
     */
    private final BottomDialogSize mBottomSizeDialog;
    private final ArrayList<CustomDto> customDtos;
    private final BottomDialogSizeCallback bottomDialogSizeCallback;
    private String TAG = "PaperSizeAdapter";

    public PaperSizeAdapter(ActCart mActivity, BottomDialogSize mBottomSizeDialog, ArrayList<CustomDto> customDtos, BottomDialogSizeCallback bottomDialogSizeCallback) {
        this.mActivity = mActivity;
        this.mBottomSizeDialog = mBottomSizeDialog;
        this.bottomDialogSizeCallback = bottomDialogSizeCallback;
        this.customDtos = customDtos;
    }

    @Override
    public PaperSizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed, so the layout root's XML layout attributes are not applied, and row
        // height and padding are set in code while binding.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_act_cart_paper_type_dialog_list_item, null);
        return new PaperSizeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaperSizeViewHolder h, final int position) {
        // Binding is skipped once the activity is finishing.
        if (mActivity == null || mActivity.isFinishing())
            return;
        final CustomDto customDto = customDtos.get(position);
        final ZXOrderItem zxOrderItem = mBottomSizeDialog.selectedItem;

        // Sizing and padding are reapplied on every bind because holders are recycled.
        SizeUtilsNew.setSizeH(mActivity, h.view_item, 60);
        SizeUtilsNew.setPadding(mActivity, h.view_item, 30, 20, 30, 20);

        PaperData paperData = customDto.paperData;
        h.tv_text.setText(paperData.opt);

        // The note starts hidden, and only levels 0 and 2 show it.
        h.tv_status.setVisibility(View.INVISIBLE);

        String orderSize = customDto.orderSize;

        // The label is computed with an empty crop string, while a tap uses the trim record's
        // crop, so the label and the tap check can disagree.
        int level = PaperUtils.getInstance().getRecommendLevel(orderSize, zxOrderItem, "");

        // Level 0 shows the xx-order note and 2 the normal note, while 3 and every other value,
        // including 1, leave it hidden.
        switch (level) {
            case 0:
                Log.d(TAG, "RECOM LEVEL=REC_LEVEL_XX");
                h.tv_status.setVisibility(View.VISIBLE);
                h.tv_status.setText(R.string.zx_image_size_recommend_xx_order);
                break;
            case 2:
                Log.d(TAG, "RECOM LEVEL=REC_LEVEL_NORMAL");
                h.tv_status.setVisibility(View.VISIBLE);
                h.tv_status.setText(R.string.zx_image_size_recommend_normal);
                break;
            case 3:
                Log.d(TAG, "RECOM LEVEL=REC_LEVEL_GOOD");
                h.tv_status.setVisibility(View.INVISIBLE);
                break;
            default:
                Log.d(TAG, "RECOM LEVEL=REC_LEVEL_UNDEFINED");
                h.tv_status.setVisibility(View.INVISIBLE);
                break;
        }

        // The radio is checked only when the strings match exactly, and the click listener is
        // replaced on each bind.
        h.rb_checkbox.setChecked(mBottomSizeDialog.selectedItem.getOrderSize().equals(customDto.orderSize));
        h.view_item.setOnClickListener(v -> {
            // The row is looked up from the holder's position at tap time, not from the position
            // captured at bind time.
            final CustomDto customDto1 = customDtos.get(h.getAdapterPosition());
            TrimItem trimItem = TrimItem.findByIdAndSize(mBottomSizeDialog.selectedItem.getId(), customDto1.orderSize);
            // With no trim record for that size, the empty crop string matches what the label
            // used.
            String cropRectStr = trimItem != null ? trimItem.getCropRectStr() : "";
            int recommendLevel = PaperUtils.getInstance().getRecommendLevel(customDto1.orderSize, mBottomSizeDialog.selectedItem, cropRectStr);

            // A level-0 size cannot be chosen, and the dialog stays open.
            if (recommendLevel == 0) {
                ToastUtils.showToastCenter(mActivity, R.string.zx_warning_xx);
                return;
            }
            // The A3 match ignores case, and the selection is passed to the popup's listener
            // instead of being sent directly.
            if (customDto1.orderSize.equalsIgnoreCase("A3")) {
                new Popup_A3Warning(mActivity, () -> {
                    bottomDialogSizeCallback.selectSize(customDto1.orderSize, mBottomSizeDialog);
                });
            } else {
                bottomDialogSizeCallback.selectSize(customDto1.orderSize, mBottomSizeDialog);
            }
        });
    }

    @Override
    public int getItemCount() {
        return customDtos.size();
    }

    /**
     * Looks up the four row views once per holder so each bind can reuse them.
     */
    public static class PaperSizeViewHolder extends RecyclerView.ViewHolder {
        protected ViewGroup view_item;
        protected TextView tv_text;
        protected TextView tv_status;
        protected RadioButton rb_checkbox;

        public PaperSizeViewHolder(View view) {
            super(view);
            view_item = view.findViewById(R.id.view_item);
            tv_text = view.findViewById(R.id.tv_text);
            tv_status = view.findViewById(R.id.tv_status);
            rb_checkbox = view.findViewById(R.id.rb_checkbox);
        }
    }
}
