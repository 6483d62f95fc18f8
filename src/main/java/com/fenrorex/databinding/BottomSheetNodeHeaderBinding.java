/*
 * Binds the bottom_sheet_node_header layout: a LinearLayout root with seven children, four
 * AppCompatImageViews (copy, delete, playPause, undo), an AppCompatTextView distance, a TextView
 * name and an ImageView status. inflate creates the layout and passes its root to bind. bind
 * resolves each id and returns a binding, or throws NullPointerException naming the first missing
 * one. The fields are set once in the private constructor.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class BottomSheetNodeHeaderBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top view must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView copy;

  @NonNull
  public final AppCompatImageView delete;

  /**
   * The view found under this id must be an AppCompatTextView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView distance;

  @NonNull
  public final TextView name;

  @NonNull
  public final AppCompatImageView playPause;

  /**
   * Declared as a plain ImageView, unlike the four AppCompatImageView buttons, so any ImageView
   * subclass satisfies the lookup.
   */
  @NonNull
  public final ImageView status;

  @NonNull
  public final AppCompatImageView undo;

  private BottomSheetNodeHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView copy, @NonNull AppCompatImageView delete,
      @NonNull AppCompatTextView distance, @NonNull TextView name,
      @NonNull AppCompatImageView playPause, @NonNull ImageView status,
      @NonNull AppCompatImageView undo) {
    this.rootView = rootView;
    this.copy = copy;
    this.delete = delete;
    this.distance = distance;
    this.name = name;
    this.playPause = playPause;
    this.status = status;
    this.undo = undo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetNodeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetNodeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects, even when a
    // parent is given.
    View root = inflater.inflate(R.layout.bottom_sheet_node_header, parent, false);
    // A true attachToParent with a null parent fails on addView; the one-argument overload always
    // passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetNodeHeaderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Lookups follow alphabetical id order from copy to undo, and the first null result leaves the
    // block for the throw below.
    missingId: {
      id = R.id.copy;
      AppCompatImageView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.delete;
      AppCompatImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.distance;
      AppCompatTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.playPause;
      AppCompatImageView playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.status;
      ImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.undo;
      AppCompatImageView undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      // All seven children were found; the root itself is cast, not looked up.
      return new BottomSheetNodeHeaderBinding((LinearLayout) rootView, copy, delete, distance, name,
          playPause, status, undo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
