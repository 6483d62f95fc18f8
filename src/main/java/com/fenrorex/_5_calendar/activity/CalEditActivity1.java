/*
 * Hosts the calendar editor: onCreate reads the goods id, the start year and month and an optional
 * sessionId from the intent, sizes the content area, and either copies a stored edit item out of
 * CalendarDB or starts without one. Both paths then run the same chain: callAPIForEditItem calls
 * RequestMakeCalendarManager, new items also go through RequestGetBaseImageUrl, then calInitApi
 * runs CalInitApiManager, and finally callAPIForEdit installs the individual-view fragment. The
 * edit item, picture list, start page and edit mode sit in static fields that outlive any one
 * instance, and setupData resets most of them on each launch. One fragment at a time fills
 * view_content, and it is swapped between the individual and total views. dispatchTouchEvent
 * intercepts touches to clear selections or to leave layout-change mode.
 */
package com.fenrorex._5_calendar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex._5_calendar.calendarutil.CalendarUtils;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex._5_calendar.data.PictureDto;
import com.fenrorex._5_calendar.db.CalendarDB;
import com.fenrorex._5_calendar.dialog.CalEditAddScheduleBottomDialog;
import com.fenrorex._5_calendar.enum_.EditMode;
import com.fenrorex._5_calendar.enum_.SAVE_MODE;
import com.fenrorex._5_calendar.fragment.CalIndividualViewFragment;
import com.fenrorex._5_calendar.fragment.CalendarTotalViewFragment;
import com.fenrorex._5_calendar.interface_.OnCancelAutoPutPictureListener;
import com.fenrorex._5_calendar.manager.AutoPut_ProgressManager;
import com.fenrorex._5_calendar.manager.CalInitApiManager;
import com.fenrorex._5_calendar.manager.GetEmptyPagePosManager;
import com.fenrorex._5_calendar.manager.RequestGetBaseImageUrl;
import com.fenrorex._5_calendar.manager.RequestMakeCalendarManager;
import com.fenrorex._5_calendar.manager.SaveEditItemManager;
import com.fenrorex._5_calendar.network.response.ResponseMakeCalendar;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.log.airbridge.event._0_productview.ProductViewed;
import com.fenrorex.utils.size.SizeUtil;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.view.CheckableImageView;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Implements View.OnClickListener only for btn_save. The other buttons use anonymous listeners.
 */
public class CalEditActivity1 extends ZXBaseSimpleActivity implements View.OnClickListener {
    public static String TAG = "CalEditActivity1";

    /**
     * Self-reference set in both setupData and onCreate, so anonymous callbacks can reach the
     * activity without CalEditActivity1.this.
     */
    private CalEditActivity1 mActivity;
    public ViewGroup btn_vertical_horizon;
    public CheckableImageView cv_vertical_horizon;
    private TextView tv_book_type_title;
    private RelativeLayout rl_pb;
    private AutoPut_ProgressManager autoPutProgressManager;
    public OnCancelAutoPutPictureListener onAutoPutPictureListener;

    private ViewGroup view_content;

    /**
     * Width is the screen width, height comes from CalendarUtils.getEditViewHeight, and the margin
     * is 20 scaled through SizeUtilsNew.getW_Size. All three are set in onCreate.
     */
    public int editCalendarViewParentW, editCalendarViewParentH, editCalendarViewMargin;

    public int currentEditPosition;

    private View btn_save;

    /**
     * Runs first in onCreate. It resets the static session state (start page 0, picture edit mode,
     * empty picture list) so values left by an earlier launch are not reused. A missing start_year
     * or start_month becomes -1, which callAPIForEditItem later sends as an empty string.
     */
    @Override
    protected boolean setupData() {
        mActivity = this;
        CalendarUtils.addLists(this);

        // Needed before onCreate sizes the edit area from screenSize.
        screenSize = SizeUtil.getScreenSize(mActivity);


        Intent intent = getIntent();
        goods_id = intent.getStringExtra("goods_id");
        start_year = intent.getIntExtra("start_year", -1);
        start_month = intent.getIntExtra("start_month", -1);
        sStartPosition = 0;
        _sEditMode = EditMode.EDIT_PICTURE;
        sPicLists = new ArrayList<>();
        return true;
    }

