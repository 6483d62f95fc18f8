/*
 * Binds the view_sticker_header layout: one header text view plus the root, exposed both through
 * getRoot and as view1. inflate builds the tree and hands it to bind. bind throws if the header is
 * missing, and the cast throws if the root is not a RelativeLayout.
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

public final class ViewStickerHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final RelativeLayout view1;

  private ViewStickerHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvHeader,
      @NonNull RelativeLayout view1) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStickerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStickerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation; the parent only provides layout params, and the root is
    // added by hand below when attachToParent is true.
    View root = inflater.inflate(R.layout.view_sticker_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStickerHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // view1 is the same object as the root, cast rather than searched because findChildViewById
      // never returns the root.
      RelativeLayout view1 = (RelativeLayout) rootView;

      return new ViewStickerHeaderBinding((RelativeLayout) rootView, tvHeader, view1);
    }
    // Only R.id.tv_header can be named here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
