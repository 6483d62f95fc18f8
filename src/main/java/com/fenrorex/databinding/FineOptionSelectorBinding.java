/*
 * Binds the fine_option_selector layout, where the LinearLayout root doubles as btnOption and two
 * checkable text views are found beneath it. Inflate hands the root to bind, which casts it, looks
 * up tv_mat_left then tv_mat_right, and throws naming the first missing one.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.view.CheckableTextView;

public final class FineOptionSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnOption;

  @NonNull
  public final CheckableTextView tvMatLeft;

  @NonNull
  public final CheckableTextView tvMatRight;

  private FineOptionSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnOption, @NonNull CheckableTextView tvMatLeft,
      @NonNull CheckableTextView tvMatRight) {
    this.rootView = rootView;
    this.btnOption = btnOption;
    this.tvMatLeft = tvMatLeft;
    this.tvMatRight = tvMatRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FineOptionSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FineOptionSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.fine_option_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FineOptionSelectorBinding bind(@NonNull View rootView) {
    // The root itself is btnOption; the remaining children are looked up in turn.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even if both children exist; btnOption and getRoot() return the same
      // object.
      LinearLayout btnOption = (LinearLayout) rootView;

      id = R.id.tv_mat_left;
      CheckableTextView tvMatLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvMatLeft == null) {
        break missingId;
      }

      id = R.id.tv_mat_right;
      CheckableTextView tvMatRight = ViewBindings.findChildViewById(rootView, id);
      if (tvMatRight == null) {
        break missingId;
      }

      return new FineOptionSelectorBinding((LinearLayout) rootView, btnOption, tvMatLeft,
          tvMatRight);
    }
    // If tv_mat_left is absent, id still holds its value here and tv_mat_right is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
