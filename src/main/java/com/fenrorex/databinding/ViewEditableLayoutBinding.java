/*
 * Wraps the view_editable_layout layout and exposes its views as final fields: a FrameLayout root
 * holding a CardView, five ImageViews, a CalCustomRoundBorder, an inner FrameLayout and a
 * RelativeLayout. inflate builds the tree and passes it to bind, which looks the children up in a
 * fixed order and throws a NullPointerException that names the first absent one. The root is
 * exposed twice, through getRoot() and as viewParent, because bind assigns both from the same
 * view.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex._5_calendar.view.CalCustomRoundBorder;

public final class ViewEditableLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgItem;

  @NonNull
  public final ImageView imgLow;

  @NonNull
  public final ImageView imgPb;

  @NonNull
  public final ImageView ivAddBtn;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final CalCustomRoundBorder ivRoundRect;

  @NonNull
  public final FrameLayout layoutEditMode;

  /**
   * Always the same object as the root that getRoot() returns.
   */
  @NonNull
  public final FrameLayout viewParent;

  @NonNull
  public final RelativeLayout viewPb;

  private ViewEditableLayoutBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imgItem, @NonNull ImageView imgLow, @NonNull ImageView imgPb,
      @NonNull ImageView ivAddBtn, @NonNull ImageView ivMask,
      @NonNull CalCustomRoundBorder ivRoundRect, @NonNull FrameLayout layoutEditMode,
      @NonNull FrameLayout viewParent, @NonNull RelativeLayout viewPb) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgItem = imgItem;
    this.imgLow = imgLow;
    this.imgPb = imgPb;
    this.ivAddBtn = ivAddBtn;
    this.ivMask = ivMask;
    this.ivRoundRect = ivRoundRect;
    this.layoutEditMode = layoutEditMode;
    this.viewParent = viewParent;
    this.viewPb = viewPb;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. When attachToParent is true, parent must be
    // non-null, and because bind runs after addView, a missing child leaves the root already
    // attached.
    View root = inflater.inflate(R.layout.view_editable_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditableLayoutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.img_item;
      ImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      id = R.id.img_low;
      ImageView imgLow = ViewBindings.findChildViewById(rootView, id);
      if (imgLow == null) {
        break missingId;
      }

      id = R.id.img_pb;
      ImageView imgPb = ViewBindings.findChildViewById(rootView, id);
      if (imgPb == null) {
        break missingId;
      }

      id = R.id.iv_add_btn;
      ImageView ivAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivAddBtn == null) {
        break missingId;
      }

      id = R.id.ivMask;
      ImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.iv_round_rect;
      // The lookup is typed to CalCustomRoundBorder, so the view with this id must be that class
      // or a subclass, or the assignment throws ClassCastException.
      CalCustomRoundBorder ivRoundRect = ViewBindings.findChildViewById(rootView, id);
      if (ivRoundRect == null) {
        break missingId;
      }

      id = R.id.layout_edit_mode;
      FrameLayout layoutEditMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditMode == null) {
        break missingId;
      }

      // viewParent is the root itself, cast rather than searched for, so it has no missing-view
      // check. If the root is not a FrameLayout, the cast throws ClassCastException here, before
      // viewPb is looked up.
      FrameLayout viewParent = (FrameLayout) rootView;

      // id still held layout_edit_mode up to this line, which has no effect, because the cast
      // above cannot break out of the block.
      id = R.id.view_pb;
      RelativeLayout viewPb = ViewBindings.findChildViewById(rootView, id);
      if (viewPb == null) {
        break missingId;
      }

      return new ViewEditableLayoutBinding((FrameLayout) rootView, cardView, imgItem, imgLow, imgPb,
          ivAddBtn, ivMask, ivRoundRect, layoutEditMode, viewParent, viewPb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
