/*
 * Drives user actions on collage layout slots: selecting and restacking them, deleting a slot or
 * only its picture, swapping pictures between two slots, and dispatching popup menu choices to
 * crop, edit or more-order actions. It works on the layout list of the static
 * ActEditCollage.collage and on the LayoutView children of view_layout_parent, keeping list order
 * and on-screen z-order aligned. A picture swap takes two steps: changeLayoutModeON flags one slot
 * with isPicChangeWait, and the next actChangeLayoutDto call swaps with that flagged slot.
 * onDeleteClick and a non-null changeLayoutDto save an undo backup afterwards.
 */
package com.fenrorex._6_collage.listener;

import android.content.Intent;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage._1crop.activity.ActCollageCropList;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.mode.LayoutEditMode;
import com.fenrorex._6_collage.model.CollageEditItem;
import com.fenrorex._6_collage.model.CollagePictureItem;
import com.fenrorex._6_collage.popup.CollagePopupWindowUtil;
import com.fenrorex._6_collage.view.EditView;
import com.fenrorex._6_collage.view.LayoutView;
import com.fenrorex.utils.toasts.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class LayoutViewManager {

    private final ActEditCollage mActivity;
    private final EditView editView;
    private final ViewGroup view_layout_parent;
    private final CollageEditItem collageEditItem;
    private String TAG = LayoutViewManager.class.getSimpleName();

    public LayoutViewManager(ActEditCollage acti, EditView editView, CollageEditItem collageEditItem, ViewGroup view_layout_parent) {
        this.mActivity = acti;
        this.editView = editView;
        this.collageEditItem = collageEditItem;
        this.view_layout_parent = view_layout_parent;
    }

    public void onClickLayout(CollageLayoutDto layoutItem) { onClick(layoutItem); }
    /**
     * The backup is taken after the delete finishes, so the saved state already reflects the
     * removal; the next button state is then re-evaluated.
     */
    public void onDeleteClick(CollageLayoutDto layoutItem) {
        actDeleteClick(layoutItem);
        mActivity.undoRedoManager.saveBackup();
        mActivity.setBtnNextEnable();
    }
    public void onShowWindow(CollageLayoutDto layoutItem, float _x, float _y){ showPopWin(layoutItem, _x, _y);}
    public void changeLayoutDto(CollageLayoutDto layoutItem) {
        actChangeLayoutDto(layoutItem);
        // A null item only cancels change mode, so no backup is saved for it.
        if (layoutItem != null) {
            mActivity.undoRedoManager.saveBackup();
        }
    }
    // ========================================================
    // Layout change
    // ========================================================
    public void actChangeLayoutDto(CollageLayoutDto layoutItem) {

        // Swaps pictures when a slot was flagged earlier by changeLayoutModeON, using only the
        // first flagged slot in list order. In every case it leaves change mode and refreshes
        // every slot view so the waiting highlight is redrawn.
        ArrayList<CollageLayoutDto> layoutItems = ActEditCollage.collage.collageEditItem.getLayoutItems();
        if (layoutItem != null) {
            CollageLayoutDto beforeLayoutDto = null; // 이전 클릭한 값
            LayoutView beforeLayoutView = null;
            for (int i = 0; i < layoutItems.size(); i++) {
                CollageLayoutDto l = layoutItems.get(i);
                if (l.isPicChangeWait) {
                    beforeLayoutDto = l;
                    beforeLayoutView = l.getView();
                    break;
                }
            }

            // swap layout pic
            if (beforeLayoutDto != null && layoutItem != beforeLayoutDto) {
                // Tapping the flagged slot itself skips the swap. Crop rectangle and rotation are
                // reset on both slots because they described the previous picture; keeping them
                // would apply one photo's crop to another.
                CollagePictureItem temp = beforeLayoutDto.picture;
                beforeLayoutDto.picture = layoutItem.picture;
                layoutItem.picture = temp;

                layoutItem.cropRect = "0,0,0,0";
                layoutItem.setPictureAngle(0);

                beforeLayoutDto.cropRect = "0,0,0,0";
                beforeLayoutDto.setPictureAngle(0);

                beforeLayoutView.setPicture();
                layoutItem.view.setPicture();
                beforeLayoutDto.setSelectMode(false);
                layoutItem.setSelectMode(false);
            }
            mActivity.setIsLayoutChangeMode(false);
            // 레이아웃 모두 모드 변경해준다
            for (int i = 0; i < layoutItems.size(); i++) {
                layoutItems.get(i).getView().modeRefresh();
            }
        } else {
            mActivity.setIsLayoutChangeMode(false);
            for (int i = 0; i < layoutItems.size(); i++) {
                layoutItems.get(i).getView().modeRefresh();
            }
        }
    }

    // ================================================================
    // 콜라주 레이아웃 액션
    // ================================================================
    private void onClick(CollageLayoutDto layoutItem) {
        // Deselects every other slot by id and selects this one. If the activity is in layout-edit
        // mode it also puts the edit view into edit mode. Finally it raises the slot with onSort.
        ArrayList<CollageLayoutDto> layoutItems = ActEditCollage.collage.collageEditItem.getLayoutItems();
        for (int i = 0; i < layoutItems.size(); i++) {
            CollageLayoutDto l = layoutItems.get(i);
            if (!layoutItem.id.equals(l.id)) {
                l.setSelectMode(false);
            }
        }
        layoutItem.setSelectMode(true);
        if (mActivity.isEditLayoutMode) {
            editView.setEditLayoutMode(new LayoutEditMode(LayoutEditMode.MODE.EDIT, layoutItem));
        }

        onSort(layoutItems,layoutItem);
    }

    private void actDeleteClick(CollageLayoutDto layoutItem) {
        CollagePictureItem picture = layoutItem.getPicture();
        // A slot with no picture or an empty file path is removed outright, both model and view. A
        // slot that holds a picture keeps its frame and only loses the picture.
        if (picture == null || TextUtils.isEmpty(picture.getFilePath())) {
            // 삭제: 비어있는 이미지 삭제시
            ArrayList<CollageLayoutDto> layoutItems = collageEditItem.getLayoutItems();
            // Both loops stop at the first id match, so at most one entry and one view are
            // removed.
            for (int i = 0; i < layoutItems.size(); i++) {
                CollageLayoutDto l = layoutItems.get(i);
                if (layoutItem.id.equals(l.id)) {
                    layoutItems.remove(l);
                    break;
                }
            }

            for (int i = 0; i < view_layout_parent.getChildCount(); i++) {
                LayoutView child = (LayoutView) view_layout_parent.getChildAt(i);
                if (layoutItem.id.equals(child.mItem.id)) {
                    view_layout_parent.removeView(child);
                    break;
                }
            }
        } else {
            // 사진 삭제 -> 라이오아웃화면만 남음
            layoutItem.setSelectMode(false);
            layoutItem.setPicture(null);
            for (int i = 0; i < view_layout_parent.getChildCount(); i++) {
                LayoutView child = (LayoutView) view_layout_parent.getChildAt(i);
                if (child != null && layoutItem.id.equals(child.mItem.id)) {
                    child.setPicture();
                    break;
                }
            }

            // The deleted picture is also dropped from collagePictureItem, matched by original
            // path. Only the first match is removed, so a second entry with the same path stays.
            for (int i = 0; i < collageEditItem.collagePictureItem.size(); i++) {
                CollagePictureItem p = collageEditItem.collagePictureItem.get(i);
                if (p.getOriginal_path().equals(picture.getOriginal_path())) {
                    collageEditItem.collagePictureItem.remove(p);
                    break;
                }
            }
        }

        // The layout count fragment refreshes its image positions after either branch.
        mActivity.editTabManger.getLayoutCountFragment().notifyAdapterImagePos();
    }

    // ========================================================
    //  Btn Action
    // ========================================================
    private void showPopWin(CollageLayoutDto collageLayoutDto, float _x, float _y) {
        CollagePopupWindowUtil.showPopupWindow(mActivity, collageLayoutDto.view, collageLayoutDto, _x, _y, new CollagePopupWindowUtil.PopupActionCallback() {
            @Override
            public void popupActionCallback(boolean isSelect, int _position, boolean result, String msg) {
                // A popup closed without a result does nothing. Delete is checked outside the
                // switch and routed through editView.layoutViewManager.onDeleteClick, so it gets
                // the same undo backup and next-button refresh as any other delete.
                if (!result) return;
                switch (_position) {
                    case CollagePopupWindowUtil.MODE_PIC_ADD: // more Order
                        mActivity.actionMoreOrder(collageLayoutDto);
                        break;
                    case CollagePopupWindowUtil.MODE_LAYOUT_EDIT: // edit Mode
                        actionEditMode(collageLayoutDto);
                        break;
                    case CollagePopupWindowUtil.MODE_PIC_EDIT: // crop
                        actionCropPic(collageLayoutDto);
                        break;
                    case CollagePopupWindowUtil.MODE_PIC_CHANGE://change
                        changeLayoutModeON(collageLayoutDto);
                        break;
                }
                if (_position == CollagePopupWindowUtil.MODE_PIC_OR_LAYOUT_DELETE) { //delete
                    mActivity.editView.layoutViewManager.onDeleteClick(collageLayoutDto);
                }
            }
        });
    }

    // 3 -> 변경 part Start
    private void changeLayoutModeON(CollageLayoutDto layoutItem) {
        // Only one slot waits at a time: the tapped slot is flagged and every other slot's flag is
        // cleared, so actChangeLayoutDto finds this one. With a null layoutItem no flags change,
        // though change mode is still turned on and the toast is shown.
        if (mActivity.isFinishing()) return;
        mActivity.setIsLayoutChangeMode(true);
        ToastUtils.showToastCenter(mActivity, R.string.pic_change_layout);

        if (layoutItem != null && layoutItem.getView() != null) {  // 클릭한 레이아웃
            layoutItem.isPicChangeWait = true;
            layoutItem.getView().modeRefresh();
        }

        for (int i = 0; i < view_layout_parent.getChildCount(); i++) { // 클릭한 레이아웃이 아닌 그외 레이아웃들
            LayoutView vo = (LayoutView) view_layout_parent.getChildAt(i);
            CollageLayoutDto l = vo.mItem;
            if (layoutItem != null && !layoutItem.id.equals(vo.mItem.id)) {
                l.isPicChangeWait = false;
                l.getView().modeRefresh();
            }
        }
    }

    // 2 -> Crop part
    private void actionCropPic(CollageLayoutDto layoutItem) {
        // The crop screen is started for a result with REQ_CROP, so its outcome returns through
        // the activity's onActivityResult.
        Intent intent = ActCollageCropList.getIntent(mActivity, ActEditCollage.collage, layoutItem);
        Objects.requireNonNull(mActivity).startActivityForResult(intent, mActivity.REQ_CROP);
    }

    // 1 -> 레이아웃 edit part
    public void actionEditMode(CollageLayoutDto layoutItem) {
        // tempLayoutItems is rebuilt from copy() of every current slot before any slot is flagged
        // for editing.
        mActivity.setEditLayoutMode(new LayoutEditMode(LayoutEditMode.MODE.EDIT, layoutItem));
        mActivity.editView.tempLayoutItems = new ArrayList<>();
        ArrayList<CollageLayoutDto> layoutItems = ActEditCollage.collage.collageEditItem.getLayoutItems();
        for (int i = 0; i < layoutItems.size(); i++) {
            mActivity.editView.tempLayoutItems.add(layoutItems.get(i).copy());
        }

        // All slots enter layout-edit mode, but only the slot with the matching id is set
        // selected; the others keep their current selection flag.
        for (int i = 0; i < layoutItems.size(); i++) {
            CollageLayoutDto l = layoutItems.get(i);
            if (layoutItem.id.equals(l.id)) {
                l.setSelectMode(true);
            }
            l.setLayoutEditMode(true);
        }
    }
    // 레이아웃 드로우 순서 작업
    public void onSort(CollageLayoutDto lt) {
        onSort(ActEditCollage.collage.collageEditItem.getLayoutItems(), lt);
    }
    /**
     * Moves lt to the top of the drawing order while keeping any slot that lies entirely inside it
     * above it. Example: for list [A, B, C] with C inside A, tapping A moves A last, giving [B, C,
     * A]. C is contained, so it moves after A, giving [B, A, C]. The views are then brought to
     * front in that order, leaving C on top.
     */
    public void onSort(ArrayList<CollageLayoutDto> layoutItems, CollageLayoutDto lt) {

        int i = layoutItems.indexOf(lt);
        if (lt.getView() != null) {
            lt.getView().bringToFront();
        }
        int itemMaxCount = layoutItems.size() - 1;
        // Appending before removing works because i is below the old last index, so the add does
        // not shift it.
        if (i != itemMaxCount) {
            layoutItems.add(lt);
            layoutItems.remove(i);
        }

        RectF rectA = lt.getLayoutRect();

        Map<Integer, CollageLayoutDto> resultRect = new LinkedHashMap<>();
        // The loop stops before the last index, which now holds lt, so lt never matches itself.
        // Only full containment counts: a slot that only partly overlaps lt stays below it.
        for (int m = 0; m < layoutItems.size() - 1; m++) {
            CollageLayoutDto temp = layoutItems.get(m);
            RectF rectB = temp.getLayoutRect();
            if (rectA.contains(rectB)) {
                resultRect.put(m, temp);
            }
        }

        synchronized (this) {
            // The LinkedHashMap keeps ascending index order, so contained slots keep their
            // relative order when moved after lt.
            for (int m : resultRect.keySet()) {
                CollageLayoutDto temp = resultRect.get(m);
                layoutItems.remove(temp);
                layoutItems.add(temp);
                Log.d(TAG, "result");
            }
        }
        // Calling bringToFront on each view from first to last makes the final z-order equal the
        // list order.
        for (int j = 0; j < layoutItems.size(); j++) {
            CollageLayoutDto result = layoutItems.get(j);
            if (result.view != null) {
                result.view.bringToFront();
            }
        }
    }
}
