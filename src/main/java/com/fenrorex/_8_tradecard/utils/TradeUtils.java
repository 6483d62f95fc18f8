/*
 * Static helpers for the trade-card screens: clearing photo selections, fitting a card's aspect
 * ratio into a box, joining background template ids, loading a background bitmap and reading the
 * stretch correction. getBg chooses which background URL to fetch and reports the outcome through
 * doCallback, which turns a null bitmap into fail. getPXofStretch reads its value from PrefUtil
 * and falls back to a fixed constant.
 */
package com.fenrorex._8_tradecard.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.bumptech.glide.signature.ObjectKey;
import com.fenrorex._0_photo_select.ToggleAsync;
import com.fenrorex._0_photo_select._0_2photo_select.ActImageLocalFileList;
import com.fenrorex._8_tradecard.manager.TradeGetBitmapManger;
import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex._8_tradecard.model.Trade;
import com.fenrorex.data.AppData;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.utils.utils.PrefUtil;

import java.util.ArrayList;

public class TradeUtils {

    public static boolean isEmptyText(String text) {
        return TextUtils.isEmpty(text);
    }

    /** 선택된것을 모두 해제시킨다. */
    public static void clearPhoto(ActImageLocalFileList activity, final ToggleAsync.ToggleAsyncCallback callback) {
        // 모든 선택된 사진 clear.
            ArrayList<ZXImageItem> tradeImageItems = activity.mSelectedListView.getTradeImages();
            // Empties the selected-list contents in place before the grid flags are reset.
            if (tradeImageItems != null) tradeImageItems.clear();

            // 전체목록에서 isChecked 한 것만 적용
            for (int i = 0; i < activity.passingDataList.size(); i++) {
                ZXImageItem tmpZxImageItem = activity.passingDataList.get(i);
                // Title rows are skipped; every other row in passingDataList ends up with
                // isChecked false.
                if (!tmpZxImageItem.isTitle) {
                    if (tmpZxImageItem.isChecked) {
                        tmpZxImageItem.isChecked = false;
                    }
                }
            }
            // Refreshes the grid once after all the flags have changed, then reports completion
            // with a null argument.
            activity.mGridAdapter.notifyItemChanged_("check");

            callback.end(null);
    }

    /**
     * Returns the largest width and height with the card's aspect ratio that fit inside resultW x
     * resultH. Example: a 100x50 card (scale 2) in a 300x300 box takes the first branch and gives
     * 300x150, while a 50x100 card (scale 0.5) takes the else branch and gives 150x300.
     */
    public static float[] getOverrideWH(EditTrade item, float resultW, float resultH) {
        float[] overrideWH = new float[2];
        RectF tradeCardRectF = item.getTradeCardRectF();
        float scale = tradeCardRectF.width() / tradeCardRectF.height();
        if (scale > resultW / resultH) { // 세로길이가 되는 상황.
            overrideWH[0] = resultW;
            overrideWH[1] = resultW/scale;
        } else { // 가로길이가 되는 상황.
            overrideWH[1] = resultH;
            overrideWH[0] = resultH*scale;
        }
        return overrideWH;
    }


    // - region - 템플릿 붙이기 --------------------------------------------------------------

    public static String getUseTemplate(ArrayList<Trade> tradeLists) {
        SpannableStringBuilder bgids_SsB_Build = new SpannableStringBuilder();
        for (int i = 0; i < tradeLists.size(); i++) {
            Trade trade = tradeLists.get(i);
            ArrayList<EditTrade> editTradeLists = trade.editTradeLists;

            StringBuilder bgids = new StringBuilder();
            if (editTradeLists == null) continue;
            else {
                for (int j = 0; j < editTradeLists.size(); j++) {
                    EditTrade editTrade = editTradeLists.get(j);
                    String tempId = editTrade.getBgId();
                    if (!TextUtils.isEmpty(tempId)) bgids.append(tempId).append(",");
                }
                String tempf = bgids.toString();
                // Drops the trailing comma added after this trade's last id.
                if (!TextUtils.isEmpty(tempf)) tempf = tempf.substring(0, tempf.length() - 1);
                if (!TextUtils.isEmpty(tempf)) bgids_SsB_Build.append(tempf).append(",");
            }
        }
        String tempf = bgids_SsB_Build.toString();
        if (!TextUtils.isEmpty(tempf)) tempf = tempf.substring(0, tempf.length()-1);
        return tempf;
    }

