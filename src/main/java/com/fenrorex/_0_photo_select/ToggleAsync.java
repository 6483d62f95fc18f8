/*
 * Toggles the checked state of the grid items at the given positions, then rebuilds the group
 * header checks and an "all checked" flag, and refreshes the screen that started it. onPreExecute
 * shows a progress indicator. doInBackground passes the whole change to the main thread through a
 * FutureTask and blocks the worker thread until it is done. onPostExecute reads the returned
 * ToggleResult to update adapters, buttons and messages, runs the callback and hides the progress
 * indicator. Most steps branch on whether the activity is ActImageLocalFileList or
 * ActImageStorageFileList, and the local screen also mirrors each change into its selected-image
 * strip.
 */
package com.fenrorex._0_photo_select;

import android.app.Activity;
import android.os.AsyncTask;

import com.fenrorex.R;
import com.fenrorex._0_photo_select._0_2photo_select.ActImageLocalFileList;
import com.fenrorex._0_photo_select._0_3photo_storage.ActImageStorageFileList;
import com.fenrorex._0_photo_select.view.SelectedListView;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.utils.PhotoUtils;
import com.fenrorex.utils.format.ImageFormatUtils;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class ToggleAsync extends AsyncTask<Void, Void, ToggleAsync.ToggleResult> {

    private final Activity mActivity;
    /**
     * Every index in targetPositionLists, and every index recorded in ToggleResult.notifyPosLists,
     * points into this list.
     */
    private final ArrayList<ZXImageItem> passingDataList;
    private final ArrayList<Integer> targetPositionLists;
    private final ToggleAsyncCallback toggleAsyncCallback;
    /**
     * Called at the end of onPostExecute, after the adapters and buttons are updated and before
     * the progress indicator is hidden.
     */
    public interface ToggleAsyncCallback{
        public void end(final ToggleResult toggleResult);
    }
    public ToggleAsync(Activity activity, ArrayList<ZXImageItem> passingDataList, ArrayList<Integer> targetPositionLists, ToggleAsyncCallback toggleAsyncCallback) {
        mActivity = activity;
        this.passingDataList = passingDataList;
        this.targetPositionLists = targetPositionLists;
        this.toggleAsyncCallback = toggleAsyncCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Matched by dismissProgress at the end of onPostExecute.
        AndroidUtils.showProgress(mActivity);
    }

    @Override
    protected ToggleResult doInBackground(Void... voids) {
        // The lists and check flags back the adapters, so they are changed on the main thread.
        FutureTask<ToggleResult> task = new FutureTask<>(new Callable<ToggleResult>() {
            @Override
            public ToggleResult call() {
                return toggle();
            }
        });
        // doInBackground runs on a worker thread, so the task is posted to the main thread's
        // queue, and get() below waits until toggle() has run there.
        mActivity.runOnUiThread(task);
        try {
            return task.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the blocking get() cleared, then fails the task.
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        } catch (ExecutionException e) {
            // Rethrows the exception toggle() threw, not the ExecutionException wrapper.
            throw new RuntimeException(e.getCause());
        }
    }

    private ToggleResult toggle() {
        // topScrollIndex starts at -1, meaning "do not scroll the strip".
        ToggleResult toggleResult = new ToggleResult(mActivity);

        // Collects every list position whose check state may have changed. The same position can
        // appear twice: one is recorded by the clearing loop below, then again when the target
        // loop checks it.
        toggleResult.notifyPosLists = new ArrayList<>();
        if (mActivity instanceof ActImageLocalFileList) {
            ActImageLocalFileList actImageLocalFileList = ((ActImageLocalFileList) mActivity);
            // In these modes the selection is exclusive. The strip's list is emptied and every
            // item is unchecked before the targets are applied. Example: item 5 is checked and the
            // target is [5]. The clearing loop unchecks 5 and records it, then the target loop
            // sees it unchecked and checks it again, so item 5 stays selected.
            if(actImageLocalFileList.mOrderMode == 9 || FineArtUtils.isFreeSize_InPhotoSelect(actImageLocalFileList.fineArt)){
                ArrayList<ZXImageItem> copyDataList;
                if(actImageLocalFileList.mOrderMode == 9) {
                    copyDataList = actImageLocalFileList.mSelectedListView.getTradeImages();
                } else {
                    copyDataList = actImageLocalFileList.mSelectedListView.getCollageImages();
                }
                // A null list only skips the clearing. The grid items are still unchecked.
                if (copyDataList != null) {
                    copyDataList.clear();
                }

                for (int i = 0; i < passingDataList.size(); i++) {
                    ZXImageItem zxImageItem = passingDataList.get(i);
                    if (zxImageItem.isChecked) {
                        zxImageItem.isChecked = false;
                        toggleResult.notifyPosLists.add(i);
                    }
                }
            }
        }

        // Counts the items newly checked in this pass, used only for the collage limit below.
        int _collageCnt = 0;
        for (int i = 0; i < targetPositionLists.size(); i++) {
            Integer _idx = targetPositionLists.get(i);
            ZXImageItem zxImageItem = passingDataList.get(_idx);
            if (zxImageItem.isTitle) {
                continue;
            }

            // An item in a format that cannot be used is forced unchecked, whatever its state was.
            // It is recorded so the grid redraws it.
            if(!ImageFormatUtils.isUseAbleImgFormat(zxImageItem.getOriginal_path(), zxImageItem.orderKind)){
                zxImageItem.isChecked = false;
                toggleResult.isErrorFormat = true;
                toggleResult.notifyPosLists.add(_idx);
                continue;
            }

            if (zxImageItem.isChecked) {
                zxImageItem.isChecked = false;
                toggleResult.notifyPosLists.add(_idx);
            } else {
                // Basket items are never checked here. The flag only leads to a toast in
                // showErrorMsg.
                if (zxImageItem.isBasket) {
                    toggleResult.isBasketExist = true;
                } else {
                    if (mActivity instanceof ActImageLocalFileList) {
                        ActImageLocalFileList actImageLocalFileList = ((ActImageLocalFileList) mActivity);

                        if ((PhotoUtils.isFrame(actImageLocalFileList.mOrderMode) || actImageLocalFileList.mOrderMode == 3) && actImageLocalFileList.collage != null) {
                            // The strip is only updated after this loop, so its size stays at the
                            // value from before this pass. Example: maxCut "4" and 3 images in the
                            // strip. The first new item gives 4 < 1+3, which is false, so it is
                            // checked. The second gives 4 < 2+3, which is true, so the loop stops.
                            _collageCnt++;
                            List<ZXImageItem> _selectedItems = actImageLocalFileList.mSelectedListView.getCollageImages();
                            // stop selecting once the collage cut limit would be exceeded
                            if (Integer.parseInt(actImageLocalFileList.collage.maxCut) < _collageCnt + _selectedItems.size()) {
                                toggleResult.isCollageMaxCnt = true;
                                // break ends the whole target loop, so later targets are not
                                // touched, even ones that would have been unchecked.
                                break;
                            }
                        }
                    }
                    zxImageItem.isChecked = true;
                    toggleResult.notifyPosLists.add(_idx);

                }
            }
        }

        boolean existChecked = false;
        boolean existUnchecked = false;
        // A title in the first row marks a grouped list: each title is followed by its children,
        // up to the next title.
        if (passingDataList.get(0).isTitle) {

            for (int i = 0; i < passingDataList.size(); i++) {
                ZXImageItem imageItem = passingDataList.get(i);
                if (imageItem.isTitle) {
                    boolean titleChecked = imageItem.isChecked;
                    boolean childChecked = false;
                    boolean childUnchecked = false;
                    for (int j = i + 1; j < passingDataList.size(); j++) {
                        ZXImageItem _chiImageItem = passingDataList.get(j);
                        if (_chiImageItem.isTitle) {
                            break;
                        }

                        // Basket items count neither as checked nor as unchecked, both for their
                        // group and for the whole list.
                        if (_chiImageItem.isBasket) {
                            continue;
                        }

                        if (_chiImageItem.isChecked) {
                            childChecked = true;
                            existChecked = true;
                        } else {
                            childUnchecked = true;
                            existUnchecked = true;
                        }
                    }

                    // A title is checked only when its group has at least one non-basket child and
                    // all of them are checked. An empty group, or one with only basket items, is
                    // unchecked.
                    imageItem.isChecked = childChecked && !childUnchecked;
                    // A title is recorded only when its state really changed, so unchanged headers
                    // are not redrawn.
                    if (titleChecked != imageItem.isChecked) {
                        toggleResult.notifyPosLists.add(i);
                    }
                }
            }
        } else {
            for (int i = 0; i < passingDataList.size(); i++) {
                ZXImageItem imageItem = passingDataList.get(i);
                if (imageItem.isTitle || imageItem.isBasket) {
                    continue;
                }

                if (imageItem.isChecked) {
                    existChecked = true;
                } else {
                    existUnchecked = true;
                }
            }

        }
        // Needs at least one checked item and no unchecked ones. A list of only titles and basket
        // items gives false.
        toggleResult.isItemAllChecked = existChecked && !existUnchecked;


        // Mirrors each recorded change into the strip: checked items are added and unchecked ones
        // removed. Title rows are skipped because the strip holds only images.
        if (mActivity instanceof ActImageLocalFileList) {

            ActImageLocalFileList actImageLocalFileList = ((ActImageLocalFileList) mActivity);
            for (int i = 0; i < toggleResult.notifyPosLists.size(); i++) {
                Integer _idx = toggleResult.notifyPosLists.get(i);
                // Looks the position up in the activity's own passingDataList field, not in the
                // list passed to this task.
                ZXImageItem zxImageItem = actImageLocalFileList.passingDataList.get(_idx);

                if (zxImageItem.isTitle) {
                    continue;
                }

                if (zxImageItem.isChecked) {
                    // When several items are added, topScrollIndex keeps the value returned for
                    // the last one.
                    toggleResult.topScrollIndex = actImageLocalFileList.mSelectedListView.addZXImageItem(zxImageItem, actImageLocalFileList.mOrderKind, actImageLocalFileList.mOrderMode);
                } else {
                    actImageLocalFileList.mSelectedListView.removeImageItem(zxImageItem);
                }
            }
        }

        return toggleResult;
    }

    /**
     * Carries the changed positions and the flags from toggle() to onPostExecute and to the
     * callback.
     */
    public static class ToggleResult {
        private final Activity mActivity;
        boolean isBasketExist;
        boolean isCollageMaxCnt;
        public int topScrollIndex;
        public boolean isItemAllChecked;
        boolean isErrorFormat;
        ArrayList<Integer> notifyPosLists;

        public ToggleResult(Activity mActivity) {
            this.mActivity = mActivity;
            topScrollIndex = -1;

        }


        /**
         * Shows the message in a basic popup, not a toast.
         */
        public void showErrDialog(Activity activity, int messageResId) {
            PopupUtil.showBasicPopup(activity, activity.getString(messageResId));
        }

        /**
         * Shows at most one message. A format error outranks everything else. On the local screen
         * the collage limit outranks the basket notice. The basket toast uses the plural string
         * when more than one position was targeted.
         */
        public void showErrorMsg(ArrayList<Integer> targetPositionLists){
            if(isErrorFormat){
                showErrDialog(mActivity, R.string.zx_err_not_allow_image_format);
            } else {
                if (mActivity instanceof ActImageLocalFileList) {
                    ActImageLocalFileList actImageLocalFileList = ((ActImageLocalFileList) mActivity);
                    if (isCollageMaxCnt) {
                        // The limit text is placed into the exceed_count string as its format
                        // argument.
                        ToastUtils.toastS(mActivity, mActivity.getResources().getString(R.string.exceed_count, actImageLocalFileList.collage.maxCut));
                    } else if (isBasketExist) {
                        if (targetPositionLists.size() > 1) {
                            ToastUtils.toastS(mActivity, R.string.exist_basket_multi);
                        } else {
                            ToastUtils.toastS(mActivity, R.string.exist_basket);
                        }

                    }
                } else {
                    if (isBasketExist) {
                        if (targetPositionLists.size() > 1) {
                            ToastUtils.toastS(mActivity, R.string.exist_basket_multi);
                        } else {
                            ToastUtils.toastS(mActivity, R.string.exist_basket);
                        }

                    }
                }
            }
        }

    }

    @Override
    protected void onPostExecute(ToggleResult toggleResult) {
        // Runs on the main thread with the result that the posted task produced.
        super.onPostExecute(toggleResult);

        if (mActivity instanceof ActImageLocalFileList) {
            ActImageLocalFileList actImageLocalFileList = ((ActImageLocalFileList) mActivity);
            // The strip adapter is refreshed and scrolled only when some position changed.
            if(!toggleResult.notifyPosLists.isEmpty()){
                SelectedListView selectedListView = actImageLocalFileList.mSelectedListView;
                selectedListView.topAdapter.notifyDataSetChanged_();
                if(toggleResult.topScrollIndex != -1){
                    selectedListView.linearLayoutManager.scrollToPosition(toggleResult.topScrollIndex);
                }
            }

            toggleResult.showErrorMsg(targetPositionLists);

            actImageLocalFileList.updateTvAllSelectButton();
            AndroidUtils.setEnableCart(mActivity, actImageLocalFileList.btn_ar, actImageLocalFileList.btn_cart, actImageLocalFileList.btn_pic_select_bottom,
                    actImageLocalFileList.mSelectedListView, actImageLocalFileList.mOrderMode, actImageLocalFileList.mOrderKind,
                    actImageLocalFileList.collage, AndroidUtils.CART_ENABLE_NONE);

            for (int i = 0; i < toggleResult.notifyPosLists.size(); i++) {
                // Each recorded position is notified with the "check" payload, duplicates
                // included.
                actImageLocalFileList.mGridAdapter.notifyItemChanged_(toggleResult.notifyPosLists.get(i).intValue(), "check");
            }

            actImageLocalFileList.updateCbSelectAllCheck(toggleResult.isItemAllChecked);
        } else  if(mActivity instanceof ActImageStorageFileList){
            ActImageStorageFileList actImageStorageFileList = ((ActImageStorageFileList) mActivity);
            actImageStorageFileList.updateTvAllSelectButton();
            actImageStorageFileList.updateCbSelectAllCheck(toggleResult.isItemAllChecked);
            actImageStorageFileList.setEnableBtn();

            toggleResult.showErrorMsg(targetPositionLists);

            for (int i = 0; i < toggleResult.notifyPosLists.size(); i++) {
                actImageStorageFileList.mGridAdapter.notifyItemChanged_(toggleResult.notifyPosLists.get(i).intValue(), "check");

            }
        }

        // The callback is optional. With null, the task ends after the UI updates.
        if(toggleAsyncCallback != null){
            toggleAsyncCallback.end(toggleResult);
        }
        AndroidUtils.dismissProgress();
    }


}
