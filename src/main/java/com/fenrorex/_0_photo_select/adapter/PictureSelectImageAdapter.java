/*
 * A RecyclerView adapter that shows the activity's passingDataList as a grid of photo cells and
 * date title rows, choosing the cell type from item.isTitle. Binding is split into helpers for
 * size, check state, image and resolution. A partial update with PAYLOAD_CHECK or PAYLOAD_SIZE
 * redraws just one of these, while a full bind runs them all and attaches click handlers.
 * Selection changes go through ToggleAsync with a list of positions, and those positions index
 * straight into the activity's list. Free-size FineArt mode and order mode 9 swap title rows to a
 * text-only holder that has no select-all checkbox.
 */
package com.fenrorex._0_photo_select.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex._0_photo_select.ToggleAsync;
import com.fenrorex._0_photo_select._0_2photo_select.ActImageLocalFileList;
import com.fenrorex._0_photo_select.viewholder.DateTextViewHolder;
import com.fenrorex._0_photo_select.viewholder.DateViewHolder;
import com.fenrorex._0_photo_select.viewholder.PhotoViewHolder;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.kotlin.FineArtUtilsKt;
import com.fenrorex.manager.WrapGridLayoutManager;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.network.response.ResponseUpdateCheck;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.view.AnimatingRecyclerFileListView;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectImageAdapter extends AnimatingRecyclerFileListView.GridViewAnimatedAdapter<RecyclerView.ViewHolder> {

    final public ActImageLocalFileList mActivity;

    /**
     * The two view type values only need to differ from each other; getItemViewType returns them
     * from item.isTitle.
     */
    public static final int VIEW_TYPE_PHOTO = 200;
    public static final int VIEW_TYPE_DATE_TITLE = 100;

    /**
     * The cell size is stored by setLayoutParams and passed to the holders. It is 0 until that
     * method is called.
     */
    public int mImgSize;
    private String TAG = "PictureSelectImageAdapter";

    public static final String PAYLOAD_CHECK = "check";
    public static final String PAYLOAD_SIZE = "size";

    /**
     * In free-size mode the activity's list is filtered down to the items that pass the resolution
     * check. Despite its name, removeList collects the items that are kept.
     */
    public PictureSelectImageAdapter(ActImageLocalFileList mPictureSelectActivity) {

        mActivity = mPictureSelectActivity;

        if (FineArtUtils.isFreeSize_InPhotoSelect(mActivity.fineArt)) {
            ArrayList<ZXImageItem> removeList = new ArrayList<>();
            for (int i = 0; i < mActivity.passingDataList.size(); i++) {
                ZXImageItem item = mActivity.passingDataList.get(i);

                // The update check is read for each item. When it is null, every item is skipped,
                // so the activity is left with an empty list.
                ResponseUpdateCheck responseUpdateCheck = RequestUpdateChecker.getUpdateCheck();
                if (responseUpdateCheck != null) {
                    if (FineArtUtilsKt.isErrorResolutionFreeSize(item.width, item.height, responseUpdateCheck)) {
                        // 해상도가 낮을 경우 Recycler 초기화 시 해당 item remove
                        continue;
                    }
                } else {
                    continue;
                }

                removeList.add(mActivity.passingDataList.get(i));
            }

            mActivity.passingDataList = removeList;

        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Title rows get a text-only holder in free-size mode or order mode 9, and a holder with a
        // select-all checkbox otherwise.
        if (viewType == VIEW_TYPE_DATE_TITLE) {

            if (FineArtUtils.isFreeSize_InPhotoSelect(mActivity.fineArt) || mActivity.mOrderMode == 9) { // 프리사이즈이거나 주문모드 9일 때는 체크 표시 나타나지 않음


                View itemView = DateTextViewHolder.getView(mActivity);

                DateTextViewHolder viewHolder = new DateTextViewHolder(itemView);

                return viewHolder;

            } else {

                View itemView = DateViewHolder.getView(mActivity);

                DateViewHolder viewHolder = new DateViewHolder(itemView);

                return viewHolder;

            }
        } else {

            View itemView = PhotoViewHolder.getView(mActivity);

            PhotoViewHolder viewHolder = new PhotoViewHolder(itemView);

            return viewHolder;
        }

    }

    @Override
    public int getItemViewType(int position) {

        ZXImageItem item = mActivity.passingDataList.get(position);

        return item.isTitle ? VIEW_TYPE_DATE_TITLE : VIEW_TYPE_PHOTO;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        // The first recognised payload handles the bind and returns. Unknown strings are passed
        // over, and if none match, super performs the full bind.
        for (int i = 0; i < payloads.size(); i++) {
            String s = (String) payloads.get(i);

            if (s.equals(PAYLOAD_CHECK)) {
                payloadCheck(holder);
                return;
            } else if (s.equals(PAYLOAD_SIZE)) {
                payloadSize(holder);
                return;
            }
        }

        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // p comes from the holder's adapter position and is captured by the click listeners below,
        // so they act on the position the item had at bind time.
        final int p = holder.getAdapterPosition();

        if (getItemViewType(p) == VIEW_TYPE_PHOTO) {

            final PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

            // A full bind applies size, check state and resolution before the image is loaded.
            payloadSize(holder);
            payloadCheck(holder);
            payloadResolution(holder);

            viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // In free-size mode, taps on a photo whose resolution fails are ignored. This
                    // lookup uses the current adapter position, while the toggle below uses p.
                    if (FineArtUtils.isFreeSize_InPhotoSelect(mActivity.fineArt)) {

                        ZXImageItem item = mActivity.passingDataList.get(holder.getAdapterPosition());

                        if (FineArtUtils.isErrorResolution_(mActivity.fineArt, item)) {
                            return;
                        }
                    }

                    ArrayList<Integer> lsPositions = new ArrayList<>();
                    lsPositions.add(p);

                    // 선택토글
                    new ToggleAsync(mActivity, mActivity.passingDataList, lsPositions, null).execute();

                }
            });

            payloadImg(holder);

        } else if (getItemViewType(p) == VIEW_TYPE_DATE_TITLE) {

            final ZXImageItem dto = getDto(p);

            if (FineArtUtils.isFreeSize_InPhotoSelect(mActivity.fineArt) || mActivity.mOrderMode == 9) { // 전체 선택 버튼 사용하지 못하도록.

                final DateTextViewHolder viewHolder = (DateTextViewHolder) holder;

                viewHolder.rl_date_root.getRootView().setId(p);

                viewHolder.tv_top_date.setText(dto.takenDateTimeConv);

                payloadSize(holder);

            } else {

                final DateViewHolder viewHolder = (DateViewHolder) holder;

                payloadSize(holder);

                viewHolder.tv_top_date.setText(dto.takenDateTimeConv);
                payloadCheck(holder);

                viewHolder.rl_date_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mActivity.passingDataList == null) return;

                        // Returns early when AndroidUtils.processBtnLock_(300L) reports a lock,
                        // which stops rapid repeated taps.
                        if (AndroidUtils.processBtnLock_(300L)) return;

                        ArrayList<Integer> lsPositions = new ArrayList<>();

                        // The target state is the opposite of the title checkbox.
                        boolean isAllCheck = !viewHolder.ca_top_select_all.isChecked();

                        for (int j = p + 1; j < mActivity.passingDataList.size(); j++) {

                            ZXImageItem item2 = mActivity.passingDataList.get(j);

                            // 타이틀을 만나면 루프탈출.
                            if (item2.isTitle) break;

                            // Only photos in this group whose state differs from the target are
                            // collected, so toggling them leaves the whole group matching.
                            // Example: checkbox off and the group is checked, unchecked,
                            // unchecked: the target is checked and two positions are toggled.
                            if (isAllCheck != item2.isChecked) {
                                lsPositions.add(j);
                            }
                        }

                        // 선택토글
                        new ToggleAsync(mActivity, mActivity.passingDataList, lsPositions, null).execute();

                    }
                });
            }

        }

    }

    /**
     * Only free-size mode shows resolution feedback on photo cells.
     */
    private void payloadResolution(RecyclerView.ViewHolder holder) {
        if (FineArtUtils.isFreeSize_InPhotoSelect(mActivity.fineArt)) {

            final PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

            ZXImageItem item = mActivity.passingDataList.get(viewHolder.getAdapterPosition());
            viewHolder.setResolution(mActivity, item, mActivity.fineArt, mActivity.mOrderMode);
        }
    }

    /**
     * Syncs the checkbox of a title row, or the check mark of a photo cell, with the item's
     * isChecked. Text-only title rows have nothing to update.
     */
    private void payloadCheck(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (getItemViewType(position) == VIEW_TYPE_DATE_TITLE) {

            if (FineArtUtils.isFreeSize_InPhotoSelect(mActivity.fineArt) || mActivity.mOrderMode == 9) { // 전체 선택 버튼 사용하지 못하도록.
                // Pass
            } else {

                DateViewHolder viewHolder = (DateViewHolder) holder;

                ZXImageItem dto = getDto(position);

                viewHolder.ca_top_select_all.setChecked(dto.isChecked);

            }

        } else {

            ZXImageItem dto = getDto(position);
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            viewHolder.setCheck(mActivity, mActivity.fineArt, dto, mActivity.mOrderMode);

        }
    }

    private void payloadImg(RecyclerView.ViewHolder holder) {

        ZXImageItem dto = getDto(holder.getAdapterPosition());
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

        viewHolder.setImage(mActivity, dto, mImgSize);

    }


    @Override
    public int getItemCount() {
        return mActivity.passingDataList.size();
    }


    // 그리드 전체 선택 상태 체크. 전부 선택된 상태인지 아닌지.
    public boolean isItemAllChecked() {

        // Titles and basket items are ignored. The grid counts as all selected only when at least
        // one eligible photo is checked and none is unchecked, so an empty list or a list of only
        // basket photos returns false.
        boolean isCheckedTrue = false;
        boolean isCheckedFalse = false;

        if (mActivity.passingDataList == null || mActivity.passingDataList.size() == 0) return false;


        for (int i = 0; i < mActivity.passingDataList.size(); i++) {
            ZXImageItem item = mActivity.passingDataList.get(i);

            if (item.isTitle) continue;
            if (item.isBasket) continue;

            if (item.isChecked) {
                isCheckedTrue = true;
            } else {
                isCheckedFalse = true;
            }
        }

        if (isCheckedFalse) return false;
        if (isCheckedTrue == false) return false;

        return true;
    }


    public void setLayoutParams(int imgSize) {
        this.mImgSize = imgSize;
    }

    public ZXImageItem getDto(int mImagePosition) {
        return mActivity.passingDataList.get(mImagePosition);
    }

    public ArrayList<ZXImageItem> getmImageList() {
        return mActivity.passingDataList;
    }

    // 선택 상태 해제
    public void setAllItemUnSelect() {

        // Collects every checked position, titles included, and toggles them all off through
        // ToggleAsync.
        ArrayList<Integer> lsPositions = new ArrayList<>();

        for (int i = 0; i < mActivity.passingDataList.size(); i++) {
            ZXImageItem item = mActivity.passingDataList.get(i);

            if (item.isChecked) {
                lsPositions.add(i);
            }
        }

        new ToggleAsync(mActivity, mActivity.passingDataList, lsPositions, null).execute();

    }

    public WrapGridLayoutManager getGridManager() {
        return mActivity.mGridManager;
    }

    public FineArt getFineArt() {
        return mActivity.fineArt;
    }

    public int getOrderMode() {
        return mActivity.mOrderMode;
    }

    /**
     * Tags the root view with its position and lets the holder size itself. Photo cells also
     * receive the last index of the list.
     */
    private void payloadSize(RecyclerView.ViewHolder holder) {

        int position = holder.getAdapterPosition();

        if (getItemViewType(position) == VIEW_TYPE_PHOTO) {

            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

            viewHolder.iv_image.getRootView().setId(position);
            viewHolder.setSize(mActivity, mImgSize, viewHolder, mActivity.passingDataList.size() - 1);

        } else if (getItemViewType(position) == VIEW_TYPE_DATE_TITLE) {

            if (FineArtUtils.isFreeSize_InPhotoSelect(mActivity.fineArt) || mActivity.mOrderMode == 9) { // 전체 선택 버튼 사용하지 못하도록.

                DateTextViewHolder viewHolder = (DateTextViewHolder) holder;

                viewHolder.rl_date_root.getRootView().setId(position);
                viewHolder.setSize(mActivity, position);

            } else {

                DateViewHolder viewHolder = (DateViewHolder) holder;

                viewHolder.rl_date_root.getRootView().setId(position);
                viewHolder.setSize(mActivity, position);

            }

        }
    }

    /**
     * Sends one change notification with the given payload for each position in the list.
     */
    public void notifyItemChanged_(String payload) {

        for (int i = 0; i < getItemCount(); i++) {
            notifyItemChanged(i, payload);
        }
    }

    public void notifyItemChanged_(int position, String payload) {
        notifyItemChanged(position, payload);
    }

}
