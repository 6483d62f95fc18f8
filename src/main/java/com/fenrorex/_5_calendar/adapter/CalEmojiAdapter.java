/*
 * Shows the emoji list held by GetEmojiManager behind one extra leading cell at position 0 that
 * stands for no emoji, so adapter position p maps to list index p-1. The selection is tracked both
 * as a position and as a STAMP_ID, and the constructor resolves the starting id into a position.
 * Each bind shows a progress animation while Glide loads the emoji's file path into a custom
 * target, and the result replaces the animation only if the holder still shows the same position.
 * A tap moves the selection, reports the emoji (null for the leading cell) through the callback,
 * and rebinds the old and new cells.
 */
package com.fenrorex._5_calendar.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenrorex.R;
import com.fenrorex.decoration.GridDecorationMargin;
import com.fenrorex.network.request.GetEmojiManager;
import com.fenrorex.network.response.ResponseEmoji;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.view.CheckableImageView;

public class CalEmojiAdapter extends RecyclerView.Adapter<CalEmojiAdapter.EmojiViewHolder> {
    private final Activity mActivity;
    private final RecyclerView rv;
    private final GridDecorationMargin gridDecorationMargin;
    private final CalEmojiAdapterCallback calEmojiAdapterCallback;
    /**
     * Adapter position of the selected cell, where 0 means the leading no-emoji cell.
     */
    private int selectPosition;

    /**
     * STAMP_ID of the selected emoji, or an empty string once the leading cell has been tapped.
     */
    private String selectEmojiId;

    public CalEmojiAdapter(Activity mActivity, RecyclerView rv, GridDecorationMargin gridDecorationMargin, String selectEmojiId, CalEmojiAdapterCallback calEmojiAdapterCallback) {
        this.mActivity = mActivity;
        this.rv = rv;
        this.gridDecorationMargin = gridDecorationMargin;
        this.calEmojiAdapterCallback = calEmojiAdapterCallback;
        this.selectEmojiId = selectEmojiId;
        // Must follow the assignment of selectEmojiId, which getSelectPosition compares against.
        this.selectPosition = getSelectPosition();
    }

