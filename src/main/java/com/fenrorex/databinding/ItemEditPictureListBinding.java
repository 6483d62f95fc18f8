/*
 * Binds the item_edit_picture_list layout. bind looks up btn_item and img_item below the root,
 * takes the root itself as layoutParent, and wraps them with the root in a new instance. inflate
 * builds the tree and calls bind. A missing child ends bind with a NullPointerException naming its
 * id, with btn_item checked first.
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

public final class ItemEditPictureListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnItem;

  @NonNull
  public final ImageView imgItem;

  /**
   * The same RelativeLayout object as rootView and getRoot, not a child view.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  private ItemEditPictureListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnItem, @NonNull ImageView imgItem,
      @NonNull RelativeLayout layoutParent) {
    this.rootView = rootView;
    this.btnItem = btnItem;
    this.imgItem = imgItem;
    this.layoutParent = layoutParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditPictureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditPictureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root for bind. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_edit_picture_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditPictureListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btn_item;
      RelativeLayout btnItem = ViewBindings.findChildViewById(rootView, id);
      if (btnItem == null) {
        break missingId;
      }

      id = R.id.img_item;
      ImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The root is cast rather than searched for, so a
      // root of another type fails here with ClassCastException.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      return new ItemEditPictureListBinding((RelativeLayout) rootView, btnItem, imgItem,
          layoutParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
