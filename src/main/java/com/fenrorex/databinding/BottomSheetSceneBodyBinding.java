/*
 * Binds the bottom_sheet_scene_body layout, a ConstraintLayout with twenty children. Ten are
 * ImageViews (andy, cloudAnchor, cube, cylinder, drawing, link, measure, sphere, video, view1),
 * nine are TextViews, and colorValue is a ColorSeekBar. By name, the TextViews form label/value
 * pairs for camera, pose rotation, pose translation and scene, plus colorLabel. It can be created
 * on its own through inflate, or through bind on a view another layout already inflated, as
 * BottomSheetSceneBinding does. bind checks every id and either returns the full binding or throws
 * NullPointerException naming the first absent one.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.ar.ColorSeekBar;

public final class BottomSheetSceneBodyBinding implements ViewBinding {
  /**
   * When reached through BottomSheetSceneBinding, the view found under R.id.body must be a
   * ConstraintLayout or the cast in bind throws.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView andy;

  @NonNull
  public final TextView cameraLabel;

  @NonNull
  public final TextView cameraValue;

  @NonNull
  public final ImageView cloudAnchor;

  @NonNull
  public final TextView colorLabel;

  /**
   * The id colorValue is also used by the node body layout; there is no clash because each bind
   * searches only below its own root.
   */
  @NonNull
  public final ColorSeekBar colorValue;

  @NonNull
  public final ImageView cube;

  @NonNull
  public final ImageView cylinder;

  @NonNull
  public final ImageView drawing;

  @NonNull
  public final ImageView link;

  @NonNull
  public final ImageView measure;

  @NonNull
  public final TextView poseRotationLabel;

  @NonNull
  public final TextView poseRotationValue;

  @NonNull
  public final TextView poseTranslationLabel;

  @NonNull
  public final TextView poseTranslationValue;

  @NonNull
  public final TextView sceneLabel;

  @NonNull
  public final TextView sceneValue;

  @NonNull
  public final ImageView sphere;

  @NonNull
  public final ImageView video;

  /**
   * bind looks this up last, so view1 is named in the error only when every earlier id was found.
   */
  @NonNull
  public final ImageView view1;

  /**
   * Private; every instance comes from bind after all twenty lookups succeed.
   */
  private BottomSheetSceneBodyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView andy,
      @NonNull TextView cameraLabel, @NonNull TextView cameraValue,
      @NonNull ImageView cloudAnchor, @NonNull TextView colorLabel,
      @NonNull ColorSeekBar colorValue, @NonNull ImageView cube, @NonNull ImageView cylinder,
      @NonNull ImageView drawing, @NonNull ImageView link, @NonNull ImageView measure,
      @NonNull TextView poseRotationLabel, @NonNull TextView poseRotationValue,
      @NonNull TextView poseTranslationLabel, @NonNull TextView poseTranslationValue,
      @NonNull TextView sceneLabel, @NonNull TextView sceneValue, @NonNull ImageView sphere,
      @NonNull ImageView video, @NonNull ImageView view1) {
    this.rootView = rootView;
    this.andy = andy;
    this.cameraLabel = cameraLabel;
    this.cameraValue = cameraValue;
    this.cloudAnchor = cloudAnchor;
    this.colorLabel = colorLabel;
    this.colorValue = colorValue;
    this.cube = cube;
    this.cylinder = cylinder;
    this.drawing = drawing;
    this.link = link;
    this.measure = measure;
    this.poseRotationLabel = poseRotationLabel;
    this.poseRotationValue = poseRotationValue;
    this.poseTranslationLabel = poseTranslationLabel;
    this.poseTranslationValue = poseTranslationValue;
    this.sceneLabel = sceneLabel;
    this.sceneValue = sceneValue;
    this.sphere = sphere;
    this.video = video;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSceneBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSceneBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so bind receives the ConstraintLayout itself rather than
    // parent.
    View root = inflater.inflate(R.layout.bottom_sheet_scene_body, parent, false);
    // Requires a non-null parent when true; the root then joins parent with LayoutParams built
    // from its own layout attributes.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these ids; BottomSheetSceneBinding passes the nested
   * body view here.
   */
  @NonNull
  public static BottomSheetSceneBodyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // The lookups run alphabetically from andy to view1; the first null result jumps past the
    // return to the throw below.
    missingId: {
      id = R.id.andy;
      // If a view of another class owns this id, the cast implied by the generic lookup throws
      // ClassCastException instead of breaking out.
      ImageView andy = ViewBindings.findChildViewById(rootView, id);
      if (andy == null) {
        break missingId;
      }

      id = R.id.cameraLabel;
      TextView cameraLabel = ViewBindings.findChildViewById(rootView, id);
      if (cameraLabel == null) {
        break missingId;
      }

      id = R.id.cameraValue;
      TextView cameraValue = ViewBindings.findChildViewById(rootView, id);
      if (cameraValue == null) {
        break missingId;
      }

      id = R.id.cloudAnchor;
      ImageView cloudAnchor = ViewBindings.findChildViewById(rootView, id);
      if (cloudAnchor == null) {
        break missingId;
      }

      id = R.id.colorLabel;
      TextView colorLabel = ViewBindings.findChildViewById(rootView, id);
      if (colorLabel == null) {
        break missingId;
      }

      id = R.id.colorValue;
      // Resolved as ColorSeekBar, the one custom view class among these children.
      ColorSeekBar colorValue = ViewBindings.findChildViewById(rootView, id);
      if (colorValue == null) {
        break missingId;
      }

      id = R.id.cube;
      ImageView cube = ViewBindings.findChildViewById(rootView, id);
      if (cube == null) {
        break missingId;
      }

      id = R.id.cylinder;
      ImageView cylinder = ViewBindings.findChildViewById(rootView, id);
      if (cylinder == null) {
        break missingId;
      }

      id = R.id.drawing;
      ImageView drawing = ViewBindings.findChildViewById(rootView, id);
      if (drawing == null) {
        break missingId;
      }

      id = R.id.link;
      ImageView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.measure;
      ImageView measure = ViewBindings.findChildViewById(rootView, id);
      if (measure == null) {
        break missingId;
      }

      id = R.id.poseRotationLabel;
      TextView poseRotationLabel = ViewBindings.findChildViewById(rootView, id);
      if (poseRotationLabel == null) {
        break missingId;
      }

      id = R.id.poseRotationValue;
      TextView poseRotationValue = ViewBindings.findChildViewById(rootView, id);
      if (poseRotationValue == null) {
        break missingId;
      }

      id = R.id.poseTranslationLabel;
      TextView poseTranslationLabel = ViewBindings.findChildViewById(rootView, id);
      if (poseTranslationLabel == null) {
        break missingId;
      }

      id = R.id.poseTranslationValue;
      TextView poseTranslationValue = ViewBindings.findChildViewById(rootView, id);
      if (poseTranslationValue == null) {
        break missingId;
      }

      id = R.id.sceneLabel;
      TextView sceneLabel = ViewBindings.findChildViewById(rootView, id);
      if (sceneLabel == null) {
        break missingId;
      }

      id = R.id.sceneValue;
      TextView sceneValue = ViewBindings.findChildViewById(rootView, id);
      if (sceneValue == null) {
        break missingId;
      }

      id = R.id.sphere;
      ImageView sphere = ViewBindings.findChildViewById(rootView, id);
      if (sphere == null) {
        break missingId;
      }

      id = R.id.video;
      ImageView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.view1;
      ImageView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Arguments must mirror the constructor; neighbours such as poseRotationLabel and
      // poseRotationValue share a type, so swapping them would compile and bind the wrong views.
      return new BottomSheetSceneBodyBinding((ConstraintLayout) rootView, andy, cameraLabel,
          cameraValue, cloudAnchor, colorLabel, colorValue, cube, cylinder, drawing, link, measure,
          poseRotationLabel, poseRotationValue, poseTranslationLabel, poseTranslationValue,
          sceneLabel, sceneValue, sphere, video, view1);
    }
    // The id becomes its package:type/entry name, e.g. "com.fenrorex:id/view1", so the message names
    // the view from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // The throw follows the labelled block, so it runs only after a break; a full pass returns
    // inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
