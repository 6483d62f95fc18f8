/*
 * Lists background choices for the selected trade card: item 0 is a "no picture" entry and each
 * later item shows one template from RequestTradeInfo, so item n maps to template n-1. A full bind
 * sets the check mark, loads the thumbnail through TradeUtils.getBg and installs a click handler.
 * The handler swaps the selected card's template and refreshes both lists. That uses ActTrade
 * state: selectedBgPos, selectCardFB and selectBundleIndex. Payload binds only re-evaluate the
 * check mark, which lets a selection change be redrawn without reloading images.
 */
package com.fenrorex._8_tradecard._0_edit.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrorex.R;
import com.fenrorex._8_tradecard._0_edit.ActTrade;
import com.fenrorex._8_tradecard.holder.TBHolder;
import com.fenrorex._8_tradecard.manager.ActTradeManager;
import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex._8_tradecard.model.ResponseTradeInfo;
import com.fenrorex._8_tradecard.utils.TradeUtils;
import com.fenrorex.network.request.RequestTradeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RV_Trade_Bottom_Adapter extends RecyclerView.Adapter<TBHolder> {

    private String TAG = "RV_Trade_Bottom_Adapter";

    //===============================================================================================
    //============================================================================================== Object
    //===============================================================================================
    private final ActTrade mActivity;
    /**
     * Keyed by adapter position. A key being present means that position's thumbnail was already
     * requested, and that switches later getBg calls to the LoadFromAccessModifiedHeader path. The
     * value is the thumb URL, replaced by the URL returned on success.
     */
    HashMap<Integer, String> imageCacheMap;

    //===============================================================================================
    //============================================================================================== 생성자
    //===============================================================================================
    public RV_Trade_Bottom_Adapter(ActTrade activity) {
        this.mActivity = activity;
        imageCacheMap = new HashMap<>();
    }
    //===============================================================================================

    public static final String PAYLOAD_CHECK = "PAYLOAD_CHECK";
    public static final String PAYLOAD_CARD_CHANGE = "PAYLOAD_CARD_CHANGE";

    @Override
    public TBHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout params on tb_adapter's root element are not
        // applied against the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tb_adapter, null);
        return new TBHolder(mActivity, itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TBHolder tbHolder, int position, @NonNull List<Object> payloads) {
        if (mActivity.isFinishing())
            return;

        EditTrade tradeCard_Selected = mActivity.getTradeCard_Selected();

        for (int i = 0; i < payloads.size(); i++) {
            String tag = (String) payloads.get(i);

            if (tag.equals(PAYLOAD_CHECK)) {
                if (tradeCard_Selected != null) payloadCheck(tradeCard_Selected, tbHolder, position);
                return;
            }

            if (tag.equals(PAYLOAD_CARD_CHANGE)) {
                if (tradeCard_Selected != null) payloadCheck(tradeCard_Selected, tbHolder, position);
                return;
            }
        }
        onBindViewHolder(tbHolder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull TBHolder tbHolder, int bindPosition) {
        if (mActivity == null || mActivity.isFinishing()) return;

        // The click listener captures this position rather than bindPosition, so it holds the
        // holder's adapter position at bind time.
        final int position = tbHolder.getAdapterPosition();

        final EditTrade tradeCard_Selected = mActivity.getTradeCard_Selected();
        if (tradeCard_Selected == null) return;

        payloadCheck(tradeCard_Selected, tbHolder, position);
        payloadImage(tbHolder, position);

        tbHolder.view_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActivity.isFinishing())
                    return;

                // The previous selection is saved before the new one is stored. Tapping the
                // already selected entry then fails the comparison below, and nothing changes.
                int bgBeforePos = mActivity.selectedBgPos;
                mActivity.selectedBgPos = position;

                // 방금 선택된 배경
                ResponseTradeInfo.TradeCardTemplate newTradeCardTemplate = null;
                // Position 0 leaves the template null, so selecting "no picture" calls
                // setTemplate(null).
                if (position != 0) {
                    ResponseTradeInfo responseTradeInfo = RequestTradeInfo.requestTradeInfo();
                    // Offset by one for the leading empty item. Tapping position 3 picks template
                    // index 2.
                    newTradeCardTemplate = responseTradeInfo.getTradeCardTemplateLists().get(position - 1);
                }

                if (bgBeforePos != position) {
                    EditTrade select = mActivity.getTradeCard_Selected();
                    select.setTemplate(newTradeCardTemplate);

                    // 새로운 배경으로 바뀌므로, 기존 사진 편집 정보 제거
                    select.removeEditInfo_Pic();
                    // selectCardFB 0 sends the front-template payload to the top list, and any
                    // other value sends the back one.
                    if (mActivity.selectCardFB == 0) {
                        mActivity.rvTopAdapter.notifyItemChanged(mActivity.selectBundleIndex, "PAYLOAD_TEMPLATE_FRONT");
                    } else {
                        mActivity.rvTopAdapter.notifyItemChanged(mActivity.selectBundleIndex, "PAYLOAD_TEMPLATE_BACK");
                    }
                    mActivity.rvTopAdapter.notifyItemChanged_("PAYLOAD_DELETE_COPY");

                    // scroll
                    mActivity.rvBottomScroll(position);

                    // bundleList update
                    ActTradeManager.removeEmptyLists_Notify(mActivity);

                    // check
                    mActivity.rvBottomAdapter.notifyItemChanged_("PAYLOAD_CHECK");

                    // rv Top scroll
                    mActivity.rvTopScroll(mActivity.selectBundleIndex);

                    // temp 저장
                    ActTradeManager.saveTempData(mActivity.mode, ActTrade.sTrade);
                }
            }
        });
    }

    /**
     * Sends the payload to each item in turn. With 5 templates that is 6 calls, positions 0
     * through 5.
     */
    public void notifyItemChanged_(String tag) {
        for (int i = 0; i < getItemCount(); i++)
            notifyItemChanged(i, tag);
    }

    // check 여부
    private void payloadCheck(EditTrade tradeCard_Selected, TBHolder tbHolder, int position) {
        String selectedImgPath = tradeCard_Selected.bgPath;

        // The empty entry is checked when bgPath is null or empty, because TextUtils.isEmpty is
        // true for both.
        if (position == 0) {
            if (TextUtils.isEmpty(selectedImgPath))
                tbHolder.ca.setChecked(true);
            else
                tbHolder.ca.setChecked(false);
        } else {
            ResponseTradeInfo responseTradeInfo = RequestTradeInfo.requestTradeInfo();
            ResponseTradeInfo.TradeCardTemplate tradeCardTemplate = responseTradeInfo.getTradeCardTemplateLists().get(position - 1);

            // A template entry is checked when its bgImg equals the card's bgPath, so at most the
            // entries matching that path show as selected.
            if (tradeCardTemplate.bgImg.equals(tradeCard_Selected.bgPath))
                tbHolder.ca.setChecked(true);
            else
                tbHolder.ca.setChecked(false);
        }
    }

    // 배경 이미지
    private void payloadImage(TBHolder tbHolder, final int position) {
        // Clears the recycled holder's old bitmap first, so a previous thumbnail is not shown
        // while the new one loads.
        tbHolder.iv.setImageResource(android.R.color.transparent);
        Log.d(TAG, "iv position:" + position + "\tnull");
        Glide.with(mActivity).load(R.drawable.progress_padding).into(tbHolder.iv_pb);

        if (position == 0) {
            tbHolder.iv_pb.setVisibility(View.GONE);
        } else {
            final ResponseTradeInfo.TradeCardTemplate tradeCardTemplate = getTemplate_OfPos(position);

            // The item height is passed as the size.
            int itemHeight = (int) mActivity.rvBottom_itemHeight;
            String picUrl = tradeCardTemplate.thumImg;
            boolean LoadFromAccessModifiedHeader;
            // The first request for a position shows the spinner and passes false. A repeat
            // request keeps the spinner hidden and passes true.
            if (imageCacheMap == null || !imageCacheMap.containsKey(position)) {
                LoadFromAccessModifiedHeader = false;
                tbHolder.iv_pb.setVisibility(View.VISIBLE);
            } else {
                LoadFromAccessModifiedHeader = true;

            }
            imageCacheMap.put(position, picUrl);

            TradeUtils.getBg(mActivity, itemHeight, tradeCardTemplate.bgImg, picUrl, LoadFromAccessModifiedHeader, true, ActTrade.editObjectKey, new TradeUtils.Callback() {
                @Override
                public void success(String url, Bitmap bitmap) {
                    // The load is asynchronous, and the holder may have been rebound to another
                    // position by then. Results for a stale position are dropped so they don't
                    // overwrite the current image.
                    if (position != tbHolder.getAdapterPosition()) return;

                    tbHolder.iv_pb.setVisibility(View.GONE);
                    imageCacheMap.put(position, url);
                    tbHolder.iv.setImageBitmap(bitmap);
                }

                @Override
                public void fail() {
                    // The same stale-position guard as in success. A current failure hides the
                    // spinner and leaves the image empty.
                    if (position != tbHolder.getAdapterPosition()) return;

                    tbHolder.iv_pb.setVisibility(View.GONE);
                    tbHolder.iv.setImageDrawable(null);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count is the number of templates plus the empty entry: 5 templates give 6 items. It
        // is 0 when the activity, the trade info or its list is null.
        if (mActivity != null && RequestTradeInfo.requestTradeInfo() != null) {
            ArrayList<ResponseTradeInfo.TradeCardTemplate> tradeCardTemplateLists = RequestTradeInfo.requestTradeInfo().getTradeCardTemplateLists();
            if (tradeCardTemplateLists != null)
                return tradeCardTemplateLists.size() + 1; // 첫번째는 사진없음
        }

        return 0;
    }

    /**
     * Uses the same position-minus-one mapping, so it expects position 1 or more. payloadImage
     * calls it only outside the position 0 branch.
     */
    public ResponseTradeInfo.TradeCardTemplate getTemplate_OfPos(int position) {
        if (mActivity != null && RequestTradeInfo.requestTradeInfo() != null) {
            ArrayList<ResponseTradeInfo.TradeCardTemplate> tradeCardTemplateLists = RequestTradeInfo.requestTradeInfo().getTradeCardTemplateLists();
            if (tradeCardTemplateLists != null)
                return tradeCardTemplateLists.get(position - 1);
        }

        return null;
    }
}
