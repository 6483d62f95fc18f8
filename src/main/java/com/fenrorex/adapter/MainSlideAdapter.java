/*
 * Pages a ViewPager through a caller-supplied list of prebuilt views, adding the view at each
 * position to the container on instantiate and removing it on destroy.
 */
package com.fenrorex.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainSlideAdapter extends PagerAdapter {

    private List<View> viewList = new ArrayList<>();

    public MainSlideAdapter() {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = viewList.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    /**
     * Replaces the contents of the page list; a null or empty list leaves no pages.
     */
    public void setData(List<View> list) {
        viewList.clear();
        if (list != null && !list.isEmpty())
            viewList.addAll(list);

        notifyDataSetChanged();
    }

    List<View> getData() {
        if (viewList == null) {
            viewList = new ArrayList<>();
        }
        return viewList;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and recreate every page after notifyDataSetChanged,
        // so a new list from setData is shown.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // instantiateItem returns the view itself, so identity comparison suffices.
        return v == obj;
    }

}
