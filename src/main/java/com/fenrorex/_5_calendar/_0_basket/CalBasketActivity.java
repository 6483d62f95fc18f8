/*
 * Shows the calendar basket, keeps the selected-count, total-price and select-all views in step
 * with item check states, and drives the order flow. The basket is loaded through
 * GetBasketItems_Manager only once the image-loading permissions are held, either at creation or
 * after a permission result. Pressing order collects the checked items into selectCalBasketItems_,
 * which is kept across several asynchronous steps: the layout check, the page check, an optional
 * login, a network popup and CalSendOrderActivity. When that activity returns, a bottom dialog
 * appears after a short delay, and it leads to a web page built from the returned extras.
 */
package com.fenrorex._5_calendar._0_basket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXNetworkManagingApplication;
import com.fenrorex.ZXPreferences;
import com.fenrorex._5_calendar.activity.CalSendOrderActivity;
import com.fenrorex._5_calendar.calendarutil.CalendarUtils;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.CalPrice_Ori_DIS;
import com.fenrorex._5_calendar.dialog.CalOrderBottomDialog;
import com.fenrorex._5_calendar.holder.CalenderBasketAdapterHolder;
import com.fenrorex._5_calendar.listener.CBOnTextChangedListener;
import com.fenrorex._5_calendar.listener.CalBasketRV_OnGlobalLayoutListener;
import com.fenrorex._5_calendar.manager.CheckWrongLayoutItem;
import com.fenrorex._5_calendar.manager.Check_PageAbleManager;
import com.fenrorex._5_calendar.manager.GetBasketItems_Manager;
import com.fenrorex.activity.ActMain;
import com.fenrorex.model.manager.permission.PermissionManager;
import com.fenrorex.utils.member.LoginUtils;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.FormatterUtil;
import com.fenrorex.view.CheckableImageView;
import com.fenrorex.view.LinearLayoutManagerWrapper;
import com.fenrorex.web.WebViewActivity;

import java.util.ArrayList;

/**
 * Most views and the basket list are public, and currentViewItemHolder is never assigned in this
 * class, so code outside it reads and writes this state.
 */
public class CalBasketActivity extends ZXBaseSimpleActivity {
    public LinearLayout lay3;
    public CheckableImageView ca_select_all;
    public LinearLayout view_bottom_left;
    public RecyclerView rv_calendar_basket;
    TextView tv_cnt;
    TextView tv_price;
    ViewGroup btn_order;
    CheckableImageView ca_order;
    TextView tv_save;
    private TextView tv_prev;
    private TextView tv_title;
    private ViewGroup btn_prev;

    public ArrayList<CalEditItem> basketItems;
    public CBOnTextChangedListener onTextChangeListener;
    private InputMethodManager imm;
    public CalenderBasketAdapterHolder currentViewItemHolder;

    private LinearLayoutManagerWrapper mLinearLayoutManager;

    public CalBasketAdapter calBasketAdapter;
    public String startTag;
    private PermissionManager permissionManager;

    private CalBasketActivity mActivity;

    /**
     * The three request codes are distinct, so onActivityResult can tell the permission, login and
     * send results apart.
     */
    private int REQ_CODE_PERMISSION = 1001;
    private int REQ_LOGIN_ORDER = 1002;
    private int REQ_SEND = 2000;

    /**
     * Holds the checked items of the order attempt in progress; each order tap resets it to null
     * and actionOrder rebuilds it. actionPopupUrlForOrder reads it later, even after a login round
     * trip.
     */
    private ArrayList<CalEditItem> selectCalBasketItems_;

    /**
     * This static overload takes different parameters from Activity.getIntent(), so the
     * no-argument call in setupData still reads the launching intent. It puts startTag under "tag"
     * and passes the intent to AndroidUtils.clearDiskCache without starting it here.
     */
    public static void getIntent(Activity activity, String startTag, AndroidUtils.ClearDiskCache clearDiskCache) {
        Intent intent = new Intent(activity, CalBasketActivity.class);
        intent.putExtra("tag", startTag);
        AndroidUtils.clearDiskCache(activity, intent, clearDiskCache);
    }

