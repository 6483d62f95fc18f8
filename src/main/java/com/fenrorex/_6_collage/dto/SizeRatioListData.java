/*
 * Pairs an icon drawable with a width and height ratio for an entry in the page-ratio selection
 * dialog.
 */
package com.fenrorex._6_collage.dto;

import android.graphics.drawable.Drawable;

public class SizeRatioListData {

    public Drawable drawable;
    public float w;//가로비율
    public float h;//세로비율

    public SizeRatioListData(Drawable drawable, float w, float h) {
        this.drawable=drawable;
        this.w=w;
        this.h=h;
    }
    // 속지 비율 선택 다이얼로그 전용
    public boolean isPhotoRatio() {
        // A width of -1 marks the entry as the photo ratio and not a fixed one.
        if(w==-1){
            return true;
        }
        return false;
    }
}
