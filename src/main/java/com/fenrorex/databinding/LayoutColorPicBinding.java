/*
 * Gives typed access to the two RecyclerViews of one layout_color_pic layout and to its
 * LinearLayout root. Unlike a plain child lookup, layoutColor here is the root view itself, so
 * only the two recycler ids are checked by id. The inflate overloads inflate the layout and call
 * bind, which is also the entry point for an existing root.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class LayoutColorPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutColor;

  @NonNull
  public final RecyclerView recyclerViewColor;

  @NonNull
  public final RecyclerView recyclerViewColorCustom;

  private LayoutColorPicBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutColor,
      @NonNull RecyclerView recyclerViewColor, @NonNull RecyclerView recyclerViewColorCustom) {
    this.rootView = rootView;
    this.layoutColor = layoutColor;
    this.recyclerViewColor = recyclerViewColor;
    this.recyclerViewColorCustom = recyclerViewColorCustom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that returns the layout detached, with a null parent and no attachment.
   */
  @NonNull
  public static LayoutColorPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutColorPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation, and the addView below attaches the
    // root when requested. That step needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_color_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutColorPicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // layoutColor is taken from the root by cast, not by lookup, so it can never trigger the
      // missing-view break. It refers to the same object as rootView, and a non-LinearLayout root
      // throws ClassCastException here before any id is checked.
      LinearLayout layoutColor = (LinearLayout) rootView;

      // From here, id follows each lookup so a break reports the failing one. If
      // recycler_view_color is absent, the custom list is never searched.
      id = R.id.recycler_view_color;
      RecyclerView recyclerViewColor = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewColor == null) {
        break missingId;
      }

      id = R.id.recycler_view_color_custom;
      RecyclerView recyclerViewColorCustom = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewColorCustom == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as layoutColor, so getRoot() and
      // layoutColor return the same view.
      return new LayoutColorPicBinding((LinearLayout) rootView, layoutColor, recyclerViewColor,
          recyclerViewColorCustom);
    }
    // The only ids that can reach this throw are the two recycler view ids, since the root id is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
