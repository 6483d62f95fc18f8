/*
 * Holds direct references to six children of the R.layout.activity_crop tree, found once so later
 * code avoids repeated id lookups. inflate builds the tree and hands its root to bind. bind finds
 * each child by id in a fixed order, throws on the first one absent, and otherwise constructs the
 * binding. getRoot returns the top view for the caller to show or attach.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex._5_calendar.crop.CalendarCustomFrameLayout;

public final class ActivityCropBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnFliph;

  @NonNull
  public final ImageView btnFlipv;

  @NonNull
  public final ImageView btnRotate;

  @NonNull
  public final CalendarCustomFrameLayout cropLayout;

  @NonNull
  public final RelativeLayout recyclerOption;

  @NonNull
  public final RelativeLayout rlCiv;

  /**
   * Private and reached only from bind after all six lookups succeeded, so every public field is
   * non-null on a returned binding.
   */
  private ActivityCropBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnFliph,
      @NonNull ImageView btnFlipv, @NonNull ImageView btnRotate,
      @NonNull CalendarCustomFrameLayout cropLayout, @NonNull RelativeLayout recyclerOption,
      @NonNull RelativeLayout rlCiv) {
    this.rootView = rootView;
    this.btnFliph = btnFliph;
    this.btnFlipv = btnFlipv;
    this.btnRotate = btnRotate;
    this.cropLayout = cropLayout;
    this.recyclerOption = recyclerOption;
    this.rlCiv = rlCiv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation while attachment is deferred to addView.
    // With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id behind for the error message below.
    int id;
    // Each failed lookup breaks out of this block and skips the constructor; the two lines after
    // it run only when a view is missing.
    missingId: {
      id = R.id.btn_fliph;
      ImageView btnFliph = ViewBindings.findChildViewById(rootView, id);
      if (btnFliph == null) {
        break missingId;
      }

      id = R.id.btn_flipv;
      ImageView btnFlipv = ViewBindings.findChildViewById(rootView, id);
      if (btnFlipv == null) {
        break missingId;
      }

      id = R.id.btn_rotate;
      ImageView btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.crop_layout;
      // findChildViewById is generic, so the assignment casts to CalendarCustomFrameLayout; a view
      // of another type under crop_layout throws ClassCastException instead of reaching the null
      // check.
      CalendarCustomFrameLayout cropLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropLayout == null) {
        break missingId;
      }

      id = R.id.recycler_option;
      RelativeLayout recyclerOption = ViewBindings.findChildViewById(rootView, id);
      if (recyclerOption == null) {
        break missingId;
      }

      id = R.id.rl_civ;
      RelativeLayout rlCiv = ViewBindings.findChildViewById(rootView, id);
      if (rlCiv == null) {
        break missingId;
      }

      // Succeeds only if the root itself is a RelativeLayout.
      return new ActivityCropBinding((RelativeLayout) rootView, btnFliph, btnFlipv, btnRotate,
          cropLayout, recyclerOption, rlCiv);
    }
    // Converts the id left by the failed lookup into its resource name; for example, if only
    // rl_civ is absent, every earlier lookup passes and the message names rl_civ.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
