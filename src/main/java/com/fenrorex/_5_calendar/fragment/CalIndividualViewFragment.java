/*
 * Builds the calendar editing screen: a swipeable pager with one page per entry in the activity's
 * static edit item, and a two-tab pager holding a picture list and a schedule view. Manual
 * placement takes a picture from the list and hands it to the current page's SetItemListener,
 * which fills a layout view and reports back through EndOnUpdateLayoutListener. After that report
 * the used picture is removed and the list is refreshed. Automatic placement sorts dated pictures
 * by taking time and handles one per step: find the first empty page, page there, insert, then
 * schedule the next step on the main thread. The isPuttingPic and isStopAutoPicLists flags are
 * shared by these callbacks and block re-entry or stop the run; popup menus, layout-change mode,
 * text edits and activity results all go to the listener of the page on screen.
 */
package com.fenrorex._5_calendar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.fenrorex.R;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._5_calendar.adapter.CalPagerAdapter;
import com.fenrorex._5_calendar.calendarutil.CalendarPopupWindowUtil;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex._5_calendar.data.CalPageDto;
import com.fenrorex._5_calendar.data.CalTextDto;
import com.fenrorex._5_calendar.data.InsertPic;
import com.fenrorex._5_calendar.data.PictureDto;
import com.fenrorex._5_calendar.interface_.OnCancelAutoPutPictureListener;
import com.fenrorex._5_calendar.interface_.SetItemListener;
import com.fenrorex._5_calendar.listener.CalEditOnPageChangeListener;
import com.fenrorex._5_calendar.listener.CalendarViewOnPageChangeListener;
import com.fenrorex._5_calendar.manager.CropPicItemAsyncTask;
import com.fenrorex._5_calendar.manager.GetEmptyPagePosManager;
import com.fenrorex._5_calendar.manager.RefreshSelectPicture;
import com.fenrorex._5_calendar.view.CalLayoutView;
import com.fenrorex._5_calendar.zoom.ZoomManager;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.view.ScrollAbleViewPager;
import com.fenrorex.view.SwipeViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

public class CalIndividualViewFragment extends Fragment implements Serializable, View.OnClickListener {

    private String TAG = "CalIndividualViewFragment";

    /**
     * Holds one CalBookFragment per entry in the static page array, so the pager's current item
     * doubles as the index into that array.
     */
    public SwipeViewPager viewpager_product;
    private View layout_move_page;
    public View btn_move_left, btn_move_right;
    public SmartTabLayout tab_layout;
    public ScrollAbleViewPager viewpager_edit;
    public TextView tv_date;

    private CalPagerAdapter pagerAdapter;
    /**
     * Edit tabs in fixed order: index 0 is CalEditPictureFragment and index 1 is
     * CalEditScheduleFragment; getPicListsFragment depends on that order.
     */
    public FragmentStatePagerItemAdapter editPagerAdapter;

    /**
     * Set by the cast in onCreateView; most methods use it without a null check, so they assume
     * the view has been created.
     */
    private CalEditActivity1 mActivity;
    /**
     * isEditable is set true in onCreateView and gates putPicAuto and showPopWin; isPuttingPic is
     * true while an insertion and its list refresh are still running, and putPicAuto returns early
     * while it is set.
     */
    public boolean isEditable, isPuttingPic;
    /**
     * Set by the cancel action of the auto-put progress and read before each automatic insertion,
     * so a cancel stops the run between pictures, not during one.
     */
    private boolean isStopAutoPicLists;
    /**
     * The arguments bundle is empty; the fragment reads its data from static fields of
     * CalEditActivity1.
     */
    public static CalIndividualViewFragment newInstance() {
        CalIndividualViewFragment fragment = new CalIndividualViewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_canlendar, container, false);
        // A host of any other type would make this cast throw ClassCastException.
        mActivity = (CalEditActivity1) this.getActivity();

        isEditable = true;

