/*
 * Gives typed access to the fragment_calendar_edit_schedule layout: a CardView, an ImageView, a
 * RecyclerFastScroller, a RecyclerView and a TextView under a RelativeLayout root. inflate creates
 * the tree from the layout and optionally attaches it, then calls bind. bind looks up all five
 * children in a fixed order and returns a holder only when every one is present; otherwise it
 * throws with the first missing view's name.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.R;

public final class FragmentCalendarEditScheduleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvBtnAddSchedule;

  @NonNull
  public final ImageView ivBtnAddSchedule;

  @NonNull
  public final RecyclerFastScroller rvFastScroller;

  @NonNull
  public final RecyclerView rvSchedule;

  @NonNull
  public final TextView tvNoSchedule;

  private FragmentCalendarEditScheduleBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvBtnAddSchedule, @NonNull ImageView ivBtnAddSchedule,
      @NonNull RecyclerFastScroller rvFastScroller, @NonNull RecyclerView rvSchedule,
      @NonNull TextView tvNoSchedule) {
    this.rootView = rootView;
    this.cvBtnAddSchedule = cvBtnAddSchedule;
    this.ivBtnAddSchedule = ivBtnAddSchedule;
    this.rvFastScroller = rvFastScroller;
    this.rvSchedule = rvSchedule;
    this.tvNoSchedule = tvNoSchedule;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarEditScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarEditScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent true with a null parent fails at
    // the addView below.
    View root = inflater.inflate(R.layout.fragment_calendar_edit_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarEditScheduleBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so a break leaves it pointing at the view that was not
    // found; if cv_btn_add_schedule and iv_btn_add_schedule resolve but rv_fast_scroller does not,
    // the message names rv_fast_scroller.
    int id;
    missingId: {
      id = R.id.cv_btn_add_schedule;
      CardView cvBtnAddSchedule = ViewBindings.findChildViewById(rootView, id);
      if (cvBtnAddSchedule == null) {
        break missingId;
      }

      id = R.id.iv_btn_add_schedule;
      ImageView ivBtnAddSchedule = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnAddSchedule == null) {
        break missingId;
      }

      id = R.id.rv_fast_scroller;
      // The generic lookup returns the type of the assignment target, so a view with this ID of
      // another class makes the assignment throw ClassCastException.
      RecyclerFastScroller rvFastScroller = ViewBindings.findChildViewById(rootView, id);
      if (rvFastScroller == null) {
        break missingId;
      }

      id = R.id.rv_schedule;
      RecyclerView rvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (rvSchedule == null) {
        break missingId;
      }

      id = R.id.tv_no_schedule;
      TextView tvNoSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSchedule == null) {
        break missingId;
      }

      // Every child is non-null here, matching the @NonNull fields; the root cast needs a
      // RelativeLayout root.
      return new FragmentCalendarEditScheduleBinding((RelativeLayout) rootView, cvBtnAddSchedule,
          ivBtnAddSchedule, rvFastScroller, rvSchedule, tvNoSchedule);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
