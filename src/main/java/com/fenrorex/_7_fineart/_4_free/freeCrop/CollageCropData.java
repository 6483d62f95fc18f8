/*
 * A changeable holder for one collage crop's geometry: crop view, guideline, image view and paper
 * rectangles, the original image size, the view size and an enabled flag. Setters keep the RectF
 * objects they are given.
 */
package com.fenrorex._7_fineart._4_free.freeCrop;

import android.graphics.RectF;

public class CollageCropData {

	// 잘린 사진의 RECT 좌표
	private RectF cropViewRect;

	//가이드라인의 RECT 좌표
	private RectF cropRect;

	//이미지뷰 전체 사진 리렉트
	private RectF imgViewRectF;

	//용지 RECT
	private RectF paperRect;

	private boolean isAble;
	//이미지 넓이
	private float originImgW;
	//이미지 높이
	private float originImgH;
	//뷰 넓이
	public float viewW;
	//뷰 높이
	public float viewH;

	public float getOriImgWidth() {
		return this.originImgW;
	}


	public float getOriImgHeight() {
		return this.originImgH;
	}

	public void setCropRect(RectF rect) {
		cropRect = rect;
	}

	public RectF getCropRect() {
		return cropRect;
	}

	public void setCropViewRect(RectF rect) {
		cropViewRect = rect;
	}

	/**
	 * Returns a copy, so a caller may change the result without changing the stored rect.
	 * getCropRect and getCropRectF both return the stored object itself.
	 */
	public RectF getCropViewRectF() {
		return new RectF(cropViewRect);
	}

	public RectF getCropRectF() {
		return cropRect;
	}

	public void setViewWH(float a_viewW, float a_viewH) {
		viewW = a_viewW;
		viewH = a_viewH;
	}


	/**
	 * The integer sizes are widened to float for the float getters.
	 */
	public void setImgWH(int a_imgWidth, int a_imgHeight) {
		originImgW = a_imgWidth;
		originImgH = a_imgHeight;
	}

	public void setImageViewRect(RectF a_imgViewRect) {
		imgViewRectF = a_imgViewRect;
	}

	public RectF getImgViewRect() {
		return imgViewRectF;
	}

	public RectF getPaperRect() {
		return paperRect;
	}

	/**
	 * The paper rect always starts at the origin: setPaperRect(300, 400) stores (0, 0, 300, 400).
	 */
	public void setPaperRect(float a_orPaperW, float a_orPaperH) {
		paperRect = new RectF(0, 0, a_orPaperW, a_orPaperH);
	}

	public void setIsAble(boolean a_isAble) {
		this.isAble = a_isAble;
	}

	public boolean isAble() {
		return isAble;
	}


}
