/*
 * Binds the fine_frame_item layout so callers reach sixteen child views through typed fields
 * instead of repeated lookups. Both inflate overloads build the layout and pass its root to bind.
 * Bind can also be called alone on a root inflated elsewhere. It finds each child by id, casts the
 * root to RelativeLayout and calls the private constructor. All fields are final and set once, so
 * a binding keeps pointing at the views of the one root it was built from. A missing child stops
 * construction with a NullPointerException naming the first id not found.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.view.CheckableImageView;

public final class FineFrameItemBinding implements ViewBinding {
  /**
   * Holds the view given to bind, after its cast to RelativeLayout, and is reached through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnOption;

  @NonNull
  public final CheckableImageView cvOption;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivSale;

  @NonNull
  public final RelativeLayout rlOptLeft;

  @NonNull
  public final RelativeLayout rlOptRight;

  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout viewBottom;

  @NonNull
  public final LinearLayout viewPrice;

  @NonNull
  public final RelativeLayout viewRight;

  /**
   * Private so that instances come from bind, which has already rejected any null lookup result;
   * the constructor itself checks nothing.
   */
  private FineFrameItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnOption, @NonNull CheckableImageView cvOption,
      @NonNull ImageView ivImg, @NonNull ImageView ivInfo, @NonNull ImageView ivSale,
      @NonNull RelativeLayout rlOptLeft, @NonNull RelativeLayout rlOptRight,
      @NonNull RelativeLayout rlParent, @NonNull RelativeLayout rlTop,
      @NonNull RecyclerView rvColor, @NonNull TextView tvPrice, @NonNull TextView tvTag,
      @NonNull TextView tvTitle, @NonNull RelativeLayout viewBottom,
      @NonNull LinearLayout viewPrice, @NonNull RelativeLayout viewRight) {
    this.rootView = rootView;
    this.btnOption = btnOption;
    this.cvOption = cvOption;
    this.ivImg = ivImg;
    this.ivInfo = ivInfo;
    this.ivSale = ivSale;
    this.rlOptLeft = rlOptLeft;
    this.rlOptRight = rlOptRight;
    this.rlParent = rlParent;
    this.rlTop = rlTop;
    this.rvColor = rvColor;
    this.tvPrice = tvPrice;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
    this.viewPrice = viewPrice;
    this.viewRight = viewRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FineFrameItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no container is available to turn the root's layout attributes into
    // layout params; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FineFrameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields layout params from the parent yet returns
    // the layout's own root, which bind needs, whereas attaching here would return the parent
    // instead; attachToParent true with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.fine_frame_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the children up in a fixed order inside the labelled block, and a null from
   * findChildViewById jumps past the return to the error code. Because id always holds the id last
   * tried, the message names the first absent view in this order: with both iv_info and tv_tag
   * missing, iv_info is reported.
   */
  @NonNull
  public static FineFrameItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      id = R.id.btn_option;
      RelativeLayout btnOption = ViewBindings.findChildViewById(rootView, id);
      if (btnOption == null) {
        break missingId;
      }

      id = R.id.cvOption;
      CheckableImageView cvOption = ViewBindings.findChildViewById(rootView, id);
      if (cvOption == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_sale;
      ImageView ivSale = ViewBindings.findChildViewById(rootView, id);
      if (ivSale == null) {
        break missingId;
      }

      id = R.id.rl_opt_left;
      RelativeLayout rlOptLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlOptLeft == null) {
        break missingId;
      }

      id = R.id.rl_opt_right;
      RelativeLayout rlOptRight = ViewBindings.findChildViewById(rootView, id);
      if (rlOptRight == null) {
        break missingId;
      }

      id = R.id.rl_parent;
      RelativeLayout rlParent = ViewBindings.findChildViewById(rootView, id);
      if (rlParent == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv_color;
      RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      RelativeLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_price;
      LinearLayout viewPrice = ViewBindings.findChildViewById(rootView, id);
      if (viewPrice == null) {
        break missingId;
      }

      id = R.id.view_right;
      RelativeLayout viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; if rootView is not a RelativeLayout the
      // cast throws ClassCastException rather than the missing-view error.
      return new FineFrameItemBinding((RelativeLayout) rootView, btnOption, cvOption, ivImg, ivInfo,
          ivSale, rlOptLeft, rlOptRight, rlParent, rlTop, rvColor, tvPrice, tvTag, tvTitle,
          viewBottom, viewPrice, viewRight);
    }
    // Runs only on failure, turning the numeric id into its package:type/entry resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