        // When the host is finishing or has no edit item, the inflated view is returned with every
        // view field still null; the null checks on viewpager_product elsewhere cover that case.
        if (mActivity != null && !mActivity.isFinishing()) {
            if (CalEditActivity1.sCalEditItem == null)
                return view;

            viewpager_product = (SwipeViewPager) view.findViewById(R.id.viewpager_product);
            layout_move_page = view.findViewById(R.id.layout_move_page);
            btn_move_left = view.findViewById(R.id.btn_move_left);
            btn_move_right = view.findViewById(R.id.btn_move_right);
            View img_arrow_right = view.findViewById(R.id.img_arrow_right);
            View img_arrow_left = view.findViewById(R.id.img_arrow_left);
            tab_layout = view.findViewById(R.id.tab_layout);
            viewpager_edit = view.findViewById(R.id.viewpager_edit);
            tv_date = view.findViewById(R.id.tv_date);
            // 마진 적용
            SizeUtilsNew.setMarginRelativeLayout(mActivity, tv_date, 24, 0, 24, 0);
            SizeUtilsNew.setMatchTextSizeWidth_Px(SizeUtilsNew.getW_Size(mActivity, 14f), tv_date);

            SizeUtilsNew.setSizeW(mActivity, layout_move_page, 150);
            SizeUtilsNew.setMarginRelativeLayout(mActivity, layout_move_page, 0, 5, 0, 10);
            SizeUtilsNew.setSizeW(mActivity, btn_move_left, 60);
            SizeUtilsNew.setSizeW(mActivity, btn_move_right, 60);
            SizeUtilsNew.setSizeWH(mActivity, img_arrow_left, 24, 24);
            SizeUtilsNew.setSizeWH(mActivity, img_arrow_right, 24, 24);

            // 날짜 마진
            SizeUtilsNew.setMarginRelativeLayout(mActivity, tv_date, 24, 0, 24, 0);
            SizeUtilsNew.setTextSizeDp(mActivity, tv_date, 15f);

            // The product pager takes the height the activity measured in advance for the calendar
            // area.
            viewpager_product.getLayoutParams().height = mActivity.editCalendarViewParentH;
            // Math.max maps the "no start position" value -1 to 0, so the first page's month title
            // is shown; for example a start of -1 gives page 0 and a start of 4 gives page 4.
            setTvDateText(Math.max(CalEditActivity1.sStartPosition, 0));

            // Product View
            setViewPagerAdapter();

            // Both tabs start with empty bundles; the picture list is always added first so that
            // it sits at index 0.
            FragmentPagerItems fragmentPagerItems = new FragmentPagerItems(getContext());
            fragmentPagerItems.add(FragmentPagerItem.of("", CalEditPictureFragment.class, new Bundle()));
            fragmentPagerItems.add(FragmentPagerItem.of("", CalEditScheduleFragment.class, new Bundle()));
            editPagerAdapter = new FragmentStatePagerItemAdapter(getChildFragmentManager(), fragmentPagerItems);
            viewpager_edit.setAdapter(editPagerAdapter);
            // Tabs switch without animation and cannot be swiped, so only the tab strip changes
            // them.
            viewpager_edit.isSmoothScroll(false);
            viewpager_edit.isScrollAble(false);

            tab_layout.setViewPager(viewpager_edit);
            // The listener receives the tab strip and this fragment so it can restyle tabs and
            // reach the fragment on page changes.
            CalEditOnPageChangeListener calEditOnPageChangeListener = new CalEditOnPageChangeListener(mActivity, tab_layout, this);
            viewpager_edit.addOnPageChangeListener(calEditOnPageChangeListener);

            // Restores the tab the activity recorded. setTabBackground is called directly because
            // ViewPager does not report a selection when the requested item is already current, as
            // tab 0 is on a fresh adapter.
            viewpager_edit.setCurrentItem(mActivity.currentEditPosition);
            calEditOnPageChangeListener.setTabBackground(mActivity.currentEditPosition);

            btn_move_left.setOnClickListener(this);
            btn_move_right.setOnClickListener(this);
        }

