/*
 * Static helpers that edit the shared ActTrade.sTrade card list and the selection fields of an
 * ActTrade, then notify its top and bottom adapters. The list is flat: bundle b holds its front
 * card at index 2b and its back card at 2b+1, and selectCardFB is 0 for front and 1 for back.
 * changeEditPic first moves empty bundles to the end and only then searches for the next card
 * without a photo, so the search runs on the compacted list. changeEditPic and onClickDelete both
 * finish by persisting the list through saveTempData.
 */
package com.fenrorex._8_tradecard.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.fenrorex._8_tradecard._0_edit.ActTrade;
import com.fenrorex._8_tradecard._0_edit.adapter.RV_Trade_Top_Adapter;
import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex._8_tradecard.model.Trade;
import com.fenrorex._8_tradecard.utils.TradePref;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class ActTradeManager {
    private static String TAG = "ActTradeManager";

    /**
     * Moves the selection to the first photo-less card at or after the requested one, refreshes
     * the check marks, scrolls the top list to that card and saves a draft.
     */
    public static void changeEditPic(final ActTrade act, int selectBundleIndex, int selectCardFB) {
        removeEmptyLists_Notify(act);

        final FindEmptyPhoto findEmptyPhotoCard = findEmptyPhotoCard(selectBundleIndex, selectCardFB);
        act.selectBundleIndex = findEmptyPhotoCard.selectBundleIndex;
        act.selectCardFB = findEmptyPhotoCard.selectCardFB;

        // This refreshes the row at the requested bundle index, which may differ from the newly
        // chosen one.
        act.rvTopAdapter.notifyItemChanged(selectBundleIndex); // checkBox add
        act.rvTopAdapter.notifyItemChanged_("PAYLOAD_CHECK_BACK"); // 다른 checkBox 없애기

        // When the selection jumped to another bundle, the scroll waits 400 ms on the main looper
        // behind a progress indicator; when it stayed in the same bundle, the scroll happens at
        // once.
        if (findEmptyPhotoCard.selectBundleIndex != selectBundleIndex) {
            AndroidUtils.showProgress(act);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    act.rvTopScroll(findEmptyPhotoCard.selectBundleIndex);
                    AndroidUtils.dismissProgress();
                }
            }, 400);
        } else {
            act.rvTopScroll(findEmptyPhotoCard.selectBundleIndex);
        }

        saveTempData(act.mode, ActTrade.sTrade);
    }


    //==============================================================================================
    // Util
    //==============================================================================================
    // 빈 카드가 있는 리스트를 맨 끝으로 옮기기
    public static void removeEmptyLists_Notify(ActTrade act) {
        // The map holds old and new positions only for non-empty bundles. When it is empty,
        // meaning every bundle is empty, no rows are refreshed and the bottom list is left as it
        // is.
        HashMap<Integer, Integer> scrollMap = setRemoveEmptyCardLists();

        if (!scrollMap.isEmpty()) {
            Set<Integer> keys = scrollMap.keySet();
            for (Integer fromPosition : keys) {
                Integer toPosition = scrollMap.get(fromPosition);
                if (toPosition == null) {
                    continue;
                }

                // Bundles that kept their position give 0 and send no notification. For example,
                // 2→0 refreshes rows 0 to 2.
                int itemCount = fromPosition - toPosition;
                if (itemCount > 0) {
                    act.rvTopAdapter.notifyItemRangeChanged(toPosition, itemCount + 1);
                }
            }
            setSelectBgPosScroll(act);
            act.rvBottomAdapter.notifyItemChanged_("PAYLOAD_CHECK");
        }
        Log.d(TAG, "");


    }

    // 1. 편집할 포지션 찾기
    public static FindEmptyPhoto findEmptyPhotoCard(int selectBundleIndex, int selectCardFB) {
        // The result starts as the requested slot, so when no photo-less card is found the caller
        // keeps its current selection.
        FindEmptyPhoto findEmptyPhoto = new FindEmptyPhoto(selectBundleIndex, selectCardFB);
        ArrayList<EditTrade> editTradeLists = ActTrade.sTrade.getEditTradeLists();

        // Converts bundle and side into a flat index. For example, bundle 2 back gives 5; if index
        // 5 has a photo but index 6 does not, the result is bundle 3 front.
        int startCardListsIndex = selectBundleIndex * 2;
        if (selectCardFB == 1) {
            startCardListsIndex++;
        }

        // The scan stops at index 15 or at the end of the list, whichever comes first, and a card
        // counts as empty when its imagePath is null or zero-length.
        for (int i = startCardListsIndex; i <= 15; i++) {
            if (i >= editTradeLists.size()) {
                break;
            }

            EditTrade item = editTradeLists.get(i);
            if (TextUtils.isEmpty(item.imagePath)) {
                if (i % 2 == 0) {
                    findEmptyPhoto.selectBundleIndex = i / 2;
                    findEmptyPhoto.selectCardFB = 0;
                } else {
                    findEmptyPhoto.selectBundleIndex = i / 2;
                    findEmptyPhoto.selectCardFB = 1;
                }
                return findEmptyPhoto;
            }
        }

        return findEmptyPhoto;
    }

    // 2. 빈 카드 리스트를 뒤로 옮기기 (앞으로 당겨진 리스트의 이전/새 위치를 반환)
    public static HashMap<Integer, Integer> setRemoveEmptyCardLists() {
        // If the bundles are A, empty, B with nothing after them, the map is {0→0, 2→1} and the
        // list becomes A, B, then the empty bundle; empty bundles get no map entry.
        ArrayList<EditTrade> editTradeLists = ActTrade.sTrade.getEditTradeLists();

        ArrayList<EditTrade> newList = new ArrayList<>();
        ArrayList<EditTrade> emptyLists = new ArrayList<>();
        HashMap<Integer, Integer> scrollMap = new HashMap<>();
        // The list must hold at least 2 × (TRADE_CARD_MAX_INDEX + 1) cards, or get throws
        // IndexOutOfBoundsException.
        for (int i = 0; i <= Trade.TRADE_CARD_MAX_INDEX; i++) {

            EditTrade front = editTradeLists.get(i * 2);
            EditTrade back = editTradeLists.get((i * 2) + 1);
            if (isEmptyCard(front, back)) {
                emptyLists.add(front);
                emptyLists.add(back);
            } else {
                newList.add(front);
                newList.add(back);
                scrollMap.put(i, (newList.size() / 2) - 1);
            }
        }

        Log.d(TAG, "");
        newList.addAll(emptyLists);
        ActTrade.sTrade.setEditTradeLists(newList);
        return scrollMap;
    }

    /**
     * A bundle is empty only when both of its cards lack both a photo and a background.
     */
    private static boolean isEmptyCard(EditTrade front, EditTrade back) {
        return TextUtils.isEmpty(front.imagePath) && TextUtils.isEmpty(front.bgPath) &&
                TextUtils.isEmpty(back.imagePath) && TextUtils.isEmpty(back.bgPath);
    }

    private static class FindEmptyPhoto {
        int selectBundleIndex;
        int selectCardFB;

        public FindEmptyPhoto(int selectBundleIndex, int selectCardFB) {
            this.selectBundleIndex = selectBundleIndex;
            this.selectCardFB = selectCardFB;
        }
    }

    /**
     * Removes the bundle at position. When it is the last bundle, it is cleared in place;
     * otherwise every later bundle moves up one row and the last bundle is cleared.
     */
    public static void onClickDelete(final ActTrade act, RV_Trade_Top_Adapter adapter, int position) {

        ArrayList<EditTrade> editTradeLists = ActTrade.sTrade.getEditTradeLists();
        if (position == Trade.TRADE_CARD_MAX_INDEX) {
            EditTrade editFront = editTradeLists.get(position * 2);
            EditTrade editBack = editTradeLists.get(position * 2 + 1);
            editFront.initPicBg();
            editBack.initPicBg();
            if (act.selectBundleIndex == position) {
                act.selectCardFB = 0;
            }
            act.rvTopAdapter.notifyItemChanged(position);
            act.refreshBottomAdapterCheck();
        } else {

            int oldSelectBundleIndex = act.selectBundleIndex;

            // 붙이기
            if (oldSelectBundleIndex == position) {
               act.selectCardFB = 0;
            } else if (oldSelectBundleIndex > position) {
                act.selectBundleIndex--;
            }
            // For example, deleting position 2 passes bundle 3's cards to copyData on bundle 2,
            // then bundle 4's on bundle 3, and so on, before clearing the last bundle; each row
            // from position onward is refreshed.
            for (int i = position; i <= Trade.TRADE_CARD_MAX_INDEX; i++) {
                if (i == Trade.TRADE_CARD_MAX_INDEX) {
                    EditTrade editFront = editTradeLists.get(i * 2);
                    EditTrade editBack = editTradeLists.get(i * 2 + 1);
                    editFront.initPicBg();
                    editBack.initPicBg();
                    act.rvTopAdapter.notifyItemChanged(i);
                } else {
                    EditTrade editFrontNow = editTradeLists.get(i * 2);
                    EditTrade editBackNow = editTradeLists.get(i * 2 + 1);
                    EditTrade editFrontNext = editTradeLists.get((i + 1) * 2);
                    EditTrade editBackNext = editTradeLists.get((i + 1) * 2 + 1);
                    editFrontNow.copyData(editFrontNext);
                    editBackNow.copyData(editBackNext);
                    act.rvTopAdapter.notifyItemChanged(i);
                }
            }

            act.rvTopScroll(position);
            if(oldSelectBundleIndex == position){
                act.refreshBottomAdapterCheck();
            }

        }

        // Both branches end here, so after any delete the selected card is the front of the
        // deleted position, overriding the adjustments made above.
        act.selectBundleIndex = position;
        act.selectCardFB = 0;

        act.refreshBottomAdapterCheck();
        adapter.notifyItemChanged_("PAYLOAD_DELETE_COPY");


        saveTempData(act.mode, ActTrade.sTrade);
    }


    //==============================================================================================
    // Utils
    //==============================================================================================
    public static void saveTempData(int mode, Trade trade){
        // Only new and temporary edits are saved as a draft. Other modes save nothing, and an
        // empty JSON string leaves the previous draft untouched.
        if(mode == ActTrade.MODE_NEW_ITEM || mode == ActTrade.MODE_TEMP_ITEM){
            String editTradeListsArr = trade.getJSONArrayStr_EditTradeList();
            if(!TextUtils.isEmpty(editTradeListsArr)){
                TradePref.getInstance().setTempTradeLists_JSON(editTradeListsArr);
            }
        }
    }


    public static void setSelectBgPosScroll(ActTrade act){
        // Nothing happens when there is no selected card or when it has no background path.
        EditTrade selectCard = act.getTradeCard_Selected();

        if (selectCard != null) {
            if(!TextUtils.isEmpty(selectCard.bgPath)) {
                act.setSelectedBgPos(selectCard);
                act.rvBottomScroll(act.selectedBgPos);
            }
        }
    }
}
