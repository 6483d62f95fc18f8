/*
 * Binds the view_act_date_text_item layout, a RelativeLayout root with an inner RelativeLayout and
 * a date text view, to typed fields. The inflate overloads inflate the layout and call bind, which
 * checks both ids in order and builds the binding only if both exist.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class ViewActDateTextItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlDateRoot;

  @NonNull
  public final TextView tvTopDate;

  private ViewActDateTextItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlDateRoot, @NonNull TextView tvTopDate) {
    this.rootView = rootView;
    this.rlDateRoot = rlDateRoot;
    this.tvTopDate = tvTopDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActDateTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActDateTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; attaching happens after inflation, and a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.view_act_date_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActDateTextItemBinding bind(@NonNull View rootView) {
    // Each step records the id it looks up, so a missing view can be reported by name.
    int id;
    // If rl_date_root is missing, id stays R.id.rl_date_root and tv_top_date is never looked up;
    // the throw below names whichever id failed first.
    missingId: {
      id = R.id.rl_date_root;
      RelativeLayout rlDateRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlDateRoot == null) {
        break missingId;
      }

      id = R.id.tv_top_date;
      TextView tvTopDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTopDate == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even though both
      // lookups succeeded.
      return new ViewActDateTextItemBinding((RelativeLayout) rootView, rlDateRoot, tvTopDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
