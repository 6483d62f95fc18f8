/*
 * Holds the views for a FineFrameAdapter row of one of two kinds, picked by viewType in the
 * constructor. TYPE_FRAME rows look up the frame card views: title, tag, price, images, a nested
 * color list and the option button. TYPE_NO_FRAME rows look up only the three remove-frame views.
 * Fields of the other kind, or all fields for any other viewType, stay null. Sizes, paddings,
 * margins and text sizes are applied once here through SizeUtilsNew with the activity, not again
 * on each bind.
 */
package com.fenrorex._7_fineart._1_frame.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex._7_fineart._1_frame.adapter.FineFrameAdapter;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.view.CheckableImageView;

public class ItemHolder extends RecyclerView.ViewHolder {
    /**
     * This field through btn_option are set only for TYPE_FRAME rows and are null in remove-frame
     * rows.
     */
    public ViewGroup rl_parent;
    public ViewGroup rl_top;
    public ViewGroup view_right;
    public ViewGroup view_bottom;

    public TextView tv_title;
    public TextView tv_tag;

    public ViewGroup view_price;
    public TextView tv_price;
    public ImageView iv_img;
    public ImageView iv_info;
    public ImageView iv_sale;
    /**
     * Nested horizontal list inside a frame row; its adapter is set elsewhere.
     */
    public RecyclerView rv_color;

    public CheckableImageView cvOption;
    public ViewGroup rl_opt_left;
    public ViewGroup rl_opt_right;
    public ViewGroup btn_option;

    //for REMOVE_FRAME
    public RelativeLayout view_parent;
    /**
     * These are null unless viewType is TYPE_NO_FRAME.
     */
    public TextView tv_remove_frame;
    public CheckableImageView iv_remove_frame;

    /**
     * viewType must be one of the two FineFrameAdapter constants, or no view is looked up and
     * callers hitting these fields get null.
     */
    public ItemHolder(Activity activity, View itemView, int viewType) {
        super(itemView);
        if (viewType == FineFrameAdapter.TYPE_FRAME) {    //frame item
            rl_parent = itemView.findViewById(R.id.rl_parent);
            rl_top = itemView.findViewById(R.id.rl_top);
            view_right = itemView.findViewById(R.id.view_right);
            view_bottom = itemView.findViewById(R.id.view_bottom);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_price = itemView.findViewById(R.id.tv_price);
            view_price = itemView.findViewById(R.id.view_price);

            iv_img = itemView.findViewById(R.id.iv_img);
            iv_info = itemView.findViewById(R.id.iv_info);
            iv_sale = itemView.findViewById(R.id.iv_sale);
            rv_color = itemView.findViewById(R.id.rv_color);
            cvOption = itemView.findViewById(R.id.cvOption);
            btn_option = itemView.findViewById(R.id.btn_option);
            rl_opt_left = itemView.findViewById(R.id.rl_opt_left);
            rl_opt_right = itemView.findViewById(R.id.rl_opt_right);


            // The row height comes from a dimen resource, while most other sizes below are plain
            // numbers that SizeUtilsNew scales for the activity.
            SizeUtilsNew.setSizeH_ofDimen(activity, rl_parent, R.dimen.fine_frame_list_height);
            SizeUtilsNew.setPadding(activity, rl_parent, 15, 20, 15, 20);
            SizeUtilsNew.setMarginRelativeLayout(activity, rl_parent, 0, 10, 0, 10);
            // The info and sale icons share one height dimen and the same 3-unit left margin, so
            // they line up side by side.
            SizeUtilsNew.setSizeH_ofDimen(activity, iv_info, R.dimen.info2);
            SizeUtilsNew.setSizeH_ofDimen(activity, iv_sale, R.dimen.info2);
            SizeUtilsNew.setMarginRelativeLayout(activity, iv_sale, 3, 0, 0, 0);
            SizeUtilsNew.setMarginRelativeLayout(activity, iv_info, 3, 0, 0, 0);
            // The bottom area is 120 high, the same as the 112x120 image set below, so the image
            // fills its height.
            SizeUtilsNew.setSizeH(activity, view_bottom, 120);
            SizeUtilsNew.setSizeH(activity, rl_top, 25);
            SizeUtilsNew.setMarginRelativeLayout(activity, rl_top, 0, 0, 0, 15);
            SizeUtilsNew.setSizeWH(activity, btn_option, 130, 30);
            SizeUtilsNew.setMarginRelativeLayout(activity, view_right, 10, 0, 0, 0);
            SizeUtilsNew.setMarginRelativeLayout(activity, btn_option, 0, 10, 0, 10);
            SizeUtilsNew.setMarginRelativeLayout(activity, view_price, 0, 0, 0, 0);
            SizeUtilsNew.setSizeH(activity, view_price, 20);
            SizeUtilsNew.setSizeWH(activity, iv_img, 112, 120);
            // Text sizes go through setTextSizeDp so they follow the same scaling as the layout
            // sizes.
            SizeUtilsNew.setTextSizeDp(activity, tv_price, 17.5f);
            SizeUtilsNew.setTextSizeDp(activity, tv_tag, 15);
            SizeUtilsNew.setTextSizeDp(activity, tv_title, 17);
            SizeUtilsNew.setMarginRelativeLayout(activity, tv_title, 2, 0, 0, 0);


        } else if (viewType == FineFrameAdapter.TYPE_NO_FRAME) {    //remove frame item
            view_parent = itemView.findViewById(R.id.view_parent);
            tv_remove_frame = itemView.findViewById(R.id.tv_remove_frame);
            iv_remove_frame = itemView.findViewById(R.id.iv_remove_frame);

            // The remove row is a fixed 60 high with a 30x30 check icon held 15 units from the
            // right edge.
            SizeUtilsNew.setSizeH(activity, view_parent, 60);
            SizeUtilsNew.setSizeWH(activity, iv_remove_frame, 30, 30);
            SizeUtilsNew.setTextSizeDp(activity, tv_remove_frame, 15);
            SizeUtilsNew.setPadding(activity, tv_remove_frame, 15, 0, 0, 0);
            SizeUtilsNew.setMarginRelativeLayout(activity, iv_remove_frame, 0, 0, 15, 0);
        }
    }
}
