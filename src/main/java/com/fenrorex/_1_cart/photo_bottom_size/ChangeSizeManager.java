/*
 * Applies a new order size to a cart item. It resolves the order type for the new size, writes the
 * changes to the item row and to the trim record for that size, then refreshes the cart. The type
 * keeps the current group ("y"/"t" versus anything else) and takes its letter pair from the
 * existing trim record for the new size. If there is no such record, one is made or loaded, and
 * the face-detection fields are reset. When the item is not marked face-detected, detection runs
 * asynchronously first. endProcess runs on every path, recomputing the total, refreshing the cart
 * row and dismissing the size dialog.
 */
package com.fenrorex._1_cart.photo_bottom_size;

import android.content.ContentValues;
import android.text.TextUtils;

import com.fenrorex._1_cart.ActCart;
import com.fenrorex._1_cart.facedetector.UpdateInterface;
import com.fenrorex._1_cart.facedetector.ZXFaceDetect;
import com.fenrorex.model.TrimItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.utils.utils.AndroidUtils;

public class ChangeSizeManager {

    public static void changeSize(ActCart mActivity
            , ZXOrderItem selectedItem
            , int scrollPos
            , String findStr
            , BottomDialogSize mBottomSizeDialog
    ) {
        ContentValues contentValues = new ContentValues();
        ContentValues orderValues = new ContentValues();

        // The type stored on the trim record for the current size wins, and the item's own type is
        // used when that record is missing or its type is empty.
        TrimItem isTrimItemExist = TrimItem.findByIdAndSize(selectedItem.getId(), selectedItem.getOrderSize());
        String selectedItemType = (isTrimItemExist != null && !TextUtils.isEmpty(isTrimItemExist.getOrderType()))
                ? isTrimItemExist.getOrderType()
                : selectedItem.getOrderType();
        // "y" and "t" form one group and every other value the other; the chosen group carries
        // over to the new size.
        boolean isOrderTypeT = selectedItemType.equals("y") || selectedItemType.equals("t");


        // The item row always gets file_upload = 0 along with the new order_size.
        contentValues.put("file_upload", 0);
        contentValues.put("order_size", findStr); // 사이즈 변경

        // order type 결정 및 db update
        orderValues.put("order_size", findStr);
        String value;

        TrimItem orderTrimItem = TrimItem.findByIdAndSize(selectedItem.getId(), findStr);

        // An existing record's type picks the pair: "t"/"p" records keep that pair and any other
        // type maps to "y"/"f". For example, current type "y" with a record of "p" gives "t".
        if (orderTrimItem != null) {
            String orderTrimItemType = orderTrimItem.getOrderType();
            if (orderTrimItemType.equals("t") || orderTrimItemType.equals("p")) {
                value = isOrderTypeT
                        ? "t"
                        : "p";
            } else {
                value = isOrderTypeT
                        ? "y"
                        : "f";
            }
        } else {
            selectedItem.setOrderSize(findStr); // 변수 저장만함
            orderTrimItem = TrimItem.makeOrLoadTrimItem(selectedItem, findStr);

            // Without a record for the new size, the type always comes from the "t"/"p" pair.
            if (isOrderTypeT) {
                value = "t";
            } else {
                value = "p";
            }
            // 사이즈 변경시 얼굴인식 정보 변경.
            contentValues.put("is_face_detected", "0");
            // The in-memory fields are cleared to match the "0" written to the row above.
            selectedItem.setIsFaceDetected("0");
            selectedItem.setCenter(0);
        }

        // WALLET and PL3 are always ordered as "p"
        if (findStr.equals("WALLET") || findStr.equals("PL3")) {
            value = "p";
        }

        // The comparison is against selectedItemType, which may have come from the old trim record
        // rather than from the item itself.
        if (!selectedItemType.equals(value)) {
            contentValues.put("order_type", value);
            selectedItem.setOrderType(value);
        }

        if (!orderTrimItem.getOrderType().equals(value)) {
            orderValues.put("order_type", value);
            orderTrimItem.setOrderType(value);
        }

        // orderValues always holds order_size and contentValues always holds file_upload, so both
        // updates run every time.
        if (orderValues.size() > 0)
            orderTrimItem.update(orderValues);

        if (contentValues.size() > 0)
            selectedItem.update(contentValues);

        selectedItem.setOrderSize(findStr);

        // Both callbacks run endProcess and hide the progress, so the dialog closes even when
        // memoryLeaked is reported.
        if(!selectedItem.getIsFaceDetected()) {
            AndroidUtils.showProgress(mActivity);
            new ZXFaceDetect().updateFaceCrop(mActivity, selectedItem, new UpdateInterface() {
                @Override
                public void end() {
                    endProcess(mActivity, scrollPos, mBottomSizeDialog);
                    AndroidUtils.dismissProgress();
                }
                @Override
                public void memoryLeaked() {
                    endProcess(mActivity, scrollPos, mBottomSizeDialog);
                    AndroidUtils.dismissProgress();
                }
            });
        } else {
            endProcess(mActivity, scrollPos, mBottomSizeDialog);
        }
    }
    /**
     * This runs after the size and type writes, so setTotalPrice sees the new size.
     */
    private static void endProcess(ActCart mActivity,int scrollPos, BottomDialogSize mBottomSizeDialog){
        mActivity.setTotalPrice();
        mActivity.mAdapter.notifyDataChanged(scrollPos);
        mBottomSizeDialog.dismiss();
    }
}
