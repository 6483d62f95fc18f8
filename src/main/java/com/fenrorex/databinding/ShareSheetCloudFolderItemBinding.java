/*
 * Wraps one inflated share_sheet_cloud_folder_item tree, giving typed fields for its card, image,
 * text and container views. Instances are created only by bind, which looks up each child by id in
 * a fixed order and calls the private constructor once all have been found. inflate just builds
 * the tree, optionally adds it to a parent and delegates to bind. The fields are final, so a
 * binding always refers to the views of the tree it was built from.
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

public final class ShareSheetCloudFolderItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvThumb;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivAddFolder;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final TextView tv;

  @NonNull
  public final RelativeLayout viewImg;

  @NonNull
  public final RelativeLayout viewItem;

  @NonNull
  public final RelativeLayout viewParent;

  /**
   * Receives only views that bind has already found, so every instance holds non-null views from a
   * single tree.
   */
  private ShareSheetCloudFolderItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvThumb, @NonNull ImageView iv, @NonNull ImageView ivAddFolder,
      @NonNull ImageView ivLine, @NonNull TextView tv, @NonNull RelativeLayout viewImg,
      @NonNull RelativeLayout viewItem, @NonNull RelativeLayout viewParent) {
    this.rootView = rootView;
    this.cvThumb = cvThumb;
    this.iv = iv;
    this.ivAddFolder = ivAddFolder;
    this.ivLine = ivLine;
    this.tv = tv;
    this.viewImg = viewImg;
    this.viewItem = viewItem;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareSheetCloudFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareSheetCloudFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only provides layout parameters here; adding to it happens
    // separately below, so the value returned by inflate is always the item's own root.
    View root = inflater.inflate(R.layout.share_sheet_cloud_folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareSheetCloudFolderItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // Lookups go cvThumb, iv, ivAddFolder, ivLine, tv, viewImg, viewItem, viewParent; if viewImg
      // and viewParent are both absent, the block exits at viewImg and viewParent is never looked
      // up.
      id = R.id.cvThumb;
      CardView cvThumb = ViewBindings.findChildViewById(rootView, id);
      if (cvThumb == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ivAddFolder;
      ImageView ivAddFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFolder == null) {
        break missingId;
      }

      id = R.id.ivLine;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.viewImg;
      RelativeLayout viewImg = ViewBindings.findChildViewById(rootView, id);
      if (viewImg == null) {
        break missingId;
      }

      id = R.id.viewItem;
      RelativeLayout viewItem = ViewBindings.findChildViewById(rootView, id);
      if (viewItem == null) {
        break missingId;
      }

      id = R.id.viewParent;
      RelativeLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      return new ShareSheetCloudFolderItemBinding((RelativeLayout) rootView, cvThumb, iv, ivAddFolder,
          ivLine, tv, viewImg, viewItem, viewParent);
    }
    // id is still the one whose lookup returned null, so the message names that view by its
    // resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
