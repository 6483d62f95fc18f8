/*
 * Holds the eight child views of the fragment_calendar_edit_schedule_rv_holder layout: three image
 * views, two text views and three RelativeLayouts. inflate builds that tree, attaches it to a
 * parent only on request, and hands the root to bind. bind resolves each ID in declaration order
 * and stops at the first miss, so a holder exists only when every view was found. Because the
 * fields are final, a holder stays tied to one view tree.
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

public final class FragmentCalendarEditScheduleRvHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBtnDelete;

  @NonNull
  public final ImageView ivBtnEdit;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout viewMove;

  @NonNull
  public final RelativeLayout viewParent;

  @NonNull
  public final RelativeLayout viewTop;

  private FragmentCalendarEditScheduleRvHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBtnDelete, @NonNull ImageView ivBtnEdit, @NonNull ImageView ivEmoji,
      @NonNull TextView tvDate, @NonNull TextView tvTitle, @NonNull RelativeLayout viewMove,
      @NonNull RelativeLayout viewParent, @NonNull RelativeLayout viewTop) {
    this.rootView = rootView;
    this.ivBtnDelete = ivBtnDelete;
    this.ivBtnEdit = ivBtnEdit;
    this.ivEmoji = ivEmoji;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.viewMove = viewMove;
    this.viewParent = viewParent;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarEditScheduleRvHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarEditScheduleRvHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached with a parent gives the root the parent's layout params; the attach step
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_calendar_edit_schedule_rv_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarEditScheduleRvHolderBinding bind(@NonNull View rootView) {
    // Before each lookup id takes that view's ID, so the throw after the labeled block names the
    // first absent view; with view_parent missing and all earlier ones present, the message holds
    // view_parent's resource name.
    int id;
    missingId: {
      id = R.id.iv_btn_delete;
      ImageView ivBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnDelete == null) {
        break missingId;
      }

      id = R.id.iv_btn_edit;
      ImageView ivBtnEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnEdit == null) {
        break missingId;
      }

      id = R.id.iv_emoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_move;
      RelativeLayout viewMove = ViewBindings.findChildViewById(rootView, id);
      if (viewMove == null) {
        break missingId;
      }

      // Found by child lookup, not by cast, so view_parent must be a descendant distinct from the
      // root.
      id = R.id.view_parent;
      RelativeLayout viewParent = ViewBindings.findChildViewById(rootView, id);
      if (viewParent == null) {
        break missingId;
      }

      id = R.id.view_top;
      RelativeLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // All eight views are non-null at this point; the root cast throws ClassCastException unless
      // the layout's root is a RelativeLayout.
      return new FragmentCalendarEditScheduleRvHolderBinding((RelativeLayout) rootView, ivBtnDelete,
          ivBtnEdit, ivEmoji, tvDate, tvTitle, viewMove, viewParent, viewTop);
    }
    // Only a break reaches here, and id then holds the failing lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
