/*
 * Wraps the view_bg_design layout, which has the same view ids and types as the
 * view_bg_color_design binding but a different layout resource. It exposes a
 * CheckableRoundRectImageView, a CardView and an ImageView under a RelativeLayout root. bind
 * checks them in order and throws a NullPointerException naming the first missing id; inflate
 * creates the tree and delegates to bind.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.view.CheckableRoundRectImageView;

public final class ViewBgDesignBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckableRoundRectImageView caIvRoundRect;

  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView iv;

  private ViewBgDesignBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckableRoundRectImageView caIvRoundRect, @NonNull CardView cv,
      @NonNull ImageView iv) {
    this.rootView = rootView;
    this.caIvRoundRect = caIvRoundRect;
    this.cv = cv;
    this.iv = iv;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBgDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBgDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource differs from the view_bg_color_design binding, and bind does not
    // check which layout a tree came from, so a tree with these ids and types passes bind either
    // way.
    View root = inflater.inflate(R.layout.view_bg_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBgDesignBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ca_iv_round_rect;
      CheckableRoundRectImageView caIvRoundRect = ViewBindings.findChildViewById(rootView, id);
      if (caIvRoundRect == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      return new ViewBgDesignBinding((RelativeLayout) rootView, caIvRoundRect, cv, iv);
    }
    // id holds the first id whose lookup failed; for example, if ca_iv_round_rect and cv were
    // found but iv was not, id is iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
