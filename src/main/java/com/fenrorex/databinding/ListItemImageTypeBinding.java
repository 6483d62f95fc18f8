/*
 * Wraps the view tree of R.layout.list_item_image_type, rooted at a RelativeLayout, with typed
 * fields for seven descendants. inflate builds the tree and calls bind. bind looks up each
 * descendant by ID in field order and passes them, with the cast root, to the private constructor.
 * Unlike the FrameLayout-rooted bindings, viewParent here is found by lookup, so it is a separate
 * view below the root. If any lookup returns null, bind throws and names that ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class ListItemImageTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final LinearLayout llImageTypeListItem;

  /**
   * A RecyclerView nested inside the item; nothing here sets its adapter or layout manager, so the
   * caller has to.
   */
  @NonNull
  public final RecyclerView rv3;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final RelativeLayout viewBottomList;

  /**
   * Found by R.id.view_parent among the root's descendants, so it is a different object from
   * rootView.
   */
  @NonNull
  public final RelativeLayout viewParent;

  private ListItemImageTypeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivLine, @NonNull LinearLayout llImageTypeListItem,
      @NonNull RecyclerView rv3, @NonNull TextView tvFolderName,
      @NonNull RelativeLayout viewBottomList, @NonNull RelativeLayout viewParent) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivLine = ivLine;
    this.llImageTypeListItem = llImageTypeListItem;
    this.rv3 = rv3;
    this.tvFolderName = tvFolderName;
    this.viewBottomList = viewBottomList;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemImageTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached item root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemImageTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit it without adding the root;
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_image_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemImageTypeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, which is what the error path reports.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.ll_image_type_list_item;
      LinearLayout llImageTypeListItem = ViewBindings.findChildViewById(rootView, id);
      if (llImageTypeListItem == null) {
        break missingId;
      }

      id = R.id.rv_3;
      // Found by R.id.rv_3 under the field name rv3; the ID and the field name differ only by the
      // underscore.
      RecyclerView rv3 = ViewBindings.findChildViewById(rootView, id);
      if (rv3 == null) {
        break missingId;
      }

      id = R.id.tv_folder_name;
      TextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.view_bottom_list;
      RelativeLayout viewBottomList = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomList == null) {
        break missingId;
      }

      id = R.id.view_parent;
      RelativeLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      // Cast to RelativeLayout only after every lookup has succeeded, so a wrong root type
      // surfaces here as ClassCastException rather than a missing-ID error.
      return new ListItemImageTypeBinding((RelativeLayout) rootView, ivIcon, ivLine,
          llImageTypeListItem, rv3, tvFolderName, viewBottomList, viewParent);
    }
    // Turns the numeric ID into its resource name so the failure message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
