/*
 * Holds the views of one calendar basket list row and sizes them when the holder is built. The
 * constructor looks up every child by id, then applies widths, heights, margins, paddings and text
 * sizes through SizeUtilsNew, all scaled against the given activity. The two height arguments are
 * set directly on the image frame and on the image. The public fields are read and changed later
 * by the basket adapter and by the keyboard and text listeners, which work on the quantity box and
 * its plus and minus buttons.
 */
package com.fenrorex._5_calendar.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex._5_calendar._0_basket.CalBasketActivity;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.view.CheckableImageView;
import com.fenrorex.view.EditTextDisPatchKeyEvent;

/**
 * The public fields are filled once in the constructor and then shared with outside code, so any
 * view id renamed in the row layout must also be changed here.
 */
public class CalenderBasketAdapterHolder extends RecyclerView.ViewHolder {
    public View view_top;

    public ViewGroup view_tv_calendar_no_layout;
    public RelativeLayout view_calendar_basket_img;
    public ImageView iv_calendar_basket_img;

    public CheckableImageView ca_calender_basket_item_check;

    public TextView tv_period, tv_period_of_item, tv_calendar_basket_item_no_layout;

    public Button btn_minus;
    public EditTextDisPatchKeyEvent et_count;
    public Button btn_plus;
    public ImageView iv_btn_trim, iv_btn_delete, iv_btn_copy;

    public TextView tv_calender_price;

    public ViewGroup view_edit, view_period, view_count, view_price;

    public View view_middle_img_edit;

