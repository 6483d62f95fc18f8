/*
 * Wraps the btn_pic_select_bottom_layout layout, a RelativeLayout root holding an ImageView and a
 * TextView, in an object with a typed field for each view. The inflate overloads build the tree
 * and hand its root to bind. bind checks both children by id before calling the private
 * constructor and throws on the first one missing.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class BtnPicSelectBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnAr;

  @NonNull
  public final TextView btnPicSelectBottom;

  /**
   * Holds the same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout viewParentBottomBtnSelect;

  private BtnPicSelectBottomLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnAr, @NonNull TextView btnPicSelectBottom,
      @NonNull RelativeLayout viewParentBottomBtnSelect) {
    this.rootView = rootView;
    this.btnAr = btnAr;
    this.btnPicSelectBottom = btnPicSelectBottom;
    this.viewParentBottomBtnSelect = viewParentBottomBtnSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtnPicSelectBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtnPicSelectBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from the parent. An
    // attachToParent of true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.btn_pic_select_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtnPicSelectBottomLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so that the code after the labeled block can name the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.btn_ar;
      ImageView btnAr = ViewBindings.findChildViewById(rootView, id);
      if (btnAr == null) {
        break missingId;
      }

      id = R.id.btn_pic_select_bottom;
      TextView btnPicSelectBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnPicSelectBottom == null) {
        break missingId;
      }

      // Casting the root cannot return null, but it throws ClassCastException if the layout's root
      // is not a RelativeLayout.
      RelativeLayout viewParentBottomBtnSelect = (RelativeLayout) rootView;

      return new BtnPicSelectBottomLayoutBinding((RelativeLayout) rootView, btnAr,
          btnPicSelectBottom, viewParentBottomBtnSelect);
    }
    // getResourceName turns the numeric id into its package:type/name form for the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
