// Stand-in for the EasyFlipViewPager library's
// com.wajahatkarim3.easyflipviewpager.BookFlipPageTransformer2, which no registry serves: a
// ViewPager2 page transformer that keeps the pages stacked and turns the leaving page over its
// leading edge like a book page, horizontally or vertically as the pager is set, optionally
// shrinking the pages a little while they turn.
package com.wajahatkarim3.easyflipviewpager;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public class BookFlipPageTransformer2 implements ViewPager2.PageTransformer {
    /**
     * The shrink is fixed at a tenth here; the library also takes the amount through
     * setScaleAmountPercent.
     */
    private static final float MIN_SCALE = 0.9f;

    private boolean enableScale = false;

    public void setEnableScale(boolean enableScale) {
        this.enableScale = enableScale;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        boolean vertical = isVertical(page);
        int size = vertical ? page.getHeight() : page.getWidth();
        page.setCameraDistance(20000 * page.getResources().getDisplayMetrics().density);

        if (position <= -1f || position >= 1f) {
            // Off screen: nothing of it shows.
            page.setAlpha(0f);
            reset(page, vertical, position, size);
            return;
        }

        // Keep every visible page in place: the pager's own scroll would slide them apart.
        reset(page, vertical, position, size);
        page.setAlpha(1f);
        if (position < 0f) {
            // The leaving page turns over its leading edge and lies above the one beneath.
            float angle = 180f * -position;
            page.setTranslationZ(1f);
            if (vertical) {
                page.setPivotX(page.getWidth() / 2f);
                page.setPivotY(0f);
                page.setRotationX(angle);
            } else {
                page.setPivotX(0f);
                page.setPivotY(page.getHeight() / 2f);
                page.setRotationY(-angle);
            }
            // Past a quarter turn its back would show: hide it.
            if (angle > 90f) {
                page.setAlpha(0f);
            }
        } else {
            page.setTranslationZ(-position);
        }
        if (enableScale) {
            float scale = 1f - (1f - MIN_SCALE) * Math.abs(position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }

    private static void reset(View page, boolean vertical, float position, int size) {
        page.setRotationX(0f);
        page.setRotationY(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setTranslationZ(0f);
        if (vertical) {
            page.setTranslationX(0f);
            page.setTranslationY(-position * size);
        } else {
            page.setTranslationX(-position * size);
            page.setTranslationY(0f);
        }
    }

    private static boolean isVertical(View page) {
        ViewParent parent = page.getParent();
        while (parent != null && !(parent instanceof ViewPager2)) {
            parent = parent.getParent();
        }
        return parent != null && ((ViewPager2) parent).getOrientation() == ViewPager2.ORIENTATION_VERTICAL;
    }
}
