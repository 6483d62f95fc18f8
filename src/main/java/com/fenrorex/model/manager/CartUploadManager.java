/*
 * Turns the checked photos in one range of the selected list into cart order items and stores
 * them, starting as soon as the object is constructed. The constructor keeps each checked item
 * with its position in the range. It then shows a progress dialog and, in that dialog's callback,
 * gives each item to a five-thread pool, where makeOrderCartItem builds an order item into that
 * item's own TargetItem. A separate thread waits on a latch that each task counts down once. It
 * then gathers the results in reverse order, stores them in one batch and sends the add-to-cart
 * log. Last, on the UI thread, it dismisses the dialog and calls end().
 */
package com.fenrorex.model.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.fenrorex._0_photo_select.view.SelectedListView;
import com.fenrorex.log.airbridge.event._1_addtocart.AddedToCart;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.utils.exif.ExifUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CartUploadManager {

    private String TAG = "CartUploadManager";

    private final Activity mActivity;
    private final String mSize;
    private final String mHost;
    private final String mAlbumId;
    /**
     * Each worker writes only to its own TargetItem, so the worker threads never modify this list
     * itself.
     */
    private final ArrayList<TargetItem> checkedImageLists;
    private final CartUploadCallback mCartUploadCallback;

    /**
     * end() is called once, after the batch is stored and the dialog is dismissed, or immediately
     * when nothing in the range is checked.
     */
    public interface CartUploadCallback {
        void end();
    }

    /**
     * startPos and endPos only select the range read from the list view; size is copied onto every
     * built order item; callback may be null.
     */
    public CartUploadManager(Activity activity, SelectedListView selectedListView, String albumId, String host, int startPos, int endPos, String size, CartUploadCallback callback) {
        mCartUploadCallback = callback;
        mActivity = activity;
        mSize = size;
        mHost = host;
        mAlbumId = albumId;

        checkedImageLists = new ArrayList<>();
        List<ZXImageItem> loadLists = selectedListView.getItemLists(startPos, endPos);
        // i is the position inside the list returned for the range, not in the whole list, and it
        // later appears in generated image names such as IMG_2_ followed by a timestamp.
        for (int i = 0; i < loadLists.size(); i++) {
            ZXImageItem item = loadLists.get(i);
            if (item.isChecked) {
                checkedImageLists.add(new TargetItem(item, i));
            }
        }

        AndroidUtils.showProgress(activity, new AndroidUtils.OnShowRunOnUi() {
            @Override
            public void onShowRunOnUi() {
                // Five worker threads cap how many items are processed at once; shutdown() further
                // down stops new submissions but still lets queued tasks run.
                ExecutorService executorService = Executors.newFixedThreadPool(5);
                // With no checked items nothing is scheduled; the progress dialog is closed and
                // end() is called right away.
                if (checkedImageLists.size() > 0) {
                    // The latch starts at the number of checked items, and each task counts down
                    // only after storing its result, so await() returns only once every result is
                    // written.
                    CountDownLatch countDownLatch = new CountDownLatch(checkedImageLists.size());
                    for (int i = 0; i < checkedImageLists.size(); i++) {
                        TargetItem targetItem = checkedImageLists.get(i);
                        executorService.execute(()->{
                            // The result may be null, for example for a rejected extension or an
                            // unhandled order kind, and it is kept as returned.
                            targetItem.zxOrderItem = makeOrderCartItem(activity, targetItem.item, mAlbumId, mHost, mSize, targetItem.index);
                            countDownLatch.countDown();
                        });
                    }

                    // Waiting on a separate thread keeps the thread that scheduled the work from
                    // blocking while the workers run.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                countDownLatch.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Log.d(TAG, "end");

                            ArrayList<ZXOrderItem> insertOrderLists = new ArrayList<>();
                            // Walks the list backwards, so checked items A, B, C are inserted as
                            // C, B, A.
                            for (int i = (checkedImageLists.size() - 1); i >= 0; i--) {
                                TargetItem targetItem = checkedImageLists.get(i);
                                insertOrderLists.add(targetItem.zxOrderItem);
                            }
                            ZXOrderItem.insertAll(activity, insertOrderLists);

                            //에어브릿지 장바구니 담기 로그 전송
                            AddedToCart.photoLog(activity.getApplicationContext(), mSize, insertOrderLists);

                            // Dismissing the dialog and calling back are posted to the UI thread
                            // because they come from the waiting thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AndroidUtils.dismissProgress();
                                    if(mCartUploadCallback != null) {
                                        mCartUploadCallback.end();
                                    }
                                }
                            });
                        }
                    }).start();
                } else {
                    AndroidUtils.dismissProgress();
                    if(mCartUploadCallback != null) {
                        mCartUploadCallback.end();
                    }
                }
                executorService.shutdown();
            }
        });
    }

    /**
     * Returns null when the extension from the original path is unusable, when the derived
     * extension is empty, when the order kind matches no branch, or when reading the branch data
     * throws.
     */
    public ZXOrderItem makeOrderCartItem(Activity activity, ZXImageItem item, String albumId, String host, String size, int index){
        // Exif date, rotation and size are refreshed only for items whose order kind is not a
        // network kind.
        if(!AndroidUtils.isNetwork(item.orderKind)) {
            new ExifUtils().setExif_Date_RotateWH(activity, item); // Exif
        }

        String fileName, fileExt;
        int storageType = item.imageStorageType;
        // Type 0 takes the name from the path and lowercases the extension; type 1 takes the name
        // from a web URL; any other type uses the path without lowercasing.
        switch (storageType) {
            case 0:
                fileName = AndroidUtils.getFileName(item.getOriginal_path()); //xxx.jpeg
                fileExt = AndroidUtils.getFileExt(fileName).toLowerCase();//소문자 확장자
                break;
            case 1: // cloud
                fileName = AndroidUtils.getFileNameFromWebUrl(item.getOriginal_path()); //xxx.jpeg
                fileExt = AndroidUtils.getFileExt(fileName);
                break;
            default:
                fileName = AndroidUtils.getFileName(item.getOriginal_path());
                fileExt = AndroidUtils.getFileExt(fileName);
                break;
        }
        String imageRawname = AndroidUtils.getPureFileName(fileName); //순수한 이미지의 이름

        // Checks the extension taken straight from the original path, not the fileExt derived
        // above.
        if (AndroidUtils.unableExtPhoto(AndroidUtils.getFileExt(item.getOriginal_path()))) { // 사용 불가능한 확장자 예외처리
            return null;
        }

        String imageName = imageRawname;
        // Normal orders always get a generated name of IMG_, the index, an underscore and the
        // current time as yyyyMMddHHmmss; cloud uploads keep the raw name.
        if (item.orderKind == ZXOrderItem.ORDER_KIND_NORMAL) {
            imageName = "IMG_" + index + "_" + new SimpleDateFormat("yyyyMMddHHmmss", AndroidUtils.locale).format(new Date());
        } else if (AndroidUtils.isCloudUpload(item.orderKind)) {
            imageName = imageRawname;
        }

        // Any other kind keeps the raw name, and an empty name falls back to the same generated
        // form.
        if (TextUtils.isEmpty(imageName))
            imageName = "IMG_" + index + "_" + new SimpleDateFormat("yyyyMMddHHmmss", AndroidUtils.locale).format(new Date());

        if (TextUtils.isEmpty(fileExt)) {
            return null;
        }
        ZXOrderItem orderItem = new ZXOrderItem();
        orderItem.setImageRawName(imageRawname); // 순수한 이미지 이름
        orderItem.setImageName(imageName);
        orderItem.setFileExt(fileExt);
        orderItem.setOriginal_path(item.getOriginal_path());
        orderItem.setThumbnailImage(item.thumbnailPath);
        orderItem.setOrientationDegree(item.orientationDegree);
        orderItem.setOrientationExif(item.orientationExif);
        orderItem.setImageWidth(item.width);
        orderItem.setImageHeight(item.height);
        orderItem.setImageDate(item.dateTime);
        // These fixed values are the starting state for every new cart entry.
        orderItem.setOrderNumber("1");
        orderItem.setOrderType("p");
        orderItem.setTrimYn("");
        orderItem.setOrderBright("0");
        orderItem.setOrderDate("0");
        orderItem.setCenter(0);

        orderItem.setOrderKind(item.orderKind);
        try {
            // Collage and normal orders read the file size from local storage, where File.length()
            // gives 0 for a missing file; image-storage orders copy host, album id, photo code and
            // size from the item.
            if (item.orderKind == ZXOrderItem.ORDER_KIND_COLLAGE
                    || item.orderKind == ZXOrderItem.ORDER_KIND_NORMAL) {
                orderItem.setCategory("1");
                File file = new File(item.getOriginal_path());
                orderItem.setFileSize((int) file.length());
            } else if (item.orderKind == ZXOrderItem.ORDER_KIND_IMAGE_STORAGE) {
                orderItem.setUploadHost(item.host);
                orderItem.setAlbumId(item.albumId);
                orderItem.setPhotoCode(item.photoCode);
                orderItem.setCategory("0");
                orderItem.setFileSize((int) item.fileSize);
            } else if(AndroidUtils.isCloudUpload(item.orderKind)){
                orderItem.setUploadHost(host);
                orderItem.setUniqueId(albumId);
                File file = new File(item.getOriginal_path());
                orderItem.setFileSize((int) file.length());
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // 앨범 사이즈
        orderItem.setOrderSize(size);

        return orderItem;
    }

    /**
     * Pairs a source item with its range position and the result its worker writes; that result is
     * read only after the latch await, which makes the worker's write visible to the waiting
     * thread.
     */
    private class TargetItem{
        private final ZXImageItem item;
        private final int index;
        public ZXOrderItem zxOrderItem;
        public TargetItem(ZXImageItem item, int index) {
            this.item = item;
            this.index = index;
        }
    }

}
