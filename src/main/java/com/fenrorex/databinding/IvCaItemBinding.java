/*
 * Binds one iv_ca_item layout, a RelativeLayout root with four required children: a
 * CheckableImageView, two image views and an inner relative layout. Construction always goes
 * through bind, either directly on an inflated root or after one of the inflate overloads has
 * inflated it. bind resolves the four ids in order and throws as soon as one is absent, so a
 * binding is never built with a missing view.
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

public final class IvCaItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckableImageView ca;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivProgress;

  @NonNull
  public final RelativeLayout viewParent;

  private IvCaItemBinding(@NonNull RelativeLayout rootView, @NonNull CheckableImageView ca,
      @NonNull ImageView iv, @NonNull ImageView ivProgress, @NonNull RelativeLayout viewParent) {
    this.rootView = rootView;
    this.ca = ca;
    this.iv = iv;
    this.ivProgress = ivProgress;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root comes back without a parent or parent-derived
   * layout params.
   */
  @NonNull
  public static IvCaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IvCaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent set layout params while the explicit
    // addView decides attachment. That addView needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.iv_ca_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IvCaItemBinding bind(@NonNull View rootView) {
    int id;
    // Order is ca, iv, iv_progress, view_parent, and id is updated before each search so the
    // exception names the first gap. With ca and iv present but iv_progress absent, the message
    // names iv_progress and view_parent is left unchecked.
    missingId: {
      id = R.id.ca;
      CheckableImageView ca = ViewBindings.findChildViewById(rootView, id);
      if (ca == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_progress;
      ImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.view_parent;
      RelativeLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      // All four lookups succeeded at this point. The cast needs a RelativeLayout top element; any
      // other root type throws ClassCastException instead of the missing-view error.
      return new IvCaItemBinding((RelativeLayout) rootView, ca, iv, ivProgress, viewParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
