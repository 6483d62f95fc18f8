/*
 * Binds the custom_round_border layout to typed fields: a FrameLayout root containing a card, a
 * CustomRoundBorder view and four image views. A binding is made either by inflate, which inflates
 * the layout and passes its root on, or by bind on an existing tree. bind looks up the six
 * children in declaration order and returns only when all of them are present. The first missing
 * one stops the search, and its resource name goes into a NullPointerException.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex._6_collage.view.CustomRoundBorder;

public final class CustomRoundBorderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CustomRoundBorder customRoundBorder;

  @NonNull
  public final ImageView imgLow;

  @NonNull
  public final ImageView ivAddBtn;

  @NonNull
  public final ImageView ivChangeView;

  @NonNull
  public final ImageView ivImg;

  private CustomRoundBorderBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cardView,
      @NonNull CustomRoundBorder customRoundBorder, @NonNull ImageView imgLow,
      @NonNull ImageView ivAddBtn, @NonNull ImageView ivChangeView, @NonNull ImageView ivImg) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.customRoundBorder = customRoundBorder;
    this.imgLow = imgLow;
    this.ivAddBtn = ivAddBtn;
    this.ivChangeView = ivChangeView;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomRoundBorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRoundBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned root is the layout's own FrameLayout.
    // Attaching, when requested, is done by the addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_round_border, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomRoundBorderBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break leaves the id of the first missing child.
    // For example, if iv_add_btn is absent, the iv_change_view and iv_img lookups are never made
    // and only iv_add_btn is named.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.customRoundBorder;
      CustomRoundBorder customRoundBorder = ViewBindings.findChildViewById(rootView, id);
      if (customRoundBorder == null) {
        break missingId;
      }

      id = R.id.img_low;
      ImageView imgLow = ViewBindings.findChildViewById(rootView, id);
      if (imgLow == null) {
        break missingId;
      }

      id = R.id.iv_add_btn;
      ImageView ivAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivAddBtn == null) {
        break missingId;
      }

      id = R.id.iv_change_view;
      ImageView ivChangeView = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeView == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // The root is cast last, so a wrong root type shows up as ClassCastException only after all
      // six children have been found.
      return new CustomRoundBorderBinding((FrameLayout) rootView, cardView, customRoundBorder,
          imgLow, ivAddBtn, ivChangeView, ivImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
