/*
 * Binds the view_sticker layout, holding a sticker image, a header text view and the root, which
 * is also exposed as rvParent. bind looks up the image, then aliases the root, then looks up the
 * header. It throws with the name of the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class ViewStickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSticker;

  @NonNull
  public final RelativeLayout rvParent;

  @NonNull
  public final TextView tvHeader;

  private ViewStickerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSticker,
      @NonNull RelativeLayout rvParent, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.ivSticker = ivSticker;
    this.rvParent = rvParent;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that parent only supplies layout params; addView attaches afterwards
    // when requested, and throws if parent is null.
    View root = inflater.inflate(R.layout.view_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_sticker;
      ImageView ivSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivSticker == null) {
        break missingId;
      }

      // rvParent is the root itself. No lookup happens here, so id keeps R.id.iv_sticker until the
      // next assignment.
      RelativeLayout rvParent = (RelativeLayout) rootView;

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      return new ViewStickerBinding((RelativeLayout) rootView, ivSticker, rvParent, tvHeader);
    }
    // id is R.id.iv_sticker or R.id.tv_header, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
