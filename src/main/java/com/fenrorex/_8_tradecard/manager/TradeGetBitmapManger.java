/*
 * Starts bitmap loads for trade card editing. Each of the four async methods builds a
 * GetBitmapManger_Trade task from a different set of arguments and hands it the callback. It runs
 * the task on AsyncTask's shared thread pool, so several loads can run at once instead of queueing
 * on the serial executor. getBitmap_Sync instead loads through Glide on the calling thread and
 * returns the bitmap directly.
 */
package com.fenrorex._8_tradecard.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.ObjectKey;
import com.fenrorex._8_tradecard._0_edit.ActTrade;
import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex._8_tradecard.model.ResponseTradeInfo;

import java.util.concurrent.ExecutionException;

public class TradeGetBitmapManger {

    private static final String TAG = "TradeGetBitmapManger";

    public void getBitmap_bg(Activity context, String thumImg, int width, int height, ObjectKey signature, GetBitmap_Callback callback) {
        GetBitmapManger_Trade getBitmapManager = new GetBitmapManger_Trade(context, thumImg, width, height, signature, callback);
        getBitmapManager.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void getBitmap_editTrade(Activity context,String strImgPath, int width, int height, EditTrade editTrade, ObjectKey signature, GetBitmap_Callback callback) {
        GetBitmapManger_Trade getBitmapManager = new GetBitmapManger_Trade(context, strImgPath, width, height, editTrade, signature, callback);
        getBitmapManager.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /* 번호판 rect */
    public void getBitmapIndexRect(ActTrade context, EditTrade editTrade, ResponseTradeInfo.FrontBack.Back.IndexListImageRect rectData, ObjectKey signature, GetBitmap_Callback callback){
        GetBitmapManger_Trade getBitmapManager = new GetBitmapManger_Trade(context, editTrade, rectData, signature, callback);
        getBitmapManager.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    public void getBitmap_save(Activity context, EditTrade editTrade, ObjectKey signature, GetBitmap_Callback callback){
        GetBitmapManger_Trade getBitmapManager = new GetBitmapManger_Trade(context, editTrade, signature, callback);
        getBitmapManager.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Blocks until Glide finishes, so it belongs on a background thread. The signature built from
     * the current time gives every call a new cache key, so a bitmap cached earlier for the same
     * path is not reused. Unless both limits are positive, no size override is applied. Returns
     * null if the load fails or the wait is interrupted.
     */
    public Bitmap getBitmap_Sync(ActTrade context, String strImgPath, float maxPxW, float maxPxH) {
        try {
            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(strImgPath).signature(new ObjectKey("" + System.currentTimeMillis()));
            if (maxPxW > 0 && maxPxH > 0) {
                builder = builder.override((int) maxPxW, (int) maxPxH);
            }
            return builder.submit().get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Passed unchanged to the constructor of each async task.
     */
    public interface GetBitmap_Callback {
        void get(Bitmap result);
    }

}
