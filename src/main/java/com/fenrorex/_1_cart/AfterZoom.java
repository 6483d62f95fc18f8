package com.fenrorex._1_cart;

import com.fenrorex._1_cart.crop.PhotoCustomFrameLayout;

/**
 * Value object carrying the result of "after-zoom" photo adjustments.
 */
public class AfterZoom {
    /** Custom frame layout after zoom adjustments */
    public final PhotoCustomFrameLayout photoCustomFrameLayout;
    /** Whether to fill the image area */
    public final boolean doImageFull;
    /** Whether the image has a border */
    public final boolean mIsBorder;
    /** Whether the image is wide relative to paper orientation */
    public final boolean mIsImgWide_thenPaper;

    /**
     * Fields are assigned once and final. The layout reference is kept as passed, so later changes
     * to that layout show through.
     */
    public AfterZoom(PhotoCustomFrameLayout photoCustomFrameLayout, boolean doImageFull, boolean mIsBorder, boolean mIsImgWide_thenPaper) {
        this.photoCustomFrameLayout = photoCustomFrameLayout;
        this.doImageFull = doImageFull;
        this.mIsBorder = mIsBorder;
        this.mIsImgWide_thenPaper = mIsImgWide_thenPaper;
    }
}
