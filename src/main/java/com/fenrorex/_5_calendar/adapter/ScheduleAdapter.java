/*
 * Reads its rows from the text list of the static CalEditActivity1.sCalEditItem on every call, so
 * it keeps no copy and the row count follows that list. Binding fills in title, date and emoji and
 * wires the two buttons. Edit opens a CalEditAddScheduleBottomDialog in data-edit mode and keeps
 * it on the activity. Delete removes the text from the list and from the individual view fragment,
 * then refreshes the list and the fragment's empty-state text. scroll finds a schedule by equality
 * first, then by text id.
 */
package com.fenrorex._5_calendar.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrorex.R;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.data.CalTextDto;
import com.fenrorex._5_calendar.dialog.CalEditAddScheduleBottomDialog;
import com.fenrorex._5_calendar.fragment.CalEditScheduleFragment;
import com.fenrorex._5_calendar.fragment.CalIndividualViewFragment;
import com.fenrorex._5_calendar.holder.ScheduleViewHolder;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;

/**
 * The schedule list of the calendar editor: one row per text (schedule) of the calendar, in date
 * order, with its emoji, title and date. A row's edit button opens the schedule dialog on it, its
 * delete button removes the schedule from the calendar and from its page.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleViewHolder> {
    private final CalEditActivity1 mActivity;
    private final CalEditScheduleFragment mFragment;
    private final RecyclerView mRecyclerView;

    public ScheduleAdapter(CalEditActivity1 activity, CalEditScheduleFragment fragment, RecyclerView recyclerView) {
        this.mActivity = activity;
        this.mFragment = fragment;
        this.mRecyclerView = recyclerView;
    }

    /**
     * This is the calendar's own list, so removing from it changes the calendar. With no calendar,
     * a new empty list is returned and the adapter shows no rows.
     */
    private ArrayList<CalTextDto> getList() {
        if (CalEditActivity1.sCalEditItem == null) return new ArrayList<>();
        return CalEditActivity1.sCalEditItem.getmTextArray();
    }

    @NonNull
    @Override
    public ScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_calendar_edit_schedule_rv_holder, parent, false);
        return new ScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleViewHolder holder, int position) {
        final CalTextDto item = getList().get(position);

        holder.tv_title.setText(item.getsText());
        // A date that cannot be formatted shows as empty instead of failing the bind.
        try {
            holder.tv_date.setText(item.getTextDate(mActivity));
        } catch (Exception e) {
            holder.tv_date.setText("");
        }

        // Row layouts without an emoji view skip this part.
        if (holder.iv_emoji != null) {
            String emojiUrl = null;
            try {
                // The URL is asked for only when an emoji id is set; any error hides the emoji.
                if (!TextUtils.isEmpty(item.getEmojiId())) emojiUrl = item.getEmojiUrl();
            } catch (Exception e) {
                emojiUrl = null;
            }
            if (TextUtils.isEmpty(emojiUrl)) {
                // Cleared and hidden, so a recycled row does not keep another schedule's emoji.
                holder.iv_emoji.setImageDrawable(null);
                holder.iv_emoji.setVisibility(View.GONE);
            } else {
                holder.iv_emoji.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(emojiUrl).into(holder.iv_emoji);
            }
        }

        holder.iv_btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity.isFinishing()) return;
                // When processBtnLock_ returns true, the click is dropped.
                if (AndroidUtils.processBtnLock_()) return;
                // No new dialog opens while one is already showing.
                if (CalEditAddScheduleBottomDialog.isShowing) return;
                // A dialog still held by the activity is closed before the new one takes its
                // place.
                if (mActivity.scheduleDialog != null && mActivity.scheduleDialog.isShowing()) {
                    mActivity.scheduleDialog.dismiss();
                }
                // Stored on the activity so the next edit click can find and close it.
                mActivity.scheduleDialog = new CalEditAddScheduleBottomDialog(mActivity, mFragment, item, CalEditAddScheduleBottomDialog.EDIT_MODE_DATA_EDIT);
            }
        });

        holder.iv_btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity.isFinishing()) return;
                if (AndroidUtils.processBtnLock_()) return;
                // Without a calendar there is nothing to delete from.
                if (CalEditActivity1.sCalEditItem == null) return;

                // The page is found before the text leaves the list.
                int pagePos = item.getPagePos(CalEditActivity1.sCalEditItem);
                // remove matches by equals and takes out the first match only.
                getList().remove(item);

                CalIndividualViewFragment individualViewFragment = mActivity.getIndividualViewFragment();
                if (individualViewFragment != null) {
                    // The fragment gets the page found before removal, so it can take the text off
                    // that page.
                    individualViewFragment.deleteTextDto(item, pagePos);
                }
                // The whole list is redrawn, since every row after the deleted one moves up.
                notifyDataSetChanged();
                // The fragment checks the list again to show or hide its empty-state text.
                mFragment.setVisibleTvNoSchedule();
            }
        });
    }

    @Override
    public int getItemCount() {
        return getList().size();
    }

    /** Scrolls the list to the given schedule, when it is in the list. */
    public void scroll(CalTextDto calTextDto) {
        // indexOf finds the same object or one that equals it.
        int index = getList().indexOf(calTextDto);
        if (index < 0 && calTextDto != null) {
            // The dialog works on a copy; the row is found by its id.
            for (int i = 0; i < getList().size(); i++) {
                if (TextUtils.equals(getList().get(i).getsTextId(), calTextDto.getsTextId())) {
                    index = i;
                    break;
                }
            }
        }
        // If the schedule is not found, or there is no RecyclerView, nothing scrolls.
        if (index >= 0 && mRecyclerView != null) mRecyclerView.scrollToPosition(index);
    }
}