    protected boolean setupData() {
        startTag = getIntent().getStringExtra("tag");
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        // startTag must be read before setupActionBar runs, because the visibility of the
        // back-to-edit label depends on it.
        setupData();
        setupActionBarSize(mActivity, setupActionBar());
        super.onCreate(savedInstanceState);

        CalendarUtils.addLists(this);

        setContentView(R.layout.activity_calendar_storage_basket);

        rv_calendar_basket = findViewById(R.id.rv_calendar_basket);
        RecyclerFastScroller fastscroller = findViewById(R.id.rv_fast_scroller);
        fastscroller.attachRecyclerView(rv_calendar_basket);

        view_bottom_left = findViewById(R.id.view_bottom_left);
        lay3 = findViewById(R.id.lay3);
        ca_select_all = findViewById(R.id.ca_select_all);
        tv_cnt = findViewById(R.id.tv_cnt);
        tv_price = findViewById(R.id.tv_price);
        btn_order = findViewById(R.id.btn_order);
        ca_order = findViewById(R.id.ca_order);
        tv_save = findViewById(R.id.tv_save);

        setSize();

        ca_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calBasketAdapter == null) return;
                calBasketAdapter.actionSelectAll();
            }
        });
        btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The basket is loaded only after permission is granted, so earlier taps do nothing.
                if (basketItems == null) return;
                AndroidUtils.showProgress(mActivity);
                selectCalBasketItems_ = null;
                actionOrder();
            }
        });

        // On any touch, the soft keyboard opened for the current item's count field is hidden and
        // that field loses focus. Returning false leaves the event unconsumed, so the list still
        // scrolls.
        rv_calendar_basket.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (currentViewItemHolder != null) {
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(currentViewItemHolder.et_count.getWindowToken(), 0);
                        currentViewItemHolder.et_count.clearFocus();
                    }
                }
                return false;
            }
        });

        rv_calendar_basket.getViewTreeObserver().addOnGlobalLayoutListener(new CalBasketRV_OnGlobalLayoutListener(mActivity, rv_calendar_basket));

        // If no permission request is needed, the basket loads at once; otherwise loading waits
        // for onRequestPermissionsResult.
        ArrayList<String> permissionsOfImageLists = AndroidUtils.getCheckPermissionListsOfLoadImage();
        permissionManager = new PermissionManager(mActivity, permissionsOfImageLists, REQ_CODE_PERMISSION);
        boolean isNeedReqPermission = permissionManager.isNeedPermission_AndRequest(mActivity);
        if (!isNeedReqPermission) {
            initAdapter();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_CODE_PERMISSION) {
            PermissionManager.AgreePermission agreePermission = permissionManager.isAllAgreePermission_();
            // The popup is given the same request code, so a result returning under that code
            // reaches onActivityResult, where a permission that is still missing closes the
            // screen.
            if (agreePermission.isAllowGranted) {
                initAdapter();
            } else {
                // 거부 상태값 보여주기
                agreePermission.showPermissionPopup(mActivity, REQ_CODE_PERMISSION);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);
        if (requestCode == REQ_CODE_PERMISSION) {
            PermissionManager.AgreePermission agreePermission = permissionManager.isAllAgreePermission_();
            if (agreePermission.isAllowGranted) {
                initAdapter();
            } else {
                // A second refusal ends the screen, because the basket cannot be shown without the
                // image permissions.
                finish();
            }
        } else if (requestCode == REQ_LOGIN_ORDER) {
            if (resultCode == Activity.RESULT_OK) {
                // After a successful login the flow resumes at the network popup.
                // selectCalBasketItems_ still holds the items chosen before the login.
                checkLte();
            }
        } else if (requestCode == REQ_SEND) {
            if (resultCode == RESULT_OK) {
                if (dataIntent == null) {
                    return;
                }

                // The progress shown here is dismissed inside the runnable, so it stays visible
                // for the 500 ms delay before the dialog is built.
                AndroidUtils.showProgress(mActivity);
                Point size = SizeUtilsNew.getScreenSize(mActivity);
                Log.d(TAG, "size test before width:" + size.x + " height:" + size.y);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AndroidUtils.dismissProgress();
                        // The extras are read inside the delayed runnable from the captured result
                        // intent. If an extra is absent, getStringExtra gives null, which is
                        // passed on as-is.
                        String sessionArrStr = dataIntent.getStringExtra("calSessionArr");
                        final String counter_id = dataIntent.getStringExtra("counter_id");
                        String pricePopUrl = dataIntent.getStringExtra("price_pop_url");
                        final String success_url = dataIntent.getStringExtra("success_url");


                        // Confirming the dialog opens the success URL in WebViewActivity. The
                        // counter id and the comma-joined session ids go along as extras.
                        CalOrderBottomDialog calOrderBottomDialog = new CalOrderBottomDialog(mActivity, pricePopUrl, counter_id, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = WebViewActivity.getIntent(mActivity, success_url, 3);
                                intent.putExtra("calendar_counter_id", counter_id);
                                intent.putExtra("calSessionArr", sessionArrStr);
                                startActivity(intent);
                            }
                        });
                        calOrderBottomDialog.show();
                    }
                }, 500);
            }

        }
    }

    /**
     * The popup reports whether LTE use was allowed, and that flag is forwarded to
     * CalSendOrderActivity. Cancel does nothing; the progress was already dismissed, so the order
     * simply stops.
     */
    private void checkLte() {
        showNetworkPopup(mActivity, new NetworkPopup() {
            @Override
            public void ok(boolean popupIsAllowLte) {
                actionPopupUrlForOrder(popupIsAllowLte);
            }

            @Override
            public void cancel() {

            }
        });
    }


    /**
     * Sizes are scaled with SizeUtilsNew, so the order button and bottom bar keep the same
     * proportions across screen widths.
     */
    private void setSize() {
        LinearLayout.LayoutParams btnOrderParams = (LinearLayout.LayoutParams) btn_order.getLayoutParams();
        btnOrderParams.height = SizeUtilsNew.getW_Size(mActivity, 50);
        btnOrderParams.rightMargin = SizeUtilsNew.getW_Size(mActivity, 10);
        SizeUtilsNew.setTextSizeDp(mActivity, tv_save, 17);
        SizeUtilsNew.setTextSizeDp(mActivity, tv_cnt, 14);
        SizeUtilsNew.setMatchTextSizeWidth_Px(SizeUtilsNew.getW_Size(mActivity, 16), tv_price);
        SizeUtilsNew.setPadding(mActivity, lay3, 0, 10, 0, 10);
        SizeUtilsNew.setSizeWH(mActivity, ca_select_all, 30,30);
        SizeUtilsNew.setMarginRelativeLayout(mActivity, view_bottom_left, 20,0,0,0);
    }

    /**
     * Runs at first load and again from actionOrder when a page check fails, so it rebuilds the
     * adapter and layout manager each time. The progress shown here is dismissed in the callback.
     */
    public void initAdapter() {
        AndroidUtils.showProgress(mActivity);
        // 1. 장바구니 데이터 얻기
        GetBasketItems_Manager getBasketItemsManager = new GetBasketItems_Manager(mActivity, CalEditItem.BASKET_MODE_BASKET, new GetBasketItems_Manager.GetBasketItemListener() {
            @Override
            public void end(ArrayList<CalEditItem> basketItems) {
                // The list is stored before setCheckCount and setCheckAll run, because both
                // iterate basketItems.
                mActivity.basketItems = basketItems;
                // 2. 장바구니 데이터 어댑터에 맵핑
                calBasketAdapter = new CalBasketAdapter(mActivity);
                rv_calendar_basket.setAdapter(calBasketAdapter);

                // 4. 장바구니 레이아웃 설정
                mLinearLayoutManager = new LinearLayoutManagerWrapper(mActivity);
                mLinearLayoutManager.setScrollHori(false);
                rv_calendar_basket.setLayoutManager(mLinearLayoutManager);

                // 5. 선택된 제품 갯수 셋팅
                setCheckCount();
                // 6. 전체 체크박스 설정
                setCheckAll();

                AndroidUtils.dismissProgress();
            }
        });
    }

    /**
     * A finishing activity skips the whole chain, so no callback touches views that are being torn
     * down.
     */
    private void actionOrder() {
        if (mActivity.isFinishing()) return;
        // 1. 선택된 제품 리스트를 얻기
        selectCalBasketItems_ = new ArrayList<>();
        for (int i = 0; i < basketItems.size(); i++) {
            CalEditItem calEditItem = basketItems.get(i);
            if (calEditItem.isBasketCheck()) {
                selectCalBasketItems_.add(calEditItem);
            }
        }
        // With nothing checked, the toast is shown and the progress from the order tap is
        // dismissed. This guard also guarantees that later steps see a non-empty list.
        if (selectCalBasketItems_.isEmpty()) {
            String message = getString(R.string.text_basket_toast_select_product);
            ToastUtils.showToastCenter(mActivity, message);
            AndroidUtils.dismissProgress();
            return;
        }
        CheckWrongLayoutItem.CheckWrongLayoutCallback checkWrongItemCallback = new CheckWrongLayoutItem.CheckWrongLayoutCallback() {
            @Override
            public void end(boolean isWrongLayout) {
                // A wrong layout only shows an error toast; the flow still continues to the page
                // check.
                if (isWrongLayout) {
                    CheckWrongLayoutItem.showToastErrorPage(mActivity);
                }

                // 2. 주문 가능한 페이지인지 체크한다.
                Check_PageAbleManager.CheckPageAbleManagerInterface checkPageAbleManagerInterface = new Check_PageAbleManager.CheckPageAbleManagerInterface() {
                    @Override
                    public void notifyAdapter(boolean isWrongPage, boolean isNotPageAble) {
                        // If any selected page is wrong or cannot be ordered, the basket is
                        // reloaded instead of ordering. The reload shows its own progress, which
                        // its callback dismisses.
                        if (isWrongPage || isNotPageAble) {
                            initAdapter();
                        } else {
                            // 1. 로그인을 한다.
                            if (TextUtils.isEmpty(ZXPreferences.getInstance().getMemberId())) {
                                AndroidUtils.dismissProgress();
                                LoginUtils.actionLogin_Order(mActivity, REQ_LOGIN_ORDER, 0f);
                            } else {
                                // 2. 네트워크 상태 팝업을 띄운다.
                                AndroidUtils.dismissProgress();
                                checkLte();
                            }
                        }
                    }
                };
                new Check_PageAbleManager(mActivity, selectCalBasketItems_, checkPageAbleManagerInterface).execute();
            }
        };
        CheckWrongLayoutItem wrongCalBasketItemManager = new CheckWrongLayoutItem(mActivity, selectCalBasketItems_, checkWrongItemCallback);
        wrongCalBasketItemManager.execute();
    }

    /**
     * Builds a custom action bar view in place of the default title and home icon. The
     * back-to-edit label is shown only when the screen was opened with the tag "CalEditActivity1";
     * the back button itself is always visible.
     */
    @NonNull
    protected View setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.view_actionbar_title, null);

        tv_title = view.findViewById(R.id.tv_title);
        tv_prev = view.findViewById(R.id.tv_prev);
        btn_prev = view.findViewById(R.id.btn_prev);
        ViewGroup btnHome = view.findViewById(R.id.btnHome);

        btn_prev.setVisibility(View.VISIBLE);
        btnHome.setVisibility(View.VISIBLE);

        tv_prev.setText(getResources().getString(R.string.calendar_basket_back_edit));
        tv_prev.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(startTag)) {
            if (startTag.equals("CalEditActivity1")) {
                tv_prev.setVisibility(View.VISIBLE);
            }
        }
        tv_title.setText(R.string.calendar_basket_title);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ActMain.getIntent(CalBasketActivity.this);
                startActivity(intent);
            }
        });
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

        return view;
    }

    /**
     * Joins the session ids of the selected items with commas, then drops the final comma. For
     * example, ids a and b give "a,b," and then "a,b". The null guard covers a popup callback
     * arriving after the list was reset by a new order tap.
     */
    private void actionPopupUrlForOrder(boolean bool) {
        if (selectCalBasketItems_ == null) return;
        SpannableStringBuilder sbSessionId = new SpannableStringBuilder();
        for (int i = 0; i < selectCalBasketItems_.size(); i++) {
            CalEditItem calEditItem = selectCalBasketItems_.get(i);
            sbSessionId.append(calEditItem.getSessionId()).append(",");
        }
        String calSessionArr = sbSessionId.toString();
        calSessionArr = calSessionArr.substring(0, calSessionArr.length() - 1);

        Intent intent = CalSendOrderActivity.getIntent(mActivity);
        intent.putExtra("sessionArr", calSessionArr);
        // The current Wi-Fi state and the popup's LTE choice are both passed on, so the send
        // screen receives the network context in which the order was started.
        intent.putExtra("before_is_wifi", ZXNetworkManagingApplication.isWifi());
        intent.putExtra("popup_is_allow_lte", bool);
        startActivityForResult(intent, REQ_SEND);
    }

    /**
     * Select-all is checked only when the checked count equals the item count minus
     * editFinishCount, and at least one item is checked. Example: 5 items with editFinishCount 1
     * and 4 checked gives 5 - 1 = 4, which equals 4, so the box is checked.
     */
    public void setCheckAll() {
        int basketCheckCount = 0;
        int editFinishCount = 0;

        for (CalEditItem calEditItem : mActivity.basketItems) {
            if (calEditItem.isBasketCheck()) {
                basketCheckCount += 1;
            }

            // editFinishCount rises for each item whose isEditFinish() is false.
            if (!calEditItem.isEditFinish()) {
                editFinishCount += 1;
            }
        }

        // An empty basket leaves the screen through goHome and leaves the checkbox untouched. The
        // loop above does nothing on an empty list.
        if (mActivity.basketItems.isEmpty()) {
            mActivity.goHome();
            return;
        }
        ca_select_all.setChecked((mActivity.basketItems.size() - editFinishCount) == basketCheckCount && basketCheckCount > 0 ? true : false);
    }


    /**
     * The count shown is the sum of orderBookCnt over the checked items, not the number of checked
     * items. Example: two checked items with 2 and 3 books show 5, and their resultPrice_cnt
     * values are added to give the total.
     */
    public void setCheckCount() {
        int checkCount = 0;
        float checkTotalPrice = 0;
        ArrayList<CalEditItem> checkItems = new ArrayList<>();
        for (int i = 0; i < basketItems.size(); i++) {
            CalEditItem checkItem = basketItems.get(i);
            if (checkItem.isBasketCheck()) {
                checkItems.add(checkItem);
            }
        }

        int orderBookCntTotal = 0;
        for (int i = 0; i < checkItems.size(); i++) {
            CalEditItem checkItem = checkItems.get(i);
            CalPrice_Ori_DIS calPrice_ori_dis = new CalPrice_Ori_DIS(checkItem);

            float resultPrice_cnt = calPrice_ori_dis.resultPrice_cnt;
            int orderBookCnt = calPrice_ori_dis.orderBookCnt;
            checkTotalPrice += resultPrice_cnt;
            orderBookCntTotal += orderBookCnt;
        }
        checkCount = orderBookCntTotal;

        tv_cnt.setText(getResources().getString(R.string.cart_cnt, checkCount + ""));
        // The float total is turned into text with plain concatenation, then passed through
        // FormatterUtil.CommaSettingFloat before it is put into the price string.
        String totalPriceStr = checkTotalPrice + "";
        totalPriceStr = FormatterUtil.CommaSettingFloat(totalPriceStr);
        tv_price.setText(getResources().getString(R.string.cart_price, totalPriceStr));

        // The order indicator is checked only when at least one book is counted.
        ca_order.setChecked(checkCount > 0 ? true : false);

        // Both labels are refitted using their current text size, because the new text can be
        // wider than before.
        SizeUtilsNew.setMatchTextSizeWidth_Px(tv_price.getTextSize(), tv_price);
        SizeUtilsNew.setMatchTextSizeWidth_Px(tv_cnt.getTextSize(), tv_cnt);
    }
}
