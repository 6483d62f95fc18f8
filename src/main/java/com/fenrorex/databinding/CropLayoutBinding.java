/*
 * Binds the crop_layout layout to typed fields: a crop view, an image view of a custom type and a
 * mask image, all under a FrameLayout root. Either inflate overload inflates the layout and passes
 * the root to bind, and bind can also be called on a tree inflated elsewhere. bind resolves the
 * three children in order and builds the binding only when all of them exist. Otherwise it throws
 * a NullPointerException carrying the resource name of the first one that is absent.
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
import com.fenrorex._5_calendar.crop.CustomCropImageView;
import com.fenrorex._5_calendar.crop.CustomImageImageView;

public final class CropLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomCropImageView cropImageView;

  @NonNull
  public final CustomImageImageView imgImageView;

  @NonNull
  public final ImageView ivMask;

  private CropLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CustomCropImageView cropImageView, @NonNull CustomImageImageView imgImageView,
      @NonNull ImageView ivMask) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.imgImageView = imgImageView;
    this.ivMask = ivMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached in every case, so bind always receives the layout's own root. With
    // attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.crop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cropImageView;
      CustomCropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.imgImageView;
      CustomImageImageView imgImageView = ViewBindings.findChildViewById(rootView, id);
      if (imgImageView == null) {
        break missingId;
      }

      id = R.id.ivMask;
      ImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point. Casting the root to FrameLayout throws
      // ClassCastException if bind was handed another view type.
      return new CropLayoutBinding((FrameLayout) rootView, cropImageView, imgImageView, ivMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
