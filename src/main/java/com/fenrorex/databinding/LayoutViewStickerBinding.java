/*
 * Wraps the view tree of R.layout.layout_view_sticker in typed fields. inflate builds the tree and
 * calls bind. bind finds a CardView and two ImageViews by ID and reuses the FrameLayout root as
 * viewParent. If any child is absent, bind throws and names the first missing ID instead of
 * returning a binding with gaps.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class LayoutViewStickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivImgItem;

  @NonNull
  public final ImageView viewLine;

  /**
   * Same object as rootView; bind assigns both from the one root.
   */
  @NonNull
  public final FrameLayout viewParent;

  private LayoutViewStickerBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView ivImgItem, @NonNull ImageView viewLine, @NonNull FrameLayout viewParent) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivImgItem = ivImgItem;
    this.viewLine = viewLine;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's layout params here; the add happens below, and only
    // if attachToParent is set.
    View root = inflater.inflate(R.layout.layout_view_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewStickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_view;
      // Lookups run card_view, then iv_img_item, then view_line; the first null ends the block, so
      // later IDs are not checked or reported.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_img_item;
      ImageView ivImgItem = ViewBindings.findChildViewById(rootView, id);
      if (ivImgItem == null) {
        break missingId;
      }

      id = R.id.view_line;
      ImageView viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Taken from the root by cast, since the lookup never returns the view it is called on.
      FrameLayout viewParent = (FrameLayout) rootView;

      return new LayoutViewStickerBinding((FrameLayout) rootView, cardView, ivImgItem, viewLine,
          viewParent);
    }
    // id still holds the ID whose lookup returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
