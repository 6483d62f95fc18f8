/*
 * Stores a calendar size and a view image size, each rounded to whole pixels, together with a crop
 * rectangle and a ratio that are all fixed at construction.
 */
package com.fenrorex._5_calendar.data;

import android.graphics.RectF;

public class ChangeRatioData {
    public final int overrideW;
    public final int overrideH;
    public final int viewImgWUi;
    public final int viewImgHUi;

    public final RectF viewCropRect; 
    public final float overrideRatio;

    public ChangeRatioData(float default_cal_w, float default_cal_h, 
    		float viewImgWUi, float viewImgHUi, RectF viewCropRect, float overrideRatio) {

    	// Math.round rounds halves up, e.g. 10.5 becomes 11.
    	this.overrideW = Math.round(default_cal_w);
    	this.overrideH = Math.round(default_cal_h);
    	this.viewImgWUi = Math.round(viewImgWUi);
    	this.viewImgHUi = Math.round(viewImgHUi);

    	// The RectF reference is stored as given, so later changes to that object show through
    	// here.
    	this.viewCropRect = viewCropRect;
    	this.overrideRatio = overrideRatio;
    }
}
