/*
 * Wraps the picture_test_activity layout, whose ConstraintLayout root has no children looked up by
 * ID. The binding therefore carries only the root. Both inflate overloads end in bind, which needs
 * nothing beyond a non-null root.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenrorex.R;

public final class PictureTestActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PictureTestActivityBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureTestActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureTestActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the ConstraintLayout itself. It is added to the
    // parent by hand only when requested.
    View root = inflater.inflate(R.layout.picture_test_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureTestActivityBinding bind(@NonNull View rootView) {
    // With no child lookups there is no labeled block, so the only check is this explicit null
    // test on the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
    return new PictureTestActivityBinding((ConstraintLayout) rootView);
  }
}
