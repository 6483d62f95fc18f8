/*
 * Wraps the calendar_layout_popupwindow layout, a LinearLayout root, in an object with typed
 * fields for two ImageViews, an inner LinearLayout and a ListView. The inflate overloads inflate
 * the layout and pass its root to bind. bind looks up the four views by id in a fixed order and
 * calls the private constructor only when all are present. The first one missing causes a
 * NullPointerException that names its id.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class CalendarLayoutPopupwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRight;

  /**
   * Looked up by id, unlike the root, so it must exist under the root as its own view with id
   * layout_popup. It can also be reported as the missing view.
   */
  @NonNull
  public final LinearLayout layoutPopup;

  @NonNull
  public final ListView listView;

  private CalendarLayoutPopupwindowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgLeft, @NonNull ImageView imgRight, @NonNull LinearLayout layoutPopup,
      @NonNull ListView listView) {
    this.rootView = rootView;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.layoutPopup = layoutPopup;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarLayoutPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarLayoutPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, because attach is forced false. Attaching afterwards
    // requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.calendar_layout_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarLayoutPopupwindowBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies which of the four
    // views was absent.
    int id;
    missingId: {
      // The lookups run img_left, img_right, layout_popup and then listView. If img_right and
      // listView are both missing, only img_right is reported.
      id = R.id.img_left;
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.img_right;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.layout_popup;
      LinearLayout layoutPopup = ViewBindings.findChildViewById(rootView, id);
      if (layoutPopup == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded. The root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new CalendarLayoutPopupwindowBinding((LinearLayout) rootView, imgLeft, imgRight,
          layoutPopup, listView);
    }
    // getResourceName converts the failed numeric id into its package:type/name form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
