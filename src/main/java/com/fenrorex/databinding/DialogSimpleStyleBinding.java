/*
 * Binds the dialog_simple_style layout. inflate builds the view tree and hands it to bind, which
 * finds nine named children and wraps them together with the root. The root is a LinearLayout,
 * while viewParent is a CardView found beneath it, not the root itself. Lookups run in a fixed
 * order, and the first missing view stops the process with an exception naming it.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

/**
 * Every field is set once by bind and never reassigned, so a held instance keeps pointing at the
 * same views for as long as it lives.
 */
public final class DialogSimpleStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnClose;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout viewBody;

  @NonNull
  public final LinearLayout viewBottom;

  @NonNull
  public final CardView viewParent;

  @NonNull
  public final RelativeLayout viewTop;

  /**
   * Private, so the only way to obtain an instance is bind, after all nine lookups have succeeded.
   */
  private DialogSimpleStyleBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnClose, @NonNull TextView btnLeft, @NonNull TextView btnRight,
      @NonNull TextView tvBody, @NonNull TextView tvTitle, @NonNull RelativeLayout viewBody,
      @NonNull LinearLayout viewBottom, @NonNull CardView viewParent,
      @NonNull RelativeLayout viewTop) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.tvBody = tvBody;
    this.tvTitle = tvTitle;
    this.viewBody = viewBody;
    this.viewBottom = viewBottom;
    this.viewParent = viewParent;
    this.viewTop = viewTop;
  }

  /**
   * Returns the LinearLayout given to bind; this is the view to pass to a dialog or container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached, and then added to parent by hand only when
   * attachToParent is true. A true flag with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static DialogSimpleStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_simple_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the inflated dialog_simple_style root, or a LinearLayout holding children
   * with these ids. Otherwise the first absent id, or else the final cast, makes it throw.
   */
  @NonNull
  public static DialogSimpleStyleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnClose;
      RelativeLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnLeft;
      TextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBody;
      RelativeLayout viewBody = ViewBindings.findChildViewById(rootView, id);
      if (viewBody == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.viewParent;
      CardView viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      id = R.id.viewTop;
      RelativeLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views; the cast rejects any root that
      // is not a LinearLayout.
      return new DialogSimpleStyleBinding((LinearLayout) rootView, btnClose, btnLeft, btnRight,
          tvBody, tvTitle, viewBody, viewBottom, viewParent, viewTop);
    }
    // If, say, viewBody is absent, the first five lookups succeeded and id is R.id.viewBody, so
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
