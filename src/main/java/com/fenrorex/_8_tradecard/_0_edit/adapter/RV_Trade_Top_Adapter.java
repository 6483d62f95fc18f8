/*
 * Adapter for the top row of the trade-card editor, showing one bundle per row as a front and back
 * card held at indices 2*position and 2*position+1 of the shared ActTrade.sTrade list. A full bind
 * draws images, backgrounds, selection marks and buttons, and wires the click handlers, while
 * string or list payloads redraw only the parts affected by a selection change, copy or delete.
 * Selection lives in the activity's selectBundleIndex and selectCardFB, which this adapter both
 * reads and writes. A bundle can be edited only if every earlier bundle has an image or
 * background, and later bundles are greyed and refuse clicks.
 */
package com.fenrorex._8_tradecard._0_edit.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.R;
import com.fenrorex._8_tradecard._0_edit.ActTrade;
import com.fenrorex._8_tradecard.holder.TTHolder;
import com.fenrorex._8_tradecard.manager.ActTradeManager;
import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex._8_tradecard.model.Trade;
import com.fenrorex._8_tradecard.utils.TradeUtils;
import com.fenrorex._8_tradecard.view.TCCardView;
import com.fenrorex.databinding.TtAdapterImageTwoBinding;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Item views are created with one layout whatever the view type.
 */
public class RV_Trade_Top_Adapter extends RecyclerView.Adapter<TTHolder> {


    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_TEXT = 2;

    /**
     * String payloads passed to notifyItemChanged; the check payloads travel inside a List so that
     * one bundle can get both its front and back refreshed in a single notification.
     */
    public static final String PAYLOAD_TEMPLATE_FRONT = "PAYLOAD_TEMPLATE_FRONT";
    public static final String PAYLOAD_TEMPLATE_BACK = "PAYLOAD_TEMPLATE_BACK";
    public static final String PAYLOAD_DELETE_COPY_CHECK = "PAYLOAD_DELETE_COPY";
    public static final String PAYLOAD_ENABLE = "PAYLOAD_ENABLE";
    public static final String PAYLOAD_CHECK_FRONT = "PAYLOAD_CHECK_FRONT";
    public static final String PAYLOAD_CHECK_BACK = "PAYLOAD_CHECK_BACK";

    private final ActTrade mActivity;

    private static String TAG = "RV_Trade_Top_Adapter";

    public RV_Trade_Top_Adapter(ActTrade activity) {
        mActivity = activity;
    }


