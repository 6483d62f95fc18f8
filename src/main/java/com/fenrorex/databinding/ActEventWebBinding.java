/*
 * Binds the nine required views of the act_event_web layout to public final fields. Every field
 * type comes from the Android platform or androidx. inflate creates the tree and hands its root to
 * bind. bind looks up each child in a fixed order. It builds the binding only when all nine are
 * present and otherwise throws, naming the first id it could not find.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class ActEventWebBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnLeft;

  @NonNull
  public final RelativeLayout btnRight;

  @NonNull
  public final CardView cv;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final LinearLayout viewBottom;

  @NonNull
  public final RelativeLayout viewCheckBottom;

  @NonNull
  public final RelativeLayout viewParent;

  @NonNull
  public final FrameLayout viewWeb;

  /**
   * Private constructor; bind is the only caller and has rejected any null argument before
   * reaching it.
   */
  private ActEventWebBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnLeft,
      @NonNull RelativeLayout btnRight, @NonNull CardView cv, @NonNull TextView tvCancel,
      @NonNull TextView tvOk, @NonNull LinearLayout viewBottom,
      @NonNull RelativeLayout viewCheckBottom, @NonNull RelativeLayout viewParent,
      @NonNull FrameLayout viewWeb) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.cv = cv;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.viewBottom = viewBottom;
    this.viewCheckBottom = viewCheckBottom;
    this.viewParent = viewParent;
    this.viewWeb = viewWeb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActEventWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActEventWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params, but false defers
    // attaching to the explicit addView. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.act_event_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActEventWebBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its id can be reported.
    int id;
    // Lookups stop at the first null. For example, with tv_ok absent, the first four lookups
    // succeed, id is left as R.id.tv_ok, and view_bottom through view_web are never searched.
    missingId: {
      id = R.id.btn_left;
      // findChildViewById looks only below rootView and returns null for an unmatched id, which
      // the check after it turns into a break.
      RelativeLayout btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      RelativeLayout btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_check_bottom;
      RelativeLayout viewCheckBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckBottom == null) {
        break missingId;
      }

      id = R.id.view_parent;
      RelativeLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      id = R.id.view_web;
      FrameLayout viewWeb = ViewBindings.findChildViewById(rootView, id);
      if (viewWeb == null) {
        break missingId;
      }

      // Casting here requires the inflated root to be a RelativeLayout; any other root throws
      // ClassCastException.
      return new ActEventWebBinding((RelativeLayout) rootView, btnLeft, btnRight, cv, tvCancel,
          tvOk, viewBottom, viewCheckBottom, viewParent, viewWeb);
    }
    // getResourceName expands the failed id into its package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
