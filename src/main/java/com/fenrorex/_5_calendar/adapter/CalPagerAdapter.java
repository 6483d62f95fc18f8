/*
 * Builds the calendar book pages from FragmentPagerItems, casting each created page to
 * CalBookFragment. Each page gets a Bundle whose "position" key holds its index, so the fragment
 * knows which page it shows.
 */
package com.fenrorex._5_calendar.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.fenrorex._5_calendar.fragment.CalBookFragment;

public class CalPagerAdapter extends FragmentStatePagerItemAdapter {

    public CalPagerAdapter(FragmentManager fm, FragmentPagerItems pageraItems) {
        super(fm, pageraItems);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @SuppressLint("SuspiciousIndentation")
    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The cast requires every pager item to be a CalBookFragment; any other fragment type
        // throws ClassCastException here.
        CalBookFragment fragment =  (CalBookFragment) super.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            // setArguments replaces the fragment's whole argument Bundle, so the page index is the
            // only argument it carries.
            fragment.setArguments(bundle);

        return fragment;
    }


}
