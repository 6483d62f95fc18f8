/*
 * Ties the cart screen layout to typed view fields. inflate loads the layout, bind looks up each
 * required child by ID in a fixed order, and the private constructor stores the results. If any
 * lookup finds nothing, bind throws an exception naming that view instead of returning a partial
 * binding. The root RelativeLayout is exposed twice, through getRoot and as rlParent.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public final class ActCartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnDoOrder;

  @NonNull
  public final ImageView btnGlossyMatte;

  @NonNull
  public final ImageView btnInfo1;

  @NonNull
  public final ImageView btnInfo2;

  @NonNull
  public final ImageView btnSelectAll;

  @NonNull
  public final Button dummyView;

  @NonNull
  public final FrameLayout flLay2;

  @NonNull
  public final LinearLayout lay2;

  @NonNull
  public final LinearLayout lay3;

  @NonNull
  public final LinearLayout llGlossyMatte;

  /**
   * Refers to the same object as rootView, because bind assigns it by casting the root rather than
   * by a lookup.
   */
  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final RecyclerFastScroller rvFastScroller;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvCnt;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSave;

  private ActCartBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnDoOrder,
      @NonNull ImageView btnGlossyMatte, @NonNull ImageView btnInfo1, @NonNull ImageView btnInfo2,
      @NonNull ImageView btnSelectAll, @NonNull Button dummyView, @NonNull FrameLayout flLay2,
      @NonNull LinearLayout lay2, @NonNull LinearLayout lay3, @NonNull LinearLayout llGlossyMatte,
      @NonNull RelativeLayout rlParent, @NonNull RecyclerFastScroller rvFastScroller,
      @NonNull RecyclerView rvList, @NonNull TextView tvCnt, @NonNull TextView tvPrice,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.btnDoOrder = btnDoOrder;
    this.btnGlossyMatte = btnGlossyMatte;
    this.btnInfo1 = btnInfo1;
    this.btnInfo2 = btnInfo2;
    this.btnSelectAll = btnSelectAll;
    this.dummyView = dummyView;
    this.flLay2 = flLay2;
    this.lay2 = lay2;
    this.lay3 = lay3;
    this.llGlossyMatte = llGlossyMatte;
    this.rlParent = rlParent;
    this.rvFastScroller = rvFastScroller;
    this.rvList = rvList;
    this.tvCnt = tvCnt;
    this.tvPrice = tvPrice;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The literal false makes inflate return the layout's own root, and attaching is then done by
    // hand. When attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.act_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the missing view's ID,
    // and the code after the block turns that ID into the error. A successful run returns from
    // inside the block.
    missingId: {
      id = R.id.btn_do_order;
      // findChildViewById searches below the root and skips the root itself, which is why the root
      // is handled separately at the rlParent step.
      RelativeLayout btnDoOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnDoOrder == null) {
        break missingId;
      }

      id = R.id.btn_glossy_matte;
      ImageView btnGlossyMatte = ViewBindings.findChildViewById(rootView, id);
      if (btnGlossyMatte == null) {
        break missingId;
      }

      id = R.id.btn_info1;
      ImageView btnInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo1 == null) {
        break missingId;
      }

      id = R.id.btn_info2;
      ImageView btnInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo2 == null) {
        break missingId;
      }

      id = R.id.btn_select_all;
      ImageView btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.dummy_view;
      Button dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      id = R.id.fl_lay2;
      FrameLayout flLay2 = ViewBindings.findChildViewById(rootView, id);
      if (flLay2 == null) {
        break missingId;
      }

      id = R.id.lay2;
      LinearLayout lay2 = ViewBindings.findChildViewById(rootView, id);
      if (lay2 == null) {
        break missingId;
      }

      id = R.id.lay3;
      LinearLayout lay3 = ViewBindings.findChildViewById(rootView, id);
      if (lay3 == null) {
        break missingId;
      }

      id = R.id.ll_glossy_matte;
      LinearLayout llGlossyMatte = ViewBindings.findChildViewById(rootView, id);
      if (llGlossyMatte == null) {
        break missingId;
      }

      // No null check here; the root is cast directly. A root of another type would throw
      // ClassCastException at this point instead of the missing-view exception.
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

      // The argument order must match the constructor's parameters. Four of the views are
      // ImageViews, so swapping any two of them would still compile and bind the wrong view.
      return new ActCartBinding((RelativeLayout) rootView, btnDoOrder, btnGlossyMatte, btnInfo1,
          btnInfo2, btnSelectAll, dummyView, flLay2, lay2, lay3, llGlossyMatte, rlParent,
          rvFastScroller, rvList, tvCnt, tvPrice, tvSave);
    }
    // getResourceName returns the "package:type/name" form, e.g. "com.fenrorex:id/tv_cnt", so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the lookups stop at the first null. If both
    // tv_cnt and tv_save are absent, only tv_cnt appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
