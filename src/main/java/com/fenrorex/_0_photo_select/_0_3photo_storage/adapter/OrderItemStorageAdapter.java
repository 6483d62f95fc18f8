/*
 * Adapter for a grid over the storage activity's passingDataList, read directly from the activity
 * so that adapter positions index that list. Items with isTitle render as date headers and all
 * others as photo cells. A full bind sizes the cell, syncs its check state, loads the image and
 * wires clicks. A bind with the "check" payload only re-syncs check state. Photo taps open the
 * enlarged viewer, and check taps and header taps pass index lists to ToggleAsync. setLayoutParams
 * supplies the cell size used by every bind.
 */
package com.fenrorex._0_photo_select._0_3photo_storage.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex._0_photo_select.ToggleAsync;
import com.fenrorex._0_photo_select._0_3photo_storage.ActImageStorageFileList;
import com.fenrorex._0_photo_select.viewholder.DateViewHolder;
import com.fenrorex._0_photo_select.viewholder.PhotoViewHolder;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.view.AnimatingRecyclerFileListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 스토리지 리스트
 * ActImageStorageFileList
 *
 */
public class OrderItemStorageAdapter extends AnimatingRecyclerFileListView.GridViewAnimatedAdapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_DATE_TITLE = 100;
    public static final int VIEW_TYPE_PHOTO = 200;
    /**
     * Payload sent through notifyItemChanged_ so that only the check state is rebound, without
     * resizing or reloading the image.
     */
    public static final String PAYLOAD_CHECK = "check";



    private final ActImageStorageFileList mActivity;
    private int mImgSize;


    public OrderItemStorageAdapter(ActImageStorageFileList activity) {
        this.mActivity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        // Each payload is cast to String, so any non-String payload would throw
        // ClassCastException. Example: notifyItemChanged_(5, PAYLOAD_CHECK) runs payloadCheck for
        // row 5 and returns. An empty or unmatched payload list falls through to the superclass
        // bind.
        for (int i = 0; i < payloads.size(); i++) {
            String payload = (String) payloads.get(i);
            if (payload.equals(PAYLOAD_CHECK)) {
                payloadCheck(holder);
                return;
            }
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than the date title gets a photo holder.
        if (viewType == VIEW_TYPE_DATE_TITLE) {
            View view = DateViewHolder.getView(mActivity);
            return new DateViewHolder(view);
        } else {
            View view = PhotoViewHolder.getView(mActivity);
            return new PhotoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This position is captured by the click listeners below, so a click acts on the index the
        // holder had when it was last bound.
        int adapterPosition = holder.getAdapterPosition();

        int viewType = getItemViewType(adapterPosition);
        if (viewType == VIEW_TYPE_PHOTO) {

            // 일반(이미지) VH
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            photoViewHolder.view_resolution.setVisibility(View.GONE);
            payloadSize(holder);
            payloadCheck(holder);
            payloadImage(holder);

            photoViewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AndroidUtils.processBtnLock_(300L)) return;
                    // Ignores taps while the activity's lists are not yet loaded.
                    if (mActivity.originDataLists == null || mActivity.passingDataList == null) return;

                    ZXImageItem info = getDto(adapterPosition);

                    // activity 실행
                    mActivity.startActivityEnlargeImageViewer(info);
                }
            });

        } else {

            // 날짜별 타이틀 VH
            final DateViewHolder dateViewHolder = (DateViewHolder) holder;

            final ZXImageItem dto = getDto(adapterPosition);
            payloadSize(holder);
            payloadCheck(holder);
            dateViewHolder.tv_top_date.setText(dto.takenDateTimeConv);

            dateViewHolder.rl_date_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity.passingDataList == null) return;
                    if (AndroidUtils.processBtnLock_(150L)) return;

                    ArrayList<Integer> lists = new ArrayList<>();

                    // The target state is the opposite of the header checkbox. Scanning stops at
                    // the next title, and only photos whose state differs are listed. Example:
                    // header at 10 unchecked, items 11–13 checked true/false/true, title at 14
                    // gives target true and the list [12].
                    boolean isCheckAll = !dateViewHolder.ca_top_select_all.isChecked();
                    for (int i = adapterPosition + 1; i < mActivity.passingDataList.size(); i++) {
                        ZXImageItem item = mActivity.passingDataList.get(i);
                        if (item.isTitle) break;
                        if (item.isChecked != isCheckAll) {
                            lists.add(i);
                        }
                    }
                    new ToggleAsync(mActivity, mActivity.passingDataList, lists, null).execute();
                }
            });
        }
    }

    /**
     * 이미지 처리
     *
     * @param holder
     */
    private void payloadImage(RecyclerView.ViewHolder holder) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;

        // Looks the item up by current adapter position, the same index getDto uses.
        ZXImageItem dto = mActivity.passingDataList.get(holder.getAdapterPosition());

        photoViewHolder.setImage(mActivity, dto, mImgSize);
    }

    /**
     * 리스트, 이미지 레이아웃 크기 및 위치 처리
     *
     * @param holder
     */
    private void payloadSize(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        int viewType = getItemViewType(position);

        if (viewType == VIEW_TYPE_PHOTO) {
            // 일반(이미지) VH

            PhotoViewHolder holder1 = (PhotoViewHolder) holder;
            holder1.view_resolution.setVisibility(View.GONE);
            holder1.iv_image.getRootView().setId(position); // 위치 저장
            // The last index is passed so the holder can size the cell relative to the end of the
            // list.
            holder1.setSize(mActivity, mImgSize, holder1, getItemCount()-1);

        } else {
            // 날짜별 타이틀 VH

            DateViewHolder holder2 = (DateViewHolder) holder;
            holder2.rl_date_root.getRootView().setId(position); // 위치 저장
            holder2.setSize(mActivity, position);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Assumes passingDataList is non-null; getItemCount reports 0 while it is null, so no
        // position is requested then.
        ZXImageItem item = mActivity.passingDataList.get(position);

        if (item.isTitle) {
            return VIEW_TYPE_DATE_TITLE;
        } else {
            return VIEW_TYPE_PHOTO;
        }
    }

    @Override
    public int getItemCount() {
        if (mActivity.passingDataList == null) return 0;

        return mActivity.passingDataList.size();
    }

    private void payloadCheck(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        int viewType = getItemViewType(position);

        if (viewType == VIEW_TYPE_PHOTO) {
            PhotoViewHolder holder1 = (PhotoViewHolder) holder;
            holder1.iv_image.getRootView().setId(position);

            ZXImageItem dto = getDto(position);
            // The activity's order mode is passed along with the item to decide how the check mark
            // is shown.
            holder1.setCheck(mActivity, null, dto, mActivity.mOrderMode);

            holder1.ca_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<Integer> lists = new ArrayList<>();
                    // Toggles just this one photo's index.
                    lists.add(position);
                    new ToggleAsync(mActivity, mActivity.passingDataList, lists, null).execute();
                }
            });

        } else {
            DateViewHolder holder1 = (DateViewHolder) holder;

            ZXImageItem dto = getDto(position);
            // The header checkbox mirrors the title item's own isChecked flag rather than being
            // computed from the photos under it.
            holder1.ca_top_select_all.setChecked(dto.isChecked);
        }
    }


    public void notifyItemChanged_(int position, String payload) {
        notifyItemChanged(position, payload);
    }

    // 체크된 항목 카운팅
    public int getCheckedCount() {
        int cnt = 0;
        if(mActivity.isFinishing()){
            return cnt;
        }
        if(mActivity.passingDataList == null) {
            return cnt;
        }

        for (ZXImageItem item : mActivity.passingDataList) {
            if (item.isChecked) cnt++;
        }
        return cnt;
    }

    /**
     * Stores the cell size passed to the holders' setSize and setImage; it stays 0 until this is
     * called.
     */
    public void setLayoutParams(int imgSize) {
        this.mImgSize = imgSize;
    }

    /**
     * No bounds check; an out-of-range position throws IndexOutOfBoundsException.
     */
    public ZXImageItem getDto(int position) {
        return mActivity.passingDataList.get(position);
    }
}
