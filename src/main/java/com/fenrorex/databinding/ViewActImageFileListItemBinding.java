/*
 * Binds the view_act_image_file_list_item layout, a RelativeLayout root with a CheckableImageView,
 * an ImageView and an inner RelativeLayout, to typed fields. The inflate overloads inflate the
 * layout and pass the root to bind. bind resolves the three ids in order and creates the binding
 * only when all are present; otherwise it throws a NullPointerException naming the first missing
 * id.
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
import com.fenrorex.view.CheckableImageView;

public final class ViewActImageFileListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as CheckableImageView, so the view under ca_iv must be of that class or a subclass
   * for bind's assignment to succeed.
   */
  @NonNull
  public final CheckableImageView caIv;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RelativeLayout viewParent;

  private ViewActImageFileListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckableImageView caIv, @NonNull ImageView ivImage,
      @NonNull RelativeLayout viewParent) {
    this.rootView = rootView;
    this.caIv = caIv;
    this.ivImage = ivImage;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActImageFileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActImageFileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the item root as the value handed to bind, and addView then
    // attaches it only when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_act_image_file_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActImageFileListItemBinding bind(@NonNull View rootView) {
    // Each step records the id it looks up, so a missing view can be reported by name.
    int id;
    // A failed lookup exits here before construction. For example, if ca_iv and iv_image resolve
    // but view_parent does not, id holds R.id.view_parent when the block is left.
    missingId: {
      id = R.id.ca_iv;
      CheckableImageView caIv = ViewBindings.findChildViewById(rootView, id);
      if (caIv == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.view_parent;
      RelativeLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      return new ViewActImageFileListItemBinding((RelativeLayout) rootView, caIv, ivImage,
          viewParent);
    }
    // The id recorded by the last lookup is turned into its resource name, so the exception names
    // the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
