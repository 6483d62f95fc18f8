/*
 * Holds the views of one schedule list row: a title, a date, an emoji image, and edit and delete
 * buttons. It also holds an outer container and a movable container.
 */
package com.fenrorex._5_calendar.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;

public class ScheduleViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv_emoji, iv_btn_edit, iv_btn_delete;
    public TextView tv_title, tv_date;
    public ViewGroup view_parent, view_move;

    /**
     * Each view is found by id in itemView. A missing id leaves its field null, so callers must
     * match the row layout.
     */
    public ScheduleViewHolder(View itemView) {
        super(itemView);
        view_parent = itemView.findViewById(R.id.view_parent);
        view_move = itemView.findViewById(R.id.view_move);
        tv_title = itemView.findViewById(R.id.tv_title);
        iv_emoji = itemView.findViewById(R.id.iv_emoji);
        tv_date = itemView.findViewById(R.id.tv_date);
        iv_btn_edit = itemView.findViewById(R.id.iv_btn_edit);
        iv_btn_delete = itemView.findViewById(R.id.iv_btn_delete);
    }
}
