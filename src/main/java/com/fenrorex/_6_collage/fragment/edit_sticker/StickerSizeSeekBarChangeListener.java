/*
 * Resizes a sticker when one of its size seekbars moves, in one of three modes chosen at
 * construction: overall size keeping the aspect ratio, width only, or height only.
 * onProgressChanged turns the progress into a target side length in paper units and caps it at the
 * item's getOriOutWidth and getOriOutHeight, showing a toast when it does. It falls back to the
 * current size when a side would drop below the minimum touch size, then writes the rect back to
 * the item around the old center. Finally it silences the manager's listeners, resyncs all
 * controls to the final rect, re-arms them and redraws the sticker view.
 */
package com.fenrorex._6_collage.fragment.edit_sticker;

import android.graphics.RectF;
import android.util.Log;
import android.widget.SeekBar;

import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.dto.CollageStickerDto;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex.utils.toasts.ToastUtils;

public class StickerSizeSeekBarChangeListener
        implements SeekBar.OnSeekBarChangeListener {
    public static final int PROGRESS_MODE_SIZE = 0;
    public static final int PROGRESS_MODE_SIZE_W = 1;
    public static final int PROGRESS_MODE_SIZE_H = 2;

    private String TAG = "StickerSizeSeekBarChangeListener";

    /**
     * One of the PROGRESS_MODE_* values; any other value leaves the size unchanged.
     */
    int mode;

    private final ActEditCollage mActivity;
    private final StickerSizeManager stickerSizeManager;


    public StickerSizeSeekBarChangeListener(
            ActEditCollage activity,
            StickerSizeManager stickerSizeManager,
            int mode) {
        this.mActivity = activity;
        this.stickerSizeManager = stickerSizeManager;
        this.mode = mode;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int beforeProgress, boolean fromUser) {
        int progress = beforeProgress;
        Log.d(TAG, "sizeProgress_ beforeProgress:" + beforeProgress);


        float[] maxWH = CollageUtils.getPaperWH(ActEditCollage.collage);

        RectF rectF = CollageUtils.getRealRect_600Rect(ActEditCollage.collage,
                stickerSizeManager.mItemDto.getLayoutRectF());
        // The center is kept, so the sticker grows or shrinks around it.
        float x = rectF.centerX();
        float y = rectF.centerY();
        float w = rectF.width();
        float h = rectF.height();

        float rectfW = 0;
        float rectfH = 0;
        rectfW = maxWH[0];
        rectfH = maxWH[1];

        boolean isBlock = false;
        float afterProgress = 0;

        // Example: on 600x600 paper a 300x150 rect has width as its larger fraction. Progress 80
        // gives width 480 and, at ratio 2, height 240.
        if (mode == PROGRESS_MODE_SIZE) {
            float widthRatio = rectF.width() / rectF.height();
            // The side with the larger share of the paper is the one the progress drives, which
            // matches how setSize derived the size percentage.
            if (w / rectfW > h / rectfH) { // 세로가 작을 때
                afterProgress = (progress / 100f) * rectfW;
                if (afterProgress > rectfW) afterProgress = rectfW;
                rectfW = afterProgress;
                rectfH = rectfW / widthRatio;
            } else { // 가로가 작을 때 == 세로가 클 때
                afterProgress = (progress / 100f) * rectfH;
                if (afterProgress > rectfH) afterProgress = rectfH;
                rectfH = afterProgress;
                rectfW = rectfH * widthRatio;
            }


            // Sizes up to 2 units past getOriOutWidth are tolerated. Beyond that the width is
            // pinned to it, the height is recomputed from the ratio, and a toast is shown.
            if (rectfW > (stickerSizeManager.mItemDto.getOriOutWidth() + 2)) {
                rectfW = stickerSizeManager.mItemDto.getOriOutWidth();
                rectfH = rectfW / widthRatio;
                isBlock = true;
            }
            if (rectfH > (stickerSizeManager.mItemDto.getOriOutHeight() + 2)) {
                rectfH = stickerSizeManager.mItemDto.getOriOutHeight();
                rectfW = rectfH * widthRatio;
                isBlock = true;
            }

            float viewMinTouch = CollageStickerDto.getViewMinTouch(mActivity);

            // The minimum is viewMinTouch divided by editView.fFitScale. If either side falls
            // below it, both sides revert to the current size, which keeps the aspect ratio.
            if (rectfW < viewMinTouch / mActivity.editView.fFitScale) {
                rectfW = w;
                rectfH = h;
            }
            if (rectfH < viewMinTouch / mActivity.editView.fFitScale) {
                rectfW = w;
                rectfH = h;
            }
        } else if (mode == PROGRESS_MODE_SIZE_W) {
            // Example: with 600-wide paper, progress 40 gives width 240 while the height stays as
            // it is.
            rectfH = h;

            afterProgress = (progress / 100f) * rectfW;
            if (afterProgress > rectfW) afterProgress = rectfW;
            rectfW = afterProgress;

            if (rectfW > (stickerSizeManager.mItemDto.getOriOutWidth() + 2)) {
                rectfW = stickerSizeManager.mItemDto.getOriOutWidth();
                isBlock = true;
            }
            // The unchanged height is still checked, so an item already past getOriOutHeight gets
            // pinned here as well.
            if (rectfH > (stickerSizeManager.mItemDto.getOriOutHeight() + 2)) {
                rectfH = stickerSizeManager.mItemDto.getOriOutHeight();
                isBlock = true;
            }
            float viewMinTouch = CollageStickerDto.getViewMinTouch(mActivity);
            // Only the width reverts; the height was never changed in this mode.
            if (rectfW < viewMinTouch / mActivity.editView.fFitScale) rectfW = w;
        } else if (mode == PROGRESS_MODE_SIZE_H) {
            // Mirror of width mode: the width is kept and the progress scales the height against
            // the paper height.
            rectfW = w;

            float preAfterProgress = (progress / 100f) * rectfH;

            afterProgress = preAfterProgress;
            if (afterProgress > rectfH) afterProgress = rectfH;
            rectfH = afterProgress;

            if (rectfH > (stickerSizeManager.mItemDto.getOriOutHeight() + 2)) {
                rectfH = stickerSizeManager.mItemDto.getOriOutHeight();
                isBlock = true;
            }
            if (rectfW > (stickerSizeManager.mItemDto.getOriOutWidth() + 2)) {
                rectfW = stickerSizeManager.mItemDto.getOriOutWidth();
                isBlock = true;
            }
            float viewMinTouch = CollageStickerDto.getViewMinTouch(mActivity);
            // A height below the touch minimum reverts to the current height.
            if (rectfH < viewMinTouch / mActivity.editView.fFitScale) rectfH = h;

        } else {
            // unknown mode: keep the current size
            rectfW = w;
            rectfH = h;
        }


        // Rebuilds the rect from the final sides around the saved center.
        RectF rectfF = new RectF(x - rectfW / 2, y - rectfH / 2,
                x + rectfW / 2, y + rectfH / 2);
        RectF rectfF600 = CollageUtils.get600Rect_OfRealRect(ActEditCollage.collage, rectfF);
        // The item stores its rect in the units that get600Rect_OfRealRect produces, not in the
        // paper units used above.
        stickerSizeManager.mItemDto.setLayoutRectF(rectfF600);

        if (isBlock) ToastUtils.toastS(mActivity, R.string.out_size_sticker);

        // The controls below are set with all listeners removed, so their setProgress calls cannot
        // re-enter this method.
        stickerSizeManager.setRemoveListener();
        {
            // Recomputed from the final rect, so clamps and reverts show on the controls. Example:
            // a width pinned to 400 on 600-wide paper shows 67.
            int widthPercent = Math.round(rectfF.width() / maxWH[0] * 100);
            int pos = stickerSizeManager.getSizeWidthPosition(widthPercent);
            stickerSizeManager.mFragment.binding.spSizeW.setSelection(pos, false);
            stickerSizeManager.seekbar_width.setProgress(widthPercent);
        }
        {
            int heightPercent = Math.round(rectfF.height() / maxWH[1] * 100);
            int pos = stickerSizeManager.getSizeHeightPosition(heightPercent);
            stickerSizeManager.mFragment.binding.spSizeH.setSelection(pos, false);
            stickerSizeManager.seekbar_height.setProgress(heightPercent);
        }
        {
            int widthPercent = Math.round(rectfF.width() / maxWH[0] * 100);
            int heightPercent = Math.round(rectfF.height() / maxWH[1] * 100);
            // Overall size shows the larger of the two percentages, as setSize does.
            int max = Math.round(Math.max(widthPercent, heightPercent));
            int pos = stickerSizeManager.getSizePosition(max);
            stickerSizeManager.mFragment.binding.spSize.setSelection(pos, false);
            stickerSizeManager.seekbar_size.setProgress(max);
        }
        // Listeners go back only after all three pairs agree with the stored rect.
        stickerSizeManager.setListener();


        // Redraws the sticker from the rect just stored on the item.
        stickerSizeManager.stickerView.setLayoutViewRect();
        stickerSizeManager.stickerView.setLayout();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.d(TAG, "onStartTrackingTouch");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.d(TAG, "onStopTrackingTouch");
    }
}
