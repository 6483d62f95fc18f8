/*
 * Editable text item on a zoomable calendar page. It inflates text views, a selection outline and
 * delete and edit icons, then sizes them around the measured text. If the page fragment, zoom
 * manager or listener is missing, or sticker or picture editing is active, the view resets and
 * declines the touch. A press inside the outline arms a timer; if the timer fires before a scroll
 * or release, the item turns semi-transparent and keeps later moves from its parent. On release,
 * the touch position chooses delete, text editing or plain selection, each reported through
 * OperationListener.
 */
package com.fenrorex._5_calendar.view;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;

import com.fenrorex.R;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.calendarutil.CalendarUtils;
import com.fenrorex._5_calendar.data.CalPageDto;
import com.fenrorex._5_calendar.data.CalTextDto;
import com.fenrorex._5_calendar.enum_.EditMode;
import com.fenrorex._5_calendar.fragment.CalIndividualViewFragment;
import com.fenrorex._5_calendar.zoom.ZoomManager;

public class CalBookTextView extends FrameLayout {

    /**
     * Receives selection, delete, edit, transparency and sort events. onTouchEvent declines every
     * touch while this is null.
     */
    public OperationListener operationListener;
    private CalEditActivity1 mActivity;
    private CalTextDto mCalTextDto;
    private String TAG = "CalBookTextView";
    private String TAG_TEXT = "text";
    private TextViewHorizontal text_item_hori;
    private TextViewVertical text_item_verti;
    private ImageView img_delete, img_edit;
    private RelativeLayout text_parent;
    private boolean isSelectMode;
    private ZoomManager zoomManager;
    /**
     * Pixel size of the edit icon, read once. The text box is offset by it on the left and top,
     * and the view is widened by it on both sides, leaving room for the icons.
     */
    private final int iconDeleteMargin;
    /**
     * Extra pixels by which the selection outline exceeds the text box, split half on each side.
     */
    private final int linePadding;

    private View view_img_line, view_line;
    /**
     * Main-thread handler that runs the long-press timer. touchInit removes any pending run.
     */
    final Handler longHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by the long-press runnable and cleared only in touchInit. While it is true, scroll
     * gestures no longer reset the touch, and each move keeps the item selected.
     */
    private boolean isLongClicked;
    /**
     * The delete and edit icons act only when the item was already selected at touch-down, so a
     * first tap just selects it.
     */
    private boolean beforeIsSelected; // 터치 시작 시점의 선택 상태

    private final GestureDetectorCompat gestureDetectorCompat;

