/*
 * Ties the R.layout.activity_edit_calendar tree to nine typed references to its children, so
 * activity code can reach them without searching by id each time. inflate creates the tree, then
 * bind looks up the nine ids in a fixed order. bind stops with an exception at the first id not
 * found under the root, and only a complete set reaches the private constructor. getRoot hands
 * back the top RelativeLayout for display.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.view.CheckableImageView;

public final class ActivityEditCalendarBinding implements ViewBinding {
  /**
   * Same object passed to bind, cast to RelativeLayout; returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Final and assigned once in the constructor; bind has already rejected null for each, so code
   * using a returned binding needs no null checks on these fields.
   */
  @NonNull
  public final RelativeLayout btnSave;

  @NonNull
  public final FrameLayout btnVerticalHorizon;

  @NonNull
  public final CheckableImageView cvVerticalHorizon;

  @NonNull
  public final RelativeLayout rlContentTop;

  @NonNull
  public final RelativeLayout rlPb;

  @NonNull
  public final TextView tvBookTypeTitle;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final RelativeLayout viewContent;

  @NonNull
  public final RelativeLayout viewTop;

  /**
   * Only bind calls this, after every lookup succeeded.
   */
  private ActivityEditCalendarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnSave, @NonNull FrameLayout btnVerticalHorizon,
      @NonNull CheckableImageView cvVerticalHorizon, @NonNull RelativeLayout rlContentTop,
      @NonNull RelativeLayout rlPb, @NonNull TextView tvBookTypeTitle, @NonNull TextView tvSave,
      @NonNull RelativeLayout viewContent, @NonNull RelativeLayout viewTop) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnVerticalHorizon = btnVerticalHorizon;
    this.cvVerticalHorizon = cvVerticalHorizon;
    this.rlContentTop = rlContentTop;
    this.rlPb = rlPb;
    this.tvBookTypeTitle = tvBookTypeTitle;
    this.tvSave = tvSave;
    this.viewContent = viewContent;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps no container layout params and is left detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout's root, not the parent;
    // a true attachToParent then adds it by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCalendarBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id behind for the error message below.
    int id;
    // Breaking out of this block skips the return and falls into the error path below.
    missingId: {
      id = R.id.btn_save;
      RelativeLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_vertical_horizon;
      // Each lookup's declared type is enforced by an implicit cast on assignment: a view under
      // btn_vertical_horizon that is not a FrameLayout throws ClassCastException here rather than
      // reaching the break.
      FrameLayout btnVerticalHorizon = ViewBindings.findChildViewById(rootView, id);
      if (btnVerticalHorizon == null) {
        break missingId;
      }

      id = R.id.cv_vertical_horizon;
      CheckableImageView cvVerticalHorizon = ViewBindings.findChildViewById(rootView, id);
      if (cvVerticalHorizon == null) {
        break missingId;
      }

      id = R.id.rl_content_top;
      RelativeLayout rlContentTop = ViewBindings.findChildViewById(rootView, id);
      if (rlContentTop == null) {
        break missingId;
      }

      id = R.id.rl_pb;
      RelativeLayout rlPb = ViewBindings.findChildViewById(rootView, id);
      if (rlPb == null) {
        break missingId;
      }

      // If the first five ids are present but tv_book_type_title is not, the break leaves id at
      // R.id.tv_book_type_title and tv_save, view_content and view_top are never looked up.
      id = R.id.tv_book_type_title;
      TextView tvBookTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTypeTitle == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.view_content;
      RelativeLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.view_top;
      RelativeLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; another root type fails at this cast.
      return new ActivityEditCalendarBinding((RelativeLayout) rootView, btnSave, btnVerticalHorizon,
          cvVerticalHorizon, rlContentTop, rlPb, tvBookTypeTitle, tvSave, viewContent, viewTop);
    }
    // Resolves the leftover id to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
