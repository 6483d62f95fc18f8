/*
 * Wraps the dropdown_item_center layout, whose only view is a TextView that serves as both the
 * root and text1. inflate builds that view and bind casts it, so the two fields always refer to
 * the same object. A null root throws NullPointerException, and a root that is not a TextView
 * throws ClassCastException.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenrorex.R;

public final class DropdownItemCenterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private DropdownItemCenterBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownItemCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownItemCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dropdown_item_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownItemCenterBinding bind(@NonNull View rootView) {
    // Needed because a cast lets null through; this makes a null root fail immediately, naming
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any TextView, including a subclass, passes this cast, and it becomes text1 without any id
    // lookup.
    TextView text1 = (TextView) rootView;

    return new DropdownItemCenterBinding((TextView) rootView, text1);
  }
}
