/*
 * Binds the views of the act_collage_crop_list layout to typed, final fields so callers need no
 * lookups of their own. Both inflate overloads build the view tree and pass its root to bind.
 * Callers that already hold an inflated root can call bind directly. bind looks up ten required
 * children by id in a fixed order and hands them to the private constructor. A root that is not a
 * RelativeLayout, or a layout without any listed id, makes bind throw instead of returning a
 * binding with a null field.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex._6_collage._1crop.CollageCustomFrameLayout;

public final class ActCollageCropListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnInitTrim;

  @NonNull
  public final RelativeLayout btnResolution;

  @NonNull
  public final RelativeLayout btnRotate;

  /**
   * Typed as CollageCustomFrameLayout, so the view under collage_crop_layout must be that class or
   * a subclass. Otherwise the cast implied by the generic findChildViewById fails in bind with a
   * ClassCastException.
   */
  @NonNull
  public final CollageCustomFrameLayout collageCropLayout;

  @NonNull
  public final ImageView ivResolution;

  @NonNull
  public final ImageView ivRotate;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout rlCiv;

  @NonNull
  public final TextView textTrimTitle;

  @NonNull
  public final TextView tvResolutionStatus;

  /**
   * Private, so every instance is built by bind, and bind has already checked each argument for
   * null.
   */
  private ActCollageCropListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnInitTrim, @NonNull RelativeLayout btnResolution,
      @NonNull RelativeLayout btnRotate, @NonNull CollageCustomFrameLayout collageCropLayout,
      @NonNull ImageView ivResolution, @NonNull ImageView ivRotate, @NonNull LinearLayout llBottom,
      @NonNull RelativeLayout rlCiv, @NonNull TextView textTrimTitle,
      @NonNull TextView tvResolutionStatus) {
    this.rootView = rootView;
    this.btnInitTrim = btnInitTrim;
    this.btnResolution = btnResolution;
    this.btnRotate = btnRotate;
    this.collageCropLayout = collageCropLayout;
    this.ivResolution = ivResolution;
    this.ivRotate = ivRotate;
    this.llBottom = llBottom;
    this.rlCiv = rlCiv;
    this.textTrimTitle = textTrimTitle;
    this.tvResolutionStatus = tvResolutionStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCollageCropListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCollageCropListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params for
    // that parent, and attaching is left to addView below. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.act_collage_crop_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCollageCropListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its id can be reported.
    int id;
    // The checks run in declared order and stop at the first null, so only one missing id is ever
    // reported. For example, if btn_rotate were absent, the first two lookups would succeed and
    // the third would break out with id still holding R.id.btn_rotate. The remaining seven ids
    // would not be looked up.
    missingId: {
      id = R.id.btn_init_trim;
      RelativeLayout btnInitTrim = ViewBindings.findChildViewById(rootView, id);
      if (btnInitTrim == null) {
        break missingId;
      }

      id = R.id.btn_resolution;
      RelativeLayout btnResolution = ViewBindings.findChildViewById(rootView, id);
      if (btnResolution == null) {
        break missingId;
      }

      id = R.id.btn_rotate;
      RelativeLayout btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.collage_crop_layout;
      CollageCustomFrameLayout collageCropLayout = ViewBindings.findChildViewById(rootView, id);
      if (collageCropLayout == null) {
        break missingId;
      }

      id = R.id.iv_resolution;
      ImageView ivResolution = ViewBindings.findChildViewById(rootView, id);
      if (ivResolution == null) {
        break missingId;
      }

      id = R.id.iv_rotate;
      ImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivRotate == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rl_civ;
      RelativeLayout rlCiv = ViewBindings.findChildViewById(rootView, id);
      if (rlCiv == null) {
        break missingId;
      }

      id = R.id.text_trim_title;
      TextView textTrimTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTrimTitle == null) {
        break missingId;
      }

      id = R.id.tv_resolution_status;
      TextView tvResolutionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionStatus == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root throws
      // ClassCastException here, after every child was found.
      return new ActCollageCropListBinding((RelativeLayout) rootView, btnInitTrim, btnResolution,
          btnRotate, collageCropLayout, ivResolution, ivRotate, llBottom, rlCiv, textTrimTitle,
          tvResolutionStatus);
    }
    // This is reached only through a break, with id naming the failed lookup. getResourceName
    // turns it into the full package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