    @NonNull
    @Override
    public TTHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        TtAdapterImageTwoBinding binding = TtAdapterImageTwoBinding.inflate(mActivity.getLayoutInflater());
        return new TTHolder(binding.getRoot(), binding);
    }

    /**
     * Applies the first string payload it recognizes and returns; unrecognized strings are skipped
     * and the loop moves on, and a List payload is applied in full and then returns. Only when
     * nothing matched, including the empty payload list, does it fall through to the full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull TTHolder holder, int position, @NonNull List<Object> payloads) {


        for (int i = 0; i < payloads.size(); i++) {
            Object payload = payloads.get(i);

            if (payload instanceof String) {
                String str = (String) payload;

                Log.d("Payload", "payload = " + payload);
                if (str.equals(PAYLOAD_TEMPLATE_FRONT)) {
                    payloadImage(holder, position, true);
                    payloadTemplate(holder, position, true);
                    payloadDelete(holder, position);
                    payloadCopy(holder, position);
                    payloadEnable(holder);


                    return;
                } else if (str.equals(PAYLOAD_TEMPLATE_BACK)) {
                    payloadImage(holder, position, false);
                    payloadTemplate(holder, position, false);
                    payloadDelete(holder, position);
                    payloadCopy(holder, position);
                    payloadEnable(holder);
                    return;
                } else if (str.equals(PAYLOAD_DELETE_COPY_CHECK)) {
                    payloadCopy(holder, position);
                    payloadDelete(holder, position);

                    payloadCheck(holder, position, true);
                    payloadCheck(holder, position, false);
                    payloadEnable(holder);
                    return;
                } else if (str.equals(PAYLOAD_ENABLE)) {
                    payloadEnable(holder);
                    return;
                }

            } else if (payload instanceof List) {
                List payloadList = (List) payload;
                for (Object nestedPayload : payloadList) {


                    if (nestedPayload instanceof String) {
                        String str = (String) nestedPayload;

                        if (str.equals(PAYLOAD_CHECK_FRONT)) {

                            payloadCheck(holder, position, true);
                            payloadEnable(holder);
                        } else if (str.equals(PAYLOAD_CHECK_BACK)) {
                            payloadCheck(holder, position, false);
                            payloadEnable(holder);
                        }
                    }
                    Log.d("Payload", "nested payload = " + nestedPayload);
                }
                return;
            }
        }

        onBindViewHolder(holder, position);

    }


    /**
     * Full bind; returns early once the activity is finishing because every step reads from it.
     */
    @Override
    public void onBindViewHolder(@NonNull TTHolder holder, int position) {


        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }


        holder.setSize(mActivity);


        payloadImage(holder, position, true);
        payloadImage(holder, position, false);


        // Bundle counter shown as position+1 over a fixed total, so position 0 reads "1/8".
        holder.binding.tvBundle1.setText(String.valueOf(position + 1));
        holder.binding.tvBundle2.setText("/8");


        //set template
        payloadTemplate(holder, position, true);
        payloadTemplate(holder, position, false);


        //set Copy Btn
        payloadCopy(holder, position);
        payloadDelete(holder, position);


        payloadEnable(holder);


        // Both card click handlers run the same gate: the shared button lock first, then the
        // editability check, which also shows a toast and scrolls.
        holder.binding.tcCardFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AndroidUtils.processBtnLock_()) {
                    return;
                }


                if (isUnEditAble_ToastMsg_Scroll(holder)) {
                    return;
                }

                isItemOnClicked(holder, true);
            }
        });

        holder.binding.tcCardBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AndroidUtils.processBtnLock_()) {
                    return;
                }


                if (isUnEditAble_ToastMsg_Scroll(holder)) {
                    return;
                }

                isItemOnClicked(holder, false);
            }
        });


        holder.binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AndroidUtils.processBtnLock_()) {
                    return;
                }

                // The position is read at click time rather than captured from the bind, so it
                // stays correct after items move.
                int visiblePosition = holder.getAdapterPosition();
                ActTradeManager.onClickDelete(mActivity, mActivity.rvTopAdapter, visiblePosition);
            }
        });


        holder.binding.btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                if (AndroidUtils.processBtnLock_()) {
                    return;
                }


                int visiblePosition = holder.getAdapterPosition();


                // Copy pushes later bundles one slot down, so it is refused while the last bundle
                // still has content, which would otherwise be overwritten.
                if (isExistsPhotoOrBg(Trade.TRADE_CARD_MAX_INDEX)) {
                    holder.binding.btnCopy.setChecked(false);
                    PopupUtil.showBasicPopup(mActivity, mActivity.getResources().getString(R.string.trade_all_product_editted_alert));
                    return;
                }

                // Copying an empty bundle would change nothing, so it is ignored.
                if (!isExistsPhotoOrBg(visiblePosition)) {
                    return;
                }


                //selectBundleIndex 대체
                if (mActivity.selectBundleIndex >= visiblePosition) {
                    mActivity.selectBundleIndex += 1;
                    if (mActivity.selectBundleIndex > Trade.TRADE_CARD_MAX_INDEX) {
                        mActivity.selectBundleIndex = Trade.TRADE_CARD_MAX_INDEX;
                    }
                }

                ArrayList<EditTrade> list = ActTrade.sTrade.getEditTradeLists();
                // Walks from the last bundle down so each source is read before it is overwritten:
                // with visiblePosition 2, i=3 is the last step and copies bundle 2 into 3, leaving
                // 2 and 3 identical and the old 3 onward pushed one slot later.
                for (int i = Trade.TRADE_CARD_MAX_INDEX; i > visiblePosition; i--) {

                    // Stops before reading index -1 when the holder has no adapter position.
                    if (i - 1 < 0) {
                        return;
                    }

                    EditTrade tradeItem1 = list.get(2 * (i - 1)); //front
                    EditTrade tradeItem2 = list.get(2 * (i - 1) + 1); //back

                    EditTrade nowTradeItem1 = list.get(2 * i); //front
                    EditTrade nowTradeItem2 = list.get(2 * i + 1); //back


                    nowTradeItem1.copyData(tradeItem1);
                    nowTradeItem2.copyData(tradeItem2);

                    mActivity.rvTopAdapter.notifyItemChanged(i);
                }

                mActivity.rvTopAdapter.notifyItemChanged(visiblePosition);

                mActivity.rvTopScroll(visiblePosition + 1);


                ToastUtils.toastS(mActivity, R.string.trade_edit_coppied);
                // The new copy becomes the selected bundle, with its front card selected.
                mActivity.selectBundleIndex = visiblePosition + 1;
                mActivity.selectCardFB = 0;


                mActivity.refreshBottomAdapterCheck();


                // Every bundle is told to refresh its buttons and selection marks, because the
                // copy changes which bundles have content.
                for (int i = 0; i <= Trade.TRADE_CARD_MAX_INDEX; i++) {
                    notifyItemChanged(i, PAYLOAD_DELETE_COPY_CHECK);
                }


                // Saves the edited trade under the current mode after each copy.
                ActTradeManager.saveTempData(mActivity.mode, ActTrade.sTrade);

            }
        });


    }


    /**
     * Shades the card grey when its position is at or after the first uneditable index, and white
     * otherwise, so the shading follows the same rule that blocks clicks.
     */
    private void payloadEnable(TTHolder holder) {

        int uneditableIndex = isUnEditAblePosition(); //return uneditableIndex, or -1
        if (uneditableIndex == -1) {
            holder.binding.cv.setCardBackgroundColor(mActivity.getResources().getColor(R.color.white));
        } else {
            if (holder.getAdapterPosition() >= uneditableIndex) {
                holder.binding.cv.setCardBackgroundColor(mActivity.getResources().getColor(R.color.trade_uneditable_back_ground));
            } else {
                holder.binding.cv.setCardBackgroundColor(mActivity.getResources().getColor(R.color.white));
            }
        }


    }

    /**
     * Returns true and blocks the click when this bundle is not yet editable; it scrolls to
     * uneditableIndex-1, which is the first empty bundle, the next one the user may fill.
     */
    private boolean isUnEditAble_ToastMsg_Scroll(TTHolder holder) {
        int visiblePosition = holder.getAdapterPosition();


        int uneditableIndex = isUnEditAblePosition(); //return uneditableIndex, or -1
        if (uneditableIndex == -1) {
            return false;
        } else {
            if (visiblePosition >= uneditableIndex) {
                ToastUtils.toastS(mActivity, R.string.trade_edit_upper);
                mActivity.rvTopScroll(uneditableIndex - 1);
                return true;
            }
        }

        return false;
    }

    /**
     * return uneditableIndex, or -1
     */
    private int isUnEditAblePosition() {

        for (int i = 1; i < getItemCount(); i++) {


            if (!isExistsPhotoOrBg(i - 1)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * True when any card of the bundle has a non-empty imagePath or bgPath.
     */
    private boolean isExistsPhotoOrBg(int index) {


        ArrayList<EditTrade> list = ActTrade.sTrade.getEditTradeBundleLists(index);


        for (EditTrade trade : list) {
            if (!TextUtils.isEmpty(trade.imagePath) || !TextUtils.isEmpty(trade.bgPath)) {
                return true;
            }
        }

        return false;
    }


    /**
     * Delete is enabled only for a bundle that has content.
     */
    private void payloadDelete(TTHolder holder, int position) {


        boolean isExistsPhotoOrBg = isExistsPhotoOrBg(position);

        holder.binding.btnDelete.setEnabled(isExistsPhotoOrBg);

    }

    /**
     * The copy button's checked state shows whether copying is possible: off when the last bundle
     * is full, else on only when this bundle has content.
     */
    private void payloadCopy(TTHolder holder, int position) {


        if (isExistsPhotoOrBg(Trade.TRADE_CARD_MAX_INDEX)) {
            holder.binding.btnCopy.setChecked(false);
            return;
        }

        boolean isExistsPhotoOrBg = isExistsPhotoOrBg(position);

        holder.binding.btnCopy.setChecked(isExistsPhotoOrBg);

    }

    /**
     * Handles a card click by making that card the selection. Clicking the card that is already
     * selected opens the picture picker through putPic instead.
     */
    private void isItemOnClicked(TTHolder holder, boolean isDataFront) {


        int beforeBundle = mActivity.selectBundleIndex;
        int beforeFBIndex = mActivity.selectCardFB;

        mActivity.selectBundleIndex = holder.getAdapterPosition();

        if (isDataFront) {
            mActivity.selectCardFB = 0;
        } else {
            mActivity.selectCardFB = 1;
        }

        if (beforeBundle == mActivity.selectBundleIndex && beforeFBIndex == mActivity.selectCardFB) {
            mActivity.putPic();

            return;
        } else {
            // Payloads are grouped by bundle so that moving from the front to the back of one
            // bundle sends one list, for example {3: [CHECK_FRONT, CHECK_BACK]}, instead of two
            // notifications for the same row.
            HashMap<Integer, List<String>> payloadMap = new HashMap<>();
            //before

            List<String> beforePayloadList = new ArrayList<>();

            if (beforeFBIndex == 0) {
                beforePayloadList.add(PAYLOAD_CHECK_FRONT);
            } else {
                beforePayloadList.add(PAYLOAD_CHECK_BACK);
            }
            payloadMap.put(beforeBundle, beforePayloadList);

            //set
            if (mActivity.selectCardFB == 0) {

                List<String> payloadList = new ArrayList<>();
                // Here the map holds only the previous bundle, so this picks up its list when old
                // and new selections share a bundle.
                if (payloadMap.containsKey(mActivity.selectBundleIndex)) {
                    payloadList = payloadMap.get(mActivity.selectBundleIndex);
                }

                if (payloadList == null) {
                    payloadList = new ArrayList<>();
                }
                payloadList.add(PAYLOAD_CHECK_FRONT);


                payloadMap.put(mActivity.selectBundleIndex, payloadList);


            } else {

                List<String> payloadList = new ArrayList<>();
                if (payloadMap.containsKey(mActivity.selectBundleIndex)) {
                    payloadList = payloadMap.get(mActivity.selectBundleIndex);
                }

                if (payloadList == null) {
                    payloadList = new ArrayList<>();
                }
                payloadList.add(PAYLOAD_CHECK_BACK);

                payloadMap.put(mActivity.selectBundleIndex, payloadList);
            }


            Iterator<Integer> it = payloadMap.keySet().iterator();
            while (it.hasNext()) {
                int key = (int) it.next();
                List<String> payloadList = payloadMap.get(key);
                // Sent as a List payload, which onBindViewHolder handles in its nested branch.
                notifyItemChanged(key, payloadList);
            }


            mActivity.rvTopScroll(mActivity.selectBundleIndex);
            mActivity.refreshBottomAdapterCheck();


        }

    }


    /**
     * Reports a fixed eight bundles once the shared trade and its list exist, and none before,
     * which keeps binds from reading a null list.
     */
    @Override
    public int getItemCount() {


        if (mActivity == null || ActTrade.sTrade == null || ActTrade.sTrade.getEditTradeLists() == null) {
            return 0;
        }
        return 8;
    }

    /**
     * Cycles image, image, text by position modulo 3.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position % 3) {
            case 0:
            case 1:
                return TYPE_IMAGE;
            case 2:
            default:
                return TYPE_TEXT;
        }
    }


    /**
     * Sets up the card view at the top-row size, refreshes its selection mark, then loads the
     * image or clears a previous one, so a recycled holder does not keep another bundle's picture.
     */
    public void payloadImage(final TTHolder holder, int position, final boolean isDataFront) {

        final TCCardView tcCardView = holder.getTC(isDataFront);

        EditTrade item = getItem(position, isDataFront);


        tcCardView.setInitData(mActivity, mActivity.rvTopItemWidth, mActivity.rvTopItemHeight, item, false);


        payloadCheck(holder, position, isDataFront);


        if (!TextUtils.isEmpty(item.imagePath)) {

            tcCardView.showImage(holder, position, true, new TCCardView.ShowImageCallback() {

                @Override
                public void end(String path) {

                    Log.d(TAG, "end: " + path);
                }


                @Override
                public void fail() {


                    // The load may finish after the holder has been rebound to another position,
                    // so the fallback icon is set only if the position still matches.
                    final int visiblePosition = holder.getAdapterPosition();
                    if (position != visiblePosition) {
                        return;
                    }

                    tcCardView.setTCImageView(R.drawable.icon_album_no_image);
                }
            });

        } else {

            // With no image path the item's picture is cleared as well as the view.
            item.setPicture(null);
            tcCardView.removeImage();

        }

    }


    /**
     * Front card at position*2, back at position*2+1: bundle 3 maps to indices 6 and 7.
     */
    private EditTrade getItem(int position, boolean isDataFront) {
        return ActTrade.sTrade.getEditTradeLists().get(isDataFront ? position * 2 : position * 2 + 1);
    }


    /**
     * Reloads the card's background, preferring the cached file name from an earlier load over the
     * thumbnail path. The item is looked up by the holder's current adapter position, while the
     * callbacks compare against the position passed in.
     */
    private void payloadTemplate(TTHolder holder, final int position, final boolean isDataFront) {


        final int visiblePosition = holder.getAdapterPosition();
        final EditTrade editTrade = getItem(visiblePosition, isDataFront);
        final TCCardView tc = holder.getTC(isDataFront);


        //배경제거
        tc.removeBg();


        boolean isCache;
        String thumbnail;
        // The spinner is shown only when no cached background exists, since only that path may
        // need a fresh load.
        if (TextUtils.isEmpty(editTrade.cacheBgPath)) {
            tc.showProgress(View.VISIBLE);
            thumbnail = editTrade.bgThumbPath;
            isCache = false;
        } else {
            thumbnail = editTrade.cacheBgPath;
            isCache = true;
        }


        int itemHeight = (int) mActivity.rvBottom_itemHeight;


        // With no background set, the spinner is hidden right away and getBg is still called.
        if (TextUtils.isEmpty(editTrade.bgPath)) {
            tc.showProgress(View.GONE);
        }
        TradeUtils.getBg(mActivity, itemHeight, editTrade.bgPath, thumbnail, isCache, false,  ActTrade.editObjectKey, new TradeUtils.Callback() {
            @Override
            public void success(String cacheName, Bitmap bitmap) {

                if (position != holder.getAdapterPosition()) {
                    return;
                }
                // Storing the cache name lets the next bind take the cached branch above.
                editTrade.cacheBgPath = cacheName;
                tc.setBg(bitmap);
                tc.showProgress(View.GONE);
            }


            @Override
            public void fail() {
                if (position != holder.getAdapterPosition()) {
                    return;
                }
                tc.setBg(null);
                tc.showProgress(View.GONE);
            }
        });

    }


    /**
     * Marks a card checked only when its bundle is the selected one and its side matches the
     * selected side; the add button shows only on a checked card that has no image yet.
     */
    private void payloadCheck(TTHolder holder, int position, boolean isDataFront) {
        EditTrade item = getItem(position, isDataFront);


        TCCardView tc = holder.getTC(isDataFront);
        boolean isCardFront = mActivity.isSelectCardFront() == isDataFront;


        boolean check;
        if (mActivity.selectBundleIndex == position && isCardFront) {
            check = true;
        } else {
            check = false;
        }
        tc.setChecked(check);


        boolean isImage = !TextUtils.isEmpty(item.imagePath);
        if (isImage || check == false) {
            tc.removeAddBtn();
            Log.d(TAG, "AddBtn gone: " + position);
        } else {
            tc.showAddBtn();
            Log.d(TAG, "AddBtn visiblePos: " + position);
        }
    }

    /**
     * Sends the same payload to every bundle from 0 to the maximum index.
     */
    public void notifyItemChanged_(String payloadStr) {
        for (int i = 0; i <= Trade.TRADE_CARD_MAX_INDEX; i++) {
            notifyItemChanged(i, payloadStr);
        }
    }
}
