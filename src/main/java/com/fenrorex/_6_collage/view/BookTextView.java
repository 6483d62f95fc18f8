/*
 * Displays one text item of a collage page as a FrameLayout, sizes and places it from the item's
 * stored rectangle, and lets the user long-press and drag it. setData binds the item, then runs
 * setTextProperty, setTextData, setLayoutRect_XY and modeRefresh in that order. setLayoutRect_XY
 * measures the text, recenters the stored rectangle on that size and saves it; then
 * setLayoutViewRect and setViewLayoutParams size the child views, and setXY places the view.
 * Positions move between three forms: the item's stored "600" rectangle, real paper coordinates
 * via CollageUtils, and view pixels scaled by view_dbPaper_Ratio.
 */
package com.fenrorex._6_collage.view;

import static com.fenrorex._6_collage._0edit.ActEditCollage.collage;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;

import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.dto.CollageBookTextDto;
import com.fenrorex._6_collage.manager.undoredo.BeautyEditUndoRedoManager;
import com.fenrorex._6_collage.mode.StickerEditMode;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex._6_collage.zoom.CollageZoomManager;
import com.fenrorex.data.AppData;
import com.fenrorex.utils.size.SizeUtilsNew;

public class BookTextView extends FrameLayout {
    private String TAG = BookTextView.class.getSimpleName();

    @NonNull
    private final CollageZoomManager collageZoomManager;

    @NonNull
    private final GestureDetectorCompat gestureDetectorCompat;

    @NonNull
    private final View layout_view;

    @NonNull
    private final ViewGroup view_line;

    @NonNull
    private final TextView tv_text;

    /**
     * Set by setData; almost every method reads it, so none of them may run before setData.
     */
    public CollageBookTextDto mItem;

    @NonNull
    private ActEditCollage mActivity;

    public float dbPaperWidth;
    public float dbPaperHeight;
    /**
     * Multiplier from real paper coordinates to view pixels; dividing by it goes back. With ratio
     * 2, a real left of 50 becomes 100 px.
     */
    private float view_dbPaper_Ratio;
    /**
     * View-pixel rectangle of the text, rebuilt by setLayoutViewRect and setXY;
     * setViewLayoutParams and setRotate read it, so one of those must run first.
     */
    private RectF viewRectF;
    /**
     * Gap added on every side of the text so the outline drawn by view_line sits outside it; setXY
     * subtracts it and setRotate adds it to the pivot.
     */
    private final int marginViewLeftTopView;

    @NonNull
    private final ViewGroup view_parent;


    public BookTextView(@NonNull ActEditCollage activity) {
        super(activity);
        // Turned off so the outline and rotated content can draw past this view's bounds.
        setClipChildren(false);

        mActivity = activity;

        this.collageZoomManager = activity.editView.collageZoomManager;

        // Inflated without a parent, so it is attached to this view only by the addView call
        // below.
        layout_view = LayoutInflater.from(activity).inflate(R.layout.layout_view_text, null);

        marginViewLeftTopView = SizeUtilsNew.getW_Size(activity, 5);

        view_line = layout_view.findViewById(R.id.view_line);
        view_parent = layout_view.findViewById(R.id.view_parent);
        view_parent.setClipChildren(false);
        tv_text = layout_view.findViewById(R.id.tv_text);

        addView(layout_view);
        // The view has no parent during construction, so the walk stops at once here; it only
        // reaches ancestors when called after attachment.
        setAllParentsClip(BookTextView.this);

        // onDown returns true so the detector keeps receiving the rest of the gesture; the other
        // callbacks do nothing.
        GestureDetector.SimpleOnGestureListener gestureDetectorListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent event) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {

            }

