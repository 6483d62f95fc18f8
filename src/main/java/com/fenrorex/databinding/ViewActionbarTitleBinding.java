/*
 * Wraps one inflated instance of the view_actionbar_title layout and exposes its child views as
 * final fields, so callers get typed views without calling findViewById themselves. Either inflate
 * overload creates the view tree and hands it to bind, or bind can be called directly on a tree
 * inflated elsewhere, and both paths end in the private constructor. bind looks the views up one
 * by one and stops at the first one that is absent, throwing a NullPointerException that names it,
 * so a returned binding has every field set. The binding keeps no other state and does not change
 * the views it holds.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

/**
 * The class is final and its constructor private, so bind is the only way to get an instance.
 */
public final class ViewActionbarTitleBinding implements ViewBinding {
  /**
   * The tree root that was passed to bind, exposed only through getRoot; every public field is a
   * view found under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnCart;

  @NonNull
  public final LinearLayout btnClose;

  @NonNull
  public final RelativeLayout btnHome;

  @NonNull
  public final RelativeLayout btnHomeLeft;

  @NonNull
  public final LinearLayout btnNext;

  @NonNull
  public final LinearLayout btnPrev;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivHomeLeft;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrev;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final TextView tvCart;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPrev;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout viewActionBarParent;

  /**
   * Stores the views without checking them, because bind has already confirmed that each one is
   * non-null before it calls this.
   */
  private ViewActionbarTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnCart, @NonNull LinearLayout btnClose,
      @NonNull RelativeLayout btnHome, @NonNull RelativeLayout btnHomeLeft,
      @NonNull LinearLayout btnNext, @NonNull LinearLayout btnPrev, @NonNull ImageView ivCar,
      @NonNull ImageView ivClose, @NonNull ImageView ivHome, @NonNull ImageView ivHomeLeft,
      @NonNull ImageView ivNext, @NonNull ImageView ivPrev, @NonNull LinearLayout llLeft,
      @NonNull LinearLayout llRight, @NonNull TextView tvCart, @NonNull TextView tvNext,
      @NonNull TextView tvPrev, @NonNull TextView tvTitle,
      @NonNull RelativeLayout viewActionBarParent) {
    this.rootView = rootView;
    this.btnCart = btnCart;
    this.btnClose = btnClose;
    this.btnHome = btnHome;
    this.btnHomeLeft = btnHomeLeft;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.ivCar = ivCar;
    this.ivClose = ivClose;
    this.ivHome = ivHome;
    this.ivHomeLeft = ivHomeLeft;
    this.ivNext = ivNext;
    this.ivPrev = ivPrev;
    this.llLeft = llLeft;
    this.llRight = llRight;
    this.tvCart = tvCart;
    this.tvNext = tvNext;
    this.tvPrev = tvPrev;
    this.tvTitle = tvTitle;
    this.viewActionBarParent = viewActionBarParent;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionbarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionbarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is always deferred because an attaching inflate would return the parent, and bind
    // must receive the inflated root.
    View root = inflater.inflate(R.layout.view_actionbar_title, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so if a view is missing, the root is already inside
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ViewActionbarTitleBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup that returns null breaks out of this labeled block to the throw below, and the
    // return at the end of the block is reached only when all lookups succeed.
    missingId: {
      // The lookup order decides which id is reported when several are absent: if both btn_cart
      // and tv_title are missing, id still holds btn_cart when the block is left, so btn_cart is
      // the one named.
      id = R.id.btn_cart;
      // findChildViewById returns a generic type, so a view that has this id but a different class
      // fails with ClassCastException at this assignment, not with the missing-view exception.
      RelativeLayout btnCart = ViewBindings.findChildViewById(rootView, id);
      if (btnCart == null) {
        break missingId;
      }

      id = R.id.btn_close;
      LinearLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnHome;
      RelativeLayout btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btnHomeLeft;
      RelativeLayout btnHomeLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeLeft == null) {
        break missingId;
      }

      id = R.id.btn_next;
      LinearLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      LinearLayout btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.iv_car;
      ImageView ivCar = ViewBindings.findChildViewById(rootView, id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHome;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_home_left;
      ImageView ivHomeLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeLeft == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_prev;
      ImageView ivPrev = ViewBindings.findChildViewById(rootView, id);
      if (ivPrev == null) {
        break missingId;
      }

      id = R.id.ll_left;
      LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.tv_cart;
      TextView tvCart = ViewBindings.findChildViewById(rootView, id);
      if (tvCart == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_prev;
      TextView tvPrev = ViewBindings.findChildViewById(rootView, id);
      if (tvPrev == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_action_bar_parent;
      RelativeLayout viewActionBarParent = ViewBindings.findChildViewById(rootView, id);
      if (viewActionBarParent == null) {
        break missingId;
      }

      // The root is cast only after all child lookups, so a missing child is reported before a
      // root of the wrong type could throw ClassCastException.
      return new ViewActionbarTitleBinding((RelativeLayout) rootView, btnCart, btnClose, btnHome,
          btnHomeLeft, btnNext, btnPrev, ivCar, ivClose, ivHome, ivHomeLeft, ivNext, ivPrev,
          llLeft, llRight, tvCart, tvNext, tvPrev, tvTitle, viewActionBarParent);
    }
    // Gives the full resource name, for example "com.fenrorex:id/btn_cart", of the first view not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
