/*
 * Inflates the activity_zoom_test layout and binds a Button, an ImageView and a ParentFrameLayout
 * by id under a RelativeLayout root. Both inflate overloads end in bind. bind checks the three ids
 * in order and throws a NullPointerException naming the first one that is missing.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.model.manager.zoom.ParentFrameLayout;

public final class ActivityZoomTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBlockTouch;

  @NonNull
  public final ImageView ivChild;

  /**
   * This field is typed as the custom ParentFrameLayout, so the view in the layout with this id
   * must be of that class or a subclass of it.
   */
  @NonNull
  public final ParentFrameLayout viewParent;

  private ActivityZoomTestBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnBlockTouch, @NonNull ImageView ivChild,
      @NonNull ParentFrameLayout viewParent) {
    this.rootView = rootView;
    this.btnBlockTouch = btnBlockTouch;
    this.ivChild = ivChild;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZoomTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZoomTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params. Attaching is done below by addView, so
    // the inflated root, not the parent, is returned.
    View root = inflater.inflate(R.layout.activity_zoom_test, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZoomTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_blockTouch;
      Button btnBlockTouch = ViewBindings.findChildViewById(rootView, id);
      if (btnBlockTouch == null) {
        break missingId;
      }

      id = R.id.iv_child;
      ImageView ivChild = ViewBindings.findChildViewById(rootView, id);
      if (ivChild == null) {
        break missingId;
      }

      id = R.id.view_parent;
      // findChildViewById is generic, so assigning its result here casts it. A view with this id
      // but of another class throws ClassCastException instead of giving null.
      ParentFrameLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      return new ActivityZoomTestBinding((RelativeLayout) rootView, btnBlockTouch, ivChild,
          viewParent);
    }
    // id holds the last id tried, so this names whichever of the three lookups returned null
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
