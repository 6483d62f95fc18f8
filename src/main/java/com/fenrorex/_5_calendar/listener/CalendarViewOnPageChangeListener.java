/*
 * Forwards paging events of a calendar ViewPager to the individual-view fragment it was built
 * with. On every scroll and on each selection it fetches that page's SetItemListener and calls
 * zoomAdjust. On selection it also stores the position in the activity's static sStartPosition,
 * updates the date text and notifies the product pager.
 */
package com.fenrorex._5_calendar.listener;

import androidx.viewpager.widget.ViewPager;

import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.fragment.CalIndividualViewFragment;
import com.fenrorex._5_calendar.interface_.SetItemListener;

public class CalendarViewOnPageChangeListener implements ViewPager.OnPageChangeListener {
    private final CalEditActivity1 mActivity;
    private final CalIndividualViewFragment calIndividualViewFragment;

    public CalendarViewOnPageChangeListener(CalEditActivity1 activity, CalIndividualViewFragment fragment) {
        mActivity = activity;
        calIndividualViewFragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        if(calIndividualViewFragment == null) return;
        // The first argument is the index of the first page currently shown, so during a swipe the
        // adjustment runs on that page.
        SetItemListener adapter = calIndividualViewFragment.getListener(i);
        if(adapter == null) return;
        adapter.zoomAdjust();
    }

    @Override
    public void onPageSelected(final int position) {
        if(calIndividualViewFragment == null || calIndividualViewFragment.viewpager_product == null) return;
        CalEditActivity1.sStartPosition = position;

        calIndividualViewFragment.setTvDateText(position);
        calIndividualViewFragment.viewpager_product.pageChangeCallback(position);

        SetItemListener adapter = calIndividualViewFragment.getListener(position);
        if(adapter == null) return;
        adapter.zoomAdjust();

    }

    @Override
    public void onPageScrollStateChanged(int i) {}

    public void setPosition(int position) {
        if(mActivity.isFinishing()) return;

    }
}
