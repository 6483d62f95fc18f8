/*
 * Holds the views of one background-image row in the collage editor and sizes them once, when the
 * holder is built. The round-rect check view and the card always get the same square size, which
 * is picked from the device's length class.
 */
package com.fenrorex._6_collage.fragment.edit_background.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.view.CheckableRoundRectImageView;

public class CollageEditBgImageHolder extends RecyclerView.ViewHolder {
    public CardView cv;
    public ImageView iv;
    public CheckableRoundRectImageView ca_iv_round_rect;

    public CollageEditBgImageHolder(ActEditCollage activity, View view) {
        super(view);
        ca_iv_round_rect = view.findViewById(R.id.ca_iv_round_rect);
        ca_iv_round_rect.setSize(activity);
        cv = view.findViewById(R.id.cv);
        iv = view.findViewById(R.id.iv);

        // The long-long test runs first, so it wins if both tests pass. The sizes step down from
        // 65 to 60 to 55 as the device class drops from long-long to long to neither.
        if (CollageUtils.isLongLongDevice(activity)) {
            SizeUtilsNew.setSizeWH(activity, ca_iv_round_rect, 65, 65);
            SizeUtilsNew.setSizeWH(activity, cv, 65, 65);
        } else if (CollageUtils.isLongDevice(activity)) {
            SizeUtilsNew.setSizeWH(activity, ca_iv_round_rect, 60, 60);
            SizeUtilsNew.setSizeWH(activity, cv, 60, 60);
        } else {
            SizeUtilsNew.setSizeWH(activity, ca_iv_round_rect, 55, 55);
            SizeUtilsNew.setSizeWH(activity, cv, 55, 55);
        }
    }
}
