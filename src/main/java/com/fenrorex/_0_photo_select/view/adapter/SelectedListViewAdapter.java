/*
 * Shows the photos picked so far as a row of fixed-size square cards, each with a delete button,
 * and keeps the shared list, the owning SelectedListView and its count label in step.
 * setLayoutParams must run before any holder is created, because onCreateViewHolder sizes every
 * card from mViewSize (0 until set). A delete click removes the item, tells the view's listener,
 * hides the view with slideUp once the list is empty, then calls notifyDataSetChanged_ to redraw
 * and refresh the count. Local items load a thumbnail or a downscaled original through Glide, and
 * items of storage type 1 or 2 load only from http(s) paths.
 */
package com.fenrorex._0_photo_select.view.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrorex.R;
import com.fenrorex._0_photo_select.view.SelectedListView;
import com.fenrorex.model.ZXImageItem;

import java.util.ArrayList;

public class SelectedListViewAdapter extends RecyclerView.Adapter<SelectedListViewAdapter.ViewHolder> {
    private Activity mActivity;
    /**
     * Public and handed over by the caller, so removals and clears here change the caller's list
     * too.
     */
    public ArrayList<ZXImageItem> mList;
    /**
     * Side length in pixels of each square card, set by setLayoutParams.
     */
    private int mViewSize;
    private final SelectedListView selectedListView;
    private LayoutInflater mInflater;

    public SelectedListViewAdapter(Activity activity, SelectedListView selectedListView, ArrayList<ZXImageItem> data) {
        mActivity = activity;
        this.selectedListView = selectedListView;
        mList = data;
        mInflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.view_act_image_selected_list_item, parent, false);
        ViewHolder vh = new ViewHolder(view);

        // The inflated view has no parent yet (attachToRoot is false), so getRootView returns the
        // item's own outermost view and this sizes the whole cell.
        vh.iv_image_full.getRootView().getLayoutParams().width = mViewSize;
        vh.iv_image_full.getRootView().getLayoutParams().height = mViewSize;

        vh.iv_image_full.getLayoutParams().width = mViewSize;
        vh.iv_image_full.getLayoutParams().height = mViewSize;

        vh.view_top_delete.getLayoutParams().width = mViewSize;
        vh.view_top_delete.getLayoutParams().height = mViewSize;

        // Inner card and delete button scale from the cell size, e.g. mViewSize 200 gives a 180 px
        // card and a 60 px delete button.
        vh.cv_iv_image_full.getLayoutParams().height = (int) (mViewSize * 0.90f);
        vh.cv_iv_image_full.getLayoutParams().width = (int) (mViewSize * 0.90f);

        vh.view_delete.getLayoutParams().height = (int) (mViewSize * 0.30f);
        vh.view_delete.getLayoutParams().width = (int) (mViewSize * 0.30f);

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click listener below keeps this bound position and removes whatever item sits at
        // that index when it is tapped.
        final int p = holder.getAdapterPosition();

        /**
         * 0. 이미지의 삭제 버튼 세팅
         * */
        holder.view_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 삭제
                ZXImageItem deletedItem = getItem(p);
                // The range check keeps remove from throwing when the index is past the end;
                // getItem has already returned null for that case, so no listener call follows.
                if (p < mList.size() && p >= 0) {
                    mList.remove(p);
                }

                if (selectedListView.onSelectedItemDeletedListener != null && deletedItem != null) {
                    selectedListView.onSelectedItemDeletedListener.onSelectedItemDeleted(deletedItem);
                }

                // An empty list after removal collapses the whole selected strip.
                int child = mList.size();
                if (child == 0) {
                    // 숨기기
                    selectedListView.slideUp();
                }

