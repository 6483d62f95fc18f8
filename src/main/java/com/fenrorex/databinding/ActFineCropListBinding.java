/*
 * Binds the twelve required child views of the act_fine_crop_list layout, including a
 * FineCustomFrameLayout and three TextViews, to public final fields. Both inflate overloads build
 * the tree and delegate to bind. bind resolves the ids in a fixed order and passes the views to
 * the private constructor. If any id is missing, it throws a NullPointerException naming the first
 * one missing, so no binding exists with a null field.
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
import com.fenrorex._7_fineart._3_crop.crop.FineCustomFrameLayout;

public final class ActFineCropListBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is the same object bind was given, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnInitTrim;

  @NonNull
  public final RelativeLayout btnResolution;

  @NonNull
  public final RelativeLayout btnRotate;

  /**
   * The view under fine_crop_layout must be a FineCustomFrameLayout or a subclass. The generic
   * lookup in bind casts to this type and throws ClassCastException on a mismatch.
   */
  @NonNull
  public final FineCustomFrameLayout fineCropLayout;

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
  public final TextView tvCropSize;

  @NonNull
  public final TextView tvResolutionStatus;

  /**
   * Its id is tvWarning in camel case, unlike the snake-case ids beside it, so the layout must use
   * exactly that name.
   */
  @NonNull
  public final TextView tvWarning;

  /**
   * Private, so bind, having null-checked all twelve children, is the only way to obtain an
   * instance.
   */
  private ActFineCropListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnInitTrim, @NonNull RelativeLayout btnResolution,
      @NonNull RelativeLayout btnRotate, @NonNull FineCustomFrameLayout fineCropLayout,
      @NonNull ImageView ivResolution, @NonNull ImageView ivRotate, @NonNull LinearLayout llBottom,
      @NonNull RelativeLayout rlCiv, @NonNull TextView textTrimTitle, @NonNull TextView tvCropSize,
      @NonNull TextView tvResolutionStatus, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.btnInitTrim = btnInitTrim;
    this.btnResolution = btnResolution;
    this.btnRotate = btnRotate;
    this.fineCropLayout = fineCropLayout;
    this.ivResolution = ivResolution;
    this.ivRotate = ivRotate;
    this.llBottom = llBottom;
    this.rlCiv = rlCiv;
    this.textTrimTitle = textTrimTitle;
    this.tvCropSize = tvCropSize;
    this.tvResolutionStatus = tvResolutionStatus;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActFineCropListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are dropped and the root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFineCropListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attachToRoot false gives the root layout params for that
    // parent. addView then attaches it only when asked. A null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.act_fine_crop_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child still throws even though the root may already
    // sit in parent.
    return bind(root);
  }

  @NonNull
  public static ActFineCropListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its id can be reported.
    int id;
    // Each lookup sets id before searching, so a break always leaves the failing id in place. For
    // example, if tv_crop_size were missing, ten lookups would succeed, the eleventh would break
    // with id holding R.id.tv_crop_size, and tvWarning would not be searched.
    missingId: {
      id = R.id.btn_init_trim;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null on no match.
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

      id = R.id.fine_crop_layout;
      FineCustomFrameLayout fineCropLayout = ViewBindings.findChildViewById(rootView, id);
      if (fineCropLayout == null) {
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

      id = R.id.tv_crop_size;
      TextView tvCropSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCropSize == null) {
        break missingId;
      }

      id = R.id.tv_resolution_status;
      TextView tvResolutionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionStatus == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root throws ClassCastException after
      // all lookups succeed.
      return new ActFineCropListBinding((RelativeLayout) rootView, btnInitTrim, btnResolution,
          btnRotate, fineCropLayout, ivResolution, ivRotate, llBottom, rlCiv, textTrimTitle,
          tvCropSize, tvResolutionStatus, tvWarning);
    }
    // Only a break reaches this. The resource name of id, in package:id/name form, goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
