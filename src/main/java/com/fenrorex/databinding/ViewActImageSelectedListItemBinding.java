/*
 * Binds a selected-image list item, keeping its RelativeLayout root and five required children (a
 * CardView, two ImageViews and two RelativeLayouts) as final fields set once by the private
 * constructor. bind is the only path to that constructor: both inflate overloads delegate to it
 * after inflating. It returns an instance only when every child is found, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class ViewActImageSelectedListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvIvImageFull;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivImageFull;

  @NonNull
  public final RelativeLayout viewDelete;

  @NonNull
  public final RelativeLayout viewTopDelete;

  private ViewActImageSelectedListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvIvImageFull, @NonNull ImageView ivDelete, @NonNull ImageView ivImageFull,
      @NonNull RelativeLayout viewDelete, @NonNull RelativeLayout viewTopDelete) {
    this.rootView = rootView;
    this.cvIvImageFull = cvIvImageFull;
    this.ivDelete = ivDelete;
    this.ivImageFull = ivImageFull;
    this.viewDelete = viewDelete;
    this.viewTopDelete = viewTopDelete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The root passed to bind is returned as is; getRoot never creates or looks up a view.
    return rootView;
  }

  @NonNull
  public static ViewActImageSelectedListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActImageSelectedListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the root separately keeps the flow the same
    // whether or not the caller attaches. It also returns the inflated root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.view_act_image_selected_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActImageSelectedListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Five lookups run in order; for example, a layout lacking only view_delete passes the first
    // three and leaves id at view_delete when the block exits.
    missingId: {
      id = R.id.cv_iv_image_full;
      CardView cvIvImageFull = ViewBindings.findChildViewById(rootView, id);
      if (cvIvImageFull == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_image_full;
      ImageView ivImageFull = ViewBindings.findChildViewById(rootView, id);
      if (ivImageFull == null) {
        break missingId;
      }

      id = R.id.view_delete;
      RelativeLayout viewDelete = ViewBindings.findChildViewById(rootView, id);
      if (viewDelete == null) {
        break missingId;
      }

      id = R.id.view_top_delete;
      RelativeLayout viewTopDelete = ViewBindings.findChildViewById(rootView, id);
      if (viewTopDelete == null) {
        break missingId;
      }

      return new ViewActImageSelectedListItemBinding((RelativeLayout) rootView, cvIvImageFull,
          ivDelete, ivImageFull, viewDelete, viewTopDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
