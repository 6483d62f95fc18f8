/*
 * Binds a folder list-item layout: its RelativeLayout root plus a CardView, two ImageViews, a
 * TextView and an inner RelativeLayout, each required. Callers inflate through either inflate
 * overload or wrap an existing tree with bind. Every path ends in bind, which checks the five ids
 * in order and builds the object through the private constructor only when all resolve.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class ViewActImageFolderListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvThumbnail;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final RelativeLayout viewParent;

  private ViewActImageFolderListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvThumbnail, @NonNull ImageView ivLine, @NonNull ImageView ivThumbnail,
      @NonNull TextView tvFolderName, @NonNull RelativeLayout viewParent) {
    this.rootView = rootView;
    this.cvThumbnail = cvThumbnail;
    this.ivLine = ivLine;
    this.ivThumbnail = ivThumbnail;
    this.tvFolderName = tvFolderName;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent given, the root is created without container layout parameters and is returned
   * unattached.
   */
  @NonNull
  public static ViewActImageFolderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActImageFolderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_act_image_folder_list_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; the caller must then pass a non-null parent,
      // since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActImageFolderListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cv_thumbnail;
      // The lookup result is cast to the declared type on assignment, so a view under cv_thumbnail
      // that is not a CardView throws ClassCastException instead of the missing-view message.
      CardView cvThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (cvThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_folder_name;
      TextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.view_parent;
      RelativeLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      return new ViewActImageFolderListItemBinding((RelativeLayout) rootView, cvThumbnail, ivLine,
          ivThumbnail, tvFolderName, viewParent);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, giving a
    // readable message for the first id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
