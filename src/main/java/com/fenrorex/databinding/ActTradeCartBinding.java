/*
 * Binds the act_trade_cart layout, whose RelativeLayout root holds a RecyclerView with a
 * RecyclerFastScroller, a CheckableImageView, four TextViews and the containers btn_order, rl_top,
 * view_bottom, view_bottom_left, view_bottom_mode_basket and view_bottom_mode_keep. inflate
 * creates the tree, then bind resolves these thirteen ids under the root in a fixed order. The
 * binding is built only when all thirteen are found. The constructor copies the found views into
 * final fields, so a finished binding holds no null reference and is never rebound.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.R;
import com.fenrorex.view.CheckableImageView;

public final class ActTradeCartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Although the name suggests a button, this field is typed as a RelativeLayout. The lookup
   * result is assigned to that type, so a different view class at btn_order fails with
   * ClassCastException, and changing the layout means changing this field too.
   */
  @NonNull
  public final RelativeLayout btnOrder;

  @NonNull
  public final CheckableImageView caSelectAll;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * rv_fast_scroller is also looked up in ActTradeBinding. Because each lookup is scoped to its
   * own root, the two layouts do not affect each other.
   */
  @NonNull
  public final RecyclerFastScroller rvFastScroller;

  @NonNull
  public final TextView tvBasketCntTrade;

  @NonNull
  public final TextView tvCnt;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final RelativeLayout viewBottom;

  @NonNull
  public final LinearLayout viewBottomLeft;

  @NonNull
  public final LinearLayout viewBottomModeBasket;

  @NonNull
  public final RelativeLayout viewBottomModeKeep;

  private ActTradeCartBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnOrder,
      @NonNull CheckableImageView caSelectAll, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlTop, @NonNull RecyclerFastScroller rvFastScroller,
      @NonNull TextView tvBasketCntTrade, @NonNull TextView tvCnt, @NonNull TextView tvOrder,
      @NonNull TextView tvPrice, @NonNull RelativeLayout viewBottom,
      @NonNull LinearLayout viewBottomLeft, @NonNull LinearLayout viewBottomModeBasket,
      @NonNull RelativeLayout viewBottomModeKeep) {
    this.rootView = rootView;
    this.btnOrder = btnOrder;
    this.caSelectAll = caSelectAll;
    this.recyclerView = recyclerView;
    this.rlTop = rlTop;
    this.rvFastScroller = rvFastScroller;
    this.tvBasketCntTrade = tvBasketCntTrade;
    this.tvCnt = tvCnt;
    this.tvOrder = tvOrder;
    this.tvPrice = tvPrice;
    this.viewBottom = viewBottom;
    this.viewBottomLeft = viewBottomLeft;
    this.viewBottomModeBasket = viewBottomModeBasket;
    this.viewBottomModeKeep = viewBottomModeKeep;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActTradeCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActTradeCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false for attaching gives the root the correct layout params. The
    // explicit addView then places it at the end of parent's children only when asked.
    View root = inflater.inflate(R.layout.act_trade_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActTradeCartBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the view that was not found.
    int id;
    // Thirteen lookups run in field order, and the first missing id ends the search. So the
    // message names at most one id even if several are absent.
    missingId: {
      id = R.id.btn_order;
      RelativeLayout btnOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnOrder == null) {
        break missingId;
      }

      id = R.id.ca_select_all;
      CheckableImageView caSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (caSelectAll == null) {
        break missingId;
      }

      // recycler_view also names a view in act_size_select. findChildViewById searches only under
      // rootView, so the shared id resolves to this layout's list.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv_fast_scroller;
      RecyclerFastScroller rvFastScroller = ViewBindings.findChildViewById(rootView, id);
      if (rvFastScroller == null) {
        break missingId;
      }

      id = R.id.tv_basket_cnt_trade;
      TextView tvBasketCntTrade = ViewBindings.findChildViewById(rootView, id);
      if (tvBasketCntTrade == null) {
        break missingId;
      }

      id = R.id.tv_cnt;
      TextView tvCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvCnt == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      RelativeLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_bottom_left;
      LinearLayout viewBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLeft == null) {
        break missingId;
      }

      id = R.id.view_bottom_mode_basket;
      LinearLayout viewBottomModeBasket = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomModeBasket == null) {
        break missingId;
      }

      id = R.id.view_bottom_mode_keep;
      RelativeLayout viewBottomModeKeep = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomModeKeep == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Several share the type TextView or
      // RelativeLayout, so swapping two of them would still compile but bind the wrong views.
      return new ActTradeCartBinding((RelativeLayout) rootView, btnOrder, caSelectAll, recyclerView,
          rlTop, rvFastScroller, tvBasketCntTrade, tvCnt, tvOrder, tvPrice, viewBottom,
          viewBottomLeft, viewBottomModeBasket, viewBottomModeKeep);
    }
    // Reached only through a break, at which point id is the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
