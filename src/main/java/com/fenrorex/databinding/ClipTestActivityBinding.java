/*
 * Binds the clip_test_activity layout, which exposes no child views, only its FrameLayout root
 * returned by getRoot.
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

public final class ClipTestActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ClipTestActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClipTestActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClipTestActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the FrameLayout itself for bind; attachToParent true
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.clip_test_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClipTestActivityBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation; a root of another type
    // fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ClipTestActivityBinding((FrameLayout) rootView);
  }
}
