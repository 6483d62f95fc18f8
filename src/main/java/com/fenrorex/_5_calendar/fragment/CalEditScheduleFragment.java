/*
 * Hosts the calendar editor's schedule list: a vertical RecyclerView fed by ScheduleAdapter with a
 * fast scroller, a "no schedule" message and an add button. onCreateView inflates the layout and
 * applies sizes. onViewCreated attaches the adapter and layout manager, wires the add button to a
 * CalEditAddScheduleBottomDialog in add mode, and places the message once heights are known. Both
 * lifecycle steps stop early when the activity is gone or finishing or when the shared
 * sCalEditItem is null. setVisibleTvNoSchedule shows the message only while the item's text array
 * is empty.
 */
package com.fenrorex._5_calendar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.R;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.adapter.ScheduleAdapter;
import com.fenrorex._5_calendar.dialog.CalEditAddScheduleBottomDialog;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.view.LinearLayoutManagerWrapper;

public class CalEditScheduleFragment extends Fragment {
    private CalEditActivity1 mActivity;
    /**
     * The click listener needs the fragment itself, but this inside that listener means the
     * listener, so the fragment is stored here.
     */
    private CalEditScheduleFragment calEditScheduleFragment;

    private RecyclerView rv_schedule;
    private CardView cv_btn_add_schedule;
    private ImageView iv_btn_add_schedule;

    public ScheduleAdapter scheduleAdapter;

    public TextView tv_no_schedule;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the activity is missing or finishing, nothing is inflated and the base Fragment's
        // result is returned in place of the layout.
        if (getActivity() == null || getActivity().isFinishing()) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        if(CalEditActivity1.sCalEditItem == null) return super.onCreateView(inflater, container, savedInstanceState);

        mActivity = (CalEditActivity1) getActivity();

        View view = inflater.inflate(R.layout.fragment_calendar_edit_schedule, container, false);

        rv_schedule = view.findViewById(R.id.rv_schedule);
        RecyclerFastScroller fastScroller = view.findViewById(R.id.rv_fast_scroller);
        // The fast scroller is attached here, before the adapter and layout manager are set in
        // onViewCreated.
        fastScroller.attachRecyclerView(rv_schedule);

        tv_no_schedule = view.findViewById(R.id.tv_no_schedule);
        cv_btn_add_schedule = view.findViewById(R.id.cv_btn_add_schedule);
        iv_btn_add_schedule = view.findViewById(R.id.iv_btn_add_schedule);

        SizeUtilsNew.setPadding(mActivity, rv_schedule, 20, 0, 20, 0);
        SizeUtilsNew.setSizeH(mActivity, iv_btn_add_schedule, 40);

        SizeUtilsNew.setTextSizeDp(mActivity, tv_no_schedule, 15);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Repeats the onCreateView guards, because in those cases the view fields were never
        // looked up and would be null below.
        if(CalEditActivity1.sCalEditItem == null) return;

        mActivity = (CalEditActivity1) getActivity();
        calEditScheduleFragment = this;

        scheduleAdapter = new ScheduleAdapter(mActivity, this, rv_schedule);
        LinearLayoutManagerWrapper linearLayoutManager =  new LinearLayoutManagerWrapper(mActivity, RecyclerView.VERTICAL, false);

        // The message starts hidden; setVisibleTvNoSchedule at the end decides whether it should
        // show.
        tv_no_schedule.setVisibility(View.GONE);

        rv_schedule.setAdapter(scheduleAdapter);
        rv_schedule.setLayoutManager(linearLayoutManager);

        cv_btn_add_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity.isFinishing()) return;
                if (AndroidUtils.processBtnLock_()) return;
                // The dialog class's static flag blocks a second dialog while one is already open.
                if (CalEditAddScheduleBottomDialog.isShowing) return;

                // Any earlier dialog still on screen is dismissed before its reference on the
                // activity is replaced.
                if (mActivity.scheduleDialog != null) {
                    if (mActivity.scheduleDialog.isShowing()) {
                        mActivity.scheduleDialog.dismiss();
                    }
                }
                // Passes null as the existing entry together with the add mode. The dialog is kept
                // on the activity so a later tap can dismiss it.
                mActivity.scheduleDialog = new CalEditAddScheduleBottomDialog(mActivity, calEditScheduleFragment, null, CalEditAddScheduleBottomDialog.EDIT_MODE_DATA_ADD);
            }
        });

        rv_schedule.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout so both heights are known. Example: a 900 px list and a 100 px
                // button give a top margin of 400 px.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_no_schedule.getLayoutParams();
                layoutParams.topMargin = (int) ((rv_schedule.getHeight() - iv_btn_add_schedule.getHeight()) / 2.0f);
            }
        });

        setVisibleTvNoSchedule();
    }

    public void setVisibleTvNoSchedule() {
        if(tv_no_schedule == null || CalEditActivity1.sCalEditItem == null) return;

        // Requires getmTextArray() to be non-null; an empty array shows the message and any entry
        // hides it.
        if(CalEditActivity1.sCalEditItem.getmTextArray().size() == 0){
            tv_no_schedule.setVisibility(View.VISIBLE);
        }else{
            tv_no_schedule.setVisibility(View.GONE);
        }


    }

}
