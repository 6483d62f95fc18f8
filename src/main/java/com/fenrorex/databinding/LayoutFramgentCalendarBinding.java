/*
 * Wraps the view tree of R.layout.layout_framgent_calendar in one object with a typed field for
 * each required child. Both inflate overloads build the tree and pass its root to bind. bind looks
 * up seven children by ID in a fixed order and hands them, with the root cast to RelativeLayout,
 * to the private constructor. The fields are final and set only there, so a binding keeps pointing
 * at the views of the one tree it was built from. If any child is absent, bind throws before a
 * binding exists and names the first missing ID.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex._5_calendar.zoom.ParentFrameLayout;

public final class LayoutFramgentCalendarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout scaleTarget;

  @NonNull
  public final FrameLayout viewBgParent;

  @NonNull
  public final FrameLayout viewDateParent;

  @NonNull
  public final FrameLayout viewLayoutParent;

  /**
   * Typed as the custom ParentFrameLayout, so the view found for R.id.view_parent must be that
   * class or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ParentFrameLayout viewParent;

  @NonNull
  public final FrameLayout viewStickerParent;

  @NonNull
  public final FrameLayout viewTextParent;

  private LayoutFramgentCalendarBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout scaleTarget, @NonNull FrameLayout viewBgParent,
      @NonNull FrameLayout viewDateParent, @NonNull FrameLayout viewLayoutParent,
      @NonNull ParentFrameLayout viewParent, @NonNull FrameLayout viewStickerParent,
      @NonNull FrameLayout viewTextParent) {
    this.rootView = rootView;
    this.scaleTarget = scaleTarget;
    this.viewBgParent = viewBgParent;
    this.viewDateParent = viewDateParent;
    this.viewLayoutParent = viewLayoutParent;
    this.viewParent = viewParent;
    this.viewStickerParent = viewStickerParent;
    this.viewTextParent = viewTextParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFramgentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root comes back
    // detached and without parent-derived params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFramgentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater make layout params that suit
    // parent while leaving the add to the next step; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_framgent_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFramgentCalendarBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the exact ID that came back null.
    int id;
    missingId: {
      id = R.id.scale_target;
      // findChildViewById searches the views below rootView and skips rootView itself; a null
      // result breaks out of the labeled block and skips the remaining lookups.
      FrameLayout scaleTarget = ViewBindings.findChildViewById(rootView, id);
      if (scaleTarget == null) {
        break missingId;
      }

      id = R.id.view_bg_parent;
      FrameLayout viewBgParent = ViewBindings.findChildViewById(rootView, id);
      if (viewBgParent == null) {
        break missingId;
      }

      id = R.id.view_date_parent;
      FrameLayout viewDateParent = ViewBindings.findChildViewById(rootView, id);
      if (viewDateParent == null) {
        break missingId;
      }

      id = R.id.view_layout_parent;
      FrameLayout viewLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (viewLayoutParent == null) {
        break missingId;
      }

      id = R.id.view_parent;
      ParentFrameLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      id = R.id.view_sticker_parent;
      FrameLayout viewStickerParent = ViewBindings.findChildViewById(rootView, id);
      if (viewStickerParent == null) {
        break missingId;
      }

      id = R.id.view_text_parent;
      FrameLayout viewTextParent = ViewBindings.findChildViewById(rootView, id);
      if (viewTextParent == null) {
        break missingId;
      }

      return new LayoutFramgentCalendarBinding((RelativeLayout) rootView, scaleTarget,
          viewBgParent, viewDateParent, viewLayoutParent, viewParent, viewStickerParent,
          viewTextParent);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
