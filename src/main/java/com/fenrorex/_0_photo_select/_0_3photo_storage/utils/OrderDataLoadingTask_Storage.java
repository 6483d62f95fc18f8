/*
 * Turns the storage activity's passingDataList into ZXOrderItem records for one size and saves
 * them. doInBackground first runs EXIF date and rotation processing in parallel on a five-thread
 * pool for items whose orderKind AndroidUtils.isNetwork accepts. It waits on a latch sized to the
 * list, then walks the list in order building order items, and inserts them all. onPostExecute
 * maps the returned status to a toast, an activity result, or opening the cart.
 */
package com.fenrorex._0_photo_select._0_3photo_storage.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.fenrorex.R;
import com.fenrorex._0_photo_select._0_3photo_storage.ActImageStorageFileList;
import com.fenrorex._0_photo_select.view.SelectedListView;
import com.fenrorex._1_cart.ActCart;
import com.fenrorex.log.airbridge.event._1_addtocart.AddedToCart;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.utils.exif.ExifUtils;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 스토리지 리스트 주문 데이터 처리용 AsyncTask
 *
 */
public class OrderDataLoadingTask_Storage extends AsyncTask<Void, Void, Integer> {
    private String TAG = OrderDataLoadingTask_Storage.class.getSimpleName();

    private final ActImageStorageFileList mActivity;
    private final int UPLOAD_SUCCESS = 1;
    private final int UPLOAD_FAIL = 2;

    // input
    private String mSize;

    // output
    private ArrayList<ZXOrderItem> orderLists;

    public OrderDataLoadingTask_Storage(ActImageStorageFileList activity, String size){
        this.mActivity = activity;
        this.mSize = size;
    }

    @Override
    protected void onPreExecute() {
        AndroidUtils.showProgress(mActivity);
    }

    @Override
    protected Integer doInBackground(Void... params) {
        if(mActivity.passingDataList == null || mActivity.passingDataList.isEmpty()){
            // 0 is returned only for a null or empty list, and onPostExecute shows the "select at
            // least one image" toast for it; a list with nothing checked still reaches
            // UPLOAD_SUCCESS.
            return 0;
        }

        final ArrayList<ZXImageItem> lists = mActivity.passingDataList;

        ExecutorService taskExecutor = Executors.newFixedThreadPool(5);
        // One count per item, including items skipped by the isNetwork check, so await returns
        // once every submitted task has run.
        CountDownLatch countDownLatch = new CountDownLatch(lists.size());

        for (int i = 0; i < lists.size(); i++) {
            final ZXImageItem item = lists.get(i);
            taskExecutor.submit(new Runnable() {
                @Override
                public void run() {

                    if (AndroidUtils.isNetwork(item.orderKind)) {
                        new ExifUtils().setExif_Date_RotateWH(mActivity, item);
                    }
                    countDownLatch.countDown();
                }
            });
        }
        // shutdown stops new submissions but lets the queued tasks finish.
        taskExecutor.shutdown();

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            // An interrupted wait abandons conversion and shows the weak-network toast with "(1)".
            return UPLOAD_FAIL;
        }


        // 선택된 이미지를 주문 아이템으로 변환
        orderLists = new ArrayList<>();
        // The index advances for each order that is built and for items whose kind is neither 1
        // nor 2. Example: kinds [1 checked, 1 unchecked, 2, 5] with all imports succeeding give
        // indexes 0 and 1 to the orders and leave the counter at 3.
        int mixedStorageIndex = 0;

        for (int i = 0; i < lists.size(); i++) {
            ZXImageItem item = lists.get(i);

            if(item.orderKind == 1){

                if(mActivity.mOrderKind == 3){
                    // Relabels every kind-1 item, checked or not, in the activity's shared list
                    // before filtering.
                    item.orderKind = 3;
                }
                // Only checked items with imageStorageType 0 become phone-image orders.
                if (!item.isChecked || item.imageStorageType != 0) {
                    continue;
                }

                ZXOrderItem order = AndroidUtils.makeOrderCartItem(item, mActivity.mAlbumId, "", mSize, mixedStorageIndex);
                if(order == null) continue;
                order.setOrderSize(mSize);

                orderLists.add(order);
                Log.i(TAG, "phone image: " + order.getOriginal_path());

            }else if(item.orderKind == 2) {

                // Kind-2 items are imported through the activity without any isChecked test.
                ZXOrderItem order = mActivity.importImageStorageImage(mixedStorageIndex, item, mSize);
                if(order == null) continue;
                orderLists.add(order);
            }
            mixedStorageIndex++;
        }

        // Both branches insert the orders; only the non-1 branch also logs the add-to-cart event.
        if (mActivity.mOrderKind == 1) {

            ZXOrderItem.insertAll(mActivity, orderLists);

        } else {

            ZXOrderItem.insertAll(mActivity, orderLists);

            AddedToCart.photoLog(mActivity.getApplicationContext(), mSize, orderLists);     // 추가카운팅

        }
        return UPLOAD_SUCCESS;
    }

    @Override
    protected void onPostExecute(Integer status) {

        if (status == 0) {
            ToastUtils.showToastCenter(mActivity, R.string.zx_select_at_least_one_image);

        } else if (status == UPLOAD_SUCCESS) {

            // Order kinds 1 and 2 report RESULT_OK to the caller.
            if(mActivity.mOrderKind == 1 || mActivity.mOrderKind == 2){

                mActivity.setResult(Activity.RESULT_OK);

                if(mActivity.mOrderMode == 2){

                    // In order mode 2 the cart intent is fetched asynchronously. On success the
                    // cart is started for a REQ_ORDER result; on failure the weak-network toast is
                    // shown.
                    ActCart.getIntent(mActivity, mActivity.mOrderKind, new ActCart.GetIntentCallback() {
                        @Override
                        public void success(Intent intent) {
                            mActivity.startActivityForResult(intent, SelectedListView.REQ_ORDER);

                        }

                        @Override
                        public void fail() {
                            ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                        }
                    });
                    return;
                }
            }

        } else if (status == UPLOAD_FAIL) {
            ToastUtils.showToastCenter(mActivity, mActivity.getResources().getString(R.string.zx_weak_network) + "(1)");
        }

        AndroidUtils.dismissProgress();
    }
}
