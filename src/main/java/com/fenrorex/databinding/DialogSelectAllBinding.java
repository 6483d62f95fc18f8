/*
 * Holds typed references to the views of the dialog_select_all layout so callers don't repeat id
 * lookups. A caller either inflates the layout through one of the inflate methods, which end in
 * bind, or passes an already inflated root straight to bind. bind looks up twenty-one child views
 * by id in a fixed order. It then either builds an instance holding all of them or throws as soon
 * as one is absent. getRoot returns the outer RelativeLayout, which is the view to show in a
 * dialog or add to a container.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * Instances come only from bind through the private constructor, so every public field refers to a
 * found view once an instance exists.
 */
public final class DialogSelectAllBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which keeps its concrete RelativeLayout type instead of the
   * plain View the interface would require.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnEmptyCart and btnNo are typed as RelativeLayout while btnYes is a Button, so code using
   * them gets only the methods of those types without a cast.
   */
  @NonNull
  public final RelativeLayout btnEmptyCart;

  @NonNull
  public final RelativeLayout btnNo;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivTrash;

  @NonNull
  public final RelativeLayout line;

  @NonNull
  public final LinearLayout llSlide;

  @NonNull
  public final RelativeLayout rlBorder;

  @NonNull
  public final RelativeLayout rlDate;

  @NonNull
  public final RelativeLayout rlPaper;

  @NonNull
  public final TextView tvBorder;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final LinearLayout viewContent;

  @NonNull
  public final RelativeLayout viewCount;

  @NonNull
  public final RelativeLayout viewParent;

  @NonNull
  public final RelativeLayout viewSize;

  @NonNull
  public final RelativeLayout viewTop;

  /**
   * Stores each reference exactly as given and checks nothing, relying on bind to have rejected
   * every null before calling it.
   */
  private DialogSelectAllBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnEmptyCart,
      @NonNull RelativeLayout btnNo, @NonNull Button btnYes, @NonNull CardView cardView,
      @NonNull ImageView ivTrash, @NonNull RelativeLayout line, @NonNull LinearLayout llSlide,
      @NonNull RelativeLayout rlBorder, @NonNull RelativeLayout rlDate,
      @NonNull RelativeLayout rlPaper, @NonNull TextView tvBorder, @NonNull TextView tvCount,
      @NonNull TextView tvDate, @NonNull TextView tvSize, @NonNull TextView tvTitle,
      @NonNull TextView tvType, @NonNull LinearLayout viewContent, @NonNull RelativeLayout viewCount,
      @NonNull RelativeLayout viewParent, @NonNull RelativeLayout viewSize,
      @NonNull RelativeLayout viewTop) {
    this.rootView = rootView;
    this.btnEmptyCart = btnEmptyCart;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.cardView = cardView;
    this.ivTrash = ivTrash;
    this.line = line;
    this.llSlide = llSlide;
    this.rlBorder = rlBorder;
    this.rlDate = rlDate;
    this.rlPaper = rlPaper;
    this.tvBorder = tvBorder;
    this.tvCount = tvCount;
    this.tvDate = tvDate;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.viewContent = viewContent;
    this.viewCount = viewCount;
    this.viewParent = viewParent;
    this.viewSize = viewSize;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root's own layout_ attributes are not turned into
   * layout params and the view stays detached until someone adds it.
   */
  @NonNull
  public static DialogSelectAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params that suit it, even when the view is not
   * attached here.
   */
  @NonNull
  public static DialogSelectAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this point, so the addView call below is the only place the view
    // joins parent, and it happens before bind runs.
    View root = inflater.inflate(R.layout.dialog_select_all, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException, before any
      // child lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the root of this layout and a RelativeLayout. Children are found with
   * ViewBindings.findChildViewById, which searches the views under rootView, and the first null
   * leaves the labelled block for the throw below.
   */
  @NonNull
  public static DialogSelectAllBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    // Completing the block always returns from inside it, so the statements after it run only
    // after a break.
    missingId: {
      id = R.id.btn_empty_cart;
      RelativeLayout btnEmptyCart = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyCart == null) {
        break missingId;
      }

      id = R.id.btn_no;
      RelativeLayout btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_trash;
      ImageView ivTrash = ViewBindings.findChildViewById(rootView, id);
      if (ivTrash == null) {
        break missingId;
      }

      id = R.id.line;
      RelativeLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_slide;
      LinearLayout llSlide = ViewBindings.findChildViewById(rootView, id);
      if (llSlide == null) {
        break missingId;
      }

      id = R.id.rl_border;
      RelativeLayout rlBorder = ViewBindings.findChildViewById(rootView, id);
      if (rlBorder == null) {
        break missingId;
      }

      id = R.id.rl_date;
      RelativeLayout rlDate = ViewBindings.findChildViewById(rootView, id);
      if (rlDate == null) {
        break missingId;
      }

      id = R.id.rl_paper;
      RelativeLayout rlPaper = ViewBindings.findChildViewById(rootView, id);
      if (rlPaper == null) {
        break missingId;
      }

      id = R.id.tv_border;
      TextView tvBorder = ViewBindings.findChildViewById(rootView, id);
      if (tvBorder == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.view_content;
      LinearLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.view_count;
      RelativeLayout viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      id = R.id.view_parent;
      RelativeLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      id = R.id.view_size;
      RelativeLayout viewSize = ViewBindings.findChildViewById(rootView, id);
      if (viewSize == null) {
        break missingId;
      }

      id = R.id.view_top;
      RelativeLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when all
      // twenty-one children were found.
      return new DialogSelectAllBinding((RelativeLayout) rootView, btnEmptyCart, btnNo, btnYes,
          cardView, ivTrash, line, llSlide, rlBorder, rlDate, rlPaper, tvBorder, tvCount,
          tvDate, tvSize, tvTitle, tvType, viewContent, viewCount, viewParent, viewSize, viewTop);
    }
    // id holds the lookup that failed. For example, if btn_yes is absent, btn_empty_cart and
    // btn_no passed, id is R.id.btn_yes, and that resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so callers catching other exception
    // types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
