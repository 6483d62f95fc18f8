/*
 * Wraps the calendar_view_editable_text layout: both inflate overloads end in bind, which finds
 * six required child views in a fixed order and passes them with the root RelativeLayout to the
 * private constructor. The fields are then fixed for the binding's life, and a missing child
 * aborts with a NullPointerException naming its id instead of returning a partial binding.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex._5_calendar.view.TextViewHorizontal;
import com.fenrorex._5_calendar.view.TextViewVertical;

public final class CalendarViewEditableTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgText;

  @NonNull
  public final RelativeLayout layoutEditmode;

  @NonNull
  public final TextViewHorizontal textItemHori;

  @NonNull
  public final TextViewVertical textItemVerti;

  @NonNull
  public final View viewLine;

  private CalendarViewEditableTextBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgDelete, @NonNull ImageView imgText,
      @NonNull RelativeLayout layoutEditmode, @NonNull TextViewHorizontal textItemHori,
      @NonNull TextViewVertical textItemVerti, @NonNull View viewLine) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.imgText = imgText;
    this.layoutEditmode = layoutEditmode;
    this.textItemHori = textItemHori;
    this.textItemVerti = textItemVerti;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root that bind cast and stored; each public field is a descendant found under
    // it.
    return rootView;
  }

  @NonNull
  public static CalendarViewEditableTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarViewEditableTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind needs, while a given
    // parent still supplies layout params; attaching is left to addView, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.calendar_view_editable_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarViewEditableTextBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Example: with img_delete present but img_text absent, the break leaves id equal to
    // R.id.img_text, so the error names img_text.
    missingId: {
      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_text;
      ImageView imgText = ViewBindings.findChildViewById(rootView, id);
      if (imgText == null) {
        break missingId;
      }

      id = R.id.layout_editmode;
      RelativeLayout layoutEditmode = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditmode == null) {
        break missingId;
      }

      id = R.id.text_item_hori;
      TextViewHorizontal textItemHori = ViewBindings.findChildViewById(rootView, id);
      if (textItemHori == null) {
        break missingId;
      }

      id = R.id.text_item_verti;
      TextViewVertical textItemVerti = ViewBindings.findChildViewById(rootView, id);
      if (textItemVerti == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new CalendarViewEditableTextBinding((RelativeLayout) rootView, imgDelete, imgText,
          layoutEditmode, textItemHori, textItemVerti, viewLine);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
