/*
 * Holds typed references to the seven children of the popup_a3_warning layout: a CheckBox, four
 * TextViews and two LinearLayouts under a LinearLayout root. Callers can wire up the popup without
 * their own lookups. The inflate overloads pass the tree to bind, which checks the children one by
 * one in the order declared and throws on the first one missing. Every field is final and non-null
 * once a binding exists.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class PopupA3WarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBottom;

  @NonNull
  public final LinearLayout btnCheck;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvBody2;

  @NonNull
  public final TextView tvNoToday;

  @NonNull
  public final LinearLayout viewBottom;

  private PopupA3WarningBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBottom,
      @NonNull LinearLayout btnCheck, @NonNull CheckBox cb, @NonNull TextView tvBody,
      @NonNull TextView tvBody2, @NonNull TextView tvNoToday, @NonNull LinearLayout viewBottom) {
    this.rootView = rootView;
    this.btnBottom = btnBottom;
    this.btnCheck = btnCheck;
    this.cb = cb;
    this.tvBody = tvBody;
    this.tvBody2 = tvBody2;
    this.tvNoToday = tvNoToday;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupA3WarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupA3WarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the popup's own root rather than the parent. The manual
    // addView then attaches it only when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_a3_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupA3WarningBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of the block carries the exact ID that
    // failed. Views after the failed one are not checked.
    missingId: {
      id = R.id.btn_bottom;
      TextView btnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      // btnCheck is typed as a LinearLayout, not a button, so callers get a LinearLayout reference
      // from this field.
      id = R.id.btnCheck;
      LinearLayout btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvBody2;
      TextView tvBody2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBody2 == null) {
        break missingId;
      }

      // The order of lookups decides which ID is reported. For example, if both tvNoToday and
      // view_bottom are absent, only tvNoToday is named.
      id = R.id.tvNoToday;
      TextView tvNoToday = ViewBindings.findChildViewById(rootView, id);
      if (tvNoToday == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven lookups succeed, so a wrong root
      // type shows up as ClassCastException rather than as a missing ID.
      return new PopupA3WarningBinding((LinearLayout) rootView, btnBottom, btnCheck, cb, tvBody,
          tvBody2, tvNoToday, viewBottom);
    }
    // The resource name of the ID that failed goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
