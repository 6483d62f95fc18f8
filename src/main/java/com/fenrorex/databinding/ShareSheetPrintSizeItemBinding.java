/*
 * Wraps a share_sheet_print_size_item tree whose RelativeLayout root contains one required text
 * view, tvSize. inflate builds the tree, attaches it to parent only when asked and hands it to
 * bind, which either returns a binding or throws naming tvSize.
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

public final class ShareSheetPrintSizeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvSize;

  private ShareSheetPrintSizeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareSheetPrintSizeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareSheetPrintSizeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the item root even when a parent is supplied; a
    // true attachToParent needs that parent to be non-null.
    View root = inflater.inflate(R.layout.share_sheet_print_size_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareSheetPrintSizeItemBinding bind(@NonNull View rootView) {
    // Leaves the block if the view is missing, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a tree whose root has another type throws a
      // ClassCastException.
      return new ShareSheetPrintSizeItemBinding((RelativeLayout) rootView, tvSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
