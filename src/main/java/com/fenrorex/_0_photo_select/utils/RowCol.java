/*
 * Holds a row and column pair plus a flag for whether the cell is a title.
 */
package com.fenrorex._0_photo_select.utils;

public class RowCol {
    int row;
    int col;
    private final boolean isTitle;

    public RowCol(int row, int col, boolean isTitle) {
        this.row = row;
        this.col = col;
        this.isTitle = isTitle;
    }
}
