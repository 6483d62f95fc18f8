/*
 * Inflates the bottom_dialog_webview layout and binds a CardView and a RelativeLayout with id
 * layout_content by id. It also exposes the root a second time as rlParent. Both inflate overloads
 * end in bind, which throws a NullPointerException naming the first missing id.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class BottomDialogWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout layoutContent;

  /**
   * This field holds the same object as rootView. bind assigns the root to it directly instead of
   * looking it up.
   */
  @NonNull
  public final RelativeLayout rlParent;

  private BottomDialogWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardView, @NonNull RelativeLayout layoutContent,
      @NonNull RelativeLayout rlParent) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.layoutContent = layoutContent;
    this.rlParent = rlParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the inflated layout. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_dialog_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.layout_content;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // rlParent is taken from the root itself rather than searched for, so it needs no null check
      // and can never trigger the throw below.
      RelativeLayout rlParent = (RelativeLayout) rootView;

      // The root is cast twice, and both casts yield the same object. Either cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new BottomDialogWebviewBinding((RelativeLayout) rootView, cardView, layoutContent,
          rlParent);
    }
    // Only card_view or layout_content can be named here, because they are the only ids looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
