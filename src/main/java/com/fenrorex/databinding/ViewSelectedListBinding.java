/*
 * Binds the view_selected_list layout and exposes twelve child views as public final fields: two
 * button containers, an arrow and a picture image, an empty-state container, another container,
 * the selected-image list and five text views. inflate builds the tree and calls bind. bind
 * resolves each id in declaration order and aborts at the first one it cannot find. No field
 * aliases the root; all twelve come from lookups.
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
import com.fenrorex.view.EmptySupportedRecyclerView;

public final class ViewSelectedListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnRemoveAll;

  @NonNull
  public final RelativeLayout btnUp;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final RelativeLayout layEmptyView;

  @NonNull
  public final RelativeLayout rlBtnUp;

  @NonNull
  public final EmptySupportedRecyclerView rvSelectedImage;

  @NonNull
  public final TextView tvCountText1;

  @NonNull
  public final TextView tvCountText2;

  @NonNull
  public final TextView tvCountText3;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final TextView tvSelectPicMessage;

  private ViewSelectedListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnRemoveAll, @NonNull RelativeLayout btnUp,
      @NonNull ImageView ivArrow, @NonNull ImageView ivPic, @NonNull RelativeLayout layEmptyView,
      @NonNull RelativeLayout rlBtnUp, @NonNull EmptySupportedRecyclerView rvSelectedImage,
      @NonNull TextView tvCountText1, @NonNull TextView tvCountText2, @NonNull TextView tvCountText3,
      @NonNull TextView tvSelectCount, @NonNull TextView tvSelectPicMessage) {
    this.rootView = rootView;
    this.btnRemoveAll = btnRemoveAll;
    this.btnUp = btnUp;
    this.ivArrow = ivArrow;
    this.ivPic = ivPic;
    this.layEmptyView = layEmptyView;
    this.rlBtnUp = rlBtnUp;
    this.rvSelectedImage = rvSelectedImage;
    this.tvCountText1 = tvCountText1;
    this.tvCountText2 = tvCountText2;
    this.tvCountText3 = tvCountText3;
    this.tvSelectCount = tvSelectCount;
    this.tvSelectPicMessage = tvSelectPicMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectedListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means LayoutInflater ignores the root's layout_ attributes until the caller
    // attaches the view under a real parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation, so the inflated root is returned and the parent only
    // shapes its layout params. The optional addView below then attaches it, throwing if parent is
    // null.
    View root = inflater.inflate(R.layout.view_selected_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectedListBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the code after the block can report the absent view.
    // For example, if lay_emptyView is missing, the four earlier lookups succeed, id becomes
    // R.id.lay_emptyView, and the break leaves that value in place.
    missingId: {
      id = R.id.btn_remove_all;
      RelativeLayout btnRemoveAll = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveAll == null) {
        break missingId;
      }

      id = R.id.btn_up;
      RelativeLayout btnUp = ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.lay_emptyView;
      RelativeLayout layEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (layEmptyView == null) {
        break missingId;
      }

      id = R.id.rl_btn_up;
      RelativeLayout rlBtnUp = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnUp == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so a view of another class under this id fails
      // with ClassCastException at this assignment rather than returning null.
      id = R.id.rv_selectedImage;
      EmptySupportedRecyclerView rvSelectedImage = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedImage == null) {
        break missingId;
      }

      id = R.id.tv_count_text1;
      TextView tvCountText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCountText1 == null) {
        break missingId;
      }

      id = R.id.tv_count_text2;
      TextView tvCountText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCountText2 == null) {
        break missingId;
      }

      id = R.id.tv_count_text3;
      TextView tvCountText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCountText3 == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.tv_select_pic_message;
      TextView tvSelectPicMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPicMessage == null) {
        break missingId;
      }

      // The root's type is checked only by this cast, so a root that is not a RelativeLayout
      // throws ClassCastException after every lookup has already run.
      return new ViewSelectedListBinding((RelativeLayout) rootView, btnRemoveAll, btnUp, ivArrow,
          ivPic, layEmptyView, rlBtnUp, rvSelectedImage, tvCountText1, tvCountText2, tvCountText3,
          tvSelectCount, tvSelectPicMessage);
    }
    // Reached only through a break. getResourceName returns the full "package:type/name" form,
    // e.g. "com.fenrorex:id/iv_pic".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull return true for every caller of
    // bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
