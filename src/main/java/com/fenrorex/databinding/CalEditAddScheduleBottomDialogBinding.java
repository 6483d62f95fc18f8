/*
 * Wraps the cal_edit_add_schedule_bottom_dialog layout, a RelativeLayout root, in an object with
 * 25 typed public view fields: a BackPressEditText, ImageViews, TextViews and nested
 * RelativeLayouts. The inflate overloads inflate the layout and pass its root to bind. bind looks
 * up 24 of those views by id in a fixed order, fills viewParent from the root itself, and calls
 * the private constructor only when every lookup has succeeded. The first id not found ends the
 * lookups and becomes the subject of a NullPointerException.
 */
package com.fenrorex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorex.R;
import com.fenrorex._6_collage.edittext.BackPressEditText;

public final class CalEditAddScheduleBottomDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's own BackPressEditText, so the view with id et_btn_input_text must be of
   * that class or a subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BackPressEditText etBtnInputText;

  @NonNull
  public final ImageView ivBtnColor;

  @NonNull
  public final ImageView ivBtnEmoji;

  @NonNull
  public final TextView tvBtnInputDate;

  @NonNull
  public final TextView tvBtnInputFont;

  @NonNull
  public final TextView tvBtnIsSolar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFont;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout viewContent;

  @NonNull
  public final RelativeLayout viewDate;

  @NonNull
  public final ImageView viewDateBottomLine;

  @NonNull
  public final RelativeLayout viewEdit;

  @NonNull
  public final RelativeLayout viewFont;

  @NonNull
  public final ImageView viewFontBottomLine;

  @NonNull
  public final RelativeLayout viewIvBtnColor;

  /**
   * Refers to the same object as rootView; bind casts the root into it and does no id lookup, so
   * it can never cause the missing-view exception.
   */
  @NonNull
  public final RelativeLayout viewParent;

  @NonNull
  public final RelativeLayout viewText;

  @NonNull
  public final ImageView viewTextBottomLine;

  @NonNull
  public final RelativeLayout viewTop;

  @NonNull
  public final RelativeLayout viewTopItem;

  @NonNull
  public final RelativeLayout viewTopTitle;

  /**
   * Private, so bind is the only caller. Most parameters share a type (eleven TextViews, eleven
   * RelativeLayouts besides the root), so an argument swapped in bind would compile without error.
   */
  private CalEditAddScheduleBottomDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull BackPressEditText etBtnInputText, @NonNull ImageView ivBtnColor,
      @NonNull ImageView ivBtnEmoji, @NonNull TextView tvBtnInputDate,
      @NonNull TextView tvBtnInputFont, @NonNull TextView tvBtnIsSolar, @NonNull TextView tvCancel,
      @NonNull TextView tvDate, @NonNull TextView tvFont, @NonNull TextView tvSave,
      @NonNull TextView tvText, @NonNull TextView tvTitle, @NonNull RelativeLayout viewContent,
      @NonNull RelativeLayout viewDate, @NonNull ImageView viewDateBottomLine,
      @NonNull RelativeLayout viewEdit, @NonNull RelativeLayout viewFont,
      @NonNull ImageView viewFontBottomLine, @NonNull RelativeLayout viewIvBtnColor,
      @NonNull RelativeLayout viewParent, @NonNull RelativeLayout viewText,
      @NonNull ImageView viewTextBottomLine, @NonNull RelativeLayout viewTop,
      @NonNull RelativeLayout viewTopItem, @NonNull RelativeLayout viewTopTitle) {
    this.rootView = rootView;
    this.etBtnInputText = etBtnInputText;
    this.ivBtnColor = ivBtnColor;
    this.ivBtnEmoji = ivBtnEmoji;
    this.tvBtnInputDate = tvBtnInputDate;
    this.tvBtnInputFont = tvBtnInputFont;
    this.tvBtnIsSolar = tvBtnIsSolar;
    this.tvCancel = tvCancel;
    this.tvDate = tvDate;
    this.tvFont = tvFont;
    this.tvSave = tvSave;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
    this.viewContent = viewContent;
    this.viewDate = viewDate;
    this.viewDateBottomLine = viewDateBottomLine;
    this.viewEdit = viewEdit;
    this.viewFont = viewFont;
    this.viewFontBottomLine = viewFontBottomLine;
    this.viewIvBtnColor = viewIvBtnColor;
    this.viewParent = viewParent;
    this.viewText = viewText;
    this.viewTextBottomLine = viewTextBottomLine;
    this.viewTop = viewTop;
    this.viewTopItem = viewTopItem;
    this.viewTopTitle = viewTopTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalEditAddScheduleBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalEditAddScheduleBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching it, so the root gets layout params from the
    // parent. The add happens next, and only when requested; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.cal_edit_add_schedule_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the lookups in the order written and stops at the first null. For example, a layout
   * lacking both tv_cancel and tv_save reports only tv_cancel, because tv_cancel is checked first.
   */
  @NonNull
  public static CalEditAddScheduleBottomDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById returns a generic type, so a view with this id but a different class
      // fails on assignment with ClassCastException, not with the missing-view error.
      id = R.id.et_btn_input_text;
      BackPressEditText etBtnInputText = ViewBindings.findChildViewById(rootView, id);
      if (etBtnInputText == null) {
        break missingId;
      }

      id = R.id.iv_btn_color;
      ImageView ivBtnColor = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnColor == null) {
        break missingId;
      }

      id = R.id.iv_btn_emoji;
      ImageView ivBtnEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnEmoji == null) {
        break missingId;
      }

      id = R.id.tv_btn_input_date;
      TextView tvBtnInputDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnInputDate == null) {
        break missingId;
      }

      id = R.id.tv_btn_input_font;
      TextView tvBtnInputFont = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnInputFont == null) {
        break missingId;
      }

      id = R.id.tv_btn_is_solar;
      TextView tvBtnIsSolar = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnIsSolar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_font;
      TextView tvFont = ViewBindings.findChildViewById(rootView, id);
      if (tvFont == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_content;
      RelativeLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.view_date;
      RelativeLayout viewDate = ViewBindings.findChildViewById(rootView, id);
      if (viewDate == null) {
        break missingId;
      }

      id = R.id.view_date_bottom_line;
      ImageView viewDateBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDateBottomLine == null) {
        break missingId;
      }

      id = R.id.view_edit;
      RelativeLayout viewEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewEdit == null) {
        break missingId;
      }

      id = R.id.view_font;
      RelativeLayout viewFont = ViewBindings.findChildViewById(rootView, id);
      if (viewFont == null) {
        break missingId;
      }

      id = R.id.view_font_bottom_line;
      ImageView viewFontBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewFontBottomLine == null) {
        break missingId;
      }

      id = R.id.view_iv_btn_color;
      RelativeLayout viewIvBtnColor = ViewBindings.findChildViewById(rootView, id);
      if (viewIvBtnColor == null) {
        break missingId;
      }

      // Not a lookup: the root fills viewParent at this point, so no break can occur here. The
      // cast throws ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout viewParent = (RelativeLayout) rootView;

      id = R.id.view_text;
      RelativeLayout viewText = ViewBindings.findChildViewById(rootView, id);
      if (viewText == null) {
        break missingId;
      }

      id = R.id.view_text_bottom_line;
      ImageView viewTextBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTextBottomLine == null) {
        break missingId;
      }

      id = R.id.view_top;
      RelativeLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.view_top_item;
      RelativeLayout viewTopItem = ViewBindings.findChildViewById(rootView, id);
      if (viewTopItem == null) {
        break missingId;
      }

      id = R.id.view_top_title;
      RelativeLayout viewTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTopTitle == null) {
        break missingId;
      }

      // Reached only after all 24 lookups returned non-null, which is what lets every field carry
      // @NonNull. The argument order must follow the constructor's parameter list exactly.
      return new CalEditAddScheduleBottomDialogBinding((RelativeLayout) rootView, etBtnInputText,
          ivBtnColor, ivBtnEmoji, tvBtnInputDate, tvBtnInputFont, tvBtnIsSolar, tvCancel, tvDate,
          tvFont, tvSave, tvText, tvTitle, viewContent, viewDate, viewDateBottomLine, viewEdit,
          viewFont, viewFontBottomLine, viewIvBtnColor, viewParent, viewText, viewTextBottomLine,
          viewTop, viewTopItem, viewTopTitle);
    }
    // Reached only by a break, so id holds the first unresolved view. getResourceName turns it
    // into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
