/*
 * Binds the thirteen required views of the act_crop_list layout, including a RecyclerView and a
 * PhotoCustomFrameLayout, to public final fields. inflate builds the layout and delegates to bind.
 * bind finds each child by id in a fixed order and passes them to the private constructor. The
 * first id it cannot find ends the lookups with a NullPointerException that names that id. No
 * instance is built with a missing view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex._1_cart.crop.PhotoCustomFrameLayout;

public final class ActCropListBinding implements ViewBinding {
  /**
   * The root is kept private and reached only through getRoot, whose return type promises a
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
   * findChildViewById is generic, so the view under crop_layout must really be a
   * PhotoCustomFrameLayout or a subclass; any other class fails in bind with a ClassCastException.
   */
  @NonNull
  public final PhotoCustomFrameLayout cropLayout;

  @NonNull
  public final ImageView ivResolution;

  @NonNull
  public final ImageView ivRotate;

  /**
   * The id is listView, not snake case like the others, so the layout must declare exactly that
   * id.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout rlCiv;

  @NonNull
  public final TextView textTrimTitle;

  @NonNull
  public final TextView tvResolutionStatus;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private ActCropListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnInitTrim, @NonNull RelativeLayout btnResolution,
      @NonNull RelativeLayout btnRotate, @NonNull PhotoCustomFrameLayout cropLayout,
      @NonNull ImageView ivResolution, @NonNull ImageView ivRotate,
      @NonNull RecyclerView listView, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llTop, @NonNull RelativeLayout rlCiv,
      @NonNull TextView textTrimTitle, @NonNull TextView tvResolutionStatus) {
    this.rootView = rootView;
    this.btnInitTrim = btnInitTrim;
    this.btnResolution = btnResolution;
    this.btnRotate = btnRotate;
    this.cropLayout = cropLayout;
    this.ivResolution = ivResolution;
    this.ivRotate = ivRotate;
    this.listView = listView;
    this.llBottom = llBottom;
    this.llTop = llTop;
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
  public static ActCropListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes, because there is no
    // container to build layout params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCropListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_crop_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a layout missing a child still throws even though its root
    // is already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActCropListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its id can be reported.
    int id;
    // Only the first missing id in this order is reported. For example, if ll_top and rl_civ were
    // both absent, ll_top is looked up first, so the message names ll_top and rl_civ is never
    // checked.
    missingId: {
      id = R.id.btn_init_trim;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // rather than throwing when nothing matches.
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

      id = R.id.crop_layout;
      PhotoCustomFrameLayout cropLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropLayout == null) {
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

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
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

      return new ActCropListBinding((RelativeLayout) rootView, btnInitTrim, btnResolution,
          btnRotate, cropLayout, ivResolution, ivRotate, listView, llBottom, llTop, rlCiv,
          textTrimTitle, tvResolutionStatus);
    }
    // id still holds the value assigned just before the failing break; the message carries its
    // resource name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
