/*
 * Binds the collage_crop_layout layout, a FrameLayout root holding two custom image views, one of
 * type CollageCustomCropImageView and one of type CollageCustomImageImageView. inflate passes the
 * new root to bind, which looks both up beneath the root and only then builds the binding; if
 * either is absent it throws a NullPointerException naming that id.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex._6_collage._1crop.CollageCustomCropImageView;
import com.fenrorex._6_collage._1crop.CollageCustomImageImageView;

public final class CollageCropLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CollageCustomCropImageView ivCropImageView;

  @NonNull
  public final CollageCustomImageImageView ivImageImageView;

  private CollageCropLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CollageCustomCropImageView ivCropImageView,
      @NonNull CollageCustomImageImageView ivImageImageView) {
    this.rootView = rootView;
    this.ivCropImageView = ivCropImageView;
    this.ivImageImageView = ivImageImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageCropLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageCropLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching is done by addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.collage_crop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageCropLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_crop_image_view;
      // The assignment fixes the generic type, so a view with this id but of another class throws
      // ClassCastException, not the missing-view error.
      CollageCustomCropImageView ivCropImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivCropImageView == null) {
        break missingId;
      }

      id = R.id.iv_image_image_view;
      CollageCustomImageImageView ivImageImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivImageImageView == null) {
        break missingId;
      }

      // Requires a FrameLayout root; this is the only return, reached once both children are
      // found.
      return new CollageCropLayoutBinding((FrameLayout) rootView, ivCropImageView, ivImageImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
