package com.fenrorex._6_collage._1crop.listener;

/**
 * Scale 할 때 작업하는 기능을 사용하여 구현토록 만드는 Interface 입니다.
 */

public interface CollageScaleAnimator {
    /**
     * SCALE 작업 시작
     */
    public void scale(final float val);
}
