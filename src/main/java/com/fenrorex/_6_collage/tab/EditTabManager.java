/*
 * Builds the collage editor's four-page pager (layout count, background, sticker, text) and wires
 * tab icons and page-change handling to the activity. The constructor also places two size-editing
 * fragments into activity containers outside the pager. PageChangeListener reads the fragment
 * cached by CustomEditPagerAdapter and switches the activity's edit mode, while moveTab and
 * selectPage drive the same path the other way, from edit mode to page index.
 */
package com.fenrorex._6_collage.tab;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.fenrorex.R;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.dto.CollageBookTextDto;
import com.fenrorex._6_collage.fragment.edit_background.EditBackgroundFragment;
import com.fenrorex._6_collage.fragment.edit_layout_count.EditLayoutCountFragment;
import com.fenrorex._6_collage.fragment.edit_sticker.EditStickerSizeFragment;
import com.fenrorex._6_collage.fragment.layoutsize_fragment.EditLayoutSizeFragment;
import com.fenrorex._6_collage.fragment.sticker_fragment.StickerFragment;
import com.fenrorex._6_collage.fragment.text_write.CollageEditTextFragment;
import com.fenrorex._6_collage.manager.undoredo.BeautyEditUndoRedoManager;
import com.fenrorex._6_collage.mode.TextEditMode;

public class EditTabManager {
	private String TAG = EditTabManager.class.getSimpleName();
	
	private final ViewPager mViewPager;
	public final CustomEditPagerAdapter adapter;
	private final TabLayout tabLayout;
	private final PageChangeListener pageChangeListener;
	private final ActEditCollage mActivity;
	/**
	 * Set by callers before the text page is selected; onPageSelected passes it into the text edit
	 * mode and then clears it, so it applies to one selection only.
	 */
	public CollageBookTextDto clickTextItem;

	/**
	 * Raised by a tap on the text tab and cleared after the next text-page selection.
	 */
	private boolean isAddNewText;


