package com.fenrorex.utils.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class ZXAnimationUtils {
    /**
     * Fades from front to end over 300 ms and keeps the end alpha drawn; the view's own alpha
     * property is not changed.
     */
    public static void alphaView(float front, float end, View v) {
        AlphaAnimation aa = new AlphaAnimation(front, end); // 투명 => 0,  불투명 => 1
        aa.setDuration(300);
        aa.setFillAfter(true);    // transition 된채로 유지함
        v.startAnimation(aa);
    }

    /**
     * animXY 애니메이션으로 뷰 이동 (이동된 위치에 뷰가 남아있음)
     *
     * @param fromXDelta 시작 좌표x
     * @param toXDelta   목표 좌표x
     * @param fromYDelta 시작 좌표y
     * @param toYDelta   목표 좌표y
     * @param listener   애니메이션 리스너
     */
    public static void animXY(View v, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta
            , Animation.AnimationListener listener) {
        TranslateAnimation anim = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        anim.setDuration(300);
        // Only the drawing moves; the view's layout position and touch area stay where they were.
        anim.setFillAfter(true);
        if (listener != null)
            anim.setAnimationListener(listener);
        v.startAnimation(anim);
    }
}
