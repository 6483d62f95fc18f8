/*
 * Wraps the view tree of R.layout.opt_layout, rooted at a RelativeLayout, with typed fields for a
 * RecyclerView, a TextView and three RelativeLayouts. inflate builds the tree and calls bind. bind
 * looks up the five children by ID in order and passes them, with the cast root, to the private
 * constructor. A missing child makes bind throw and name its ID, so callers never get a binding
 * with null fields.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class OptLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout line;

  @NonNull
  public final RelativeLayout rlOptBack;

  /**
   * A RecyclerView only found here; nothing in this class sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvOpt;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout viewTop;

  private OptLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout line,
      @NonNull RelativeLayout rlOptBack, @NonNull RecyclerView rvOpt, @NonNull TextView tvTitle,
      @NonNull RelativeLayout viewTop) {
    this.rootView = rootView;
    this.line = line;
    this.rlOptBack = rlOptBack;
    this.rvOpt = rvOpt;
    this.tvTitle = tvTitle;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout params only; it must be non-null whenever attachToParent is
    // true, because addView is then called on it.
    View root = inflater.inflate(R.layout.opt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Holds the ID of the lookup in progress; the first null lookup leaves it pointing at that
    // view.
    missingId: {
      id = R.id.line;
      RelativeLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rl_opt_back;
      RelativeLayout rlOptBack = ViewBindings.findChildViewById(rootView, id);
      if (rlOptBack == null) {
        break missingId;
      }

      id = R.id.rv_opt;
      RecyclerView rvOpt = ViewBindings.findChildViewById(rootView, id);
      if (rvOpt == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_top;
      RelativeLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; a root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new OptLayoutBinding((RelativeLayout) rootView, line, rlOptBack, rvOpt, tvTitle,
          viewTop);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
