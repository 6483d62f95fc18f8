/*
 * Wraps the view tree of R.layout.opt_list_view with typed fields for two ImageViews, a
 * RelativeLayout and a TextView. Both inflate overloads build the tree from the layout and pass
 * its root to bind. bind finds the four children by ID in field order and builds the binding only
 * if all are present. Otherwise it throws and names the first missing ID.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class OptListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final RelativeLayout rlBtn;

  @NonNull
  public final TextView tvItem;

  private OptListViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBottom,
      @NonNull ImageView ivCheck, @NonNull RelativeLayout rlBtn, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.ivBottom = ivBottom;
    this.ivCheck = ivCheck;
    this.rlBtn = rlBtn;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by inflation; attaching is left to the addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.opt_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptListViewBinding bind(@NonNull View rootView) {
    // Keeps the current lookup's ID so a failure reports the right view.
    int id;
    missingId: {
      id = R.id.iv_bottom;
      ImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.rl_btn;
      RelativeLayout rlBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlBtn == null) {
        break missingId;
      }

      id = R.id.tv_item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      // The root must be a RelativeLayout here, or the cast throws ClassCastException even though
      // every lookup succeeded.
      return new OptListViewBinding((RelativeLayout) rootView, ivBottom, ivCheck, rlBtn, tvItem);
    }
    // Only reached after a null lookup; the ID is shown by resource name, not by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
