/*
 * Shows each available image count as a numbered item that can be checked. The counts are the keys
 * of count_CollageLayoutCountMap_maxCut, copied once when the adapter is built. The selection is
 * held as a count value, not a position, and getPosOfCnt maps it back to an index. A click changes
 * the selection, tells the listener, and rebinds the old and new rows. setCnt pulls the selection
 * from the collage edit item.
 */
package com.fenrorex._6_collage.fragment.edit_layout_count;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex.model.manager.CenterLayoutManager;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.view.CheckableImageView;

import java.util.ArrayList;
import java.util.Iterator;

public class CountTextAdapter extends RecyclerView.Adapter<CountTextAdapter.IVHolder> {
    public final ActEditCollage mActivity;
    private final EditLayoutCountFragment editLayoutCountFragment;
    /**
     * Used only as a null guard in setScroll. Scrolling goes through the fragment's RecyclerView.
     */
    private final CenterLayoutManager rv_cnt_text_smoothScroller;
    public final int itemW;
    /**
     * Copied in the map's key iteration order, and later changes to the map are not reflected.
     */
    private final ArrayList<Integer> cntLists;
    /**
     * Starts at 0, so before setCnt or a click an item is checked only if some key equals 0.
     */
    private int mSelect_img_cnt;
    public OnItemSelectListener onItemSelectListener;

    public interface OnItemSelectListener {
        void onItemSelect(Integer SelectedImg);
    }

    public CountTextAdapter(ActEditCollage mActivity, EditLayoutCountFragment editLayoutCountFragment, CenterLayoutManager rv_cnt_text_smoothScroller, int itemW) {
        this.mActivity = mActivity;
        this.editLayoutCountFragment = editLayoutCountFragment;
        this.rv_cnt_text_smoothScroller = rv_cnt_text_smoothScroller;
        this.itemW = itemW;

        Iterator<Integer> iterator = mActivity.count_CollageLayoutCountMap_maxCut.keySet().iterator();
        cntLists = new ArrayList<>();
        while (iterator.hasNext()) {
            Integer integer = iterator.next();
            cntLists.add(integer);
        }
    }

    /**
     * For example, with count 3 at index 1 and a new count 5 at index 3, it rebinds rows 1 and 3
     * and scrolls to 3. Positions are compared, not values, so two counts that are both absent map
     * to 0 and nothing is refreshed.
     */
    public void setCnt(RecyclerView rv_layout_text_cnt) {
        int before_mSelect_img_cnt = mSelect_img_cnt;
        mSelect_img_cnt = ActEditCollage.collage.collageEditItem.fragment_select_img_cnt;
        int pos_of_before_cnt = getPosOfCnt(before_mSelect_img_cnt);

        int pos_of_cnt = getPosOfCnt(mSelect_img_cnt);
        if (pos_of_before_cnt != pos_of_cnt) {
            notifyItemChanged(pos_of_before_cnt);
            notifyItemChanged(pos_of_cnt);
            rv_layout_text_cnt.smoothScrollToPosition(pos_of_cnt);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    @NonNull
    @Override
    public IVHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.counter_text_holder, parent, false);


        return new IVHolder(mActivity, view, itemW);
    }


    @Override
    public void onBindViewHolder(@NonNull IVHolder holder, int pos) {
        // The adapter position drives both the count lookup and the position captured by the click
        // listener.
        int finalPos = holder.getAdapterPosition();
        int finalSelectCnt = cntLists.get(finalPos);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs and rows are rebound only when the value changes. The scroll
                // runs on every click. setOnItemSelectListener must have been called before any
                // item is clicked.
                int before_mSelect_img_cnt = mSelect_img_cnt;
                mSelect_img_cnt = finalSelectCnt;
                if (before_mSelect_img_cnt != mSelect_img_cnt) {
                    int pos_of_before_cnt = getPosOfCnt(before_mSelect_img_cnt);
                    onItemSelectListener.onItemSelect(finalSelectCnt);
                    notifyItemChanged(pos_of_before_cnt);
                    notifyItemChanged(finalPos);
                }
                editLayoutCountFragment.rv_layout_text_cnt.smoothScrollToPosition(finalPos);
            }
        });
        // The checked item gets the app's main colour and all others get the normal text colour.
        if (finalSelectCnt == mSelect_img_cnt) {
            holder.ci.setChecked(true);
            holder.tv.setTextColor(mActivity.getResources().getColor(R.color.app_main_color));
        } else {
            holder.ci.setChecked(false);
            holder.tv.setTextColor(mActivity.getResources().getColor(R.color.text_color));
        }
        holder.tv.setText("" + cntLists.get(finalPos));
    }

    /**
     * Linear search. A count that isn't found returns 0, which looks the same as finding it at the
     * first item.
     */
    private int getPosOfCnt(int cnt) {
        for (int i = 0; i < cntLists.size(); i++) {
            if (cntLists.get(i).equals(cnt)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return cntLists.size();
    }


    /**
     * Scrolls to the selected count's item. If the count isn't found, getPosOfCnt gives 0, so it
     * scrolls to the first item.
     */
    public void setScroll() {
        int posOfCnt = getPosOfCnt(mSelect_img_cnt);

        if (rv_cnt_text_smoothScroller == null) return;
        if (posOfCnt >= 0 && posOfCnt < cntLists.size()) {
            editLayoutCountFragment.rv_layout_text_cnt.smoothScrollToPosition(posOfCnt);
        }
    }


    static class IVHolder extends RecyclerView.ViewHolder {
        private final ViewGroup view_tv;
        private final TextView tv;
        private final CheckableImageView ci;

        public IVHolder(ActEditCollage activity, @NonNull View itemView, int itemW) {
            super(itemView);
            view_tv = itemView.findViewById(R.id.view_tv);
            tv = itemView.findViewById(R.id.tv);
            ci = itemView.findViewById(R.id.ci);

            // The item's width comes from the constructor's itemW. Its height and the check view's
            // square size come from getW_Size with 50 and 30.
            view_tv.getLayoutParams().width = itemW;
            view_tv.getLayoutParams().height = SizeUtilsNew.getW_Size(activity, 50);
            ci.getLayoutParams().width = SizeUtilsNew.getW_Size(activity, 30);
            ci.getLayoutParams().height = SizeUtilsNew.getW_Size(activity, 30);
        }
    }
}