    /**
     * layoutHeight and imgHeight are raw pixel values and are cast to int, so any fraction is
     * dropped; all other sizes are unscaled numbers that SizeUtilsNew converts using the activity.
     */
    public CalenderBasketAdapterHolder(CalBasketActivity mActivity, View view, float layoutHeight, float imgHeight) {
        super(view);
        View ivTopBorder = view.findViewById(R.id.ivTopBorder);
        // The top border view is only sized here and is not kept in a field.
        SizeUtilsNew.setSizeH(mActivity, ivTopBorder, 3); // 라인



        view_edit = view.findViewById(R.id.view_edit);
        view_tv_calendar_no_layout = view.findViewById(R.id.view_tv_calendar_no_layout);
        view_period = view.findViewById(R.id.view_period);
        view_count = view.findViewById(R.id.view_count);
        view_price = view.findViewById(R.id.view_price);
        view_middle_img_edit = view.findViewById(R.id.view_middle_img_edit);
        view_top = view.findViewById(R.id.view_top);
        ca_calender_basket_item_check = view.findViewById(R.id.ca_calender_basket_item_check);
        tv_calendar_basket_item_no_layout = view.findViewById(R.id.tv_calendar_basket_item_no_layout);
        view_calendar_basket_img = view.findViewById(R.id.view_calendar_basket_img);
        iv_calendar_basket_img = view.findViewById(R.id.iv_calendar_basket_img);



        iv_btn_trim = view.findViewById(R.id.iv_btn_trim);
        iv_btn_delete = view.findViewById(R.id.iv_btn_delete);
        iv_btn_copy = view.findViewById(R.id.iv_btn_copy);



        tv_period = view.findViewById(R.id.tv_period);
        tv_period_of_item = view.findViewById(R.id.tv_period_of_item);

        btn_minus = view.findViewById(R.id.btn_minus);
        et_count = view.findViewById(R.id.et_count);
        btn_plus = view.findViewById(R.id.btn_plus);

        tv_calender_price = view.findViewById(R.id.tv_calender_price);


        // size handler ui
        SizeUtilsNew.setSizeWH(mActivity, btn_minus, 50, 50);
        SizeUtilsNew.setSizeWH(mActivity, btn_plus, 50, 50);
        SizeUtilsNew.setSizeWH(mActivity, ca_calender_basket_item_check, 30, 30);


        // These locals hold the same view objects as the fields just assigned, so the sizing calls
        // below change the fields' views.
        Button btn_minus = this.btn_minus;
        TextView tv_period_of_item = this.tv_period_of_item;
        Button btn_plus = this.btn_plus;
        TextView tv_period = this.tv_period;
        EditTextDisPatchKeyEvent et_count = this.et_count;
        TextView tv_calender_price = this.tv_calender_price;



        // Margins are passed as left, top, right, bottom in unscaled units; the 100 left inset
        // keeps the item number label clear of the check box placed at the row's left.
        SizeUtilsNew.setMarginRelativeLayout(mActivity,  view_tv_calendar_no_layout, 100, 0, 0, 0);
        SizeUtilsNew.setMarginRelativeLayout(mActivity,  ca_calender_basket_item_check, 10, 10, 0, 10);

        SizeUtilsNew.setPadding(mActivity,  view_tv_calendar_no_layout, 5,5,5,5);
        SizeUtilsNew.setTextSizeDp(mActivity, tv_calendar_basket_item_no_layout, 13);

        SizeUtilsNew.setTextSizeDp(mActivity, btn_minus, 15);
        SizeUtilsNew.setTextSizeDp(mActivity, btn_plus, 14);
        SizeUtilsNew.setTextSizeDp(mActivity, et_count, 16);
        SizeUtilsNew.setTextSizeDp(mActivity, tv_period, 16);
        SizeUtilsNew.setTextSizeDp(mActivity, tv_period_of_item, 16);
        SizeUtilsNew.setTextSizeDp(mActivity, tv_calender_price, 17);

        SizeUtilsNew.setMarginRelativeLayout(mActivity,  tv_period_of_item, 20, 0, 2, 0);
        SizeUtilsNew.setMarginRelativeLayout(mActivity,  tv_calender_price, 0, 0, 2, 0);
        SizeUtilsNew.setSizeH(mActivity, view_period, 50);
        SizeUtilsNew.setSizeH(mActivity, view_count, 50);


        // All three icon buttons take their width from one dimension resource, so they stay the
        // same width as each other.
        SizeUtilsNew.setSizeW_ofDimen(mActivity, iv_btn_trim, R.dimen.calendar_basket_icon_w);
        SizeUtilsNew.setSizeW_ofDimen(mActivity, iv_btn_delete, R.dimen.calendar_basket_icon_w);
        SizeUtilsNew.setSizeW_ofDimen(mActivity, iv_btn_copy, R.dimen.calendar_basket_icon_w);

        SizeUtilsNew.setMarginRelativeLayout(mActivity,  view_count, 20, 10, 20, 0);
        SizeUtilsNew.setMarginRelativeLayout(mActivity,  view_price, 20, 20, 20, 20);




        SizeUtilsNew.setSizeH(mActivity, view_period, 50);
        // The period row gets a 34 top margin to space it below the image area, and the edit bar
        // below gets a fixed height of 44.
        SizeUtilsNew.setMarginRelativeLayout(mActivity,  view_period, 20, 34, 20, 0);
        SizeUtilsNew.setSizeH(mActivity, view_edit, 44);
        SizeUtilsNew.setMarginRelativeLayout(mActivity,  view_edit, 0, 24, 0, 0);



        // The outer image frame takes imgHeight while the inner ImageView takes layoutHeight, and
        // both are written straight into the layout params with no scaling.
        this.view_calendar_basket_img.getLayoutParams().height = (int)imgHeight;
        this.iv_calendar_basket_img.getLayoutParams().height = (int)layoutHeight;
        SizeUtilsNew.setMarginRelativeLayout(mActivity,  iv_calendar_basket_img, 10, 0, 10, 0);
        SizeUtilsNew.setSizeWH(mActivity, ca_calender_basket_item_check, 30, 30);
        SizeUtilsNew.setPadding(mActivity,  view_middle_img_edit, 20, 20, 20,20);


    }

}
