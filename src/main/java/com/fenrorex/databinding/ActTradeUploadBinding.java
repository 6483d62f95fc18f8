/*
 * Binds the act_trade_upload layout: a RelativeLayout root with two ImageViews, the LinearLayout
 * ll_progress, the ProgressBar pb_line, and the TextViews tv_alert and tv_percent. inflate builds
 * the tree, and bind resolves the six ids under the root. The binding is returned only if all six
 * are present, otherwise a NullPointerException names the first missing id.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class ActTradeUploadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv;

  /**
   * iv and ivCircle share the ImageView type and differ only by id, so mixing up iv and iv_circle
   * in bind would compile but swap the two views.
   */
  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ProgressBar pbLine;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvPercent;

  private ActTradeUploadBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iv,
      @NonNull ImageView ivCircle, @NonNull LinearLayout llProgress, @NonNull ProgressBar pbLine,
      @NonNull TextView tvAlert, @NonNull TextView tvPercent) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivCircle = ivCircle;
    this.llProgress = llProgress;
    this.pbLine = pbLine;
    this.tvAlert = tvAlert;
    this.tvPercent = tvPercent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActTradeUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActTradeUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent when one is given, and is added to it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.act_trade_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActTradeUploadBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the view that was not found.
    int id;
    // The checks run in the order iv, iv_circle, ll_progress, pb_line, tv_alert, tv_percent. If
    // only pb_line is absent, the first three succeed, id is left as R.id.pb_line, and the
    // exception names pb_line.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_circle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.pb_line;
      ProgressBar pbLine = ViewBindings.findChildViewById(rootView, id);
      if (pbLine == null) {
        break missingId;
      }

      id = R.id.tv_alert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActTradeUploadBinding((RelativeLayout) rootView, iv, ivCircle, llProgress, pbLine,
          tvAlert, tvPercent);
    }
    // getResourceName converts id into its package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