                notifyDataSetChanged_();
            }
        });


        /**
         * 1. 이미지뷰 세팅
         * */
        ZXImageItem item = getItem(p);
        // Nothing is loaded for an index past the end or a null list.
        if (item == null) return;

        // 1. 저장소 타입에 따른 분기
        switch (item.imageStorageType) {
            // Storage type 0: prefer the stored thumbnail and fall back to the original, capped at
            // 500 px by override, with a 10% preview shown first by thumbnail(0.1f).
            case 0: {
                // 썸네일이 없으면 원본을 사용하되, 사이즈를 줄임
                String loadUri = !TextUtils.isEmpty(item.thumbnailPath) ? item.thumbnailPath : item.getOriginal_path();

                Glide.with(mActivity)
                        .load(loadUri)
                        .placeholder(R.drawable.place_holder)
                        .error(R.drawable.icon_album_no_image)
                        .override(500)
                        .thumbnail(0.1f)
                        .centerCrop()
                        .into(holder.iv_image_full);
                break;
            }
            // Storage types 1 and 2 load remote paths; any other type loads nothing into the view.
            case 1:
            case 2: {
                // 2. URL 유효성 체크
                String path = item.getOriginal_path();
                String scheme = Uri.parse(path).getScheme();
                // Leaves without loading unless the scheme is http or contains "https", and also
                // when the path has no scheme at all.
                if (TextUtils.isEmpty(scheme) || (!scheme.equals("http") && !scheme.contains("https"))) {
                    // http(s) 경로가 아니면 함수를 빠져나감
                    return;
                }

                // URL 처리
                if (TextUtils.isEmpty(item.thumbnailPath)) {
                    Glide.with(mActivity)
                            .load(item.getOriginal_path())
                            .placeholder(R.drawable.place_holder)
                            .error(R.drawable.icon_album_no_image) // 로딩 실패 시 대체 이미지
                            .thumbnail(0.1f)
                            .centerCrop()
                            .into(holder.iv_image_full);
                } else {
                    // With a thumbnail, the decode is capped to the cell size; the original-path
                    // branch above has no such cap.
                    Glide.with(mActivity)
                            .load(item.thumbnailPath)
                            .placeholder(R.drawable.place_holder)
                            .error(R.drawable.icon_album_no_image)
                            .thumbnail(0.1f)
                            .override(mViewSize)
                            .centerCrop()
                            .into(holder.iv_image_full);
                }
                break;
            }
        }
    }

    public ZXImageItem getItem(int position) {
        // Returns null for a null list or a position at or past the end.
        if (mList == null || position >= mList.size()) return null;
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView shows no cells.
        if (mList == null || mList.isEmpty()) return 0;
        return mList.size();
    }

    public ArrayList<ZXImageItem> getData() {
        return mList;
    }

    /**
     * Only swaps the reference; the caller has to call notifyDataSetChanged_ to redraw and refresh
     * the count.
     */
    public void setmList(ArrayList<ZXImageItem> list) {
        this.mList = list;
    }

    public void setLayoutParams(int width) {
        mViewSize = width;
    }

    // 모든 아이템 선택 해제
    public void setAllItemUnSelect() {
        // Clears the shared list in place, then reports a single delete-all event instead of one
        // event per item.
        mList.clear();
        notifyDataSetChanged();
        if (selectedListView.onSelectedItemDeletedListener != null) {
            selectedListView.onSelectedItemDeletedListener.onSelectedItemDeletedAll();
        }
    }


    /**
     * Redraws every cell and writes the current item count into the owning view's counter, when it
     * has one.
     */
    public void notifyDataSetChanged_() {
        notifyDataSetChanged();

        if (selectedListView.tv_select_count != null)
            selectedListView.tv_select_count.setText(String.valueOf(getItemCount()));
    }


    /**
     * Looks up the image, its card, the outer area and the delete button that onCreateViewHolder
     * resizes.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public CardView cv_iv_image_full;
        // 상단 선택된 포토 뷰
        public ImageView iv_image_full;
        public ViewGroup view_top_delete, view_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            cv_iv_image_full = itemView.findViewById(R.id.cv_iv_image_full);
            iv_image_full = itemView.findViewById(R.id.iv_image_full);

            view_top_delete = itemView.findViewById(R.id.view_top_delete);
            view_delete = itemView.findViewById(R.id.view_delete);
        }
    }
}
