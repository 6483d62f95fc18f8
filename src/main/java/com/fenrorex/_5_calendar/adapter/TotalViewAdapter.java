/*
 * Binds each page of the static CalEditActivity1.sCalEditItem to a row: the month title at once,
 * and the preview later, when CalLayoutPreviewBitmapUtil reports a bitmap built at the row's size.
 * The row's image tag holds the page it was last bound to, so a late preview lands only in a row
 * still showing that page. A tap stores the row's position in CalEditActivity1.sStartPosition and
 * switches the editor to the individual view.
 */
package com.fenrorex._5_calendar.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrorex.R;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.calendarutil.CalLayoutPreviewBitmapUtil;
import com.fenrorex._5_calendar.data.CalPageDto;
import com.fenrorex._5_calendar.holder.TotalViewHolder;

/**
 * The overview of the calendar editor: every page of the calendar as a preview with its month
 * title. Tapping a page opens it in the page-by-page editor.
 */
public class TotalViewAdapter extends RecyclerView.Adapter<TotalViewHolder> {
    private final CalEditActivity1 mActivity;
    /**
     * The same preview size is passed to the bitmap builder for every page.
     */
    private final float mItemWidth;
    private final float mItemHeight;

    public TotalViewAdapter(CalEditActivity1 activity, float itemWidth, float itemHeight) {
        this.mActivity = activity;
        this.mItemWidth = itemWidth;
        this.mItemHeight = itemHeight;
    }

    @NonNull
    @Override
    public TotalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_total_view, parent, false);
        return new TotalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TotalViewHolder holder, int position) {
        // getItemCount gives 0 without a calendar, so this guards against the calendar going away
        // between counting and binding.
        if (CalEditActivity1.sCalEditItem == null) return;
        final CalPageDto pageDto = CalEditActivity1.sCalEditItem.getPageArray().get(position);

        holder.tv_calendar_totalview_date.setText(pageDto.getMonthTitle(mActivity));

        // The old preview is cleared first, so a recycled row does not show another page.
        holder.img_item.setImageDrawable(null);
        holder.img_item.setTag(pageDto);
        // A new util is made for each bind; its listener can run after the row was rebound, which
        // the tag check below handles.
        new CalLayoutPreviewBitmapUtil().getCoverBitmap(mActivity, CalEditActivity1.sCalEditItem, pageDto, mItemWidth, mItemHeight, true, false,
                new CalLayoutPreviewBitmapUtil.OnLayoutCreateListener() {
                    @Override
                    public void onLayoutCreateListener(Bitmap bitmap) {
                        // No drawing once the activity is finishing, or when no bitmap was made.
                        if (mActivity.isFinishing() || bitmap == null) return;
                        // The row may have been rebound to another page meanwhile.
                        if (holder.img_item.getTag() != pageDto) return;
                        Glide.with(mActivity).load(bitmap).into(holder.img_item);
                    }
                });

        holder.layout_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because rows can move after binding;
                // NO_POSITION means the row is being removed.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || mActivity.isFinishing()) return;
                CalEditActivity1.sStartPosition = pos;
                mActivity.fragmentModeChange_IndividualView();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero when either the calendar or its page list is missing.
        if (CalEditActivity1.sCalEditItem == null || CalEditActivity1.sCalEditItem.getPageArray() == null) return 0;
        return CalEditActivity1.sCalEditItem.getPageArray().size();
    }
}
