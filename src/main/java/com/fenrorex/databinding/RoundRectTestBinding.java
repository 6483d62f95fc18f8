/*
 * Wraps the round_rect_test layout, whose FrameLayout root has no children looked up by ID, so the
 * binding holds only the root. Both inflate overloads end in bind.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenrorex.R;

public final class RoundRectTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private RoundRectTestBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundRectTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundRectTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the FrameLayout itself. It is attached by hand
    // only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.round_rect_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundRectTestBinding bind(@NonNull View rootView) {
    // With no children to resolve, this null test is the only check bind makes before casting.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not a FrameLayout.
    return new RoundRectTestBinding((FrameLayout) rootView);
  }
}
