package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

/**
 * A view binding class for the layout <code>act_main.xml</code>.
 */
public final class ActMainBinding implements ViewBinding {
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
   * The view with an id <code>R.id.btnCart</code>.
   */
  @NonNull
  public final RelativeLayout btnCart;

  /**
   * The view with an id <code>R.id.btnMenu</code>.
   */
  @NonNull
  public final RelativeLayout btnMenu;

  /**
   * The view with an id <code>R.id.btnNotification</code>.
   */
  @NonNull
  public final RelativeLayout btnNotification;

  /**
   * The view with an id <code>R.id.dummy_view</code>.
   */
  @NonNull
  public final Button dummyView;

  /**
   * The view with an id <code>R.id.ivCart</code>.
   */
  @NonNull
  public final ImageView ivCart;

  /**
   * The view with an id <code>R.id.ivLogo</code>.
   */
  @NonNull
  public final ImageView ivLogo;

  /**
   * The view with an id <code>R.id.ivMenu</code>.
   */
  @NonNull
  public final ImageView ivMenu;

  /**
   * The view with an id <code>R.id.ivNotification</code>.
   */
  @NonNull
  public final ImageView ivNotification;

  /**
   * The view with an id <code>R.id.layout_content</code>.
   */
  @NonNull
  public final RelativeLayout layoutContent;

  /**
   * The view with an id <code>R.id.llRight</code>.
   */
  @NonNull
  public final RelativeLayout llRight;

  /**
   * The view with an id <code>R.id.navi</code>.
   */
  @NonNull
  public final RelativeLayout navi;

  /**
   * The view with an id <code>R.id.tvCart</code>.
   */
  @NonNull
  public final TextView tvCart;

  /**
   * The view with an id <code>R.id.tvNotification</code>.
   */
  @NonNull
  public final TextView tvNotification;

  /**
   * Private constructor for the binding class.
   */
  private ActMainBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnCart,
      @NonNull RelativeLayout btnMenu, @NonNull RelativeLayout btnNotification,
      @NonNull Button dummyView, @NonNull ImageView ivCart, @NonNull ImageView ivLogo,
      @NonNull ImageView ivMenu, @NonNull ImageView ivNotification,
      @NonNull RelativeLayout layoutContent, @NonNull RelativeLayout llRight,
      @NonNull RelativeLayout navi, @NonNull TextView tvCart, @NonNull TextView tvNotification) {
    // Plain assignment only. No lookup or check happens here, so bind is the one place that
    // guarantees every field is non-null.
    this.rootView = rootView;
    this.btnCart = btnCart;
    this.btnMenu = btnMenu;
    this.btnNotification = btnNotification;
    this.dummyView = dummyView;
    this.ivCart = ivCart;
    this.ivLogo = ivLogo;
    this.ivMenu = ivMenu;
    this.ivNotification = ivNotification;
    this.layoutContent = layoutContent;
    this.llRight = llRight;
    this.navi = navi;
    this.tvCart = tvCart;
    this.tvNotification = tvNotification;
  }

  /**
   * Inflate a new {@code ActMainBinding} object on which calling {@link #getRoot},
   * it will return {@code R.layout.act_main} layout xml file to build the UI.
   */
  @NonNull
  public static ActMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build LayoutParams from the root element's layout_
    // attributes. The caller must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new {@code ActMainBinding} object with {@code root} as the layout parent
   * and add the inflated view to {@code root} if {@code attach} is <code>true</code>.
   */
  @NonNull
  public static ActMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attach) {
    // attachToRoot is always false, so bind receives the layout's own root. With true the parent
    // would be returned and the lookups would run on the wrong tree.
    View view = inflater.inflate(R.layout.act_main, root, false);
    if (attach) {
      // Reached only when attach is true. A null root with attach true throws NullPointerException
      // here.
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind the access to a reference with the given root view.
   */
  @NonNull
  public static ActMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // id always holds the lookup being attempted, so after a break it identifies the view that
      // was not found.
      id = R.id.btnCart;
      RelativeLayout btnCart = ViewBindings.findChildViewById(rootView, id);
      if (btnCart == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      RelativeLayout btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnNotification;
      RelativeLayout btnNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.dummy_view;
      // dummyView must be declared as a Button, or a subclass of it, in the layout. Otherwise the
      // cast at this assignment throws ClassCastException rather than reporting a missing view.
      Button dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      id = R.id.ivCart;
      ImageView ivCart = ViewBindings.findChildViewById(rootView, id);
      if (ivCart == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ivNotification;
      ImageView ivNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.layout_content;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.llRight;
      RelativeLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.navi;
      RelativeLayout navi = ViewBindings.findChildViewById(rootView, id);
      if (navi == null) {
        break missingId;
      }

      id = R.id.tvCart;
      TextView tvCart = ViewBindings.findChildViewById(rootView, id);
      if (tvCart == null) {
        break missingId;
      }

      id = R.id.tvNotification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      // Four RelativeLayout, four ImageView and two TextView arguments share types with their
      // neighbours, so swapping any pair compiles yet binds the wrong views. The root cast throws
      // ClassCastException unless the layout's root is a RelativeLayout.
      return new ActMainBinding((RelativeLayout) rootView, btnCart, btnMenu, btnNotification,
          dummyView, ivCart, ivLogo, ivMenu, ivNotification, layoutContent, llRight, navi, tvCart,
          tvNotification);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
