/*
 * Binds the views of the activity_scene layout to typed fields so callers reach them without
 * repeated lookups. Callers build it through one of the inflate overloads, which inflate the
 * layout and hand its root to bind, or they call bind directly on a root that is already inflated.
 * bind finds each required view by id in a fixed order and wraps the two included bottom sheets in
 * their own binding classes. It stops with an exception naming the first view it cannot find. The
 * resulting object holds only final references and keeps no other state.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.ar.sceneform.ArSceneView;
import com.fenrorex.R;
import com.fenrorex.view.MagicTextView;

/**
 * Every field is set once in the private constructor, which only bind calls, so each reference
 * points into the same inflated tree.
 */
public final class ActivitySceneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ArSceneView arSceneView;

  /**
   * Holds the nested binding for the included sheet rather than the raw view, so the sheet's
   * children are reached through that binding's fields.
   */
  @NonNull
  public final BottomSheetNodeBinding bottomSheetNode;

  @NonNull
  public final BottomSheetSceneBinding bottomSheetScene;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnInfo;

  @NonNull
  public final ImageView btnRefresh;

  @NonNull
  public final ImageView ivRefresh;

  /**
   * The root view itself, not a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView tvProcessAlert;

  @NonNull
  public final MagicTextView tvRefresh;

  @NonNull
  public final CoordinatorLayout viewStatus;

  @NonNull
  public final RelativeLayout viewTop;

  @NonNull
  public final RelativeLayout viewTvAlert;

  private ActivitySceneBinding(@NonNull RelativeLayout rootView, @NonNull ArSceneView arSceneView,
      @NonNull BottomSheetNodeBinding bottomSheetNode,
      @NonNull BottomSheetSceneBinding bottomSheetScene, @NonNull ImageView btnClose,
      @NonNull ImageView btnInfo, @NonNull ImageView btnRefresh, @NonNull ImageView ivRefresh,
      @NonNull RelativeLayout parent, @NonNull TextView tvProcessAlert,
      @NonNull MagicTextView tvRefresh, @NonNull CoordinatorLayout viewStatus,
      @NonNull RelativeLayout viewTop, @NonNull RelativeLayout viewTvAlert) {
    this.rootView = rootView;
    this.arSceneView = arSceneView;
    this.bottomSheetNode = bottomSheetNode;
    this.bottomSheetScene = bottomSheetScene;
    this.btnClose = btnClose;
    this.btnInfo = btnInfo;
    this.btnRefresh = btnRefresh;
    this.ivRefresh = ivRefresh;
    this.parent = parent;
    this.tvProcessAlert = tvProcessAlert;
    this.tvRefresh = tvRefresh;
    this.viewStatus = viewStatus;
    this.viewTop = viewTop;
    this.viewTvAlert = viewTvAlert;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only supplies layout parameters, and the root is added
    // by hand below. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.arSceneView;
      ArSceneView arSceneView = ViewBindings.findChildViewById(rootView, id);
      if (arSceneView == null) {
        break missingId;
      }

      id = R.id.bottomSheetNode;
      View bottomSheetNode = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetNode == null) {
        break missingId;
      }
      // A missing include is reported here under its own id, and only an include that was found is
      // passed to the nested binding's bind.
      BottomSheetNodeBinding bottomSheetNodeBinding = BottomSheetNodeBinding.bind(bottomSheetNode);

      id = R.id.bottomSheetScene;
      View bottomSheetScene = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetScene == null) {
        break missingId;
      }
      BottomSheetSceneBinding bottomSheetSceneBinding = BottomSheetSceneBinding.bind(bottomSheetScene);

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_info;
      ImageView btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      ImageView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      // The root itself serves as parent, so there is no lookup and id is left unchanged. The cast
      // throws ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.tvProcessAlert;
      TextView tvProcessAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessAlert == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      MagicTextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.view_status;
      CoordinatorLayout viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      id = R.id.view_top;
      RelativeLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.viewTvAlert;
      RelativeLayout viewTvAlert = ViewBindings.findChildViewById(rootView, id);
      if (viewTvAlert == null) {
        break missingId;
      }

      return new ActivitySceneBinding((RelativeLayout) rootView, arSceneView, bottomSheetNodeBinding,
          bottomSheetSceneBinding, btnClose, btnInfo, btnRefresh, ivRefresh, parent, tvProcessAlert,
          tvRefresh, viewStatus, viewTop, viewTvAlert);
    }
    // Reached only by a break, so id holds the first missing view's id. For example, if btn_info
    // is absent, arSceneView, both sheets and btn_close were found, and the message names
    // btn_info's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
