/*
 * Snaps a dragged collage layout to the edges and centers of the other layouts and holds it there
 * until the finger pulls away. The constructor gathers the horizontal y lines and vertical x lines
 * of every other layout's rotated display rectangle once. On each move, actionMove_outIn shifts
 * the dragged rectangle by the finger offset and compares its own lines against those. A match
 * within 1 pixel snaps the view once and records the raw coordinate of the snap. That axis then
 * stays locked until the finger travels 10 raw pixels from that point. The matched lines are shown
 * as guides, and removeGuideLine clears both axes.
 */
package com.fenrorex._6_collage.manager.checkout;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.dto.CollageLayoutDto;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex._6_collage.view.LayoutView;

import java.util.ArrayList;
import java.util.HashSet;

public class CheckMoveOtherLayoutManager {
    private String TAG = "CheckMoveOtherLayoutManager";

    private final ActEditCollage mActivity;
    private final LayoutView mLayoutView;

    private final CollageLayoutDto mCollageLayoutDto;
    private final float zoomScale;
    /**
     * MODE_IN after an axis has snapped, MODE_OUT otherwise; clearHorizontalLine and
     * clearVerticalLine reset them.
     */
    public int mode_vertical, mode_horizontal;

    /**
     * Lines of the other layouts, collected once, so changes to those layouts during this drag are
     * not seen.
     */
    HashSet<Float> yHorizontalLineSet;
    HashSet<Float> xVerticalLineSet;
    /**
     * Lines that are currently snapped; a non-empty set means that axis is locked.
     */
    private final HashSet<Float> checkHorizontalHashSet;
    private final HashSet<Float> checkVerticalHashSet;
    public final int MODE_OUT = 1;
    public final int MODE_IN = 2;
    /**
     * Raw coordinate where the snap happened, with 0 meaning not snapped on that axis.
     */
    private float beforeRawX, beforeRawY;
    /**
     * Offset between the view's position and its rectangle's edge, subtracted when placing the
     * view on a line.
     */
    private final float marginViewIconHalf;
    /**
     * Raw pixels the finger must move past the snap point before the lock is released.
     */
    private final int CUSTOM_LINE_WIDTH_ABS = 10;

    public CheckMoveOtherLayoutManager(ActEditCollage mActivity, LayoutView mLayoutView) {
        this.mActivity = mActivity;
        this.mLayoutView = mLayoutView;

        // The zoom is read once, so raw finger motion is converted with the scale in effect when
        // the drag began.
        zoomScale = mActivity.editView.collageZoomManager.getTargetScale();
        marginViewIconHalf = mLayoutView.marginViewLeftTop;

        mCollageLayoutDto = mLayoutView.getItem();

        mode_vertical = MODE_OUT;
        mode_horizontal = MODE_OUT;

        ArrayList<CollageLayoutDto> list =  ActEditCollage.collage.collageEditItem.getLayoutItems();
        yHorizontalLineSet = new HashSet<>();
        xVerticalLineSet = new HashSet<>();
        for (int i = 0; i < list.size(); i++) {
            CollageLayoutDto data = list.get(i);

            // The dragged layout is skipped so it cannot snap to its own edges.
            if (mCollageLayoutDto.equals(data) == false){
                RectF newDisRectF = getNewDisRectF(ActEditCollage.collage, data, mActivity.editView.fFitScale);
                HashSet<Float> set = CollageUtils.rotateRectY(newDisRectF, Math.toRadians(data.getAngle()));
                yHorizontalLineSet.addAll(set);
                set = CollageUtils.rotateRectX(newDisRectF, Math.toRadians(data.getAngle()));
                xVerticalLineSet.addAll(set);
            }
        }

        checkHorizontalHashSet = new HashSet<>();
        checkVerticalHashSet = new HashSet<>();
    }

    /**
     * Returns the layout's display rectangle at the edit view's current fit scale.
     */
    private RectF getNewDisRectF(Collage collage, CollageLayoutDto mCollageLayoutDto, float fFitScale) {
        return mCollageLayoutDto.getLayoutDisViewRectF(ActEditCollage.collage, mCollageLayoutDto, mActivity.editView.fFitScale);
    }

