/*
 * Wraps the calendar_basket_flip layout, a RelativeLayout root holding a CardView and an
 * ImageView, in an object with typed fields. The inflate overloads build the view tree and call
 * bind on its root. bind looks up cv and then iv, and calls the private constructor only when both
 * are found. Otherwise it throws, naming the first id missing.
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

public final class CalendarBasketFlipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView iv;

  private CalendarBasketFlipBinding(@NonNull RelativeLayout rootView, @NonNull CardView cv,
      @NonNull ImageView iv) {
    this.rootView = rootView;
    this.cv = cv;
    this.iv = iv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarBasketFlipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarBasketFlipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the parent only provides layout params; a true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.calendar_basket_flip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarBasketFlipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before iv, so if both are absent the error names cv.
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

      // Both lookups succeeded. The cast of the root throws ClassCastException if the layout root
      // is not a RelativeLayout.
      return new CalendarBasketFlipBinding((RelativeLayout) rootView, cv, iv);
    }
    // id still holds the lookup that returned null when the block was left by a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
