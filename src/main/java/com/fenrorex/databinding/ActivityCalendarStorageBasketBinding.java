/*
 * Wraps one inflated layout and holds direct references to eleven of its child views, so callers
 * reach them without repeated id lookups. Control runs from inflate to bind. inflate builds the
 * view tree from R.layout.activity_calendar_storage_basket. bind looks up each child by id, throws
 * at the first one absent, and otherwise passes them all to the private constructor. Each binding
 * only points into its own tree, and getRoot returns the top view for the caller to show or
 * attach.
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

public final class ActivityCalendarStorageBasketBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that was passed to bind,
   * narrowed to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and set only by the private constructor, which bind calls only
   * after each lookup returned non-null, so none of these is null on a returned binding.
   */
  @NonNull
  public final RelativeLayout btnOrder;

  @NonNull
  public final CheckableImageView caOrder;

  @NonNull
  public final CheckableImageView caSelectAll;

  @NonNull
  public final LinearLayout lay3;

  @NonNull
  public final RecyclerView rvCalendarBasket;

  @NonNull
  public final RecyclerFastScroller rvFastScroller;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvCnt;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final LinearLayout viewBottomLeft;

  /**
   * Private, so every instance comes through bind, which has already checked each argument for
   * null.
   */
  private ActivityCalendarStorageBasketBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnOrder, @NonNull CheckableImageView caOrder,
      @NonNull CheckableImageView caSelectAll, @NonNull LinearLayout lay3,
      @NonNull RecyclerView rvCalendarBasket, @NonNull RecyclerFastScroller rvFastScroller,
      @NonNull TextView tv, @NonNull TextView tvCnt, @NonNull TextView tvPrice,
      @NonNull TextView tvSave, @NonNull LinearLayout viewBottomLeft) {
    this.rootView = rootView;
    this.btnOrder = btnOrder;
    this.caOrder = caOrder;
    this.caSelectAll = caSelectAll;
    this.lay3 = lay3;
    this.rvCalendarBasket = rvCalendarBasket;
    this.rvFastScroller = rvFastScroller;
    this.tv = tv;
    this.tvCnt = tvCnt;
    this.tvPrice = tvPrice;
    this.tvSave = tvSave;
    this.viewBottomLeft = viewBottomLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarStorageBasketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarStorageBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to the
    // parent's type while still returning the layout's own root; attaching is then done by hand
    // below. When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_calendar_storage_basket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarStorageBasketBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id behind for the error message below.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // exception; the code after the block runs only on a break.
    missingId: {
      id = R.id.btn_order;
      // Lookups run in a fixed order and the first null wins. If btn_order is found but ca_order
      // is not, id holds R.id.ca_order at the break, the message names that id, and the nine
      // lookups after it are never tried.
      RelativeLayout btnOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnOrder == null) {
        break missingId;
      }

      id = R.id.ca_order;
      CheckableImageView caOrder = ViewBindings.findChildViewById(rootView, id);
      if (caOrder == null) {
        break missingId;
      }

      id = R.id.ca_select_all;
      CheckableImageView caSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (caSelectAll == null) {
        break missingId;
      }

      id = R.id.lay3;
      LinearLayout lay3 = ViewBindings.findChildViewById(rootView, id);
      if (lay3 == null) {
        break missingId;
      }

      id = R.id.rv_calendar_basket;
      RecyclerView rvCalendarBasket = ViewBindings.findChildViewById(rootView, id);
      if (rvCalendarBasket == null) {
        break missingId;
      }

      id = R.id.rv_fast_scroller;
      RecyclerFastScroller rvFastScroller = ViewBindings.findChildViewById(rootView, id);
      if (rvFastScroller == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_cnt;
      TextView tvCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvCnt == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.view_bottom_left;
      LinearLayout viewBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLeft == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout; any other root type throws
      // ClassCastException here, after all eleven children were found.
      return new ActivityCalendarStorageBasketBinding((RelativeLayout) rootView, btnOrder, caOrder,
          caSelectAll, lay3, rvCalendarBasket, rvFastScroller, tv, tvCnt, tvPrice, tvSave,
          viewBottomLeft);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the message
    // names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at once rather than returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
