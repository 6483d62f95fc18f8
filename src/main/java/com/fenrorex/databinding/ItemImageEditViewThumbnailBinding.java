/*
 * Binds one item_image_edit_view_thumbnail layout to typed references for its card, red background
 * frame, two image views and inner relative layout. Both inflate overloads lead into bind, which
 * is also the entry point for a root that is already inflated. bind checks the five children in a
 * fixed order and stops at the first one it cannot find. If all are present, it casts the root to
 * LinearLayout and builds the object. Every reference is final and set once, so a binding always
 * describes the tree it was built from.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class ItemImageEditViewThumbnailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final FrameLayout flBackgroundRed;

  @NonNull
  public final ImageView imgItem;

  @NonNull
  public final ImageView imgLayer;

  @NonNull
  public final RelativeLayout layoutRoot;

  private ItemImageEditViewThumbnailBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardview, @NonNull FrameLayout flBackgroundRed,
      @NonNull ImageView imgItem, @NonNull ImageView imgLayer, @NonNull RelativeLayout layoutRoot) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.flBackgroundRed = flBackgroundRed;
    this.imgItem = imgItem;
    this.imgLayer = imgLayer;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). The row comes back unattached, for callers that
   * place it themselves.
   */
  @NonNull
  public static ItemImageEditViewThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageEditViewThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply. Attaching is deferred to the explicit
    // addView, which dereferences parent, so a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.item_image_edit_view_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageEditViewThumbnailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cardview, fl_background_red, img_item, img_layer, layout_root.
    // Because id is updated just before each one, breaking out carries the failing id to the
    // exception. For example, when cardview and fl_background_red exist but img_item is absent,
    // the message names img_item and the later two ids are never checked.
    missingId: {
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.fl_background_red;
      FrameLayout flBackgroundRed = ViewBindings.findChildViewById(rootView, id);
      if (flBackgroundRed == null) {
        break missingId;
      }

      id = R.id.img_item;
      ImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      id = R.id.img_layer;
      ImageView imgLayer = ViewBindings.findChildViewById(rootView, id);
      if (imgLayer == null) {
        break missingId;
      }

      id = R.id.layout_root;
      RelativeLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast assumes the layout's top element is
      // a LinearLayout; any other root type throws ClassCastException here rather than the
      // missing-view error.
      return new ItemImageEditViewThumbnailBinding((LinearLayout) rootView, cardview,
          flBackgroundRed, imgItem, imgLayer, layoutRoot);
    }
    // The resource name of the failing id makes the NullPointerException message point straight at
    // the layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
