/*
 * Binds the view_act_date_list_item layout, a RelativeLayout root with a CheckableImageView, an
 * inner RelativeLayout and a date text view, to typed fields. The inflate overloads inflate the
 * layout and delegate to bind, which looks up the three ids in order. The binding is built only
 * when all three are present; otherwise bind throws naming the first missing id.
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
import com.fenrorex.view.CheckableImageView;

public final class ViewActDateListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as CheckableImageView, so the view found under ca_top_select_all must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CheckableImageView caTopSelectAll;

  @NonNull
  public final RelativeLayout rlDateRoot;

  @NonNull
  public final TextView tvTopDate;

  private ViewActDateListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckableImageView caTopSelectAll, @NonNull RelativeLayout rlDateRoot,
      @NonNull TextView tvTopDate) {
    this.rootView = rootView;
    this.caTopSelectAll = caTopSelectAll;
    this.rlDateRoot = rlDateRoot;
    this.tvTopDate = tvTopDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActDateListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActDateListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the item root for bind; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_act_date_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActDateListItemBinding bind(@NonNull View rootView) {
    // Each step records the id it looks up, so a missing view can be reported by name.
    int id;
    // The first failed lookup exits the block. For example, if ca_top_select_all is found but
    // rl_date_root is not, id still holds R.id.rl_date_root and tv_top_date is not searched.
    missingId: {
      id = R.id.ca_top_select_all;
      CheckableImageView caTopSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (caTopSelectAll == null) {
        break missingId;
      }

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

      return new ViewActDateListItemBinding((RelativeLayout) rootView, caTopSelectAll, rlDateRoot,
          tvTopDate);
    }
    // The id left in id is converted to its resource name, so the message identifies the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
