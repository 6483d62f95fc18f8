/*
 * Binds the activity_test_calendal layout's two buttons, an image container and a ViewPager2 to
 * typed fields. inflate produces the root and hands it to bind. bind looks up each view in order
 * and throws, naming the first absent one, so a returned binding has all four fields set.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fenrorex.R;

public final class ActivityTestCalendalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final RelativeLayout viewImg;

  @NonNull
  public final ViewPager2 viewpagerLeft;

  private ActivityTestCalendalBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLeft,
      @NonNull Button btnRight, @NonNull RelativeLayout viewImg,
      @NonNull ViewPager2 viewpagerLeft) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.viewImg = viewImg;
    this.viewpagerLeft = viewpagerLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestCalendalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestCalendalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so attaching, when requested, happens by an explicit addView on
    // a parent that must then be non-null.
    View root = inflater.inflate(R.layout.activity_test_calendal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestCalendalBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Resource ids keep the layout's underscored names while the fields use camelCase, so the
      // btn_left id fills the btnLeft field.
      id = R.id.btn_left;
      Button btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.view_img;
      RelativeLayout viewImg = ViewBindings.findChildViewById(rootView, id);
      if (viewImg == null) {
        break missingId;
      }

      id = R.id.viewpager_left;
      ViewPager2 viewpagerLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerLeft == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root cast throws ClassCastException if
      // the layout's root is not a RelativeLayout.
      return new ActivityTestCalendalBinding((RelativeLayout) rootView, btnLeft, btnRight, viewImg,
          viewpagerLeft);
    }
    // For example, if btn_right is missing, id holds R.id.btn_right and the message carries its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
