/*
 * Holds one row of the folder list: a thumbnail card, the folder name and a divider line, all
 * sized through SizeUtilsNew. When the activity's mUiMode is 2 it also finds the edit controls
 * (rename and delete buttons, size label, name editor), hides the edit layout and narrows the info
 * block's margins. In any other mode those edit fields stay null, so code that uses them has to
 * run only in mode 2 or check for null.
 */
package com.fenrorex._0_photo_select.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex._0_photo_select._0_1folder.ActImageFolderList;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.view.EditTextDisPatchKeyEvent;

public class FolderViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv_thumbnail;
    public TextView tv_folder_name;
    public ImageView iv_line;

    public ViewGroup view_parent;

    // mUiMode == 2 일 때만 세팅되는 뷰들
    public ImageView btn_modifyFolderName, btn_delete;
    public TextView tv_size;
    public LinearLayout ll_folder_info, ll_edit;
    public EditTextDisPatchKeyEvent et_folder_name;
    public RelativeLayout lay_edit;

    public FolderViewHolder(ActImageFolderList activity, View view) {
        super(view);
        view_parent = view.findViewById(R.id.view_parent);

        iv_line = (ImageView) view.findViewById(R.id.iv_line);

        if (activity.mUiMode == 2) {
            btn_modifyFolderName = view.findViewById(R.id.btn_modifyFolderName);
            btn_delete = view.findViewById(R.id.btn_delete);
            tv_size = view.findViewById(R.id.tv_size);

            ll_folder_info = view.findViewById(R.id.ll_folder_info);
            ll_edit = view.findViewById(R.id.ll_edit);
            et_folder_name = view.findViewById(R.id.et_folder_name);
            lay_edit = view.findViewById(R.id.lay_edit);
            // Starts hidden; only the info layout shows until something makes the edit layout
            // visible.
            lay_edit.setVisibility(View.GONE);

            SizeUtilsNew.setTextSizeDp(activity, et_folder_name, 17);
            SizeUtilsNew.setTextSizeDp(activity, et_folder_name, 17);
            SizeUtilsNew.setTextSizeDp(activity, tv_size, 15);

            // The cast needs ll_folder_info to sit in a RelativeLayout; its left and right margins
            // are both set to 10 scaled units.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)ll_folder_info.getLayoutParams();
            lp.rightMargin = lp.leftMargin = SizeUtilsNew.getW_Size(activity, 10);
            ll_folder_info.setLayoutParams(lp);
        }

        // The thumbnail's card is sized as a plain View to 64 by 64 units, and the image inside
        // follows it.
        View cv = view.findViewById(R.id.cv_thumbnail);
        iv_thumbnail = (ImageView) view.findViewById(R.id.iv_thumbnail);
        tv_folder_name = (TextView) view.findViewById(R.id.tv_folder_name);

        // 세팅
        SizeUtilsNew.setMarginRelativeLayout(activity, iv_line, 20, 0, 20, 0);
        SizeUtilsNew.setSizeH(activity, iv_line, 1);
        SizeUtilsNew.setTextSizeDp(activity, tv_folder_name, 17);
        SizeUtilsNew.setSizeWH(activity, cv, 64, 64);
    }
}
