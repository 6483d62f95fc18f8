/*
 * Holds references to the twelve required children of one item_size_select layout: nested relative
 * and linear layouts, three text views, image views, a progress bar and a CheckableImageView, all
 * below a RelativeLayout root. Callers get a binding from inflate, which inflates and then calls
 * bind, or from bind on a root they already have. bind resolves the ids one after another and
 * stops at the first gap, so a partly matching layout never yields a half-filled object. Since
 * every field is final and set only in the private constructor, the references cannot be swapped
 * after binding.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.view.CheckableImageView;

public final class ItemSizeSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnItem;

  @NonNull
  public final CheckableImageView ca;

  @NonNull
  public final ImageView imgBadge;

  @NonNull
  public final ImageView ivDetail;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlLeft;

  @NonNull
  public final TextView textCmSize;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textSize;

  @NonNull
  public final RelativeLayout viewParent;

  @NonNull
  public final LinearLayout viewTitle;

  @NonNull
  public final RelativeLayout viewTop;

  private ItemSizeSelectBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnItem,
      @NonNull CheckableImageView ca, @NonNull ImageView imgBadge, @NonNull ImageView ivDetail,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout rlLeft, @NonNull TextView textCmSize,
      @NonNull TextView textPrice, @NonNull TextView textSize, @NonNull RelativeLayout viewParent,
      @NonNull LinearLayout viewTitle, @NonNull RelativeLayout viewTop) {
    this.rootView = rootView;
    this.btnItem = btnItem;
    this.ca = ca;
    this.imgBadge = imgBadge;
    this.ivDetail = ivDetail;
    this.pbLoading = pbLoading;
    this.rlLeft = rlLeft;
    this.textCmSize = textCmSize;
    this.textPrice = textPrice;
    this.textSize = textSize;
    this.viewParent = viewParent;
    this.viewTitle = viewTitle;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Produces an unattached row by passing a null parent and false to the full overload.
   */
  @NonNull
  public static ItemSizeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSizeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root correct layout params without
    // attaching it. The conditional addView then attaches it, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_size_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSizeSelectBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order btn_item, ca, img_badge, iv_detail, pb_loading, rl_left,
    // text_cm_size, text_price, text_size, view_parent, view_title, view_top. id is reassigned
    // before each, so a break carries the first missing one out of the block. For instance, if the
    // first five resolve and rl_left is absent, the exception names rl_left and the remaining six
    // are not searched.
    missingId: {
      id = R.id.btn_item;
      RelativeLayout btnItem = ViewBindings.findChildViewById(rootView, id);
      if (btnItem == null) {
        break missingId;
      }

      id = R.id.ca;
      CheckableImageView ca = ViewBindings.findChildViewById(rootView, id);
      if (ca == null) {
        break missingId;
      }

      id = R.id.img_badge;
      ImageView imgBadge = ViewBindings.findChildViewById(rootView, id);
      if (imgBadge == null) {
        break missingId;
      }

      id = R.id.iv_detail;
      ImageView ivDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivDetail == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_left;
      RelativeLayout rlLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlLeft == null) {
        break missingId;
      }

      id = R.id.text_cm_size;
      TextView textCmSize = ViewBindings.findChildViewById(rootView, id);
      if (textCmSize == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_size;
      TextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.view_parent;
      RelativeLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      id = R.id.view_title;
      LinearLayout viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      id = R.id.view_top;
      RelativeLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null views, which keeps the NonNull
      // markings on the fields true. The root cast needs a RelativeLayout top element; otherwise
      // ClassCastException is thrown here.
      return new ItemSizeSelectBinding((RelativeLayout) rootView, btnItem, ca, imgBadge, ivDetail,
          pbLoading, rlLeft, textCmSize, textPrice, textSize, viewParent, viewTitle, viewTop);
    }
    // getResourceName yields the package:type/entry form of the failing id, and concat appends it
    // to the fixed prefix for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
