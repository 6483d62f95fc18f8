/*
 * Wraps an inflated share_sheet_basket_dialog tree, holding its RelativeLayout root and the two
 * text views tvMove and tvSaved. inflate builds the tree and passes it to bind. bind finds both
 * views and throws, naming the missing id, if either is absent, so the private constructor is
 * reached only when both were found.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class ShareSheetBasketDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvMove;

  @NonNull
  public final TextView tvSaved;

  private ShareSheetBasketDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvMove,
      @NonNull TextView tvSaved) {
    this.rootView = rootView;
    this.tvMove = tvMove;
    this.tvSaved = tvSaved;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareSheetBasketDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareSheetBasketDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; any attaching
    // happens in the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.share_sheet_basket_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareSheetBasketDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.tvMove;
      TextView tvMove = ViewBindings.findChildViewById(rootView, id);
      if (tvMove == null) {
        break missingId;
      }

      id = R.id.tvSaved;
      TextView tvSaved = ViewBindings.findChildViewById(rootView, id);
      if (tvSaved == null) {
        break missingId;
      }

      // tvMove is checked first, so if both are missing the error names tvMove. The root must be a
      // RelativeLayout or this cast throws.
      return new ShareSheetBasketDialogBinding((RelativeLayout) rootView, tvMove, tvSaved);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
