package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex._0_photo_select.view.SelectedListView;

/**
 * A view binding class for the layout <code>act_image_type_list.xml</code>.
 */
public final class ActImageTypeListBinding implements ViewBinding {
  /**
   * The root view is kept private and is reached only through getRoot, which the ViewBinding
   * interface requires.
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
   * The view with an id <code>R.id.rv_image_type</code>.
   */
  @NonNull
  public final RecyclerView rvImageType;

  /**
   * The view with an id <code>R.id.selectedListView</code>.
   */
  @NonNull
  public final SelectedListView selectedListView;

  /**
   * The view with an id <code>R.id.view_bottom</code>.
   */
  @NonNull
  public final RelativeLayout viewBottom;

  /**
   * Private constructor for the binding class.
   */
  private ActImageTypeListBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvImageType,
      @NonNull SelectedListView selectedListView, @NonNull RelativeLayout viewBottom) {
    this.rootView = rootView;
    this.rvImageType = rvImageType;
    this.selectedListView = selectedListView;
    this.viewBottom = viewBottom;
  }

  /**
   * Inflate a new {@code ActImageTypeListBinding} object on which calling {@link #getRoot},
   * it will return {@code R.layout.act_image_type_list} layout xml file to build the UI.
   */
  @NonNull
  public static ActImageTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new {@code ActImageTypeListBinding} object with {@code root} as the layout parent
   * and add the inflated view to {@code root} if {@code attach} is <code>true</code>.
   */
  @NonNull
  public static ActImageTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attach) {
    // attachToRoot is always false, so the returned view is the layout's own root. With true the
    // parent would be returned and bind would search the wrong tree.
    View view = inflater.inflate(R.layout.act_image_type_list, root, false);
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
  public static ActImageTypeListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it still names the view that was
      // absent.
      id = R.id.rv_image_type;
      RecyclerView rvImageType = ViewBindings.findChildViewById(rootView, id);
      if (rvImageType == null) {
        break missingId;
      }

      id = R.id.selectedListView;
      SelectedListView selectedListView = ViewBindings.findChildViewById(rootView, id);
      if (selectedListView == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      RelativeLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // The cast runs only after every child is found. It throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ActImageTypeListBinding((RelativeLayout) rootView, rvImageType, selectedListView,
          viewBottom);
    }
    // getResourceName gives the full "package:type/entry" form of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
