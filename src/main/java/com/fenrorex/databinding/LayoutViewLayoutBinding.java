/*
 * Wraps the view tree of R.layout.layout_view_layout, rooted at a FrameLayout, with typed fields
 * for its parts. Both inflate overloads build the tree and call bind. bind looks up four children
 * by ID, a CustomCardImageView and three ImageViews, and then reuses the root itself as
 * viewParent. If a child is missing, bind throws and names the first ID not found, so no partly
 * filled binding is ever returned.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex._6_collage.view.CustomCardImageView;

public final class LayoutViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomCardImageView customCardImgView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivOutLine;

  @NonNull
  public final ImageView ivP;

  /**
   * Refers to the same object as rootView, since bind fills both from the one root it is given.
   */
  @NonNull
  public final FrameLayout viewParent;

  private LayoutViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CustomCardImageView customCardImgView, @NonNull ImageView ivEdit,
      @NonNull ImageView ivOutLine, @NonNull ImageView ivP, @NonNull FrameLayout viewParent) {
    this.rootView = rootView;
    this.customCardImgView = customCardImgView;
    this.ivEdit = ivEdit;
    this.ivOutLine = ivOutLine;
    this.ivP = ivP;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params here; it must be non-null whenever attachToParent
    // is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewLayoutBinding bind(@NonNull View rootView) {
    // Records the ID of each lookup in turn, so the error message below names the one that failed.
    int id;
    missingId: {
      id = R.id.custom_card_img_view;
      CustomCardImageView customCardImgView = ViewBindings.findChildViewById(rootView, id);
      if (customCardImgView == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_out_line;
      ImageView ivOutLine = ViewBindings.findChildViewById(rootView, id);
      if (ivOutLine == null) {
        break missingId;
      }

      id = R.id.iv_p;
      ImageView ivP = ViewBindings.findChildViewById(rootView, id);
      if (ivP == null) {
        break missingId;
      }

      // viewParent is the root itself, so it is cast rather than looked up, because
      // findChildViewById skips the view it starts from; a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout viewParent = (FrameLayout) rootView;

      return new LayoutViewLayoutBinding((FrameLayout) rootView, customCardImgView, ivEdit,
          ivOutLine, ivP, viewParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
