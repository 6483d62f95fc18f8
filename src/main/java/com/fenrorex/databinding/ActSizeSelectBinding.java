/*
 * Holds typed references to the views of the act_size_select layout: a RelativeLayout root
 * containing a TextView, a RecyclerView and a second RelativeLayout. Either inflate builds the
 * view tree and passes it to bind. bind looks up the three ids under the root and creates the
 * binding only when all of them are found. The references are final and cannot change after
 * construction.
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

public final class ActSizeSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDoOrder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout viewDoOrder;

  private ActSizeSelectBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnDoOrder,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout viewDoOrder) {
    this.rootView = rootView;
    this.btnDoOrder = btnDoOrder;
    this.recyclerView = recyclerView;
    this.viewDoOrder = viewDoOrder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSizeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSizeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false stops it from
    // attaching the root. With attachToParent true, the root is appended as parent's last child
    // just below.
    View root = inflater.inflate(R.layout.act_size_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSizeSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the view that was not found.
    int id;
    // Lookups run in field order and stop at the first absent view. For example, if btn_do_order
    // exists but recycler_view does not, id is left as R.id.recycler_view and only that name
    // appears in the message.
    missingId: {
      id = R.id.btn_do_order;
      TextView btnDoOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnDoOrder == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_do_order;
      RelativeLayout viewDoOrder = ViewBindings.findChildViewById(rootView, id);
      if (viewDoOrder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActSizeSelectBinding((RelativeLayout) rootView, btnDoOrder, recyclerView,
          viewDoOrder);
    }
    // getResourceName turns the int id back into its full package:id/name text, so the exception
    // shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
