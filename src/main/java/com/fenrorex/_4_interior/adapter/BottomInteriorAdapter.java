/*
 * Fills a grid of interior items, each row showing a thumbnail, a code tag, a title and a price,
 * taken from either the full item list or one category's list picked by name. setData must run
 * before any bind, because it stores both sources and picks the shown list through
 * setShowInteriorLists; getItemCount reports zero until then. A full bind sizes every view for the
 * activity's two- or three-column mode and attaches a click that hands the item back to the
 * activity. payLoad sends a String key to every row, so the payload bind can reload only the image
 * or leave the row as it is. getSalePrice builds styled price text from an item's regular and
 * event prices.
 */
package com.fenrorex._4_interior.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrorex.R;
import com.fenrorex._4_interior.ActSelectInterior;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.network.response.ResponseGetInterior;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.FormatterUtil;
import com.fenrorex.view.AnimatingRecyclerFileListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BottomInteriorAdapter extends AnimatingRecyclerFileListView.GridViewAnimatedAdapter<BottomInteriorAdapter.BottomInteriorHolder> {
    /**
     * Payload keys sent through payLoad. The payload bind compares them with equals, so only these
     * exact strings are recognized.
     */
    public static String PAYLOAD_IMAGE = "PAYLOAD_IMAGE";
    public static String PAYLOAD_INFO = "payload_info";
    String TAG = "BottomInteriorAdapter";

    private final ActSelectInterior mActivity;
    /**
     * Maps a category name to that category's items. setShowInteriorLists looks names up here, so
     * the map must be set before a category is chosen.
     */
    private Map<String, ArrayList<ResponseGetInterior>> cate_interiorMap;
    private ArrayList<ResponseGetInterior> allInteriorLists;
    /**
     * The list currently bound. It is either a list from the map or allInteriorLists itself, the
     * same object rather than a copy, and every position indexes into whichever list was picked
     * last.
     */
    private ArrayList<ResponseGetInterior> showInteriorLists;


    public class BottomInteriorHolder extends RecyclerView.ViewHolder {

        private final TextView tv1_tag;
        private final TextView tv2_title;
        private final TextView tv3_price;
        private final ImageView iv;
        private final ViewGroup view_bottom;
        private final ViewGroup view_top;
        private final ViewGroup rl_parent;

        public BottomInteriorHolder(View view) {
            super(view);

            view_top = (ViewGroup) view.findViewById(R.id.view_top);
            view_bottom = (ViewGroup) view.findViewById(R.id.view_bottom);
            tv1_tag = (TextView) view.findViewById(R.id.tv1_tag);
            tv2_title = (TextView) view.findViewById(R.id.tv2_title);
            tv3_price = (TextView) view.findViewById(R.id.tv3_price);
            rl_parent = (ViewGroup) view.findViewById(R.id.rl_parent);
            iv = (ImageView) view.findViewById(R.id.iv);


        }
    }

    public BottomInteriorAdapter(ActSelectInterior mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onBindViewHolder(@NonNull BottomInteriorHolder bottomInteriorHolder, int position, List<Object> payloads) {
        // Scans the payloads in order and acts on the first recognized key, and every payload must
        // be a String or the cast throws ClassCastException. PAYLOAD_INFO leaves the row untouched
        // and PAYLOAD_IMAGE reloads just the thumbnail. An empty list, or one holding only unknown
        // keys, falls through to the superclass's payload bind.
        for (int i = 0; i < payloads.size(); i++){
            String payLoadKey = (String)payloads.get(i);

            if (payLoadKey.equals(PAYLOAD_INFO)){
                return;
            }
            if (payLoadKey.equals(PAYLOAD_IMAGE)){
                payLoadImage(bottomInteriorHolder, position);
                return;
            }

        }
        super.onBindViewHolder(bottomInteriorHolder, position, payloads);
    }



    @Override
    public BottomInteriorAdapter.BottomInteriorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.interial_bottom_adapter_view, null);
        return new BottomInteriorHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BottomInteriorHolder holder, int position) {

        // Sets the root view's id to the adapter position, so a row's position can be read back
        // from its root view id.
        holder.rl_parent.getRootView().setId(position);

        final ResponseGetInterior responseGetInterior = showInteriorLists.get(position);


        //레이아웃 속성

        ViewGroup.LayoutParams viewtopParam = holder.view_top.getLayoutParams();//상위 정사각형 뷰
        ViewGroup.LayoutParams viewbottomParam = holder.view_bottom.getLayoutParams();//하위 이미지 정사각형 뷰
        RelativeLayout.LayoutParams tvtagParam = (RelativeLayout.LayoutParams) holder.tv1_tag.getLayoutParams();//하위 이미지 정사각형 - 상위 태그
        RelativeLayout.LayoutParams tvTitleParam = (RelativeLayout.LayoutParams) holder.tv2_title.getLayoutParams();//하위 이미지 정사각형 - 중위 텍스트
        RelativeLayout.LayoutParams tvPriceParam = (RelativeLayout.LayoutParams) holder.tv3_price.getLayoutParams();//하위 이미지 정사각형 - 하위 텍스트

        // Stays null when column is neither 2 nor 3. In that case no sizes are changed and the
        // price text is cleared.
        SpannableStringBuilder stringSalePrice = null;
        // Every size is scaled by SizeUtilsNew.getW_Size, and the params objects fetched above are
        // edited in place.
        if (mActivity.column == 2){//2열
                int padding = SizeUtilsNew.getW_Size(mActivity, 7f);
                holder.view_top.setPadding(padding, padding, padding, padding);

                //이미지 뷰
                viewtopParam.width = SizeUtilsNew.getW_Size(mActivity, 172.5f);
                viewtopParam.height = SizeUtilsNew.getW_Size(mActivity, 172.5f);

                //이미지뷰 하위
                int bottomHeight = SizeUtilsNew.getW_Size(mActivity, 92f);
                viewbottomParam.height = bottomHeight;

                //상위태그 텍스트 뷰
                int tvtagHeight = SizeUtilsNew.getW_Size(mActivity, 15f);
                tvtagParam.height = tvtagHeight;
                int tvtagMarginLeft = SizeUtilsNew.getW_Size(mActivity, 15f);
                int tvtagMarginTop = SizeUtilsNew.getW_Size(mActivity, 13f);
                tvtagParam.setMargins(tvtagMarginLeft, tvtagMarginTop, 0, 0);
                SizeUtilsNew.setTextSizeDp(mActivity, holder.tv1_tag, 11);

                //중위 텍스트 뷰
                int titleWidth = SizeUtilsNew.getW_Size(mActivity, 119f);
                int titleHeight = SizeUtilsNew.getW_Size(mActivity, 20f);
                tvTitleParam.width = titleWidth;
                tvTitleParam.height = titleHeight;
                int titlePaddingLeft = SizeUtilsNew.getW_Size(mActivity, 15f);
                int titlePaddingTop = SizeUtilsNew.getW_Size(mActivity, 5f);
                int titlePaddingBottom = SizeUtilsNew.getW_Size(mActivity, 5f);
                tvTitleParam.setMargins(titlePaddingLeft, titlePaddingTop, 0, titlePaddingBottom);
                SizeUtilsNew.setTextSizeDp(mActivity, holder.tv2_title, 15);

                //하위 가격 뷰
                stringSalePrice = FineArtUtils.getSalePrice(mActivity, responseGetInterior, false);
                int price_marginLeft = SizeUtilsNew.getW_Size(mActivity, 15f);
                tvPriceParam.leftMargin = price_marginLeft;
                SizeUtilsNew.setTextSizeDp(mActivity, holder.tv3_price, 12);

        }else if (mActivity.column == 3){//3열
                int padding = SizeUtilsNew.getW_Size(mActivity, 7f);
                holder.view_top.setPadding(padding, padding, padding, padding);

                //이미지 뷰
                viewtopParam.width = SizeUtilsNew.getW_Size(mActivity, 98f+7+7);
                viewtopParam.height = SizeUtilsNew.getW_Size(mActivity, 98f+7+7);


                //이미지뷰 하위
                int bottomHeight = SizeUtilsNew.getW_Size(mActivity, 75f);
                viewbottomParam.height = bottomHeight;

                //상위태그 텍스트 뷰
                int tvtagMarginLeft = SizeUtilsNew.getW_Size(mActivity, 15f);
                int tvtagMarginTop = SizeUtilsNew.getW_Size(mActivity, 11f);
                tvtagParam.setMargins(tvtagMarginLeft, tvtagMarginTop, 0, 0);
                SizeUtilsNew.setTextSizeDp(mActivity, holder.tv1_tag, 9);

                //중위 텍스트
                int titleWidth = SizeUtilsNew.getW_Size(mActivity, 82f);
                int titleHeight = SizeUtilsNew.getW_Size(mActivity, 16f);
                tvTitleParam.width = titleWidth;
                tvTitleParam.height = titleHeight;
                int titlePaddingLeft = SizeUtilsNew.getW_Size(mActivity, 15f);
                int titlePaddingTop = SizeUtilsNew.getW_Size(mActivity, 3f);
                int titlePaddingBottom = SizeUtilsNew.getW_Size(mActivity, 5f);
                tvTitleParam.setMargins(titlePaddingLeft, titlePaddingTop, 0, titlePaddingBottom);
                SizeUtilsNew.setTextSizeDp(mActivity, holder.tv2_title, 12);

                //하위 가격 뷰
                holder.tv3_price.setHeight(SizeUtilsNew.getW_Size(mActivity, 15f));
                stringSalePrice = FineArtUtils.getSalePrice(mActivity, responseGetInterior, true);
                int price_marginLeft = SizeUtilsNew.getW_Size(mActivity, 15f);
                tvPriceParam.leftMargin = price_marginLeft;
                SizeUtilsNew.setTextSizeDp(mActivity, holder.tv3_price, 12);

        }

        holder.tv3_price.setText(stringSalePrice);
        holder.tv1_tag.setText(responseGetInterior.interiorCode);
        holder.tv2_title.setText(responseGetInterior.title);

        // Loads the thumbnail through the same method the PAYLOAD_IMAGE rebind uses, so both paths
        // show the same image.
        payLoadImage(holder, position);

        // The listener captures this position's item object, so a click reports the item bound
        // here even if showInteriorLists is swapped later without a rebind.
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onClick(responseGetInterior);
            }
        });

    }
    /**
     * Loads the item's thumbPath into the row's image with Glide, which is tied to the activity's
     * lifecycle. Both the full bind and the PAYLOAD_IMAGE payload call this.
     */
    private void payLoadImage(BottomInteriorHolder bottomInteriorHolder, int position){
        ResponseGetInterior responseGetInterior = showInteriorLists.get(position);

        Glide.with(mActivity).load(responseGetInterior.thumbPath).into(bottomInteriorHolder.iv);

    }

    @Override
    public int getItemCount() {
        // Returns zero until setData has run, so the adapter can be attached before any data
        // arrives.
        if (showInteriorLists != null){
            return showInteriorLists.size();
        }
        return 0;
    }
    /**
     * Stores the full list and the category map, then picks which list to show for cateName. It
     * does not notify the RecyclerView, so the caller must refresh the rows afterwards.
     */
    public void setData(ArrayList<ResponseGetInterior> lists, Map<String,
            ArrayList<ResponseGetInterior>> cate_interiorLists, String cateName){
        allInteriorLists = lists;
        cate_interiorMap = cate_interiorLists;
        setShowInteriorLists(cateName);
    }
    public void setShowInteriorLists(String cateName){

        // Any name that is not a key falls back to the full list. cate_interiorMap must already be
        // set, or containsKey throws NullPointerException. Nothing is notified here either.
        if (cate_interiorMap.containsKey(cateName)){

            showInteriorLists = cate_interiorMap.get(cateName);

        }else {
            showInteriorLists = allInteriorLists;
        }



    }
    public void payLoadViewInfo(BottomInteriorHolder bottomInteriorHolder, int position){

        if (mActivity.column == 2){//2열
        }else if (mActivity.column == 3){//3열



        }

    }
    /**
     * Marks every shown row changed with key as the payload. For example, payLoad(PAYLOAD_IMAGE)
     * on a list of 5 items notifies positions 0 through 4 and reloads their thumbnails without
     * redoing the layout. Does nothing before setData.
     */
    public void payLoad(String key){

        if (showInteriorLists != null){
            notifyItemRangeChanged(0, showInteriorLists.size(), key);
        }

    }

    /**
     * Has three outcomes. When both prices are present and differ, twoLine true gives the event
     * price alone in the event color, and twoLine false gives the struck-through regular price, a
     * space, then the styled and colored event price. Otherwise the regular price appears alone in
     * black, or the builder stays empty when price is empty. Each amount is passed through
     * commaSetting and followed by the zx_unit_price string.
     */
    public static SpannableStringBuilder getSalePrice(Activity mActivity, ResponseGetInterior responseGetInterior, boolean twoLine) {
        SpannableStringBuilder stringSalePrice = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(responseGetInterior.price) && !TextUtils.isEmpty(responseGetInterior.price_event) &&
                !responseGetInterior.price.equals(responseGetInterior.price_event)){

            String string = new FormatterUtil().commaSetting(responseGetInterior.price) + mActivity.getResources().getString(R.string.zx_unit_price);
            String string_event = new FormatterUtil().commaSetting(responseGetInterior.price_event) + mActivity.getResources().getString(R.string.zx_unit_price);
            if (twoLine){
                stringSalePrice.append(string_event);
                int textColor = mActivity.getResources().getColor(R.color.event_price_text_color);
                stringSalePrice.setSpan(new ForegroundColorSpan(textColor), 0, stringSalePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                stringSalePrice.append(string);
                // start marks the end of the regular price. The strikethrough then covers [0,
                // start) and the event styling covers [start, end), which includes the separating
                // space.
                int start = stringSalePrice.length();
                stringSalePrice.append(" ").append(string_event);
                int end = stringSalePrice.length();

                stringSalePrice.setSpan(new StrikethroughSpan(), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                int textColor = mActivity.getResources().getColor(R.color.event_price_text_color);

                Typeface notoSansKr1Bold = ResourcesCompat.getFont(mActivity, R.font.notosanskr_bold);
                // Only the loaded font's style flags are applied, through StyleSpan. The typeface
                // itself is not set on the text.
                stringSalePrice.setSpan(new StyleSpan(notoSansKr1Bold.getStyle()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringSalePrice.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }else{
            if (!TextUtils.isEmpty(responseGetInterior.price)){
                String string = new FormatterUtil().commaSetting(responseGetInterior.price) + mActivity.getResources().getString(R.string.zx_unit_price);
                int textColor = mActivity.getResources().getColor(R.color.black);
                stringSalePrice.append(string);
                stringSalePrice.setSpan(new ForegroundColorSpan(textColor), 0, stringSalePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return stringSalePrice;
    }
}
