/*
 * Binds the fine_option_item layout, collecting fifteen child views under a RelativeLayout root
 * into final fields. Inflate builds the tree and calls bind, which searches each id in a fixed
 * order. Bind stops at the first absent id and otherwise passes every view to the private
 * constructor. Every field is required, so a binding exists only for a tree that holds all of
 * them; a tree without view_tag fails at bind rather than leaving a null field to surface later.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.view.CheckableImageView;

public final class FineOptionItemBinding implements ViewBinding {
  /**
   * Same object as the view given to bind, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckableImageView cbCoating;

  @NonNull
  public final CheckableImageView cbSelect;

  @NonNull
  public final RelativeLayout itemViewParent;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvCoating;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleSub;

  @NonNull
  public final LinearLayout viewCoating;

  @NonNull
  public final RelativeLayout viewParentHeight;

  @NonNull
  public final RelativeLayout viewTag;

  /**
   * Takes views already checked non-null by bind; the parameter order must match the argument
   * order at the return in bind, since several parameters share a type and a swap would still
   * compile.
   */
  private FineOptionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckableImageView cbCoating, @NonNull CheckableImageView cbSelect,
      @NonNull RelativeLayout itemViewParent, @NonNull ImageView ivBadge, @NonNull ImageView ivInfo,
      @NonNull ImageView ivLine, @NonNull RelativeLayout rlTop, @NonNull TextView tvCoating,
      @NonNull TextView tvPrice, @NonNull TextView tvTag, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleSub, @NonNull LinearLayout viewCoating,
      @NonNull RelativeLayout viewParentHeight, @NonNull RelativeLayout viewTag) {
    this.rootView = rootView;
    this.cbCoating = cbCoating;
    this.cbSelect = cbSelect;
    this.itemViewParent = itemViewParent;
    this.ivBadge = ivBadge;
    this.ivInfo = ivInfo;
    this.ivLine = ivLine;
    this.rlTop = rlTop;
    this.tvCoating = tvCoating;
    this.tvPrice = tvPrice;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.tvTitleSub = tvTitleSub;
    this.viewCoating = viewCoating;
    this.viewParentHeight = viewParentHeight;
    this.viewTag = viewTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FineOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to produce layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FineOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the parent's layout params while returning the layout's
    // own root for bind; the attach, if asked for, happens once below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fine_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root whose tree holds these ids. A tree lacking only tv_coating passes the first
   * seven checks and breaks at the eighth with id set to tv_coating, so the exception names that
   * view.
   */
  @NonNull
  public static FineOptionItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      id = R.id.cb_coating;
      CheckableImageView cbCoating = ViewBindings.findChildViewById(rootView, id);
      if (cbCoating == null) {
        break missingId;
      }

      id = R.id.cb_select;
      CheckableImageView cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.item_view_parent;
      RelativeLayout itemViewParent = ViewBindings.findChildViewById(rootView, id);
      if (itemViewParent == null) {
        break missingId;
      }

      id = R.id.iv_badge;
      ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_coating;
      TextView tvCoating = ViewBindings.findChildViewById(rootView, id);
      if (tvCoating == null) {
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

      id = R.id.tv_title_sub;
      TextView tvTitleSub = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSub == null) {
        break missingId;
      }

      id = R.id.view_coating;
      LinearLayout viewCoating = ViewBindings.findChildViewById(rootView, id);
      if (viewCoating == null) {
        break missingId;
      }

      id = R.id.view_parent_height;
      RelativeLayout viewParentHeight = ViewBindings.findChildViewById(rootView, id);
      if (viewParentHeight == null) {
        break missingId;
      }

      id = R.id.view_tag;
      RelativeLayout viewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      // Reached only after all fifteen checks; the cast to RelativeLayout throws
      // ClassCastException if rootView is some other type.
      return new FineOptionItemBinding((RelativeLayout) rootView, cbCoating, cbSelect,
          itemViewParent, ivBadge, ivInfo, ivLine, rlTop, tvCoating, tvPrice, tvTag, tvTitle,
          tvTitleSub, viewCoating, viewParentHeight, viewTag);
    }
    // The name is resolved only on failure, so a successful bind never consults Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
