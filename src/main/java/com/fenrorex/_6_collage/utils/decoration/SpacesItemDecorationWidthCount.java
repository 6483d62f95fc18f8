/*
 * Works out each grid cell's margins from its adapter position alone, so no neighbouring view has
 * to be measured.
 */
package com.fenrorex._6_collage.utils.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing of spanCount columns: space before the first column, between columns and after
 * the last (spanCount + 1 gaps), space above the first row and below every row.
 */
public class SpacesItemDecorationWidthCount extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    public SpacesItemDecorationWidthCount(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item that has no adapter position, such as one being removed, gets no offsets set
        // here.
        if (position == RecyclerView.NO_POSITION) return;
        // The column is the position modulo spanCount, which holds only while every item fills
        // exactly one span.
        int column = position % spanCount;

        // Each cell gives up space * (spanCount + 1) / spanCount in total, split so the gaps come
        // out even. Example: space 10, 2 columns: 10|15 then 5|10 around the items.
        outRect.left = space - column * space / spanCount;
        // With space 9 and 3 columns the cells get 9|3, 6|6 and 3|9, so every gap, edges included,
        // is 9.
        outRect.right = (column + 1) * space / spanCount;
        // Only positions below spanCount are in the first row and get top space; every later row
        // takes its gap from the bottom space of the row above.
        if (position < spanCount) {
            outRect.top = space;
        }
        outRect.bottom = space;
    }
}
