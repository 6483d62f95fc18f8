package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.R;
import com.fenrorex.view.AnimatingRecyclerFileListView;

/**
 * A view binding class for the layout <code>act_selelct_interior.xml</code>.
 */
public final class ActSelelctInteriorBinding implements ViewBinding {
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
   * The view with an id <code>R.id.iv_column2</code>.
   */
  @NonNull
  public final ImageView ivColumn2;

  /**
   * The view with an id <code>R.id.iv_column3</code>.
   */
  @NonNull
  public final ImageView ivColumn3;

  /**
   * The view with an id <code>R.id.rv_bottom</code>.
   */
  @NonNull
  public final AnimatingRecyclerFileListView rvBottom;

  /**
   * The view with an id <code>R.id.rv_fast_scroller</code>.
   */
  @NonNull
  public final RecyclerFastScroller rvFastScroller;

  /**
   * The view with an id <code>R.id.rv_top</code>.
   */
  @NonNull
  public final RecyclerView rvTop;

  /**
   * The view with an id <code>R.id.view_column</code>.
   */
  @NonNull
  public final RelativeLayout viewColumn;

  /**
   * Private constructor for the binding class.
   */
  private ActSelelctInteriorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivColumn2,
      @NonNull ImageView ivColumn3, @NonNull AnimatingRecyclerFileListView rvBottom,
      @NonNull RecyclerFastScroller rvFastScroller, @NonNull RecyclerView rvTop,
      @NonNull RelativeLayout viewColumn) {
    // Plain assignment only. No lookup or check happens here, so bind is the one place that
    // guarantees every field is non-null.
    this.rootView = rootView;
    this.ivColumn2 = ivColumn2;
    this.ivColumn3 = ivColumn3;
    this.rvBottom = rvBottom;
    this.rvFastScroller = rvFastScroller;
    this.rvTop = rvTop;
    this.viewColumn = viewColumn;
  }

  /**
   * Inflate a new {@code ActSelelctInteriorBinding} object on which calling {@link #getRoot},
   * it will return {@code R.layout.act_selelct_interior} layout xml file to build the UI.
   */
  @NonNull
  public static ActSelelctInteriorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new {@code ActSelelctInteriorBinding} object with {@code root} as the layout parent
   * and add the inflated view to {@code root} if {@code attach} is <code>true</code>.
   */
  @NonNull
  public static ActSelelctInteriorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attach) {
    // attachToRoot is always false, so the returned view is the layout's own root. With true the
    // parent would come back and bind would search the wrong tree.
    View view = inflater.inflate(R.layout.act_selelct_interior, root, false);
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
  public static ActSelelctInteriorBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it still names the absent view.
      id = R.id.iv_column2;
      ImageView ivColumn2 = ViewBindings.findChildViewById(rootView, id);
      if (ivColumn2 == null) {
        break missingId;
      }

      id = R.id.iv_column3;
      ImageView ivColumn3 = ViewBindings.findChildViewById(rootView, id);
      if (ivColumn3 == null) {
        break missingId;
      }

      id = R.id.rv_bottom;
      // rvBottom must be an AnimatingRecyclerFileListView in the layout, and rvFastScroller a
      // RecyclerFastScroller. Otherwise the cast at the assignment throws ClassCastException.
      AnimatingRecyclerFileListView rvBottom = ViewBindings.findChildViewById(rootView, id);
      if (rvBottom == null) {
        break missingId;
      }

      id = R.id.rv_fast_scroller;
      RecyclerFastScroller rvFastScroller = ViewBindings.findChildViewById(rootView, id);
      if (rvFastScroller == null) {
        break missingId;
      }

      id = R.id.rv_top;
      RecyclerView rvTop = ViewBindings.findChildViewById(rootView, id);
      if (rvTop == null) {
        break missingId;
      }

      id = R.id.view_column;
      RelativeLayout viewColumn = ViewBindings.findChildViewById(rootView, id);
      if (viewColumn == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a RelativeLayout. It
      // runs only after all six children were found.
      return new ActSelelctInteriorBinding((RelativeLayout) rootView, ivColumn2, ivColumn3,
          rvBottom, rvFastScroller, rvTop, viewColumn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
