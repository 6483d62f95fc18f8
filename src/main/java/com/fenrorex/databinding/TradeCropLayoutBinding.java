/*
 * Binds a FrameLayout root holding an add button image, a TCCropImageView and a plain ImageView.
 * bind looks up the three children in a fixed order and stops at the first one missing. The parent
 * field is the root itself rather than a looked-up child. Every binding returned by inflate or
 * bind has all fields non-null.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex._8_tradecard.crop.TCCropImageView;

public final class TradeCropLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnAdd;

  /**
   * Refers to the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout parent;

  @NonNull
  public final TCCropImageView tcCropImageView;

  @NonNull
  public final ImageView tcImageView;

  /**
   * Private. bind passes the root twice, once as rootView and once as parent.
   */
  private TradeCropLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnAdd,
      @NonNull FrameLayout parent, @NonNull TCCropImageView tcCropImageView,
      @NonNull ImageView tcImageView) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.parent = parent;
    this.tcCropImageView = tcCropImageView;
    this.tcImageView = tcImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeCropLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeCropLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. The view joins parent solely in the attachToParent
    // branch, which fails if parent is null.
    View root = inflater.inflate(R.layout.trade_crop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeCropLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Lookups run in the order btnAdd, tcCropImageView, tcImageView. For example, if btnAdd
      // exists but tcCropImageView does not, id holds R.id.tcCropImageView at the break and
      // tcImageView is never searched.
      id = R.id.btnAdd;
      ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      // No lookup is made for parent. The root is cast directly, so a non-FrameLayout root throws
      // ClassCastException here, before the remaining children are searched.
      FrameLayout parent = (FrameLayout) rootView;

      id = R.id.tcCropImageView;
      // The generic result is cast to TCCropImageView on assignment. A view with this id of
      // another class throws ClassCastException rather than breaking.
      TCCropImageView tcCropImageView = ViewBindings.findChildViewById(rootView, id);
      if (tcCropImageView == null) {
        break missingId;
      }

      id = R.id.tcImageView;
      ImageView tcImageView = ViewBindings.findChildViewById(rootView, id);
      if (tcImageView == null) {
        break missingId;
      }

      return new TradeCropLayoutBinding((FrameLayout) rootView, btnAdd, parent, tcCropImageView,
          tcImageView);
    }
    // Only the failure path pays for the resource name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
