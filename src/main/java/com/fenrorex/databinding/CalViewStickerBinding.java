/*
 * Wraps the cal_view_sticker layout, a RelativeLayout root holding one ImageView, in an object
 * with a typed field. The inflate overloads build the tree and pass its root to bind. bind checks
 * for iv_cal_sticker and either calls the private constructor or throws naming that id.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class CalViewStickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCalSticker;

  private CalViewStickerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCalSticker) {
    this.rootView = rootView;
    this.ivCalSticker = ivCalSticker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalViewStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalViewStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attach is forced false. Attaching, if
    // requested, is a separate addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.cal_view_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalViewStickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only id checked, so when the error is thrown it always names iv_cal_sticker.
      id = R.id.iv_cal_sticker;
      ImageView ivCalSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivCalSticker == null) {
        break missingId;
      }

      // Casts the root without checking; a root that is not a RelativeLayout throws
      // ClassCastException.
      return new CalViewStickerBinding((RelativeLayout) rootView, ivCalSticker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
