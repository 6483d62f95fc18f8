/*
 * Binds the bottom_sheet_scene_header layout, a LinearLayout holding an ImageViewPreventScroll
 * add, a TextView label, AppCompatImageViews more and recording, and an ImageView status. It can
 * be used on its own via inflate, or through bind on the view found under R.id.header, as
 * BottomSheetSceneBinding does. bind returns a full binding or throws NullPointerException naming
 * the first missing id.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.ar.ImageViewPreventScroll;

public final class BottomSheetSceneHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up as ImageViewPreventScroll, so the layout's add view must be that class or a
   * subclass.
   */
  @NonNull
  public final ImageViewPreventScroll add;

  @NonNull
  public final TextView label;

  @NonNull
  public final AppCompatImageView more;

  @NonNull
  public final AppCompatImageView recording;

  /**
   * Shares the id status with the node header's status view; each bind searches only below its own
   * root, so the two do not collide.
   */
  @NonNull
  public final ImageView status;

  private BottomSheetSceneHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewPreventScroll add, @NonNull TextView label, @NonNull AppCompatImageView more,
      @NonNull AppCompatImageView recording, @NonNull ImageView status) {
    this.rootView = rootView;
    this.add = add;
    this.label = label;
    this.more = more;
    this.recording = recording;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSceneHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSceneHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets this layout's LinearLayout root rather than parent.
    View root = inflater.inflate(R.layout.bottom_sheet_scene_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSceneHeaderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Ids are checked from add to status in alphabetical order; the first absent one is the one
    // reported.
    missingId: {
      id = R.id.add;
      ImageViewPreventScroll add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.more;
      AppCompatImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.recording;
      AppCompatImageView recording = ViewBindings.findChildViewById(rootView, id);
      if (recording == null) {
        break missingId;
      }

      id = R.id.status;
      ImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in, e.g. the nested header, is a
      // different layout class.
      return new BottomSheetSceneHeaderBinding((LinearLayout) rootView, add, label, more,
          recording, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
