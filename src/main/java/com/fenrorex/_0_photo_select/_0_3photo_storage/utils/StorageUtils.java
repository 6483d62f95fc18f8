/*
 * Loads a storage album's summary and image list for an ActImageStorageFileList screen and turns
 * the response into that activity's passingDataList. loadCloudAlbums finds the current album in
 * the album list and pushes its count and size to the activity. loadCloudImages sends the image
 * response down an empty, populated or failure path. The populated path converts each entry into a
 * ZXImageItem, then runs setBasketCheck, setAddDateItem and setCheckPhotoTitle in that order,
 * because title check states can only be computed once titles exist and basket flags are set. All
 * shared state lives on the activity (passingDataList, originDataLists, mBackupCheckLists,
 * mImageMaxCnt), so these static methods mutate it directly.
 */
package com.fenrorex._0_photo_select._0_3photo_storage.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_photo_select._0_3photo_storage.ActImageStorageFileList;
import com.fenrorex._0_photo_select.comparator.DescSort_StorageRecentAddSort;
import com.fenrorex._0_photo_select.comparator.DescSort_TakenDateTime;
import com.fenrorex._0_photo_select.enum_.PhotoSort;
import com.fenrorex.model.OrderFolderListItem;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.request.GetCloudImages;
import com.fenrorex.network.request.ZXImageStoragePresenter;
import com.fenrorex.network.response.ResponseImageStorageImageList;
import com.fenrorex.network.response.ZXResponseImageStorageAlbumList;
import com.fenrorex.utils.passing.Passing;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.ZXGlideTransformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class StorageUtils {

    /**
     * Fetches the album list and, when the current album is found, copies its image count into
     * mImageMaxCnt and refreshes the count and size label before handing the raw result to the
     * callback.
     */
    public static void loadCloudAlbums(final ActImageStorageFileList mActivity, final LoadCloudAlbumsCallback loadCloudAlbumsCallback) {

        ZXImageStoragePresenter.getAlbums(mActivity, new ZXImageStoragePresenter.GetAlbumsListener() {
            @Override
            public void end(ZXResponseImageStorageAlbumList albumList, ArrayList<OrderFolderListItem> lsAlbums) {
                if (albumList != null) {

                    for (int i = 0; i < lsAlbums.size(); i++) {

                        OrderFolderListItem item = lsAlbums.get(i);
                        // The match is found in lsAlbums, but the data is read from albumList.data
                        // at the same index i, so the two must line up position by position. The
                        // case-insensitive id check on the data entry confirms the pairing before
                        // anything is updated.
                        if (item.album_id.equals(mActivity.mAlbumId)) {
                            ZXResponseImageStorageAlbumList.ZXResponseImageStorageAlbumListData data = albumList.data[i];
                            if (mActivity.mAlbumId.equalsIgnoreCase(data.album_id)) {
                                mActivity.mImageMaxCnt = data.img_cnt;
                                mActivity.updateTvCountSize(data.getCnt(), data.getGumanRedableBytesSize());
                                break;
                            }
                        }
                    }
                }
                // The callback runs even when albumList is null and receives that null, so callers
                // must handle a failed load themselves.
                if (loadCloudAlbumsCallback != null) {
                    loadCloudAlbumsCallback.end(albumList, lsAlbums);
                }
            }
        });
    }

    public interface LoadCloudAlbumsCallback {
        void end(ZXResponseImageStorageAlbumList albumList, ArrayList<OrderFolderListItem> lsAlbums);
    }


    public static void loadCloudImages(final ActImageStorageFileList mActivity, final LoadCloudImagesCallback loadCloudImagesCallback) {

        GetCloudImages.getCloudImages(mActivity, mActivity.mAlbumId, new GetCloudImages.GetCloudImagesCallback() {
            @Override
            public void getCloudImages(ResponseImageStorageImageList response, ArrayList<ResponseImageStorageImageList.Data> dataList, String message) {

                // The progress indicator is dismissed before branching, so the empty, populated
                // and failure paths all close it.
                AndroidUtils.dismissProgress();

                if (response != null) {

                    // Return code "100" means no stored images; dataList is ignored on this
                    // branch.
                    if (response.rtncode != null && response.rtncode.equals("100")) {
                        // 저장된 이미지가 없음.
                        afterLoadCloudImages_Empty(mActivity);
                    } else {

                        // In mode 2 the previous list object is emptied in place before
                        // afterLoadCloudImages_Exists assigns a new list.
                        if (mActivity.mUiMode == 2 && mActivity.passingDataList != null) {
                            mActivity.passingDataList.clear();
                        }
                        afterLoadCloudImages_Exists(mActivity, dataList);

                    }

                } else {

                    // 실패 - 사진 불러오기 실패 / 확인 - (finish)

                    afterLoadCloudImages_Fail(mActivity, message);

                }

                // The callback fires after every branch, including after the failure dialog has
                // been shown.
                if (loadCloudImagesCallback != null) {
                    loadCloudImagesCallback.end();
                }
            }
        });
    }

    public interface LoadCloudImagesCallback {
        void end();
    }

    /**
     * In mode 2 an existing list is cleared in place; in any other mode, or when the list is null,
     * a new empty list is assigned, so passingDataList is never left null here.
     */
    private static void afterLoadCloudImages_Empty(ActImageStorageFileList mActivity) {
        // 저장된 이미지가 없을 경우

        if (mActivity.mUiMode == 2 && mActivity.passingDataList != null)
            mActivity.passingDataList.clear();
        else
            mActivity.passingDataList = new ArrayList<ZXImageItem>();

        // Only mode 2 also drops the raw response list.
        if (mActivity.mUiMode == 2) {
            mActivity.originDataLists = null;
        }

        mActivity.tv_title.setText(mActivity.folderName);

        mActivity.setEnableBtn();

        mActivity.updateTvAllSelectButton();
        mActivity.updateCbSelectAllCheck(mActivity.isItemAllChecked());

        mActivity.afterLoadData();
    }

    /**
     * Keeps the raw response in originDataLists and builds a new passingDataList with one
     * ZXImageItem per entry, in response order.
     */
    public static void afterLoadCloudImages_Exists(ActImageStorageFileList mActivity, ArrayList<ResponseImageStorageImageList.Data> dataList) {

        mActivity.originDataLists = dataList;
        mActivity.passingDataList = new ArrayList<ZXImageItem>();

        long totPhotoByteCnt = 0;

        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {

                ResponseImageStorageImageList.Data data = dataList.get(i);

                ZXImageItem item = new ZXImageItem();

                item.imageStorageType = 1;
                item.setOriginalPath(data.original_path);
                item.thumbnailPath = data.slide_path;
                item.width = data.getWpixel();
                item.height = data.getHpixel();
                item.setDateTime(data.shooting);
                // Long.parseLong throws NumberFormatException if filesize is not an integer
                // string, which aborts the conversion of the whole list.
                item.fileSize = Long.parseLong(data.filesize);
                // The running total feeds the size label. Example: three files of 1024 bytes give
                // 3072 bytes, which humanReadableByteCountBin formats for display.
                totPhotoByteCnt += item.fileSize;

                item.photoCode = data.photo_code;
                item.orientationExif = data.getRotate();
                item.setOrientationDegree(ZXGlideTransformation.convertOrientationExifIntToDegree(data.getRotate()));
                item.host = data.host;

                item.orderKind = 2;

                item.albumId = mActivity.mAlbumId;

                // Records each item's position in the response (first is 0, third is 2), so the
                // RECENT_ADD sort can order items by it.
                item.storageRecentAddSort = i;

                item.setTakenDateTime(data.date);
                // takenDateTimeConv is the key setAddDateItem groups by, so it must be set before
                // titles are added.
                item.setTakenDateTimeConv(mActivity, item.takenDateTime);

                item.setIsNormal();

                mActivity.passingDataList.add(item);

                Log.d("test", "albumId = " + item.albumId);
                Log.d("test", "date = " + item.takenDateTime);
            }
        }

        // With a null dataList the list stays empty and neither the count nor the size label
        // changes.
        if (dataList != null) {

            mActivity.mImageMaxCnt = String.valueOf(dataList.size());
            String totPhotoByteCntReadable = Passing.humanReadableByteCountBin(totPhotoByteCnt);

            mActivity.updateTvCountSize(String.valueOf(dataList.size()), totPhotoByteCntReadable);
        }


        // Basket flags come first because setCheckPhotoTitle skips basket items. Titles come next,
        // since check restoration computes each title's state from the photos that follow it.
        setBasketCheck(mActivity);

        // 날짜별 타이틀 추가
        setAddDateItem(mActivity);

        setCheckPhotoTitle(mActivity);

        mActivity.afterLoadData();

        mActivity.updateTvAllSelectButton();
        mActivity.updateCbSelectAllCheck(mActivity.isItemAllChecked());

        mActivity.setEnableBtn();

    }

    /**
     * Runs only in mode 2. It restores check marks from mBackupCheckLists, which holds original
     * paths, then discards that backup.
     */
    public static void setCheckPhotoTitle(ActImageStorageFileList mActivity) {

        if (mActivity.mUiMode == 2) {
            for (int i = 0; i < mActivity.passingDataList.size(); i++) {

                ZXImageItem item = mActivity.passingDataList.get(i);

                // For a title row, scans forward through its group of photos and derives the
                // title's check state from them.
                if (item.isTitle) {

                    item.isChecked = false;
                    boolean isAllCheck_True = false;
                    boolean isAllCheck_False = false;
                    for (int j = i + 1; j < mActivity.passingDataList.size(); j++) {

                        ZXImageItem item2 = mActivity.passingDataList.get(j);

                        // 타이틀을 만나면
                        if (item2.isTitle) {
                            // i_loop를 바로 아래 타이틀 바로위에서 멈추게한다.
                            i = j - 1;
                            // Setting i to j - 1 makes the outer loop's i++ land on the next
                            // title. Example: title at 0, photos at 1–3, title at 4: the break
                            // sets i to 3, and the next pass handles index 4. The last group has
                            // no closing title, so its photos are visited again by the outer
                            // loop's non-title branch, which gives them the same result.
                            break;
                        }

                        // 1. 바구니에 없는 것

                        if (item2.isBasket == false) {

                            // Basket photos never count toward either flag. Only non-basket photos
                            // are looked up in the backup.
                            item2.isChecked = false;

                            if (mActivity.mBackupCheckLists != null)
                                for (int k = 0; k < mActivity.mBackupCheckLists.size(); k++) {
                                    if (mActivity.mBackupCheckLists.get(k).equals(item2.getOriginal_path())) {
                                        item2.isChecked = true;
                                        break;
                                    }
                                }

                            if (item2.isChecked)
                                isAllCheck_True = true;
                            else
                                isAllCheck_False = true;

                        } else { // 2. 바구니에 있는 것.

                            item2.isChecked = false;
                        }

                        // A title is checked only when at least one non-basket photo in its group
                        // is checked and none is unchecked. Example: checked, checked, basket
                        // gives true; checked, unchecked gives false; a group of only basket
                        // photos gives false.
                        item.isChecked = isAllCheck_True && !isAllCheck_False;

                    } // for - end
                } else {

                    item.isChecked = false;
                    if (mActivity.mBackupCheckLists != null) {
                        if (item.isBasket == false) {
                            for (int k = 0; k < mActivity.mBackupCheckLists.size(); k++) {
                                if (mActivity.mBackupCheckLists.get(k).equals(item.getOriginal_path())) {
                                    item.isChecked = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // The backup is consumed, so a later reload does not reapply old selections.
            mActivity.mBackupCheckLists = null;

        }
    }

    /**
     * Reorders passingDataList according to the saved PhotoSort. Any value other than TAKEN_DATE
     * or RECENT_ADD leaves the list untouched.
     */
    public static void setAddDateItem(final ActImageStorageFileList mActivity) {

        // 이미지가 0인경우.
        if (mActivity.passingDataList == null || mActivity.passingDataList.size() == 0) {
            return;
        }

        final ZXPreferences pref = ZXPreferences.getInstance();

        // Sorts by taken date, then inserts a title row before the first photo of each distinct
        // takenDateTimeConv. Each date gets only one title, so groups stay contiguous only as far
        // as the sort keeps equal dates together.
        if (pref.getPhotoSort() == PhotoSort.TAKEN_DATE) {

            // 날짜최신순
            Collections.sort(mActivity.passingDataList, new DescSort_TakenDateTime());

            HashSet<String> uniqueDate = new HashSet<>();

            for (int i = 0; i < mActivity.passingDataList.size(); i++) {

                ZXImageItem item = mActivity.passingDataList.get(i);

                if (!uniqueDate.contains(item.takenDateTimeConv)) {

                    uniqueDate.add(item.takenDateTimeConv);

                    ZXImageItem itemTitle = new ZXImageItem(mActivity, item.takenDateTime);
                    itemTitle.isTitle = true;

                    // Inserting at i shifts the photo to i + 1. The loop then visits that photo,
                    // finds its date already in the set, and adds no second title.
                    mActivity.passingDataList.add(i, itemTitle);
                }
            }
        } else if (pref.getPhotoSort() == PhotoSort.RECENT_ADD) {

            // 등록최신
            Collections.sort(mActivity.passingDataList, new DescSort_StorageRecentAddSort());

            // Under RECENT_ADD the list has no date grouping, so existing title rows are dropped.
            // Removing through the iterator avoids a ConcurrentModificationException.
            for (Iterator<ZXImageItem> iterator = mActivity.passingDataList.iterator(); iterator.hasNext(); ) {
                ZXImageItem input = iterator.next();
                if (input.isTitle == true) {
                    // 타이틀 항목은 iterator로 제거
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Marks each photo whose original path matches an order item from ZXOrderItem.selectAll(0,
     * false) as in the basket and unchecks it. Every photo is compared against every order item.
     */
    public static void setBasketCheck(ActImageStorageFileList mActivity) {

        /** -----------주문 바구니 존재여부 확인, 사진 목록에서 중복검사---------------- */
        List<ZXOrderItem> selectZXOrderItem = ZXOrderItem.selectAll(0, false);

        for (ZXImageItem dto : mActivity.passingDataList) {

            dto.isBasket = false;

            String imagePath = dto.getOriginal_path();
            for (ZXOrderItem item : selectZXOrderItem) {
                if (imagePath.equals(item.getOriginal_path())) {
                    dto.isBasket = true;
                    dto.isChecked = false;
                    break;
                }
            }
        }
    }

    /**
     * Shows the server message together with the weak-network text. OK and the back key both
     * finish the activity, and touching outside the dialog does nothing.
     */
    private static void afterLoadCloudImages_Fail(final ActImageStorageFileList mActivity, String message) {

        String msg = message + " - " + mActivity.getString(R.string.zx_weak_network);

        AlertDialog.Builder builder = null;
        builder = new AlertDialog.Builder(mActivity);

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                mActivity.finish();
            }
        }).setMessage(msg).setPositiveButton(R.string.zx_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                mActivity.finish();
            }
        });
        AlertDialog d = builder.create();
        d.setCanceledOnTouchOutside(false);
        d.show();

    }
}