    /**
     * Builds the custom action bar. The left button routes to onBackPressed and its confirm popup.
     * The next button saves with SAVE_MOVE_BASKET, while btn_save uses plain SAVE.
     */
    @SuppressLint("InflateParams")
    @Override
    protected View setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        @SuppressLint("InflateParams") View actionBarView = getLayoutInflater().inflate(R.layout.view_actionbar_title, null);
        TextView tv_title = actionBarView.findViewById(R.id.tv_title);
        TextView tv_next = actionBarView.findViewById(R.id.tv_next);
        ViewGroup btn_next = actionBarView.findViewById(R.id.btn_next);
        ViewGroup btnHomeLeft = actionBarView.findViewById(R.id.btnHomeLeft);

        tv_title.setText(R.string.calendar_edit_title);
        tv_next.setText(R.string.calendar_edit_basket);
        tv_next.setTextColor(getResources().getColor(R.color.black));
        btn_next.setVisibility(View.VISIBLE);
        btnHomeLeft.setVisibility(View.VISIBLE);

        btnHomeLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalEditActivity1.this.onBackPressed();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveEditItemManager.saveEditItem(mActivity, SAVE_MODE.SAVE_MOVE_BASKET);
            }
        });

        //ActionBar 커스텀 view 적용
        getSupportActionBar().setCustomView(actionBarView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return actionBarView;
    }

    /**
     * Builds the launch intent for this screen. It also starts a background thread to clear
     * Glide's disk cache, because Glide requires clearDiskCache to run off the main thread. The
     * intent is returned at once, so the clear may still be running when the activity starts.
     */
    public static Intent getIntent(final ZXBaseSimpleActivity mActivity, String sessionId, String goods_id, int start_year, int start_month) {
        Intent intent = new Intent(mActivity, CalEditActivity1.class);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("start_year", start_year);
        intent.putExtra("start_month", start_month);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(mActivity).clearDiskCache();
            }
        }).start();
        return intent;
    }

    /**
     * setupData must run before the sizing code below, because editCalendarViewParentW and the
     * height both read screenSize.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setupData();
        setupActionBarSize(mActivity, setupActionBar());
        setContentView(R.layout.activity_edit_calendar);

        ImageView iv_progress = findViewById(R.id.iv_progress);
        Glide.with(getApplicationContext()).load(R.drawable.progress).into(iv_progress);

        view_content = findViewById(R.id.view_content);
        View rl_content_top = findViewById(R.id.rl_content_top);
        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        TextView tv_save = findViewById(R.id.tv_save);
        tv_book_type_title = findViewById(R.id.tv_book_type_title);
        rl_pb = findViewById(R.id.rl_pb);
        btn_vertical_horizon = findViewById(R.id.btn_vertical_horizon);
        cv_vertical_horizon = findViewById(R.id.cv_vertical_horizon);

        SizeUtilsNew.setSizeH(mActivity, rl_content_top, 40);
        SizeUtilsNew.setSizeH(mActivity, btn_save, 26);
        SizeUtilsNew.setTextSizeDp(mActivity, tv_save, 14);
        SizeUtilsNew.setSizeH(mActivity, cv_vertical_horizon, 25);
        SizeUtilsNew.setMarginRelativeLayout(mActivity, btn_vertical_horizon, 15, 10, 15, 10);
        editCalendarViewParentW = screenSize.x;
        editCalendarViewParentH = CalendarUtils.getEditViewHeight(mActivity, screenSize);
        editCalendarViewMargin = SizeUtilsNew.getW_Size(mActivity, 20);
        view_content.getLayoutParams().width = editCalendarViewParentW;

        // A checked toggle means the total view is showing. For example, a click while checked
        // installs the individual view and then unchecks; a click while unchecked installs the
        // total view and checks it.
        btn_vertical_horizon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean orgChecked = cv_vertical_horizon.isChecked();
                if(orgChecked){
                    fragmentModeChange_IndividualView();
                }else{
                    fragmentModeChange_TotalView();
                }
                cv_vertical_horizon.setChecked(!orgChecked);
            }
        });

        selectedFontName = "";

        // With a sessionId, the stored item and its pictures are reloaded and copied under a new
        // id built from the current time in milliseconds. A basket copy keeps a link to the source
        // session through setBasketSessionId, and a keep copy clears that link. Any other basket
        // mode, or a JSONException during the copy, leaves newEditItem null and the activity
        // finishes.
        String intentSessionId = getIntent().getStringExtra("sessionId");
        if (!TextUtils.isEmpty(intentSessionId)) {
            CalEditItem originEditItem = CalendarDB.getInstance().selectEditItem(intentSessionId);
            sPicLists = CalendarDB.getInstance().selectPictureLists(intentSessionId);
            curBasketMode = originEditItem.getBasketMode();

            long time = System.currentTimeMillis();
            CalEditItem newEditItem = null;
            try {
                if (curBasketMode == CalEditItem.BASKET_MODE_BASKET) {
                    newEditItem = originEditItem.copy(time + "", CalEditItem.BASKET_MODE_BASKET);
                    newEditItem.setBasketSessionId(intentSessionId);
                } else if (curBasketMode == CalEditItem.BASKET_MODE_KEEP) {
                    newEditItem = originEditItem.copy(time + "", CalEditItem.BASKET_MODE_KEEP);
                    newEditItem.setBasketSessionId("");
                }
            } catch (JSONException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            if (newEditItem == null) {
                finish();
                return;
            }
            sCalEditItem = newEditItem;
            // The font colour is read from the copied item's hex default.
            selectedFontColor = AndroidUtils.hexStrToInt(sCalEditItem.defaultTextFontColor);
            sCalEditItem.setOrderTime("");

            // Every picture gets the same time-based id as the copied item, so the pictures match
            // the new session.
            for (int i = 0; i < sPicLists.size(); i++) {
                sPicLists.get(i).sessionId = "" + time;
            }
            // Only basket items jump ahead: if GetEmptyPagePosManager finds an empty page, editing
            // starts there. A result of -1 means no empty page, and sStartPosition stays 0.
            if (curBasketMode == CalEditItem.BASKET_MODE_BASKET) {
                GetEmptyPagePosManager getEmptyPagePosManager = new GetEmptyPagePosManager(sCalEditItem);
                if (getEmptyPagePosManager.emptyPagePosition != -1) {
                    sStartPosition = getEmptyPagePosManager.emptyPagePosition;
                }
            }
            callAPIForEditItem(); //수정할 EditItm 있음 = 장바구니에서 호출하여 수정하는 경우
        } else {
            callAPIForEditItem();
        }
    }

    /**
     * Results are ignored while finishing, when no item is loaded, or when the individual view is
     * not showing. Crop (8000) and picture (9001) results are forwarded to that fragment. If the
     * picture pick returns anything but RESULT_OK, sPicLists is first restored from
     * CalEditItem.tempChangePicLists. REQUEST_SAVE is not handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mActivity.isFinishing() || sCalEditItem == null) {
            return;
        }
        CalIndividualViewFragment calIndividualViewFragment = getIndividualViewFragment();
        if (calIndividualViewFragment == null) {
            return;
        }
        if (requestCode == REQUEST_CROP) { //==8000
            calIndividualViewFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == REQUEST_PICTURE) { //== 9001

            if (resultCode != Activity.RESULT_OK) {
                sPicLists = CalEditItem.tempChangePicLists;
            }
            calIndividualViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The last touch position, recorded by dispatchTouchEvent and used by showWindow to place the
     * popup.
     */
    float x, y;

    public boolean isLayoutChangeMode;

    /**
     * Acts only while the individual view is showing. In layout-change mode, an ACTION_UP that
     * lands on no layout (getLayoutDto_InTouch returns null) ends that mode and returns false
     * without calling super, so the event never reaches the views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        CalIndividualViewFragment calIndividualViewFragment = getIndividualViewFragment();
        if (calIndividualViewFragment != null) {
            x = ev.getX();
            y = ev.getY();

            int action = ev.getAction();

            if (isLayoutChangeMode) {
                if (action == MotionEvent.ACTION_UP) {
                    if (calIndividualViewFragment.getLayoutDto_InTouch(ev) == null) {
                        CalIndividualViewFragment fragment = mActivity.getIndividualViewFragment();
                        if (fragment != null) {
                            fragment.actionLayoutChangeMode(false);
                        }

                        return false;
                    }
                }
            } else {
                if (action == MotionEvent.ACTION_DOWN) {
                    allUnSelectView(ev, false);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isEditTextMode, isStickerEditMode;


    /**
     * With isMeddleEvent true, clears every selection without an event. Otherwise the event is
     * forwarded only when it is non-null and not ACTION_DOWN. Nothing happens unless the
     * individual view is the current fragment.
     */
    public void allUnSelectView(MotionEvent ev, boolean isMeddleEvent) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.view_content);
        if (fragment instanceof CalIndividualViewFragment) {
            CalIndividualViewFragment calIndividualViewFragment = (CalIndividualViewFragment) fragment;
            if (isMeddleEvent) {
                calIndividualViewFragment.allUnSelectView(null, true);
            } else {
                if (ev != null && ev.getAction() != MotionEvent.ACTION_DOWN) {
                    calIndividualViewFragment.allUnSelectView(ev, false);
                }
            }
        }
    }

    /**
     * While an auto-put is running, back cancels it and drops the listener instead of leaving.
     * Otherwise a confirm popup is shown; its first listener calls goHome, and the null second
     * listener only closes the popup.
     */
    @Override
    public void onBackPressed() {

        if (onAutoPutPictureListener != null) {
            this.onAutoPutPictureListener.onCancel_();
            this.onAutoPutPictureListener = null;
        } else {
            PopupUtil.showBasicPopup(this, getResources().getString(R.string.calendar_popup_bg_layout_edit_finish)
                    , getResources().getString(R.string.calendar_popup_save)
                    , getResources().getString(R.string.calendar_popup_not_save), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // isBtnBlocked and processBtnLock ignore repeated taps, so goHome runs
                            // once.
                            if (AndroidUtils.isBtnBlocked) {
                                return;
                            }
                            AndroidUtils.processBtnLock();
                            CalEditActivity1.this.goHome();
                        }
                    }, null, PopupBase.UI_MODE_CANCEL_DELETE);
        }
    }

    public Point screenSize;


    /**
     * The item being edited. It is replaced by the copy in onCreate or by the item built in
     * calInitApi, and it stays null until one of them succeeds.
     */
    public static CalEditItem sCalEditItem;

    /**
     * Shows progress, then requests the calendar. Year or month values below 1 are sent as empty
     * strings; for example, a missing start_year (-1) becomes "". A null response only dismisses
     * progress, and the screen stays open.
     */
    private void callAPIForEditItem() {
        AndroidUtils.showProgress(mActivity);
        RequestMakeCalendarManager.requestMakeCalendar(this, (start_year < 1) ? "" : start_year + "",
                (start_month < 1) ? "" : start_month + "", goods_id + "",
                new RequestMakeCalendarManager.MakeCalendarCallback() {
                    @Override
                    public void makeCalendar(final ResponseMakeCalendar responseMakeCalendar_, String jsonUrl) {

                        if (responseMakeCalendar_ == null) {
                            AndroidUtils.dismissProgress();
                            return;
                        }

                        // Reopened keep or basket items only take the title from the response and
                        // pass a null JSON url, so calInitApi keeps the copied item. New items
                        // first fetch the base image data, and its JSON url is passed on.
                        if (curBasketMode == CalEditItem.BASKET_MODE_KEEP || curBasketMode == CalEditItem.BASKET_MODE_BASKET) {
                            if (sCalEditItem == null) {
                                FirebaseCrashlytics.getInstance().recordException(new Exception("상품 불러오기 null"));
                                finish();
                                return;
                            }
                            sCalEditItem.setTitleWithDBUpdate(responseMakeCalendar_.result.title, false);
                            calInitApi(null, responseMakeCalendar_);
                        } else {
                            new RequestGetBaseImageUrl().getBaseImgUrl(mActivity, responseMakeCalendar_, new RequestGetBaseImageUrl.RequestGetBaseImageUrlCallback() {
                                @Override
                                public void end(String responseCalendarJsonUrlStr, String baseImageUrlStr) {
                                    calInitApi(responseCalendarJsonUrlStr, responseMakeCalendar_);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * On success with a non-null url, a fresh edit item is built from that JSON and flagged to
     * show the load-image button. A build error shows a network toast, dismisses progress and
     * finishes. A null url keeps the existing sCalEditItem. fail() also finishes after a toast.
     */
    private void calInitApi(final String responseCalendarJsonUrlStr, final ResponseMakeCalendar responseMakeCalendar_) {
        new CalInitApiManager(mActivity, responseMakeCalendar_, new CalInitApiManager.CalInitApiManagerCallback() {
            @Override
            public void success() {
                if (responseCalendarJsonUrlStr != null) {
                    try {
                        sCalEditItem = CalendarUtils.getMakeInitEditItem(mActivity, responseCalendarJsonUrlStr, goods_id, start_year, start_month, responseMakeCalendar_);
                        sCalEditItem.isShowLoadImgBtn = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                        ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                        AndroidUtils.dismissProgress();
                        mActivity.finish();
                        return;
                    }
                    mActivity.selectedFontColor = AndroidUtils.hexStrToInt(sCalEditItem.defaultTextFontColor);
                    callAPIForEdit(responseMakeCalendar_);
                } else {
                    callAPIForEdit(responseMakeCalendar_);
                }
            }

            @Override
            public void fail() {
                AndroidUtils.dismissProgress();
                ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                finish();
            }
        });

    }

    /**
     * Final setup step. Keep items have their basket link cleared again, and items in neither keep
     * nor basket mode are logged as product views. It then installs the individual view, shows the
     * period title and sets the price from the response. It returns early if no item was loaded.
     */
    private void callAPIForEdit(ResponseMakeCalendar responseMakeCalendar_) {
        if (sCalEditItem == null) {
            return;
        }
        if (sCalEditItem.getBasketMode() == CalEditItem.BASKET_MODE_KEEP) {
            sCalEditItem.setBasketSessionId("");
        } else if (sCalEditItem.getBasketMode() != CalEditItem.BASKET_MODE_BASKET) {
            ProductViewed.calendarLog(getApplicationContext(), sCalEditItem);
        }
        fragmentModeChange_IndividualView();
        tv_book_type_title.setText(sCalEditItem.getPeriod_with_cut(mActivity));
        sCalEditItem.setPrice(responseMakeCalendar_.result);
    }

    /**
     * Returns null when view_content is empty or holds the other fragment.
     * getIndividualViewFragment below follows the same rule.
     */
    public CalendarTotalViewFragment getTotalViewFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.view_content);
        if (fragment instanceof CalendarTotalViewFragment) {
            return (CalendarTotalViewFragment) fragment;
        }
        return null;
    }

    public CalIndividualViewFragment getIndividualViewFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.view_content);
        if (fragment instanceof CalIndividualViewFragment) {
            return (CalIndividualViewFragment) fragment;
        }
        return null;
    }
    /**
     * Does nothing if the individual view is already present. commitAllowingStateLoss does not
     * throw if this runs from an async callback after the state has been saved.
     */
    public void fragmentModeChange_IndividualView() {
        if (getIndividualViewFragment() == null) {
            view_content.removeAllViews();
            CalIndividualViewFragment calIndividualViewFragment = CalIndividualViewFragment.newInstance();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction1 = fragmentManager.beginTransaction();
            transaction1.replace(R.id.view_content, calIndividualViewFragment);
            transaction1.commitAllowingStateLoss();
        }
    }

    /**
     * Does nothing if the total view is already present. Unlike the individual switch, this uses
     * commit(), which throws IllegalStateException if called after the activity's state is saved.
     */
    public void fragmentModeChange_TotalView(){
        if (getTotalViewFragment() == null) {
            CalendarTotalViewFragment calendarTotalViewFragment = (CalendarTotalViewFragment) CalendarTotalViewFragment.newInstance();
            view_content.removeAllViews();

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction1 = fragmentManager.beginTransaction();
            transaction1.replace(R.id.view_content, calendarTotalViewFragment);
            transaction1.commit();
        }
    }

    /**
     * Opens the layout popup at the last touch x and y. It works only in picture edit mode, with
     * the individual view showing and a non-null layout.
     */
    public void showWindow(CalLayoutDto calRecyclerViewDto) {
        CalIndividualViewFragment calIndividualViewFragment = getIndividualViewFragment();
        if (calIndividualViewFragment != null && calRecyclerViewDto != null) {
            if (_sEditMode == EditMode.EDIT_PICTURE) {
                calIndividualViewFragment.showPopWin(calRecyclerViewDto, x, y);
            }
        }
    }

    /**
     * For auto put
     */
    public void showProgress_AutoPut(OnCancelAutoPutPictureListener onAutoPutPictureListener) {
        rl_pb.setVisibility(View.VISIBLE);
        autoPutProgressManager = new AutoPut_ProgressManager(mActivity, rl_pb);
        this.onAutoPutPictureListener = onAutoPutPictureListener;
    }

    /**
     * For auto put
     */
    public void dismissProgress_AutoPut() {
        rl_pb.setVisibility(View.GONE);
        CalIndividualViewFragment calIndividualViewFragment = getIndividualViewFragment();
        if (calIndividualViewFragment != null) {
            calIndividualViewFragment.isPuttingPic = false;
        }
        onAutoPutPictureListener = null;
        if (autoPutProgressManager != null) {
            autoPutProgressManager.onDestroy();
            autoPutProgressManager = null;
        }
    }

    /**
     * A dialog still showing when its activity is destroyed is reported by Android as a leaked
     * window, so an open scheduleDialog is dismissed first.
     */
    @Override
    protected void onDestroy() {
        if (scheduleDialog != null) {
            if (scheduleDialog.isShowing()) {
                scheduleDialog.dismiss();
            }
        }

        super.onDestroy();
    }

    public static final int MODE_EDIT_PICTURE = 0;
    public static final int MODE_EDIT_SCHEDULE = 1;

    public static CalLayoutDto cropLayoutDto_Popup;

    /**
     * The page the editor opens on. setupData resets it to 0, and onCreate may move it to the
     * first empty page of a basket item.
     */
    public static int sStartPosition;

    public static EditMode _sEditMode;
    public static final int REQUEST_SAVE = 7000;
    /**
     * Crop and picture results are routed to the individual view in onActivityResult.
     */
    public static final int REQUEST_CROP = 8000;
    public static final int REQUEST_PICTURE = 9001;

    /**
     * Pictures for the current session. setupData starts it empty, a reopened item loads it from
     * CalendarDB, and a cancelled pick restores it.
     */
    public static ArrayList<PictureDto> sPicLists;

    /**
     * Set only when the intent carries a sessionId; otherwise it keeps the int default.
     */
    public int curBasketMode;

    public String goods_id;
    public int start_year, start_month;

    /**
     * Only btn_save registers this listener, and it saves without moving to the basket.
     */
    @Override
    public void onClick(View view) {
        if (view == btn_save) {
            SaveEditItemManager.saveEditItem(mActivity, SAVE_MODE.SAVE);
        }
    }

    public void setSelectedFont(String selectedFontName, String selectedFontNameEng) {
        mActivity.selectedFontName = selectedFontName;
        mActivity.selectedFontNameEng = selectedFontNameEng;
    }




    /**
     * Parsed from the edit item's hex defaultTextFontColor, both when reopening and when building
     * a new item.
     */
    public int selectedFontColor;
    public String selectedFontName;
    public String selectedFontNameEng;

    public CalEditAddScheduleBottomDialog scheduleDialog;

    public CalLayoutDto cropLayoutDtoBackup;


}
