/*
 * Binds the spinner_item_center layout, whose root is a TextView that is also exposed publicly as
 * tvSpinner. Inflation and binding follow one path: both inflate overloads create the view
 * unattached, optionally add it to the given parent, and pass it to bind, which checks for null
 * and casts the root.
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

public final class SpinnerItemCenterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same object as the private root, so changes made through either reference show
   * on the one view.
   */
  @NonNull
  public final TextView tvSpinner;

  private SpinnerItemCenterBinding(@NonNull TextView rootView, @NonNull TextView tvSpinner) {
    this.rootView = rootView;
    this.tvSpinner = tvSpinner;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout root itself, which bind
    // needs; adding it afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.spinner_item_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemCenterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here: the root is reused, so a root that is not a TextView throws
    // ClassCastException at this cast.
    TextView tvSpinner = (TextView) rootView;

    return new SpinnerItemCenterBinding((TextView) rootView, tvSpinner);
  }
}
