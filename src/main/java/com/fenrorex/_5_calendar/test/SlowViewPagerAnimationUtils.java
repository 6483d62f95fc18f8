/*
 * Moves a ViewPager2 by one page length through a fake drag driven by a ValueAnimator, so the page
 * change takes a fixed half second with accelerating speed. The animator counts from zero to the
 * pager's width or height, depending on its orientation. Each frame feeds only the difference from
 * the previous frame into fakeDragBy. When the animation ends or is cancelled, the drag is ended
 * and the caller's callback is invoked.
 */
package com.fenrorex._5_calendar.test;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;

import androidx.viewpager2.widget.ViewPager2;

public class SlowViewPagerAnimationUtils {
    private static final String TAG = "SlowViewPagerAnimationUtils";
    private static final long PAGER_TRANSITION_DURATION_MS = 500;
    public void animatePagerTransition(ViewPager2 viewPager, boolean scrollRight, SlowViewPager2AnimationUtilsCallback slowViewPager2AnimationUtilsCallback)
    {
        boolean forward;
        // The end value is the pager's full extent along its scroll axis. For example, it is 1080
        // for a horizontal pager 1080 px wide.
        ValueAnimator animator = ValueAnimator.ofInt(0, viewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL ? viewPager.getWidth(): viewPager.getHeight());

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            //position변경이 끝난후
            @Override
            public void onAnimationEnd(Animator animator) {
                viewPager.endFakeDrag();
                slowViewPager2AnimationUtilsCallback.endAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                viewPager.endFakeDrag();
                slowViewPager2AnimationUtilsCallback.endAnimation();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        animator.setInterpolator(interpolator);
        interpolator.getInterpolation(100);

        forward = scrollRight;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int oldDragPosition = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int dragPosition = (Integer) animation.getAnimatedValue();
                    int dragOffset = dragPosition - oldDragPosition;
                    oldDragPosition = dragPosition;
                    // In ViewPager2, negative offsets drag toward the next page in left-to-right
                    // layouts, so a forward drag flips the sign. For example, animated values 0,
                    // 40, 100 give fakeDragBy(-40) and then fakeDragBy(-60).
                    viewPager.fakeDragBy(dragOffset * (forward ? -1 : 1));
            }
        });
        animator.setDuration(PAGER_TRANSITION_DURATION_MS);
        // The animator starts only if the fake drag could begin. If beginFakeDrag returns false,
        // nothing animates and the callback is never invoked.
        if (viewPager.beginFakeDrag()) {
            animator.start();
        }

    }

    public interface SlowViewPager2AnimationUtilsCallback{
        public void endAnimation();
    }
}
