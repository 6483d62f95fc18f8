/*
 * Wraps the fine_option_selector2 layout, whose root is itself the only bound view. Bind casts the
 * root to ImageView and stores that one object as both rootView and ivFrameOpt, so getRoot() and
 * ivFrameOpt are always identical. No child lookup happens, so there is no missing-view error; a
 * root that is not an ImageView fails with ClassCastException.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenrorex.R;

public final class FineOptionSelector2Binding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivFrameOpt;

  private FineOptionSelector2Binding(@NonNull ImageView rootView, @NonNull ImageView ivFrameOpt) {
    this.rootView = rootView;
    this.ivFrameOpt = ivFrameOpt;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FineOptionSelector2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FineOptionSelector2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fine_option_selector2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FineOptionSelector2Binding bind(@NonNull View rootView) {
    // Runs even though the parameter is annotated non-null, because the annotation does not stop a
    // caller from passing null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView iv_frame_opt = (ImageView) rootView;

    return new FineOptionSelector2Binding((ImageView) rootView, iv_frame_opt);
  }
}
