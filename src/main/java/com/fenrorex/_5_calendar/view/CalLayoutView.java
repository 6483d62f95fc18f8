/*
 * Shows one photo slot of a calendar page as a rotated, masked image with edit decorations, and
 * turns touches on it into tap, select and long-press-drag actions. The constructor reads sizes
 * from the book fragment and the CalLayoutDto, inflates the child views and builds a
 * MaskDataManager. picInsert then fills the picture size, runs face detection for a crop and calls
 * setLayoutWH before showImage builds the bitmap off the UI thread and applies it on it. Touch
 * handling shares isLongClicked, the long-press runnable and the ZoomManager's moving mode with
 * the gesture detector, and touchInit resets that state at the end of each gesture.
 */
package com.fenrorex._5_calendar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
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

import androidx.cardview.widget.CardView;
import androidx.core.view.GestureDetectorCompat;

import com.bumptech.glide.Glide;
import com.fenrorex.R;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.calendarutil.CalendarUtils;
import com.fenrorex._5_calendar.calendarutil.ImageUtil;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex._5_calendar.data.PictureDto;
import com.fenrorex._5_calendar.enum_.EditMode;
import com.fenrorex._5_calendar.fragment.CalBookFragment;
import com.fenrorex._5_calendar.fragment.CalIndividualViewFragment;
import com.fenrorex._5_calendar.listener.OperationListener;
import com.fenrorex._5_calendar.manager.CalendarZXFaceDetect;
import com.fenrorex._5_calendar.manager.MaskDataManager;
import com.fenrorex._5_calendar.zoom.ZoomManager;
import com.fenrorex.utils.exif.ExifUtils;
import com.fenrorex.utils.exif.RotateWH;

import java.io.File;

public class CalLayoutView extends FrameLayout {
    private final String TAG = CalLayoutView.class.getSimpleName();

    public static final String TAG_LAYOUT = "layout";
    public FrameLayout layout_edit_mode;
    public ViewGroup viewParent;
    public CardView card_view;
    public ViewGroup view_pb;
    public ImageView img_pb, img_item;
    public CalCustomRoundBorder iv_round_rect;
    public ImageView iv_add_btn;
    public ImageView img_low;
    /**
     * Copied once from the book fragment at construction, so later changes to the fragment's
     * values do not reach this view.
     */
    public float fFitScale, fBookViewWidth, fBookViewHeight;
    public CalLayoutDto mCalLayoutDto;
    /**
     * Half of the edit-margin dimension, rounded to whole pixels, and handed to MaskDataManager
     * for sizing the children.
     */
    public float marginViewIconHalf;
    private float lowViewHIcon;
    public ImageView ivMask;

    private CalEditActivity1 mActivity;
    private CalIndividualViewFragment calIndividualViewFragment;
    private CalBookFragment calBookFragment;
    private ZoomManager mZoomManager;
    public MaskDataManager maskDataManager;
    /**
     * Set true only by the _longPressed runnable and cleared by touchInit; while true, moves
     * select and re-sort this item and the zoom container is kept from intercepting.
     */
    public boolean isLongClicked = false;

    public OperationListener operationListener;
    private final CalLayoutView calLayoutView;
    private GestureDetectorCompat gestureDetectorCompat;
    /**
     * Runs the long-press runnable on the main thread; touchInit removes pending posts, so a touch
     * that is released or scrolled first never becomes a long press.
     */
    private final Handler longHandler = new Handler(Looper.getMainLooper());



