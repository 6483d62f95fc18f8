/*
 * Binds an upload list item: a RelativeLayout root with seven required children, among them a
 * ProgressBar and three TextViews. bind can be reached from either inflate overload or called
 * directly on an existing tree. It looks up each id in order and builds the object through the
 * private constructor only when all seven resolve; otherwise it throws a NullPointerException
 * naming the first missing id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class ViewActUploadImageListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvStatus;

  /**
   * Unlike the root, viewParent is a LinearLayout; the lookup in bind casts to that type, so the
   * layout element under view_parent must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout viewParent;

  private ViewActUploadImageListItemBinding(@NonNull RelativeLayout rootView, @NonNull CardView cv,
      @NonNull ImageView ivImage, @NonNull ProgressBar pbProgress, @NonNull TextView tvFileName,
      @NonNull TextView tvSize, @NonNull TextView tvStatus, @NonNull LinearLayout viewParent) {
    this.rootView = rootView;
    this.cv = cv;
    this.ivImage = ivImage;
    this.pbProgress = pbProgress;
    this.tvFileName = tvFileName;
    this.tvSize = tvSize;
    this.tvStatus = tvStatus;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActUploadImageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root is neither given container layout
    // parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActUploadImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_act_upload_image_list_item, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and needs a non-null parent, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActUploadImageListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // cv is checked first, so if it is missing the message names cv even when later ids such as
      // tv_status are missing too.
      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.view_parent;
      LinearLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      return new ViewActUploadImageListItemBinding((RelativeLayout) rootView, cv, ivImage,
          pbProgress, tvFileName, tvSize, tvStatus, viewParent);
    }
    // id here is always the last one assigned, which is the lookup that returned null, because the
    // block is left immediately after each failed check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
