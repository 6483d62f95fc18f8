/*
 * Handles sticker events from CollageStickerDto: select, delete, edit, undo save, restacking and
 * deselecting other views. Selection and restacking reorder the sticker list so that list order,
 * drawNo values and view z-order follow one another. Entering edit mode needs the sticker's pixel
 * size, which is fetched asynchronously when not yet known. A snapshot of all stickers is stored
 * in tempStickerItems on entry.
 */
package com.fenrorex._6_collage.listener;

import android.graphics.RectF;
import android.util.Log;
import android.util.Size;
import android.view.ViewGroup;

import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.comparator.StickerDrawSortingComparator;
import com.fenrorex._6_collage.dto.CollageStickerDto;
import com.fenrorex._6_collage.mode.StickerEditMode;
import com.fenrorex._6_collage.model.CollageEditItem;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex._6_collage.view.EditView;
import com.fenrorex._6_collage.view.StickerView;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class StickerViewListener implements CollageStickerDto.OnEditStickerViewListener{

    private final ViewGroup view_sticker_parent;
    private final ActEditCollage mActivity;
    private final EditView editView;
    private final CollageEditItem editItem;
    private String TAG = StickerViewListener.class.getSimpleName();

    public StickerViewListener(ActEditCollage acti, EditView editView, CollageEditItem editItem, ViewGroup view_sticker_parent) {
        this.mActivity = acti;
        this.editView = editView;
        this.editItem = editItem;
        this.view_sticker_parent = view_sticker_parent;
    }

    @Override
    public void onClick(CollageStickerDto stickerItem) {
        actionOnClick(stickerItem);
    }

    @Override
    public void onDeleteClick(CollageStickerDto stickerItem) {
        actDeleteClick(stickerItem);
        mActivity.undoRedoManager.saveBackup();
    }

    @Override
    public void editSticker(CollageStickerDto stickerItem) {
        actionEditMode(stickerItem);
    }

    @Override
    public void undoRedoSave() {
        mActivity.undoRedoManager.saveBackup();
    }

    @Override
    public void onSort(CollageStickerDto stickerItem) {
        sortingLayoutDrawNo(stickerItem);
    }

    @Override
    public void unSelectOtherView(CollageStickerDto stickerItem){
        mActivity.editView.unSelectStickerView(stickerItem);
    }


    /**
     * Uses the same restacking idea as layouts: the sticker moves last, then any sticker whose
     * rect lies wholly inside it moves after it so it stays visible. drawNo is assigned from list
     * position before and after this step, and each assignment is followed by a sort with
     * StickerDrawSortingComparator.
     */
    public void sortingLayoutDrawNo(CollageStickerDto stickerItem) {
        ArrayList<CollageStickerDto> stickerArray = ActEditCollage.collage.collageEditItem.getmStickerArray();

        RectF entireLayoutRectF = stickerItem.getLayoutRectF();

        stickerArray.remove(stickerItem);
        stickerArray.add(stickerItem);

        for (int i = 0; i < stickerArray.size(); i++) {
            stickerArray.get(i).setDrawNo(i);
        }

        Collections.sort(stickerArray, new StickerDrawSortingComparator());

        Map<Integer, CollageStickerDto> resultRect = new LinkedHashMap<>();
        // The last index holds the moved sticker itself, so it is excluded; only full containment
        // counts.
        for (int i = 0; i < stickerArray.size() - 1; i++) {
            CollageStickerDto i_item = stickerArray.get(i);
            RectF single_l_layoutRectF = i_item.getLayoutRectF();
            if (entireLayoutRectF.contains(single_l_layoutRectF)) {
                resultRect.put(i, i_item);
            }
        }

        synchronized (this) {
            for (int m : resultRect.keySet()) {
                CollageStickerDto temp = resultRect.get(m);
                stickerArray.remove(temp);
                stickerArray.add(temp);
                Log.d(TAG,"result");
            }
        }


        // The final pass renumbers drawNo to the new positions and raises each view in list order,
        // so the last item's view ends on top.
        for (int i = 0; i < stickerArray.size(); i++) {
            CollageStickerDto vo = stickerArray.get(i);
            vo.setDrawNo(i);
            StickerView v = vo.getView();
            if(v!=null) v.bringToFront();
        }
        Collections.sort(stickerArray, new StickerDrawSortingComparator());
    }


    public void actionOnClick(CollageStickerDto stickerItem) {
        // Uses editItem from the constructor, not the static collage that sortingLayoutDrawNo
        // reads.
        ArrayList<CollageStickerDto> list = editItem.getmStickerArray();
        for (int i = 0; i < list.size(); i++) {
            CollageStickerDto temp = list.get(i);
            if (!stickerItem.id.equals(temp.id)) {
                temp.setSelectMode(false);
            }
        }
        stickerItem.setSelectMode(true);
        if (mActivity.isEditStickerMode) {
            mActivity.fragmentStickerEdit.setData(stickerItem);
            unSelectOtherView(stickerItem);
        }

        int i = list.indexOf(stickerItem);
        if(stickerItem.getView()!=null) {
            stickerItem.getView().bringToFront();
        }
        int itemMaxCount = list.size() - 1;
        // A missing sticker (-1) or one already last needs no reordering. Otherwise appending
        // first is safe because i is below the old last index, so removing at i still hits the
        // original entry.
        if (i == -1 || i == itemMaxCount) return;
        list.add(stickerItem);
        list.remove(i);
    }

    public void actionEditMode(CollageStickerDto stickerItem) {
        // A zero width or height means the size is unknown, so it is loaded first. The progress
        // dialog is dismissed on both success and failure. A null size shows a network toast and
        // does not enter edit mode.
        if( stickerItem.width != 0 && stickerItem.height != 0 ){
            actionEditMode_(stickerItem);
        }else {
            AndroidUtils.showProgress(mActivity);
            CollageUtils.getImageWidthHeight(mActivity, stickerItem, new CollageUtils.GetImageWidthHeight() {
                @Override
                public void getSize(Size size) {
                    AndroidUtils.dismissProgress();
                    if( size != null ){
                        stickerItem.width = size.getWidth();
                        stickerItem.height = size.getHeight();

                        actionEditMode_(stickerItem);
                    }else {
                        ToastUtils.showToastCenter( mActivity , R.string.zx_weak_network);
                    }
                }
            });
        }
    }

    private void actionEditMode_(CollageStickerDto stickerItem){
        mActivity.actionEditStickerModeChange(new StickerEditMode(StickerEditMode.MODE.EDIT, stickerItem, true));
        // The snapshot is taken after the mode change, from copy() of every sticker in list order.
        mActivity.editView.tempStickerItems = new ArrayList<>();
        ArrayList<CollageStickerDto> stickerArray = ActEditCollage.collage.collageEditItem.getmStickerArray();
        for (int i = 0; i < stickerArray.size(); i++) {
            mActivity.editView.tempStickerItems.add(stickerArray.get(i).copy());
        }
    }

    private void actDeleteClick(CollageStickerDto dto) {
        // The view removed is the one held by the given dto, while the list entry removed is the
        // first with the same id; the loop stops after one match.
        Iterator<CollageStickerDto> iterator = editItem.getmStickerArray().iterator();
        while (iterator.hasNext()) {
            CollageStickerDto c = iterator.next();
            if (dto.id.equals(c.id)) {
                view_sticker_parent.removeView(dto.view);
                iterator.remove();
                break;
            }
        }
    }

}
