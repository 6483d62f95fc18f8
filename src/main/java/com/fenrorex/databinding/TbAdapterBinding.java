/*
 * Binds the tb_adapter layout, a RelativeLayout root with four required descendants (a
 * CheckableImageView, a CardView and two ImageViews), plus viewParent, which is the root itself.
 * The inflate overloads create the view and call bind. bind looks up ca, cv, iv and iv_pb in that
 * order and throws naming the first one missing; otherwise it builds the binding with the root
 * passed twice.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex.view.CheckableImageView;

public final class TbAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckableImageView ca;

  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivPb;

  /**
   * Same object as the private root; unlike the other fields it is never looked up, so it can
   * never be the cause of the missing-view exception.
   */
  @NonNull
  public final RelativeLayout viewParent;

  private TbAdapterBinding(@NonNull RelativeLayout rootView, @NonNull CheckableImageView ca,
      @NonNull CardView cv, @NonNull ImageView iv, @NonNull ImageView ivPb,
      @NonNull RelativeLayout viewParent) {
    this.rootView = rootView;
    this.ca = ca;
    this.cv = cv;
    this.iv = iv;
    this.ivPb = ivPb;
    this.viewParent = viewParent;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TbAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TbAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the layout root itself;
    // attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.tb_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TbAdapterBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one is reported by its resource name.
    int id;
    missingId: {
      // Each lookup writes id first, so the exception below always names the first lookup that
      // returned null.
      id = R.id.ca;
      CheckableImageView ca = ViewBindings.findChildViewById(rootView, id);
      if (ca == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // Example: if ca, cv and iv are present but iv_pb is not, id equals R.id.iv_pb at the break,
      // and the exception names iv_pb.
      id = R.id.iv_pb;
      ImageView ivPb = ViewBindings.findChildViewById(rootView, id);
      if (ivPb == null) {
        break missingId;
      }

      // The root layout itself is the parent view.
      RelativeLayout viewParent = (RelativeLayout) rootView;

      // The root is passed twice, as the private root and as viewParent, both cast from the same
      // view.
      return new TbAdapterBinding((RelativeLayout) rootView, ca, cv, iv, ivPb, viewParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
