/*
 * Lists twelve aspect-ratio choices for the selected collage layout: one entry takes its ratio
 * from the item's photo, then five landscape presets and six presets from 1:1 to portrait. Binding
 * sizes each cell, checks the cell whose ratio matches the layout's current inner ratio, and dims
 * and disables the photo entry when the item has no picture path. A click resizes the item's
 * layout rect to the chosen ratio. The resize keeps the rect's area and centre and limits it to
 * the paper, then writes it back in 600-unit space. The item's view and the fragment's size
 * manager are refreshed, and every cell is rebound.
 */
package com.fenrorex._6_collage.fragment.layoutsize_fragment.adapter;

import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.dto.SizeRatioListData;
import com.fenrorex._6_collage.fragment.layoutsize_fragment.EditLayoutSizeFragment;
import com.fenrorex._6_collage.fragment.layoutsize_fragment.holder.LayoutSizeRatioHolder;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex.utils.size.SizeUtil;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;

public class LayoutRatioListAdapter extends RecyclerView.Adapter {
    private String TAG = "LayoutRatioListAdapter";

    private final ActEditCollage mActivity;
    private final EditLayoutSizeFragment editLayoutSizeFragment;

    private final ArrayList<SizeRatioListData> mSizeRatioListDataLists = new ArrayList<>();
    private final int imgWidth;
    private final int imgHeight;

    public LayoutRatioListAdapter(ActEditCollage activity, EditLayoutSizeFragment editLayoutSizeFragment) {
        mActivity = activity;
        this.editLayoutSizeFragment = editLayoutSizeFragment;

        Point s = SizeUtil.getScreenSize(activity);

        // The photo entry stores -1 for both sides instead of a ratio; its ratio comes from the
        // item's image in setCheck and resize.
        mSizeRatioListDataLists.add(new SizeRatioListData(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.edit_00, null), -1, -1));