    public CalBookTextView(CalEditActivity1 activity, ZoomManager _zoomManager, CalPageDto _pageDto, CalTextDto _CalTextDto) {
        super(activity);
        this.mActivity = activity;
        iconDeleteMargin = Math.round(mActivity.getResources().getDimension(R.dimen.item_edit_icon_size));
        linePadding = Math.round(mActivity.getResources().getDimension(R.dimen.line_padding));
        this.zoomManager = _zoomManager;
        this.mCalTextDto = _CalTextDto;
        // onDown returns true so the detector keeps receiving the rest of the gesture. Only
        // onScroll changes any state.
        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent motionEvent) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent motionEvent) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                return true;
            }

            //childview의 onScroll이벤트가 발생하면 ParentView의  onScroll은 발생하지 않음
            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                // A drag that starts before the long-press timer fires cancels the timer, so a
                // quick drag leaves the item in place and page swiping follows the zoom level
                // again.
                if (!isLongClicked)
                    touchInit();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {
            }

            @Override
            public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
                return true;
            }
        };

        gestureDetectorCompat = new GestureDetectorCompat(mActivity, gestureListener);
    }

    /**
     * Resets per-touch state: page swiping is enabled only at minimum zoom, any pending long press
     * is removed and full opacity returns. Does nothing when the activity has no page fragment.
     */
    public void touchInit() {
        CalIndividualViewFragment individualViewFragment = mActivity.getIndividualViewFragment();
        if (individualViewFragment == null)
            return;

        individualViewFragment.setPageSwipeEnable(zoomManager.isMinScale(), zoomManager);
        longHandler.removeCallbacks(_longPressed);
        isLongClicked = false;
        setAlpha(1.0f); // 롱클릭 풀렸을시 알파값 수정
    }

    /**
     * Needs layout params already set on this view, because setLayoutParams_ edits the object
     * returned by getLayoutParams in place. Inflates the item layout into this view, starts it
     * unselected and sizes everything from the horizontal text's measured scale size.
     */
    public void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_editable_text, this, true);
        setTag(TAG_TEXT);
        text_parent = findViewById(R.id.text_parent);
        text_item_hori = findViewById(R.id.text_item_hori);
        text_item_verti = findViewById(R.id.text_item_verti);
        view_img_line = findViewById(R.id.view_img_line);
        view_line = findViewById(R.id.view_line);
        img_delete = findViewById(R.id.img_delete);
        img_edit = findViewById(R.id.img_edit);

        int measureScaleWidth = text_item_hori.getMeasureScaleWidth();
        int measureScaleHeight = text_item_hori.getMeasureScaleHeight();
        setSelectMode(false);
        setTextView(Math.round(measureScaleWidth), Math.round(measureScaleHeight));
    }

    /**
     * Lays the parts out around a text box of the given size. For example, with text 200x100, icon
     * margin 30 and line padding 10: the view is 260x135, the text sits at (30,30), the edit
     * icon's left margin is 230, the outline is 210x110 at (25,25) and the image outline is
     * 270x140.
     */
    private void setTextView(float measureScaleWidth, float measureScaleHeight) {
        setLayoutParams_(measureScaleWidth, measureScaleHeight);

        FrameLayout.LayoutParams params_parent = (FrameLayout.LayoutParams) text_parent.getLayoutParams();
        params_parent.width = (int) measureScaleWidth;
        params_parent.height = (int) measureScaleHeight;
        params_parent.leftMargin = iconDeleteMargin;
        params_parent.topMargin = iconDeleteMargin;
        text_parent.setLayoutParams(params_parent);

        FrameLayout.LayoutParams params_img = (FrameLayout.LayoutParams) img_edit.getLayoutParams();
        params_img.leftMargin = (int) (iconDeleteMargin + measureScaleWidth);
        img_edit.setLayoutParams(params_img);

        FrameLayout.LayoutParams params_line = (FrameLayout.LayoutParams) view_line.getLayoutParams();
        params_line.leftMargin = (int) (iconDeleteMargin - (linePadding / 2f));
        params_line.topMargin = (int) (iconDeleteMargin - (linePadding / 2f));
        params_line.width = (int) measureScaleWidth + linePadding;
        params_line.height = (int) measureScaleHeight + linePadding;
        view_line.setLayoutParams(params_line);

        FrameLayout.LayoutParams params_img_line = (FrameLayout.LayoutParams) view_img_line.getLayoutParams();
        params_img_line.width = (int) (measureScaleWidth + iconDeleteMargin * 2) + linePadding;
        params_img_line.height = (int) (measureScaleHeight + iconDeleteMargin) + linePadding;
        view_img_line.setLayoutParams(params_img_line);

        // Reports the new size so the owner can recheck transparency. Skipped while no listener is
        // attached.
        if (operationListener != null)
            operationListener.onCheckOutTransparent(mCalTextDto);
    }

    private void setLayoutParams_(float measureScaleWidth, float measureScaleHeight) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = (int) (measureScaleWidth + iconDeleteMargin * 2);
        lp.height = (int) (measureScaleHeight + iconDeleteMargin + (linePadding / 2f));
        setLayoutParams(lp);
    }

    /**
     * In text-edit mode both icons stay hidden and only the outline toggles. Otherwise, selecting
     * shows the outline and both icons. In both modes, selecting asks the listener to deselect
     * other items, and deselecting restores full opacity.
     */
    public void setSelectMode(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;

        if (mActivity.isEditTextMode) { // 텍스트 수정모드 (보이지않게 하고싶음)
            img_edit.setVisibility(INVISIBLE);
            img_delete.setVisibility(INVISIBLE);
            if (isSelectMode) {
                if (operationListener != null)
                    operationListener.unSelectOtherView(mCalTextDto);
                view_line.setVisibility(VISIBLE);
            } else {
                view_line.setVisibility(INVISIBLE);
                this.setAlpha(1.0f); // 텍스트 롱클릭시 투명해진거 원상복구
            }

        } else { // 텍스트 수정모드 아닐때
            if (isSelectMode) {
                view_line.setVisibility(VISIBLE);
                img_delete.setVisibility(VISIBLE);
                img_edit.setVisibility(VISIBLE);

                operationListener.unSelectOtherView(mCalTextDto);
            } else {
                this.setAlpha(1.0f); // 텍스트 롱클릭시 투명해진거 원상복구
                view_line.setVisibility(INVISIBLE);
                img_delete.setVisibility(INVISIBLE);
                img_edit.setVisibility(INVISIBLE);
            }
        }
    }


    /*
        먼저 텍스트를 <누른다 / 롱터치한다> -> 그리고 선택 완료 된것 (이미 선택 중일경우가 아닐때)
            1. 작은아이콘 눌렀을 경우 -> 수정 텍스트창 이동
            2. 다른 텍스트를 눌럿을때 -> 현재 텍스트 비선택 , 다른 텍스트 선택
            3. 삭제아이콘을 눌렀을때 -> 삭제
            4. 수정아이콘을 눌렀을때 -> 수정
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 객체 재정의 요청있을시 null상태일 수있음
        CalIndividualViewFragment individualViewFragment = mActivity.getIndividualViewFragment();
        // A missing collaborator, or a mode in which stickers or pictures are being edited, makes
        // the view reset and return false, so the touch goes to views underneath.
        boolean isNull = false;
        if (individualViewFragment == null)
            isNull = true;
        else if (zoomManager == null)
            isNull = true;
        else if (gestureDetectorCompat == null)
            isNull = true;
        else if (operationListener == null)
            isNull = true;
        else if (mActivity.isStickerEditMode)
            isNull = true;
        else if (CalEditActivity1._sEditMode == EditMode.EDIT_PICTURE)
            isNull = true;

        if (isNull) {
            touchInit();
            return false;
        }

        // The detector sees each event first, so a scroll can already have reset the long press
        // before the switch below reads isLongClicked.
        gestureDetectorCompat.onTouchEvent(event);

        // After a long press the parent is asked not to intercept, keeping the rest of the gesture
        // on this view.
        if (isLongClicked)
            zoomManager.parent_view.requestDisallowInterceptTouchEvent(true);

        // An active pinch zoom takes priority: interception is allowed again, the touch is reset
        // and this view gives up the event.
        if (zoomManager.modeMoving == ZoomManager.MOVING_MODE_ZOOMING) {
            zoomManager.parent_view.requestDisallowInterceptTouchEvent(false);
            touchInit();
            return false;
        }

        int action = event.getActionMasked();
        zoomManager.getTargetScale();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                try {
                    beforeIsSelected = isSelectMode;
                    touchRawY = event.getRawY();
                    touchRawX = event.getRawX();
                    // Only a press inside the outlined area claims the gesture and arms the
                    // long-press timer. A miss returns false, so the rest of this gesture goes
                    // elsewhere.
                    if (isInMove(event)) {
                        longHandler.postDelayed(_longPressed, CalendarUtils.LONG_PRESS_TIME);
                        return true;
                    }
                    return false;

                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            case MotionEvent.ACTION_MOVE:
                try {
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    touchRawY = event.getRawY();
                    touchRawX = event.getRawX();

                    // While long-pressed, every move blocks page swiping, selects the item and
                    // asks the owner to recheck transparency and reorder it.
                    if (isLongClicked) {
                        individualViewFragment.setPageSwipeEnable(false, zoomManager);
                        setSelectMode(true);
                        operationListener.onCheckOutTransparent(mCalTextDto);
                        operationListener.onSort(mCalTextDto);

                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            case MotionEvent.ACTION_UP:
                try {
                    if (!mActivity.isEditTextMode) { // 전체 Swipe terminate
                        individualViewFragment.setPageSwipeEnable(zoomManager.isMinScale(), zoomManager);
                    }
                    if (isInMove(event)) { // 현재스티커

                        // Checks run in order: delete icon, then edit icon, then plain selection.
                        // The icons count only without a long press, and isInDelete and
                        // isInTextWrite are false while their icons are invisible.
                        if (isInDelete(event) && !isLongClicked) { //해당 텍스트창이 선택된 상태에서 삭제눌럿을때
                            if (!mActivity.isEditTextMode && beforeIsSelected)
                                if (operationListener != null)
                                    operationListener.onDeleteClick(this);
                        } else if (!mActivity.isEditTextMode && beforeIsSelected && isInTextWrite(event) && !isLongClicked) { //현재 텍스트창일때 글쓰기 조작모드일때
                            if (operationListener != null) {
                                operationListener.onTextWrite(this);
                                setSelectMode(true);
                            }
                        } else {
                            // A release anywhere else inside the outline, including after a long
                            // press, selects the item and reports both a click and a sort.
                            if (isInMove(event)) {
                                setSelectMode(true);
                                operationListener.onOnclickView(this);
                                operationListener.onSort(mCalTextDto);
                            }
                        }
                    }
                    // The touch is reset after every handled release, so swiping, opacity and the
                    // timer never carry over into the next gesture.
                    touchInit();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            // A cancelled gesture gets the same reset as a release but selects nothing.
            case MotionEvent.ACTION_CANCEL:
                touchInit();
                return true;
        }
        return true;
    }

    /**
     * Hit-tests against the image outline, which spans the icon margins as well as the text.
     */
    private boolean isInMove(MotionEvent event) {
        if (view_img_line == null)
            return false;
        return CalendarUtils.isInEditView(view_img_line, event);
    }

    private boolean isInDelete(MotionEvent event) {
        if (img_delete == null)
            return false;
        if (img_delete.getVisibility() == INVISIBLE)
            return false;

        return CalendarUtils.isInEditView(img_delete, event);
    }

    private boolean isInTextWrite(MotionEvent event) {
        if (img_edit == null)
            return false;
        if (img_edit.getVisibility() == INVISIBLE)
            return false;
        return CalendarUtils.isInEditView(img_edit, event);
    }

    private float touchRawX, touchRawY;

    /**
     * Tests against this whole view's bounds using CalendarUtils.isInView, not the edit-area check
     * used by the private helpers.
     */
    public boolean isInMove_ofScreenMotionEvent(MotionEvent event) {
        return CalendarUtils.isInView(this, event);
    }

    /**
     * Runs after CalendarUtils.LONG_PRESS_TIME unless touchInit removes it first. It switches the
     * zoom manager to child-moving mode and halves the opacity as the long-press cue.
     */
    private final Runnable _longPressed = new Runnable() {
        public void run() {
            zoomManager.modeMoving = ZoomManager.MOVING_MODE_CHILD;
            isLongClicked = true;
            CalBookTextView.this.setAlpha(0.5f); // 롱클릭시 투명도
        }
    };

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public CalTextDto getItem() {
        return mCalTextDto;
    }

    // 텍스트 수정 끝난후
    public void updateText() {
        // The vertical text is hidden and the horizontal one shown, then the whole layout is
        // rebuilt from the horizontal text's new measured size.
        text_item_verti.setVisibility(GONE);
        text_item_hori.setVisibility(VISIBLE);

        setTextView(text_item_hori.getMeasureScaleWidth(), text_item_hori.getMeasureScaleHeight());
    }

    /**
     * Callbacks through which the item reports touches to its owner. unSelectOtherView and onSort
     * receive this item's data rather than the view itself.
     */
    public interface OperationListener {
        void onOnclickView(CalBookTextView childrenView);

        void onDeleteClick(CalBookTextView childrenView);

        void unSelectOtherView(CalTextDto cdto);

        void onTextWrite(CalBookTextView stickerView);

        void onCheckOutTransparent(CalTextDto cdto);

        void onSort(CalTextDto cdto);
    }

    private PointF getCenterXY() {
        return null;
    }
}
