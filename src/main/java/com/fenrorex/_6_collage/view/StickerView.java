/*
 * Shows one collage sticker image as a draggable FrameLayout over the paper, sized, rotated and
 * placed from the layout rectangle stored in its item. setStickerData must run first: it stores
 * the item and paper ratio, converts the stored rectangle to view pixels, then sizes the children,
 * sets rotation and position, and loads the image. Touches go through onTouchEvent: a press inside
 * the selection box schedules a long-press runnable, and only after it fires do moves shift the
 * stored rectangle, limited by the sticker centre against the paper bounds. Release selects the
 * sticker and switches the activity into sticker edit mode. It shares the activity's zoom manager,
 * reading and setting its moving mode and scale, and reads the static collage data.
 */
package com.fenrorex._6_collage.view;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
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
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.dto.CollageStickerDto;
import com.fenrorex._6_collage.manager.undoredo.BeautyEditUndoRedoManager;
import com.fenrorex._6_collage.mode.StickerEditMode;
import com.fenrorex._6_collage.mode.TextEditMode;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex._6_collage.zoom.CollageZoomManager;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.utils.AndroidUtils;

public class StickerView extends FrameLayout
{
    private String TAG = "LayoutView";

    /**
     * Item drawn by this view; setStickerData links the item back to this view through setView.
     */
    public CollageStickerDto mItem;
    private final View layout_view;

    private final CardView card_view;
    private final ImageView iv_img_item;
    private final ViewGroup view_parent;
    private final ImageView view_line;

    /**
     * Multiplies real paper coordinates into view pixels in setLayoutViewRect.
     */
    private float view_dbPaper_Ratio;
    public float dbPaperWidth, dbPaperHeight;
    /**
     * Padding added on every side of the sticker so the selection line has room around the image;
     * set from a 5.0 width-based size in setStickerData.
     */
    private int marginViewLeftTopView;

    /**
     * True from the moment the long-press runnable fires until touchInit; it gates dragging in
     * ACTION_MOVE and dims the view in modeRefresh.
     */
    public boolean isLongClicked = false;
    private Handler longHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted with delay LONG_PRESS_TIME on ACTION_DOWN and removed by touchInit, so it fires only
     * if no scroll, cancel or release happens first. When it fires it switches the zoom manager to
     * child moving, deselects layouts, text and the other stickers (mItem is passed to
     * unSelectStickerView), and starts a new undo/redo manager before any drag.
     */
    private Runnable _longPressed = new Runnable()
    {
        public void run()
        {
            collageZoomManager.modeMoving = CollageZoomManager.MOVING_MODE_CHILD;
            isLongClicked = true;

            // 1. 다른 편집모드 종료
            mActivity.editView.unSelectLayoutView(null);
            mActivity.editView.unSelectStickerView(mItem);
            mActivity.editView.unSelectTextView(null);

            // 2. Undo/Redo 매니저 생성
            mActivity.mBeautyEditUndoRedoManager = new BeautyEditUndoRedoManager(
                    ActEditCollage.collage.collageEditItem);

            modeRefresh();
        }
    };

    private final GestureDetectorCompat gestureDetectorCompat;
    // 공용 데이터
    private final CollageZoomManager collageZoomManager;
    private final ActEditCollage mActivity;

    /**
     * Sticker rectangle in view pixels; first built by setLayoutViewRect, then replaced in setXY
     * by the item's rectangle at the editor's fit scale.
     */
    private RectF viewRectF;


