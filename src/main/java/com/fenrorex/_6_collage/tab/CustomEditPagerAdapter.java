/*
 * Pager adapter that remembers which fragment the ViewPager last made primary, so callers can get
 * the page on screen without looking it up by position.
 */
package com.fenrorex._6_collage.tab;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class CustomEditPagerAdapter extends FragmentPagerItemAdapter {
	private Fragment mCurrentFragment;

	public CustomEditPagerAdapter(FragmentManager fm, FragmentPagerItems pages) {
		super(fm, pages);
	}

	/**
	 * Returns the current Fragment.
	 */
	public Fragment getCurrentFragment() {
		return mCurrentFragment;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Only the cache changes here; the superclass call still runs for every notification.
		if (getCurrentFragment() != object) {
			mCurrentFragment = ((Fragment) object);
		}
		super.setPrimaryItem(container, position, object);
	}
}
