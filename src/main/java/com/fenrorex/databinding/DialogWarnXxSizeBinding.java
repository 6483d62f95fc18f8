/*
 * Binds the dialog_warn_xx_size layout: a LinearLayout root with four required children found by
 * id. inflate builds the tree and passes it to bind. bind checks the ids in a fixed order and
 * returns an instance only when all are present, otherwise throwing with the missing id's name.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

/**
 * Instances exist only after bind has found every child, so no public field is null.
 */
public final class DialogWarnXxSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final LinearLayout viewBottom;

  /**
   * A LinearLayout looked up under the root by R.id.view_parent, so it is a separate view from the
   * LinearLayout getRoot returns.
   */
  @NonNull
  public final LinearLayout viewParent;

  /**
   * Private; bind is its only caller.
   */
  private DialogWarnXxSizeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull TextView tvBody, @NonNull LinearLayout viewBottom,
      @NonNull LinearLayout viewParent) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvBody = tvBody;
    this.viewBottom = viewBottom;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWarnXxSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches only when attachToParent is true, in which case parent must be
   * non-null or addView throws NullPointerException.
   */
  @NonNull
  public static DialogWarnXxSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_warn_xx_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout carrying the four ids among its descendants, or the method
   * throws.
   */
  @NonNull
  public static DialogWarnXxSizeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_body;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_parent;
      LinearLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogWarnXxSizeBinding((LinearLayout) rootView, btnOk, tvBody, viewBottom,
          viewParent);
    }
    // If view_bottom is absent, btn_ok and tv_body passed, and id is R.id.view_bottom, named in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
