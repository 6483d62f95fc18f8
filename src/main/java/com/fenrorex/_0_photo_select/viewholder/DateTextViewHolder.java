/*
 * Holds a date header row with a text label and sizes its root and text through SizeUtilsNew.
 */
package com.fenrorex._0_photo_select.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex.utils.size.SizeUtilsNew;

public class DateTextViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_top_date;
    public RelativeLayout rl_date_root;

    public DateTextViewHolder(@NonNull View itemView) {
        super(itemView);
        tv_top_date = itemView.findViewById(R.id.tv_top_date);
        rl_date_root = itemView.findViewById(R.id.rl_date_root);
    }

    /**
     * Inflates without a parent, so the returned view has no layout params until RecyclerView
     * supplies them.
     */
    public static View getView(Activity activity) {
        return activity.getLayoutInflater().inflate(R.layout.view_act_date_text_item, null, false);
    }

    public void setSize(Activity activity, int width) {
        // First takes the header height from DateViewHolder.getTitleHeight, passing width as its
        // position argument, then applies SizeUtilsNew's 50-unit height, 20-unit left padding and
        // 14 dp text.
        rl_date_root.getLayoutParams().height = DateViewHolder.getTitleHeight(activity, width);

        SizeUtilsNew.setSizeH(activity, rl_date_root, 50);
        SizeUtilsNew.setPadding(activity, tv_top_date, 20, 0, 0, 0);
        SizeUtilsNew.setTextSizeDp(activity, tv_top_date, 14);
    }
}
