/*
 * A FrameLayout tile that shows one cell of a collage and lets the user tap or drag it.
 * setLayoutData sizes, rotates and places the tile from the item's rectangle, then loads its
 * picture in the background, running face detection first when the item has a picture but no crop
 * data yet. modeRefresh picks the spinner, add button, overlay, outline and alpha from the item's
 * flags and the activity's mode. A pending long-press runnable, the isLongClicked flag and the
 * shared zoom manager's moving mode decide whether a touch becomes a tap or a drag. A drag moves
 * the item's stored rectangle, and release clamps it and hands selection to the layout manager.
 */
package com.fenrorex._6_collage.view;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.GestureDetectorCompat;

import com.bumptech.glide.Glide;
import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.manager.ZXFaceDetectManger_Collage;
import com.fenrorex._6_collage.manager.checkout.CheckMoveOtherLayoutManager;
import com.fenrorex._6_collage.mode.StickerEditMode;
import com.fenrorex._6_collage.mode.TextEditMode;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.utils.RotateTransformation2;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex._6_collage.zoom.CollageZoomManager;
import com.fenrorex.utils.size.SizeUtilsNew;

/**
 * setViewLayout edits the layout params it already has, so the tile must carry some, for example
 * by being added to a parent, before setLayoutData is called.
 */
public class LayoutView extends FrameLayout {
    private String TAG = "LayoutView";
    public CollageLayoutDto mItem;
    private ActEditCollage mActivity;
    public int marginViewLeftTop;

    /**
     * Set only by the delayed long-press runnable and cleared only by touchInit; while true, moves
     * drag the tile, the tile draws at half alpha and the parent may not intercept touches.
     */
    public boolean isLongClicked = false;

    /**
     * Bound to the main looper so the runnable runs on the UI thread, and touchInit can cancel it
     * with removeCallbacks.
     */
    private Handler longHandler = new Handler(Looper.getMainLooper());
    /**
     * Fires LONG_PRESS_TIME after an ACTION_DOWN inside the tile unless a scroll, up or cancel
     * calls touchInit first. It does nothing if a pinch zoom is running. Otherwise it builds a new
     * guide checker for this drag, switches the zoom manager to child-moving mode, clears every
     * selection and refreshes so the tile dims.
     */
    private Runnable _longPressed = new Runnable() {
        public void run() {
            if (collageZoomManager.modeMoving == CollageZoomManager.MOVING_MODE_ZOOMING) return;
            checkMoveOtherLayoutManager = new CheckMoveOtherLayoutManager(mActivity, LayoutView.this);
            collageZoomManager.setModeMoving(CollageZoomManager.MOVING_MODE_CHILD);
            isLongClicked = true;
            mActivity.editView.unSelectLayoutView(mItem);
            mActivity.editView.unSelectStickerView(null);
            mActivity.editView.unSelectTextView(null);
            modeRefresh();
        }
    };


    public ImageView iv_p;
    public CustomCardImageView custom_card_img_view;
    private ImageView iv_out_line;

    public LayoutView(ActEditCollage mActivity) {
        super(mActivity);

        // An early return leaves mActivity, collageZoomManager and the gesture detector null, so
        // setLayoutData returns at once and onTouchEvent just resets and declines the event.
        if (mActivity.isFinishing()) return;

        // With clipping off, children may draw beyond their own bounds inside the margin around
        // the picture.
        setClipChildren(false);
        setClipToPadding(false);

        this.mActivity = mActivity;
        // fFitScale is copied once here, whereas setXY and getBoundaryDisViewRectF read
        // editView.fFitScale each time they run.
        this.collageZoomManager = mActivity.editView.collageZoomManager;
        this.fFitScale = mActivity.editView.fFitScale;

        // Inflating with a null root drops the root's own layout attributes, so addView gives it
        // this FrameLayout's default params, and setViewLayout later overwrites view_parent's
        // size.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_view_layout, null);

        iv_out_line = view.findViewById(R.id.iv_out_line);

        view_parent = view.findViewById(R.id.view_parent);
        view_parent.setClipChildren(false);

        custom_card_img_view = view.findViewById(R.id.custom_card_img_view);

        iv_p = view.findViewById(R.id.iv_p);
        // The spinner image; modeRefresh decides whether it shows.
        Glide.with(mActivity).load(R.drawable.progress).into(iv_p);

        ImageView iv_edit = view.findViewById(R.id.iv_edit);
        iv_edit.setVisibility(View.GONE);

        addView(view);

        // onDown returns true so the detector keeps getting the rest of the gesture. Only onScroll
        // acts: a scroll before the long press fires cancels it, so a quick swipe never becomes a
        // tile drag. The long press is timed by longHandler, not onLongPress.
        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                if (!isLongClicked) {
                    touchInit();
                }
                return true;
            }

