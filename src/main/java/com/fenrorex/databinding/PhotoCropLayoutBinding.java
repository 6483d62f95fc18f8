/*
 * Holds typed references to the two image views of the photo_crop_layout, whose root is a
 * FrameLayout. One view is of the crop type and the other of the image type, both from the app's
 * crop package. The inflate overloads feed bind, which resolves the children in order and throws
 * on the first one it cannot find.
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
import com.fenrorex._1_cart.crop.PhotoCustomCropImageView;
import com.fenrorex._1_cart.crop.PhotoCustomImageImageView;

public final class PhotoCropLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoCustomCropImageView ivCropImageView;

  @NonNull
  public final PhotoCustomImageImageView ivImageImageView;

  private PhotoCropLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull PhotoCustomCropImageView ivCropImageView,
      @NonNull PhotoCustomImageImageView ivImageImageView) {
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
  public static PhotoCropLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoCropLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout and not the parent. Attaching happens
    // afterwards, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.photo_crop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoCropLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The crop view is checked first. If both views are absent, the exception names
      // iv_crop_image_view, and the image view is never looked up.
      id = R.id.iv_crop_image_view;
      PhotoCustomCropImageView ivCropImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivCropImageView == null) {
        break missingId;
      }

      // id is updated before each lookup so that the error path always reports the view whose
      // lookup just failed.
      id = R.id.iv_image_image_view;
      PhotoCustomImageImageView ivImageImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivImageImageView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here. A layout whose root is of another type fails with
      // ClassCastException even when both children exist.
      return new PhotoCropLayoutBinding((FrameLayout) rootView, ivCropImageView, ivImageImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
