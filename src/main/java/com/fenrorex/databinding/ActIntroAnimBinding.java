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
 * A view binding class for the layout <code>act_intro_anim.xml</code>.
 */
public final class ActIntroAnimBinding implements ViewBinding {
  /**
   * The root view is held privately; getRoot is the single accessor the ViewBinding interface
   * demands.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root view of the layout.
   */
  @NonNull
  public final RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The view with an id <code>R.id.img_b_text</code>.
   */
  @NonNull
  public final ImageView imgBText;

  /**
   * The view with an id <code>R.id.img_bg</code>.
   */
  @NonNull
  public final ImageView imgBg;

  /**
   * The view with an id <code>R.id.img_dot</code>.
   */
  @NonNull
  public final ImageView imgDot;

  /**
   * The view with an id <code>R.id.img_line</code>.
   */
  @NonNull
  public final ImageView imgLine;

  /**
   * The view with an id <code>R.id.img_logo</code>.
   */
  @NonNull
  public final ImageView imgLogo;

  /**
   * The view with an id <code>R.id.img_t_text</code>.
   */
  @NonNull
  public final ImageView imgTText;

  /**
   * The view with an id <code>R.id.iv_intro1</code>.
   */
  @NonNull
  public final ImageView ivIntro1;

  /**
   * The view with an id <code>R.id.layout_intro1</code>.
   */
  @NonNull
  public final RelativeLayout layoutIntro1;

  /**
   * The view with an id <code>R.id.layout_intro2</code>.
   */
  @NonNull
  public final RelativeLayout layoutIntro2;

  /**
   * The view with an id <code>R.id.layout_line</code>.
   */
  @NonNull
  public final RelativeLayout layoutLine;

  /**
   * The view with an id <code>R.id.layout_logo</code>.
   */
  @NonNull
  public final LinearLayout layoutLogo;

  /**
   * The view with an id <code>R.id.layout_splash</code>.
   */
  @NonNull
  public final RelativeLayout layoutSplash;

  /**
   * The view with an id <code>R.id.layout_t_text</code>.
   */
  @NonNull
  public final LinearLayout layoutTText;

  /**
   * The view with an id <code>R.id.layout_top_area</code>.
   */
  @NonNull
  public final RelativeLayout layoutTopArea;

  /**
   * The view with an id <code>R.id.text_counting</code>.
   */
  @NonNull
  public final TextView textCounting;

  /**
   * Private constructor for the binding class.
   */
  private ActIntroAnimBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBText,
      @NonNull ImageView imgBg, @NonNull ImageView imgDot, @NonNull ImageView imgLine,
      @NonNull ImageView imgLogo, @NonNull ImageView imgTText, @NonNull ImageView ivIntro1,
      @NonNull RelativeLayout layoutIntro1, @NonNull RelativeLayout layoutIntro2,
      @NonNull RelativeLayout layoutLine, @NonNull LinearLayout layoutLogo,
      @NonNull RelativeLayout layoutSplash, @NonNull LinearLayout layoutTText,
      @NonNull RelativeLayout layoutTopArea, @NonNull TextView textCounting) {
    // Plain assignment only. No lookup or check happens here, so bind is the one place that
    // guarantees every field is non-null.
    this.rootView = rootView;
    this.imgBText = imgBText;
    this.imgBg = imgBg;
    this.imgDot = imgDot;
    this.imgLine = imgLine;
    this.imgLogo = imgLogo;
    this.imgTText = imgTText;
    this.ivIntro1 = ivIntro1;
    this.layoutIntro1 = layoutIntro1;
    this.layoutIntro2 = layoutIntro2;
    this.layoutLine = layoutLine;
    this.layoutLogo = layoutLogo;
    this.layoutSplash = layoutSplash;
    this.layoutTText = layoutTText;
    this.layoutTopArea = layoutTopArea;
    this.textCounting = textCounting;
  }

  /**
   * Inflate a new {@code ActIntroAnimBinding} object on which calling {@link #getRoot},
   * it will return {@code R.layout.act_intro_anim} layout xml file to build the UI.
   */
  @NonNull
  public static ActIntroAnimBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build LayoutParams from the root element's layout_
    // attributes. The caller must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new {@code ActIntroAnimBinding} object with {@code root} as the layout parent
   * and add the inflated view to {@code root} if {@code attach} is <code>true</code>.
   */
  @NonNull
  public static ActIntroAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attach) {
    // attachToRoot is always false, so the returned view is the layout's own root. With true the
    // parent would be returned and bind would search the wrong tree.
    View view = inflater.inflate(R.layout.act_intro_anim, root, false);
    if (attach) {
      // Reached only when attach is true. Passing a null root with attach true throws
      // NullPointerException here.
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind the access to a reference with the given root view.
   */
  @NonNull
  public static ActIntroAnimBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // id is overwritten before each lookup, so when a break leaves the block it still names the
      // absent view.
      id = R.id.img_b_text;
      // The generic result is cast at this assignment. A view with this id but a different class
      // throws ClassCastException here instead of being reported as missing.
      ImageView imgBText = ViewBindings.findChildViewById(rootView, id);
      if (imgBText == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_dot;
      ImageView imgDot = ViewBindings.findChildViewById(rootView, id);
      if (imgDot == null) {
        break missingId;
      }

      id = R.id.img_line;
      ImageView imgLine = ViewBindings.findChildViewById(rootView, id);
      if (imgLine == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.img_t_text;
      ImageView imgTText = ViewBindings.findChildViewById(rootView, id);
      if (imgTText == null) {
        break missingId;
      }

      id = R.id.iv_intro1;
      ImageView ivIntro1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIntro1 == null) {
        break missingId;
      }

      id = R.id.layout_intro1;
      RelativeLayout layoutIntro1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutIntro1 == null) {
        break missingId;
      }

      id = R.id.layout_intro2;
      RelativeLayout layoutIntro2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutIntro2 == null) {
        break missingId;
      }

      id = R.id.layout_line;
      RelativeLayout layoutLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutLine == null) {
        break missingId;
      }

      id = R.id.layout_logo;
      LinearLayout layoutLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogo == null) {
        break missingId;
      }

      id = R.id.layout_splash;
      RelativeLayout layoutSplash = ViewBindings.findChildViewById(rootView, id);
      if (layoutSplash == null) {
        break missingId;
      }

      id = R.id.layout_t_text;
      LinearLayout layoutTText = ViewBindings.findChildViewById(rootView, id);
      if (layoutTText == null) {
        break missingId;
      }

      id = R.id.layout_top_area;
      RelativeLayout layoutTopArea = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopArea == null) {
        break missingId;
      }

      id = R.id.text_counting;
      TextView textCounting = ViewBindings.findChildViewById(rootView, id);
      if (textCounting == null) {
        break missingId;
      }

      // Seven arguments are ImageView and several others are RelativeLayout or LinearLayout.
      // Reordering them still compiles but binds fields to the wrong views, so the order must
      // follow the constructor. The root cast fails with ClassCastException if the layout's root
      // is not a RelativeLayout.
      return new ActIntroAnimBinding((RelativeLayout) rootView, imgBText, imgBg, imgDot, imgLine,
          imgLogo, imgTText, ivIntro1, layoutIntro1, layoutIntro2, layoutLine, layoutLogo,
          layoutSplash, layoutTText, layoutTopArea, textCounting);
    }
    // getResourceName gives the full "package:type/entry" form of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
