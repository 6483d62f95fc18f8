/*
 * Binds the activity_share_print layout's views to typed fields. inflate produces the root and
 * passes it to bind, which looks up each required child by id and either returns a fully populated
 * binding or throws, naming the first missing view.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex._0_photo_select.view.SelectedListView;

public final class ActivitySharePrintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDoOrder;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RecyclerView rvSize;

  @NonNull
  public final SelectedListView selectListView;

  @NonNull
  public final RelativeLayout viewDoOrder;

  private ActivitySharePrintBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnDoOrder,
      @NonNull RelativeLayout main, @NonNull RecyclerView rvSize,
      @NonNull SelectedListView selectListView, @NonNull RelativeLayout viewDoOrder) {
    this.rootView = rootView;
    this.btnDoOrder = btnDoOrder;
    this.main = main;
    this.rvSize = rvSize;
    this.selectListView = selectListView;
    this.viewDoOrder = viewDoOrder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharePrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharePrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout parameters, and attaching is done separately below. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_share_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharePrintBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnDoOrder;
      TextView btnDoOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnDoOrder == null) {
        break missingId;
      }

      // main is the root itself, cast rather than searched for, so main and getRoot return the
      // same RelativeLayout. The cast throws ClassCastException for any other root type.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rvSize;
      RecyclerView rvSize = ViewBindings.findChildViewById(rootView, id);
      if (rvSize == null) {
        break missingId;
      }

      id = R.id.selectListView;
      SelectedListView selectListView = ViewBindings.findChildViewById(rootView, id);
      if (selectListView == null) {
        break missingId;
      }

      id = R.id.viewDoOrder;
      RelativeLayout viewDoOrder = ViewBindings.findChildViewById(rootView, id);
      if (viewDoOrder == null) {
        break missingId;
      }

      // The root is cast again for the private field, so rootView and main refer to one object.
      return new ActivitySharePrintBinding((RelativeLayout) rootView, btnDoOrder, main, rvSize,
          selectListView, viewDoOrder);
    }
    // id still holds the value set just before the failed lookup, so the exception names that
    // view's resource, such as rvSize when btnDoOrder was found but rvSize was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
