/*
 * Snapshots a view's left, top and size once, at construction. It uses the view id as an index
 * into the item list: normal items get an itemSize square, and title items get the full screen
 * width by the title height. getRectF builds a fresh rectangle from these stored values, so later
 * moves of the view do not show up.
 */
package com.fenrorex._0_photo_select.utils;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import com.fenrorex._0_photo_select.viewholder.DateViewHolder;
import com.fenrorex.model.ZXImageItem;
import com.fenrorex.utils.size.SizeUtilsNew;

import java.util.ArrayList;

public class ViewVO {

    private final String TAG = "ViewVO";
    private int id;
    private View view;
    private float left;
    private float top;
    private int width;
    private int height;

    public ViewVO(Activity activity, View view, ArrayList<ZXImageItem> mItems, int itemSize) {
        this.view = view;
        // The view id must be a valid index into mItems, or get throws.
        ZXImageItem ziFolderImageViewVO = mItems.get(view.getId());
        id = view.getId();
        left = view.getLeft();
        top = view.getTop();
        if (ziFolderImageViewVO.isTitle == false) {
            width = itemSize;
            height = itemSize;
        }else{
            Point screenSize = SizeUtilsNew.getScreenSize(activity);
            width = screenSize.x;
            height = DateViewHolder.getTitleHeight(activity, id);
        }

        Log.d(TAG,"");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public View getView() {
        return view;
    }

    public RectF getRectF() {
        return new RectF(left, top, left + width, top + height);
    }
}
