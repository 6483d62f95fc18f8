/*
 * Binds the fine_frame_item_no layout, giving typed access to a checkable image, a text view and a
 * container under a RelativeLayout root. Either inflate overload ends in bind, which checks
 * iv_remove_frame, tv_remove_frame and view_parent in that order and throws on the first one
 * absent.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.view.CheckableImageView;

public final class FineFrameItemNoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckableImageView ivRemoveFrame;

  @NonNull
  public final TextView tvRemoveFrame;

  @NonNull
  public final RelativeLayout viewParent;

  private FineFrameItemNoBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckableImageView ivRemoveFrame, @NonNull TextView tvRemoveFrame,
      @NonNull RelativeLayout viewParent) {
    this.rootView = rootView;
    this.ivRemoveFrame = ivRemoveFrame;
    this.tvRemoveFrame = tvRemoveFrame;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FineFrameItemNoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so placing the returned root is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FineFrameItemNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fine_frame_item_no, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FineFrameItemNoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      id = R.id.iv_remove_frame;
      CheckableImageView ivRemoveFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveFrame == null) {
        break missingId;
      }

      id = R.id.tv_remove_frame;
      TextView tvRemoveFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveFrame == null) {
        break missingId;
      }

      id = R.id.view_parent;
      RelativeLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      // All three lookups succeeded; the root's type is only checked by this cast, so a root of
      // another type fails here with ClassCastException.
      return new FineFrameItemNoBinding((RelativeLayout) rootView, ivRemoveFrame, tvRemoveFrame,
          viewParent);
    }
    // id still holds the value that failed, so the name reported matches the lookup that caused
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