            @Override
            public void onShowPress(MotionEvent event) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return true;
            }
        };
        gestureDetectorCompat = new GestureDetectorCompat(mActivity, gestureListener);
    }

    /**
     * Must run after the constructor and before any other setter, because it is the only place
     * collage, editView and mItem are assigned. The margin and line thickness are set before
     * setViewLayout, which reads them. The picture loads asynchronously, so modeRefresh first
     * shows the waiting state.
     */
    public void setLayoutData(EditView editView, Collage collage, final CollageLayoutDto mItem) {
        if (mActivity == null || mActivity.isFinishing()) return;

        this.editView = editView;
        this.collage = collage;
        this.mItem = mItem;
        mItem.setView(this);
        marginViewLeftTop = SizeUtilsNew.getW_Size(mActivity, 5);
        lineThickness = SizeUtilsNew.getW_Size(mActivity, 0.5f);

        setViewLayout();
        setPicture();
        modeRefresh();
        setBorderRadius(collage.collageEditItem.getRoundRatio());
    }


    private ViewGroup view_parent;

    private Collage collage;
    private EditView editView;
    private int lineThickness;

    private float fFitScale;
    private CollageZoomManager collageZoomManager;
    private GestureDetectorCompat gestureDetectorCompat;
    private CheckMoveOtherLayoutManager checkMoveOtherLayoutManager;


    /************************************************************************
     *
     *   Setting
     *
     *************************************************************************/
    public void setViewLayout() {
        if (mActivity == null || mActivity.isFinishing()) return;

        // Size of the item in view pixels at the fit scale. The outer view adds the margin on
        // every side, so a 200x100 rectangle with a 10 px margin gives a 220x120 view.
        RectF viewRectF = mItem.getViewRectF(collage, mItem, fFitScale);
        float dis_w = viewRectF.width();
        float dis_h = viewRectF.height();

        float[] disLayoutViewWH = CollageUtils.getDis_LayoutView(collage, fFitScale);
        float dis_aspect_w = disLayoutViewWH[0];
        float dis_aspect_h = disLayoutViewWH[1];

        float view_w = dis_w + marginViewLeftTop * 2;
        float view_h = dis_h + marginViewLeftTop * 2;

        //S: 전체뷰
        {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = Math.round(view_w);
            lp.height = Math.round(view_h);
            setLayoutParams(lp);
        }

        {
            ViewGroup.LayoutParams lp = view_parent.getLayoutParams();
            lp.width = Math.round(view_w);
            lp.height = Math.round(view_h);
            view_parent.setLayoutParams(lp);
        }

        //S: pImg
        {
            ViewGroup.LayoutParams lp = iv_p.getLayoutParams();
            // The spinner takes 1/2.5 of the shorter side, capped at 50 width-scaled units; a
            // 220x120 view gives min(88, 48) = 48 before the cap.
            float temp = Math.min(view_w / 2.5f, view_h / 2.5f);
            float temp_max = SizeUtilsNew.getW_Size(mActivity, 50);
            if (temp > temp_max) temp = temp_max;

            lp.width = Math.round(temp);
            lp.height = Math.round(temp);
            iv_p.setLayoutParams(lp);
        }

        //S: 선
        float temp_left = dis_aspect_w;
        float temp_top = dis_aspect_h;
        int temp_margin = marginViewLeftTop;
        FrameLayout.LayoutParams lp_line = (FrameLayout.LayoutParams) iv_out_line.getLayoutParams();
        // The outline starts half the aspect distance in and spans the rectangle minus that
        // distance plus both margins; with width 200, distance 20 and margin 10, that is
        // leftMargin 10 and width 200.
        lp_line.leftMargin = Math.round(temp_left / 2);
        lp_line.topMargin = Math.round(temp_top / 2);
        lp_line.width = Math.round(dis_w - temp_left + temp_margin + temp_margin);
        lp_line.height = Math.round(dis_h - temp_top + temp_margin + temp_margin);
        iv_out_line.setLayoutParams(lp_line);

        //S: 카드
        {
            // The card fills the whole outer view and gets the bare size, margin and distances so
            // it can draw the picture inside the margin.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) custom_card_img_view.getLayoutParams();
            lp.leftMargin = 0;
            lp.topMargin = 0;
            lp.width = Math.round(view_w);
            lp.height = Math.round(view_h);

            custom_card_img_view.setLayoutParams(lp);
            custom_card_img_view.setWidthHeightDistance(dis_w, dis_h, marginViewLeftTop, dis_aspect_w, dis_aspect_h, lineThickness);
        }

        //S: rotate
        setRotate();
        //S: 위치
        setXY();
    }

    /**
     * The pivot is the centre of the padded view, so the tile turns around its own middle. angle
     * is stored as text, and Float.parseFloat throws on null or non-numeric text.
     */
    private void setRotate() {
        RectF viewRectF = mItem.getViewRectF(collage, mItem, fFitScale);

        float w = (viewRectF.width() + marginViewLeftTop * 2) / 2;
        float h = (viewRectF.height() + marginViewLeftTop * 2) / 2;
        setPivotX(w);
        setPivotY(h);
        setRotation(Float.parseFloat(mItem.angle));
    }

    public void setBorderRadius(float borderRadius) {     //rx, ry -> ratio
        // The shortest side comes from the static ActEditCollage.collage rather than this.collage.
        // Halving means ratio 1 gives a circle: minLength 300 and ratio 1 give radius 150, and
        // ratio 0.4 gives 60. If minLength is 0 the radius is 0 and only an error is logged.
        float minLength = ActEditCollage.collage.getViewLayoutMinLength();
        if(borderRadius != 0 && minLength ==0) Log.e(TAG, "setMinLength");
        float borderRadius_ = minLength * borderRadius;
        borderRadius_ /= 2; //원형일때

        custom_card_img_view.card_view.setRadius(borderRadius_);
        custom_card_img_view.customRoundBorder.setRadius(borderRadius_);

        RectF viewRectF = mItem.getViewRectF(collage, mItem, fFitScale);
        float w = viewRectF.width();
        float h = viewRectF.height();
        // The card is given the unpadded size again so its rounded border matches the new radius.
        custom_card_img_view.setWidthHeight(w,h, lineThickness);
    }

    public void setPicture() {
        // Marking the wait before modeRefresh shows the spinner for the whole load. Only a picture
        // with no crop data goes through face detection, which searches the cell's real-size
        // rectangle. A null detection result keeps the current crop; every path ends in
        // showPicture.
        mItem.isWaitPicLoad = true;
        modeRefresh();
        if (!mItem.isCropInit() && mItem.getPicture() != null) { //이미지가 있고, crop data가 없다
            iv_p.setVisibility(VISIBLE);
            // Hides the add button while detection runs.
            custom_card_img_view.setAddBtn(null);

            RectF cpFaceRect = CollageUtils.getRealRect_600Rect(collage, mItem.getLayoutRect());
            ZXFaceDetectManger_Collage zxFaceDetectManger_collage = new ZXFaceDetectManger_Collage(cpFaceRect);
            zxFaceDetectManger_collage.getCenterPointOfFindFace(mActivity, mItem, new ZXFaceDetectManger_Collage.FaceDetected() {
                @Override
                public void detected_(RectF cropRect) {
                    if (cropRect != null) mItem.setCropRect(cropRect);
                    showPicture();
                }
            });
        } else {
            showPicture();
        }
    }

    private void showPicture() {

        // Asks for a bitmap cropped and rotated to the view size. The callback arrives off the UI
        // thread, so UI work is posted back with runOnUiThread.
        RectF viewRectF = mItem.getViewRectF(collage, mItem, fFitScale);
        final float viewW = viewRectF.width();
        final float viewH = viewRectF.height();

        if (viewW > 0 && viewH > 0) {
            RotateTransformation2 rotateTransformation = new RotateTransformation2(mActivity, mItem, viewW, viewH, true);
            rotateTransformation.getBitmapAsync(new RotateTransformation2.BitmapCallback() {
                @Override
                public void getBitmap_background(final Bitmap bitmap) {
                    // The activity is checked again on the UI thread because it may finish between
                    // the two callbacks.
                    if (mActivity == null || mActivity.isFinishing()) return;

                    mItem.isWaitPicLoad = false;
                    Log.d(TAG, "viewW: " + viewW + "\t viewH:" + viewH);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mActivity == null || mActivity.isFinishing()) return;

                            // isImageExists is set before checkLowImage and modeRefresh so they
                            // choose the add button correctly, and the bitmap is set only after
                            // modeRefresh has chosen the overlay.
                            mItem.isImageExists = bitmap != null;
                            checkLowImage();
                            modeRefresh();
                            custom_card_img_view.setBitmap(bitmap);
                        }
                    });
                }
            });
        } else {
            // A zero-sized cell loads nothing, but clearing the wait flag still stops the spinner;
            // isImageExists is left as it was.
            mItem.isWaitPicLoad = false;
            modeRefresh();
        }
    }

    public void checkLowImage() {
        // No picture or an empty file path means no warning badge; otherwise CollageUtils compares
        // the picture with this cell's size in the collage.
        if(mItem == null || mItem.picture == null ||TextUtils.isEmpty(mItem.picture.getFilePath())){
            custom_card_img_view.setImageLowBtn(null);
            return;
        }

        boolean isLowResolution = CollageUtils.isLowResolution(mItem, collage);
        if (isLowResolution) {
            custom_card_img_view.setImageLowBtn(R.drawable.collage_low_icon_text);
        } else {
            custom_card_img_view.setImageLowBtn(null);
        }
    }

    public void modeRefresh() {
        // In layout-change mode: an item waiting to be swapped gets a 50% black overlay, an empty
        // item gets the red add button, and any other item gets a 50% white overlay.
        if(mActivity.getIsLayoutChangeMode()){
            if(mItem.isPicChangeWait){
                custom_card_img_view.setShowChangeView(true, mActivity.getResources().getColor(R.color.transparent_black_percent_50));
            }else if(!mItem.isImageExists){
                custom_card_img_view.setBitmap(null);
                custom_card_img_view.setAddBtn(R.drawable.add_image_red_center_);
                custom_card_img_view.setShowChangeView(false, -1);
            }else{
                custom_card_img_view.setAddBtn(null);
                custom_card_img_view.setShowChangeView(true, mActivity.getResources().getColor(R.color.transparent_white_percent_50));
            }
        }else{
            custom_card_img_view.setShowChangeView(false, -1);

            // In normal mode the spinner shows while the picture loads; after that an empty item
            // shows the add button and a filled one shows nothing extra.
            if(mItem.isWaitPicLoad){
                iv_p.setVisibility(View.VISIBLE);
            }else if(!mItem.isImageExists){
                iv_p.setVisibility(View.GONE);
                custom_card_img_view.setBitmap(null);
                custom_card_img_view.setAddBtn(R.drawable.add_image_center_);
            }else{
                iv_p.setVisibility(View.GONE);
                custom_card_img_view.setAddBtn(null);
            }
        }

        // Selection switches the outline and the card's paint colour.
        if(mItem.isSelectMode){
            iv_out_line.setVisibility(VISIBLE);
            custom_card_img_view.setPaintColor_red();
        }else{
            iv_out_line.setVisibility(GONE);
            custom_card_img_view.setPaintColor_black();
            setAlpha(1);
        }

        // Alpha is set last, so the half alpha of a long-press drag wins over the full alpha set
        // in the selection branch.
        if(isLongClicked){
            setAlpha(0.5f);
        }else{
            setAlpha(1);
        }
    }
    /************************************************************************
     *
     *
     *  touch
     *
     *
     *************************************************************************/

    float beforeTouchRawX = 0;
    /**
     * Raw screen coordinates are kept because the view's own local coordinates shift as setXY
     * moves it during a drag.
     */
    float beforeTouchRawY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // These are null only when the constructor returned early for a finishing activity.
        if (gestureDetectorCompat == null || collageZoomManager == null) {
            touchInit();
            return false;
        }

        // Every event goes to the detector first so its onScroll can cancel a pending long press.
        gestureDetectorCompat.onTouchEvent(event);

        // Screen deltas are divided by the zoom scale to get unzoomed view pixels: a 30 px finger
        // move at scale 2 moves the tile 15 px.
        float targetScale = collageZoomManager.getTargetScale();

        // While a pinch zoom runs, the tile gives up the event and the edit view resets touch
        // state for all tiles.
        if (collageZoomManager.modeMoving == CollageZoomManager.MOVING_MODE_ZOOMING) { // 사진 드래그 중일때 (1 : 오브젝트 이동중)
            if (mActivity != null && mActivity.editView != null && mActivity.editView.layoutViewManager != null) {
                mActivity.editView.disPatchInitTouch();
            }
            return false;
        }
        if (isLongClicked) {
            // Released again in initTouch.
            collageZoomManager.parentLayout.requestDisallowInterceptTouchEvent(true); // 드래그 중 부모가 터치를 가로채지 않도록
        }

        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    beforeTouchRawX = event.getRawX();
                    beforeTouchRawY = event.getRawY();
                    // Returning false for a down outside view_parent means this view gets no more
                    // events of that gesture and no long press is armed.
                    if(!isInMove(event)){
                        return false;
                    }

                    longHandler.postDelayed(_longPressed, CollageUtils.LONG_PRESS_TIME);
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    // The delta is taken before the stored position is updated, and the checker
                    // gets the new position.
                    float beforeTouchRawX_dis = rawX - beforeTouchRawX;
                    float beforeTouchRawY_dis = rawY - beforeTouchRawY;
                    beforeTouchRawX = event.getRawX();
                    beforeTouchRawY = event.getRawY();

                    if (isLongClicked) {
                        if (checkMoveOtherLayoutManager != null) {
                            checkMoveOtherLayoutManager.actionMove_outIn(event, beforeTouchRawX, beforeTouchRawY, beforeTouchRawX_dis, beforeTouchRawY_dis);

                            // If either axis is blocked, both deltas are zeroed, so the tile stays
                            // put for this event.
                            if (checkMoveOtherLayoutManager.isBlockHorizontalMove()
                                    || checkMoveOtherLayoutManager.isBlockVerticalMove()) {
                                beforeTouchRawX_dis = 0;
                                beforeTouchRawY_dis = 0;
                            }
                        }

                        // Each drag step keeps the item selected, moves it in unzoomed units and
                        // re-sorts the tiles.
                        mItem.setSelectMode(true);
                        modeRefresh();
                        moveView(beforeTouchRawX_dis / targetScale, beforeTouchRawY_dis / targetScale);
                        mActivity.editView.layoutViewManager.onSort(mItem);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    afterSetSize_ActionUp(event);
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    touchInit();
                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }


    /**
     * After a drag the item is clamped back inside the layout and placed again. A release inside
     * the tile, or any release after a drag, counts as a touch; a plain tap outside in change mode
     * clears the swap target. touchInit runs afterwards so afterTouched still sees isLongClicked.
     */
    private void afterSetSize_ActionUp(MotionEvent event) {
        if(isLongClicked){
            CollageUtils.checkOutSide_Layout(collage, mItem);
            setXY();
        }

        if (isInMove(event)) {
            afterTouched(event);
        } else if (isLongClicked) {
            afterTouched(event);
        } else {
            if (mActivity.getIsLayoutChangeMode()) {
                editView.layoutViewManager.changeLayoutDto(null);
            }
        }

        touchInit();

        if (checkMoveOtherLayoutManager != null) {
            checkMoveOtherLayoutManager.removeGuideLine();
        }
    }

    /**
     * Branches are tried in order: layout edit mode opens this item in the layout fragment;
     * sticker or text mode first saves the open edit, then selects the tile and shows its window;
     * a tap in change mode makes this item the swap target and saves an undo step. Otherwise the
     * tile is selected, a tap shows its window and a drag saves an undo step. Every path re-sorts.
     */
    private void afterTouched(MotionEvent event) {
        if (mActivity.isEditLayoutMode) {
            editView.unSelectLayoutView(mItem);
            mItem.setSelectMode(true);
            mActivity.fragmentLayoutEdit.setData(mItem);
        } else if (mActivity.isEditStickerMode) {
            mActivity.actionEditStickerModeChange(new StickerEditMode(StickerEditMode.MODE.SAVE, null, true));
            editView.unSelectLayoutView(mItem);
            mItem.setSelectMode(true);
            mActivity.editView.layoutViewManager.onClickLayout(mItem);
            mActivity.editView.layoutViewManager.onShowWindow(mItem, event.getRawX(), event.getRawY());
        } else if (mActivity.isEditTextMode) {
            mActivity.actionEditTextModeChange(new TextEditMode(TextEditMode.MODE.SAVE, null, false, true));
            editView.unSelectLayoutView(mItem);
            mItem.setSelectMode(true);
            mActivity.editView.layoutViewManager.onClickLayout(mItem);
            mActivity.editView.layoutViewManager.onShowWindow(mItem, event.getRawX(), event.getRawY());
        }
        else if (!isLongClicked && mActivity.getIsLayoutChangeMode()){
                mActivity.editView.layoutViewManager.changeLayoutDto(mItem);
                mActivity.editView.layoutViewManager.onClickLayout(mItem);
                mActivity.undoRedoManager.saveBackup();
        } else {
            mActivity.editView.layoutViewManager.onClickLayout(mItem);
            if (!isLongClicked) {
                mActivity.editView.layoutViewManager.onShowWindow(mItem, event.getRawX(), event.getRawY());
            } else {
                mActivity.undoRedoManager.saveBackup();
            }
        }
        editView.layoutViewManager.onSort(mItem);
    }


    /************************************************************************
     *
     *
     *  touch 부가기능
     *
     *
     *************************************************************************/

    public void setXY() {
        // The view starts one margin before the rectangle and is shifted by half the paper
        // distance; left 100, margin 10 and distance 80 give x = 130.
        RectF viewRectF = mItem.getViewRectF(collage, mItem, fFitScale);

        float[] resultWidthHeightDistance_px = CollageUtils.getDis_Paper_WH_View(ActEditCollage.collage, mActivity.editView.fFitScale);
        float dis_aspect_w = resultWidthHeightDistance_px[0] / 2;
        float dis_aspect_h = resultWidthHeightDistance_px[1] / 2;

        float x = viewRectF.left - marginViewLeftTop + dis_aspect_w;
        float y = viewRectF.top - marginViewLeftTop + dis_aspect_h;

        setX(x);
        setY(y);
    }

    private void touchInit() {
        // Cancels the pending long press, ends the drag state and restores full alpha; it leaves
        // the zoom manager's mode and the parent's intercept setting unchanged.
        longHandler.removeCallbacks(_longPressed);
        isLongClicked = false;
        setAlpha(1);
    }

    public boolean isInMove_rawXY(MotionEvent event) {
        // Screen-space hit test against view_parent's visible rectangle; the raw coordinates are
        // rounded because Rect.contains takes ints.
        Rect rect = new Rect();
        view_parent.getGlobalVisibleRect(rect);
        int rawX = Math.round(event.getRawX());  /* int 형이라 반올림 */
        int rawY = Math.round(event.getRawY());
        return rect.contains(rawX, rawY);
    }

    public boolean isInMove(MotionEvent event) {
        // Local hit test: view_parent's bounds in this view's coordinates against the first
        // pointer's position relative to this view.
        int left_ = view_parent.getLeft();
        int right_ = view_parent.getRight();
        int top_ = view_parent.getTop();
        int bottom_ = view_parent.getBottom();

        RectF disRect = new RectF(left_,top_, right_ ,bottom_);
        return disRect.contains(event.getX(0), event.getY(0));
    }

    public void moveView(float dx, float dy) {
        // The move happens only if the boundary check passes. The new rectangle in view pixels is
        // divided by the fit scale into real units, then converted to the item's 600-based
        // coordinates and stored, and setXY places the view from that. A left of 100 moved by 15
        // at fit scale 0.5 is 230 real units.
        RectF layoutDisViewRectF = mItem.getLayoutDisViewRectF(collage, mItem, fFitScale);
        if (moveEnableCheck(layoutDisViewRectF, dx, dy)) {
            RectF viewRectF = mItem.getViewRectF(collage, mItem, fFitScale);
            RectF dd_rectF = new RectF(viewRectF.left + dx, viewRectF.top + dy, viewRectF.right + dx, viewRectF.bottom + dy);
            dd_rectF = new RectF(dd_rectF.left / fFitScale, dd_rectF.top / fFitScale, dd_rectF.right / fFitScale, dd_rectF.bottom / fFitScale);
            RectF _600Rect_ofRealRect = CollageUtils.get600Rect_OfRealRect(collage, dd_rectF);

            mItem.setLayoutRect(new RectF(_600Rect_ofRealRect.left, _600Rect_ofRealRect.top, _600Rect_ofRealRect.right, _600Rect_ofRealRect.bottom));

            setXY();
        }
    }

    private boolean moveEnableCheck(RectF layoutRect, float dx, float dy) {
        // A move is refused only when the shifted centre is past an edge and still heading
        // outward, so a tile already beyond an edge can always come back.
        float lCenterX = layoutRect.centerX() + dx;
        float lCenterY = layoutRect.centerY() + dy;

        RectF rectF = getBoundaryDisViewRectF();
        if (lCenterX > rectF.right && dx > 0) return false;
        if (lCenterX < rectF.left && dx < 0) return false;
        if (lCenterY > rectF.bottom && dy > 0) return false;
        if (lCenterY < rectF.top && dy < 0) return false;
        return true;
    }

    /** 이동할수있는 경계선 (뷰타입) */
    private RectF getBoundaryDisViewRectF() {
        // The allowed area reaches half the paper distance beyond the paper on every side,
        // measured in view pixels.
        float[] resultWidthHeightDistance_px = CollageUtils.getDis_Paper_WH_View(ActEditCollage.collage, mActivity.editView.fFitScale);
        float dis_aspect_w = resultWidthHeightDistance_px[0] / 2;
        float dis_aspect_h = resultWidthHeightDistance_px[1] / 2;

        float[] dis_paperWidthHeight_viewType = CollageUtils.getPaperWH_WidthDistance_View(collage, mActivity.editView.fFitScale);
        RectF layoutRect = new RectF();
        layoutRect.left = -dis_aspect_w;
        layoutRect.top = -dis_aspect_h;
        layoutRect.right = dis_paperWidthHeight_viewType[0] + dis_aspect_h;
        layoutRect.bottom = dis_paperWidthHeight_viewType[1] + dis_aspect_h;
        return layoutRect;
    }

    public CollageLayoutDto getItem() {
        return mItem;
    }


    public void setY_(float y) {
        setY(y);
    }

    public void setX_(float x) {
        setX(x);
    }

    /** EditView에서 initTouch를 요청하면 부모 requestDisallowInterceptTouchEvent 해제 */
    public void initTouch() {
        // Pairs with the requestDisallowInterceptTouchEvent(true) call in onTouchEvent.
        collageZoomManager.parentLayout.requestDisallowInterceptTouchEvent(false);
        touchInit();
    }

}
