/*
 * Binds the date_picker_custom layout, three NumberPicker views under a RelativeLayout root, to
 * typed fields for day, month and year. inflate inflates the layout and hands the root to bind,
 * which looks up the pickers in day, month, year order. The first one absent ends the search and
 * is named in a NullPointerException, so a layout missing both month and year reports only month.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class DatePickerCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NumberPicker numPickDay;

  @NonNull
  public final NumberPicker numPickMonth;

  @NonNull
  public final NumberPicker numPickYear;

  private DatePickerCustomBinding(@NonNull RelativeLayout rootView,
      @NonNull NumberPicker numPickDay, @NonNull NumberPicker numPickMonth,
      @NonNull NumberPicker numPickYear) {
    this.rootView = rootView;
    this.numPickDay = numPickDay;
    this.numPickMonth = numPickMonth;
    this.numPickYear = numPickYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so bind gets the layout root. When attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.date_picker_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.num_pick_day;
      NumberPicker numPickDay = ViewBindings.findChildViewById(rootView, id);
      if (numPickDay == null) {
        break missingId;
      }

      id = R.id.num_pick_month;
      NumberPicker numPickMonth = ViewBindings.findChildViewById(rootView, id);
      if (numPickMonth == null) {
        break missingId;
      }

      id = R.id.num_pick_year;
      NumberPicker numPickYear = ViewBindings.findChildViewById(rootView, id);
      if (numPickYear == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all three pickers were found; any other root type
      // throws ClassCastException.
      return new DatePickerCustomBinding((RelativeLayout) rootView, numPickDay, numPickMonth,
          numPickYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
