/*
 * Derives, from one EditTrade, the sizes needed to show its image in the crop view. apiOriRatio
 * scales crop-space values up to the crop frame's width, and the image size and crop rect are
 * multiplied by it. Without a crop rect, the crop size equals the frame, so the ratio is 1 and
 * cropRectView stays null.
 */
package com.fenrorex._8_tradecard.manager;

import android.graphics.RectF;

import com.fenrorex._8_tradecard.model.EditTrade;

public class TradeCropData {
    public final EditTrade mEditTrade;

    public final RectF cropFrameAPIRect;
    public final RectF cropRect;
    public RectF cropRectView;

    public final float cropW, cropH;

    public final float apiOriRatio;

    public final float imageW, imageW_uiMode;
    public final float imageH, imageH_uiMode;

    public final float imgViewW, imgViewW_uiMode;
    public final float imgViewH, imgViewH_uiMode;

    public final int overrideW, overrideH;

    public TradeCropData(EditTrade editTrade) {
        this.mEditTrade = editTrade;

        cropFrameAPIRect = editTrade.getCropFrameAPIRect();
        cropRect = editTrade.getCropRect();
        float cropFrameW = cropFrameAPIRect.width();
        float cropFrameH = cropFrameAPIRect.height();

        if (cropRect != null) {
            cropW = cropRect.width();
            cropH = cropRect.height();
        } else {
            cropW = cropFrameW;
            cropH = cropFrameH;
        }

        // api => view ratio
        apiOriRatio = cropFrameW / cropW;

        if (cropRect != null) {
            cropRectView = new RectF(cropRect.left * apiOriRatio, cropRect.top * apiOriRatio, cropRect.right * apiOriRatio, cropRect.bottom * apiOriRatio);
        }

        imageW = editTrade.getImageWidth();
        imageW_uiMode = editTrade.getImageWidth_UIMode();
        imageH = editTrade.getImageHeight();
        imageH_uiMode = editTrade.getImageHeight_UIMode();

        imgViewW = imageW * apiOriRatio;
        imgViewH = imageH * apiOriRatio;
        imgViewW_uiMode = imageW_uiMode * apiOriRatio;
        imgViewH_uiMode = imageH_uiMode * apiOriRatio;

        overrideW = Math.round(imgViewW);
        overrideH = Math.round(imgViewH);
    }
}
