/*
 * Binds the act_trade_edit_pic layout: a RelativeLayout root with the TextView alert_trim, the
 * CardView cv, the ImageViews iv_flip_h, iv_flip_v, iv_rotate and iv_trash, a TCCardView, and the
 * RelativeLayouts view_top and view_bottom. bind resolves nine ids under the root and also stores
 * the root itself a second time as the parent field. If any lookup fails it throws
 * NullPointerException naming that id, and no binding is created.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex._8_tradecard.view.TCCardView;

public final class ActTradeEditPicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertTrim;

  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView ivFlipH;

  @NonNull
  public final ImageView ivFlipV;

  @NonNull
  public final ImageView ivRotate;

  @NonNull
  public final ImageView ivTrash;

  /**
   * Refers to the same object as rootView and is not looked up by id.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TCCardView tcCardView;

  @NonNull
  public final RelativeLayout viewBottom;

  @NonNull
  public final RelativeLayout viewTop;

  private ActTradeEditPicBinding(@NonNull RelativeLayout rootView, @NonNull TextView alertTrim,
      @NonNull CardView cv, @NonNull ImageView ivFlipH, @NonNull ImageView ivFlipV,
      @NonNull ImageView ivRotate, @NonNull ImageView ivTrash, @NonNull RelativeLayout parent,
      @NonNull TCCardView tcCardView, @NonNull RelativeLayout viewBottom,
      @NonNull RelativeLayout viewTop) {
    this.rootView = rootView;
    this.alertTrim = alertTrim;
    this.cv = cv;
    this.ivFlipH = ivFlipH;
    this.ivFlipV = ivFlipV;
    this.ivRotate = ivRotate;
    this.ivTrash = ivTrash;
    this.parent = parent;
    this.tcCardView = tcCardView;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActTradeEditPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActTradeEditPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is appended to parent after inflating. In this method
    // parent is the ViewGroup argument, not the field of the same name.
    View root = inflater.inflate(R.layout.act_trade_edit_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActTradeEditPicBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the view that was not found.
    int id;
    // Nine ids are looked up in field order. If ivRotate is absent, for instance, alert_trim
    // through iv_flip_v succeed, id stays R.id.iv_rotate, and the later views are never searched.
    missingId: {
      id = R.id.alert_trim;
      TextView alertTrim = ViewBindings.findChildViewById(rootView, id);
      if (alertTrim == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.iv_flip_h;
      ImageView ivFlipH = ViewBindings.findChildViewById(rootView, id);
      if (ivFlipH == null) {
        break missingId;
      }

      id = R.id.iv_flip_v;
      ImageView ivFlipV = ViewBindings.findChildViewById(rootView, id);
      if (ivFlipV == null) {
        break missingId;
      }

      id = R.id.iv_rotate;
      ImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivRotate == null) {
        break missingId;
      }

      id = R.id.iv_trash;
      ImageView ivTrash = ViewBindings.findChildViewById(rootView, id);
      if (ivTrash == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing. If the layout root is not a
      // RelativeLayout, this cast throws ClassCastException after the six lookups above have
      // succeeded.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.tc_card_view;
      // A view at tc_card_view that is not a TCCardView fails this assignment with
      // ClassCastException.
      TCCardView tcCardView = ViewBindings.findChildViewById(rootView, id);
      if (tcCardView == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      RelativeLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_top;
      RelativeLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // rootView is cast again here for the rootView field, so rootView and parent end up holding
      // the same reference.
      return new ActTradeEditPicBinding((RelativeLayout) rootView, alertTrim, cv, ivFlipH, ivFlipV,
          ivRotate, ivTrash, parent, tcCardView, viewBottom, viewTop);
    }
    // Runs only after a break, with id naming the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
