/*
 * Wraps the calendar_font_view layout, a RelativeLayout root holding a RecyclerView, in an object
 * with a typed field. The inflate overloads inflate the layout and pass its root to bind. bind
 * looks up rv_font and either calls the private constructor with it or throws a
 * NullPointerException naming that id.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;

public final class CalendarFontViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvFont;

  private CalendarFontViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvFont) {
    this.rootView = rootView;
    this.rvFont = rvFont;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarFontViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarFontViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach to false lets the parent contribute layout params without the inflater adding
    // the view. The explicit addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar_font_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarFontViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rv_font is the only id checked, so a thrown error always names it.
      id = R.id.rv_font;
      RecyclerView rvFont = ViewBindings.findChildViewById(rootView, id);
      if (rvFont == null) {
        break missingId;
      }

      // Casts the root unchecked; a root that is not a RelativeLayout throws ClassCastException.
      return new CalendarFontViewBinding((RelativeLayout) rootView, rvFont);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
