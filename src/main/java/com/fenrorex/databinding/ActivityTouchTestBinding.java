/*
 * Wraps the activity_touch_test layout, whose only bound view is its RelativeLayout root, so bind
 * performs no child lookups.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenrorex.R;

public final class ActivityTouchTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout viewParent;

  private ActivityTouchTestBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout viewParent) {
    this.rootView = rootView;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTouchTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTouchTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_touch_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTouchTestBinding bind(@NonNull View rootView) {
    // With no lookups that can fail, the only checks are this explicit null test, which throws
    // NullPointerException with the message rootView, and the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // viewParent is the root itself, so viewParent and getRoot return the same object. Any other
    // root type fails here with ClassCastException.
    RelativeLayout viewParent = (RelativeLayout) rootView;

    return new ActivityTouchTestBinding((RelativeLayout) rootView, viewParent);
  }
}
