/*
 * Keeps typed references to ten children of the R.layout.activity_picture_full_viewer tree, so
 * screen code can set text, images and visibility without searching by id. The path runs from
 * inflate, which builds the tree, to bind. bind looks up every id in a fixed order and either
 * throws naming the first missing id or builds the binding. getRoot returns the top RelativeLayout
 * so the caller can display it.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.model.manager.zoom.ParentFrameLayout;

public final class ActivityPictureFullViewerBinding implements ViewBinding {
  /**
   * Not public; callers get it through getRoot, which returns this same view passed into bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All ten public fields are final and come only from bind, which checked each for null first, so
   * they stay non-null for the binding's lifetime.
   */
  @NonNull
  public final ImageView ivDetail;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvInteriorCode;

  @NonNull
  public final TextView tvInteriorPrice;

  @NonNull
  public final TextView tvInteriorTitle;

  @NonNull
  public final TextView tvPhotoCode;

  @NonNull
  public final RelativeLayout viewBottom;

  @NonNull
  public final RelativeLayout viewInterior;

  @NonNull
  public final RelativeLayout viewTop;

  @NonNull
  public final ParentFrameLayout viewZoomParent;

  /**
   * Private, so a binding can only be made by bind after its null checks.
   */
  private ActivityPictureFullViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDetail, @NonNull RelativeLayout rlTop,
      @NonNull TextView tvInteriorCode, @NonNull TextView tvInteriorPrice,
      @NonNull TextView tvInteriorTitle, @NonNull TextView tvPhotoCode,
      @NonNull RelativeLayout viewBottom, @NonNull RelativeLayout viewInterior,
      @NonNull RelativeLayout viewTop, @NonNull ParentFrameLayout viewZoomParent) {
    this.rootView = rootView;
    this.ivDetail = ivDetail;
    this.rlTop = rlTop;
    this.tvInteriorCode = tvInteriorCode;
    this.tvInteriorPrice = tvInteriorPrice;
    this.tvInteriorTitle = tvInteriorTitle;
    this.tvPhotoCode = tvPhotoCode;
    this.viewBottom = viewBottom;
    this.viewInterior = viewInterior;
    this.viewTop = viewTop;
    this.viewZoomParent = viewZoomParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureFullViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root receives no container layout params and stays unattached until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureFullViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape layout params during inflation; attaching is done
    // separately, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_picture_full_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureFullViewerBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id behind for the error message below.
    int id;
    // A break from this block means a required child was not found; reaching the return means all
    // ten were.
    missingId: {
      id = R.id.iv_detail;
      // Lookups go in a fixed order and the first failure ends them. If iv_detail is absent, id
      // stays R.id.iv_detail, and the other nine ids are never looked up.
      ImageView ivDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivDetail == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_interior_code;
      TextView tvInteriorCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInteriorCode == null) {
        break missingId;
      }

      id = R.id.tv_interior_price;
      TextView tvInteriorPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvInteriorPrice == null) {
        break missingId;
      }

      id = R.id.tv_interior_title;
      TextView tvInteriorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInteriorTitle == null) {
        break missingId;
      }

      id = R.id.tv_photo_code;
      TextView tvPhotoCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCode == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      RelativeLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_interior;
      RelativeLayout viewInterior = ViewBindings.findChildViewById(rootView, id);
      if (viewInterior == null) {
        break missingId;
      }

      id = R.id.view_top;
      RelativeLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.view_zoom_parent;
      // The assignment casts to ParentFrameLayout, so a view of another class under
      // view_zoom_parent throws ClassCastException rather than being reported as missing.
      ParentFrameLayout viewZoomParent = ViewBindings.findChildViewById(rootView, id);
      if (viewZoomParent == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout for this cast.
      return new ActivityPictureFullViewerBinding((RelativeLayout) rootView, ivDetail, rlTop,
          tvInteriorCode, tvInteriorPrice, tvInteriorTitle, tvPhotoCode, viewBottom, viewInterior,
          viewTop, viewZoomParent);
    }
    // getResourceName maps the leftover id back to its resource name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
