/*
 * Wraps the view tree of R.layout.layout_view_text with typed fields for a TextView and a
 * FrameLayout. inflate builds the tree and passes its root to bind. bind finds both children by ID
 * and reuses the FrameLayout root as viewParent. If either child is missing, bind throws and names
 * its ID.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class LayoutViewTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvText;

  /**
   * Found by R.id.view_line, the same ID name LayoutViewStickerBinding binds to an ImageView; each
   * lookup searches only its own tree, so the two never collide.
   */
  @NonNull
  public final FrameLayout viewLine;

  @NonNull
  public final FrameLayout viewParent;

  private LayoutViewTextBinding(@NonNull FrameLayout rootView, @NonNull TextView tvText,
      @NonNull FrameLayout viewLine, @NonNull FrameLayout viewParent) {
    this.rootView = rootView;
    this.tvText = tvText;
    this.viewLine = viewLine;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null whenever attachToParent is true; otherwise it only supplies layout
    // params.
    View root = inflater.inflate(R.layout.layout_view_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.view_line;
      FrameLayout viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root serves as viewParent and must be a FrameLayout, or this cast throws.
      FrameLayout viewParent = (FrameLayout) rootView;

      return new LayoutViewTextBinding((FrameLayout) rootView, tvText, viewLine, viewParent);
    }
    // Only reached through a break, with id set to the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
