/*
 * Gives stickers their drawing order and chooses an initial size and position for a sticker whose
 * layout box is still empty. setStickerRectF_Init first sizes the sticker between a sixth and a
 * quarter of the paper's short side. It then caps the size by OUT_SIZE_RATIO and lifts it to the
 * minimum touch size, keeping the sticker's own aspect ratio. Finally it lists candidate points
 * along diagonals spaced GAP apart and takes the first one whose top-left does not coincide with
 * an existing sticker.
 */
package com.fenrorex._6_collage.manager;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.dto.CollageStickerDto;
import com.fenrorex._6_collage.model.CollageEditItem;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex.utils.size.SizeUtilsNew;

import java.util.ArrayList;

public class StickerAddManager {
    public final ActEditCollage mActivity;
    private String TAG = "StickerAddManager";
    /**
     * Spacing between candidate points, fixed at construction from SizeUtilsNew.getW_Size(30).
     */
    private final int GAP;

    public StickerAddManager(ActEditCollage mActivity) {
        this.mActivity = mActivity;
        GAP = SizeUtilsNew.getW_Size(mActivity, 30);
    }


    /**
     * Each sticker's draw number becomes its list index, so the list order decides draw order.
     */
    public void sortingStickerDrawNo(ArrayList<CollageStickerDto> collageStickerDtos) {
        for (int i = 0; i < collageStickerDtos.size(); i++) {
            CollageStickerDto collageStickerDto = collageStickerDtos.get(i);
            collageStickerDto.setDrawNo(i);
        }
    }


    public boolean setStickerRectF_Init(CollageEditItem collageEditItem, CollageStickerDto collageStickerDto, float collageRatio, float collagePaperWidth, float collagePaperHeight) {
        RectF rectF_600 = collageStickerDto.getLayoutRectF();
        ArrayList<CollageStickerDto> stickerLists = collageEditItem.getmStickerArray();

        // A sticker that already has a non-zero box is left untouched and false is returned;
        // placement only happens when width or height is zero.
        if (rectF_600.width() != 0 && rectF_600.height() != 0) {
            return false;
        }

        float shortPaperWH = Math.min(collagePaperWidth, collagePaperHeight);
        float originWidth = collageStickerDto.width;
        float originHeight = collageStickerDto.height;
        // Example: short side 1200 and collageRatio 2 give a minimum of 100 and a maximum of 150.
        // A 400x200 sticker exceeds 150, so it becomes 150x75 with its shape kept.
        float target_minSize_viewPx = shortPaperWH / 6 / collageRatio;
        float target_maxSize_viewPx = shortPaperWH / 4 / collageRatio;
        float originMaxWH_viewPx = Math.max(originWidth, originHeight);
        if (originMaxWH_viewPx > target_maxSize_viewPx) {
            if (originWidth >= originHeight) {
                originHeight = originHeight * (target_maxSize_viewPx / originWidth);
                originWidth = target_maxSize_viewPx;
            } else {
                originWidth = originWidth * (target_maxSize_viewPx / originHeight);
                originHeight = target_maxSize_viewPx;
            }
        } else if (originMaxWH_viewPx < target_minSize_viewPx) {
            if (originWidth >= originHeight) {
                originHeight = originHeight * (target_minSize_viewPx / originWidth);
                originWidth = target_minSize_viewPx;
            } else {
                originWidth = originWidth * (target_minSize_viewPx / originHeight);
                originHeight = target_minSize_viewPx;
            }
        }
        // The original aspect ratio keeps width and height in proportion whenever a single side is
        // clamped below.
        float originRatio = collageStickerDto.width / collageStickerDto.height;
        if (originWidth > collageStickerDto.width * CollageStickerDto.OUT_SIZE_RATIO) {
            originWidth = collageStickerDto.width * CollageStickerDto.OUT_SIZE_RATIO;
            originHeight = originWidth / originRatio;
        }
        if (originHeight > collageStickerDto.height * CollageStickerDto.OUT_SIZE_RATIO) {
            originHeight = collageStickerDto.height * CollageStickerDto.OUT_SIZE_RATIO;
            originWidth = originHeight * originRatio;
        }

        // The touch minimum wins over the earlier limits: a side below it is raised to it and the
        // other side follows the aspect ratio.
        float touchSize = CollageStickerDto.getViewMinTouch(mActivity) / collageRatio;
        if (originWidth < touchSize) {
            originHeight = touchSize / originRatio;
            originWidth = touchSize;
        }
        if (originHeight < touchSize) {
            originWidth = touchSize * originRatio;
            originHeight = touchSize;
        }
        // Multiplying by collageRatio undoes the earlier division, giving sizes in the same units
        // as the paper width and height.
        float originWidth_600 = originWidth * collageRatio;
        float originHeight_600 = originHeight * collageRatio;


        // Collect candidate points along diagonals, each diagonal starting one GAP further right
        ArrayList<PointF> targetPoint = new ArrayList<>();
        int xCount = 0;
        int yCount = 0;
        int startCount = 0;
        // Each diagonal starts at x = startCount*GAP, y = 0 and steps GAP in both axes until half
        // the sticker would pass a paper edge. Generation ends when a diagonal's start itself
        // fails the width test. For a 100x100 paper, GAP 30 and a 40x40 sticker, the order is
        // (0,0),(30,30),(60,60),(30,0),(60,30),(60,0).
        while (true) {
            float xViewPx = xCount * GAP;
            float yViewPx = yCount * GAP;
            if (!(yViewPx + originHeight_600 / 2f > collagePaperHeight) && !(xViewPx + originWidth_600 / 2f > collagePaperWidth)) {
                targetPoint.add(new PointF(xViewPx, yViewPx));
                xCount++;
                yCount++;
                continue;
            }
            startCount++;
            if (GAP * startCount + originWidth_600 / 2f > collagePaperWidth) {
                break;
            }
            xCount = startCount;
            yCount = 0;
        }

        Log.d(TAG, "asd");
        // Use the first point not already taken by another sticker
        for (int j = 0; j < targetPoint.size(); j++) {
            PointF point = targetPoint.get(j);
            boolean isBreak = false;
            for (int k = 0; k < stickerLists.size(); k++) {
                // A candidate clashes when its converted left and top are both within 1 unit of
                // another sticker's box, so stickers added one after another fall on successive
                // grid points.
                RectF targetViewPx = new RectF(point.x, point.y, point.x + originWidth_600, point.y + originHeight_600);
                RectF target600 = CollageUtils.get600Rect_OfViewRect(ActEditCollage.collage, targetViewPx, collageRatio);

                RectF otherRect600 = stickerLists.get(k).getLayoutRectF();
                if (Math.abs(target600.left - otherRect600.left) < 1 && Math.abs(target600.top - otherRect600.top) < 1) {
                    isBreak = true;
                    break;
                }
            }
            if (isBreak) {
                continue;
            }
            RectF validRectF_viewPx = new RectF(point.x, point.y, point.x + originWidth_600, point.y + originHeight_600);
            RectF validRectF_600 = CollageUtils.get600Rect_OfViewRect(ActEditCollage.collage, validRectF_viewPx, collageRatio);
            collageStickerDto.setmLayoutRect(validRectF_600);
            // The chosen box is stored and its rotation reset to "0".
            collageStickerDto.angle = "0";
            return true;
        }
        // Reached when every candidate clashes or none fit on the paper; the sticker's box is left
        // unchanged.
        return false;
    }
}