    /**
     * Inflates the sticker layout and keeps its children; clipping is turned off here and on
     * view_parent so the selection line and rotated image can draw past the bounds.
     */
    public StickerView(ActEditCollage activity)
    {
        super(activity);
        this.setClipChildren(false);

        this.mActivity = activity;
        this.collageZoomManager = mActivity.editView.collageZoomManager;

        layout_view = LayoutInflater.from(activity).inflate(R.layout.layout_view_sticker, null);
        view_line = layout_view.findViewById(R.id.view_line);
        view_parent = layout_view.findViewById(R.id.view_parent);
        view_parent.setClipChildren(false);
        iv_img_item = layout_view.findViewById(R.id.iv_img_item);
        iv_img_item.setScaleType(ImageView.ScaleType.FIT_XY);
        card_view = layout_view.findViewById(R.id.card_view);
        this.addView(layout_view);


        // The detector is used only to drop a pending long press once a scroll starts; onDown
        // returns true so it keeps tracking the gesture.
        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onDown(MotionEvent e)
            {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e)
            {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                return true;
            }


            // A scroll before the long press fires cancels it, so a quick swipe never turns into a
            // sticker drag.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
            {
                // 롱클릭 전에 스크롤되면 롱클릭 대기 취소
                if (!isLongClicked)
                {
                    touchInit();
                    return true;
                }

                return true;
            }

            @Override
            public void onLongPress(MotionEvent e)
            {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
            {
                return true;
            }
        };
        gestureDetectorCompat = new GestureDetectorCompat(activity, gestureListener);
    }


    /**
     * Must be called while the view already has layout params, since setLayout writes into
     * getLayoutParams(); the margin must be set before setLayoutViewRect and setLayout, which use
     * it.
     */
    public void setStickerData(CollageStickerDto item, float view_dbPaper_Ratio,
                             float dbPaperWidth, float dbPaperHeight)
    {
        this.mItem = item;
        this.dbPaperWidth = dbPaperWidth;
        this.dbPaperHeight = dbPaperHeight;
        this.view_dbPaper_Ratio = view_dbPaper_Ratio;
        mItem.setView(this);


        marginViewLeftTopView = SizeUtilsNew.getW_Size(mActivity, 5.0F);
        setLayoutViewRect();
        setLayout();
        showSticker();
    }

    // 이미지 로드 + 선택 상태 갱신
    private void showSticker()
    {
        Glide.with(getContext()).load(mItem.file_url).into(iv_img_item);
        modeRefresh();
    }


    // 레이아웃 영역 가져오기 - 600기준
    public void setLayoutViewRect()
    {
        RectF mtRect600 = mItem.getLayoutRectF();
        float[] WH = CollageUtils.getPaperWH(ActEditCollage.collage);
        float ratioX = WH[0] / CollageUtils.WH_PIXEL;
        float ratioY = WH[1] / CollageUtils.WH_PIXEL;
        RectF mtRealRectF = new RectF(mtRect600.left * ratioX, mtRect600.top * ratioY, mtRect600.right * ratioX, mtRect600.bottom * ratioY);
        viewRectF = new RectF(
                mtRealRectF.left * view_dbPaper_Ratio,
                mtRealRectF.top * view_dbPaper_Ratio,
                mtRealRectF.right * view_dbPaper_Ratio,
                mtRealRectF.bottom * view_dbPaper_Ratio);
    }

    /**
     * The outer view, view_parent and view_line get the rectangle size plus the margin on each
     * side, while card and image get the exact size offset by the margin. Example: a 200x100
     * rectangle with margin 10 gives a 220x120 view and a 200x100 card at (10,10). Rotation and
     * position come last because both depend on these sizes.
     */
    public void setLayout()
    {
        // StickerView 크기설정
        ViewGroup.LayoutParams param = this.getLayoutParams();
        param.width = (int) (viewRectF.width() + (marginViewLeftTopView * 2));
        param.height = (int) (viewRectF.height() + (marginViewLeftTopView * 2));
        this.setLayoutParams(param);

        // StickerView 선택박스 크기설정
        param = view_parent.getLayoutParams();
        param.width = (int) (viewRectF.width() + (marginViewLeftTopView * 2));
        param.height = (int) (viewRectF.height() + (marginViewLeftTopView * 2));
        view_parent.setLayoutParams(param);


        // 선택선 크기설정
        FrameLayout.LayoutParams viewParam = (FrameLayout.LayoutParams) view_line.getLayoutParams();
        viewParam.width = (int) viewRectF.width() + (marginViewLeftTopView * 2);
        viewParam.height = (int) viewRectF.height() + (marginViewLeftTopView * 2);
        view_line.setLayoutParams(viewParam);


        // 스티커 크기 설정
        viewParam = (FrameLayout.LayoutParams) card_view.getLayoutParams();
        viewParam.width = (int) viewRectF.width();
        viewParam.height = (int) viewRectF.height();
        viewParam.leftMargin = marginViewLeftTopView;
        viewParam.topMargin = marginViewLeftTopView;
        card_view.setLayoutParams(viewParam);

        viewParam = (FrameLayout.LayoutParams) iv_img_item.getLayoutParams();
        viewParam.width = (int) viewRectF.width();
        viewParam.height = (int) viewRectF.height();
        iv_img_item.setLayoutParams(viewParam);

        setRotate();
        setXY();
    }

