/*
 * Wraps the view_base_progress layout, whose root is a FrameLayout, and exposes five of its
 * descendants as final fields. inflate builds the tree and passes it to bind. bind finds each view
 * by id, throws a NullPointerException naming the first one that is absent, and otherwise calls
 * the private constructor.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class ViewBaseProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Found by the platform id android.R.id.empty, not an app id, so the layout must give this
   * TextView that framework id.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final ProgressBar progress2;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final TextView progressText;

  private ViewBaseProgressBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull TextView empty, @NonNull ProgressBar progress2,
      @NonNull LinearLayout progressContainer, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.empty = empty;
    this.progress2 = progress2;
    this.progressContainer = progressContainer;
    this.progressText = progressText;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBaseProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBaseProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters taken from
    // parent, while bind still receives the root itself.
    View root = inflater.inflate(R.layout.view_base_progress, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBaseProgressBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // This lookup uses a framework id, so if the view is missing, the error names it under the
      // platform's package and not the app's.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.progress2;
      ProgressBar progress2 = ViewBindings.findChildViewById(rootView, id);
      if (progress2 == null) {
        break missingId;
      }

      id = R.id.progress_container;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child is found, so a missing child is
      // reported first.
      return new ViewBaseProgressBinding((FrameLayout) rootView, contentContainer, empty, progress2,
          progressContainer, progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
