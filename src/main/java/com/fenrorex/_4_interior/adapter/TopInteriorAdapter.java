/*
 * Shows a row of category entries: an all-items entry first, then one entry per key of the
 * category map, each showing the thumbnail of its category's first item. setData builds the label
 * list and must run before binding or getCateGory. selectPos tracks the single selected entry.
 * Clicking a different entry updates selectPos, passes its label to ClickCallback, smooth-scrolls
 * the stored RecyclerView to it and rebinds the old and new entries. Every item size derives from
 * itemW, which is computed once from the screen width.
 */
package com.fenrorex._4_interior.adapter;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrorex.R;
import com.fenrorex._4_interior.ActSelectInterior;
import com.fenrorex.network.response.ResponseGetInterior;
import com.fenrorex.utils.size.SizeUtil;
import com.fenrorex.utils.size.SizeUtilsNew;

import java.util.ArrayList;
import java.util.Map;

public class TopInteriorAdapter extends RecyclerView.Adapter<TopInteriorAdapter.HolderTopInterior> {

    private final ActSelectInterior mActivity;
    private Map<String, ArrayList<ResponseGetInterior>> cate_interiorMap;
    /**
     * Index 0 holds the all-items label and the rest are the map's keys, so position p > 0 maps to
     * the map entry for cateGoryLists.get(p).
     */
    private ArrayList<String> cateGoryLists;
    private BottomInteriorAdapter bottomInteriorAdapter;
    private ClickCallback clickCallback;
    private RecyclerView recyclerview;

    public class HolderTopInterior extends RecyclerView.ViewHolder {

        private final TextView tv;
        private final ImageView iv_trans;
        private final ImageView iv_check;
        private final ViewGroup rl_parent;
        private final CardView card_view;
        private final TextView tv_cate_text;
        private final ImageView iv_cate;

        public HolderTopInterior(View itemView) {
            super(itemView);

            rl_parent = (ViewGroup) itemView.findViewById(R.id.rl_parent);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
            iv_trans = (ImageView) itemView.findViewById(R.id.iv_trans);
            card_view = (CardView) itemView.findViewById(R.id.card_view);
            iv_cate = (ImageView) itemView.findViewById(R.id.iv_cate);
            tv = (TextView) itemView.findViewById(R.id.tv);
            tv_cate_text = (TextView) itemView.findViewById(R.id.tv_cate_text);

            //셋팅
            ViewGroup.LayoutParams ivCheckParam = iv_check.getLayoutParams();
            // itemW is assigned in the adapter constructor, which runs before any holder is
            // created, so these sizes see the computed value. The check mark is a third of the
            // item width and the card radius is half of it.
            ivCheckParam.width = itemW/3;
            ivCheckParam.height = itemW/3;
            iv_check.setLayoutParams(ivCheckParam);

            ViewGroup.LayoutParams ivCateParam = iv_cate.getLayoutParams();
            ivCateParam.width = itemW;
            ivCateParam.height = itemW;
            iv_cate.setLayoutParams(ivCateParam);

            ViewGroup.LayoutParams ivTransParam = iv_trans.getLayoutParams();
            ivTransParam.width = itemW;
            ivTransParam.height = itemW;
            iv_trans.setLayoutParams(ivTransParam);

            card_view.setRadius(itemW/2f);

        }
    }

    private final int itemW ;
    /**
     * Starts at 0, the all-items entry, so that entry stays selected until the user picks another.
     */
    int selectPos = 0;
    public TopInteriorAdapter(ActSelectInterior mActivity, ClickCallback clickCallback) {
        this.mActivity = mActivity;
        this.clickCallback = clickCallback;

        //화면 사이즈 전체 속성
        Point point = SizeUtil.getScreenSize(mActivity);
        // Takes the screen width minus four scaled gaps of 20 and one of 10, then divides by 4.5.
        // For example, a 1080-wide screen with scaled gaps of 20 and 10 gives (1080 - 90) / 4.5 =
        // 220.
        itemW = (int)(
                (
                        point.x - (
                                (SizeUtilsNew.getW_Size(mActivity, 20) * 4) +
                                        (SizeUtilsNew.getW_Size(mActivity, 10) )
                        )
                ) / 4.5f);

    }

    public String getCateGory() {
        // Requires setData to have run first, and returns the all-items label until another entry
        // is selected.
        return cateGoryLists.get(selectPos);
    }

    public interface ClickCallback{
        public void clickCallback(String cateGoryString);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps the RecyclerView so a click can smooth-scroll it to the chosen entry.
        recyclerview = recyclerView;
    }

    @Override
    public HolderTopInterior onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mActivity.getLayoutInflater().inflate(R.layout.interial_top_adapter_view, null);
        return new HolderTopInterior(view);
    }

    @Override
    public void onBindViewHolder(HolderTopInterior holderTopInterior, int index) {
        // The click listener below captures this position, so the listener acts on the position as
        // of this bind.
        int position = holderTopInterior.getAdapterPosition();
        String cateGoryString = cateGoryLists.get(position);
        holderTopInterior.tv.setText(cateGoryString);

        // The selected entry shows the check drawable over a 50% black overlay, and every other
        // entry gets no check and a transparent overlay.
        if (selectPos == position){
            holderTopInterior.iv_check.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.btn_navi_check));
            holderTopInterior.iv_trans.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent_black_percent_50));
        }else {
            holderTopInterior.iv_check.setImageDrawable(null);
            holderTopInterior.iv_trans.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
        }

        // Clearing first stops a recycled holder from keeping another category's thumbnail,
        // including when the category's list is empty and nothing new loads.
        Glide.with(mActivity).clear(holderTopInterior.iv_cate);
        if (position == 0){
            holderTopInterior.tv.setText(cateGoryString);
            holderTopInterior.iv_cate.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
            holderTopInterior.tv_cate_text.setVisibility(View.VISIBLE);
        }else {
            // The lookup is non-null for labels taken from the map's keys. Only index 0 is not a
            // key, and it is handled above.
            ArrayList<ResponseGetInterior> responseGetInteriors = cate_interiorMap.get(cateGoryString);

            if (responseGetInteriors.size() > 0){
                Glide.with(mActivity).load(responseGetInteriors.get(0).thumbPath).into(holderTopInterior.iv_cate);
            }

            holderTopInterior.tv_cate_text.setVisibility(View.GONE);
        }

        holderTopInterior.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the already selected entry changes nothing. Otherwise both the old and
                // the new entries are rebound, so the check and overlay move together.
                int befPos = selectPos;
                selectPos = position;

                if (befPos != selectPos){

                    if (clickCallback != null){
                        clickCallback.clickCallback(cateGoryString);
                    }

                    recyclerview.smoothScrollToPosition(position);

                    notifyItemChanged(befPos);
                    notifyItemChanged(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        if (cateGoryLists != null){
            return cateGoryLists.size();
        }
        return 0;
    }

    public void setData(Map<String, ArrayList<ResponseGetInterior>> cate_interiorMap, BottomInteriorAdapter bottomInteriorAdapter) {
        this.cate_interiorMap = cate_interiorMap;
        this.bottomInteriorAdapter = bottomInteriorAdapter;

        // Label order follows the map's keySet iteration, and prepending the all-items label
        // shifts each key up by one. Nothing is notified here.
        cateGoryLists = new ArrayList<>(cate_interiorMap.keySet());
        cateGoryLists.add(0, mActivity.getResources().getString(R.string.cate_all));

    }


}
