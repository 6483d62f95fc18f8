/*
 * Binds the tab_layout layout, a RelativeLayout root with three required descendants: a
 * CheckableImageView, a RelativeLayout exposed as parent, and a CheckableTextView. Both inflate
 * overloads inflate unattached, optionally add the root to a container, and call bind. bind finds
 * the views in the order ci_check, parent, tv and throws naming the first one absent; otherwise it
 * builds the binding.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.view.CheckableImageView;
import com.fenrorex.view.CheckableTextView;

public final class TabLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckableImageView ciCheck;

  /**
   * Holds the view whose id is parent, found by lookup below the root; it is a separate view from
   * the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final CheckableTextView tv;

  private TabLayoutBinding(@NonNull RelativeLayout rootView, @NonNull CheckableImageView ciCheck,
      @NonNull RelativeLayout parent, @NonNull CheckableTextView tv) {
    this.rootView = rootView;
    this.ciCheck = ciCheck;
    this.parent = parent;
    this.tv = tv;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * This parent argument is the container to add the root into and has nothing to do with the
   * parent field.
   */
  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ci_check;
      CheckableImageView ciCheck = ViewBindings.findChildViewById(rootView, id);
      if (ciCheck == null) {
        break missingId;
      }

      // Looked up like the others, so the root's own id cannot satisfy it; only a view beneath the
      // root matches.
      id = R.id.parent;
      RelativeLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.tv;
      CheckableTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root cast can still throw
      // ClassCastException if the layout root is not a RelativeLayout.
      return new TabLayoutBinding((RelativeLayout) rootView, ciCheck, parent, tv);
    }
    // Example: with ci_check and parent present but tv absent, id equals R.id.tv here, and the
    // message ends in id/tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
