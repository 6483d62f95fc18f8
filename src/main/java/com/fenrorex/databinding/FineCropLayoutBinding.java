/*
 * Binds the fine_crop_layout views: a FineCustomCropImageView and a FineCustomImageImageView under
 * a FrameLayout root. inflate builds the tree and calls bind, which returns a holder only when
 * both views are found.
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
import com.fenrorex._7_fineart._3_crop.crop.FineCustomCropImageView;
import com.fenrorex._7_fineart._3_crop.crop.FineCustomImageImageView;

public final class FineCropLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FineCustomCropImageView ivCropImageView;

  @NonNull
  public final FineCustomImageImageView ivImageImageView;

  private FineCropLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FineCustomCropImageView ivCropImageView,
      @NonNull FineCustomImageImageView ivImageImageView) {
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
  public static FineCropLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FineCropLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, using the parent only for layout parameters. attachToParent true then
    // adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fine_crop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FineCropLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each of the two lookups, so the exception after this block names
    // whichever view was missing first, checking iv_crop_image_view before iv_image_image_view.
    missingId: {
      id = R.id.iv_crop_image_view;
      FineCustomCropImageView ivCropImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivCropImageView == null) {
        break missingId;
      }

      id = R.id.iv_image_image_view;
      FineCustomImageImageView ivImageImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivImageImageView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FineCropLayoutBinding((FrameLayout) rootView, ivCropImageView, ivImageImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
