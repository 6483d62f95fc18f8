/*
 * Wraps the view tree of the view_editable_text layout and exposes its named child views as final
 * fields, so callers skip repeated lookups. Either inflate overload builds the tree and hands it
 * to bind, or a caller can pass an already inflated root straight to bind. bind is the only path
 * to the private constructor. It looks up each required child by id in a fixed order and stops
 * with the resource name of the first one that is absent.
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

public final class ViewEditableTextBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; textParent refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final RelativeLayout layoutEditmode;

  @NonNull
  public final TextViewHorizontal textItemHori;

  @NonNull
  public final TextViewVertical textItemVerti;

  @NonNull
  public final RelativeLayout textParent;

  @NonNull
  public final View viewImgLine;

  private ViewEditableTextBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgDelete,
      @NonNull ImageView imgEdit, @NonNull RelativeLayout layoutEditmode,
      @NonNull TextViewHorizontal textItemHori, @NonNull TextViewVertical textItemVerti,
      @NonNull RelativeLayout textParent, @NonNull View viewImgLine) {
    this.rootView = rootView;
    this.imgDelete = imgDelete;
    this.imgEdit = imgEdit;
    this.layoutEditmode = layoutEditmode;
    this.textItemHori = textItemHori;
    this.textItemVerti = textItemVerti;
    this.textParent = textParent;
    this.viewImgLine = viewImgLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditableTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater skips the root's layout_ attributes, and the root stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditableTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false, so the parent only supplies layout params and the root,
    // not the parent, comes back; addView below does the attaching. Passing true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.view_editable_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditableTextBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it names the missing view. For example, if
    // img_edit is absent, the img_delete lookup succeeds and id is still R.id.img_edit when
    // control leaves the block.
    missingId: {
      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_edit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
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

      // This is the root itself, and findChildViewById searches only below the root, so it is cast
      // rather than looked up. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout textParent = (RelativeLayout) rootView;

      id = R.id.view_img_line;
      View viewImgLine = ViewBindings.findChildViewById(rootView, id);
      if (viewImgLine == null) {
        break missingId;
      }

      return new ViewEditableTextBinding((RelativeLayout) rootView, imgDelete, imgEdit,
          layoutEditmode, textItemHori, textItemVerti, textParent, viewImgLine);
    }
    // Reached only through a break, so no partly bound object is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