            @Override
            public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {

                return true;
            }
        };

        gestureDetectorCompat = new GestureDetectorCompat(activity, gestureDetectorListener);
    }

    /**
     * 모든 부모 뷰의 자식 클리핑을 해제
     */
    public void setAllParentsClip(View view){
        while (view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            viewGroup.setClipChildren(false);
            viewGroup.setClipToPadding(false);
            view = viewGroup;
        }
    }

    /**
     * The order matters: setTextProperty applies font and size, and setTextData applies the text,
     * before setLayoutRect_XY measures them. The view must already have layout params, which
     * setViewLayoutParams edits.
     */
    public void setData(ActEditCollage activity, @NonNull CollageBookTextDto item, float view_dbPaper_Ratio, float dbPaperWidth, float dbPaperHeight) {
        mActivity = activity;
        mItem = item;
        this.view_dbPaper_Ratio = view_dbPaper_Ratio;
        this.dbPaperWidth = dbPaperWidth;
        this.dbPaperHeight = dbPaperHeight;

        item.setView(this);

        setTextProperty();
        setTextData();
        setLayoutRect_XY();
        modeRefresh();
    }

    public void setTextProperty() {
        //글꼴 크기 설정
        tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mItem.getFontSize());

        //나중에 넣을 TextView 리얼 픽셀 저장
        mItem.setFontRealSize(mItem.getFontSize() / view_dbPaper_Ratio);

        //글꼴 색깔 설정
        tv_text.setTextColor(mItem.getTextColor());

        //스타일 설정
        String textStyle = mItem.getTextStyle();

        // If the font file is missing or fails to load, the default typeface is used and the font
        // name is cleared on the item.
        Typeface typeface = null;
        if (!TextUtils.isEmpty(mItem.getTextFont())) {
            try {
                typeface = Typeface.createFromFile(AppData.getFontFolderName(mActivity) + mItem.getTextFont());
            } catch (Exception e) {
            }
        }

        if (typeface == null) {
            typeface = Typeface.DEFAULT;
            mItem.setTextFont("");
        }

        // Matched without case; any other value, including "italic", gets the italic style.
        if(textStyle.equalsIgnoreCase("normal")) {
            tv_text.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        } else if(textStyle.equalsIgnoreCase("bold")) {
            tv_text.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        } else if(textStyle.equalsIgnoreCase("bold,italic")){
            tv_text.setTypeface(Typeface.create(typeface, Typeface.BOLD_ITALIC));
        } else {
            tv_text.setTypeface(Typeface.create(typeface, Typeface.ITALIC));
        }

        //텍스트 정렬
        String align = mItem.getAlign();
        // Any other alignment value leaves the current gravity unchanged.
        if(align.equalsIgnoreCase("left")) {
            tv_text.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else if(align.equalsIgnoreCase("center")) {
            tv_text.setGravity(Gravity.CENTER);
        } else if(align.equalsIgnoreCase("right")){
            tv_text.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
    }

    public void setTextData() {
        // Null or empty text shows as an empty string.
        if (!TextUtils.isEmpty(mItem.getText())) {
            tv_text.setText(mItem.getText());
        } else {
            tv_text.setText("");
        }
    }


    /**
     * 위치값에 따른 레이아웃 지정.
     */
    public void setLayoutViewRect() {
        // Converts the stored rectangle to real paper coordinates, then scales it to view pixels.
        RectF rectF600 = mItem.getLayoutRectF();
        RectF realRect = CollageUtils.getRealRect_600Rect(collage, rectF600);
        viewRectF = new RectF(realRect.left * view_dbPaper_Ratio, realRect.top * view_dbPaper_Ratio, realRect.right * view_dbPaper_Ratio, realRect.bottom * view_dbPaper_Ratio);
    }


    /**
     * The outer view, view_parent and view_line get the text size plus the margin on both sides;
     * tv_text gets the text size, inset by the margin. A 100 by 40 text with margin 10 gives a 120
     * by 60 outer view.
     */
    public void setViewLayoutParams() {
        Log.d(TAG, "centerX: " + viewRectF.centerX() + "\t centerY: " + viewRectF.centerY());

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = Math.round(viewRectF.width()) + (marginViewLeftTopView * 2);
        layoutParams.height = Math.round(viewRectF.height()) + (marginViewLeftTopView * 2);
        setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams_parent = view_parent.getLayoutParams();
        layoutParams_parent.width = Math.round(viewRectF.width()) + (marginViewLeftTopView * 2);
        layoutParams_parent.height = Math.round(viewRectF.height()) + (marginViewLeftTopView * 2);
        view_parent.setLayoutParams(layoutParams_parent);

        FrameLayout.LayoutParams layoutParams_line = (FrameLayout.LayoutParams) view_line.getLayoutParams();
        layoutParams_line.width = Math.round(viewRectF.width() + (marginViewLeftTopView * 2));
        layoutParams_line.height = Math.round(viewRectF.height() + (marginViewLeftTopView * 2));
        view_line.setLayoutParams(layoutParams_line);

        FrameLayout.LayoutParams layoutParams_text = (FrameLayout.LayoutParams) tv_text.getLayoutParams();
        layoutParams_text.width = Math.round(viewRectF.width());
        layoutParams_text.height = Math.round(viewRectF.height());

        layoutParams_text.leftMargin = Math.round(marginViewLeftTopView);
        layoutParams_text.topMargin = Math.round(marginViewLeftTopView);
        tv_text.setLayoutParams(layoutParams_text);
        Log.d(TAG, "layoutParams_text_item: " + layoutParams_text.leftMargin + ",\t" + layoutParams_text.topMargin + ",\t" + layoutParams_text.width + ",\t" + layoutParams_text.height);

        // Rotation and position both depend on the new viewRectF, so they run after it is applied.
        setRotate();
        setXY();
    }

    /**
     * 화면 배율에 따른 텍스트 뷰 Rect, x/y manage
     */
    public void setLayoutRect_XY() {
        // Passing the mode constant gives a zero-size unspecified spec, so the text measures at
        // its natural size with no width limit.
        tv_text.measure(TextView.MeasureSpec.UNSPECIFIED, TextView.MeasureSpec.UNSPECIFIED);
        float w_fixed_dp = (float) tv_text.getMeasuredWidth();
        float h_fixed_dp = (float) tv_text.getMeasuredHeight();
        // A zero width, as with empty text, is replaced by the bounds of one character drawn with
        // the item's font size and typeface, so the item still has a width; the height stays as
        // measured.
        if (w_fixed_dp == 0) {
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Rect bounds = new Rect();
            textPaint.setTextSize(mItem.getFontSize());

            Typeface typeface = null;
            if (!TextUtils.isEmpty(mItem.getTextFont())) {
                try {
                    typeface = Typeface.createFromFile(AppData.getFontFolderName(mActivity) + mItem.getTextFont());
                } catch (Exception e) {}
            }
            if (typeface == null) {
                typeface = Typeface.DEFAULT;
                mItem.setTextFont("");
            }
            textPaint.setTypeface(typeface);

            textPaint.getTextBounds("가", 0, 1, bounds);
            w_fixed_dp = bounds.width();
        }

        // Pixels back to real paper units before building the rectangle.
        float w_real = w_fixed_dp / view_dbPaper_Ratio;
        float h_real = h_fixed_dp / view_dbPaper_Ratio;

        RectF rectF600 = mItem.getLayoutRectF();

        RectF rectF_View;

        // With no stored rectangle, or an all-zero one, the text is centered on the paper;
        // otherwise it keeps its old center and resizes around it. A center of (300, 200) and
        // w_real 100 gives left 250 and right 350.
        if (TextUtils.isEmpty(mItem.mLayoutRect) || mItem.mLayoutRect.equals("0,0,0,0")) {//처음 추가되는 경우 : 페이지 중앙 적용.
            //중앙 적용
            float[] dis_paper_wh_real = CollageUtils.getPaperWH(collage);//리얼(600)

            float centerX = dis_paper_wh_real[0] / 2;
            float centerY = dis_paper_wh_real[1] / 2;
            rectF_View = new RectF(centerX - (w_real / 2), centerY - (h_real / 2), centerX + (w_real / 2), centerY + (h_real / 2));

        } else {
            RectF rectF_real = CollageUtils.getRealRect_600Rect(collage, rectF600);
            float centerX = rectF_real.centerX();
            float centerY = rectF_real.centerY();
            rectF_View = new RectF(centerX - (w_real / 2), centerY - (h_real / 2), centerX + (w_real / 2), centerY + (h_real / 2));
        }

        // Converted to stored form and saved before display, because setLayoutViewRect and setXY
        // read the rectangle from the item.
        RectF rectF_6_Real = CollageUtils.get600Rect_OfRealRect(collage, rectF_View);

        //결과값을 저장.
        mItem.setLayoutRectF(rectF_6_Real);

        //화면 표시
        setLayoutViewRect();
        setViewLayoutParams();
    }

    /**
     * Stores and shows the text, then re-measures so the box follows the new text.
     */
    public void setTextChange(String text) {;
        mItem.setText(text);
        tv_text.setText(text);

        setLayoutRect_XY();
    }

    /**
     * The pivot is the center of the text, shifted by the margin because the text starts that far
     * in from this view's edge. Angle is parsed from a string, so a non-numeric value throws.
     */
    public void setRotate() {
        float w = viewRectF.width();
        float h = viewRectF.height();
        setPivotX(w / 2 + marginViewLeftTopView);//회전축 지정
        setPivotY(h / 2 + marginViewLeftTopView);//회전축 지정
        setRotation(Float.parseFloat(mItem.Angle));
    }

    /**
     * True from the moment the long-press runnable fires until touchInit; it enables dragging and
     * half transparency.
     */
    public boolean isLongClicked = false;
    private Handler longHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main thread after CollageUtils.LONG_PRESS_TIME unless removed first. It switches
     * the zoom manager to child moving, deselects the other layout, sticker and text views, and
     * snapshots the collage edit item into a new undo manager before the drag changes it.
     */
    private Runnable _longPressed = new Runnable() {
        public void run() {
            collageZoomManager.setModeMoving(CollageZoomManager.MOVING_MODE_CHILD);
            mActivity.editView.unSelectLayoutView(null);
            mActivity.editView.unSelectStickerView(null);
            mActivity.editView.unSelectTextView(mItem);
            isLongClicked = true;
            modeRefresh();
            mActivity.mBeautyEditUndoRedoManager = new BeautyEditUndoRedoManager(collage.collageEditItem);
        }
    };

    //터치 상태 초기화
    public void touchInit() {
        // Removing the pending runnable is what keeps a short tap from turning into a drag.
        longHandler.removeCallbacks(_longPressed);
        isLongClicked = false;
        setAlpha(1);
    }

    /**
     * A red outline shows while the item is selected; half alpha shows while it is long-pressed.
     */
    public void modeRefresh() {
        if (mItem.isSelectMode()) {
            view_line.setBackground(getResources().getDrawable(R.drawable.bg_edit_item_rect_red_5));
        } else {
            view_line.setBackground(null);
        }

        if (isLongClicked) {
            setAlpha(0.5f);
        } else {
            setAlpha(1);
        }
    }


    /**
     * 드래그 처리시 겹쳐있는 레이아웃에 따라 선택이 이루어지도록 처리
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean disAbleGesture = gestureDetectorCompat == null;
        // In layout edit or layout change mode the text ignores touches and returns false, so the
        // event goes to views beneath.
        disAbleGesture =  mActivity.isEditLayoutMode || mActivity.getIsLayoutChangeMode() || disAbleGesture;
        if( disAbleGesture) {
            touchInit();
            return false;
        }


        if(isLongClicked) {
            // While dragging, keeps parentLayout from intercepting, so panning does not take over
            // the moves.
            collageZoomManager.parentLayout.requestDisallowInterceptTouchEvent(true);
        }

        /** 이 터치 이벤트가 LongTap의 동작인지 Move의 동작인지 구분지어줍니다. */
        if (collageZoomManager.modeMoving == CollageZoomManager.MOVING_MODE_ZOOMING) { /** ZoomMode */
            // In zoom mode the disallow is released and the gesture is given up to the zoom
            // handling.
            collageZoomManager.parentLayout.requestDisallowInterceptTouchEvent(false);
            touchInit();
            return false;

        } else {
            gestureDetectorCompat.onTouchEvent(event);  // GestureDetector
        }


        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used so that deltas stay correct while this view
                    // itself moves.
                    rawX = event.getRawX();
                    rawY = event.getRawY();

                    // A down outside view_parent's frame returns false, so an overlapping view
                    // beneath can take the touch.
                    if(!isInMove(event)) {
                        return false;
                    } else {
                        Log.d(TAG, "isInMove");
                    }
                     // Returning true keeps the later events of this gesture coming here.
                     longHandler.postDelayed(_longPressed, CollageUtils.LONG_PRESS_TIME);
                    return true;

                case MotionEvent.ACTION_MOVE:
                    float cur_x = event.getRawX();
                    float cur_y = event.getRawY();

                    // Deltas are measured from the previous event, since rawX and rawY are updated
                    // on each move.
                    float deltaX = cur_x - rawX;
                    float deltaY = cur_y - rawY;
                    rawX = event.getRawX();
                    rawY = event.getRawY();

                    if (isLongClicked) {
                        mItem.setSelectMode(true);

                        // Divided by the zoom scale so the text follows the finger: a 30 px finger
                        // move at scale 2 moves 15 view px.
                        float scale = collageZoomManager.getTargetScale();
                        moveView(deltaX / scale, deltaY / scale);

                        return true;
                    }
                    // Moves before the long press fires are consumed but do nothing.
                    return true;

                case MotionEvent.ACTION_UP:
                    afterSetSize_ActionUp(event);
                    return true;

                case MotionEvent.ACTION_CANCEL:
                    touchInit();
                    return true;

            }
            return true;
        } catch(Exception ex) {
            // Any exception is printed and the event is reported as not handled.
            ex.printStackTrace();
        }

        return false;
    }


    /**
     * Last raw pointer position, used for drag deltas.
     */
    float rawX = 0;
    float rawY = 0;

    /**
     * After a drag, clamps the rectangle with checkOutSide_Beauty and re-places the view. A
     * release inside the box saves sticker mode, makes a fresh undo snapshot only for a plain tap
     * (the long press already made one), selects the item and opens the text tab. A drag that ends
     * outside the box still selects the item, and the touch state is always reset.
     */
    private void afterSetSize_ActionUp(MotionEvent event) {
        if (isLongClicked) {//layout 이동 후
            CollageUtils.checkOutSide_Beauty(ActEditCollage.collage, mItem);
            setXY();
        }

        //터치 동작 완료 표시. -> 터치 영역일 때
        if (isInMove(event)) {
            if(mActivity.isEditStickerMode) {
                mActivity.actionEditStickerModeChange(new StickerEditMode(StickerEditMode.MODE.SAVE, null, false));
            }

            if (!isLongClicked) {
                mActivity.mBeautyEditUndoRedoManager = new BeautyEditUndoRedoManager(collage.collageEditItem);
            }

            mActivity.editTabManger.clickTextItem = mItem;
            mActivity.editTabManger.moveTab(ActEditCollage.EditMode.EDIT_MODE_TEXT);
            mItem.setSelectMode(true);
            mItem.listener.onClick(mItem);

        } else {
            if (isLongClicked) {//layout 선택 해제
                mActivity.editTabManger.moveTab(ActEditCollage.EditMode.EDIT_MODE_TEXT);//layout을 선택 해제하면서 부모를 선택해 줍니다.
                mItem.setSelectMode(true);
                mItem.listener.onClick(mItem);
            }
        }

        touchInit();

    }


    /**
     * Stored coordinates are relative to the paper center, so half the displayed paper size is
     * added. Paper 800 wide, left -100 and margin 10 give x = -100 - 10 + 400 = 290. The rectangle
     * is then written back through setLayoutRectF_600.
     */
    public void setXY() {
        RectF rectF600 = mItem.getLayoutRectF();
        RectF realRect = CollageUtils.getRealRect_600Rect(collage, rectF600);
        viewRectF = new RectF(realRect.left * view_dbPaper_Ratio, realRect.top * view_dbPaper_Ratio, realRect.right * view_dbPaper_Ratio, realRect.bottom * view_dbPaper_Ratio);
        float[] dis_paper_wh_view = CollageUtils.getDis_Paper_WH_View(collage, mActivity.editView.fFitScale);
        float x = dis_paper_wh_view[0] / 2;
        float y = dis_paper_wh_view[1] / 2;
        float x1 = viewRectF.left - marginViewLeftTopView + x;
        float y1 = viewRectF.top - marginViewLeftTopView + y;
        setX(x1);
        setY(y1);

        RectF rectF = new RectF(viewRectF.left / view_dbPaper_Ratio, viewRectF.top / view_dbPaper_Ratio, viewRectF.right / view_dbPaper_Ratio, viewRectF.bottom / view_dbPaper_Ratio);
        mItem.setLayoutRectF_600(collage, rectF);
        RectF layoutRectF = mItem.getLayoutRectF();
        Log.d(TAG, "rectF600" + layoutRectF.toString() + "centerX/Y:" + layoutRectF.centerX() + "/" + layoutRectF.centerY());
        Log.d(TAG, "asdfasdf");
    }

    /**
     * Hit test of the first pointer against view_parent's unrotated frame.
     */
    private boolean isInMove(MotionEvent event) {
        int l = view_parent.getLeft();
        int r = view_parent.getRight();
        int t = view_parent.getTop();
        int b = view_parent.getBottom();
        RectF view_rectF = new RectF(l, t, r, b);

        return view_rectF.contains(event.getX(0), event.getY(0));
    }

    /**
     * 이동시 움직이는 텍스트
     *
     * @param x x 이동량
     * @param y y 이동량
     */
    private void moveView(float x, float y) {
        // Takes the item's rectangle in displayed units via fFitScale and shifts it by the delta.
        // If the move is allowed, it divides by fFitScale back to real units, saves it in stored
        // form and re-places the view.
        RectF layoutViewRectF = mItem.getLayoutViewRectF(ActEditCollage.collage, mActivity.editView.fFitScale);
        if (layoutViewRectF == null) {
            return;
        }

        RectF newRect = new RectF(layoutViewRectF.left + x, layoutViewRectF.top + y, layoutViewRectF.right + x, layoutViewRectF.bottom + y);
        if (moveEnableCheck(layoutViewRectF, x, y)) {
            RectF rectF_Real = new RectF(newRect.left / mActivity.editView.fFitScale, newRect.top / mActivity.editView.fFitScale, newRect.right / mActivity.editView.fFitScale, newRect.bottom / mActivity.editView.fFitScale);
            RectF rectF = CollageUtils.get600Rect_OfRealRect(collage, rectF_Real);
            mItem.setLayoutRectF(rectF);

            setXY();
        }
    }

    /**
     * 종이 이동 가능 여부.
     *
     * @param rect        실제로 이동할 텍스트의 rect
     * @param boundary_dx add할 x 좌표값
     * @param boundary_dy add할 y 좌표값
     */
    private boolean moveEnableCheck(RectF rect, float boundary_dx, float boundary_dy) {
        // Blocks only a step that pushes the center further outside the boundary; a step back
        // toward it is allowed. With the center past the right edge, dx 5 returns false and dx -5
        // returns true.
        float _centerX = rect.centerX() + boundary_dx;
        float _centerY = rect.centerY() + boundary_dy;

        RectF boundary = getBoundaryRectF();

        if (_centerX > boundary.right) {
            if (boundary_dx > 0) return false;
        }
        if (_centerX < boundary.left) {
            if (boundary_dx < 0) return false;
        }
        if (_centerY > boundary.bottom) {
            if (boundary_dy > 0) return false;
        }
        if (_centerY < boundary.top) {
            if (boundary_dy < 0) return false;
        }

        return true;
    }

    /**
     * 보더라인.
     */
    private RectF getBoundaryRectF() {
        // Spans from 0,0 to the paper's width and height in view units, as given by
        // getPaperWH_WidthDistance_View.
        float[] paperWH_WidthDistance_view = CollageUtils.getPaperWH_WidthDistance_View(ActEditCollage.collage, mActivity.editView.fFitScale);

        RectF boundary = new RectF();
        boundary.top = 0;
        boundary.bottom = paperWH_WidthDistance_view[1];

        boundary.left = 0;
        boundary.right = paperWH_WidthDistance_view[0];

        return boundary;
    }

    public void changeFontSize() {
        // Reapplies font properties first so the re-measure sees the new size.
        setTextProperty();
        setLayoutRect_XY();
    }

    public CollageBookTextDto getItem() {
        return mItem;
    }
}