    /**
     * CalLayoutDto 를 이용하여 이미지 파일, angle, x, y, width, height 를 이용하여 최종적으로 바로 보여줄 View
     */
    public CalLayoutView(CalEditActivity1 activity,
                         CalBookFragment calBookFragment,
                         ZoomManager zoomManager,
                         CalLayoutDto item) {
        super(activity);
        calLayoutView = this;

        mActivity = activity;
        calIndividualViewFragment = activity.getIndividualViewFragment();
        marginViewIconHalf = Math.round(activity.getResources().getDimension(R.dimen.item_edit_img_margin) / 2f);
        float lowViewWIcon = activity.getResources().getDimension(R.dimen.low_width);
        lowViewHIcon = activity.getResources().getDimension(R.dimen.low_height);
        mZoomManager = zoomManager;
        this.calBookFragment = calBookFragment;
        mCalLayoutDto = item;

        fFitScale = calBookFragment.fFitScale;
        fBookViewWidth = this.calBookFragment.viewWHCalendar.x;
        fBookViewHeight = this.calBookFragment.viewWHCalendar.y;

        // init hides the edit overlay through setSelectMode(false), which, unlike the true branch,
        // does not use operationListener, so it can run before setOperationListener.
        init();
        setListener();

        RectF rect = mCalLayoutDto.getLayoutRectF();
        setmItemInitRatio(rect.width(), rect.height());
        // Created last; setLayoutWH, setPivotXY and showImage all dereference it, so none of them
        // can run during construction.
        maskDataManager = new MaskDataManager(activity, mCalLayoutDto, marginViewIconHalf, lowViewWIcon, lowViewHIcon);
    }
    /**
     * Page swiping follows whether the zoom is at its minimum scale, any pending long press is
     * cancelled, the long-click flag is cleared and full opacity restored.
     */
    public void touchInit() {
        calIndividualViewFragment.setPageSwipeEnable(mZoomManager.isMinScale(), mZoomManager);

        longHandler.removeCallbacks(_longPressed);
        isLongClicked = false;
        setAlpha(1);
    }


    /**
     * setOperationListener
     * {@link #operationListener}
     */
    public void setOperationListener(OperationListener listener) {
        this.operationListener = listener;
    }

    // --------------------------------------------------------------------------------
    // 초기 inflate 해서 보여주기
    // --------------------------------------------------------------------------------
    private void init() {
        final LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_editable_layout, this, true);
        setTag(TAG_LAYOUT);

        layout_edit_mode = findViewById(R.id.layout_edit_mode);
        viewParent = findViewById(R.id.viewParent);
        card_view = findViewById(R.id.card_view);
        img_item = findViewById(R.id.img_item);
        view_pb = findViewById(R.id.view_pb);
        img_pb = findViewById(R.id.img_pb);
        Glide.with(mActivity).load(R.drawable.progress_padding).into(img_pb);
        iv_round_rect = findViewById(R.id.iv_round_rect);
        iv_add_btn = findViewById(R.id.iv_add_btn);
        img_low = findViewById(R.id.img_low);
        ivMask = findViewById(R.id.ivMask);
        ivMask.setVisibility(INVISIBLE);

        layout_edit_mode.setVisibility(INVISIBLE);
        setSelectMode(false);

