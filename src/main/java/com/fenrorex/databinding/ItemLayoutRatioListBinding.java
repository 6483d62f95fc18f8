/*
 * Wraps one item_layout_ratio_list layout whose only required child is a CheckableImageView. The
 * inflate overloads and bind together produce the binding, and bind verifies that child before
 * building. The root is cast to RelativeLayout, so the layout's top element must be of that type.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.view.CheckableImageView;

public final class ItemLayoutRatioListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckableImageView ivItem;

  private ItemLayoutRatioListBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckableImageView ivItem) {
    this.rootView = rootView;
    this.ivItem = ivItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutRatioListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutRatioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching gives the root the parent's layout params. The explicit addView
    // attaches it only on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_layout_ratio_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutRatioListBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only way to reach the throw is a missing iv_item, and id still
    // holds that id when the block is left.
    missingId: {
      id = R.id.iv_item;
      CheckableImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      // Reached only after iv_item was found. A top element that is not a RelativeLayout makes
      // this cast throw ClassCastException.
      return new ItemLayoutRatioListBinding((RelativeLayout) rootView, ivItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
