/*
 * Cart row holder that keeps the generated binding and does all of its sizing once, in the
 * constructor, through SizeUtilsNew and AndroidUtils. The basketMode argument picks one of two
 * layouts. The keep-card mode hides the checkbox image, the basket content and the name, and sizes
 * the keep card. Every other mode hides the keep content, shows the name and sizes the basket
 * card. Both modes make their card square, with width and height taken from the same dimension
 * resource.
 */
package com.fenrorex._8_tradecard.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex._8_tradecard._0_cart.ActTradeCart;
import com.fenrorex._8_tradecard._0_cart.RV_Trade_Cart_Adapter;
import com.fenrorex.databinding.RvTradeCartAdapterBinding;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

public class TCartViewHolder extends RecyclerView.ViewHolder {

    public final RvTradeCartAdapterBinding binding;

    public TCartViewHolder(final ActTradeCart act, final RV_Trade_Cart_Adapter adapter, final RvTradeCartAdapterBinding binding, int basketMode) {
        super(binding.getRoot());
        this.binding = binding;

        float pxBasket_content_height = SizeUtilsNew.getW_SizeOfDimenResId(act, R.dimen.trade_basket_img_size_width);

        SizeUtilsNew.setSizeH(act, binding.layoutHeader, 40.0f);
        SizeUtilsNew.setMarginLinearLayout(act, binding.layoutHeader, 10, 10, 10, 0);

        SizeUtilsNew.setSizeH(act, binding.caIv, 25.0f);
        AndroidUtils.touchDelegateExpand(act, binding.btnDelete, 10);
        SizeUtilsNew.setSizeWH(act, binding.ivDelete, 17, 19);


        SizeUtilsNew.setMarginLinearLayout(act, binding.viewBasketContent, 10, 0, 10, 0);
        SizeUtilsNew.setMarginLinearLayout(act, binding.viewKeepContent, 10, 0, 10, 0);

        // Only BASKET_MODE_KEEP_TRADE_CARD takes this branch; any other integer, including an
        // unknown one, gets the basket layout.
        if (basketMode == ActTradeCart.BASKET_MODE_KEEP_TRADE_CARD) {
            SizeUtilsNew.setMarginRelativeLayout(act, binding.viewKeepRight, 20, 0, 0, 0);
            binding.caIv.setVisibility(View.GONE);
            binding.viewBasketContent.setVisibility(View.GONE);
            binding.textName.setVisibility(View.GONE);

            binding.cvKeep.getLayoutParams().height = (int)pxBasket_content_height;
            binding.cvKeep.getLayoutParams().width = (int)pxBasket_content_height;


            SizeUtilsNew.setTextSizeDp(act, binding.textKeepTitle, 16);
            SizeUtilsNew.setMarginRelativeLayout(act, binding.textKeepTitle, 0, 20, 5, 0);

            SizeUtilsNew.setTextSizeDp(act, binding.textKeepSet, 15);
            SizeUtilsNew.setMarginRelativeLayout(act, binding.textKeepSet, 0, 0, 5, 20);

        } else {
            SizeUtilsNew.setMarginRelativeLayout(act, binding.viewBasketRight, 20, 0, 0, 0);
            binding.viewKeepContent.setVisibility(View.GONE);
            binding.textName.setVisibility(View.VISIBLE);

            binding.cvBasket.getLayoutParams().height = (int)pxBasket_content_height;
            binding.cvBasket.getLayoutParams().width = (int)pxBasket_content_height;

            binding.viewKeepContent.setVisibility(View.GONE);
        }

        // Price and count text sizes come from dimension resources rather than fixed numbers, and
        // they are applied the same way in both modes.
        SizeUtilsNew.setTextSizeDp_dimen_id(act, binding.textPrice, R.dimen.trade_basket_item_w);
        SizeUtilsNew.setTextSizeDp_dimen_id(act, binding.etCount, R.dimen.trade_basket_item_et_count_w);

        // This runs after the branch, so the basket content height is set in both modes, even in
        // keep mode, where that view was just hidden.
        float pxBasket_content_height2 = SizeUtilsNew.getW_SizeOfDimenResId(act, R.dimen.trade_basket_content_height);
        binding.viewBasketContent.getLayoutParams().height = (int)pxBasket_content_height2;
    }

}
