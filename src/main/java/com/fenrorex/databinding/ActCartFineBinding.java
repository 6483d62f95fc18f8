/*
 * Ties the fine-art cart layout to typed view fields in the same way as the plain cart binding.
 * inflate loads the layout and hands its root to bind. bind looks up each required child in a
 * fixed order and builds the binding only once all are found; otherwise it throws with the first
 * missing view's resource name. The root is returned by getRoot and also stored as rlParent.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActCartFineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnOrder;

  @NonNull
  public final CheckableImageView caSelectAll;

  @NonNull
  public final Button dummyView;

  @NonNull
  public final LinearLayout lay3;

  /**
   * The same object as rootView, taken from the root by a cast rather than found by ID.
   */
  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final RecyclerFastScroller rvFastScroller;

  @NonNull
  public final RecyclerView rvList;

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
   * Private; only bind calls it, after every view has been found, so none of the fields can be
   * null.
   */
  private ActCartFineBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnOrder,
      @NonNull CheckableImageView caSelectAll, @NonNull Button dummyView,
      @NonNull LinearLayout lay3, @NonNull RelativeLayout rlParent,
      @NonNull RecyclerFastScroller rvFastScroller, @NonNull RecyclerView rvList,
      @NonNull TextView tv, @NonNull TextView tvCnt, @NonNull TextView tvPrice,
      @NonNull TextView tvSave, @NonNull LinearLayout viewBottomLeft) {
    this.rootView = rootView;
    this.btnOrder = btnOrder;
    this.caSelectAll = caSelectAll;
    this.dummyView = dummyView;
    this.lay3 = lay3;
    this.rlParent = rlParent;
    this.rvFastScroller = rvFastScroller;
    this.rvList = rvList;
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
  public static ActCartFineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCartFineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's own root. Attaching happens
    // only when requested, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.act_cart_fine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCartFineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup jumps past the return with id set to the view that was not found; views
    // later in the sequence are never looked up.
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

      id = R.id.dummy_view;
      Button dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      id = R.id.lay3;
      LinearLayout lay3 = ViewBindings.findChildViewById(rootView, id);
      if (lay3 == null) {
        break missingId;
      }

      // Not looked up, because the root is not among the views that findChildViewById searches.
      // The cast assumes the layout root is a RelativeLayout.
      RelativeLayout rlParent = (RelativeLayout) rootView;

      id = R.id.rv_fast_scroller;
      RecyclerFastScroller rvFastScroller = ViewBindings.findChildViewById(rootView, id);
      if (rvFastScroller == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The ID is literally tv. Like the other text views, it is required, so a layout without it
      // makes bind throw.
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

      // Four TextViews are passed side by side, so keeping the argument order aligned with the
      // constructor's parameters is what puts each text in its proper field.
      return new ActCartFineBinding((RelativeLayout) rootView, btnOrder, caSelectAll, dummyView,
          lay3, rlParent, rvFastScroller, rvList, tv, tvCnt, tvPrice, tvSave, viewBottomLeft);
    }
    // The resource name gives "package:type/name", e.g. "com.fenrorex:id/view_bottom_left".
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the failing id into a readable name, so the message identifies which
    // view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
