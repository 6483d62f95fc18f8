/*
 * Turns the photos picked in a SelectedListView into order data and then sends the user to the
 * next screen. onPreExecute shows a progress dialog, doInBackground builds the data off the main
 * thread, and onPostExecute dismisses the dialog and acts on the integer result code. Cloud order
 * kinds get EXIF date and rotation work in parallel, then one cart row per photo. Other kinds are
 * filtered item by item into cart rows, collage pieces, trade-card pieces or calendar pictures,
 * depending on the order mode. The lists built in the background are fields read later by
 * onPostExecute, so each instance serves one run, and AsyncTask allows only one execute anyway.
 */
package com.fenrorex.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_photo_select.view.SelectedListView;
import com.fenrorex._1_cart.ActCart;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.data.PictureDto;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.model.CollagePictureItem;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex._8_tradecard.model.TradePictureItem;
import com.fenrorex.log.airbridge.event._1_addtocart.AddedToCart;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.utils.exif.ExifUtils;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OrderDataLoadingTask extends AsyncTask<Void, Void, Integer> {

    private String TAG = "OrderDataLoadingTask";

    private String mAlbumId;
    private String mSize;
    private String mHost;
    private int mOrderKind;
    private int mOrderMode;
    /**
     * Photo count, set only by the cloud branch of doInBackground and left at 0 otherwise;
     * onPostExecute uses it to decide whether to store the chosen print size.
     */
    private int itemSize;

    private final SelectedListView selectedListView;
    private final Activity mActivity;
    /**
     * Result codes passed from doInBackground to onPostExecute: UPLOAD_FAIL is returned only when
     * the wait for EXIF jobs is interrupted, and every other run returns UPLOAD_SUCCESS.
     */
    private final int UPLOAD_FAIL = 3;
    private final int UPLOAD_SUCCESS = 1;

    private FineArt fineArt;
    private final Collage collage;

    FineItem orderFineItem;
    /**
     * Filled in the background for collage or frame modes and for mode 9 respectively, then handed
     * to the calling activity in onPostExecute.
     */
    private ArrayList<CollagePictureItem> collagePictureItemList;
    private ArrayList<TradePictureItem> pictureItemTradeList;

    public OrderDataLoadingTask(Activity activity, SelectedListView _selectedListView, String albumId, String host,
                                int orderKind, int orderMode, String size, FineArt fineArt, Collage collage) {
        mActivity = activity;
        selectedListView = _selectedListView;
        mAlbumId = albumId;
        mHost = host;
        mOrderKind = orderKind;
        mOrderMode = orderMode;
        mSize = size;

        this.fineArt = fineArt;
        this.collage = collage;

        orderFineItem = null;

        /** 콜라주 or 파인아트 정보목록 **/
        collagePictureItemList = new ArrayList<>();
        pictureItemTradeList = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        AndroidUtils.showProgress(mActivity);
    }

    @Override
    protected Integer doInBackground(Void... voids) {

        // Shared static list that mode 7 fills with calendar pictures; replacing it at the start
        // of each run drops pictures left over from an earlier run.
        CalEditActivity1.sPicLists = new ArrayList<>();

        final ArrayList<ZXImageItem> items = selectedListView.getItemLists(mOrderKind, mOrderMode);
        Integer resultCode = UPLOAD_SUCCESS;

        ArrayList<ZXOrderItem> orderCartItems = new ArrayList<>();
        if (AndroidUtils.isCloudUpload(mOrderKind)) {
            // Five worker threads run the EXIF date and rotation step, one job per item, and the
            // latch below makes this thread wait until every job has counted down before cart rows
            // are built.
            ExecutorService executorServiceDownload = Executors.newFixedThreadPool(5);
            final CountDownLatch latchDownload = new CountDownLatch(items.size());
            for (int i = 0; i < items.size(); i++) {
                final ZXImageItem item = items.get(i);

                // Only order kinds 3 and 8 stamp the task's order kind onto each item before its
                // EXIF job is queued.
                if (mOrderKind == 3) {
                    item.orderKind = mOrderKind;
                } else if (mOrderKind == 8) {
                    item.orderKind = mOrderKind;
                }
                executorServiceDownload.submit(new Runnable() {
                    @Override
                    public void run() {
                        ExifUtils exifUtils = new ExifUtils();
                        exifUtils.setExif_Date_RotateWH(mActivity, item);
                        latchDownload.countDown();
                    }
                });
            }
            try {
                latchDownload.await();
            } catch (InterruptedException e) {
                return UPLOAD_FAIL;
            }

            itemSize = items.size();

            final ArrayList<ZXOrderItem> itemCartCloudList = new ArrayList<>();
            for (int idx=0; idx < items.size(); idx++) {
                ZXImageItem itemCloud = items.get(idx);
                // Every cloud cart row gets sort index 0, unlike the local branch, which numbers
                // rows in order.
                int sortIdx = 0;
                ZXOrderItem orderCartItemCloud = AndroidUtils.makeOrderCartItem(itemCloud, mAlbumId, mHost, mSize, sortIdx);
                itemCartCloudList.add(orderCartItemCloud);
            }
            // All cloud rows are built first and then inserted together in one call.
            ZXOrderItem.insertAll(mActivity, itemCartCloudList);

        } else {
            // position among the items that were actually processed
            int sortIdx = 0;
            for (int index = 0; index < items.size(); index++) {

                final ZXImageItem item = items.get(index);

                // A null entry is reported to Crashlytics with the current mode and kind and then
                // skipped, so it does not advance sortIdx.
                if(item == null) {
                    Log.d(TAG, "");
                    FirebaseCrashlytics.getInstance().recordException(new Exception("orderMode" + mOrderMode + "\t" + "orderKind" + mOrderKind));
                    continue;
                }
                // These kinds share one filter: the item must be checked and stored with storage
                // type 0 or 2, and anything else is skipped without advancing sortIdx.
                if (AndroidUtils.isCloudUpload(item.orderKind)
                        || item.orderKind == 0
                        || item.orderKind == 1
                        || item.orderKind == 4) {
                    if (!item.isChecked) {
                        continue;
                    }
                    if (item.imageStorageType != 0 && item.imageStorageType != 2) {
                        continue;
                    }
                    // A missing dimension is filled from the file header before the item is turned
                    // into a collage or trade piece.
                    if(item.width == 0 || item.height == 0){
                        setImageSize(item);
                    }
                    if(mOrderMode == 3 || PhotoUtils.isFrame(mOrderMode)){
                        CollagePictureItem collagePictureItem = CollageUtils.setImageData(mActivity, item);
                        collagePictureItemList.add(collagePictureItem);
                    }
                    else if(mOrderMode == 9) {
                        TradePictureItem tradePictureItem = AndroidUtils.makeTradePictureItem(mActivity, item, mAlbumId, mHost, sortIdx);
                        pictureItemTradeList.add(tradePictureItem);
                    }
                } else if (item.orderKind == 2) {

                    // For kind 2, sortIdx advances only for checked items. With three
                    // checked-state items [yes, no, yes], the first gets 0 and the third gets 1.
                    if (!item.isChecked) {
                        continue;
                    }

                    if (mOrderMode == 2) {
                        // Cart rows here use the item's own album id and an empty host, not the
                        // task's mAlbumId and mHost; a null result skips the item and leaves
                        // sortIdx unchanged.
                        ZXOrderItem orderCartItem = AndroidUtils.makeOrderCartItem(item, item.albumId, "", mSize, sortIdx);

                        if (orderCartItem == null) {
                            continue;
                        }
                        orderCartItem.setOrderSize(mSize);
                        orderCartItem.save();
                        orderCartItem.writeCartOrder(orderCartItem.getId(), orderCartItem.getId(), false);
                        // Only mode 2 cart rows land in orderCartItems, and that list alone drives
                        // the add-to-cart log after the loop.
                        orderCartItems.add(orderCartItem);
                    } else if (mOrderMode == 3 || PhotoUtils.isFrame(mOrderMode)) {
                        CollagePictureItem collagePictureItem = CollageUtils.setImageData(mActivity, item);
                        collagePictureItemList.add(collagePictureItem);
                    } else if (mOrderMode == 7) {
                        PictureDto pictureDto = new PictureDto(item);
                        CalEditActivity1.sPicLists.add(pictureDto);
                    } else if (mOrderMode == 9) {
                        TradePictureItem tradePictureItem = AndroidUtils.makeTradePictureItem(mActivity, item, mAlbumId, mHost, sortIdx);
                        pictureItemTradeList.add(tradePictureItem);
                    }
                }
                sortIdx++;
            }
        }

        // The log fires only when the local branch built at least one cart row, so cloud runs
        // never log here.
        if (!orderCartItems.isEmpty()) {
            AddedToCart.photoLog(mActivity.getApplicationContext(), mSize, orderCartItems);
        }

        return resultCode;
    }

    @Override
    protected void onPostExecute(Integer result) {

        // The progress dialog shown in onPreExecute is dismissed before any branch, including the
        // failure toast.
        AndroidUtils.dismissProgress();
        if (result == 0) {
            ToastUtils.showToastCenter(mActivity, R.string.zx_select_at_least_one_image);
        } else if (result == UPLOAD_SUCCESS) {
            // Local order kinds branch on the order mode, while cloud kinds are handled by the
            // later branch that opens the network popup.
            if (mOrderKind == 0 ||
                    mOrderKind == 4 ||
                    mOrderKind == 1 ||
                    mOrderKind == 2) {
                if (mOrderMode == 2) {

                    selectedListView.removeAllZXImageItems();

                    // This is true only after a cloud run, because the local branch never sets
                    // itemSize.
                    if(itemSize > 0){
                        ZXPreferences.getInstance().setSelectPhotoSize(mSize);
                    }

                    // The cart intent arrives through a callback; on success the cart opens with
                    // request code 3526, and on failure nothing happens.
                    ActCart.getIntent(mActivity, mOrderKind, new ActCart.GetIntentCallback() {
                        @Override
                        public void success(Intent intent) {
                            mActivity.startActivityForResult(intent, 3526);
                        }

                        @Override
                        public void fail() {
                        }
                    });

                } else if (PhotoUtils.isFrame(mOrderMode) || mOrderMode == 3) {

                    // The free-size path reads the list again from selectedListView and takes its
                    // first item, and it leaves the selection uncleared, unlike the else branch.
                    if(FineArtUtils.isFreeSize_InPhotoSelect(fineArt)) {
                        ZXImageItem orderItem = selectedListView.getItemLists(mOrderKind, mOrderMode).get(0);
                        FineArtUtils.startFreeSize(mActivity, orderItem, mAlbumId, mOrderKind, mOrderMode, FineArtUtils.DEFAULT_FRAME_KEY_BASIC_OF_FINE_FRAME, fineArt);
                    }
                    else {
                        // The collage pieces, the collage's last position and the collage itself
                        // go back to the calling activity as the OK result before it finishes.
                        Intent mIntent = new Intent();
                        mIntent.putExtra("collagePictureLists", collagePictureItemList);
                        mIntent.putExtra("lastPositionInfo", collage.lastPositionInfo);
                        mIntent.putExtra("collage", collage);

                        selectedListView.removeAllZXImageItems();
                        mActivity.setResult(Activity.RESULT_OK, mIntent);
                        mActivity.finish();
                    }


                } else if (mOrderMode == 9) {

                    // Mode 9 returns the trade-card pieces built in the background to the caller
                    // the same way.
                    Intent mIntent = new Intent();
                    mIntent.putExtra("orderTradePicList", pictureItemTradeList);

                    selectedListView.removeAllZXImageItems();
                    mActivity.setResult(Activity.RESULT_OK, mIntent);
                    mActivity.finish();
                }
            } else if (AndroidUtils.isCloudUpload(mOrderKind)) {
                // The selection is cleared before the popup appears; confirming starts the upload
                // activity with request code 6851 and the popup's checkbox state. The cast
                // requires mActivity to be a ZXBaseSimpleActivity.
                selectedListView.removeAllZXImageItems();
                ((ZXBaseSimpleActivity) mActivity).showNetworkPopup(mActivity, new ZXBaseSimpleActivity.NetworkPopup() {
                    @Override
                    public void ok(boolean isChecked) {
                        ((ZXBaseSimpleActivity) mActivity).startUploadActivity(mActivity, mOrderKind, isChecked, 6851);
                    }

                    @Override
                    public void cancel() {
                        Log.d(TAG, "");
                    }
                });
            }
        } else if (result == UPLOAD_FAIL) {
            // Shown only when the wait for the parallel EXIF jobs was interrupted.
            ToastUtils.showToastCenter(mActivity, R.string.zx_toast_err_download_image_failed);

        }
    }

    /**
     * With inJustDecodeBounds set, BitmapFactory reads only the image header and fills outWidth
     * and outHeight without allocating pixels. If the file cannot be decoded, both stay at -1 and
     * overwrite the zero size. An exception is printed and leaves the item's size untouched.
     */
    private void setImageSize(ZXImageItem imageItem){
        try {
            File imgFile = new File(imageItem.getOriginal_path());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);

            imageItem.width = options.outWidth;
            imageItem.height = options.outHeight;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