    // 각도 설정
    private void setRotate()
    {
        // Pivot is the card centre inside the margin, so the sticker turns about its own middle
        // rather than the view corner.
        float centerX = (viewRectF.width() / 2) + marginViewLeftTopView;
        float centerY = (viewRectF.height() / 2) + marginViewLeftTopView;
        this.setPivotX(centerX);
        this.setPivotY(centerY);

        // The angle is stored as a string of degrees; a non-numeric value throws
        // NumberFormatException here.
        this.setRotation(Float.parseFloat(mItem.angle));
    }

    /**
     * Selection line follows the item's isSelectMode; half alpha marks a sticker being dragged
     * after a long press.
     */
    public void modeRefresh()
    {
        if (mItem.isSelectMode)
            view_line.setVisibility(View.VISIBLE);
        else
            view_line.setVisibility(View.GONE);

        if (isLongClicked)
        {
            this.setAlpha(0.5f);
        } else
        {
            this.setAlpha(1.0f);
        }
    }

    public boolean onTouchEvent(MotionEvent _event)
    {
        GestureDetectorCompat gestureDetectorCompat_Paper = this.gestureDetectorCompat;
        CollageZoomManager collageZoomManager_Paper = this.collageZoomManager;
        // 에러 방어코딩
        String darkZone = "";
        // Any non-empty darkZone means touches must be ignored: a missing helper, or the activity
        // in layout edit or layout change mode. Returning false then leaves the event unconsumed.
        if (gestureDetectorCompat_Paper == null) darkZone = "gestureDetectorCompat";
        if (collageZoomManager_Paper == null) darkZone = "collageZoomManager";
        if (mActivity.isEditLayoutMode || mActivity.getIsLayoutChangeMode()) darkZone = "다른 편집모드";

        if (darkZone.length() > 0)
        {
            touchInit();
            return false;
        }

        // 롱클릭 상태에서는 부모 뷰가 터치를 가로채지 않도록 함
        if (isLongClicked)
            collageZoomManager_Paper.parentLayout.requestDisallowInterceptTouchEvent(true);

        // modeMoving 2 상태에서는 터치 처리 안 함
        if (collageZoomManager_Paper.modeMoving == CollageZoomManager.MOVING_MODE_ZOOMING)
        {
            collageZoomManager_Paper.parentLayout.requestDisallowInterceptTouchEvent(false);
            touchInit();
            return false;
        }


        // 이동용 스케일 확인 :: 이동 비율맞추기 위한 스케일보정
        float moveRatio = collageZoomManager_Paper.getTargetScale();

        // GestureDetector 등록
        gestureDetectorCompat.onTouchEvent(_event);

        try
        {
            switch (_event.getAction())
            {
                // A press outside view_parent returns false, so Android sends this view no further
                // events of that gesture.
                case MotionEvent.ACTION_DOWN:
                    rawX = _event.getRawX();
                    rawY = _event.getRawY();

                    // 1. 터치영역 판별
                    if (!isInMove(_event))
                        return false;

                    longHandler.postDelayed(_longPressed, CollageUtils.LONG_PRESS_TIME);

                    break;
                // Deltas are taken from the previous event, not the press point, because rawX and
                // rawY are updated on every move.
                case MotionEvent.ACTION_MOVE:
                    final float distanceX = _event.getRawX() - rawX;
                    final float distanceY = _event.getRawY() - rawY;

                    rawX = _event.getRawX();
                    rawY = _event.getRawY();

                    // longPress 된 경우에만 이동
                    if (isLongClicked)
                    {
                        mItem.isSelectMode = true;
                        modeRefresh();

                        moveView(distanceX / moveRatio, distanceY / moveRatio);
                        mItem.listener.onSort(mItem);
                    }
                    break;
                // If the item's original size is unknown, it is fetched asynchronously behind a
                // progress dialog. The event is copied with obtain because the framework may reuse
                // the original after dispatch, and the copy is recycled in finally.
                case MotionEvent.ACTION_UP:
                    if (mItem.oriWidth == 0 || mItem.oriHeight == 0)
                    {
                        final MotionEvent upEvent = MotionEvent.obtain(_event);
                        AndroidUtils.showProgress(mActivity);
                        CollageUtils.getImageWidthHeight(mActivity, mItem, new CollageUtils.GetImageWidthHeight()
                        {
                            @Override
                            public void getSize(Size size)
                            {
                                AndroidUtils.dismissProgress();

                                try
                                {
                                    afterSetSize_ActionUp(upEvent);
                                } catch (Exception e)
                                {
                                    throw new RuntimeException(e);
                                } finally
                                {
                                    upEvent.recycle();
                                }
                            }
                        });
                    } else
                    {
                        afterSetSize_ActionUp(_event);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    touchInit();
                    break;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * After a drag, checkOutSide_Beauty adjusts the item against the paper before it is
     * repositioned. A release inside the box, or the end of any long-press drag, selects the
     * sticker and enters edit mode. Only a plain tap needs a new undo manager, since the
     * long-press runnable already made one.
     */
    private void afterSetSize_ActionUp(MotionEvent _event)
    {
        if (isLongClicked)
        {
            CollageUtils.checkOutSide_Beauty(ActEditCollage.collage, mItem);
            setXY();
        }

        if (isInMove(_event))
        {
            // Undo/Redo 매니저 생성
            if (!isLongClicked)
                mActivity.mBeautyEditUndoRedoManager = new BeautyEditUndoRedoManager(
                        ActEditCollage.collage.collageEditItem);

            // 항목 이동처리
            mItem.listener.onSort(mItem);
            // # 편집모드 설정
            doEditMode();
            mItem.setSelectMode(true);
            mItem.listener.onClick(mItem);

        } else if (isLongClicked)
        {
            // 항목 이동처리
            mItem.listener.onSort(mItem);
            // # 편집모드 설정
            doEditMode();
            mItem.setSelectMode(true);
            mItem.listener.onClick(mItem);
        }

        // # 초기화
        touchInit();
    }

    /**
     * An active text edit is saved first, so text and sticker edit modes are not left open
     * together.
     */
    private void doEditMode()
    {
        // 0. 다른 편집모드 해제
        if (mActivity.isEditTextMode)
            mActivity.actionEditTextModeChange(new TextEditMode(TextEditMode.MODE.SAVE, null, false, true));

        // 1. 편집 모드 설정
        mActivity.actionEditStickerModeChange(new StickerEditMode(StickerEditMode.MODE.EDIT, mItem, true));
    }


    /**
     * Last raw screen position of the touch, used to compute incremental move deltas.
     */
    float rawX = 0, rawY = 0;

    /**
     * Item coordinates are relative to the paper centre, so half the paper size is added, and the
     * margin is subtracted so the card, not the padding, lands on the rectangle. Example: left
     * -50, margin 10, paper width 400 gives X = -60 + 200 = 140.
     */
    public void setXY()
    {
        viewRectF = mItem.getLayoutViewRectF(ActEditCollage.collage, mActivity.editView.fFitScale);

        // 스케일 반영 layout width, height 구하기
        float[] dis_Paper_WH_View = CollageUtils.getDis_Paper_WH_View(ActEditCollage.collage, mActivity.editView.fFitScale);
        float dis_Paper_W_Half = dis_Paper_WH_View[0] / 2;
        float dis_Paper_H_Half = dis_Paper_WH_View[1] / 2;

        float X = (viewRectF.left - marginViewLeftTopView) + dis_Paper_W_Half;
        float Y = (viewRectF.top - marginViewLeftTopView) + dis_Paper_H_Half;
        this.setX(X);
        this.setY(Y);
    }


    /**
     * Clears only drag state and alpha; the selection line and the item's selection flag are left
     * as they are.
     */
    private void touchInit()
    {
        longHandler.removeCallbacks(_longPressed);
        isLongClicked = false;
        this.setAlpha(1f);
    }

    /**
     * Hit test in screen coordinates against view_parent's global visible rectangle; a null event
     * counts as outside.
     */
    public boolean isInMove_rawXY(MotionEvent event)
    {

        Rect outRect = new Rect();
        view_parent.getGlobalVisibleRect(outRect);

        if (event != null && outRect.contains((int) event.getRawX(), (int) event.getRawY()))
        {
            return true;
        }
        return false;
    }

    /**
     * Uses the first pointer in this view's local coordinates against view_parent's bounds inside
     * this view.
     */
    private boolean isInMove(MotionEvent ev)
    {
        int vLeft = view_parent.getLeft();
        int vRight = view_parent.getRight();
        int vTop = view_parent.getTop();
        int vBottom = view_parent.getBottom();

        return ev.getX(0) >= vLeft && ev.getX(0) <= vRight && //
                ev.getY(0) >= vTop && ev.getY(0) <= vBottom; //
    }

    /**
     * Shifts the item's view-space rectangle by the delta. If allowed, it divides by fFitScale to
     * get real paper coordinates, converts them to stored coordinates, saves them and repositions.
     * A null rectangle leaves the sticker unchanged.
     */
    private void moveView(float distanceX, float distanceY)
    {
        // 스티커 좌표 이동하기
        RectF joinViewRect = mItem.getLayoutViewRectF(ActEditCollage.collage, mActivity.editView.fFitScale);
        if (joinViewRect == null)
            return;
        RectF moveViewRect = new RectF(joinViewRect.left + distanceX, joinViewRect.top + distanceY, joinViewRect.right + distanceX, joinViewRect.bottom + distanceY);

        // 이동 범위내에 있는 경우 - move 성공
        if (moveEnableCheck(joinViewRect, distanceX, distanceY))
        {
            RectF N_moveViewRect = new RectF(moveViewRect.left / mActivity.editView.fFitScale, moveViewRect.top / mActivity.editView.fFitScale, moveViewRect.right / mActivity.editView.fFitScale, moveViewRect.bottom / mActivity.editView.fFitScale);
            RectF paperRect600 = CollageUtils.get600Rect_OfRealRect(ActEditCollage.collage, N_moveViewRect);
            mItem.setLayoutRectF(paperRect600);
            setXY();
        }
    }


    //////////////////////////////////////////
    // Enable Check
    //////////////////////////////////////////
    // 이동 가능 체크
    private boolean moveEnableCheck(RectF viewRectF, float dx, float dy)
    {
        // 이동 범위내에 있는 경우 - move 성공
        float X = viewRectF.centerX() + dx;
        float Y = viewRectF.centerY() + dy;

        final RectF paggingRectF = getBoundaryRectF();

        if (X > paggingRectF.right && dx > 0) return false;
        if (X < paggingRectF.left && dx < 0) return false;
        if (Y > paggingRectF.bottom && dy > 0) return false;
        if (Y < paggingRectF.top && dy < 0) return false;
        return true;
    }


    // 이동 영역 제한
    private RectF getBoundaryRectF()
    {
        // 스케일 반영 layout width, height 구하기
        float[] paperWH_WidthDistance_View = CollageUtils.getPaperWH_WidthDistance_View(ActEditCollage.collage, mActivity.editView.fFitScale);
        float paperW = paperWH_WidthDistance_View[0];
        float paperH = paperWH_WidthDistance_View[1];
        RectF paggingRectF = new RectF();// LTRB 모두 0 기준.
        paggingRectF.top = 0;
        paggingRectF.bottom = paperH;

        paggingRectF.left = 0;
        paggingRectF.right = paperW;

        return paggingRectF;
    }


    public void unSelectView()
    {
        mItem.setSelectMode(false);
    }

    public CollageStickerDto getItem()
    {
        return mItem;
    }
}
