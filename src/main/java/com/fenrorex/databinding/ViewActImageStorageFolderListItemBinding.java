/*
 * Binds a storage-folder list item whose RelativeLayout root holds twelve required children,
 * including an EditTextDisPatchKeyEvent alongside standard image, text, card and layout views.
 * Both inflate overloads inflate the layout and defer to bind, which resolves all twelve ids in a
 * fixed order. It calls the private constructor only after the last lookup succeeds. Any absent id
 * stops construction with a NullPointerException naming that id, so every public field of a
 * returned binding is non-null.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.view.EditTextDisPatchKeyEvent;

/**
 * Each field is final and assigned once, so a binding stays tied to the single view tree it was
 * built from; reuse for another tree means calling bind again.
 */
public final class ViewActImageStorageFolderListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView btnModifyFolderName;

  @NonNull
  public final CardView cvThumbnail;

  /**
   * Typed as EditTextDisPatchKeyEvent, not EditText, so the view under et_folder_name must be that
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final EditTextDisPatchKeyEvent etFolderName;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivThumbnail;

  /**
   * layEdit is a RelativeLayout while llEdit is a LinearLayout; changing either element's type in
   * the layout means changing the field, constructor and lookup here together.
   */
  @NonNull
  public final RelativeLayout layEdit;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llFolderInfo;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final RelativeLayout viewParent;

  /**
   * Parameters arrive in the same order as the lookups in bind; the constructor only stores them
   * and performs no checks.
   */
  private ViewActImageStorageFolderListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnDelete, @NonNull ImageView btnModifyFolderName,
      @NonNull CardView cvThumbnail, @NonNull EditTextDisPatchKeyEvent etFolderName,
      @NonNull ImageView ivLine, @NonNull ImageView ivThumbnail, @NonNull RelativeLayout layEdit,
      @NonNull LinearLayout llEdit, @NonNull LinearLayout llFolderInfo,
      @NonNull TextView tvFolderName, @NonNull TextView tvSize, @NonNull RelativeLayout viewParent) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnModifyFolderName = btnModifyFolderName;
    this.cvThumbnail = cvThumbnail;
    this.etFolderName = etFolderName;
    this.ivLine = ivLine;
    this.ivThumbnail = ivThumbnail;
    this.layEdit = layEdit;
    this.llEdit = llEdit;
    this.llFolderInfo = llFolderInfo;
    this.tvFolderName = tvFolderName;
    this.tvSize = tvSize;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActImageStorageFolderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActImageStorageFolderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters only. Attaching is done by addView below,
    // so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.view_act_image_storage_folder_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActImageStorageFolderListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // With twelve lookups, a layout missing both btn_delete and tv_size reports only btn_delete,
      // since the block exits at the first null.
      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_modifyFolderName;
      ImageView btnModifyFolderName = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyFolderName == null) {
        break missingId;
      }

      id = R.id.cv_thumbnail;
      CardView cvThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (cvThumbnail == null) {
        break missingId;
      }

      id = R.id.et_folder_name;
      EditTextDisPatchKeyEvent etFolderName = ViewBindings.findChildViewById(rootView, id);
      if (etFolderName == null) {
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

      id = R.id.lay_edit;
      RelativeLayout layEdit = ViewBindings.findChildViewById(rootView, id);
      if (layEdit == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_folder_info;
      LinearLayout llFolderInfo = ViewBindings.findChildViewById(rootView, id);
      if (llFolderInfo == null) {
        break missingId;
      }

      id = R.id.tv_folder_name;
      TextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.view_parent;
      RelativeLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens after all twelve lookups, so a wrong root type
      // surfaces as ClassCastException, not as a missing view.
      return new ViewActImageStorageFolderListItemBinding((RelativeLayout) rootView, btnDelete,
          btnModifyFolderName, cvThumbnail, etFolderName, ivLine, ivThumbnail, layEdit, llEdit,
          llFolderInfo, tvFolderName, tvSize, viewParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
