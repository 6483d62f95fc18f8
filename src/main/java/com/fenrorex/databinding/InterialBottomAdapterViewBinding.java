/*
 * Binds the interial_bottom_adapter_view layout. inflate creates the views, bind collects an
 * ImageView, three TextViews and two RelativeLayouts by id, and the private constructor keeps them
 * in final fields beside the root. rlParent is not looked up: it is the root view itself, so the
 * binding holds that layout twice, as rootView and as rlParent. A missing child makes bind throw a
 * NullPointerException naming the first absent id in lookup order.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class InterialBottomAdapterViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv;

  /**
   * The same object that getRoot returns, not a child view.
   */
  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final TextView tv1Tag;

  @NonNull
  public final TextView tv2Title;

  @NonNull
  public final TextView tv3Price;

  @NonNull
  public final RelativeLayout viewBottom;

  @NonNull
  public final RelativeLayout viewTop;

  private InterialBottomAdapterViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iv,
      @NonNull RelativeLayout rlParent, @NonNull TextView tv1Tag, @NonNull TextView tv2Title,
      @NonNull TextView tv3Price, @NonNull RelativeLayout viewBottom,
      @NonNull RelativeLayout viewTop) {
    this.rootView = rootView;
    this.iv = iv;
    this.rlParent = rlParent;
    this.tv1Tag = tv1Tag;
    this.tv2Title = tv2Title;
    this.tv3Price = tv3Price;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterialBottomAdapterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterialBottomAdapterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's root for bind. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.interial_bottom_adapter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterialBottomAdapterViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root itself is reused. A root that is
      // not a RelativeLayout fails at this cast with ClassCastException before tv1_tag is
      // searched.
      RelativeLayout rlParent = (RelativeLayout) rootView;

      id = R.id.tv1_tag;
      TextView tv1Tag = ViewBindings.findChildViewById(rootView, id);
      if (tv1Tag == null) {
        break missingId;
      }

      id = R.id.tv2_title;
      TextView tv2Title = ViewBindings.findChildViewById(rootView, id);
      if (tv2Title == null) {
        break missingId;
      }

      // Lookup order sets the reported id: if tv3_price and view_top are both absent, the break
      // here names only tv3_price.
      id = R.id.tv3_price;
      TextView tv3Price = ViewBindings.findChildViewById(rootView, id);
      if (tv3Price == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      RelativeLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_top;
      RelativeLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // rootView is cast again for the root argument, and both casts yield the same reference as
      // rlParent.
      return new InterialBottomAdapterViewBinding((RelativeLayout) rootView, iv, rlParent, tv1Tag,
          tv2Title, tv3Price, viewBottom, viewTop);
    }
    // Builds a name such as com.fenrorex:id/tv1_tag for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
