/*
 * Binds the view_act_cart_paper_type_dialog_list_item layout, which has a RelativeLayout root, to
 * typed references for a radio button, two text views and an inner item layout. Both inflate
 * overloads inflate the layout and pass the root to bind. bind looks up the four ids in order and
 * constructs the binding only when all of them resolve; the first one missing ends the lookups and
 * is reported by resource name in a NullPointerException.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class ViewActCartPaperTypeDialogListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton rbCheckbox;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final RelativeLayout viewItem;

  /**
   * Private; bind is the only caller, so every argument is known to be non-null.
   */
  private ViewActCartPaperTypeDialogListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton rbCheckbox, @NonNull TextView tvStatus, @NonNull TextView tvText,
      @NonNull RelativeLayout viewItem) {
    this.rootView = rootView;
    this.rbCheckbox = rbCheckbox;
    this.tvStatus = tvStatus;
    this.tvText = tvText;
    this.viewItem = viewItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActCartPaperTypeDialogListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActCartPaperTypeDialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attaching stays manual; with attachToParent
    // true, parent must not be null because addView is invoked on it.
    View root = inflater.inflate(R.layout.view_act_cart_paper_type_dialog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActCartPaperTypeDialogListItemBinding bind(@NonNull View rootView) {
    // Each step records the id it looks up, so a missing view can be reported by name.
    int id;
    // Order matters for the error message. For example, if rb_checkbox and tv_status exist but
    // tv_text does not, the break leaves id at R.id.tv_text, and view_item is never checked.
    missingId: {
      id = R.id.rb_checkbox;
      // The lookup result is cast to RadioButton on assignment, so a view of another class under
      // rb_checkbox raises ClassCastException instead of the missing-view error.
      RadioButton rbCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (rbCheckbox == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.view_item;
      RelativeLayout viewItem = ViewBindings.findChildViewById(rootView, id);
      if (viewItem == null) {
        break missingId;
      }

      return new ViewActCartPaperTypeDialogListItemBinding((RelativeLayout) rootView, rbCheckbox,
          tvStatus, tvText, viewItem);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
