/*
 * Holder for a top-list row that shows a bundle's front and back TCCardView side by side, with
 * copy and delete buttons and two text labels. setSize lays the row out from its adapter position
 * and from the card sizes stored on ActTrade, so it should run once the holder has a position.
 * getTC hands callers the front or the back card.
 */
package com.fenrorex._8_tradecard.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex._8_tradecard._0_edit.ActTrade;
import com.fenrorex._8_tradecard.view.TCCardView;
import com.fenrorex.databinding.TtAdapterImageTwoBinding;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

public class TTHolder extends RecyclerView.ViewHolder {
    public TtAdapterImageTwoBinding binding;

    /**
     * The binding arrives as Object and is cast here, so passing any other binding type throws
     * ClassCastException when the holder is created.
     */
    public TTHolder(View view, Object binding) {
        super(view);
        this.binding = (TtAdapterImageTwoBinding) binding;
    }

    public void setSize(ActTrade act) {


        SizeUtilsNew.setSizeH(act, binding.cv, 300f);

        // The first row gets a top margin of 10 and the row at position 7 gets a bottom margin of
        // 10. Every other row, including one whose position is still NO_POSITION, gets 5 on both
        // sides.
        if (getAdapterPosition() == 0) {
            SizeUtilsNew.setMarginRelativeLayout(act, binding.cv, 10, 10, 10, 5);
        } else if (getAdapterPosition() == 7) {
            SizeUtilsNew.setMarginRelativeLayout(act, binding.cv, 10, 5, 10, 10);
        } else {
            SizeUtilsNew.setMarginRelativeLayout(act, binding.cv, 10, 5, 10, 5);
        }

        SizeUtilsNew.setSizeH(act, binding.viewTop, 230f);
        SizeUtilsNew.setMarginRelativeLayout(act, binding.viewTop, 0, 10, 0, 0);

        SizeUtilsNew.setMarginRelativeLayout(act, binding.viewTop, 0, 10, 0, 0);

        LinearLayout.LayoutParams front_param = (LinearLayout.LayoutParams) binding.tcCardFront.getLayoutParams();
        front_param.width = (int) act.rvTopItemWidth;
        front_param.height = (int) act.rvTopItemHeight;
        // The center margin is split between the two cards with integer division, so a margin of
        // 15 gives 7 on each side and the odd unit is dropped.
        front_param.rightMargin = act.rvItemItemCenterMargin / 2;

        LinearLayout.LayoutParams back_param = (LinearLayout.LayoutParams) binding.tcCardBack.getLayoutParams();
        back_param.width = (int) act.rvTopItemWidth;
        back_param.height = (int) act.rvTopItemHeight;
        back_param.leftMargin = act.rvItemItemCenterMargin / 2;


        SizeUtilsNew.setMarginRelativeLayout(act, binding.viewBottom, 0, 0, 0, 13);

        // btn_copy_delete
        SizeUtilsNew.setMarginLinearLayout(act, binding.btnDelete, 0, 0, 30, 0);
        SizeUtilsNew.setSizeW(act, binding.btnDelete, 20);
        SizeUtilsNew.setSizeW(act, binding.btnCopy, 20);
        AndroidUtils.touchDelegateExpand(act, binding.btnCopy, 5);
        AndroidUtils.touchDelegateExpand(act, binding.btnDelete, 5);

        // tv
        SizeUtilsNew.setMarginRelativeLayout(act, binding.viewTv, 0, 0, 13, 10);
        SizeUtilsNew.setTextSizeDp(act, binding.tvBundle1, 14);
        SizeUtilsNew.setTextSizeDp(act, binding.tvBundle2, 14);
    }


    /**
     * Returns the front card for true and the back card for false.
     */
    public TCCardView getTC(boolean front){
        if(front){
            return binding.tcCardFront;
        }else{
            return binding.tcCardBack;
        }
    }
}
