/*
 * Binds the fragment_total_view layout's RelativeLayout root and two children, a RecyclerView and
 * a RecyclerFastScroller, to final fields. inflate creates the view tree and hands its root to
 * bind. bind resolves recycler_product and then rv_fast_scroller, and constructs the binding only
 * if both are found; otherwise it throws with the resource name of the first missing id.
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

public final class FragmentTotalViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerProduct;

  @NonNull
  public final RecyclerFastScroller rvFastScroller;

  private FragmentTotalViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerProduct, @NonNull RecyclerFastScroller rvFastScroller) {
    this.rootView = rootView;
    this.recyclerProduct = recyclerProduct;
    this.rvFastScroller = rvFastScroller;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTotalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTotalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so the returned view is the layout root and
    // the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_total_view, parent, false);
    // The root joins parent before bind runs, so a bind failure leaves it attached; a null parent
    // with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTotalViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // If recycler_product is absent, id stays R.id.recycler_product and the scroller lookup never
    // runs, so the message names only that first missing view.
    missingId: {
      id = R.id.recycler_product;
      RecyclerView recyclerProduct = ViewBindings.findChildViewById(rootView, id);
      if (recyclerProduct == null) {
        break missingId;
      }

      id = R.id.rv_fast_scroller;
      RecyclerFastScroller rvFastScroller = ViewBindings.findChildViewById(rootView, id);
      if (rvFastScroller == null) {
        break missingId;
      }

      // The root is cast after both lookups, so a root that is not a RelativeLayout throws
      // ClassCastException even when both children exist.
      return new FragmentTotalViewBinding((RelativeLayout) rootView, recyclerProduct,
          rvFastScroller);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