        return view;
    }

    /**
     * Replaces the page adapter with one CalBookFragment per page and shows sStartPosition; it is
     * called from onCreateView and from initLayout.
     */
    private void setViewPagerAdapter() {
        if (CalEditActivity1.sCalEditItem == null)
            return;

        if (viewpager_product == null)
            return;

        FragmentPagerItems fragmentPagerItems = new FragmentPagerItems(getContext());
        // Items are titled with their index as text ("0", "1", ...); the item count always equals
        // the page array size, and onClick relies on that for wrap-around.
        for (int idx = 0; idx < CalEditActivity1.sCalEditItem.getPageArray().size(); idx++) {
            fragmentPagerItems.add(FragmentPagerItem.of(""+idx, CalBookFragment.class));
        }
        pagerAdapter = new CalPagerAdapter(getChildFragmentManager(), fragmentPagerItems);
        viewpager_product.setAdapter(pagerAdapter);
        CalendarViewOnPageChangeListener calendarViewOnPageChangeListener = new CalendarViewOnPageChangeListener(mActivity, this);
        viewpager_product.addOnPageChangeListener(calendarViewOnPageChangeListener);
        viewpager_product.setCurrentItem(CalEditActivity1.sStartPosition);
    }

    /**
     * Handles results from the picture picker and the crop screen; both paths need tab 0, so
     * nothing happens while the picture list fragment does not exist.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        CalEditPictureFragment fragment = getPicListsFragment();
        if (fragment == null)
            return;

        if (requestCode == CalEditActivity1.REQUEST_PICTURE) {
            // Select List 불러와서 동기화
            new RefreshSelectPicture(mActivity, fragment, new RefreshSelectPicture.RefreshPicInterface() {
                @Override
                public void end() {
                    fragment.scrollMoveEnd();

                    SetItemListener currentListener = getCurrentListener();
                    if (currentListener == null)
                        return;

                    if (currentListener.getNowInsertLayoutDto() == null) {
                        currentListener.setNextLayoutInsertMode();
                    }
                }
            }).execute();
        } else if (requestCode == CalEditActivity1.REQUEST_CROP) {
            // A crop result re-renders the current page from the cropped copy on RESULT_OK, or
            // from the activity's backup otherwise, so a cancelled crop leaves the layout as it
            // was.
            SetItemListener currentListener = getCurrentListener();
            if (currentListener == null)
                return;

            // 1. 기존거에서 그냥 덮어씌우는 경우
            // 2. 백업 데이터 이용하는 경우 (backup data 참조 - 취소누름), 기존 데이터 변경 안되야함
            if (resultCode == Activity.RESULT_OK) {
                currentListener.onRefreshLayouts(CalEditActivity1.cropLayoutDto_Popup);
            } else {
                // 원래 데이터로 받아오는 경우
                currentListener.onRefreshLayouts(mActivity.cropLayoutDtoBackup);
            }

            // Cleared after either branch so the next crop does not start with this one's layout.
            CalEditActivity1.cropLayoutDto_Popup = null;
        }
    }

    /**
     * Rebuilds the page adapter, then shows sStartPosition; -1 means no start was chosen, so it is
     * set to 0 without moving the pager.
     */
    public void initLayout() {

        setViewPagerAdapter();

        if (CalEditActivity1.sStartPosition != -1)
            actionMoveProductViewPager(CalEditActivity1.sStartPosition);
        else
            CalEditActivity1.sStartPosition = 0;
    }

    /**
     * Swipe is forced off in layout-change mode and the arrow buttons are disabled there. Outside
     * that mode the arrows are re-enabled only when a zoom manager is given and it reports neither
     * zoom nor scroll; with null, as when entering layout-change mode, their state is left
     * unchanged.
     */
    public void setPageSwipeEnable(boolean swipe, ZoomManager zoomManager) {
        Log.d(TAG, "swipe Enable:" + swipe);

        if (mActivity.isFinishing()
                && viewpager_product == null)
            return;

        if (mActivity.isLayoutChangeMode)
            swipe = false;

        viewpager_product.setPagingEnabled(swipe);

        if (mActivity.isLayoutChangeMode) {
            btn_move_left.setClickable(false);
            btn_move_right.setClickable(false);
        } else {
            if (zoomManager != null
                    && !zoomManager.isZoom
                    && !zoomManager.isScroll) {
                btn_move_left.setClickable(true);
                btn_move_right.setClickable(true);
            }
        }
    }

    /**
     * The arrow buttons wrap around. With 12 pages, left from page 0 goes to page 11 (count - 1),
     * and right from page 11 goes to page 0.
     */
    @Override
    public void onClick(View view) {
        if (view == btn_move_left) {
            if (viewpager_product != null) {
                int currentPosition = viewpager_product.getCurrentItem();
                // 현재 페이지가 첫 페이지인 경우 마지막 페이지로 이동
                if (currentPosition == 0) {
                    viewpager_product.setCurrentItem(pagerAdapter.getCount() - 1);
                } else {
                    viewpager_product.setCurrentItem(currentPosition - 1);
                }
            }
        } else if (view == btn_move_right) {
            if (mActivity.isFinishing()
                    || viewpager_product == null
                    || CalEditActivity1.sCalEditItem == null)
                return;

            int currentPosition = viewpager_product.getCurrentItem();
            // 마지막 페이지인 경우 첫 페이지로 이동
            if ((CalEditActivity1.sCalEditItem.getPageArray().size() - 1) <= currentPosition) {
                viewpager_product.setCurrentItem(0);
            } else {
                viewpager_product.setCurrentItem(currentPosition + 1);
            }
        }
    }


    /**
     * Picture Product 에 insert 및 update (이미 넣었던 경우 수행)
     */
    public void putPic(PictureDto pictureDto) {
        if (viewpager_product == null)
            return;

        int currentPos = viewpager_product.getCurrentItem();
        SetItemListener listener = getListener(currentPos);
        if (listener == null) {
            isPuttingPic = false;
            AndroidUtils.dismissProgress();
            return;
        }

        // 현재 선택된 레이아웃 데이터 받아옴, 없는 경우 retrun
        CalLayoutDto nowInsertLayoutDto = listener.getNowInsertLayoutDto();
        // A target whose original_path is not empty already holds a picture, and that is handled
        // the same way as having no target.
        if (nowInsertLayoutDto == null || !TextUtils.isEmpty(nowInsertLayoutDto.original_path)) {
            // 현재 선택한 페이지 내에 insert 할 Layout 없음 (이미 다 차있음)
            ToastUtils.toastS(mActivity, R.string.cal_no_empty_pic);
            isPuttingPic = false;
            AndroidUtils.dismissProgress();
            return;
        }

        putPicture(pictureDto, nowInsertLayoutDto, currentPos);
    }

    /**
     * nowInsertLayoutDto insert 및 update (이미 넣었던 경우 수행)
     */
    private void putPicture(final PictureDto pictureDto, final CalLayoutDto nowInsertLayoutDto, int emptyPagePos) {
        actionMoveProductViewPager(emptyPagePos);

        // 현재 선택된 레이아웃 데이터 받아옴, 없는 경우 retrun
        final SetItemListener listener = getListener(emptyPagePos);
        if (listener == null) {
            isPuttingPic = false;
            AndroidUtils.dismissProgress();
            return;
        }

        final CalEditPictureFragment picListsFragment = getPicListsFragment();
        if (picListsFragment == null) {
            isPuttingPic = false;
            AndroidUtils.dismissProgress();
            return;
        }

        // The flag and the progress are set here and cleared in the refresh callback, so they
        // cover both the asynchronous insert and the list refresh.
        isPuttingPic = true;
        AndroidUtils.showProgress(mActivity);

        // 레아아웃에 사진 insert 및 update
        CalLayoutView.EndOnUpdateLayoutListener listener2 = new CalLayoutView.EndOnUpdateLayoutListener() {
            @Override
            public void inputEnd(CalLayoutDto calLayoutDto) {
                // calLayoutDto 가 null 이면 입력 실패, 아닌 경우 사진 사용처리
                listener.setNextLayoutInsertMode();

                picListsFragment.removePic(calLayoutDto);
                new RefreshSelectPicture(mActivity, picListsFragment, new RefreshSelectPicture.RefreshPicInterface() {
                    @Override
                    public void end() {
                        isPuttingPic = false;
                        AndroidUtils.dismissProgress();
                    }
                }).execute();
            }
        };

        // 레이아웃 세팅에 사진 입력 처리 시작
        if (nowInsertLayoutDto != null) {
            // Without a view for the target, completion still runs with null, so the flags and the
            // progress are cleared through the same path.
            CalLayoutView layoutView = listener.getLayoutView_(nowInsertLayoutDto);
            if (layoutView != null) {
                // 페이지 데이터에 선택한 사진 삽입
                nowInsertLayoutDto.setPicDtoInfo(pictureDto);
                layoutView.picInsert(listener2);
            } else {
                listener2.inputEnd(null);
            }
        } else {
            listener2.inputEnd(null);
        }
    }

    /**
     * Does nothing before the views are bound; otherwise the position goes straight to the pager.
     */
    public void actionMoveProductViewPager(int positon) {
        if (viewpager_product == null)
            return;
        viewpager_product.setCurrentItem(positon);
    }

    /**
     * Returns the listener of the CalBookFragment already created at that position, or null when
     * that page has not been instantiated; every caller treats null as "do nothing". pagerAdapter
     * is used without a check, so setViewPagerAdapter must have run first.
     */
    public SetItemListener getListener(int currentPosition) {
        CalBookFragment currentFrag = (CalBookFragment) pagerAdapter.getPage(currentPosition);
        if (currentFrag == null)
            return null;
        return currentFrag.setItemListener;
    }

    /**
     * Returns null when the tab adapter does not exist yet, or when tab 0 is not created or is of
     * another type.
     */
    public CalEditPictureFragment getPicListsFragment() {
        if (editPagerAdapter == null)
            return null;

        Fragment picListsFragment = editPagerAdapter.getPage(0);
        if (picListsFragment instanceof CalEditPictureFragment)
            return ((CalEditPictureFragment)picListsFragment);
        return null;
    }

    /**
     * Only picture-type entries with a taking time above 0 are queued; any skipped picture without
     * a date sets isExistNoDate, which is later used to explain empty pages that remain. For
     * example, [t=300, button, t=0, t=100] queues [100, 300] with isExistNoDate true.
     */
    public void putPicAuto(ArrayList<PictureDto> pictureDtos) {
        if (!isEditable)
            return;

        if (isPuttingPic)
            return;

        // The start page's listener is used only to confirm that the page exists and to prepare
        // its first insert target; each later step looks up the listener of its own empty page.
        final SetItemListener listener = getListener(CalEditActivity1.sStartPosition);
        if (listener == null)
            return;

        isPuttingPic = true;
        ArrayList<PictureDto> pictureArray = new ArrayList<>();
        boolean isExistNoDate = false;
        for (PictureDto pictureDto: pictureDtos) {
            if (pictureDto.btn_type == PictureDto.BTN_TYPE.BTN_TYPE_PICTURE) {
                // Picture Date Check
                if (pictureDto.getTakenDateTime() > 0)
                    pictureArray.add(pictureDto);
                else
                    isExistNoDate = true;
            }
        }

        // Reset before the progress appears, so a cancel from an earlier run does not stop this
        // one.
        isStopAutoPicLists = false;
        mActivity.showProgress_AutoPut(new OnCancelAutoPutPictureListener() {
            @Override
            public void onCancel_() {
                mActivity.dismissProgress_AutoPut();
                isStopAutoPicLists = true;
            }
        });

        // Ascending order means the earliest pictures fill the earliest empty pages.
        sortPicture(pictureArray);

        listener.setNextLayoutInsertMode();
        autoPutPictureRecursive(pictureArray, 0, isExistNoDate);
    }

    /**
     * Runs one step of the automatic run and ends it when every picture has been handled or no
     * empty page is left. Otherwise it scrolls the list to the current picture, pages to the first
     * empty page and inserts there. It does not call itself directly: the next step is posted to
     * the main looper by autoPutPictureRecursive2, so the stack does not grow.
     */
    private void autoPutPictureRecursive(final ArrayList<PictureDto> pictureArray, final int pictureIdx, final boolean isExistNotDate) {
        final CalEditPictureFragment picListsFragment = getPicListsFragment();
        if (picListsFragment == null
                || viewpager_product == null
                || CalEditActivity1.sCalEditItem == null
                || CalEditActivity1.sCalEditItem.getPageArray() == null
                || CalEditActivity1.sCalEditItem.getPageArray().size() == 0)
            return;

        // 가장 앞에 있는 빈페이지 가져옴
        final GetEmptyPagePosManager getEmptyPagePosManager = new GetEmptyPagePosManager(CalEditActivity1.sCalEditItem);

        // 끝나는 조건
        if (pictureIdx == pictureArray.size()) {
            // When every picture has been handled, the message depends on the pages: none empty
            // means all were filled; some empty plus undated pictures explains the missing dates;
            // otherwise it reports that every picture was used.
            if (getEmptyPagePosManager.emptyPagePosition == -1) {
                PopupUtil.showBasicPopup(mActivity, getResources().getString(R.string.auto_put__inputted_all));
            } else {
                // 모든 삽입 작업이 끝났고 여전히 빈페이지가 존재하는 경우
                if (isExistNotDate) {
                    // 날짜 데이터 값을 읽어오지 못해 빈페이지가 남는 경우
                    PopupUtil.showBasicPopup(mActivity, getResources().getString(R.string.auto_put__exist_no_date));
                } else {
                    PopupUtil.showBasicPopup(mActivity, getString(R.string.auto_put__inputted_all_picture));
                }
            }

            isPuttingPic = false;
            mActivity.dismissProgress_AutoPut();
            return;
        } else {
            // 빈 페이지가 없는 경우
            if (getEmptyPagePosManager.emptyPagePosition == -1) {
                // The pages filled up before the pictures ran out, so the run reports the success
                // and error counts from the picture list and closes the progress in that callback.
                isPuttingPic = false;

                picListsFragment.getPictureInputStatusCnt(new CalEditPictureFragment.InputStatusCntCallback() {
                    @Override
                    public void getInputStatusCnt(int okCnt, int errorCnt) {
                        PopupUtil.showBasicPopup(mActivity, mActivity.getResources().getString(R.string.auto_put__all_put_complete_, okCnt, errorCnt));
                        mActivity.dismissProgress_AutoPut();
                    }
                });
                return;
            }
        }

        // pictureIdx is below the list size here, because equality returned above.
        final PictureDto pictureDto= pictureArray.get(pictureIdx);
        // Keeps the picture being placed visible in the list.
        picListsFragment.scrollMove(pictureDto.gridview_position);

        // 빈 페이지로 이동한 후 삽입
        if (viewpager_product.getCurrentItem() != getEmptyPagePosManager.emptyPagePosition) {
            // A page change has to finish before insertion. A worker thread posts the move to the
            // UI thread and waits on a latch for the pager's page-changed callback, so the UI
            // thread itself never blocks.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    final CountDownLatch countDownLatch = new CountDownLatch(1);
                    try {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                viewpager_product.setPageChangedCallback(new SwipeViewPager.PageChangeCallback() {
                                    @Override
                                    public void pageChanged(int position) {
                                        // The callback is removed on its first call, so later
                                        // swipes do not restart insertion.
                                        viewpager_product.setPageChangedCallback(null);
                                        // If the pager settles on a page other than the target,
                                        // this step inserts nothing.
                                        if (position == getEmptyPagePosManager.emptyPagePosition) {
                                            autoPutPictureRecursive2(getEmptyPagePosManager.emptyPagePosition, pictureDto, pictureArray, pictureIdx, isExistNotDate);
                                        }
                                        // Counting down releases the worker thread; without it the
                                        // thread would wait forever.
                                        countDownLatch.countDown();
                                    }
                                });

                                actionMoveProductViewPager(getEmptyPagePosManager.emptyPagePosition);
                            }
                        });

                        // wait for receive a callback
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        // An interrupt while waiting is rethrown as an unchecked exception on the
                        // worker thread.
                        throw new RuntimeException(e);
                    }
                }
            };
            thread.start();
        } else {
            // The pager is already on the empty page, so insertion starts on the calling thread.
            autoPutPictureRecursive2(getEmptyPagePosManager.emptyPagePosition, pictureDto, pictureArray, pictureIdx, isExistNotDate);
        }
    }

    /**
     * Fills the next empty cell of the page through putPic_Auto, then removes the picture from the
     * list, refreshes the list and advances the page's insert target. A failed insert while this
     * page is still the first empty page retries the same picture at once, for example on page 3
     * with cells still free. A failed insert after the first empty page has changed dismisses the
     * progress and continues. On success the next picture follows 500 ms later.
     */
    private void autoPutPictureRecursive2(final int emptyPagePos, final PictureDto pictureDto, final ArrayList<PictureDto> pictureArray, final int pictureIdx, final boolean isExistNotDate) {
        // 현재 선택된 레이아웃 데이터 받아옴, 없는 경우 retrun
        final SetItemListener listener = getListener(emptyPagePos);
        if (listener == null)
            return;

        // Set again because the page-change path reaches here from the worker thread's callback
        // after the previous step.
        isPuttingPic = true;

        // 넣다가 멈춰야 하는 경우
        if (isStopAutoPicLists) {
            // Cancellation is checked before each insert, so the picture in progress always
            // finishes.
            isPuttingPic = false;
            mActivity.dismissProgress_AutoPut();
            return;
        }

        listener.putPic_Auto(emptyPagePos, pictureDto, new CalLayoutView.EndOnUpdateLayoutListener() {
            @Override
            public void inputEnd(final CalLayoutDto calLayoutDto) {
                final CalEditPictureFragment picListsFragment = getPicListsFragment();
                if (picListsFragment == null)
                    return;

                picListsFragment.removePic(calLayoutDto);
                new RefreshSelectPicture(mActivity, picListsFragment, new RefreshSelectPicture.RefreshPicInterface() {
                    @Override
                    public void end() {
                        // The count is checked only after the refresh, so it reflects the picture
                        // just removed.
                        picListsFragment.checkPicCount();

                        // 다음 삽입 위치 설정
                        listener.setNextLayoutInsertMode();

                        // 삽입 실패한 경우
                        if (calLayoutDto == null && CalEditActivity1.sCalEditItem != null) {
                            isPuttingPic = false;
                            GetEmptyPagePosManager getEmptyPagePosManager = new GetEmptyPagePosManager(CalEditActivity1.sCalEditItem);
                            if (emptyPagePos != getEmptyPagePosManager.emptyPagePosition) {
                                mActivity.dismissProgress_AutoPut();
                            } else {
                                // 같은 페이지에 빈 cell 이 남아 있으므로 계속 넣는다.
                                autoPutPictureRecursive(pictureArray, pictureIdx, isExistNotDate);
                                return;
                            }
                        }

                        // The next step runs on the main looper after 500 ms; isPuttingPic is
                        // cleared just before it and set again by the next insert.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> {
                            isPuttingPic = false;
                            autoPutPictureRecursive(pictureArray, pictureIdx+1, isExistNotDate);
                        }, 500);
                    }
                }).execute();
            }
        });
    }

    /**
     * Sorts in place in ascending order; Long.compare avoids the overflow a subtraction could
     * cause, and Collections.sort is stable, so pictures with equal times keep their input order.
     */
    private void sortPicture(ArrayList<PictureDto> pictureArray) {
        Collections.sort(pictureArray, (p1, p2) -> Long.compare(p1.getTakenDateTime(), p2.getTakenDateTime()));
    }

    /**
     * The activity flag is set first because setPageSwipeEnable reads it. Entering passes a null
     * zoom manager so the arrows stay disabled; leaving restores swipe, readjusts the zoom and
     * clears every selection.
     */
    public void actionLayoutChangeMode(boolean layoutchange) {
        final SetItemListener listener =  getCurrentListener();
        if (listener == null)
            return;

        mActivity.isLayoutChangeMode = layoutchange;

        if (mActivity.isLayoutChangeMode) {
            listener.onChangeModeLayoutPicChange();
            setPageSwipeEnable(false, null);
        } else {
            listener.onChangeModeLayoutPicChange();
            setPageSwipeEnable(true, listener.getZoomManager());
            listener.zoomAdjust();
            mActivity.allUnSelectView(null, true);
        }
    }

    /**
     * viewpager_product is used without a check, so the views must already be bound.
     */
    private SetItemListener getCurrentListener() {
        int currentPosition = viewpager_product.getCurrentItem();
        return getListener(currentPosition);
    }

    /**
     * Passes the touch event and the cancel flag to the page on screen.
     */
    public void allUnSelectView(MotionEvent motionEvent, boolean cancel) {
        final SetItemListener listener = getCurrentListener();
        if (listener == null)
            return;

        listener.onAllUnSelectView(motionEvent, cancel);
    }

    /**
     * Shows the edit menu for a tapped layout at the touch position. Rows are active only when the
     * layout holds a picture, and the change row is also turned off when the page has one layout
     * or fewer.
     */
    public void showPopWin(final CalLayoutDto popupCalLayoutDto, float touchAreaX, float touchAreaY) {
        if (!isEditable)
            return;

        if (viewpager_product == null)
            return;

        CalPageDto dbPageDto = getDBPageDto();
        if (dbPageDto == null
                || dbPageDto.calLayoutDtoLists == null)
            return;

        // 0: crop
        // 1: changeframe.
        // 2: 삭제
        final boolean[] isActive = checkActiveMenu(popupCalLayoutDto);

        // 레이아웃 개수가 1개인 경우 레이아웃 변경 비활성

        if (dbPageDto.calLayoutDtoLists.size() <= 1) {
            // For example, a page whose only layout holds a picture gets crop and delete active
            // and change inactive.
            isActive[CalendarPopupWindowUtil.POPUP_CHANGE_PICTURE] = false;
        }

        // The popup is anchored on the activity's content root, and the touch coordinates place
        // it.
        View popupParentView = mActivity.findViewById(android.R.id.content);

        // show pop menu
        CalendarPopupWindowUtil.showPopupWindow(mActivity, popupParentView, popupCalLayoutDto, CalendarPopupWindowUtil.ListType.Edit, isActive, touchAreaX, touchAreaY, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on inactive rows are ignored.
                if (isActive[position])
                    actionPopupFunction(position, popupCalLayoutDto);
            }
        });
    }

    /**
     * Dismisses the popup first so it closes on every outcome, then acts on the row index: crop,
     * layout change or delete. It does nothing without a layout or without that layout's view on
     * the current page.
     */
    private void actionPopupFunction(int positon, CalLayoutDto popupCalLayoutDto) {
        CalendarPopupWindowUtil.popupWindowDismiss();
        if (popupCalLayoutDto == null)
            return;

        final SetItemListener listener = getCurrentListener();
        if (listener == null)
            return;

        CalLayoutView layoutView = listener.getLayoutView_(popupCalLayoutDto);
        if (layoutView == null)
            return;

        // crop
        if (positon == CalendarPopupWindowUtil.POPUP_EDIT_PICTURE) {
            // The crop runs in an async task; its result comes back through onActivityResult with
            // REQUEST_CROP.
            new CropPicItemAsyncTask(mActivity, popupCalLayoutDto).execute();
        } else if (positon == CalendarPopupWindowUtil.POPUP_CHANGE_PICTURE) {
            try {
                // Layout changed
                if (layoutView.getImg_item().getDrawable() == null)
                    return;

                // Only a layout whose image view shows a drawable can enter change mode.
                ToastUtils.showToastCenter(mActivity, R.string.pic_change_layout);

                // Change mode is entered through the fragment reference the activity holds.
                CalIndividualViewFragment individualViewFragment = mActivity.getIndividualViewFragment();
                if (individualViewFragment != null) {
                    individualViewFragment.actionLayoutChangeMode(true);
                }
            } catch (Exception e) {
                // Any exception here is only logged, and the mode stays as it was.
                Log.e(TAG, e.toString());
            }
        }
        // 삭제
        else if (positon == CalendarPopupWindowUtil.POPUP_DELETE_PICTURE) {
            final CalEditPictureFragment picListsFragment = getPicListsFragment();
            if (picListsFragment == null)
                return;

            // InsertPic is built before the layout is overwritten, so it keeps the picture that
            // goes back into the list.
            InsertPic insertPic = new InsertPic(popupCalLayoutDto);

            // An empty PictureDto clears the slot, and picInsert redraws the layout without a
            // picture.
            popupCalLayoutDto.setPicDtoInfo(new PictureDto());
            layoutView.picInsert(new CalLayoutView.EndOnUpdateLayoutListener() {
                @Override
                public void inputEnd(CalLayoutDto calLayoutDto) {
                    // The page is refreshed and its insert target recomputed now that a slot is
                    // free.
                    listener.onRefreshLayouts(popupCalLayoutDto);
                    listener.setNextLayoutInsertMode();

                    // 사진 목록에 다시 추가
                    picListsFragment.insertPicDto(insertPic.pictureDto);
                    new RefreshSelectPicture(mActivity, picListsFragment, new RefreshSelectPicture.RefreshPicInterface() {
                        @Override
                        public void end() {
                            picListsFragment.checkPicCount();
                            picListsFragment.scrollMoveEnd();
                            AndroidUtils.dismissProgress();
                        }
                    }).execute();
                }
            });
        }
    }

    /**
     * Indices 0, 1 and 2 stand for crop, change and delete; all three are set together, so a
     * layout without original_path gets an all-false menu.
     */
    private boolean[] checkActiveMenu(CalLayoutDto popupCalLayoutDto) {
        boolean[] isActive = 
                            new boolean[3];

        if (!TextUtils.isEmpty(popupCalLayoutDto.original_path)) {
            // 사진이 들어있는 경우에만 메뉴 활성화
            isActive[0] = true;
            isActive[1] = true;
            isActive[2] = true;
        }
        return isActive;
    }

    /**
     * Returns the page data at the pager's current item, which matches the array index because
     * there is one fragment per page; it returns null when the views are unbound or there are no
     * pages.
     */
    public CalPageDto getDBPageDto() {
        // DB
        int dbCurrentPos = getDBCurrentPos();
        if (CalEditActivity1.sCalEditItem == null
                || CalEditActivity1.sCalEditItem.getPageArray() == null
                || CalEditActivity1.sCalEditItem.getPageArray().size() == 0
                || dbCurrentPos == -1)
            return null;

        return CalEditActivity1.sCalEditItem.getPageArray().get(dbCurrentPos);
    }

    /**
     * Any pagePos other than -1 is passed to get unchecked, so it must lie within the page array.
     */
    public CalPageDto getDBPageDto(int pagePos) {
        if (CalEditActivity1.sCalEditItem == null
                || CalEditActivity1.sCalEditItem.getPageArray() == null
                || CalEditActivity1.sCalEditItem.getPageArray().size() == 0
                || pagePos == -1)
            return null;

        return CalEditActivity1.sCalEditItem.getPageArray().get(pagePos);
    }

    /**
     * Returns -1 until the views are bound, and getDBPageDto treats that as no page.
     */
    public int getDBCurrentPos() {
        if (viewpager_product == null)
            return -1;

        return viewpager_product.getCurrentItem();
    }

    /**
     * The hit test for the touch point is done by the page currently on screen.
     */
    public CalLayoutDto getLayoutDto_InTouch(MotionEvent event) {
        final SetItemListener listener = getCurrentListener();
        if (listener == null)
            return null;

        return listener.onGetLayoutDto_InTouch(event);
    }

    /**
     * Shows the month title of the page at that position; the position must index into the page
     * array, and tv_date must already be bound.
     */
    public void setTvDateText(int viewPagerPosition) {
        if (mActivity.isFinishing())
            return;

        if (CalEditActivity1.sCalEditItem == null
                || CalEditActivity1.sCalEditItem.getPageArray() == null
                || CalEditActivity1.sCalEditItem.getPageArray().size() == 0)
            return;

        // set text
        CalPageDto dto = CalEditActivity1.sCalEditItem.getPageArray().get(viewPagerPosition);
        if (dto == null)
            return;

        tv_date.setText(dto.getMonthTitle(mActivity));
    }

    /**
     * 텍스트 삭제
     */
    public void deleteTextDto(CalTextDto textDto, int pagePos) {
        if (CalEditActivity1.sCalEditItem == null) {
            return;
        }

        // 현재 선택된 레이아웃 데이터 받아옴, 없는 경우 retrun
        final SetItemListener listener = getListener(pagePos);
        if (listener == null) {
            return;
        }

        listener.onDeleteTextView(textDto);
    }

    /**
     * Finds the text's page from the edit item, shows that page, then passes the text to its
     * listener; "insert" and "update" both call onInsertUpdateText, and other actions do nothing.
     * action must not be null.
     */
    public void insertOrUpdateTextDto(CalTextDto textDto, String action) {
        if (CalEditActivity1.sCalEditItem == null) {
            return;
        }

        int pagePos = textDto.getPagePos(CalEditActivity1.sCalEditItem);

        // 페이지 이동
        actionMoveProductViewPager(pagePos);

        // 현재 선택된 레이아웃 데이터 받아옴, 없는 경우 retrun
        final SetItemListener listener = getListener(pagePos);
        // If the page's fragment has not been created yet, the call ends after the page move.
        if (listener == null) {
            return;
        }

        if (action.equals("insert")) {
            listener.onInsertUpdateText(textDto);
        } else if (action.equals("update")) {
            listener.onInsertUpdateText(textDto);
        }
    }
}
