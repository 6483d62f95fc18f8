/*
 * Binds the views of the edit_background_fragment layout to typed fields. inflate turns the layout
 * into a view tree and hands its root to bind, which looks up each required child by ID and builds
 * the holder only if all five are found. The fields are final and set once in the private
 * constructor, so a holder refers to one inflated tree, and getRoot returns that tree's
 * RelativeLayout root.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class EditBackgroundFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView rvBackgroundColor;

  @NonNull
  public final RecyclerView rvBackgroundDesign;

  @NonNull
  public final RelativeLayout viewBottom;

  @NonNull
  public final RelativeLayout viewTop;

  private EditBackgroundFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressbar, @NonNull RecyclerView rvBackgroundColor,
      @NonNull RecyclerView rvBackgroundDesign, @NonNull RelativeLayout viewBottom,
      @NonNull RelativeLayout viewTop) {
    this.rootView = rootView;
    this.progressbar = progressbar;
    this.rvBackgroundColor = rvBackgroundColor;
    this.rvBackgroundDesign = rvBackgroundDesign;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBackgroundFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout parameters for the root, and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditBackgroundFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies matching layout
    // parameters. Attaching happens in the next step, and passing attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.edit_background_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditBackgroundFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id holding the first ID not found. For example, if the progress bar exists but
    // rv_background_color does not, the exception names rv_background_color.
    missingId: {
      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.rv_background_color;
      RecyclerView rvBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (rvBackgroundColor == null) {
        break missingId;
      }

      id = R.id.rv_background_design;
      RecyclerView rvBackgroundDesign = ViewBindings.findChildViewById(rootView, id);
      if (rvBackgroundDesign == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      RelativeLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_top;
      RelativeLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout, matching the return type of
      // getRoot.
      return new EditBackgroundFragmentBinding((RelativeLayout) rootView, progressbar,
          rvBackgroundColor, rvBackgroundDesign, viewBottom, viewTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
