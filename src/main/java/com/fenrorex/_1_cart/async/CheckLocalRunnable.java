/*
 * Checks one cart item's local photo as a Runnable and counts down the shared latch when done, so
 * the waiting code can tell when every item has been handled. Items whose order kind counts as a
 * network kind are left alone. A missing file, or one for which RotateWH returns null, puts the
 * item into actCart.deleteCartAddOrderItemMap, keyed by its cartAddOrder. A size that differs from
 * the stored one rebuilds the item's trim data and rewrites its size fields.
 */
package com.fenrorex._1_cart.async;

import android.content.ContentValues;

import com.fenrorex._1_cart.ActCart;
import com.fenrorex.model.TrimItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.utils.exif.RotateWH;
import com.fenrorex.utils.utils.AndroidUtils;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/**
 * 장바구니의 로컬 사진 상태를 체크하여 처리하기 위함.
 * - 파일이 없거나 크기를 읽을 수 없으면 삭제 대상에 넣고, 크기가 달라졌으면 트림 정보를 다시 만든다.
 */
public class CheckLocalRunnable implements Runnable {
      private final ActCart actCart;
      private final ActCart.CheckLocalListsImageAsync checkLocalListsImage;
      private final ZXOrderItem item;
      private final CountDownLatch countDownLatch;

        public CheckLocalRunnable(ActCart actCart, ActCart.CheckLocalListsImageAsync checkLocalListsImage, ZXOrderItem item, CountDownLatch countDownLatch){
            this.actCart = actCart;
            this.checkLocalListsImage = checkLocalListsImage;
            this.item = item;
            this.countDownLatch = countDownLatch;
        };

        @Override
        public void run() {
            String original_path = item.getOriginal_path();
            RotateWH rotateWH = RotateWH.getRotateWH(actCart, original_path);
            File localfile = new File(original_path);
            if (!AndroidUtils.isNetwork(item.getOrderKind())) {
                if (!localfile.exists()) {
                    actCart.deleteCartAddOrderItemMap.put(item.getCartAddOrder(), item);
                } else {
                    if (rotateWH == null) {
                        actCart.deleteCartAddOrderItemMap.put(item.getCartAddOrder(), item);
                        
                    } else {
                        // A stored size of zero also counts as changed. For example, a stored
                        // 3000x4000 against a file read as 4000x3000 triggers the rebuild.
                        if (item.getImageHeight() == 0 || item.getImageWidth() == 0
                                || (item.getImageWidth() != rotateWH.w || item.getImageHeight() != rotateWH.h)) {
                            TrimItem.delete(item.getId());
                            TrimItem.makeOrLoadTrimItem(item, item.getOrderSize());

                            // Center, upload state and face detection are reset to 0 together with
                            // the newly read width and height.
                            ContentValues values = new ContentValues();
                            values.put("center", 0);
                            values.put("image_width", rotateWH.w);
                            values.put("image_height", rotateWH.h);
                            values.put("file_upload", 0);
                            values.put("is_face_detected", "0");
                            item.update(values);
                            // Tells the owning CheckLocalListsImageAsync that at least one item's
                            // size was corrected.
                            checkLocalListsImage.isWHError = true;
                        }
                    }
                }
            }
            // Every path through run() reaches this, so the latch drops by one per item once its
            // check is finished.
            countDownLatch.countDown();
        }


}
