/*
 * Binds the flview layout, a FrameLayout root holding one required ImageView. inflate creates the
 * tree, and bind locates the image child before building the holder.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class FlviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView iv;

  private FlviewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull ImageView iv) {
    this.rootView = rootView;
    this.frame = frame;
    this.iv = iv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so the parent only lends layout params; adding to it happens next, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.flview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // frame is the root itself, so frame and getRoot refer to the same FrameLayout; any other
      // root type fails this cast.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      return new FlviewBinding((FrameLayout) rootView, frame, iv);
    }
    // Reached only when iv is absent, since it is the only looked-up child; the exception message
    // names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
