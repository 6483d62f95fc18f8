/*
 * Holds typed references to the pb_progress layout, whose root is a RelativeLayout containing the
 * ImageView iv_progress. The inflate overloads build the view tree and hand it to bind, which
 * looks the image up by ID and throws if it is not found.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class PbProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivProgress;

  private PbProgressBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivProgress) {
    this.rootView = rootView;
    this.ivProgress = ivProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PbProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PbProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that root is the layout's own top view. It is attached
    // afterwards only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pb_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PbProgressBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the block with id still set to R.id.iv_progress, and that ID
    // is then reported. The cast to RelativeLayout throws ClassCastException for any other root
    // type.
    missingId: {
      id = R.id.iv_progress;
      ImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      return new PbProgressBinding((RelativeLayout) rootView, ivProgress);
    }
    // Converting the ID to its resource name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
