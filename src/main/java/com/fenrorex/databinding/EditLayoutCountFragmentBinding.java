/*
 * Binds four views of the edit_layout_count_fragment layout, an ImageView, two RecyclerViews and a
 * LinearLayout, to typed fields under a RelativeLayout root. inflate produces the tree and
 * delegates to bind. bind either returns a holder with every field set or throws a
 * NullPointerException naming the first missing ID.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class EditLayoutCountFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRotate;

  @NonNull
  public final RecyclerView rvLayoutCntImg;

  @NonNull
  public final RecyclerView rvLayoutTextCnt;

  @NonNull
  public final LinearLayout viewLayoutCntImg;

  private EditLayoutCountFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivRotate, @NonNull RecyclerView rvLayoutCntImg,
      @NonNull RecyclerView rvLayoutTextCnt, @NonNull LinearLayout viewLayoutCntImg) {
    this.rootView = rootView;
    this.ivRotate = ivRotate;
    this.rvLayoutCntImg = rvLayoutCntImg;
    this.rvLayoutTextCnt = rvLayoutTextCnt;
    this.viewLayoutCntImg = viewLayoutCntImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditLayoutCountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent layout parameters are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditLayoutCountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_layout_count_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditLayoutCountFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each sets id before searching. The first one that returns
    // null breaks out with id pointing at it, so a missing rv_layout_text_cnt is reported even if
    // view_layout_cnt_img is also absent.
    missingId: {
      id = R.id.iv_rotate;
      ImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivRotate == null) {
        break missingId;
      }

      id = R.id.rv_layout_cnt_img;
      RecyclerView rvLayoutCntImg = ViewBindings.findChildViewById(rootView, id);
      if (rvLayoutCntImg == null) {
        break missingId;
      }

      id = R.id.rv_layout_text_cnt;
      RecyclerView rvLayoutTextCnt = ViewBindings.findChildViewById(rootView, id);
      if (rvLayoutTextCnt == null) {
        break missingId;
      }

      id = R.id.view_layout_cnt_img;
      LinearLayout viewLayoutCntImg = ViewBindings.findChildViewById(rootView, id);
      if (viewLayoutCntImg == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout means this binding only accepts trees whose root is a
      // RelativeLayout.
      return new EditLayoutCountFragmentBinding((RelativeLayout) rootView, ivRotate, rvLayoutCntImg,
          rvLayoutTextCnt, viewLayoutCntImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
