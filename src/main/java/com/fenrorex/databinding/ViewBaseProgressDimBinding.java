/*
 * Wraps the view_base_progress_dim layout, whose root is a RelativeLayout, and holds two TextViews
 * and a ProgressBar from it. Callers either inflate the layout or pass an existing tree to bind.
 * bind checks the three ids in order and throws a NullPointerException that names the first absent
 * one.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class ViewBaseProgressDimBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView, so the view with this id must be a TextView or a subclass; any other class
   * fails with ClassCastException in bind.
   */
  @NonNull
  public final TextView btnCancelFaceDetect;

  @NonNull
  public final ProgressBar progress2;

  @NonNull
  public final TextView tvProgress;

  private ViewBaseProgressDimBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCancelFaceDetect, @NonNull ProgressBar progress2,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.btnCancelFaceDetect = btnCancelFaceDetect;
    this.progress2 = progress2;
    this.tvProgress = tvProgress;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBaseProgressDimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBaseProgressDimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done afterwards with addView so that bind gets the inflated root and not
    // parent; in that case parent must be non-null.
    View root = inflater.inflate(R.layout.view_base_progress_dim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBaseProgressDimBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel_face_detect;
      TextView btnCancelFaceDetect = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelFaceDetect == null) {
        break missingId;
      }

      // Uses the same resource id as progress2 in the view_base_progress binding, but bind
      // searches only under the given root, so the two layouts do not clash.
      id = R.id.progress2;
      ProgressBar progress2 = ViewBindings.findChildViewById(rootView, id);
      if (progress2 == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      return new ViewBaseProgressDimBinding((RelativeLayout) rootView, btnCancelFaceDetect,
          progress2, tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
