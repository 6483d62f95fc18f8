/*
 * Flags an order item whose stored width and height disagree with its EXIF orientation, leaving
 * the result in isError. Network items are not checked and stay unflagged.
 */
package com.fenrorex._0_upload;

import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.ZXGlideTransformation;

public class CheckImageExif {
    private final String TAG = "CheckImageExif";

    public boolean isError = false;

    public CheckImageExif(ZXOrderItem orderItem, ExifInterface exifInterface) {
        // 네트워크 이미지면 동작 안함
        boolean isUrl = AndroidUtils.isNetwork(orderItem.getOrderKind());
        if(isUrl) return;

        int orderItemWidth = orderItem.getImageWidth();
        int orderItemHeight = orderItem.getImageHeight();

        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,  -1);

        Log.d(TAG, "TAG_ORIENTATION:"+orientation);
        // A missing orientation tag reads as -1 and skips the check.
        if(orientation > 0){
            int angle = ZXGlideTransformation.convertOrientationExifIntToDegree(orientation);

            // 90,270도인데 가로가 더 길거나, 180도인데 세로가 더 길면 오류
            if (angle == 90 || angle == 270) {
                // For example, 4000x3000 stored with a 90 degree tag is flagged and 3000x4000 is
                // not. Square images are never flagged.
                if (orderItemWidth > orderItemHeight) isError = true;
            } else if (angle == 180) {
                if (orderItemWidth < orderItemHeight) isError = true;
            }
        }

        Log.d(TAG, "");
    }
}
