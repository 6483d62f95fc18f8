/*
 * Lists the layout thumbnails for one image count. The list is the activity's shared
 * responseLayoutCounts_maxCut, filled from count_CollageLayoutCountMap_total keyed by the count
 * being shown. A chosen layout is stored as a count and a position, so it can belong to a count
 * other than the one shown. A row is checked only when both match. Clicks go through selectPos,
 * which refreshes the rows with a check-only payload and tells the listener. setPosCnt applies a
 * choice made elsewhere without calling the listener. setCnt loads the state from the collage edit
 * item, and only the list size and guards are read back here.
 */
package com.fenrorex._6_collage.fragment.edit_layout_count;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.api.ResponseLayoutCounts;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.view.CheckableImageView;

import java.util.List;

public class CountImgAdapter extends RecyclerView.Adapter<CountImgAdapter.IVHolder> {
    private final ActEditCollage mActivity;
    private final EditLayoutCountFragment editLayoutCountFragment;
    /**
     * Index of the chosen layout within the list for select_img_cnt. selectPos treats -1 as no
     * selection.
     */
    public int select_img_pos;
    /**
     * The count the chosen layout belongs to, while show_img_cnt is the count whose list is
     * displayed. The two can differ.
     */
    private int select_img_cnt;
    private int show_img_cnt;
    /**
     * Payload marker that makes a bind update only the check state and leave the image load alone.
     */
    private String PAYLOAD_CHECK = "PAYLOAD_CHECK";

    public void setOnSetLayoutCnt(OnSetLayoutCnt onSetLayoutCnt) {
        this.onSetLayoutCnt = onSetLayoutCnt;
    }

    public OnSetLayoutCnt onSetLayoutCnt;

    public interface OnSetLayoutCnt {
        void setLayoutPos(int cnt, int pos, boolean isCntChange);
    }


    public CountImgAdapter(ActEditCollage mActivity, EditLayoutCountFragment editLayoutCountFragment) {
        this.mActivity = mActivity;
        this.editLayoutCountFragment = editLayoutCountFragment;
    }


    /**
     * Does nothing if the count is unchanged. Otherwise it replaces the activity's shared list and
     * rebinds all rows. For example, going from 3 to 4 loads map entry 4, but the selection stays
     * on count 3, so no row is checked until 3 is shown again.
     */
    public void setListChange(int t_show_img_cnt) {
        if (t_show_img_cnt != show_img_cnt) {
            show_img_cnt = t_show_img_cnt;
            mActivity.responseLayoutCounts_maxCut = mActivity.count_CollageLayoutCountMap_total.get(show_img_cnt);
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public IVHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.counter_img_holder, parent, false);
        return new IVHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IVHolder holder, int position, @NonNull List<Object> payloads) {
        // A check payload only refreshes the checked state
        for (int i = 0; i < payloads.size(); i++) {
            // Returns after the first check payload, so the full bind is skipped for that row.
            if (payloads.get(i).equals(PAYLOAD_CHECK)) {
                payloadCheck(holder, position);
                return;
            }
        }
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull IVHolder holder, int position) {
        // The passed position is replaced by the holder's adapter position, and that value is what
        // the click listener captures.
        position = holder.getAdapterPosition();

        // With no list there is nothing to bind, and getItemCount also reports 0.
        if (mActivity.responseLayoutCounts_maxCut == null) {
            return;
        }
        ResponseLayoutCounts responseLayoutCounts = mActivity.responseLayoutCounts_maxCut.get(position);

        // Long devices get 65/53/55 and others get 60/48/50. The image stays 2 smaller than the
        // rect in both cases.
        if (CollageUtils.isLongDevice(mActivity)) {
            SizeUtilsNew.setSizeWH(mActivity, holder.ca, 65f, 65f);
            SizeUtilsNew.setSizeWH(mActivity, holder.iv_img, 53f, 53f);
            SizeUtilsNew.setSizeWH(mActivity, holder.iv_rect, 55f, 55f);
        } else {
            SizeUtilsNew.setSizeWH(mActivity, holder.ca, 60f, 60f);
            SizeUtilsNew.setSizeWH(mActivity, holder.iv_img, 48f, 48f);
            SizeUtilsNew.setSizeWH(mActivity, holder.iv_rect, 50f, 50f);
        }
        SizeUtilsNew.setMarginRelativeLayout(mActivity, holder.iv_img, 6, 0, 15, 0);
        SizeUtilsNew.setMarginRelativeLayout(mActivity, holder.iv_rect, 5, 0, 15, 0);


        String url = responseLayoutCounts.thumImg;


        // Cross-fade is enabled so the progress_padding thumbnail, shown while the URL loads,
        // fades into the real image.
        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)
                        .build();
        Glide.with(mActivity).load(url)
                .transition(DrawableTransitionOptions.withCrossFade(factory))
                .thumbnail(Glide.with(mActivity).load(R.drawable.progress_padding))
                .into(holder.iv_img);

