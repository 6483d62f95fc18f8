/*
 * Binds the activity_share_sheet_cloud layout's views to typed fields, including a fast scroller,
 * two recycler views, a selected-item list and an included network error panel. Inflation goes
 * through the inflate overloads into bind, which checks each required view by id in declaration
 * order and wraps the included panel in its own binding. On the first absent view bind throws
 * instead of returning a partial binding, so every public field of a returned object is non-null.
 */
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
import com.fenrorex._0_photo_select.view.SelectedListView;

/**
 * Unlike the root, none of viewParent, rvParent, viewShare or viewWeb is taken by cast. Each is a
 * child that bind finds by id.
 */
public final class ActivityShareSheetCloudBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerFastScroller rvFastScroller;

  @NonNull
  public final RecyclerView rvFolder;

  @NonNull
  public final RelativeLayout rvParent;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final SelectedListView selectListView;

  /**
   * Holds the nested binding for the included panel, not the included view itself.
   */
  @NonNull
  public final ViewErrorNetworkBinding viewErrorNetwork;

  @NonNull
  public final ImageView viewLine;

  @NonNull
  public final RelativeLayout viewParent;

  @NonNull
  public final RelativeLayout viewShare;

  @NonNull
  public final RelativeLayout viewWeb;

  private ActivityShareSheetCloudBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerFastScroller rvFastScroller, @NonNull RecyclerView rvFolder,
      @NonNull RelativeLayout rvParent, @NonNull RecyclerView rvShare,
      @NonNull SelectedListView selectListView, @NonNull ViewErrorNetworkBinding viewErrorNetwork,
      @NonNull ImageView viewLine, @NonNull RelativeLayout viewParent,
      @NonNull RelativeLayout viewShare, @NonNull RelativeLayout viewWeb) {
    this.rootView = rootView;
    this.rvFastScroller = rvFastScroller;
    this.rvFolder = rvFolder;
    this.rvParent = rvParent;
    this.rvShare = rvShare;
    this.selectListView = selectListView;
    this.viewErrorNetwork = viewErrorNetwork;
    this.viewLine = viewLine;
    this.viewParent = viewParent;
    this.viewShare = viewShare;
    this.viewWeb = viewWeb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareSheetCloudBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareSheetCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters.
    // When attachToParent is true, parent must be non-null because addView is called on it, and
    // the root is still returned through bind.
    View root = inflater.inflate(R.layout.activity_share_sheet_cloud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareSheetCloudBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.rvFastScroller;
      RecyclerFastScroller rvFastScroller = ViewBindings.findChildViewById(rootView, id);
      if (rvFastScroller == null) {
        break missingId;
      }

      id = R.id.rvFolder;
      RecyclerView rvFolder = ViewBindings.findChildViewById(rootView, id);
      if (rvFolder == null) {
        break missingId;
      }

      id = R.id.rvParent;
      RelativeLayout rvParent = ViewBindings.findChildViewById(rootView, id);
      if (rvParent == null) {
        break missingId;
      }

      id = R.id.rvShare;
      RecyclerView rvShare = ViewBindings.findChildViewById(rootView, id);
      if (rvShare == null) {
        break missingId;
      }

      id = R.id.selectListView;
      SelectedListView selectListView = ViewBindings.findChildViewById(rootView, id);
      if (selectListView == null) {
        break missingId;
      }

      id = R.id.viewErrorNetwork;
      View viewErrorNetwork = ViewBindings.findChildViewById(rootView, id);
      if (viewErrorNetwork == null) {
        break missingId;
      }
      // The nested bind runs only after the include's root was found, so a missing include is
      // reported under viewErrorNetwork's id.
      ViewErrorNetworkBinding viewErrorNetworkBinding = ViewErrorNetworkBinding.bind(viewErrorNetwork);

      id = R.id.viewLine;
      ImageView viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewParent;
      RelativeLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      id = R.id.viewShare;
      RelativeLayout viewShare = ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      id = R.id.viewWeb;
      RelativeLayout viewWeb = ViewBindings.findChildViewById(rootView, id);
      if (viewWeb == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout fails with
      // ClassCastException after all ten lookups have succeeded.
      return new ActivityShareSheetCloudBinding((RelativeLayout) rootView, rvFastScroller, rvFolder,
          rvParent, rvShare, selectListView, viewErrorNetworkBinding, viewLine, viewParent, viewShare,
          viewWeb);
    }
    // getResourceName turns the id left by the break into its resource name for the message. For
    // example, a missing viewLine, after viewErrorNetwork was bound, yields a message naming
    // viewLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
