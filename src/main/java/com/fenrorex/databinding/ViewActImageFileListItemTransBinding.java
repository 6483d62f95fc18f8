/*
 * Wraps one inflated list-item layout, holding its RelativeLayout root and five required child
 * views as final fields. Both inflate overloads build the view tree and pass it to bind, which
 * finds each child by id in a fixed order and calls the private constructor only once all five are
 * present. A missing child ends construction with a NullPointerException naming the first absent
 * id, so no partly filled binding is ever returned.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.view.CheckableImageView;

public final class ViewActImageFileListItemTransBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckableImageView caIv;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivResolutionWarning;

  @NonNull
  public final RelativeLayout viewParent;

  @NonNull
  public final RelativeLayout viewResolution;

  private ViewActImageFileListItemTransBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckableImageView caIv, @NonNull ImageView ivImage,
      @NonNull ImageView ivResolutionWarning, @NonNull RelativeLayout viewParent,
      @NonNull RelativeLayout viewResolution) {
    this.rootView = rootView;
    this.caIv = caIv;
    this.ivImage = ivImage;
    this.ivResolutionWarning = ivResolutionWarning;
    this.viewParent = viewParent;
    this.viewResolution = viewResolution;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActImageFileListItemTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so a non-null parent only supplies layout
   * parameters. Attachment happens afterwards when attachToParent is true, and then a null parent
   * makes addView throw a NullPointerException.
   */
  @NonNull
  public static ViewActImageFileListItemTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_act_image_file_list_item_trans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActImageFileListItemTransBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups follow field order: if iv_image and view_resolution are both absent, id still holds
    // iv_image when the block is left, so only that name is reported.
    missingId: {
      id = R.id.ca_iv;
      CheckableImageView caIv = ViewBindings.findChildViewById(rootView, id);
      if (caIv == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_resolution_warning;
      ImageView ivResolutionWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivResolutionWarning == null) {
        break missingId;
      }

      id = R.id.view_parent;
      RelativeLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      id = R.id.view_resolution;
      RelativeLayout viewResolution = ViewBindings.findChildViewById(rootView, id);
      if (viewResolution == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with a ClassCastException, after every
      // child was found.
      return new ViewActImageFileListItemTransBinding((RelativeLayout) rootView, caIv, ivImage,
          ivResolutionWarning, viewParent, viewResolution);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