    public void actionMove_outIn(MotionEvent event, float initialX, float initialY, float moveX, float moveY) {

        float rawX = event.getRawX();
        float rawY = event.getRawY();

        // The offset is measured from the drag start, so the rectangle is rebuilt each time from
        // the stored position plus that offset.
        float diffX = rawX - initialX;
        float diffY = rawY - initialY;

        RectF newDisRectF = getNewDisRectF(ActEditCollage.collage, mCollageLayoutDto, mActivity.editView.fFitScale);
        RectF rectF = new RectF(
                newDisRectF.left + diffX,
                newDisRectF.top + diffY,
                newDisRectF.right + diffX,
                newDisRectF.bottom + diffY);
        // Index 0 of the y list aligns the top edge with a line, index 1 the center, and any later
        // index the bottom; the x list uses left, center and right in the same order.
        ArrayList<Float> rotateRectYList = new ArrayList<>(CollageUtils.rotateRectY(rectF, Math.toRadians(mCollageLayoutDto.getAngle())));
        ArrayList<Float> rotateRectXList = new ArrayList<>(CollageUtils.rotateRectX(rectF, Math.toRadians(mCollageLayoutDto.getAngle())));
        // While the horizontal axis is snapped, its lines are not checked again until it is
        // released.
        if (mode_horizontal == MODE_OUT) {
            for (float yLine : yHorizontalLineSet){
                for (int i = 0; i < rotateRectYList.size(); i++) {
                    float stickyLinePoint = rotateRectYList.get(i);
                    if (Math.abs(yLine - stickyLinePoint) < 1) {
                        // Only the first match moves the view, and later matches within the same
                        // snap only add lines to the guide set.
                        if (beforeRawY == 0) {
                            // 연속적 반복 실행을 위해 조건이 필요함
                            mode_horizontal = MODE_IN;
                            beforeRawY = event.getRawY(); // 붙은 timing 기억
                            RectF newDisRectF2 = getNewDisRectF(ActEditCollage.collage, mCollageLayoutDto, mActivity.editView.fFitScale);
                            float yPosition;
                            if (i == 0)
                                yPosition = yLine;
                            else if (i == 1)
                                yPosition = yLine - (newDisRectF2.height() / 2);
                            else
                                yPosition = yLine - newDisRectF2.height();

                            // The margin is subtracted so the rectangle's edge, not the view's
                            // origin, lands on the line.
                            mLayoutView.setY_(yPosition - marginViewIconHalf);
                        }
                        checkHorizontalHashSet.add(yLine);
                    }
                }
            }
        }

        // This pass runs whatever mode_vertical is, so only the beforeRawX check prevents a second
        // snap.
        for (float xLine : xVerticalLineSet){
            for (int i = 0; i < rotateRectXList.size(); i++) {
                float stickyLinePoint = rotateRectXList.get(i);
                if (Math.abs(xLine - stickyLinePoint) < 1) {
                    if (beforeRawX == 0) {
                        // 연속적 반복 실행을 위해 조건이 필요함
                        mode_vertical = MODE_IN;
                        beforeRawX = event.getRawX(); // 붙은 timing 기억
                        RectF newDisRectF2 = getNewDisRectF(ActEditCollage.collage, mCollageLayoutDto, mActivity.editView.fFitScale);
                        float xPosition;
                        if (i == 0)
                            xPosition = xLine;
                        else if (i == 1)
                            xPosition = xLine - (newDisRectF2.width() / 2);
                        else
                            xPosition = xLine - newDisRectF2.width();

                        mLayoutView.setX_(xPosition - marginViewIconHalf);
                    }
                    checkVerticalHashSet.add(xLine);
                }
            }
        }

        /*
            이동이 막힌 경우를 판별한다.
         */
        if (isBlockHorizontalMove() || isBlockVerticalMove()) {

            // 이동 for blocked Horizontal
            if (isBlockHorizontalMove()) {
                // Motion is measured from the snap point: snapping at raw x 400 and moving to 406
                // gives 6, which stays locked. Moving to 412 gives 12, which clears the x lock and
                // moves the view by 12.
                moveX = event.getRawX() - beforeRawX;
                if (Math.abs(moveX) < CUSTOM_LINE_WIDTH_ABS)
                    moveX = 0;
                else
                    // 반대편 라인 제거
                    clearVerticalLine();
            }

            // 이동 for blocked Vertical
            if (isBlockVerticalMove()) {
                // The same rule applies vertically: below 10 raw pixels from the snap the view
                // stays put, and beyond that the y lock is cleared.
                moveY = event.getRawY() - beforeRawY;
                if (Math.abs(moveY) < CUSTOM_LINE_WIDTH_ABS)
                    moveY = 0;
                else
                    // 반대편 라인 제거
                    clearHorizontalLine();
            }

            // Raw screen pixels are divided by the zoom so the move is in unzoomed layout units.
            mLayoutView.moveView(moveX / zoomScale, moveY / zoomScale);

            mActivity.editView.onShowCheckMoveOutLine(true, checkHorizontalHashSet, checkVerticalHashSet);
        }
    }


    /**
     * Call at the end of a drag so the next drag starts with both axes unsnapped and no guides
     * shown.
     */
    public void removeGuideLine() {
        // 가이드 라인 제거
        clearHorizontalLine();
        clearVerticalLine();

        mActivity.editView.onShowCheckMoveOutLine(false, null, null);
    }

    private void clearHorizontalLine() {
        beforeRawY = 0;
        checkHorizontalHashSet.clear();
        mode_horizontal = MODE_OUT;
    }

    private void clearVerticalLine() {
        beforeRawX = 0;
        checkVerticalHashSet.clear();
        mode_vertical = MODE_OUT;
    }


    /**
     * A matched vertical line, which has a fixed x, blocks horizontal movement, so this checks the
     * vertical set.
     */
    public boolean isBlockHorizontalMove() {
        return !checkVerticalHashSet.isEmpty();
    }
    public boolean isBlockVerticalMove() {
        return !checkHorizontalHashSet.isEmpty();
    }

}
