/*
 * Binds the view_tab_text_individual_fragment layout, exposing an image, a tab name text view and
 * a RelativeLayout named viewParent, all found under the root. bind resolves them in that order,
 * and the first missing id aborts it with that id's resource name.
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

public final class ViewTabTextIndividualFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvTabName;

  @NonNull
  public final RelativeLayout viewParent;

  private ViewTabTextIndividualFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iv, @NonNull TextView tvTabName, @NonNull RelativeLayout viewParent) {
    this.rootView = rootView;
    this.iv = iv;
    this.tvTabName = tvTabName;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabTextIndividualFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabTextIndividualFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attaching is done by addView below only when attachToParent is true, and
    // a null parent then throws.
    View root = inflater.inflate(R.layout.view_tab_text_individual_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabTextIndividualFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv_tab_name;
      TextView tvTabName = ViewBindings.findChildViewById(rootView, id);
      if (tvTabName == null) {
        break missingId;
      }

      id = R.id.view_parent;
      // viewParent comes from a lookup, not the root, so it must be a descendant carrying
      // R.id.view_parent. The root's own id does not count, because the search runs only through
      // children.
      RelativeLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      return new ViewTabTextIndividualFragmentBinding((RelativeLayout) rootView, iv, tvTabName,
          viewParent);
    }
    // For example, with iv present but tv_tab_name absent, id holds R.id.tv_tab_name and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