	public EditTabManager(ActEditCollage activity, ViewPager viewPager, TabLayout tabLayout) {
		this.mActivity = activity;
		this.mViewPager = viewPager;
		this.tabLayout = tabLayout;
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		FragmentPagerItems pages = new FragmentPagerItems(activity);
		// The layout count page gets the selected image count and position from the shared collage
		// state through its arguments bundle.
		int pos = ActEditCollage.collage.collageEditItem.fragment_select_img_pos;

		int select_img_cnt = ActEditCollage.collage.collageEditItem.fragment_select_img_cnt;
		Bundle bundle = new Bundle();
		bundle.putInt("select_img_cnt",select_img_cnt);
		bundle.putInt("select_img_pos",pos);
		pages.add(FragmentPagerItem.of("", EditLayoutCountFragment.class, bundle));
		pages.add(FragmentPagerItem.of("", EditBackgroundFragment.class, new Bundle()));
		pages.add(FragmentPagerItem.of("", StickerFragment.class, new Bundle()));
		pages.add(FragmentPagerItem.of("", CollageEditTextFragment.class, new Bundle()));

		// These two fragments live in fixed activity containers, not in the pager; the transaction
		// is committed allowing state loss so it does not throw if the activity state was already
		// saved.
		mActivity.fragmentLayoutEdit = (EditLayoutSizeFragment) FragmentPagerItem.of("", EditLayoutSizeFragment.class).instantiate(mActivity, EditLayoutSizeFragment.EDIT_LAYOUT_ID);
		ft.replace(mActivity.layout_edit_layout_size.getId(), mActivity.fragmentLayoutEdit, EditLayoutSizeFragment.TAG);

		mActivity.fragmentStickerEdit = (EditStickerSizeFragment) FragmentPagerItem.of("", EditStickerSizeFragment.class).instantiate(mActivity, EditStickerSizeFragment.EDIT_STICKER_ID);
		ft.replace(mActivity.layout_edit_sticker_size.getId(), mActivity.fragmentStickerEdit, EditStickerSizeFragment.TAG);

		ft.commitAllowingStateLoss();

		this.adapter = new CustomEditPagerAdapter(activity.getSupportFragmentManager(), pages);
		
		viewPager.setAdapter(adapter);
		// A limit of 6 exceeds the four pages, so all pages stay created and the fragment lookups
		// below can find them.
		viewPager.setOffscreenPageLimit(6);
		
		tabLayout.setupWithViewPager(viewPager);
		
		// Tabs 1 to 3 hold the background, sticker and text pages.
		TabLayout.Tab mainTab = tabLayout.getTabAt(0);
		TabLayout.Tab backgroundTab = tabLayout.getTabAt(1);
		TabLayout.Tab stickerTab = tabLayout.getTabAt(2);
		TabLayout.Tab textTab = tabLayout.getTabAt(3);
		
		
		if(mainTab != null)
			mainTab.setCustomView(R.layout.collage_edit_tab).setIcon(R.drawable.selector_tab_layout);
		
		if(backgroundTab != null)
			backgroundTab.setCustomView(R.layout.collage_edit_tab).setIcon(R.drawable.selector_tab_background);//배경입히기
		
		if(stickerTab != null)
			stickerTab.setCustomView(R.layout.collage_edit_tab).setIcon(R.drawable.selector_tab_sticker);//스티커
		
		if(textTab != null) {
			textTab.setCustomView(R.layout.collage_edit_tab).setIcon(R.drawable.selector_tab_text);//글쓰기
			// If the text page is already current, ViewPager reports no page selection, so the
			// flag stays set until the text page is next selected.
			textTab.getCustomView().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isAddNewText = true;
						selectPage(3);
					}
				}
			);
		}
		// 탭 체인지시 기능
		pageChangeListener = new EditTabManager.PageChangeListener();
		
		mViewPager.addOnPageChangeListener(pageChangeListener);
		
	}
	
	/**
	 * Moves the tab strip to the page, then the pager, whose change triggers onPageSelected.
	 */
	void selectPage(int pageIndex) {
		tabLayout.setScrollPosition(pageIndex, 0f, true);
		mViewPager.setCurrentItem(pageIndex);
	}


	public EditBackgroundFragment getBackgroundFragment() {
		if (adapter == null)
			return null;

		// Scans every pager position and returns the first fragment of the wanted type, or null
		// when none is held.
		for (int i = 0; i < adapter.getCount(); i++) {
			Fragment fragment = adapter.getPage(i);
			if (fragment instanceof EditBackgroundFragment) {
				Log.d(TAG, "fragment");
				return (EditBackgroundFragment) fragment;
			}
		}

		return null;
	}

	public EditLayoutCountFragment getLayoutCountFragment() {
		if (adapter == null)
			return null;

		for (int i = 0; i < adapter.getCount(); i++) {
			Fragment fragment = adapter.getPage(i);
			if (fragment instanceof EditLayoutCountFragment) {
				Log.d(TAG, "fragment");
				return (EditLayoutCountFragment) fragment;
			}
		}

		return null;
	}

	public CollageEditTextFragment getEditTextFragment() {
		if (adapter == null)
			return null;

		for (int i = 0; i < adapter.getCount(); i++) {
			Fragment fragment = adapter.getPage(i);
			if (fragment instanceof CollageEditTextFragment) {
				Log.d(TAG, "fragment");
				return (CollageEditTextFragment) fragment;
			}
		}

		return null;
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		
		public void onPageScrolled(int position,float positionOffset,int positionOffsetPixels) {
		
		}
		
		public void onPageSelected(int pos) {

			// The pos argument is not used; the handler acts on the fragment the adapter cached in
			// setPrimaryItem.
			Fragment currentFragment = adapter.getCurrentFragment();
			if(currentFragment instanceof EditLayoutCountFragment) {
				Log.d(TAG, "fragment");
				mActivity.setEditMode(ActEditCollage.EditMode.EDIT_MODE_PIC);
				EditLayoutCountFragment fragment = (EditLayoutCountFragment) currentFragment;
				fragment.setScrollText();
				fragment.setScrollImage();
			} else if (currentFragment instanceof EditBackgroundFragment) {
				mActivity.setEditMode(ActEditCollage.EditMode.EDIT_MODE_BACKGROUND);
				EditBackgroundFragment fragment = (EditBackgroundFragment) currentFragment;
				fragment.setAdapterData();
			} else if (currentFragment instanceof StickerFragment) {
				mActivity.setEditMode(ActEditCollage.EditMode.EDIT_MODE_STICKER);
			} else if (currentFragment instanceof CollageEditTextFragment) {
				// Each selection of the text page starts a fresh undo/redo store from the current
				// collage edit item.
				mActivity.mBeautyEditUndoRedoManager = new BeautyEditUndoRedoManager(ActEditCollage.collage.collageEditItem); //undo redo 상태 저장용 저장소.
				mActivity.setEditMode(ActEditCollage.EditMode.EDIT_MODE_TEXT);
				mActivity.actionEditTextModeChange(new TextEditMode(TextEditMode.MODE.EDIT_MODE, clickTextItem, isAddNewText, false));
				clickTextItem = null;
				isAddNewText = false;
			}
		}
		
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * Maps each edit mode to its page: picture 0, background 1, sticker 2, text 3; any other mode
	 * leaves the pager unchanged.
	 */
	public void moveTab(ActEditCollage.EditMode editMode) {
		if(editMode.equals(ActEditCollage.EditMode.EDIT_MODE_PIC)) {
			selectPage(0);
		} else if (editMode.equals(ActEditCollage.EditMode.EDIT_MODE_BACKGROUND)) {
			selectPage(1);
		} else if (editMode.equals(ActEditCollage.EditMode.EDIT_MODE_STICKER)) {
			selectPage(2);
		} else if (editMode.equals(ActEditCollage.EditMode.EDIT_MODE_TEXT)) {
			selectPage(3);
		}
	}
}
