/*
 * Binds the views of the edit_collage_activity layout to typed fields, including a Material
 * TabLayout and the CustomIndicatorSeekbar, CheckableImageView and SwipeViewPager widgets. inflate
 * builds the view tree and passes its root to bind. bind looks up twenty-four required children
 * one at a time and either returns a holder with all of them or throws, naming the first ID it did
 * not find. The parent field is not looked up but is the root itself, so parent and getRoot() give
 * the same RelativeLayout.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.fenrorex.R;
import com.fenrorex._6_collage.view.CustomIndicatorSeekbar;
import com.fenrorex.view.CheckableImageView;
import com.fenrorex.view.SwipeViewPager;

public final class EditCollageActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnAr;

  @NonNull
  public final ImageView btnCollageLow;

  /**
   * Typed as RelativeLayout, so the view with btn_redo in the layout must be a RelativeLayout or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout btnRedo;

  @NonNull
  public final Button btnTest;

  @NonNull
  public final RelativeLayout btnUndo;

  @NonNull
  public final CheckableImageView cvRedo;

  @NonNull
  public final CheckableImageView cvUndo;

  @NonNull
  public final ImageView ivRound;

  @NonNull
  public final ImageView ivSize;

  @NonNull
  public final FrameLayout layoutEditLayoutSize;

  @NonNull
  public final FrameLayout layoutEditStickerSize;

  /**
   * Same object as rootView, taken from the root in bind rather than found by ID.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final CustomIndicatorSeekbar seekBarDistance;

  @NonNull
  public final CustomIndicatorSeekbar seekBarRound;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvWarning;

  @NonNull
  public final ImageView viewBlockBottom;

  @NonNull
  public final RelativeLayout viewBottom;

  @NonNull
  public final FrameLayout viewEdit;

  @NonNull
  public final LinearLayout viewLayout;

  @NonNull
  public final RelativeLayout viewLeft;

  @NonNull
  public final SwipeViewPager viewPagerEdit;

  @NonNull
  public final RelativeLayout viewRight;

  @NonNull
  public final RelativeLayout viewTop;

  @NonNull
  public final RelativeLayout viewUndoRedo;

  /**
   * Private, so holders come only from bind, which passes non-null views that all come from the
   * same tree.
   */
  private EditCollageActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnAr,
      @NonNull ImageView btnCollageLow, @NonNull RelativeLayout btnRedo, @NonNull Button btnTest,
      @NonNull RelativeLayout btnUndo, @NonNull CheckableImageView cvRedo,
      @NonNull CheckableImageView cvUndo, @NonNull ImageView ivRound, @NonNull ImageView ivSize,
      @NonNull FrameLayout layoutEditLayoutSize, @NonNull FrameLayout layoutEditStickerSize,
      @NonNull RelativeLayout parent, @NonNull CustomIndicatorSeekbar seekBarDistance,
      @NonNull CustomIndicatorSeekbar seekBarRound, @NonNull TabLayout tabLayout,
      @NonNull TextView tvWarning, @NonNull ImageView viewBlockBottom,
      @NonNull RelativeLayout viewBottom, @NonNull FrameLayout viewEdit,
      @NonNull LinearLayout viewLayout, @NonNull RelativeLayout viewLeft,
      @NonNull SwipeViewPager viewPagerEdit, @NonNull RelativeLayout viewRight,
      @NonNull RelativeLayout viewTop, @NonNull RelativeLayout viewUndoRedo) {
    this.rootView = rootView;
    this.btnAr = btnAr;
    this.btnCollageLow = btnCollageLow;
    this.btnRedo = btnRedo;
    this.btnTest = btnTest;
    this.btnUndo = btnUndo;
    this.cvRedo = cvRedo;
    this.cvUndo = cvUndo;
    this.ivRound = ivRound;
    this.ivSize = ivSize;
    this.layoutEditLayoutSize = layoutEditLayoutSize;
    this.layoutEditStickerSize = layoutEditStickerSize;
    this.parent = parent;
    this.seekBarDistance = seekBarDistance;
    this.seekBarRound = seekBarRound;
    this.tabLayout = tabLayout;
    this.tvWarning = tvWarning;
    this.viewBlockBottom = viewBlockBottom;
    this.viewBottom = viewBottom;
    this.viewEdit = viewEdit;
    this.viewLayout = viewLayout;
    this.viewLeft = viewLeft;
    this.viewPagerEdit = viewPagerEdit;
    this.viewRight = viewRight;
    this.viewTop = viewTop;
    this.viewUndoRedo = viewUndoRedo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCollageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: no layout parameters come from a parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCollageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, and attaching is done by hand below. When attachToParent is true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.edit_collage_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditCollageActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each search, so when a lookup returns null and breaks out of this
    // block, id still names that view. For example, if btn_ar and btnCollageLow are found but
    // btn_redo is not, the exception reports btn_redo.
    missingId: {
      id = R.id.btn_ar;
      ImageView btnAr = ViewBindings.findChildViewById(rootView, id);
      if (btnAr == null) {
        break missingId;
      }

      // The R.id names here mix styles (btn_ar, btnCollageLow, tvWarning). Each must match the
      // layout's ID exactly, or the lookup returns null and bind throws.
      id = R.id.btnCollageLow;
      ImageView btnCollageLow = ViewBindings.findChildViewById(rootView, id);
      if (btnCollageLow == null) {
        break missingId;
      }

      id = R.id.btn_redo;
      RelativeLayout btnRedo = ViewBindings.findChildViewById(rootView, id);
      if (btnRedo == null) {
        break missingId;
      }

      id = R.id.btn_test;
      Button btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      id = R.id.btn_undo;
      RelativeLayout btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.cv_redo;
      CheckableImageView cvRedo = ViewBindings.findChildViewById(rootView, id);
      if (cvRedo == null) {
        break missingId;
      }

      id = R.id.cv_undo;
      CheckableImageView cvUndo = ViewBindings.findChildViewById(rootView, id);
      if (cvUndo == null) {
        break missingId;
      }

      id = R.id.iv_round;
      ImageView ivRound = ViewBindings.findChildViewById(rootView, id);
      if (ivRound == null) {
        break missingId;
      }

      id = R.id.iv_size;
      ImageView ivSize = ViewBindings.findChildViewById(rootView, id);
      if (ivSize == null) {
        break missingId;
      }

      id = R.id.layout_edit_layout_size;
      FrameLayout layoutEditLayoutSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditLayoutSize == null) {
        break missingId;
      }

      id = R.id.layout_edit_sticker_size;
      FrameLayout layoutEditStickerSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditStickerSize == null) {
        break missingId;
      }

      // No lookup and no null check here, because the root is reused as parent. This step cannot
      // reach the missing-ID exit, and id still holds layout_edit_sticker_size at this point.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.seek_bar_distance;
      CustomIndicatorSeekbar seekBarDistance = ViewBindings.findChildViewById(rootView, id);
      if (seekBarDistance == null) {
        break missingId;
      }

      id = R.id.seek_bar_round;
      CustomIndicatorSeekbar seekBarRound = ViewBindings.findChildViewById(rootView, id);
      if (seekBarRound == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // Like every lookup here, the result is cast to the declared type. A view with this ID of
      // another class therefore throws ClassCastException instead of taking the missing-ID exit.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      id = R.id.viewBlockBottom;
      ImageView viewBlockBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBlockBottom == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      RelativeLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_edit;
      FrameLayout viewEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewEdit == null) {
        break missingId;
      }

      id = R.id.view_layout;
      LinearLayout viewLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewLayout == null) {
        break missingId;
      }

      id = R.id.view_left;
      RelativeLayout viewLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewLeft == null) {
        break missingId;
      }

      id = R.id.view_pager_edit;
      SwipeViewPager viewPagerEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerEdit == null) {
        break missingId;
      }

      id = R.id.view_right;
      RelativeLayout viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      id = R.id.view_top;
      RelativeLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.view_undo_redo;
      RelativeLayout viewUndoRedo = ViewBindings.findChildViewById(rootView, id);
      if (viewUndoRedo == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameter order. Many arguments share a type,
      // such as RelativeLayout, so a swap would still compile but store the wrong views in the
      // fields.
      return new EditCollageActivityBinding((RelativeLayout) rootView, btnAr, btnCollageLow,
          btnRedo, btnTest, btnUndo, cvRedo, cvUndo, ivRound, ivSize, layoutEditLayoutSize,
          layoutEditStickerSize, parent, seekBarDistance, seekBarRound, tabLayout, tvWarning,
          viewBlockBottom, viewBottom, viewEdit, viewLayout, viewLeft, viewPagerEdit, viewRight,
          viewTop, viewUndoRedo);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. It throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
