/*
 * Binds the counter_img_holder layout, whose root is a RelativeLayout, to typed fields for its one
 * checkable image and two plain images. The inflate overloads inflate the layout and hand the root
 * to bind. bind looks up each child in the order the fields are declared and builds the binding
 * only if all three are present. If one is missing, it throws a NullPointerException that names
 * it.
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

public final class CounterImgHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckableImageView ca;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivRect;

  private CounterImgHolderBinding(@NonNull RelativeLayout rootView, @NonNull CheckableImageView ca,
      @NonNull ImageView ivImg, @NonNull ImageView ivRect) {
    this.rootView = rootView;
    this.ca = ca;
    this.ivImg = ivImg;
    this.ivRect = ivRect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CounterImgHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CounterImgHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the result is always the layout's root. When
    // attachToParent is true, parent must be non-null, because it is attached by addView here.
    View root = inflater.inflate(R.layout.counter_img_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CounterImgHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ca;
      CheckableImageView ca = ViewBindings.findChildViewById(rootView, id);
      if (ca == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_rect;
      ImageView ivRect = ViewBindings.findChildViewById(rootView, id);
      if (ivRect == null) {
        break missingId;
      }

      // The root cast happens only after every lookup has succeeded, so a missing child is
      // reported before a wrong root type would be.
      return new CounterImgHolderBinding((RelativeLayout) rootView, ca, ivImg, ivRect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
