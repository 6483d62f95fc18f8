/*
 * Reserves space around each RecyclerView child by filling outRect in getItemOffsets. State set
 * before layout picks one of two modes. Once setColumn stores a column count, offsets come from
 * the item's column and row in a grid. Otherwise the four div values from the constructor are
 * used, trimmed at the ends of the list when setOrientation has been given a LinearLayoutManager
 * constant. setBlockTop and setBlockBottom set flags that zero the top or bottom offset in chosen
 * cases.
 */
package com.fenrorex.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private String TAG = "SpaceDecoration";

    private int divLeft;
    private int divTop;
    private int divRight;
    private int divBottom;
    /**
     * A value of -1 means not configured; while columnCnt is -1, the fixed div offsets are used
     * instead of the grid rules.
     */
    private int orientation = -1;
    private int columnCnt = -1;
    private int spacing = -1;
    private boolean includeEdge;

    private boolean isBlockTopPadding;
    private boolean isBlockBottomPadding;

    public SpaceDecoration() {
    }
    public SpaceDecoration(int spacing) {
        this.divLeft = spacing;
        this.divTop = spacing;
        this.divRight = spacing;
        this.divBottom = spacing;
    }
    public SpaceDecoration(int top, int right, int bottom, int left) {
        this.divLeft = left;
        this.divTop = top;
        this.divRight = right;
        this.divBottom = bottom;
    }
    /**
     * Only affects the fixed-offset mode; grid mode ignores the div values.
     */
    public void setDivBottom(int divBottom){
        this.divBottom = divBottom;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call clears outRect to zero, so any side not assigned below has no offset.
        super.getItemOffsets(outRect, view, parent, state);

        if(columnCnt!=-1){
            int position = parent.getChildAdapterPosition(view);
            // Outer edges get the full spacing and inner sides half, so two neighbouring halves
            // add up to one full gap: spacing 20 gives 20 at each edge and 10 + 10 between items.
            if (includeEdge) {
                if(position % columnCnt == 0) { // 시작
                    outRect.left = spacing;
                } else {
                    outRect.left = spacing/2;
                }
                if(position % columnCnt == (columnCnt-1)){ // 끝
                    outRect.right = spacing;
                }else{
                    outRect.right = spacing/2;
                }

                if ((position) / columnCnt == 0) { // 최상단
                    if(isBlockTopPadding){
                        outRect.top = 0;
                    }else{
                        outRect.top = spacing;
                    }
                }else{
                    outRect.top = spacing/2;
                }
                outRect.bottom = spacing/2;
            } else {
                // Each column gives up the same total width: with 3 columns and spacing 30, column
                // 0 gets left 0 and right 20, column 1 gets 10 and 10, and column 2 gets 20 and 0,
                // so every gap between neighbours is 30.
                outRect.left = spacing * (position % columnCnt) / columnCnt;
                outRect.right = spacing - ((position % columnCnt) + 1) * spacing / columnCnt;
                // Rows after the first get spacing above them, and the first row keeps the zero
                // top from the base call.
                if (position >= columnCnt) {
                    outRect.top = spacing;
                }
            }
        }else{
            outRect.left = divLeft;
            outRect.right = divRight;
            outRect.top = divTop;
            outRect.bottom = divBottom;
            // 좌,우 첫번째일 경우 0처리
            if(orientation!=-1&&orientation== LinearLayoutManager.HORIZONTAL){
                int position=parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = 0;
                }
                if (position == state.getItemCount() - 1) {
                    outRect.right = 0;
                }
                if(isBlockTopPadding){
                    outRect.top = 0;
                }
                if(isBlockBottomPadding){
                    outRect.bottom = 0;
                }
            }else if(orientation!=-1&&orientation== LinearLayoutManager.VERTICAL){
                int position=parent.getChildAdapterPosition(view);
                if (position == state.getItemCount() - 1) {
                    outRect.top = divRight;
                }
                // In a vertical list every item's top offset ends at 0, so the space between items
                // comes from divBottom.
                outRect.top = 0;
                if(isBlockTopPadding){
                    if(position == 0){
                        outRect.top = 0;
                    }
                }

            }
        }
    }
    /**
     * Switches to grid mode. columnCnt must be positive, because it is the divisor in the modulo
     * and division steps, and 0 throws ArithmeticException.
     */
    public void setColumn(int columnCnt, int spacing, boolean includeEdge) {
        this.columnCnt = columnCnt;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }
    public void setOrientation(int orientation){
        this.orientation = orientation;
    }

    public void setBlockTop(){
        this.isBlockTopPadding = true;
    }
    public void setBlockBottom(){
        this.isBlockBottomPadding = true;
    }
}
