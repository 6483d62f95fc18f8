/*
 * Sizes and spaces square grid cells by writing into each item view's RelativeLayout.LayoutParams
 * directly, not through an ItemDecoration. The constructor works out a cell width from the screen
 * width, the column count and the spacing. setWidthHeight_InViewHold then uses that width for both
 * dimensions and picks the four margins from the item's column and row. It must be given views
 * whose params are RelativeLayout.LayoutParams, or the cast throws ClassCastException.
 */
package com.fenrorex.decoration;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

public class GridDecorationMargin {
    private int itemCnt;
    private int columnCnt;
    private int spacing;
    private int orientation;
    private boolean isEdgeMargin;
    public int itemW;
    public int progressW;

    public GridDecorationMargin(int screenW, int itemCnt, int columnCnt, int spacing, int orientation, boolean isEdgeMargin) {
        this.itemCnt = itemCnt;
        this.columnCnt = columnCnt;
        this.spacing = spacing;
        this.orientation = orientation;
        this.isEdgeMargin = isEdgeMargin;

        if (isEdgeMargin == false) {
            // With no outer margins, only the gaps between columns take space: screenW 1080, 3
            // columns and spacing 30 leave 1020, so itemW is 340 and progressW is 68.
            int width = screenW - spacing * (this.columnCnt-1);
            this.itemW = (int) (width / (float)this.columnCnt);
            this.progressW = (int) (this.itemW / 5f);
        }
    }

    public void setWidthHeight_InViewHold(int position, View view) {

        // For any orientation other than vertical, the method returns without touching the params.
        if(orientation != GridLayoutManager.VERTICAL)
            return;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width = itemW;
        lp.height = itemW;

        // position % columnCnt is the column index: 0 is the left edge and columnCnt - 1 the right
        // edge.
        if (position % this.columnCnt == 0) {

            if (this.isEdgeMargin) {
                lp.leftMargin = this.spacing;
            }
            else {
                lp.leftMargin = 0;
            }

            lp.rightMargin = this.spacing;
        }
        else if (position % this.columnCnt == this.columnCnt - 1) {
            lp.leftMargin = 0;

            if (this.isEdgeMargin) {
                lp.rightMargin = this.spacing;
            }
            else {
                lp.rightMargin = 0;
            }
        }
        else {
            lp.rightMargin = this.spacing;
        }

        lp.topMargin = 0;
        lp.bottomMargin = this.spacing;

        if (position / this.columnCnt <= 1) {
            if (this.isEdgeMargin) {
                lp.topMargin = this.spacing;
            }
        }

        // Compares the row index with the last full row: with itemCnt 10 and columnCnt 3 the
        // threshold is 2, so position 9 (row 3) loses its bottom margin when there is no edge
        // margin.
        if (position / this.columnCnt > (this.itemCnt / this.columnCnt - 1)) {
            if (!this.isEdgeMargin) {
                lp.bottomMargin = 0;
            }
        }
    }
}
