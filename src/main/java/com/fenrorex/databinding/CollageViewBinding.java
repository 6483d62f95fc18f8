/*
 * Holds typed references to the views of the collage_view layout so callers can reach them without
 * repeated lookups. A binding comes either from an inflate overload, which inflates the layout and
 * passes its root to bind, or from calling bind directly on an existing view tree. bind resolves
 * every required child in a fixed order and builds the object only when all of them are found.
 * Otherwise it throws, naming the first id it could not find. The root must be a
 * ParentFrameLayout, and that one object backs both getRoot and the parentView field.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex._6_collage.zoom.ParentFrameLayout;

public final class CollageViewBinding implements ViewBinding {
  @NonNull
  private final ParentFrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ParentFrameLayout parentView;

  @NonNull
  public final FrameLayout scaleTarget;

  @NonNull
  public final RelativeLayout viewBackgroundParent;

  @NonNull
  public final FrameLayout viewCuttingLine;

  @NonNull
  public final FrameLayout viewLayoutParent;

  @NonNull
  public final FrameLayout viewOtherViewLine;

  @NonNull
  public final FrameLayout viewStickerParent;

  @NonNull
  public final FrameLayout viewTextParent;

  private CollageViewBinding(@NonNull ParentFrameLayout rootView, @NonNull CardView cardView,
      @NonNull ParentFrameLayout parentView, @NonNull FrameLayout scaleTarget,
      @NonNull RelativeLayout viewBackgroundParent, @NonNull FrameLayout viewCuttingLine,
      @NonNull FrameLayout viewLayoutParent, @NonNull FrameLayout viewOtherViewLine,
      @NonNull FrameLayout viewStickerParent, @NonNull FrameLayout viewTextParent) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.parentView = parentView;
    this.scaleTarget = scaleTarget;
    this.viewBackgroundParent = viewBackgroundParent;
    this.viewCuttingLine = viewCuttingLine;
    this.viewLayoutParent = viewLayoutParent;
    this.viewOtherViewLine = viewOtherViewLine;
    this.viewStickerParent = viewStickerParent;
    this.viewTextParent = viewTextParent;
  }

  @Override
  @NonNull
  public ParentFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so the returned root is the layout's
    // own root and not the parent. A given parent only supplies layout params; attaching is done
    // by the explicit addView below.
    View root = inflater.inflate(R.layout.collage_view, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root of any other type fails here with
      // ClassCastException before the remaining lookups run.
      ParentFrameLayout parentView = (ParentFrameLayout) rootView;

      id = R.id.scale_target;
      FrameLayout scaleTarget = ViewBindings.findChildViewById(rootView, id);
      if (scaleTarget == null) {
        break missingId;
      }

      id = R.id.view_background_parent;
      RelativeLayout viewBackgroundParent = ViewBindings.findChildViewById(rootView, id);
      if (viewBackgroundParent == null) {
        break missingId;
      }

      id = R.id.view_cutting_line;
      FrameLayout viewCuttingLine = ViewBindings.findChildViewById(rootView, id);
      if (viewCuttingLine == null) {
        break missingId;
      }

      id = R.id.view_layout_parent;
      FrameLayout viewLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (viewLayoutParent == null) {
        break missingId;
      }

      id = R.id.view_other_view_line;
      FrameLayout viewOtherViewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewOtherViewLine == null) {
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

      return new CollageViewBinding((ParentFrameLayout) rootView, cardView, parentView, scaleTarget,
          viewBackgroundParent, viewCuttingLine, viewLayoutParent, viewOtherViewLine,
          viewStickerParent, viewTextParent);
    }
    // Turns the numeric id left by the failed lookup into its resource name, of the form
    // package:id/scale_target when scale_target is the one absent. The message therefore points at
    // the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
