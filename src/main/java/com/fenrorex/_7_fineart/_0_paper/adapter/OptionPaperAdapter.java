/*
 * Shows the paper choices as a two-level list. The outer adapter makes one box per category, taken
 * from the activity's category-to-papers map for the fragment's mode. Each box holds a nested
 * DataAdapter that lists that category's papers. For each paper row, the inner adapter decides
 * whether the paper fits the current frame setting and dims it if not. It also fills in the badge,
 * tag, English title and the paper-plus-coating price. Clicks on a row or on its coating area
 * write the choice into the activity's shared saveData, apply the frame category's coating rule,
 * and call the fragment's notifyData. Rows take their checked state from saveData when they are
 * bound.
 */
package com.fenrorex._7_fineart._0_paper.adapter;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.fenrorex.R;
import com.fenrorex._7_fineart._0_paper.ActFinePaper;
import com.fenrorex._7_fineart._0_paper.fragment.PaperFragment;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex._7_fineart.util.PriceObj;
import com.fenrorex.data.AppData;
import com.fenrorex.model.FineItem;
import com.fenrorex.network.model.FineArtFrame;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.FormatterUtil;
import com.fenrorex.utils.utils.PrefUtil;
import com.fenrorex.view.CheckableImageView;
import com.fenrorex.web.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OptionPaperAdapter extends RecyclerView.Adapter<OptionPaperAdapter.TitleDataHolder> {

    /**
     * Tag for the debug log written in setCoatingOption.
     */
    private String TAG = "OptionPaperAdapter";
    /**
     * Category names copied once from the map's key set in the constructor. The outer adapter's
     * position indexes this list, so its order is the key set's iteration order at construction
     * time.
     */
    ArrayList<String> cateGoryLists;  //문자열 리스트
    /**
     * Replaced on every outer bind, so it refers only to the inner adapter most recently created.
     */
    private DataAdapter dataAdapter;
    private final ActFinePaper activity;
    private final PaperFragment paperFragment;
    /**
     * Map obtained once from the activity for the fragment's mode. Later changes to which keys the
     * activity holds are not reflected in cateGoryLists.
     */
    private final HashMap<String, ArrayList<FineArtOption.PaperObj>> category_PaperObjLists_Map; //카태고리 - 종이 리스트
    /**
     * Snapshot of the activity's frame data taken at construction. A null value switches the
     * availability check to the frame-free rule and makes setCoatingOption and the coating-rule
     * branch do nothing.
     */
    private FineArtFrame fineArtFrame;  //프레임 관련 정보

    /**
     * Reads activity.fineArtFrame and activity.getMap(mode) only here, so both must already be
     * filled in when the adapter is created.
     */
    public OptionPaperAdapter(ActFinePaper activity, PaperFragment paperFragment) {
        this.activity = activity;
        this.paperFragment = paperFragment;
        fineArtFrame = activity.fineArtFrame;
        category_PaperObjLists_Map = activity.getMap(paperFragment.mode);
        cateGoryLists = new ArrayList<>(category_PaperObjLists_Map.keySet());
    }

    @Override
    public TitleDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the inflater does not apply the root's layout_*
        // attributes. That is why sizes are set in code during bind.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fine_option_paper_adapter, null);
        return new TitleDataHolder(view);
    }

    @Override
    public void onBindViewHolder(TitleDataHolder holder, int titlePosition) {

        /**
         * titlePosition = 이중 리스트의 position

         * category_Name = 카테고리 이름
         * category_PaperObjLists = 카테고리별 종이 리스트
         * 각 titlePosition으로 해당 category_Name을 반환
         */
        String category_Name = cateGoryLists.get(titlePosition);
        // Keys come from this same map, so a null here only happens when the stored value itself
        // is null; bind then stops at the next check.
        ArrayList<FineArtOption.PaperObj> category_PaperObjLists = category_PaperObjLists_Map.get(category_Name);

        /**
         * 개체 초기화 전 예외처리
         */
        if (category_PaperObjLists == null) { return; }
        // Binding relies on the globally loaded option data; without it the row is left as it was.
        if (RequestFineArtOption.getFineArtOption() == null) { return; }

        /**
         * 맨 마지막 position에 따라 borderView(종이 카테고리 테두리뷰) 높이 조정
         */
        if (titlePosition == cateGoryLists.size() -1){
            holder.iv_temp_bottom_padding.setVisibility(View.VISIBLE);
        }
        else {
            holder.iv_temp_bottom_padding.setVisibility(View.GONE);
        }

        // Height and top margin are reapplied on every bind through SizeUtilsNew.getW_Size with
        // design values of 60 and 10.
        holder.iv_temp_bottom_padding.getLayoutParams().height = SizeUtilsNew.getW_Size(activity, 60);
        ((RelativeLayout.LayoutParams)holder.iv_temp_bottom_padding.getLayoutParams()).topMargin = SizeUtilsNew.getW_Size(activity, 10);


        /**
         * 종이 카테고리 최상단 테두리 높이 및 패딩 조정
         */
        if (titlePosition == 0){
            // The first category gets a taller top area (60 against 40 for the rest). The
            // horizontal padding of 20 is the same in both branches.
            holder.view_top.getLayoutParams().height = SizeUtilsNew.getW_Size(activity,60);
            holder.view_top.setPadding(SizeUtilsNew.getW_Size(activity,20),0,SizeUtilsNew.getW_Size(activity,20),0);
        }
        else {
            holder.view_top.getLayoutParams().height = SizeUtilsNew.getW_Size(activity,40);
            holder.view_top.setPadding(SizeUtilsNew.getW_Size(activity,20),0, SizeUtilsNew.getW_Size(activity,20),0);
        }

        /**
         * 종이 카테고리 이름 및 마진, 아이콘 사이즈 조정
         */
        ((LinearLayout.LayoutParams) holder.iv_hanemule.getLayoutParams()).rightMargin = SizeUtilsNew.getW_Size(activity, 10);
        // The category icon is kept square at 23 by 23.
        holder.iv_hanemule.getLayoutParams().height = SizeUtilsNew.getW_Size(activity, 23);
        holder.iv_hanemule.getLayoutParams().width = SizeUtilsNew.getW_Size(activity, 23);
        SizeUtilsNew.setTextSizeDp(activity, holder.tv_title_paper, 18);

        /**
         * "하네뮬레"  종이 카테고리 이름 일경우 로고 표시
         */
        if (category_Name.equals("하네뮬레")) {
            // Icon and caption are shown only when the category name equals this literal exactly.
            // Every other name hides both, which also resets recycled holders.
            holder.iv_hanemule.setVisibility(View.VISIBLE);
            holder.tv_haneMule.setVisibility(View.VISIBLE);
        } else {
            holder.iv_hanemule.setVisibility(View.GONE);
            holder.tv_haneMule.setVisibility(View.GONE);
        }

        /**
         * 종이 메인 타이틀 및 레이아웃 설정
         */
        holder.tv_title_paper.setText(category_Name);
        // A new layout manager is set on each bind, so the nested list is laid out vertically from
        // scratch for the new category.
        holder.rv_title_data.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        /**
         * 종이 내부 어댑터 생성 및 주입
         * 카테고리별 종이 리스트를 내부 어댑터에 주입
         */
        dataAdapter = new DataAdapter(category_PaperObjLists, titlePosition);
        holder.rv_title_data.setAdapter(dataAdapter);
    }

    @Override
    public int getItemCount() {
        // One outer row per category name.
        return cateGoryLists.size();
    }
    /**
     * Views of one category box: the header with title and optional icon, the bottom padding view,
     * and the nested list of papers.
     */
    public class TitleDataHolder extends RecyclerView.ViewHolder {

        ViewGroup view_top;   //종이 카테고리 박스의 상단 뷰


        ViewGroup fine_option_view_parent;  //종이 카테고리 박스의 최상단 1차 부모 뷰
            ImageView iv_hanemule;  //종이 카테고리가 "하네뮬레" 일 경우
            ImageView iv_temp_bottom_padding; //종이 카테고리 하단 아래부분
            TextView tv_title_paper, tv_haneMule;


        RecyclerView rv_title_data;

        public TitleDataHolder(View itemView) {
            super(itemView);
            view_top = itemView.findViewById(R.id.view_top);
            fine_option_view_parent = itemView.findViewById(R.id.fine_option_view_parent);
            iv_hanemule = itemView.findViewById(R.id.iv_hanemule);
            iv_temp_bottom_padding = itemView.findViewById(R.id.iv_temp_bottom_padding);
            tv_title_paper = itemView.findViewById(R.id.tv_title_paper);
            tv_haneMule = itemView.findViewById(R.id.tv_haneMule);
            rv_title_data = itemView.findViewById(R.id.rv_title_data);
        }
    }

    /**
     * Lists the papers of one category. It computes availability, coating state, price and
     * selection for each paper from the activity's fineItem and saveData.
     */
    public class DataAdapter extends RecyclerView.Adapter<DataHolder_> {

        /**
         * Fixed at construction. Its length equals the category's paper count, so an empty list
         * gives a list with no rows.
         */
        private final DataModel[] dataModels;

        public DataAdapter(ArrayList<FineArtOption.PaperObj> category_PaperObjLists, int titlePosition) {

            dataModels = new DataModel[category_PaperObjLists.size()];  // dataModels[] 카테고리별 종이 개체 갯수
            for (int i = 0; i < category_PaperObjLists.size(); i++) {
                dataModels[i] = new DataModel(category_PaperObjLists.get(i), titlePosition);
            }
        }

        @Override
        public void onBindViewHolder(DataHolder_ holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public DataHolder_ onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fine_option_item, null);
            return new DataHolder_(view);
        }

        @Override
        public void onBindViewHolder(DataHolder_ holder, int dataPosition) {

            /**
             * 개체 초기화 전 예외처리
             */
            if (RequestFineArtOption.getFineArtOption() == null) { return; }

            /**
             * 데이터 모델 개체
             */
            FineArtOption.PaperObj paperObj = dataModels[dataPosition].data;

            /**
             * 선뷰([구분선]) 레이아웃 매개변수
             * 맨 마지막 인덱스는 좌우 마진 없이 높이 10.
             * 나머지 아이템은 좌우 20 마진, 높이 1 설정.
             */
            RelativeLayout.LayoutParams iv_line_lp = (RelativeLayout.LayoutParams) holder.iv_line.getLayoutParams();

            // The last row gets a full-width separator of height 10. Other rows get a line of
            // height 1 inset by 20 on each side. Both branches set margins and height so recycled
            // rows carry nothing over.
            if (dataPosition == dataModels.length -1){
                iv_line_lp.rightMargin = 0;
                iv_line_lp.leftMargin = 0;
                holder.iv_line.getLayoutParams().height = SizeUtilsNew.getW_Size(activity, 10);
            }
            else {
                iv_line_lp.rightMargin = SizeUtilsNew.getW_Size(activity, 20);
                iv_line_lp.leftMargin = SizeUtilsNew.getW_Size(activity, 20);
                holder.iv_line.getLayoutParams().height = SizeUtilsNew.getW_Size(activity,1);
            }

            /**
             * 모델 가격 View 레이아웃 매개변수
             */
            ((RelativeLayout.LayoutParams) holder.tv_price.getLayoutParams()).leftMargin = SizeUtilsNew.getW_Size(activity, 44);

            /**
             * 종이 이름 우측 마진
             */
            LinearLayout.LayoutParams tv_title_lp = (LinearLayout.LayoutParams) holder.tv_title.getLayoutParams();
            tv_title_lp.rightMargin = SizeUtilsNew.getW_Size(activity,10);

            /**
             * 선택 체크 아이콘
             */
            LinearLayout.LayoutParams cb_select_lp = (LinearLayout.LayoutParams) holder.cb_select.getLayoutParams();
            cb_select_lp.rightMargin = SizeUtilsNew.getW_Size(activity, 20);
            cb_select_lp.width = SizeUtilsNew.getW_Size(activity, 24);
            cb_select_lp.height = SizeUtilsNew.getW_Size(activity, 24);

            /**
             * 영문 모델 ViewMargin
             */
            LinearLayout.LayoutParams tv_title_sub_lp = (LinearLayout.LayoutParams) holder.tv_title_sub.getLayoutParams();
            tv_title_sub_lp.rightMargin = SizeUtilsNew.getW_Size(activity, 10);

            /**
             * tag View 레이아웃 매개변수
             */
            RelativeLayout.LayoutParams tara_view_tag_lp = (RelativeLayout.LayoutParams) holder.view_tag.getLayoutParams();
            tara_view_tag_lp.leftMargin = SizeUtilsNew.getW_Size(activity, 44);
            tara_view_tag_lp.topMargin = SizeUtilsNew.getW_Size(activity, 5);

            /**
             * 코팅 체크박스
             */
            holder.cb_coating.getLayoutParams().width = SizeUtilsNew.getW_Size(activity, 20);
            holder.cb_coating.getLayoutParams().height = SizeUtilsNew.getW_Size(activity, 20);

            /**
             * 정보 아이콘
             */
            holder.iv_info.getLayoutParams().width = SizeUtilsNew.getW_Size(activity, 18);
            holder.iv_info.getLayoutParams().height = SizeUtilsNew.getW_Size(activity, 18);

            /**
             * 두 개체 위, 아래 좌,우 패딩, 높이
             */
            holder.view_parent_height.setPadding(0,SizeUtilsNew.getW_Size(activity, 20),0,0);
            holder.view_parent_height.getLayoutParams().height = SizeUtilsNew.getW_Size(activity, 125);
            holder.item_view_parent.setPadding(SizeUtilsNew.getW_Size(activity,20),0,SizeUtilsNew.getW_Size(activity, 20),SizeUtilsNew.getW_Size(activity, 20));

            /**
             * tag View visibility. tag 문자열 체크
             */
            if (TextUtils.isEmpty(paperObj.tagName)) {
                holder.tv_tag.setVisibility(View.GONE);
            } else {
                holder.tv_tag.setVisibility(View.VISIBLE);
                holder.tv_tag.setText(paperObj.tagName);
            }

            /**
             * 글자 사이즈 조절
             */
            SizeUtilsNew.setTextSizeDp(activity, holder.tv_title, 16);
            SizeUtilsNew.setTextSizeDp(activity, holder.tv_tag, 14);
            SizeUtilsNew.setTextSizeDp(activity, holder.tv_coating, 14);

            /**
             * 종이가 사용가능한지 boolean
             */
            boolean isOnOff;
            // With a frame, availability is checked against the frame category matching
            // fineItem.frameCateId. If such a category exists, the paper must be listed in it. If
            // not, the check falls back to the frame's own list of papers.
            if (fineArtFrame != null) {
                FineArtFrame.OptionCate optionCate = fineArtFrame.getOptionCate_OfCateId(activity.fineItem.frameCateId); // 프레임 카테고리 옵션
                if (optionCate != null) {
                    FineArtFrame.OptionCate.Paper oriPaper = optionCate.getPaper_ofPaperId(paperObj.paperId);
                    isOnOff = oriPaper != null;
                } else {
                    FineArtFrame.OptionPaper optionPaper = fineArtFrame.getOptionPaper_OfPaperId(paperObj.paperId);
                    isOnOff = optionPaper != null;
                }
            } else {
                // Without a frame, availability depends on this row's paper together with the
                // current item's oid and frame key.
                boolean b = FineArtUtils.isFrameNotMust_ExistsOnlyPrintSize(RequestFineArtOption.getFineArtOption(), paperObj.paperId, activity.fineItem.oid, activity.fineItem.frameKey);
                isOnOff = b;
            }

            /**
             * 종이 사용 가능/불가능에 따라 상태 설정
             */
            if (isOnOff) {
                // An unavailable paper stays visible but drawn at 30% opacity. Its click handlers
                // are removed later in payloadParent and setCoatingClickListener.
                holder.item_view_parent.setAlpha(1);
            } else {
                holder.item_view_parent.setAlpha(.3f);
            }
            holder.tv_title.setText(paperObj.title);
            // The English subtitle is hidden when empty and shown again otherwise, so a recycled
            // row's visibility always matches the current paper.
            if (TextUtils.isEmpty(paperObj.titleEN)) {
                holder.tv_title_sub.setVisibility(View.GONE);
            } else {
                holder.tv_title_sub.setText(paperObj.titleEN);
                holder.tv_title_sub.setVisibility(View.VISIBLE);
            }

            /**
             * 뱃지, 코팅, 선택 상태 설정
             * paperObj = 개별 종이 객체
             */
            actionBadge(holder, paperObj);
            payloadCoating(holder, paperObj, isOnOff);
            payloadParent(holder, dataModels[dataPosition], dataPosition, isOnOff);

            /**
             * 정보 아이콘 클릭 시 상세 페이지 열기
             */
            holder.iv_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = WebViewActivity.getIntent(activity, paperObj.detailUrl);
                    activity.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // One row per DataModel, which is one per paper of the category.
            return dataModels.length;
        }


        /**
         * Pairs a paper with the outer position of the category it was listed under.
         */
        static class DataModel {
            FineArtOption.PaperObj data;
            int titlePosition;

            public DataModel(FineArtOption.PaperObj data, int titlePosition) {
                this.data = data;
                this.titlePosition = titlePosition;
            }
        }

        /**
         * Hides the coating area when the paper offers no coatings. Otherwise it sets the coating
         * check from saveData and applies the frame category's coating rule. Finally it prices the
         * row in both cases. Example: if saveData.paperId is this paper and saveData.coatingId
         * equals IS_COATING_ON_ID, the box is checked; on any other paper's row it is unchecked.
         */
        private void payloadCoating(DataHolder_ holder, FineArtOption.PaperObj paperObj, boolean isOnOff) {
            if (paperObj.getCoatingLists().size() == 0) {
                holder.view_coating.setVisibility(View.GONE);
            } else {
                if (RequestFineArtOption.getFineArtOption() == null) {
                    return;
                }
                holder.view_coating.setVisibility(View.VISIBLE);
                if (activity.saveData.paperId.equals(paperObj.paperId) && activity.saveData.coatingId.equals(FineArtUtils.IS_COATING_ON_ID)) {
                    holder.cb_coating.setChecked(true);
                } else {
                    holder.cb_coating.setChecked(false);
                }

                // Stays "" when there is no frame or no matching category. The toggle's UNABLE
                // comparison then does not match, so coating can be turned on.
                String coatingOption = "";
                if (fineArtFrame != null) {
                    FineArtFrame.OptionCate optionCate = fineArtFrame.getOptionCate_OfCateId(activity.fineItem.frameCateId);
                    if (optionCate != null) {
                        coatingOption = optionCate.coatingOption;
                        // When the frame category forbids coating, the check is cleared regardless
                        // of saveData. On an available row the coating area is dimmed to 30%. On
                        // an unavailable row it keeps full opacity.
                        if (coatingOption.equals(FineArtUtils.COATING_OPTION_UNABLE)) {
                            holder.cb_coating.setChecked(false);
                            if (isOnOff) {
                                holder.view_coating.setAlpha(.3f);
                            } else {
                                holder.view_coating.setAlpha(1);
                            }
                        } else {
                            holder.view_coating.setAlpha(1);
                        }
                    }
                }

                /**
                 * 코팅 뷰 클릭 설정
                 */
                setCoatingClickListener(holder, paperObj, isOnOff, coatingOption);
            }

            /**
             * 종이 + 코팅 가격 계산.
             */

            FineItem item = new FineItem();
            item.setId(activity.fineItem.getId());
            item.setFrameKey(activity.fineItem.frameKey);
            item.setFrameId(activity.fineItem.frameId);
            item.setOid(activity.fineItem.oid);
            item.setPaperId(paperObj.paperId);
            item.setFrameDiscountRate(activity.fineItem.frameDiscountRate); //프레임 할인율
            item.setFrameEventChk(activity.fineItem.frameEventChk); //이벤트 여부;
            item.setOidFree(activity.fineItem.oidFree);
            item.setFrameCateId(activity.fineItem.frameCateId);


            FineArtOption.PaperObj.CoatingOption coatingOn = paperObj.getCoating_of01(FineArtUtils.IS_COATING_ON_ID);
            FineArtOption.PaperObj.CoatingOption coatingOff = paperObj.getCoating_of01(FineArtUtils.IS_COATING_OFF_ID);

            // The ON coating is priced only when it exists and the box is checked. Otherwise the
            // OFF coating is used. If the paper has neither, the scratch item gets no coating
            // fields.
            if (coatingOn != null && holder.cb_coating.isChecked()) {
                item.setCoatingPrice("" + coatingOn.coatingPrice);
                item.setCoatingId(coatingOn.coatingId);
            } else {
                if (coatingOff != null) {
                    item.setCoatingPrice("" + coatingOff.coatingPrice);
                    item.setCoatingId(coatingOff.coatingId);
                }
            }

            item.setInchH(activity.fineItem.getInchH());
            item.setInchV(activity.fineItem.getInchV());

            // PriceObj gives original and sale amounts for paper and coating separately. Each
            // total below is the sum of the two parts.
            PriceObj priceObj = new PriceObj(item, RequestFineArtOption.getFineArtOption());
            float price = priceObj.paperOriPrice + priceObj.coatingOriPrice;
            float salePrice = priceObj.paperSalePrice + priceObj.coatingSalePrice;

            FormatterUtil formatterUtil = new FormatterUtil();
            // The cast to int drops any fractional part before formatting. The localized unit
            // string is then appended.
            String priceStr = formatterUtil.commaSetting((int) price);
            priceStr += activity.getResources().getString(R.string.zx_unit_price);

            formatterUtil = new FormatterUtil();
            String salePriceStr = formatterUtil.commaSetting((int) salePrice);
            salePriceStr += activity.getResources().getString(R.string.zx_unit_price);

            SizeUtilsNew.setTextSizeDp(activity, holder.tv_price, 16);

            // With a discount, the text becomes the original price, struck through at size 13,
            // then a space and the sale price in dark red at size 16. Example: if priceStr is 7
            // characters, cutLast is 7. Strike and small size cover 0 to 7, and the colour and
            // large size cover 7 to the end, space included.
            if (priceObj.isPaperCoatingDisCount) {
                SpannableStringBuilder priceSpannable = new SpannableStringBuilder();
                priceSpannable.append(priceStr);
                int cutLast = priceSpannable.length();
                priceSpannable.append(" ");
                priceSpannable.setSpan(new StrikethroughSpan(), 0, cutLast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int textSizeCut = SizeUtilsNew.getW_Size(activity, 13);
                // AbsoluteSizeSpan's one-argument constructor takes pixels, so the value from
                // getW_Size is used as a pixel size.
                priceSpannable.setSpan(new AbsoluteSizeSpan(textSizeCut), 0, cutLast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                int priceHighlight = SizeUtilsNew.getW_Size(activity, 16);
                priceSpannable.append(salePriceStr);
                int darkRed = activity.getResources().getColor(R.color.darkred);
                priceSpannable.setSpan(new ForegroundColorSpan(darkRed), cutLast, priceSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceSpannable.setSpan(new AbsoluteSizeSpan(priceHighlight), cutLast, priceSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_price.setText(priceSpannable);
            } else {
                holder.tv_price.setText(priceStr);
            }
        }

        /**
         * Only available rows respond. Tapping the coating area of the selected paper toggles its
         * coating. Tapping it on another paper selects that paper with the ON coating, or with
         * empty coating fields if there is no ON option. The frame rule is then applied and the
         * fragment refreshes the list.
         */
        private void setCoatingClickListener(DataHolder_ holder, FineArtOption.PaperObj paperObj, boolean isOnOff, String coatingOption) {
            if (isOnOff) {
                holder.view_coating.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity.saveData.paperId.equals(paperObj.paperId)) {
                            coatingToggle(paperObj, coatingOption);
                        } else {
                            activity.saveData.paperId = paperObj.paperId;
                            activity.saveData.title = paperObj.title;
                            activity.saveData.category = paperObj.category;

                            FineArtOption.PaperObj.CoatingOption coatingOn = paperObj.getCoating_of01(FineArtUtils.IS_COATING_ON_ID);
                            if (coatingOn != null) {
                                activity.saveData.coatingId = coatingOn.coatingId;
                                activity.saveData.coatingPrice = coatingOn.coatingPrice;
                            } else {
                                activity.saveData.coatingPrice = "";
                                activity.saveData.coatingId = "";
                            }
                        }
                        setCoatingOption(paperObj);
                        paperFragment.notifyData();
                    }
                });
            } else {
                // Clearing the listener keeps a recycled holder from keeping the click action of
                // an earlier, available paper.
                holder.view_coating.setOnClickListener(null);
            }
        }

        /**
         * Flips ON to OFF, using empty fields when the paper has no OFF option. Flips OFF to ON
         * unless the frame category forbids coating, in which case a toast is shown and saveData
         * is left unchanged. A saved coatingId that is neither constant, such as "", leaves
         * saveData unchanged. The caller still runs setCoatingOption and notifyData afterwards.
         */
        private void coatingToggle(FineArtOption.PaperObj paperObj, String coatingOption) {
            if (activity.saveData.coatingId.equals(FineArtUtils.IS_COATING_ON_ID)) {
                FineArtOption.PaperObj.CoatingOption coatingOff = paperObj.getCoating_of01(FineArtUtils.IS_COATING_OFF_ID);
                if (coatingOff != null) {
                    activity.saveData.coatingId = coatingOff.coatingId;
                    activity.saveData.coatingPrice = coatingOff.coatingPrice;
                } else {
                    activity.saveData.coatingPrice = "";
                    activity.saveData.coatingId = "";
                }
            } else if (activity.saveData.coatingId.equals(FineArtUtils.IS_COATING_OFF_ID)) {
                if (coatingOption.equals(FineArtUtils.COATING_OPTION_UNABLE)) {
                    ToastUtils.showToastCenter(activity, R.string.coating_unagle_msg);
                    return;
                } else {
                    FineArtOption.PaperObj.CoatingOption coatingOn = paperObj.getCoating_of01(FineArtUtils.IS_COATING_ON_ID);
                    if (coatingOn != null) {
                        activity.saveData.coatingId = coatingOn.coatingId;
                        activity.saveData.coatingPrice = coatingOn.coatingPrice;
                    } else {
                        activity.saveData.coatingPrice = "";
                        activity.saveData.coatingId = "";
                    }
                }
            }
        }

        /**
         * 선택 체크 상태 및 종이 선택 클릭 설정
         * @param holder
         * @param dataModel 종이 데이터 모델
         * @param dataPosition
         */
        private void payloadParent(DataHolder_ holder, DataModel dataModel, int dataPosition, boolean isOnOff) {

            FineArtOption.PaperObj paperObj = dataModel.data;

            if (TextUtils.isEmpty(paperObj.paperId) || !paperObj.paperId.equals(activity.saveData.paperId)) {
                holder.cb_select.setChecked(false);
            } else {
                holder.cb_select.setChecked(true);
            }

            if (isOnOff) {
                holder.item_view_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the paper that is already selected does nothing, so its current
                        // coating choice is kept.
                        if (paperObj.paperId.equals(activity.saveData.paperId)) {
                            return;
                        }
                        activity.saveData.title = paperObj.title;
                        activity.saveData.category = paperObj.category;
                        activity.saveData.paperId = paperObj.paperId;


                        // Choosing a different paper resets the coating to that paper's OFF
                        // option, or to empty fields if it has none. setCoatingOption may then
                        // override it according to the frame rule.
                        FineArtOption.PaperObj.CoatingOption coatingOff = paperObj.getCoating_of01(FineArtUtils.IS_COATING_OFF_ID);
                        if (coatingOff != null) {
                            activity.saveData.coatingId = coatingOff.coatingId;
                            activity.saveData.coatingPrice = coatingOff.coatingPrice;
                        } else {
                            activity.saveData.coatingPrice = "";
                            activity.saveData.coatingId = "";
                        }
                        setCoatingOption(paperObj);
                        paperFragment.notifyData();
                    }
                });
            } else {
                holder.cb_select.setChecked(false);
                holder.item_view_parent.setOnClickListener(null);
            }
        }

        /**
         * Adjusts the saved coating to the frame category's rule. It acts only when a frame and a
         * category for fineItem.frameCateId both exist.
         */
        private void setCoatingOption(FineArtOption.PaperObj paperObj) {
            if (fineArtFrame != null) {
                Log.d(TAG, activity.saveData.coatingId + "");
                FineArtOption.PaperObj.CoatingOption coatingOn = paperObj.getCoating_of01(FineArtUtils.IS_COATING_ON_ID);
                FineArtOption.PaperObj.CoatingOption coatingOff = paperObj.getCoating_of01(FineArtUtils.IS_COATING_OFF_ID);
                // Looked up before any override, so it reflects the coating that was saved when
                // this method was entered.
                FineArtOption.PaperObj.CoatingOption saveCoating = paperObj.getCoating_of01(activity.saveData.coatingId);

                FineArtFrame.OptionCate optionCate = fineArtFrame.getOptionCate_OfCateId(activity.fineItem.frameCateId);
                if (optionCate != null) {
                    String coatingOption = optionCate.coatingOption;
                    // Under the FORCE rule, ON is saved whenever the paper has an ON option. If
                    // the previously saved coating was a different option of this paper, a message
                    // read from preferences (default "") is shown.
                    if (coatingOption.equals(FineArtUtils.COATING_OPTION_FORCE) && coatingOn != null) {
                        activity.saveData.coatingPrice = coatingOn.coatingPrice;
                        activity.saveData.coatingId = coatingOn.coatingId;

                        if (saveCoating != null && !saveCoating.coatingId.equals(coatingOn.coatingId)) {
                            String coatingMsg = PrefUtil.getPrefData(activity, AppData.data_fine_art_coating_msg_chk, "");
                            ToastUtils.toastS(activity, coatingMsg);
                        }
                    } else if (coatingOption.equals(FineArtUtils.COATING_OPTION_UNABLE) && coatingOff != null) {
                        activity.saveData.coatingPrice = coatingOff.coatingPrice;
                        activity.saveData.coatingId = coatingOff.coatingId;
                    } else {
                        // Under any other rule, the saved coating is re-read from this paper's own
                        // options. If this paper lacks that id, saveData stays as it was.
                        if (saveCoating != null) {
                            activity.saveData.coatingPrice = saveCoating.coatingPrice;
                            activity.saveData.coatingId = saveCoating.coatingId;
                        }
                    }
                }
            }
        }

        /**
         * The badge is shown only when is_badge is exactly "1"; null, "" or any other value hides
         * it. Picasso loads badge_image into the view asynchronously.
         */
        private void actionBadge(DataHolder_ holder, FineArtOption.PaperObj paperObj) {
            if (TextUtils.isEmpty(paperObj.is_badge) || !paperObj.is_badge.equals("1")) {
                holder.iv_badge.setVisibility(View.GONE);
            } else {
                Picasso.get().load(paperObj.badge_image).into(holder.iv_badge);
                holder.iv_badge.setVisibility(View.VISIBLE);
            }
        }



        @Override
        public long getItemId(int position) {
            // The row id is simply the row's position.
            return position;
        }
    }

    /**
     * Views of one paper row: the containers that get sizes and padding, the texts, badge, coating
     * and select checks, info icon and separator line.
     */
    private static class DataHolder_ extends RecyclerView.ViewHolder {

        ViewGroup view_parent_height;           //종이 카태고리의 모델(제품)부분 박스의 최상단 부모 뷰
        ViewGroup item_view_parent;              //모델(제품) 부분의 2차 부모 뷰
        ViewGroup view_tag;                     //태그 부모 뷰


        TextView tv_title;                      //종이 이름
        TextView tv_title_sub;                  //종이 영어 타이틀
        TextView tv_tag;                        //태그. view_tag안에 존재
        TextView tv_price;                      //모델(제품) 별 가격
        TextView tv_coating;                    //코팅 텍스트

        public ImageView iv_badge;              //Badge 이미지
        /**
         * Both checks are CheckableImageView. Their checked state is set on every bind from
         * saveData and the frame rule.
         */
        CheckableImageView cb_coating, cb_select;                       //코팅 및 모델(제품) 선택 체크
        LinearLayout view_coating;              //모델(제품) 처리 부분의 코팅 뷰
        ImageView iv_info;                      //정보 아이콘 (상세 페이지)
        ImageView iv_line;                      //구분선

        public DataHolder_(View itemView) {
            super(itemView);
            view_parent_height = itemView.findViewById(R.id.view_parent_height);
            item_view_parent = itemView.findViewById(R.id.item_view_parent);
            view_tag = itemView.findViewById(R.id.view_tag);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_title_sub = itemView.findViewById(R.id.tv_title_sub);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_coating = itemView.findViewById(R.id.tv_coating);

            iv_badge = itemView.findViewById(R.id.iv_badge);
            cb_coating = itemView.findViewById(R.id.cb_coating);
            cb_select = itemView.findViewById(R.id.cb_select);
            view_coating = itemView.findViewById(R.id.view_coating);
            iv_info = itemView.findViewById(R.id.iv_info);
            iv_line = itemView.findViewById(R.id.iv_line);
        }
    }
}
