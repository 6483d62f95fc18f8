/*
 * Binds the sticker_fragment layout, a RelativeLayout root with ten required descendants: two
 * ImageViews, a RecyclerView, a RecyclerFastScroller from an outside library, a TextView and five
 * RelativeLayout containers. Both inflate overloads inflate without attaching, optionally add the
 * root to a parent, and call bind. bind looks the views up one by one in a fixed order and stops
 * at the first absent one, throwing with that id's resource name. Otherwise it passes every
 * reference to the private constructor, and callers reach the views through the public final
 * fields and the root through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.R;

public final class StickerFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and set once in the constructor, so a binding always refers to the
   * views that were found when bind ran.
   */
  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView progressbar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerFastScroller rvFastScroller;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final RelativeLayout viewBottom;

  @NonNull
  public final RelativeLayout viewData;

  @NonNull
  public final RelativeLayout viewMiddle;

  @NonNull
  public final RelativeLayout viewNetworkError;

  @NonNull
  public final RelativeLayout viewProgressbar;

  /**
   * Argument order matches the field list; bind is the only caller and passes the views in exactly
   * that order.
   */
  private StickerFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView progressbar, @NonNull RecyclerView rv,
      @NonNull RecyclerFastScroller rvFastScroller, @NonNull TextView tvTheme,
      @NonNull RelativeLayout viewBottom, @NonNull RelativeLayout viewData,
      @NonNull RelativeLayout viewMiddle, @NonNull RelativeLayout viewNetworkError,
      @NonNull RelativeLayout viewProgressbar) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.progressbar = progressbar;
    this.rv = rv;
    this.rvFastScroller = rvFastScroller;
    this.tvTheme = tvTheme;
    this.viewBottom = viewBottom;
    this.viewData = viewData;
    this.viewMiddle = viewMiddle;
    this.viewNetworkError = viewNetworkError;
    this.viewProgressbar = viewProgressbar;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params here; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.sticker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one is reported by its resource name.
    int id;
    missingId: {
      // id is reassigned before every lookup so that, whenever a break runs, it names the view
      // that was not found.
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.progressbar;
      // Example: if iv_arrow is found but progressbar is not, id equals R.id.progressbar when the
      // break runs, the message names progressbar, and the later lookups are never tried.
      ImageView progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_fast_scroller;
      // findChildViewById returns a generic type, so a view that has this id but a different class
      // throws ClassCastException on assignment instead of taking the break.
      RecyclerFastScroller rvFastScroller = ViewBindings.findChildViewById(rootView, id);
      if (rvFastScroller == null) {
        break missingId;
      }

      id = R.id.tv_theme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      RelativeLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_data;
      RelativeLayout viewData = ViewBindings.findChildViewById(rootView, id);
      if (viewData == null) {
        break missingId;
      }

      id = R.id.view_middle;
      RelativeLayout viewMiddle = ViewBindings.findChildViewById(rootView, id);
      if (viewMiddle == null) {
        break missingId;
      }

      id = R.id.view_network_error;
      RelativeLayout viewNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (viewNetworkError == null) {
        break missingId;
      }

      id = R.id.view_progressbar;
      RelativeLayout viewProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressbar == null) {
        break missingId;
      }

      // Reaching this line means all ten lookups succeeded; the root cast is the last step that
      // can still fail.
      return new StickerFragmentBinding((RelativeLayout) rootView, ivArrow, progressbar, rv,
          rvFastScroller, tvTheme, viewBottom, viewData, viewMiddle, viewNetworkError,
          viewProgressbar);
    }
    // A layout lacking several of these ids reports only the earliest one in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
