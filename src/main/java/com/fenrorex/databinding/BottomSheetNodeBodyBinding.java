/*
 * Holds typed references to the views of the bottom_sheet_node_body layout: twenty children, ten
 * TextView labels each paired by name with a value view, where the metallic, reflectance and
 * roughness values are SeekBars, colorValue is a ColorSeekBar and the other six values are
 * TextViews. inflate builds the layout from a LayoutInflater and hands its root to bind. bind
 * looks up every child by id and either returns a binding wrapping them all or throws a
 * NullPointerException naming the first id it could not find. Callers read the public final fields
 * and getRoot, and the references never change after construction.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.ar.ColorSeekBar;

public final class BottomSheetNodeBodyBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the passed view to ConstraintLayout, so a layout whose
   * top view is another class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cloudAnchorIdLabel;

  @NonNull
  public final TextView cloudAnchorIdValue;

  @NonNull
  public final TextView cloudAnchorStateLabel;

  @NonNull
  public final TextView cloudAnchorStateValue;

  @NonNull
  public final TextView colorLabel;

  /**
   * bind looks this up as a ColorSeekBar, so the view under this id in the layout must be that
   * class or a subclass.
   */
  @NonNull
  public final ColorSeekBar colorValue;

  @NonNull
  public final TextView measureLabel;

  @NonNull
  public final TextView measureValue;

  @NonNull
  public final TextView metallicLabel;

  @NonNull
  public final SeekBar metallicValue;

  @NonNull
  public final TextView positionLabel;

  @NonNull
  public final TextView positionValue;

  @NonNull
  public final TextView reflectanceLabel;

  @NonNull
  public final SeekBar reflectanceValue;

  @NonNull
  public final TextView rotationLabel;

  @NonNull
  public final TextView rotationValue;

  @NonNull
  public final TextView roughnessLabel;

  @NonNull
  public final SeekBar roughnessValue;

  @NonNull
  public final TextView scaleLabel;

  @NonNull
  public final TextView scaleValue;

  /**
   * Private, so instances come only from bind, which supplies each reference after checking it is
   * non-null.
   */
  private BottomSheetNodeBodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cloudAnchorIdLabel, @NonNull TextView cloudAnchorIdValue,
      @NonNull TextView cloudAnchorStateLabel, @NonNull TextView cloudAnchorStateValue,
      @NonNull TextView colorLabel, @NonNull ColorSeekBar colorValue,
      @NonNull TextView measureLabel, @NonNull TextView measureValue,
      @NonNull TextView metallicLabel, @NonNull SeekBar metallicValue,
      @NonNull TextView positionLabel, @NonNull TextView positionValue,
      @NonNull TextView reflectanceLabel, @NonNull SeekBar reflectanceValue,
      @NonNull TextView rotationLabel, @NonNull TextView rotationValue,
      @NonNull TextView roughnessLabel, @NonNull SeekBar roughnessValue,
      @NonNull TextView scaleLabel, @NonNull TextView scaleValue) {
    this.rootView = rootView;
    this.cloudAnchorIdLabel = cloudAnchorIdLabel;
    this.cloudAnchorIdValue = cloudAnchorIdValue;
    this.cloudAnchorStateLabel = cloudAnchorStateLabel;
    this.cloudAnchorStateValue = cloudAnchorStateValue;
    this.colorLabel = colorLabel;
    this.colorValue = colorValue;
    this.measureLabel = measureLabel;
    this.measureValue = measureValue;
    this.metallicLabel = metallicLabel;
    this.metallicValue = metallicValue;
    this.positionLabel = positionLabel;
    this.positionValue = positionValue;
    this.reflectanceLabel = reflectanceLabel;
    this.reflectanceValue = reflectanceValue;
    this.rotationLabel = rotationLabel;
    this.rotationValue = rotationValue;
    this.roughnessLabel = roughnessLabel;
    this.roughnessValue = roughnessValue;
    this.scaleLabel = scaleLabel;
    this.scaleValue = scaleValue;
  }

  /**
   * Returns the same root view that bind received; callers add this to a parent when they inflated
   * without attaching.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root's layout_
   * attributes are not turned into LayoutParams and the view stays detached.
   */
  @NonNull
  public static BottomSheetNodeBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetNodeBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout's own root rather than
    // parent, which is what bind needs; a non-null parent still supplies LayoutParams built from
    // the root's layout attributes.
    View root = inflater.inflate(R.layout.bottom_sheet_node_body, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly; the
    // root joins it with the LayoutParams made during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing the exception is thrown while
    // the root is already inside parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry these ids, not only one from inflate; the view itself
   * must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static BottomSheetNodeBodyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Ids are tried in alphabetical order of their names, so when several views are missing only
    // the first in that order, e.g. cloudAnchorIdLabel ahead of scaleValue, reaches the message.
    missingId: {
      id = R.id.cloudAnchorIdLabel;
      // findChildViewById searches below rootView, and its result is cast to the declared type at
      // the assignment, so a view with this id but a different class throws ClassCastException
      // instead of reaching the null check.
      TextView cloudAnchorIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (cloudAnchorIdLabel == null) {
        break missingId;
      }

      id = R.id.cloudAnchorIdValue;
      TextView cloudAnchorIdValue = ViewBindings.findChildViewById(rootView, id);
      if (cloudAnchorIdValue == null) {
        break missingId;
      }

      id = R.id.cloudAnchorStateLabel;
      TextView cloudAnchorStateLabel = ViewBindings.findChildViewById(rootView, id);
      if (cloudAnchorStateLabel == null) {
        break missingId;
      }

      id = R.id.cloudAnchorStateValue;
      TextView cloudAnchorStateValue = ViewBindings.findChildViewById(rootView, id);
      if (cloudAnchorStateValue == null) {
        break missingId;
      }

      id = R.id.colorLabel;
      TextView colorLabel = ViewBindings.findChildViewById(rootView, id);
      if (colorLabel == null) {
        break missingId;
      }

      id = R.id.colorValue;
      // Same lookup, but the result is cast to ColorSeekBar rather than TextView or SeekBar.
      ColorSeekBar colorValue = ViewBindings.findChildViewById(rootView, id);
      if (colorValue == null) {
        break missingId;
      }

      id = R.id.measureLabel;
      TextView measureLabel = ViewBindings.findChildViewById(rootView, id);
      if (measureLabel == null) {
        break missingId;
      }

      id = R.id.measureValue;
      TextView measureValue = ViewBindings.findChildViewById(rootView, id);
      if (measureValue == null) {
        break missingId;
      }

      id = R.id.metallicLabel;
      TextView metallicLabel = ViewBindings.findChildViewById(rootView, id);
      if (metallicLabel == null) {
        break missingId;
      }

      id = R.id.metallicValue;
      SeekBar metallicValue = ViewBindings.findChildViewById(rootView, id);
      if (metallicValue == null) {
        break missingId;
      }

      id = R.id.positionLabel;
      TextView positionLabel = ViewBindings.findChildViewById(rootView, id);
      if (positionLabel == null) {
        break missingId;
      }

      id = R.id.positionValue;
      TextView positionValue = ViewBindings.findChildViewById(rootView, id);
      if (positionValue == null) {
        break missingId;
      }

      id = R.id.reflectanceLabel;
      TextView reflectanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (reflectanceLabel == null) {
        break missingId;
      }

      id = R.id.reflectanceValue;
      SeekBar reflectanceValue = ViewBindings.findChildViewById(rootView, id);
      if (reflectanceValue == null) {
        break missingId;
      }

      id = R.id.rotationLabel;
      TextView rotationLabel = ViewBindings.findChildViewById(rootView, id);
      if (rotationLabel == null) {
        break missingId;
      }

      id = R.id.rotationValue;
      TextView rotationValue = ViewBindings.findChildViewById(rootView, id);
      if (rotationValue == null) {
        break missingId;
      }

      id = R.id.roughnessLabel;
      TextView roughnessLabel = ViewBindings.findChildViewById(rootView, id);
      if (roughnessLabel == null) {
        break missingId;
      }

      id = R.id.roughnessValue;
      SeekBar roughnessValue = ViewBindings.findChildViewById(rootView, id);
      if (roughnessValue == null) {
        break missingId;
      }

      id = R.id.scaleLabel;
      TextView scaleLabel = ViewBindings.findChildViewById(rootView, id);
      if (scaleLabel == null) {
        break missingId;
      }

      id = R.id.scaleValue;
      TextView scaleValue = ViewBindings.findChildViewById(rootView, id);
      if (scaleValue == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the arguments follow the constructor's
      // parameter order, and swapping two of the same type would still compile but bind the wrong
      // views.
      return new BottomSheetNodeBodyBinding((ConstraintLayout) rootView, cloudAnchorIdLabel,
          cloudAnchorIdValue, cloudAnchorStateLabel, cloudAnchorStateValue, colorLabel, colorValue,
          measureLabel, measureValue, metallicLabel, metallicValue, positionLabel, positionValue,
          reflectanceLabel, reflectanceValue, rotationLabel, rotationValue, roughnessLabel,
          roughnessValue, scaleLabel, scaleValue);
    }
    // getResourceName gives the package:type/entry form, e.g. "com.fenrorex:id/scaleValue", so the
    // message names the view as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Runs only after a break out of the block, so no binding is returned and the views found
    // before the gap are dropped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
