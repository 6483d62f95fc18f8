/*
 * Handles page changes in the two-tab edit pager by restyling the tab strip and noting the
 * selected page on the activity. On a page change it returns early if the activity is finishing,
 * if a fragment piece is not ready, or if the page is already the current one. setTabBackground
 * sizes both tab views, loads each tab's label image with Glide, sets the height of the stored tab
 * layout, and picks the fragment tab strip's background to match the page.
 */
package com.fenrorex._5_calendar.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.fenrorex.R;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.fragment.CalIndividualViewFragment;
import com.fenrorex.utils.size.SizeUtilsNew;

public class CalEditOnPageChangeListener implements ViewPager.OnPageChangeListener {
    private final CalEditActivity1 mActivity;
    /**
     * This layout only has its height set; the tabs and background are read from the fragment's
     * own tab_layout.
     */
    private View tab_layout;
    private final CalIndividualViewFragment calIndividualViewFragment;

    public CalEditOnPageChangeListener(CalEditActivity1 mActivity, SmartTabLayout tab_layout, CalIndividualViewFragment calIndividualViewFragment){
        this.mActivity = mActivity;
        this.tab_layout = tab_layout;
        this.calIndividualViewFragment = calIndividualViewFragment;
    }


    // ViewPager.OnPageChangeListener 인터페이스 메소드 구현 정의

    // onPageScrolled : ViewPager Scroll 상태변화 있을때마다 onPageScrolled()메소드 호출
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // onPageScrollStateChanged : 스크롤 상태가 변화할때 onPageScrollStateChanged() 메소드 호출
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // onPageSelected : 페이지 선택 되었을때 onPageSelected() 메소드 호출
    @Override
    public void onPageSelected(int position) {
        if (mActivity.isFinishing()) return;
        if (calIndividualViewFragment == null) return;
        if (calIndividualViewFragment.editPagerAdapter == null) return;
        if (calIndividualViewFragment.viewpager_edit == null) return;
        // Skips the restyle when the page did not really change, so setTabBackground must be
        // called directly to style the tabs the first time.
        if (mActivity.currentEditPosition == position) return;

        setTabBackground(position);



        // The new position is saved only after styling, so the check above compares against the
        // page selected before this one.
        mActivity.currentEditPosition = position;
    }

    public void setTabBackground(int position) {

        // Each tab is half the screen width, for example 540 on a 1080 px screen. The tab height
        // of 50 and label image height of 15 are unscaled units that getW_Size converts using the
        // activity.
        int width = (int)(SizeUtilsNew.getScreenSize(mActivity).x / 2.0f);
        int height_tab = SizeUtilsNew.getW_Size(mActivity, 50);
        int height_h_w_n = SizeUtilsNew.getW_Size(mActivity, 15);
        // Only tab indexes 0 and 1 are styled, and each tab view must contain view_parent and iv
        // or this loop will fail.
        for(int i =0; i<2; i++) {
            View v = calIndividualViewFragment.tab_layout.getTabAt(i);

            RelativeLayout view_parent = v.findViewById(R.id.view_parent);
            ImageView iv = v.findViewById(R.id.iv);

            iv.getLayoutParams().height = height_h_w_n;
            view_parent.getLayoutParams().width = width;

            switch (i) {
                case 0: // 사진
                    Glide.with(mActivity).load(R.drawable.calendar_edit_options_photos_text).into(iv); break;
                case 1: // 일정
                    Glide.with(mActivity).load(R.drawable.calendar_edit_options_schedule_text).into(iv); break;

            }

        }

        tab_layout.getLayoutParams().height = height_tab;

        // Positions other than 0 and 1 keep the background they already had.
        switch (position){
            case 0:
                calIndividualViewFragment.tab_layout.setBackground(ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.calendar_edit_options_photos_bg, null));
                break;
            case 1:
                calIndividualViewFragment.tab_layout.setBackground(ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.calendar_edit_options_schedule_bg, null));
                break;

        }

    }
}
