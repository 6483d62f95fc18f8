/*
 * Holds the views of one cell in the calendar overview list: an image, a date label, the area
 * below the text, and two RelativeLayout parents.
 */
package com.fenrorex._5_calendar.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;

public class TotalViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup view_below_text;
    public ImageView img_item;
    public TextView tv_calendar_totalview_date;
    public RelativeLayout layout_parent, rl_img_parent;




    /**
     * Only looks views up by id and does no sizing, so layout and sizing are left to whoever binds
     * the holder.
     */
    public TotalViewHolder(View itemView) {
        super(itemView);

        view_below_text = itemView.findViewById(R.id.view_below_text);

        layout_parent = itemView.findViewById(R.id.layout_parent);
        img_item = itemView.findViewById(R.id.img_item);
        tv_calendar_totalview_date = itemView.findViewById(R.id.tv_calendar_totalview_date);
        rl_img_parent = itemView.findViewById(R.id.rl_img_parent);




    }
}