    // endregion ----------------------------------------------------------------------------
    public interface Callback {
        void success(String drawResPath, Bitmap bitmap);
        void fail();
    }
    /**
     * Loads a background bitmap at bgMinSize on both sides and reports the result through
     * callback. With isReproduction the thumbnail URL is fetched, and if isNormalPic is also
     * false, an empty thumbnail URL fails at once. Without isReproduction the original URL is
     * fetched, and both isNormalPic branches make the same call. An empty originBgUrl fails
     * without loading anything.
     */
    public static void getBg(
            Activity baseActivity,
            int bgMinSize,
            String originBgUrl, String thumbBgUrl,
            boolean isNormalPic,
            boolean isReproduction,
            ObjectKey signatureKey, Callback callback) {

        if (!TextUtils.isEmpty(originBgUrl)) {
            if (isReproduction) {
                if (!isNormalPic) {
                    if (!TextUtils.isEmpty(thumbBgUrl)) {
                        new TradeGetBitmapManger().getBitmap_bg(baseActivity, thumbBgUrl, bgMinSize, bgMinSize, signatureKey, new TradeGetBitmapManger.GetBitmap_Callback() {
                            @Override
                            public void get(Bitmap drawRes) {
                                doCallback(callback, drawRes, thumbBgUrl);
                            }
                        });
                    } else {
                        if (callback != null) callback.fail();
                    }
                }
                else {
                    new TradeGetBitmapManger().getBitmap_bg(baseActivity, thumbBgUrl, bgMinSize, bgMinSize, signatureKey, new TradeGetBitmapManger.GetBitmap_Callback() {
                        @Override
                        public void get(Bitmap drawRes) {
                            doCallback(callback, drawRes, thumbBgUrl);
                        }
                    });
                }
            }
            else {
                if (!isNormalPic) {
                    new TradeGetBitmapManger().getBitmap_bg(baseActivity, originBgUrl, bgMinSize, bgMinSize, signatureKey, new TradeGetBitmapManger.GetBitmap_Callback() {
                        @Override
                        public void get(Bitmap drawRes) {
                            doCallback(callback, drawRes, originBgUrl);
                        }
                    });
                }
                else {
                    new TradeGetBitmapManger().getBitmap_bg(baseActivity, originBgUrl, bgMinSize, bgMinSize, signatureKey, new TradeGetBitmapManger.GetBitmap_Callback() {
                        @Override
                        public void get(Bitmap drawRes) {
                            doCallback(callback, drawRes, originBgUrl);
                        }
                    });
                }
            }
        }
        else doCallback(callback, null, "");
    }
    /**
     * A non-null bitmap is reported as success together with the URL it was loaded from, and a
     * null bitmap becomes fail. A null callback makes both cases a no-op.
     */
    private static void doCallback(Callback callback, Bitmap glideResDrawable, String originBgUrl) {
        if (glideResDrawable != null) {
            if (callback != null) callback.success(originBgUrl, glideResDrawable);
        }
        else {
            if (callback != null) callback.fail();
        }
    }


    public final static int REQ_TRADE_NEW = 417812;
    public final static int REQ_TRADE_KEEP = 417813;

    public final static String INDEX_INFO = "indexInfo";
    public final static float TRADE_STRETCH_DEFAULT_VALUE = 11.338583f;
    /**
     * Parses the stored stretch value in pixels; an empty or unparsable preference yields
     * TRADE_STRETCH_DEFAULT_VALUE.
     */
    public static float getPXofStretch(){
        String s_stretch_pixel = PrefUtil.getInstance().getPrefData(AppData.data_tradeStretchPixel, "");
        float px = 0;
        try {
            if (!TextUtils.isEmpty(s_stretch_pixel)) { // 기본적으로 3mm(11.338583f)를 보정값으로 넣어주기. 디폴트
                px = Float.parseFloat(s_stretch_pixel);
            } else px = TRADE_STRETCH_DEFAULT_VALUE;
        } catch (NumberFormatException nfe) {
            px = TRADE_STRETCH_DEFAULT_VALUE;
        }
        return px;
    }

}