        RectF rect = mCalLayoutDto.getLayoutRectF();
        setmItemInitRatio(rect.width(), rect.height());
    }


    /**
     * Stores the larger of the slot's width and height as fractions of the full page image size,
     * so a slot half the page wide and a quarter of it tall gets 0.5.
     */
    public void setmItemInitRatio(float rectWidth , float rectHeight) {
        mCalLayoutDto.fSizeRatioOfPage = Math.max(rectWidth / CalendarUtils.IMAGE_WIDTH, rectHeight / CalendarUtils.IMAGE_HEIGHT);
    }

    /**
     * The pivot reads viewImgCenterX/Y from maskDataManager, so it must follow setData and
     * setLayoutParams, and it is set before the rotation so the slot turns about the image centre.
     */
    public void setLayoutWH() {
        maskDataManager.setData(fFitScale);
        maskDataManager.setLayoutParams(mActivity, card_view, calLayoutView, viewParent, img_item, iv_add_btn, iv_round_rect, null, img_low, layout_edit_mode, ivMask);
        maskDataManager.setLayoutParamsImageLoading(view_pb);
        checkLowImage();

        setPivotXY();
        setRotation(mCalLayoutDto.getAngle());
    }


    public void setPivotXY() {
        setPivotX(maskDataManager.viewImgCenterX);
        setPivotY(maskDataManager.viewImgCenterY);
    }

    /**
     * In layout-change mode every slot gets a translucent tint, darker for the slot marked as
     * waiting, and an empty slot gets a red border and red add icon; otherwise the tint is removed
     * and an empty slot is outlined red only when picture-edit mode targets this same layout id,
     * black otherwise.
     */
    public void setBackgroundResource_() {
        if (mActivity.isLayoutChangeMode) {
            if (mCalLayoutDto.isWaitChanged) {
                img_item.setColorFilter(0x50000000, PorterDuff.Mode.SRC_ATOP);
            } else {
                img_item.setColorFilter(0x50FFFFFF, PorterDuff.Mode.SRC_ATOP);

                if (TextUtils.isEmpty(mCalLayoutDto.original_path)) {
                    iv_round_rect.setPaintColor_red(mActivity);
                    Glide.with(mActivity).load(R.drawable.add_image_red_center_).into(iv_add_btn);
                } else {
                    iv_round_rect.setPaintColor_transParent();
                    iv_add_btn.setImageResource(R.color.transparent);
                }
            }
            layout_edit_mode.setVisibility(INVISIBLE);
        } else {
            img_item.setColorFilter(null);

            // Without an item listener the border and add icon are left as they were.
            if (calBookFragment.setItemListener == null) return;

            CalLayoutDto dto = calBookFragment.setItemListener.getNowInsertLayoutDto();
            if (TextUtils.isEmpty(mCalLayoutDto.original_path)) {
                if (CalEditActivity1._sEditMode.equals(EditMode.EDIT_PICTURE) && dto != null && dto.getLayoutId().equals(mCalLayoutDto.getLayoutId())) {
                    iv_round_rect.setPaintColor_red(mActivity);
                } else {
                    iv_round_rect.setPaintColor_black(mActivity);
                }
                Glide.with(mActivity).load(R.drawable.add_image_center_).into(iv_add_btn);
            } else {
                iv_round_rect.setPaintColor_transParent();
                iv_add_btn.setImageResource(R.color.transparent);
            }
        }
    }

    /**
     * Selecting needs operationListener set, because the other views are deselected first;
     * deselecting only restores opacity and hides the overlay.
     */
    public void setSelectMode(boolean isSelect) {
        if (isSelect) {
            operationListener.unSelectOtherView(mCalLayoutDto);
            layout_edit_mode.setVisibility(VISIBLE);
        } else {
            setAlpha(1f);
            layout_edit_mode.setVisibility(INVISIBLE);
        }
    }

    public interface EndOnUpdateLayoutListener {
        void inputEnd(CalLayoutDto calLayoutDto);
    }

    /**
     * 사진을 삽입하면 현재 View가 그에 맞는 사진으로 바뀌게 된다.
     */
    public void picInsert(EndOnUpdateLayoutListener endOnUpdateLayoutListener) {
        // Re-applies the slot's current picture info and shows the progress view, which stays
        // until the UI step of showImage hides it.
        PictureDto picDto = mCalLayoutDto.getPicDto();
        mCalLayoutDto.setPicDtoInfo(picDto);

        view_pb.setVisibility(VISIBLE);
        if (picDto != null) {
            // For a local file the width and height are read from the file and stored on the
            // picture before the image rect is built; cloud pictures keep the sizes they already
            // carry.
            if (!picDto.isCloud() && !TextUtils.isEmpty(picDto.getOriginal_path())) {
                String path = picDto.getOriginal_path();
                RotateWH rotateWH = new RotateWH();
                rotateWH = rotateWH.getRotateWH(mActivity, path);
                if (rotateWH != null) {
                    picDto.width = rotateWH.w;
                    picDto.height = rotateWH.h;
                    Log.d(TAG, "picInsert: path:" + path + "w: " + picDto.width + "\th:" + picDto.height);
                    new ExifUtils().setExifInfo(picDto);
                }
                // A zero size means the picture cannot be laid out: its info is cleared, the slot
                // is redrawn by a recursive call with no listener, and the caller's listener
                // receives null instead of the dto.
                if (picDto.width == 0 || picDto.height == 0) {
                    Log.e(TAG, "can't load pic W/H");
                    mCalLayoutDto.setPicDtoInfo(null);
                    picInsert(null);
                    if (endOnUpdateLayoutListener != null)
                        endOnUpdateLayoutListener.inputEnd(null);
                    return;
                }
            }

            // The image rect covers the whole picture in pixels, e.g. "0,0,4000,3000" for a
            // 4000x3000 photo; layout and drawing wait until face detection returns the crop rect.
            mCalLayoutDto.setImageRect("0,0," + picDto.width + "," + picDto.height);
            CalendarZXFaceDetect cFace = new CalendarZXFaceDetect();
            cFace.getCenterPointOfFindFace(mActivity, mCalLayoutDto, rectF -> {
                mCalLayoutDto.setCropRectF(rectF);
                setLayoutWH();
                showImage(endOnUpdateLayoutListener);
            });
        } else {
            // No picture: the slot is laid out and drawn empty.
            setLayoutWH();
            showImage(endOnUpdateLayoutListener);
        }
    }

    /**
     * Touch 동작 설정
     * - down: Layout 위를 터치하면 long touch 대기를 시작한다.
     * - move: long click 상태이면 해당 view를 선택하고 정렬한다.
     * - up: 클릭된 view를 선택하거나 선택을 해제한다.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 터치를 해제한다. 스케줄러 모드면 각 아이템 touch 동작이 일어나지 않도록 한다.
        if (mZoomManager == null || calIndividualViewFragment == null || CalEditActivity1._sEditMode == EditMode.EDIT_SCHEDULE || gestureDetectorCompat == null || operationListener == null) {
            // Missing dependencies or schedule mode reset the gesture state and decline the event,
            // so it reaches the views behind.
            touchInit();
            return false;
        }

        // The detector sees every event first, so its onScroll can cancel a pending long press
        // before the switch handles the action.
        gestureDetectorCompat.onTouchEvent(ev);
        if (isLongClicked) {
            // Once the long press has fired, the zoom container may no longer take over the
            // gesture, which keeps the drag on this item.
            mZoomManager.parent_view.requestDisallowInterceptTouchEvent(true);
        }

        // A pinch zoom takes priority: the parent may intercept again and this view gives up the
        // gesture.
        if (mZoomManager.modeMoving == ZoomManager.MOVING_MODE_ZOOMING) {
            mZoomManager.parent_view.requestDisallowInterceptTouchEvent(false);
            touchInit();
            return false;
        }

        try {

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A down inside both the page boundary and the item's edit area starts the
                    // long-press timer and claims the gesture; any other down returns false, so
                    // the rest of that gesture is not delivered here.
                    if (CalendarUtils.isInBoundary(null, this, fBookViewWidth, fFitScale, ev)) {

                        final boolean isInMove = isInMove(ev);

                        if (isInMove) {
                            longHandler.postDelayed(_longPressed, CalendarUtils.LONG_PRESS_TIME);
                            return true;
                        }
                    }
                    return false;

                case MotionEvent.ACTION_UP:
                    // Page swiping is restored before the release is resolved: after a long press
                    // the item is deselected, in layout-change mode only the click is reported,
                    // and a plain tap reports the click, selects this item and opens its window;
                    // each path then calls onSort with this dto.
                    calIndividualViewFragment.setPageSwipeEnable(mZoomManager.isMinScale(), mZoomManager);
                    if (isInMove(ev)) {
                        if (mActivity.isLayoutChangeMode || isLongClicked || mZoomManager.modeMoving == ZoomManager.MOVING_MODE_ZOOMING) {
                            if (isLongClicked) {
                                setSelectMode(false);
                                operationListener.onSort(mCalLayoutDto);
                            } else {
                                operationListener.onOnclickView(this);
                                operationListener.onSort(mCalLayoutDto);
                            }
                        } else {
                            operationListener.onOnclickView(this);
                            setSelectMode(true);
                            mActivity.showWindow(mCalLayoutDto);
                            operationListener.onSort(mCalLayoutDto);
                        }
                    }
                    touchInit();
                    return true;

                case MotionEvent.ACTION_MOVE:
                    // Layout-change mode swallows moves, so items cannot be selected or dragged by
                    // them.
                    if (mActivity.isLayoutChangeMode) return true;

                    // After the long press fires, each move keeps page swiping off, keeps this
                    // item selected and notifies the listener before re-sorting.
                    if (isLongClicked) {
                        calIndividualViewFragment.setPageSwipeEnable(false, mZoomManager);
                        setSelectMode(true);
                        operationListener.onCheckOutTransparent(mCalLayoutDto);
                        operationListener.onSort(mCalLayoutDto);
                    }
                    return true;

                case MotionEvent.ACTION_CANCEL:
                    touchInit();
                    return true;

            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Hit test against the whole view, while isInMove uses the edit-area test.
     */
    public boolean isInMove_ofScreenMotionEvent(MotionEvent ev) {
        return CalendarUtils.isInView(this, ev);
    }

    private boolean isInMove(MotionEvent ev) {
        return CalendarUtils.isInEditView(this, ev);
    }



    public ImageView getImg_item() {
        return img_item;
    }

    public void setImg_item(ImageView img_item) {
        this.img_item = img_item;
    }

    /**
     * The badge shows only for a slot with a picture; the resolution check gets true when a crop
     * rect is set and false when the crop is "0,0,0,0". Posting to the UI thread lets it be called
     * from any thread.
     */
    private void checkLowImage(){
        if(mActivity.isFinishing()) return;

        // Low image 표시를 컨트롤 한다.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(mCalLayoutDto.original_path)){
                    if(mCalLayoutDto.cropRectStr.equalsIgnoreCase("0,0,0,0")){
                        if(ImageUtil.isLowResolution(mCalLayoutDto, false)){
                            img_low.setVisibility(View.VISIBLE);
                        }else{
                            img_low.setVisibility(View.GONE);
                        }
                    }else{
                        if(ImageUtil.isLowResolution(mCalLayoutDto, true)){
                            img_low.setVisibility(View.VISIBLE);
                        }else{
                            img_low.setVisibility(View.GONE);
                        }
                    }
                }else{
                    img_low.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the masked bitmap on a new background thread and hands it to the UI-thread step; a
     * failed build continues with a null bitmap, so the progress view is still hidden and the
     * listener still called, but a finishing activity stops both and the listener is never called.
     */
    public void showImage(EndOnUpdateLayoutListener endOnUpdateLayoutListener) {
        Thread thread;
        thread = new Thread(new Runnable() {
            Bitmap _bm = null;

            @Override
            public void run() {
                if (mActivity.isFinishing()) return;
                try {
                    _bm = maskDataManager.getBitmap(fFitScale, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showImage(_bm, endOnUpdateLayoutListener);
            }
        });
        thread.start();
    }

    /**
     * 계산이 끝난 bitmap을 UI 스레드에서 보여준다. 로컬 파일이 없으면 사진 정보를 초기화한다.
     */
    private void showImage(final Bitmap finalBitmap, EndOnUpdateLayoutListener endOnUpdateLayoutListener) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mActivity.isFinishing()) return;

                // A local path whose file no longer exists turns the slot back into an empty one
                // by resetting path, crop, order, photo code, taken date and picture info, so
                // setBackgroundResource_ below draws the empty-slot border and add icon.
                boolean isEmptyPath = TextUtils.isEmpty(mCalLayoutDto.original_path);
                boolean isNotExitsFile = false;
                if(!isEmptyPath){
                    if(!mCalLayoutDto.isCloud()){
                        File imgFile = new File(mCalLayoutDto.original_path);
                        if (!imgFile.exists()) {
                            isNotExitsFile = true;
                            mCalLayoutDto.original_path = "";
                            mCalLayoutDto.cropRectStr = "0,0,0,0";
                            mCalLayoutDto.orderKind = -1;
                            mCalLayoutDto.photo_code = "";
                            mCalLayoutDto.setTakenDate(0);
                            mCalLayoutDto.setPicDtoInfo(new PictureDto());
                        }
                    }
                }

                setBackgroundResource_();
                img_item.setImageBitmap(finalBitmap);
                // The placeholder background is removed only when a picture was actually present.
                if(!isEmptyPath && !isNotExitsFile){
                    img_item.setBackground(null);
                }
                checkLowImage();
                EndOnUpdateLayoutListener l = endOnUpdateLayoutListener;
                // The listener receives the dto after any reset, so a missing file is reported
                // with an empty path.
                if (l != null) l.inputEnd(mCalLayoutDto);
                view_pb.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Gesture 설정을 위한 부분
     */
    private void setListener() {
        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return true;
            }
            @Override
            public void onLongPress(MotionEvent e) { }
            @Override
            public void onShowPress(MotionEvent e) { }
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // After the long press has fired, scrolling is the drag itself and must not reset
                // it.
                if (!isLongClicked) {
                    touchInit();
                }
                return true;
            }
        };
        gestureDetectorCompat = new GestureDetectorCompat(mActivity, gestureListener);
    }

    public CalLayoutDto getItem() {
        return mCalLayoutDto;
    }

    /**
     * Posted on down after LONG_PRESS_TIME; switches the zoom manager to child moving mode and
     * sets isLongClicked, which onTouchEvent reads on the following moves and on release.
     */
    private final Runnable _longPressed = new Runnable() {
        public void run() {
            mZoomManager.modeMoving = ZoomManager.MOVING_MODE_CHILD;
            isLongClicked = true;
        }
    };
}
