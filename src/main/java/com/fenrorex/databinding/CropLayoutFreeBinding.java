/*
 * Binds the crop_layout_free layout to typed fields for its two free-crop views beneath a
 * FrameLayout root. The inflate overloads inflate the layout and then call bind, which finds the
 * crop view first and the image view second. bind throws naming whichever id it fails on first, so
 * if both are absent only iv_crop_image_view is reported.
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
import com.fenrorex._7_fineart._4_free.freeCrop.FreeCustomCropImageView;
import com.fenrorex._7_fineart._4_free.freeCrop.FreeCustomImageImageView;

public final class CropLayoutFreeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FreeCustomCropImageView ivCropImageView;

  @NonNull
  public final FreeCustomImageImageView ivImageImageView;

  private CropLayoutFreeBinding(@NonNull FrameLayout rootView,
      @NonNull FreeCustomCropImageView ivCropImageView,
      @NonNull FreeCustomImageImageView ivImageImageView) {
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
  public static CropLayoutFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropLayoutFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent only provides layout params. The
    // explicit addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.crop_layout_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropLayoutFreeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_crop_image_view;
      FreeCustomCropImageView ivCropImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivCropImageView == null) {
        break missingId;
      }

      id = R.id.iv_image_image_view;
      FreeCustomImageImageView ivImageImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivImageImageView == null) {
        break missingId;
      }

      // Both children were found. The root must be a FrameLayout, or the cast throws
      // ClassCastException.
      return new CropLayoutFreeBinding((FrameLayout) rootView, ivCropImageView, ivImageImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
