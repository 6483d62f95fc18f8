/*
 * Gives typed access to the card, image view and parent relative layout of one
 * item_one_image_border_textfragment layout. Building goes through bind, either directly for an
 * inflated root or via the inflate overloads, which inflate first. bind resolves the three ids in
 * turn and throws a NullPointerException naming the first id it cannot find. The root itself is
 * cast to RelativeLayout, so that must be the layout's top element type.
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

public final class ItemOneImageBorderTextfragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final RelativeLayout layoutParent;

  private ItemOneImageBorderTextfragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cv, @NonNull ImageView iv, @NonNull RelativeLayout layoutParent) {
    this.rootView = rootView;
    this.cv = cv;
    this.iv = iv;
    this.layoutParent = layoutParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOneImageBorderTextfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOneImageBorderTextfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only contributes layout params. Attaching is done by
    // the addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_one_image_border_textfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOneImageBorderTextfragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so the labeled break always leaves the
    // failing id behind. If cv and iv resolve but layout_parent does not, the exception names
    // layout_parent.
    missingId: {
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

      id = R.id.layout_parent;
      RelativeLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      // Only reachable once cv, iv and layoutParent are all non-null, which is what lets every
      // field be marked NonNull.
      return new ItemOneImageBorderTextfragmentBinding((RelativeLayout) rootView, cv, iv,
          layoutParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