        int finalPosition = position;
        // A full bind also sets the check state, so rows that are recycled or rebound stay in step
        // with the selection.
        payloadCheck(holder, finalPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPos(finalPosition);
            }
        });
    }

    /**
     * A row is checked only if the shown count equals the selected count and the index matches.
     * For example, with selected count 3 at index 2 and shown count 4, every row is unchecked.
     */
    private void payloadCheck(IVHolder holder, int finalPosition) {
        CheckableImageView ca = holder.ca;
        if (show_img_cnt == select_img_cnt) {
            if (select_img_pos == finalPosition) {
                ca.setChecked(true);
            } else {
                ca.setChecked(false);
            }
        } else {
            ca.setChecked(false);
        }
    }

    /**
     * Makes the shown count the selected one. -1 means no selection, and nothing is notified for
     * it. The previous row is refreshed only if the index changed. The listener fires only on a
     * real change of index or count, with isCntChange false. The scroll always runs.
     */
    public void selectPos(int position) {
        // The old count and index are captured before they are overwritten, so the change tests
        // below can see them. For example, with old count 3 at index 2, shown count 4, and a click
        // on index 2, the index is the same but the count changed. The new row is refreshed and
        // the listener fires.
        int before_select_img_cnt = select_img_cnt;
        select_img_cnt = show_img_cnt;
        int before_select_img_pos = select_img_pos;
        select_img_pos = position;

        // When the index is unchanged, the old row is the same row and is refreshed by the next
        // step, so it is not notified twice.
        if (before_select_img_pos != -1 && before_select_img_pos != select_img_pos) {
            notifyItemChanged(before_select_img_pos, PAYLOAD_CHECK);
        }
        if (select_img_pos != -1) {
            notifyItemChanged(select_img_pos, PAYLOAD_CHECK);
        }
        if (select_img_pos != -1 && (before_select_img_pos != select_img_pos || before_select_img_cnt != select_img_cnt)) {
            onSetLayoutCnt.setLayoutPos(select_img_cnt, select_img_pos, false);
        }
        editLayoutCountFragment.rv_layout_cnt_img.smoothScrollToPosition(position);
    }

    @Override
    public int getItemCount() {
        if (mActivity.responseLayoutCounts_maxCut == null) {
            return 0;
        }
        return mActivity.responseLayoutCounts_maxCut.size();


    }

    /**
     * Applies a choice made outside the adapter and never calls the listener. Both branches amount
     * to a full rebind, plus a scroll when the index isn't -1, whenever the count or index
     * changed. show_img_cnt is left as is, so a row shows checked only if cnt equals the shown
     * count.
     */
    public void setPosCnt(int pos, int cnt, RecyclerView rv_layout_cnt_img) {
        int before_select_img_pos = select_img_pos;
        int before_select_img_cnt = select_img_cnt;

        select_img_pos = pos;
        select_img_cnt = cnt;

        if (before_select_img_cnt != select_img_cnt) {
            notifyDataSetChanged();
            if (select_img_pos != -1) {
                rv_layout_cnt_img.smoothScrollToPosition(select_img_pos);
            }
        } else {
            if (before_select_img_pos != select_img_pos) {
                notifyDataSetChanged();
                if (select_img_pos != -1) {
                    rv_layout_cnt_img.smoothScrollToPosition(select_img_pos);
                }
            }
        }
    }

    /**
     * Returns early if the activity is gone or finishing, or the map is null. It then copies count
     * and position from the edit item into the shown and selected state and loads the list. It
     * does not notify the adapter.
     */
    public void setCnt() {
        if (mActivity == null || mActivity.isFinishing()) return;

        if (mActivity.count_CollageLayoutCountMap_total == null)
            return;
        // This range test uses show_img_cnt from before it is replaced below, checked against 0 to
        // map size minus 1.
        if (show_img_cnt < 0 || show_img_cnt > (mActivity.count_CollageLayoutCountMap_total.size() - 1))
            return;
        show_img_cnt = ActEditCollage.collage.collageEditItem.fragment_select_img_cnt;
        select_img_cnt = ActEditCollage.collage.collageEditItem.fragment_select_img_cnt;
        select_img_pos = ActEditCollage.collage.collageEditItem.fragment_select_img_pos;
        mActivity.responseLayoutCounts_maxCut = mActivity.count_CollageLayoutCountMap_total.get(show_img_cnt);
    }

    /**
     * Scrolls to the selected index if it falls inside the list, otherwise to 0. For example, with
     * 5 items and select_img_pos 7, it scrolls to 0.
     */
    public void setScroll() {
        int posOfCnt = getPosOfImage(select_img_pos);

        if (editLayoutCountFragment.rv_layout_cnt_img == null) return;
        if (posOfCnt >= 0 && posOfCnt < mActivity.responseLayoutCounts_maxCut.size()) {
            editLayoutCountFragment.rv_layout_cnt_img.smoothScrollToPosition(posOfCnt);
        }
    }

    /**
     * Returns select_img_pos when the given value is a valid index into the current list, and 0
     * otherwise.
     */
    private int getPosOfImage(int cnt) {
        if (cnt >= 0 && cnt <= (mActivity.responseLayoutCounts_maxCut.size() - 1)) {
            return select_img_pos;
        } else {
            return 0;
        }
    }


    static class IVHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView iv_img;
        private final ImageView iv_rect;
        private final CheckableImageView ca;

        public IVHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            iv_img = itemView.findViewById(R.id.iv_img);
            iv_rect = itemView.findViewById(R.id.iv_rect);
            ca = itemView.findViewById(R.id.ca);
        }
    }
}
