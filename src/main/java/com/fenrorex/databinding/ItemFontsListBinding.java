/*
 * Holds direct references to the views of one item_fonts_list layout: an image, a
 * LockRelativeLayout and a bottom line view, so callers never search for them again. The inflate
 * overloads build the layout and hand its root to bind, and callers that already have an inflated
 * root can call bind directly. bind looks up each required child by id and throws as soon as one
 * is absent. The root must be a LinearLayout, because bind casts it to that type.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.view.LockRelativeLayout;

public final class ItemFontsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgItem;

  @NonNull
  public final LockRelativeLayout layoutParent;

  @NonNull
  public final View viewBottomLine;

  private ItemFontsListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgItem,
      @NonNull LockRelativeLayout layoutParent, @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.imgItem = imgItem;
    this.layoutParent = layoutParent;
    this.viewBottomLine = viewBottomLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a detached row. It passes a null parent and false, so the returned root
   * has no parent and no layout params from one.
   */
  @NonNull
  public static ItemFontsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent is used only to build layout
    // params; the addView below then attaches it, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_fonts_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontsListBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it naming exactly the first missing
    // view. If img_item is found but layout_parent is not, the throw reports R.id.layout_parent.
    missingId: {
      id = R.id.img_item;
      ImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      id = R.id.layout_parent;
      LockRelativeLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.view_bottom_line;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      return new ItemFontsListBinding((LinearLayout) rootView, imgItem, layoutParent,
          viewBottomLine);
    }
    // getResourceName turns the numeric id into the package:type/entry form, so the message ends
    // in something like id/view_bottom_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