        mSizeRatioListDataLists.add(new SizeRatioListData(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.edit_32, null), 3, 2));
        mSizeRatioListDataLists.add(new SizeRatioListData(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.edit_43, null), 4, 3));
        mSizeRatioListDataLists.add(new SizeRatioListData(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.edit_53, null), 5, 3));
        mSizeRatioListDataLists.add(new SizeRatioListData(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.edit_75, null), 7, 5));
        mSizeRatioListDataLists.add(new SizeRatioListData(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.edit_169, null), 16, 9));
        mSizeRatioListDataLists.add(new SizeRatioListData(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.edit_11, null), 1, 1));

        mSizeRatioListDataLists.add(new SizeRatioListData(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.edit_23, null), 2, 3));
        mSizeRatioListDataLists.add(new SizeRatioListData(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.edit_34, null), 3, 4));
        mSizeRatioListDataLists.add(new SizeRatioListData(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.edit_35, null), 3, 5));
        mSizeRatioListDataLists.add(new SizeRatioListData(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.edit_57, null), 5, 7));
        mSizeRatioListDataLists.add(new SizeRatioListData(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.edit_916, null), 9, 16));

        // With 12 entries there are 6 per row. For a 1080 px screen with a 40 px scaled margin,
        // each cell is round(1040 / 6) = 173 px wide.
        int size = mSizeRatioListDataLists.size() / 2;
        imgWidth = Math.round(((float) (s.x - SizeUtilsNew.getW_Size(activity, 20))) / size);
        imgHeight = SizeUtilsNew.getW_Size(activity, 55);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_ratio_list, null);
        return new LayoutSizeRatioHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mActivity.isFinishing()) {
            return;
        }

        LayoutSizeRatioHolder viewHolder = (LayoutSizeRatioHolder) holder;

        // The listener reuses this position. Every click calls notifyDataSetChanged, which rebinds
        // all cells, so stored positions are refreshed.
        int pos = holder.getAdapterPosition();

        SizeRatioListData s = mSizeRatioListDataLists.get(pos);

        ViewGroup.LayoutParams layoutParams = viewHolder.iv_item.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        viewHolder.iv_item.setLayoutParams(layoutParams);

        viewHolder.iv_item.setImageDrawable(s.drawable);

        // Also resets alpha and enabled state, because a recycled holder may have been dimmed for
        // the photo entry.
        setCheck(viewHolder, s);

        viewHolder.iv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editLayoutSizeFragment.isChanged = true;
                SizeRatioListData sizeRatioListData = mSizeRatioListDataLists.get(pos);

                resize(sizeRatioListData);
                notifyDataSetChanged();
            }
        });
    }

    private void setCheck(LayoutSizeRatioHolder holder, SizeRatioListData s) {
        // With no item selected, the cell keeps whatever checked and enabled state its recycled
        // holder had.
        if (editLayoutSizeFragment.mItem == null) {
            return;
        }

        RectF layoutRect = editLayoutSizeFragment.mItem.getLayoutRect();
        // The stored rect is in 600-unit space and is converted to real coordinates. The two
        // getDis_Layout values are then removed from width and height, so the ratio is taken from
        // the inner area only, as in resize.
        RectF realLayoutRect = CollageUtils.getRealRect_600Rect(ActEditCollage.collage, layoutRect);
        float[] buffer_Wh = CollageUtils.getDis_Layout(ActEditCollage.collage);

        float curRatio = (realLayoutRect.width() - buffer_Wh[0]) / (realLayoutRect.height() - buffer_Wh[1]);

        // With no picture or an empty original path there is no photo ratio to compare, so the
        // entry is unchecked, dimmed and made unclickable.
        if (s.isPhotoRatio()) {
            if (editLayoutSizeFragment.mItem.picture == null || TextUtils.isEmpty(editLayoutSizeFragment.mItem.picture.getOriginal_path())) {
                holder.iv_item.setChecked(false);
                holder.iv_item.setAlpha(AndroidUtils.ALPHA_UNABLE);
                holder.iv_item.setEnabled(false);
                return;
            }

            float photoRatio = editLayoutSizeFragment.mItem.getImageWidth_UIMode() / editLayoutSizeFragment.mItem.getImageHeight_UIMode();
            holder.iv_item.setChecked(CollageUtils.isSameRatio(photoRatio, curRatio));
        } else {
            float ratio = s.w / s.h;
            holder.iv_item.setChecked(CollageUtils.isSameRatio(ratio, curRatio));
        }

        // Undoes a dim or disable that an earlier bind may have left on this holder.
        holder.iv_item.setAlpha(1);
        holder.iv_item.setEnabled(true);
    }

    @Override
    public int getItemCount() {
        return mSizeRatioListDataLists.size();
    }

    private void resize(SizeRatioListData ratioData) {
        CollageLayoutDto item = editLayoutSizeFragment.mItem;

        // Index 0 is the paper width and index 1 its height, in the same real units as
        // curRealRect.
        float[] paperWH = CollageUtils.getPaperWH_WidthDistance(ActEditCollage.collage);
        RectF cur_layoutRect = item.getLayoutRect();
        RectF curRealRect = CollageUtils.getRealRect_600Rect(ActEditCollage.collage, cur_layoutRect);

        float cur_centerX = curRealRect.centerX();
        float cur_centerY = curRealRect.centerY();

        float[] dis_WH = CollageUtils.getDis_Layout(ActEditCollage.collage);
        float curW = curRealRect.width() - dis_WH[0];
        float curH = curRealRect.height() - dis_WH[1];
        float curRatio = curW / curH;

        // ratio
        float ratio_W = 0;
        float ratio_H = 0;
        if (ratioData.isPhotoRatio()) {
            ratio_W = item.getImageWidth_UIMode();
            ratio_H = item.getImageHeight_UIMode();

            // 데이터 줄임
            if (ratio_W > 1000 || ratio_H > 1000) {
                ratio_W /= 1000;
                ratio_H /= 1000;
            }
        } else {
            ratio_W = ratioData.w;
            ratio_H = ratioData.h;
        }

        float ratio = ratio_W / ratio_H;

        // 비율이 같으면 패스
        if (CollageUtils.isSameRatio(curRatio, ratio)) {
            return;
        }

        // This width keeps the inner area the same at the new ratio. With an inner area of 300 by
        // 200 and a target ratio of 1, the result is sqrt(60000) ≈ 244.9 for both sides, which is
        // still 60000 in area.
        double sameAreaWidth = Math.sqrt(curW * curH * ratio);

        // 비율 구하기
        float resize_maxW = (float) (dis_WH[0] + sameAreaWidth);
        float resize_maxH = (float) (sameAreaWidth / ratio + dis_WH[1]);

        // 최대 높이 확인
        if (resize_maxH + dis_WH[1] > paperWH[1]) {
            resize_maxH = paperWH[1] - dis_WH[1];
            resize_maxW = resize_maxH * ratio;
        }

        // 최대 너비 확인
        if (resize_maxW + dis_WH[0] > paperWH[0]) {
            resize_maxW = paperWH[0] - dis_WH[0];
            resize_maxH = resize_maxW / ratio;
        }

        Log.d(TAG, "테스트 로그\tcenter x/y :" + cur_centerX + "/" + cur_centerY);
        // Only the size is limited. Centring on the old centre can still push an edge past the
        // paper.
        RectF resize_rect = new RectF(cur_centerX - resize_maxW / 2, cur_centerY - resize_maxH / 2,
                cur_centerX + resize_maxW / 2, cur_centerY + resize_maxH / 2);

        // Converted back to 600-unit space, the form the item stores its rect in.
        RectF rect = CollageUtils.get600Rect_OfRealRect(ActEditCollage.collage, resize_rect);

        item.setLayoutRect(rect);
        // The old crop no longer fits the new shape, so the stored crop string is reset to all
        // zeros.
        item.setCropRectStr("0,0,0,0");

        // Only a layout that has a view on screen is laid out again, repainted and has its minimum
        // length reset against the editor's current fit scale.
        if (item.view != null) {
            item.view.setViewLayout();
            item.view.setPicture();

            ActEditCollage.collage.setViewLayoutMinLength(ActEditCollage.collage, mActivity.editView.fFitScale);
        }

        // Needs setData to have run so the size manager exists; it updates the size control to
        // match the new rect.
        editLayoutSizeFragment.layoutSizeManager.setSizeAdapter();
    }
}
