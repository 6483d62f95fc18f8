/*
 * Inflates the bottom_sheet_node layout under a LinearLayout root and binds two included
 * sub-layouts and a TextView with id test. The views with ids body and header are each passed to
 * their own binding class's bind, so this binding nests a BottomSheetNodeBodyBinding and a
 * BottomSheetNodeHeaderBinding. Lookups run in the order body, header, test, and the first one
 * missing causes a NullPointerException.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class BottomSheetNodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is a nested binding over the view with id body, not a view. Its own fields reach
   * the views inside that sub-layout.
   */
  @NonNull
  public final BottomSheetNodeBodyBinding body;

  @NonNull
  public final BottomSheetNodeHeaderBinding header;

  @NonNull
  public final TextView test;

  private BottomSheetNodeBinding(@NonNull LinearLayout rootView,
      @NonNull BottomSheetNodeBodyBinding body, @NonNull BottomSheetNodeHeaderBinding header,
      @NonNull TextView test) {
    this.rootView = rootView;
    this.body = body;
    this.header = header;
    this.test = test;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetNodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout's root because attachToRoot is false. Attaching, when asked,
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetNodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.body;
      // The view is looked up as a plain View because only its id is needed here. Its concrete
      // type is left to the nested binding's bind.
      View bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }
      // The nested bind runs before header is looked up. So if a view inside body is missing, the
      // nested bind's own exception is thrown before header or test is checked.
      BottomSheetNodeBodyBinding body = BottomSheetNodeBodyBinding.bind(bodyView);

      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      BottomSheetNodeHeaderBinding header = BottomSheetNodeHeaderBinding.bind(headerView);

      id = R.id.test;
      TextView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, unlike the RelativeLayout roots of the other bindings.
      // Any other root type throws ClassCastException.
      return new BottomSheetNodeBinding((LinearLayout) rootView, body, header, test);
    }
    // This names body, header or test only. Views missing inside the two sub-layouts are reported
    // by the nested bind calls instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
