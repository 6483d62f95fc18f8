/*
 * Gathers every bitmap needed to compose and save a trade card, then starts TradeComposeAsyncTask.
 * For each back-layout index rect, startExecute loads the cropped front and back images, and it
 * loads the full image of every edit trade. Results go into three maps keyed by type and side.
 * Each group sets its own loaded flag when its map is complete, and whichever callback finds all
 * three flags set starts composition with this manager. A trade with a path but no crop rect stops
 * the run through cropNull, and any failed load dismisses the progress dialog and reports fail.
 */
package com.fenrorex._8_tradecard.manager;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.signature.ObjectKey;
import com.fenrorex.R;
import com.fenrorex._8_tradecard._0_edit.ActTrade;
import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex._8_tradecard.model.ResponseTradeInfo;
import com.fenrorex.network.request.RequestTradeInfo;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SaveManager_Trade {

    private String TAG = SaveManager_Trade.class.getSimpleName();
    public final ActTrade mActivity;
    public final ArrayList<EditTrade> mEditTradeLists;
    public final android.graphics.Paint paint;
    public final ResponseTradeInfo.FrontBack mIndexFrontBack;
    /**
     * Self reference so the anonymous callbacks, where `this` is the callback, can pass the
     * manager to the compose task.
     */
    private final SaveManager_Trade saveMangerTrade;
    public final ArrayList<ResponseTradeInfo.FrontBack.Back.IndexListImageRect> mIndexImageRectLists;
    public HashMap<String, Bitmap> pathIndexBackBitmap_Map;
    public HashMap<String, Bitmap> pathIndexFrontBitmap_Map;
    public HashMap<String, Bitmap> pathImgBitmap_Map;
    public final android.graphics.Paint srcInPaint;
    public AsyncEndCallback mAsyncEndCallback;
    /**
     * One flag per bitmap group; composition starts only when all three are true.
     */
    private boolean isLoadedFront = false, isLoadedBack = false, isLoadedCard = false;
    private ArrayList<EditTrade> mFrontTradeLists;
    private ArrayList<EditTrade> mBackTradeLists;

    public SaveManager_Trade(ActTrade activity, AsyncEndCallback asyncEndCallback) {
        this.mActivity = activity;
        this.mAsyncEndCallback = asyncEndCallback;
        // Reads the shared static trade state, which must already be populated before
        // construction.
        mEditTradeLists = ActTrade.sTrade.getEditTradeLists();

        mFrontTradeLists = new ArrayList<>();
        mBackTradeLists = new ArrayList<>();

        // frontBack: 0 = front, 1 = back
        for (int i = 0; i < mEditTradeLists.size(); i++) {
            EditTrade editTrade = mEditTradeLists.get(i);
            if (editTrade.frontBack == EditTrade.FRONT) {
                mFrontTradeLists.add(editTrade);
            } else if (editTrade.frontBack == EditTrade.BACK) {
                mBackTradeLists.add(editTrade);
            }
        }

        // Depends on the trade info response already holding a back layout; its index rects drive
        // the per-rect loads.
        mIndexFrontBack = RequestTradeInfo.requestTradeInfo().getIndexFrontBack();
        mIndexImageRectLists = mIndexFrontBack.getBack().getIndexListImageRectLists();

        paint = new Paint();
        paint.setAntiAlias(true);
        // Anti-aliased light-grey paint.
        paint.setColor(this.mActivity.getResources().getColor(R.color.light_grey));
        srcInPaint = new Paint();
        // SRC_IN draws source pixels only where the destination already has pixels.
        srcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        srcInPaint.setAntiAlias(true);

        pathIndexBackBitmap_Map = new HashMap<>();
        pathIndexFrontBitmap_Map = new HashMap<>();
        pathImgBitmap_Map = new HashMap<>();

        saveMangerTrade = this;
    }

    public void startExecute() {
        // Both crop checks for a rect run before any load for it starts. A return abandons later
        // rects and all full-image loads, while loads already started for earlier rects keep
        // running.
        for (int i = 0; i < mIndexImageRectLists.size(); i++) {
            ResponseTradeInfo.FrontBack.Back.IndexListImageRect indexListImageRect = mIndexImageRectLists.get(i);
            EditTrade editTrade_front = ActTrade.sTrade.getEditTradeFront(indexListImageRect);
            RectF cropRect_front = editTrade_front.getCropRect();
            if (!TextUtils.isEmpty(editTrade_front.imagePath) && cropRect_front == null) {
                if (mAsyncEndCallback != null) {
                    mAsyncEndCallback.cropNull(editTrade_front, indexListImageRect);
                }
                return;
            }
            EditTrade editTrade_back = ActTrade.sTrade.getEditTradeBack(indexListImageRect);
            RectF cropRect_back = editTrade_back.getCropRect();
            if (!TextUtils.isEmpty(editTrade_back.imagePath) && cropRect_back == null) {
                if (mAsyncEndCallback != null) {
                    mAsyncEndCallback.cropNull(editTrade_back, indexListImageRect);
                }
                return;
            }

            // success_front fires only once the front map reaches its threshold, so the flag marks
            // the whole group rather than this one rect.
            setIndexFrontBitmap(editTrade_front, indexListImageRect, new SetIndexFrontBitmapCallback() {
                @Override
                public void success_front() {
                    isLoadedFront = true;
                    if (isAllLoaded()) {
                        new TradeComposeAsyncTask(saveMangerTrade).execute();
                    }
                }
                @Override
                public void fail() {
                    AndroidUtils.dismissProgress();
                    if (mAsyncEndCallback != null) {
                        mAsyncEndCallback.fail();
                    }
                }
            });
            // Back loads use the same static edit key as the front loads.
            setIndexBackBitmap(editTrade_back, indexListImageRect, ActTrade.editObjectKey, new SetIndexBackBitmapCallback() {
                @Override
                public void success_back() {
                    isLoadedBack = true;
                    if (isAllLoaded()) {
                        new TradeComposeAsyncTask(saveMangerTrade).execute();
                    }
                }

                @Override
                public void fail() {
                    AndroidUtils.dismissProgress();
                    if (mAsyncEndCallback != null) {
                        mAsyncEndCallback.fail();
                    }
                }
            });
        }

        // Each trade is loaded in full; success is reported only after every result has arrived.
        for (int i = 0; i < mEditTradeLists.size(); i++) {
            EditTrade editTrade = mEditTradeLists.get(i);
            setPathImageBitmap(editTrade, new SetPathBitmapCallback() {
                @Override
                public void success() {
                    isLoadedCard = true;
                    if (isAllLoaded()) {
                        new TradeComposeAsyncTask(saveMangerTrade).execute();
                    }
                }

                @Override
                public void fail() {
                    AndroidUtils.dismissProgress();
                    if (mAsyncEndCallback != null) {
                        mAsyncEndCallback.fail();
                    }
                }
            });
        }

    }

    private boolean isAllLoaded() {
        return isLoadedBack && isLoadedFront && isLoadedCard;
    }

    private void setPathImageBitmap(EditTrade editTrade, SetPathBitmapCallback setPathBitmapCallback) {
        new TradeGetBitmapManger().getBitmap_save(mActivity, editTrade, ActTrade.editObjectKey, new TradeGetBitmapManger.GetBitmap_Callback() {
            @Override
            public void get(Bitmap bitmap) {
                // Null results are stored too so the count still completes. Two trades with the
                // same type and side share one slot, so the map stays smaller than the list and
                // the check below never passes.
                pathImgBitmap_Map.put(getMapKey(editTrade), bitmap);

                if (isAllLoadedCheck_Img()) {
                    // With all results in, a single null value fails the whole group instead of
                    // succeeding.
                    Iterator<String> iterator = pathImgBitmap_Map.keySet().iterator();

                    while (iterator.hasNext()) {
                        Bitmap bitmap1 = pathImgBitmap_Map.get(iterator.next());
                        if (bitmap1 == null) {
                            setPathBitmapCallback.fail();
                            return;
                        }
                    }
                    setPathBitmapCallback.success();
                }
            }
        });
    }


    /**
     * Key is type and side joined by a comma, e.g. type 3 on side 1 gives "3,1".
     */
    public String getMapKey(EditTrade editTrade) {
        return editTrade.type + "," + editTrade.frontBack;
    }


    private void setIndexBackBitmap(EditTrade editTrade_back, ResponseTradeInfo.FrontBack.Back.IndexListImageRect indexListImageRect, ObjectKey objectKey, SetIndexBackBitmapCallback callback) {
        new TradeGetBitmapManger().getBitmapIndexRect(mActivity, editTrade_back, indexListImageRect, objectKey, new TradeGetBitmapManger.GetBitmap_Callback() {
            @Override
            public void get(Bitmap bitmap) {
                // A null bitmap fails immediately and is not stored, so the threshold is reached
                // only by successful loads.
                if (bitmap == null) {
                    callback.fail();
                } else {

                    RectF rightRectF_Back = indexListImageRect.getRightRectF_Back();
                    float width1 = rightRectF_Back.width();
                    float height1 = rightRectF_Back.height();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    // A size mismatch against the layout rect is only logged; the bitmap is stored
                    // unchanged.
                    if (width1 != width || height != height1) {
                        Log.d(TAG, "asdf");
                    }

                    pathIndexBackBitmap_Map.put(getMapKey(editTrade_back), bitmap);

                    // Reaching the threshold reports the back group as loaded.
                    if (isAllLoadedCheck_BackImgIndex()) {
                        callback.success_back();
                    }
                }
            }
        });
    }

    private void setIndexFrontBitmap(EditTrade editTrade_front, ResponseTradeInfo.FrontBack.Back.IndexListImageRect indexListImageRect, SetIndexFrontBitmapCallback callback) {
        new TradeGetBitmapManger().getBitmapIndexRect(mActivity, editTrade_front, indexListImageRect, ActTrade.editObjectKey, new TradeGetBitmapManger.GetBitmap_Callback() {
            @Override
            public void get(Bitmap bitmap) {
                if (bitmap == null) {
                    callback.fail();
                } else {

                    RectF leftRectF_Front = indexListImageRect.getLeftRectF_Front();
                    float width1 = leftRectF_Front.width();
                    float height1 = leftRectF_Front.height();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    if (width1 != width || height != height1) {
                        Log.d(TAG, "asdf");
                    }

                    pathIndexFrontBitmap_Map.put(getMapKey(editTrade_front), bitmap);

                    // Reaching the threshold reports the front group as loaded.
                    if (isAllLoadedCheck_FrontImgIndex()) {
                        callback.success_front();
                    }
                }
            }
        });
    }

    private boolean isAllLoadedCheck_FrontImgIndex() {
        // The threshold is half the trade count, rounded down by integer division, e.g. 5 trades
        // give 2.
        return pathIndexFrontBitmap_Map.size() >= mEditTradeLists.size() / 2;
    }

    private boolean isAllLoadedCheck_BackImgIndex() {
        return pathIndexBackBitmap_Map.size() >= mEditTradeLists.size() / 2;
    }

    private boolean isAllLoadedCheck_Img() {
        // Requires exact equality with the trade count, unlike the half-count index thresholds.
        return pathImgBitmap_Map.size() == mEditTradeLists.size();
    }

    interface SetPathBitmapCallback {
        void success();

        void fail();
    }

    interface SetIndexFrontBitmapCallback {
        void success_front();

        void fail();
    }

    interface SetIndexBackBitmapCallback {
        void success_back();

        void fail();
    }

    /**
     * cropNull reports the trade and index rect that lack a crop rect; fail is sent for any failed
     * load.
     */
    public interface AsyncEndCallback {
        void cropNull(EditTrade editTrade, ResponseTradeInfo.FrontBack.Back.IndexListImageRect indexListImageRect);

        void success();

        void fail();
    }

}
