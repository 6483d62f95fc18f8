/*
 * Wraps one item_total_view layout with typed references to its image, two relative layouts, a
 * date text view and a linear layout below the text. The inflate overloads create the layout and
 * pass its root to bind, and bind can also be called on a root inflated elsewhere. bind resolves
 * five ids in a fixed order and throws a NullPointerException naming the first that is absent. The
 * root is cast to RelativeLayout, so the layout's top element must be that type. The references
 * are final, so a binding always points at the same views.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class ItemTotalViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgItem;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RelativeLayout rlImgParent;

  @NonNull
  public final TextView tvCalendarTotalviewDate;

  @NonNull
  public final LinearLayout viewBelowText;

  private ItemTotalViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgItem,
      @NonNull RelativeLayout layoutParent, @NonNull RelativeLayout rlImgParent,
      @NonNull TextView tvCalendarTotalviewDate, @NonNull LinearLayout viewBelowText) {
    this.rootView = rootView;
    this.imgItem = imgItem;
    this.layoutParent = layoutParent;
    this.rlImgParent = rlImgParent;
    this.tvCalendarTotalviewDate = tvCalendarTotalviewDate;
    this.viewBelowText = viewBelowText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand that returns a detached row, with no parent and therefore no parent layout params.
   */
  @NonNull
  public static ItemTotalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTotalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params, and attaching is left to the addView
    // below. A true attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.item_total_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTotalViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go img_item, layout_parent, rl_img_parent, tv_calendar_totalview_date,
    // view_below_text. id is set before each search, so on a break it names the failing view. If
    // the first three exist but tv_calendar_totalview_date does not, the message ends in that name
    // and view_below_text is never checked.
    missingId: {
      id = R.id.img_item;
      ImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      id = R.id.layout_parent;
      RelativeLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.rl_img_parent;
      RelativeLayout rlImgParent = ViewBindings.findChildViewById(rootView, id);
      if (rlImgParent == null) {
        break missingId;
      }

      id = R.id.tv_calendar_totalview_date;
      TextView tvCalendarTotalviewDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarTotalviewDate == null) {
        break missingId;
      }

      id = R.id.view_below_text;
      LinearLayout viewBelowText = ViewBindings.findChildViewById(rootView, id);
      if (viewBelowText == null) {
        break missingId;
      }

      // Only reached with all five views found, so every NonNull field gets a real view. A top
      // element of another type than RelativeLayout makes this cast throw ClassCastException.
      return new ItemTotalViewBinding((RelativeLayout) rootView, imgItem, layoutParent, rlImgParent,
          tvCalendarTotalviewDate, viewBelowText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
