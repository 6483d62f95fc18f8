/*
 * Horizontal strip of thumbnails for the images being shared. It reads them live from the
 * activity's selectListView with the same 8, -1 arguments the upload uses, and keeps no list of
 * its own. Each bind loads the item's original path with Glide, and the count drops to zero once
 * the activity is finishing.
 */
package com.fenrorex._0_share_sheet.cloud.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrorex._0_share_sheet.cloud.ShareSheetMenuCloudActivity;
import com.fenrorex.databinding.ShareSheetShareItemBinding;
import com.fenrorex.model.ZXImageItem;

import java.util.ArrayList;

public class ShareSheetShareAdapter extends RecyclerView.Adapter<ShareSheetShareAdapter.ShareAdapterViewHolder> {
    private final ShareSheetMenuCloudActivity mActivity;

    public ShareSheetShareAdapter(ShareSheetMenuCloudActivity activity) {
        mActivity = activity;
    }

    public static class ShareAdapterViewHolder extends RecyclerView.ViewHolder{
        public final ShareSheetShareItemBinding binding;

        public ShareAdapterViewHolder(ShareSheetShareItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public ShareAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's root layout params come from the RecyclerView's
        // defaults.
        ShareSheetShareItemBinding binding = ShareSheetShareItemBinding.inflate(mActivity.getLayoutInflater());
        return new ShareAdapterViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareAdapterViewHolder holder, final int position) {
        if (mActivity == null || mActivity.isFinishing()){
            return;
        }
        ZXImageItem item = getItem(holder.getAdapterPosition());
        if(item == null) {
            return;
        }

        Glide.with(mActivity).load(item.getOriginal_path()).into(holder.binding.iv);
    }


    @Override
    public int getItemCount() {
        if (mActivity != null && !mActivity.isFinishing() ) {
            return getItemLists().size();
        } else {
            return 0;
        }
    }

    /**
     * Queried again on every call, so counts and items always match the view's current selection.
     */
    private ArrayList<ZXImageItem> getItemLists() {
        return mActivity.binding.selectListView.getItemLists(8, -1);
    }

    /**
     * Uses the position as given; it returns null only when the activity is gone or finishing.
     */
    public ZXImageItem getItem(int position) {
        if (mActivity != null && !mActivity.isFinishing()) {
            return getItemLists().get(position);
        }

        return null;
    }
}
