/*
 * Binds the interial_top_adapter_view layout. bind looks up a CardView, three ImageViews and two
 * TextViews below the root, takes the root itself as rlParent, and builds an instance holding them
 * in final fields. inflate produces the view tree and passes it to bind, so both entry points
 * share the same checks. The first absent id in lookup order ends bind with a NullPointerException
 * naming it, so every field of a returned instance is non-null.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class InterialTopAdapterViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivCate;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivTrans;

  /**
   * Refers to the root RelativeLayout, the same object getRoot returns, not to a child.
   */
  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvCateText;

  private InterialTopAdapterViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivCate, @NonNull ImageView ivCheck,
      @NonNull ImageView ivTrans, @NonNull RelativeLayout rlParent, @NonNull TextView tv,
      @NonNull TextView tvCateText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivCate = ivCate;
    this.ivCheck = ivCheck;
    this.ivTrans = ivTrans;
    this.rlParent = rlParent;
    this.tv = tv;
    this.tvCateText = tvCateText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterialTopAdapterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterialTopAdapterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root for bind. parent, if non-null, only
    // supplies layout params until addView attaches the root, and addView requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.interial_top_adapter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterialTopAdapterViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_cate;
      ImageView ivCate = ViewBindings.findChildViewById(rootView, id);
      if (ivCate == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_trans;
      ImageView ivTrans = ViewBindings.findChildViewById(rootView, id);
      if (ivTrans == null) {
        break missingId;
      }

      // Taken from rootView by a cast instead of by id, so it cannot be missing. A root of another
      // type fails here with ClassCastException, and id still holds the iv_trans value, which no
      // break uses.
      RelativeLayout rlParent = (RelativeLayout) rootView;

      // If tv and tv_cate_text are both absent, the break here fires first and only tv is named in
      // the message.
      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_cate_text;
      TextView tvCateText = ViewBindings.findChildViewById(rootView, id);
      if (tvCateText == null) {
        break missingId;
      }

      return new InterialTopAdapterViewBinding((RelativeLayout) rootView, cardView, ivCate, ivCheck,
          ivTrans, rlParent, tv, tvCateText);
    }
    // Yields a name like com.fenrorex:id/card_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
