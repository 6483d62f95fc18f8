/*
 * Wraps the btn_pic_select_bottom2 layout, a LinearLayout root holding two TextViews, in an object
 * with a typed field for each view. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up each child by id, throws naming the first id it cannot find, and
 * only then calls the private constructor, so bind is the only way to get an instance.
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

public final class BtnPicSelectBottom2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnPicSelectBottomLeft;

  @NonNull
  public final TextView btnPicSelectBottomRight;

  /**
   * Holds the same object as rootView: bind casts the root into this field instead of looking it
   * up, so it can never be the missing view.
   */
  @NonNull
  public final LinearLayout viewParentBottomBtnSelect;

  private BtnPicSelectBottom2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView btnPicSelectBottomLeft, @NonNull TextView btnPicSelectBottomRight,
      @NonNull LinearLayout viewParentBottomBtnSelect) {
    this.rootView = rootView;
    this.btnPicSelectBottomLeft = btnPicSelectBottomLeft;
    this.btnPicSelectBottomRight = btnPicSelectBottomRight;
    this.viewParentBottomBtnSelect = viewParentBottomBtnSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtnPicSelectBottom2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtnPicSelectBottom2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater take layout params from the
    // parent without adding the view. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.btn_pic_select_bottom2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtnPicSelectBottom2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that was not
      // found, which the error message reports.
      id = R.id.btn_pic_select_bottom_left;
      TextView btnPicSelectBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnPicSelectBottomLeft == null) {
        break missingId;
      }

      id = R.id.btn_pic_select_bottom_right;
      TextView btnPicSelectBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (btnPicSelectBottomRight == null) {
        break missingId;
      }

      LinearLayout viewParentBottomBtnSelect = (LinearLayout) rootView;

      return new BtnPicSelectBottom2Binding((LinearLayout) rootView, btnPicSelectBottomLeft,
          btnPicSelectBottomRight, viewParentBottomBtnSelect);
    }
    // Reached only through a break, so id names the first of the two children that was absent, for
    // example btn_pic_select_bottom_left even if both are gone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
