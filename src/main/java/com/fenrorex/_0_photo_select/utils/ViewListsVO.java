/*
 * Keeps an ordered list of ViewVO snapshots and looks them up by id. The addView overload that
 * takes raw arguments builds the snapshot, appends it, and returns it. getView scans in order and
 * returns the first match, or null.
 */
package com.fenrorex._0_photo_select.utils;

import android.app.Activity;
import android.view.View;

import com.fenrorex.model.ZXImageItem;

import java.util.ArrayList;

public class ViewListsVO {

    private ArrayList<ViewVO> views = new ArrayList<ViewVO>();

    public ViewListsVO() {
    }

    public int size() {
        return views.size();
    }

    public ViewVO addView(Activity activity, View view, ArrayList<ZXImageItem> mItems, int itemSize) {
        ViewVO viewVO = new ViewVO(activity, view, mItems, itemSize);
        addView(viewVO);
        return viewVO;
    }

    public void addView(ViewVO viewVO) {
        views.add(viewVO);
    }

    public ViewVO getView(long id) {
        for (ViewVO view : views) {
            if (view.getId() == id)
                return view;
        }
        return null;
    }

    /**
     * Returns the internal list itself, so changes made by callers change this holder.
     */
    public ArrayList<ViewVO> getViews() {
        return views;
    }
}
