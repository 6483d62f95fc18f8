/*
 * Shows the cloud album list for ShareSheetMenuCloudActivity, reading the activity's mFolderList
 * and mAlbums directly instead of keeping its own copy. Row 0 is a fixed "new folder" row, and
 * rows 1 to n map to mFolderList entries 0 to n-1, so getItemCount adds one and getItem subtracts
 * one. Tapping an album row calls doUpload, which records the choice on the activity and starts an
 * OrderDataLoadingTask on the thread pool. Tapping row 0 runs an update check, creates an album
 * named by getMakeAlbumName, and has the activity reload with isUpload true so the upload
 * continues.
 */
package com.fenrorex._0_share_sheet.cloud.adapter;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrorex.R;
import com.fenrorex._0_share_sheet.cloud.ShareSheetMenuCloudActivity;
import com.fenrorex.databinding.ShareSheetCloudFolderItemBinding;
import com.fenrorex.model.OrderFolderListItem;
import com.fenrorex.network.request.RequestMakeCloudFolder;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.network.response.ResponseUpdateCheck;
import com.fenrorex.network.response.ZXResponseImageStorageAlbumList;
import com.fenrorex.utils.OrderDataLoadingTask;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareSheetFolderAdapter extends RecyclerView.Adapter<ShareSheetFolderAdapter.FolderAdapterViewHolder> {
    private String TAG = "ShareSheetFolderAdapter";

    private final ShareSheetMenuCloudActivity mActivity;

    public ShareSheetFolderAdapter(ShareSheetMenuCloudActivity activity) {
        mActivity = activity;
    }

    public static class FolderAdapterViewHolder extends RecyclerView.ViewHolder {
        public final ShareSheetCloudFolderItemBinding binding;

        public FolderAdapterViewHolder(ShareSheetCloudFolderItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public FolderAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row's layout params fit the
        // RecyclerView.
        ShareSheetCloudFolderItemBinding binding = ShareSheetCloudFolderItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FolderAdapterViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final FolderAdapterViewHolder holder, int position) {
        // Binds nothing while the activity is finishing or before the album list has loaded.
        if (mActivity == null || mActivity.isFinishing() || mActivity.mFolderList == null) {
            return;
        }

        // The divider appears on every row but the last; with 3 albums the count is 4, so rows 0
        // to 2 show it and row 3 does not.
        final int folderPos = holder.getAdapterPosition();
        if (folderPos != getItemCount() - 1) {
            holder.binding.ivLine.setVisibility(View.VISIBLE);
        } else {
            holder.binding.ivLine.setVisibility(View.GONE);
        }

        if(folderPos == 0) {
            holder.binding.cvThumb.setVisibility(View.GONE);

            holder.binding.ivAddFolder.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(R.drawable.add_icon).into(holder.binding.ivAddFolder);
            holder.binding.ivAddFolder.setBackground(mActivity.getResources().getDrawable(R.drawable.bg_round_rect_bordered_gray));
            holder.binding.tv.setText(mActivity.getResources().getString(R.string.share_sheet_menu_cloud_new_folder));
        } else {
            // getItem returns null for an index outside the list, and the row is then left as it
            // was last bound.
            final OrderFolderListItem item = getItem(folderPos);
            if (item == null) {
                return;
            }
            holder.binding.cvThumb.setVisibility(View.VISIBLE);

            holder.binding.ivAddFolder.setVisibility(View.GONE);

            holder.binding.tv.setText(item.folder_name);
            // Clears any earlier request on this recycled view before loading, so it cannot show
            // the previous row's thumbnail; albums with an empty image_url get the no-image icon.
            holder.binding.iv.setBackground(null);
            Glide.with(mActivity).clear(holder.binding.iv);
            if(!TextUtils.isEmpty(item.image_url)) {
                Glide.with(mActivity).load(item.image_url).into(holder.binding.iv);
            } else {
                Glide.with(mActivity).load(R.drawable.icon_album_no_image).into(holder.binding.iv);
            }
        }

        // The listener reads the holder's position when it is tapped, not when it was bound, so
        // row 0 still means the new-folder row after the data changes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity.isFinishing()) return;
                if (mActivity.mFolderList == null) {
                    return;
                }

                if (holder.getAdapterPosition() == 0) {
                    makeNewFolderAndUpload(mActivity);
                } else {
                    final OrderFolderListItem item = getItem(holder.getAdapterPosition());
                    if (item == null) {
                        return;
                    }
                    doUpload(item);
                }
            }
        });
    }

    /**
     * Sets selectFolderItem before starting the task so that the later 6851 result is handled; it
     * passes the album's id and host along with the same 8, -1 pair that selectListView is queried
     * with.
     */
    public void doUpload(OrderFolderListItem item) {
        mActivity.selectFolderItem = item;
        new OrderDataLoadingTask(mActivity, mActivity.binding.selectListView,item.album_id, item.myhost, 8, -1, "", null, null)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Any of a null activity, a null update check, or mAlbums still being null ends with the
     * weak-network toast. Otherwise the album is created at mAlbums.folder_add_host.
     */
    private void makeNewFolderAndUpload(ShareSheetMenuCloudActivity mActivity) {
        AndroidUtils.showProgress(mActivity);
        RequestUpdateChecker.getUpdateCheck(mActivity, true, new RequestUpdateChecker.UpdateCheckInterface() {
            @Override
            public void updateCheck(ResponseUpdateCheck check) {
                if (mActivity == null || mActivity.isFinishing() || check == null || mActivity.mAlbums == null) {
                    AndroidUtils.dismissProgress();
                    ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                } else {
                    RequestMakeCloudFolder.requestMakeCloudFolder(mActivity, getMakeAlbumName(), mActivity.mAlbums.folder_add_host, new RequestMakeCloudFolder.requestMakeCloudFolder() {
                        @Override
                        public void success() {
                            Log.d(TAG, "");

                            // Reloads with isUpload true, which makes the activity upload into row
                            // 1 once the list returns.
                            mActivity.loadCloudFolder(true);

                            AndroidUtils.dismissProgress();
                        }

                        @Override
                        public void fail(String msg) {
                            Log.d(TAG, "");

                            // An empty server message falls back to the generic network string.
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                            } else {
                                ToastUtils.showToastCenter(mActivity, msg);
                            }

                            AndroidUtils.dismissProgress();
                        }
                    });
                }
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                AndroidUtils.dismissProgress();
            }
        });
    }

    /**
     * 기본 폴더명(월일시분초)으로 자동생성, 같은 이름이 있으면 (n)을 붙임
     */
    private String getMakeAlbumName() {
        // The name is ten digits: month, day, hour, minute and second in the app's locale. With no
        // albums loaded, or an empty album array, it is returned unchanged.
        String mTimeStamp = new SimpleDateFormat("MMddHHmmss", AndroidUtils.getLocale()).format(new Date(System.currentTimeMillis()));
        ZXResponseImageStorageAlbumList mAlbums = this.mActivity.mAlbums;
        if (mAlbums == null) {
            return mTimeStamp;
        }

        ZXResponseImageStorageAlbumList.ZXResponseImageStorageAlbumListData[] lists = mAlbums.data;
        if (lists == null || lists.length == 0) {
            return mTimeStamp;
        }

        // Checks each album in order against the current name; on an exact match it appends "(1)",
        // since the loop condition tests the same album's name, which can no longer match. For
        // example, "X" becomes "X(1)", and a later album named "X(1)" would then turn it into
        // "X(1)(1)".
        for (int i = 0; i < lists.length; i++) {
            final ZXResponseImageStorageAlbumList.ZXResponseImageStorageAlbumListData item = lists[i];
            if (item.album_name.equals(mTimeStamp)) {
                String orgAlbumName = item.album_name;
                int idx = 0;
                do {
                    idx++;
                    mTimeStamp = orgAlbumName + "(" + idx + ")";
                } while (item.album_name.equals(mTimeStamp));
            }
        }

        return mTimeStamp;
    }

    @Override
    public int getItemCount() {
        // Adds one for the new-folder row, and is zero while the activity is finishing or before
        // any albums have loaded.
        if (mActivity != null && !mActivity.isFinishing() && mActivity.mFolderList != null) {
            return mActivity.mFolderList.size() + 1;
        } else {
            return 0;
        }
    }

    /**
     * Returns the default single type, so the new-folder row and album rows share one layout and
     * differ only in visibility.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Shifts the position down by one: getItem(1) returns mFolderList.get(0), and getItem(0), the
     * new-folder row, returns null.
     */
    public OrderFolderListItem getItem(int position) {
        if (mActivity != null && !mActivity.isFinishing() && mActivity.mFolderList != null) {
            position -= 1;
            if(position < 0 || position >= mActivity.mFolderList.size()) {
                return null;
            }

            return mActivity.mFolderList.get(position);
        }

        return null;
    }
}
