/*
 * Pairs a view with the image item it shows and that item's fixed list position, which getId
 * returns. It also carries before and after rectangles that callers set.
 */
package com.fenrorex._0_photo_select.utils;

import android.graphics.RectF;
import android.view.View;

import com.fenrorex.model.ZXImageItem;

public class CopyView {

    public final int itemPos;
    public View view;
    public ZXImageItem item;
    /**
     * The constructor sets neither rectangle, so both getters return null until a caller assigns
     * them.
     */
    public RectF beforeRectF;
    public RectF afterRectF;
    public CopyView(View copyView, ZXImageItem zxImageItem, int i) {
        view = copyView;
        item = zxImageItem;
        itemPos = i;
    }

    public int getId() {
        return itemPos;
    }

    public RectF getAfterRectF() {
        return afterRectF;
    }

    public RectF getBeforeRectF() {
        return beforeRectF;
    }
}
