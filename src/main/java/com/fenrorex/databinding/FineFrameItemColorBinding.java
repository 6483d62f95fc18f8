/*
 * Binds the fine_frame_item_color layout. Inflate builds the view tree, and bind finds its two
 * required children, casts the root to RelativeLayout and builds the immutable binding. Bind looks
 * up ca_circle_iv before view_parent, so when both are missing the exception names ca_circle_iv.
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
import com.fenrorex.view.CheckableCircleImageView;

public final class FineFrameItemColorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckableCircleImageView caCircleIv;

  @NonNull
  public final RelativeLayout viewParent;

  private FineFrameItemColorBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckableCircleImageView caCircleIv, @NonNull RelativeLayout viewParent) {
    this.rootView = rootView;
    this.caCircleIv = caCircleIv;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FineFrameItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FineFrameItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the explicit addView below is the sole attach,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fine_frame_item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FineFrameItemColorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      id = R.id.ca_circle_iv;
      CheckableCircleImageView caCircleIv = ViewBindings.findChildViewById(rootView, id);
      if (caCircleIv == null) {
        break missingId;
      }

      id = R.id.view_parent;
      RelativeLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      // Both children were found; the cast requires the root to be a RelativeLayout, otherwise
      // ClassCastException is thrown instead of the missing-view error.
      return new FineFrameItemColorBinding((RelativeLayout) rootView, caCircleIv, viewParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