    @NonNull
    @Override
    public EmojiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.iv_ca_item, parent, false);
        return new EmojiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiViewHolder holder, int position) {
        // If the shared list has been cleared since the count was taken, the cell is left with its
        // previous contents.
        if(mActivity.isFinishing() || GetEmojiManager.getArrayEmojiLists()==null ) {
            return;
        }

        int adapterPosition = holder.getAdapterPosition();

        gridDecorationMargin.setWidthHeight_InViewHold(adapterPosition, holder.view_parent);//item사이즈 설정
        SizeUtilsNew.setPadding(mActivity, holder.iv, 5f);

        // Checked by position, so only the cell at selectPosition shows the mark.
        holder.ca.setChecked(selectPosition == adapterPosition);

        ResponseEmoji.Result emoji = getEmoji(adapterPosition);


        // Only position 0 gives a null emoji here, because a null list already returned above.
        if(emoji==null){
            //empty 아이템
            int img = R.drawable.cal_emoji_none;
            Glide.with(mActivity)   // activity or fragment or view or context
                    .asBitmap()
                    .load(img)      // int, String(url), byte[] or others
                   .into(holder.iv);
            holder.iv.setVisibility(View.VISIBLE);
            holder.iv_progress.setVisibility(View.GONE);

        }else{
            //실제 아이템
            String filePath = emoji.getFilePath();

            // The image stays hidden and the animated progress shows until the emoji load finishes
            // or fails.
            holder.iv_progress.setVisibility(View.VISIBLE);
            holder.iv.setVisibility(View.GONE);

            Glide.with(mActivity)   // activity or fragment or view or context
                    .load(R.drawable.progress)      // int, String(url), byte[] or others
                    .into(holder.iv_progress);

            // The progress icon is a third of the cell width, truncated by the cast: an itemW of
            // 100 gives 33.
            int progressSize = (int) (gridDecorationMargin.itemW / 3f);
            holder.iv_progress.getLayoutParams().width = progressSize;
            holder.iv_progress.getLayoutParams().height = progressSize;
            holder.iv_progress.setVisibility(View.VISIBLE);

            // A one-element array lets the anonymous target store the loaded drawable in a
            // captured local.
            Drawable[] emojiDrawable = new Drawable[1];
            Glide.with(mActivity)   // activity or fragment or view or context
                    .load(filePath)      // int, String(url), byte[] or others
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // adapterPosition was captured at bind time; if the holder has since
                            // been rebound to another position the result is dropped, so a late
                            // load cannot draw the wrong emoji into a reused cell.
                            if(holder.getAdapterPosition()!=adapterPosition){
                                return;
                            }
                            emojiDrawable[0] = resource;
                            holder.iv.setImageDrawable(emojiDrawable[0]);
                            holder.iv_progress.setVisibility(View.GONE);
                            holder.iv.setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // On failure the same stale-position check applies, then the progress
                            // is hidden and the image view shown without a new drawable being set.
                            super.onLoadFailed(errorDrawable);
                            if(holder.getAdapterPosition()!=adapterPosition){
                                return;
                            }

                            holder.iv_progress.setVisibility(View.GONE);
                            holder.iv.setVisibility(View.VISIBLE);
                        }
                    });
        }



        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = holder.getAdapterPosition();

                // Tapping the already selected cell does nothing and fires no callback.
                if(selectPosition==adapterPosition){
                    return;
                }

                ResponseEmoji.Result emoji = getEmoji(adapterPosition);

                // The old position is kept so its cell can be rebound unchecked after
                // selectPosition moves.
                int selectEmojiPosition = selectPosition;
                selectPosition = adapterPosition;
                if(emoji!=null){
                    selectEmojiId = emoji.STAMP_ID;
                }else{
                    selectEmojiId = "";
                }

                // The callback receives null when the leading cell is chosen.
                calEmojiAdapterCallback.click(emoji);
                notifyItemChanged(selectPosition);
                if(selectEmojiPosition!=selectPosition){
                    notifyItemChanged(selectEmojiPosition);
                }
            }
        });
    }

    /**
     * Position 0 maps to no emoji; any other position p reads list index p-1, so position 3
     * returns the entry at index 2.
     */
    private ResponseEmoji.Result getEmoji(int position) {
        if(position==0 || GetEmojiManager.getArrayEmojiLists()==null){
            return null;
        }else{
            return GetEmojiManager.getArrayEmojiLists().get(position-1);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size to make room for the leading cell; with no list there are no
        // cells at all, not even the leading one.
        if(GetEmojiManager.getArrayEmojiLists()==null ){
            return 0;
        }else{
            return GetEmojiManager.getArrayEmojiLists().size()+1;
        }
    }

    /**
     * Linear search by STAMP_ID; no list or no match selects the leading cell at position 0.
     */
    int getSelectPosition() {
        if(GetEmojiManager.getArrayEmojiLists()==null){//error
            return 0;
        }

        for (int i = 0; i < GetEmojiManager.getArrayEmojiLists().size(); i++) {
            if(GetEmojiManager.getArrayEmojiLists().get(i).STAMP_ID.equals(selectEmojiId)){
                // adapter position 0 is the empty item, so list entries start at 1
                return i + 1;
            }
        }
        return 0;
    }


    public void scrollCurPosition() {
    }

    public interface CalEmojiAdapterCallback {
        void click(ResponseEmoji.Result emoji);
    }

    class EmojiViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout view_parent;
        public ImageView iv_progress;
        public ImageView iv;
        public CheckableImageView ca;

        public EmojiViewHolder(@NonNull View itemView) {
            super(itemView);
            view_parent = itemView.findViewById(R.id.view_parent);
            iv_progress = itemView.findViewById(R.id.iv_progress);
            iv = itemView.findViewById(R.id.iv);
            ca = itemView.findViewById(R.id.ca);
        }
    }
}
