/*
 * Binds the act_trade layout: a RelativeLayout root with two RecyclerViews, rv_top and rv_bottom,
 * and a RecyclerFastScroller, all exposed as final public fields. inflate creates the tree, and
 * bind resolves the three ids under it. A binding is returned only when every one of the three is
 * present.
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

public final class ActTradeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvBottom;

  @NonNull
  public final RecyclerFastScroller rvFastScroller;

  @NonNull
  public final RecyclerView rvTop;

  private ActTradeBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvBottom,
      @NonNull RecyclerFastScroller rvFastScroller, @NonNull RecyclerView rvTop) {
    this.rootView = rootView;
    this.rvBottom = rvBottom;
    this.rvFastScroller = rvFastScroller;
    this.rvTop = rvTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActTradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent when one is given, but it is added to parent only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.act_trade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActTradeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the view that was not found.
    int id;
    // The checks run in the order rv_bottom, rv_fast_scroller, rv_top, and the first null fixes
    // id. So a layout missing both rv_fast_scroller and rv_top reports only rv_fast_scroller.
    missingId: {
      id = R.id.rv_bottom;
      RecyclerView rvBottom = ViewBindings.findChildViewById(rootView, id);
      if (rvBottom == null) {
        break missingId;
      }

      id = R.id.rv_fast_scroller;
      // A view at rv_fast_scroller that is not a RecyclerFastScroller fails this assignment with
      // ClassCastException instead of reaching the null check.
      RecyclerFastScroller rvFastScroller = ViewBindings.findChildViewById(rootView, id);
      if (rvFastScroller == null) {
        break missingId;
      }

      id = R.id.rv_top;
      RecyclerView rvTop = ViewBindings.findChildViewById(rootView, id);
      if (rvTop == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or the cast fails even after all three lookups succeed.
      return new ActTradeBinding((RelativeLayout) rootView, rvBottom, rvFastScroller, rvTop);
    }
    // The message carries the resource name rather than the raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
