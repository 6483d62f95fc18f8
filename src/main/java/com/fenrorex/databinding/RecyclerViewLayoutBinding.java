/*
 * Holds typed references to the recycler_view_layout. Its RelativeLayout root holds a RecyclerView
 * and a RecyclerFastScroller from the recyclerfastscroll library, and the root is also exposed as
 * viewParent. The inflate overloads pass the tree to bind. bind finds the list before the scroller
 * and throws on the first one missing.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.R;

public final class RecyclerViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerFastScroller rvFastScroller;

  @NonNull
  public final RelativeLayout viewParent;

  private RecyclerViewLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rv,
      @NonNull RecyclerFastScroller rvFastScroller, @NonNull RelativeLayout viewParent) {
    this.rootView = rootView;
    this.rv = rv;
    this.rvFastScroller = rvFastScroller;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout instead of the parent. It is added to the
    // parent by hand only when requested.
    View root = inflater.inflate(R.layout.recycler_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The list is looked up first, so a layout lacking both children reports rv, and the scroller
    // is never searched for.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The lookup returns the child as a RecyclerFastScroller. The binding holds the scroller and
      // the RecyclerView as separate fields.
      id = R.id.rv_fast_scroller;
      RecyclerFastScroller rvFastScroller = ViewBindings.findChildViewById(rootView, id);
      if (rvFastScroller == null) {
        break missingId;
      }

      // viewParent is the root itself, so it needs no lookup. It is cast only after both children
      // have been found.
      RelativeLayout viewParent = (RelativeLayout) rootView;

      return new RecyclerViewLayoutBinding((RelativeLayout) rootView, rv, rvFastScroller,
          viewParent);
    }
    // getResourceName turns the failed ID into a name that appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
