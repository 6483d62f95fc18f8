/*
 * Gives typed access to the single required child, view_content, of the dialog_order_confirm_web
 * layout, whose root is a RelativeLayout. Callers reach bind either directly or through inflate,
 * and bind throws if view_content cannot be found.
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

public final class DialogOrderConfirmWebBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout viewContent;

  private DialogOrderConfirmWebBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout viewContent) {
    this.rootView = rootView;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderConfirmWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderConfirmWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only. The view handed to bind is always the inflated root,
    // whether or not it is attached afterwards.
    View root = inflater.inflate(R.layout.dialog_order_confirm_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderConfirmWebBinding bind(@NonNull View rootView) {
    int id;
    // With only one child to find, the block either returns a binding or breaks with id equal to
    // R.id.view_content.
    missingId: {
      id = R.id.view_content;
      RelativeLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or the cast throws ClassCastException.
      return new DialogOrderConfirmWebBinding((RelativeLayout) rootView, viewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
