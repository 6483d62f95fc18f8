/*
 * Drawer layout that changes any incoming measure spec into an EXACTLY spec with the same size
 * before DrawerLayout measures it.
 */
package com.fenrorex.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

// Always measures with EXACTLY specs of the given sizes
public class WhalesDrawerLayout extends DrawerLayout {
    public WhalesDrawerLayout(@NonNull Context context) {
        super(context);
    }

    public WhalesDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WhalesDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes are kept; the modes are dropped. For example, AT_MOST 1080 by AT_MOST
        // 1920 becomes EXACTLY 1080 by EXACTLY 1920.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);

        // DrawerLayout rejects measure specs that are not EXACTLY, so this lets the layout be
        // measured with wrap_content or inside scrolling parents.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
