/*
 * Holds a date header row with a label and a select-all check button, and sizes it through
 * SizeUtilsNew. getTitleHeight is static so DateTextViewHolder can reuse the same header heights.
 * setSize must run after the view has layout params, since it writes into them directly.
 */
package com.fenrorex._0_photo_select.viewholder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.view.CheckableImageView;

public class DateViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup rl_date_root;
    public TextView tv_top_date;
    public CheckableImageView ca_top_select_all;

    public DateViewHolder(@NonNull View itemView) {
        super(itemView);
        rl_date_root = itemView.findViewById(R.id.rl_date_root);
        tv_top_date = itemView.findViewById(R.id.tv_top_date);
        ca_top_select_all = itemView.findViewById(R.id.ca_top_select_all);
    }

    public static View getView(Activity activity) {
        return activity.getLayoutInflater().inflate(R.layout.view_act_date_list_item, null, false);
    }

    /**
     * Position 0 gets the 45-unit height and every other position 50, both scaled by
     * SizeUtilsNew.getW_Size.
     */
    public static int getTitleHeight(Activity activity, int position) {
        if (position == 0) return SizeUtilsNew.getW_Size(activity, 45);
        else return SizeUtilsNew.getW_Size(activity, 50);
    }

    public void setSize(Activity activity, int position) {
        // Writes into the existing layout params, so it assumes the row already has them, for
        // example after RecyclerView has attached it.
        rl_date_root.getLayoutParams().height = getTitleHeight(activity, position);

        // The select-all button is a 30 by 30 square with 4 units of right padding, and the row
        // has 14 left and 10 right.
        SizeUtilsNew.setSizeWH(activity, ca_top_select_all, 30, 30);
        SizeUtilsNew.setPadding(activity, rl_date_root, 14, 0, 10, 0);
        SizeUtilsNew.setPadding(activity, ca_top_select_all, 0, 0, 4, 0);
        SizeUtilsNew.setTextSizeDp(activity, tv_top_date, 14);
    }
}
