/*
 * Shows the trade cards stored in either the basket or the keep list, lets the user check rows and
 * edit quantities, and sends the checked cards on to the upload screen. setupData reads the launch
 * extras, and setupActionBar builds the title bar. setupUI_Init loads rows from TradeDao into
 * tradeCheckItemList, then requests trade info and only afterwards creates the adapter and the
 * price totals. tradeCheckItemList is the shared model: select-all, totals, ordering and
 * scroll-to-item all walk it by the same index the adapter uses. Quantity editing is coordinated
 * through currentActiveEditHolder, a TextWatcher attached while the soft keyboard is open, and
 * saveNumberDB writing each accepted value to the database. Ordering goes from the checked rows
 * through an empty-layout confirmation, then login when no member id is stored, and then
 * ActTradeUpload.
 */
package com.fenrorex._8_tradecard._0_cart;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.R;
import com.fenrorex.ZXApplication;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXPreferences;
import com.fenrorex._8_tradecard._0_edit.ActTrade;
import com.fenrorex._8_tradecard._0_upload.ActTradeUpload;
import com.fenrorex._8_tradecard.db.TradeDao;
import com.fenrorex._8_tradecard.holder.KeyboardEditHolder;
import com.fenrorex._8_tradecard.holder.TCartViewHolder;
import com.fenrorex._8_tradecard.model.ResponseTradeInfo;
import com.fenrorex._8_tradecard.model.Trade;
import com.fenrorex._8_tradecard.utils.trade_price.TradePriceLists;
import com.fenrorex._8_tradecard.utils.trade_price.TradePriceUtil;
import com.fenrorex.activity.ActMain;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.manager.CenterLinearLayoutManager;
import com.fenrorex.network.request.RequestTradeInfo;
import com.fenrorex.utils.member.LoginUtils;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.view.CheckableImageView;
import com.fenrorex.view.EditTextDisPatchKeyEvent;

import java.util.ArrayList;

/**
 * Activity for the cart screen; it is its own click listener for the order button and the
 * select-all area at the bottom.
 */
public class ActTradeCart extends ZXBaseSimpleActivity implements View.OnClickListener {

    public static final String TAG = ActTradeCart.class.getSimpleName();

    /**
     * Extra key read by setupData; its value picks the text of the previous button and whether
     * back returns RESULT_OK.
     */
    public static final String TRADE_EDIT_MODE = "tradeEditMode";
    /**
     * Request code for the ActTrade edit screen; an OK result reloads the list and scrolls to the
     * returned dbId.
     */
    public static final int REQ_EDIT     = 1000;
    private static final int REQ_UPLOAD  = 1001;
    /**
     * Login request code; an OK result continues straight into actOrder.
     */
    private static final int REQ_LOGIN   = 1002;

    /**
     * Values passed in the "mode" extra; a missing extra defaults to the basket mode.
     */
    public static int BASKET_MODE_BASKET_TRADE_CARD = 1;
    public static int BASKET_MODE_KEEP_TRADE_CARD   = 2;
    /**
     * Quantity suffix loaded in setupData; it is shown after the number while the keyboard is
     * closed and stripped before the text is parsed.
     */
    public String COUNT_STR;
    /**
     * Rows of the cart in adapter order, replaced with a new list on every setCheckLists call.
     */
    public ArrayList<Trade> tradeCheckItemList;

    public interface RequestApiCallback {
        void end(Intent intent);
    }

    private Activity mActivity;
    public int basket_mode;
    private int tradeEditMode;
    private ViewGroup view_bottom_mode_keep;
    private ViewGroup view_bottom_mode_basket;
    private ViewGroup view_bottom_left;
    private CheckableImageView ca_select_all;
    private TextView tv_cnt;
    private TextView tv_price;
    private ViewGroup btn_order;
    /**
     * Count field currently being edited, read by the touch and global-layout listeners; null
     * means no field is active.
     */
    public KeyboardEditHolder currentActiveEditHolder;
    private InputMethodManager imm;
    /**
     * Last keyboard state seen by the layout listener, so open and close handling each run once
     * per transition.
     */
    private boolean isKeyboardOpen;
    /**
     * Kept so the same watcher instance can be removed when the keyboard closes.
     */
    public OnTextChangedListener onTextChangeListener;
    private TextView tv_prev;

    /**
     * Number of ACTION_MOVE events since the last ACTION_DOWN, used to tell a tap from a drag.
     */
    int moveCount = 0;
    private RV_Trade_Cart_Adapter tvTradeCart_adapter;
    private RecyclerView recycler_view;

    /**
     * Does not start the activity: it builds the intent with the mode extra and requests trade
     * info first, then hands the intent to the callback on success or null on failure.
     */
    public static void getIntent(Activity activity, int mode, RequestApiCallback requestApiCallback) {
        Intent intent = new Intent(activity, ActTradeCart.class);
        intent.putExtra("mode", mode);
        new RequestTradeInfo().requestTradeInfo(activity, true, new RequestTradeInfo.GetTradeInfoCallback() {
            @Override
            public void getTradeInfo(ResponseTradeInfo responseTradeInfo) {
                requestApiCallback.end(intent);
            }

            @Override
            public void onFail() {
                requestApiCallback.end(null);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set first because the steps below pass mActivity along.
        mActivity = this;
        // Must run before setupActionBar, which reads basket_mode for the title and the home
        // button.
        setupData();
        setupActionBarSize(this, setupActionBar());
        // tv_prev is assigned inside setupActionBar, so this block has to come after it.
        if(tradeEditMode == ActTrade.MODE_TEMP_ITEM || tradeEditMode == ActTrade.MODE_NEW_ITEM) {
            SizeUtilsNew.setTextSizeDp(mActivity, tv_prev, 13);
            tv_prev.setText(R.string.trade_cart_prev_make_new);
        } else if(tradeEditMode == ActTrade.MODE_KEEP_ITEM) {
            SizeUtilsNew.setTextSizeDp(mActivity, tv_prev, 13);
            tv_prev.setText(R.string.trade_cart_prev_make_keep);
        }

        // Inflates the layout and starts the data load before super.onCreate runs.
        setupUI_Init();
        super.onCreate(savedInstanceState);
    }

    /**
     * Always returns true; a missing edit-mode extra leaves tradeEditMode at -1, so back falls
     * through to default handling.
     */
    protected boolean setupData() {
        Intent intent = getIntent();
        basket_mode = intent.getIntExtra("mode", BASKET_MODE_BASKET_TRADE_CARD);
        Resources res = getResources();
        COUNT_STR = res.getString(R.string.trade_cart_count_str);
        tradeEditMode = intent.getIntExtra(TRADE_EDIT_MODE, -1);

        return true;
    }

    protected View setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // Without a support action bar nothing is configured, and null is returned to
        // setupActionBarSize.
        if (actionBar == null) {
            return null;
        }

        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        View layout_main_action_bar = getLayoutInflater().inflate(R.layout.view_actionbar_title, null);
        View btn_prev = layout_main_action_bar.findViewById(R.id.btn_prev);
        View btnHome = layout_main_action_bar.findViewById(R.id.btnHome);

        // Only the basket mode shows the home button; any other mode value keeps the layout's own
        // title.
        if(basket_mode == BASKET_MODE_BASKET_TRADE_CARD) {
            TextView title = layout_main_action_bar.findViewById(R.id.tv_title);
            title.setText(getResources().getString(R.string.zx_cart_trade));
            btnHome.setVisibility(View.VISIBLE);
        } else if(basket_mode == BASKET_MODE_KEEP_TRADE_CARD) {
            TextView title = layout_main_action_bar.findViewById(R.id.tv_title);
            title.setText(getResources().getString(R.string.zx_cart_trade_keep));
            btnHome.setVisibility(View.GONE);
        }

        tv_prev = layout_main_action_bar.findViewById(R.id.tv_prev);

        btn_prev.setVisibility(View.VISIBLE);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main screen without finishing this one.
                Intent intent = ActMain.getIntent(ActTradeCart.this);
                startActivity(intent);
            }
        });

        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        actionBar.setCustomView(layout_main_action_bar, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT
        ));

        return layout_main_action_bar;
    }

    @Override
    public void onBackPressed() {
        // When launched from any of the three ActTrade modes, back reports RESULT_OK so the caller
        // can refresh its own state.
        if(tradeEditMode == ActTrade.MODE_KEEP_ITEM || tradeEditMode == ActTrade.MODE_TEMP_ITEM || tradeEditMode == ActTrade.MODE_NEW_ITEM) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Rows and the top count come from the local database right away, but the adapter is created
     * only after trade info arrives, so tvTradeCart_adapter stays null until then.
     */
    void setupUI_Init() {
        setContentView(R.layout.act_trade_cart);

        recycler_view = findViewById(R.id.recycler_view);
        RecyclerFastScroller fastScroller = findViewById(R.id.rv_fast_scroller);
        fastScroller.attachRecyclerView(recycler_view);
        view_bottom_mode_keep = findViewById(R.id.view_bottom_mode_keep);
        view_bottom_mode_basket = findViewById(R.id.view_bottom_mode_basket);
        view_bottom_left = findViewById(R.id.view_bottom_left);
        ca_select_all = findViewById(R.id.ca_select_all);
        tv_cnt = findViewById(R.id.tv_cnt);
        tv_price = findViewById(R.id.tv_price);
        btn_order = findViewById(R.id.btn_order);
        tv_basket_cnt_trade = findViewById(R.id.tv_basket_cnt_trade);

        btn_order.setOnClickListener(this);
        view_bottom_left.setOnClickListener(this);
        setCheckLists();
        setTopCtn();
        new RequestTradeInfo().requestTradeInfo(this, false, new RequestTradeInfo.GetTradeInfoCallback() {
            @Override
            public void getTradeInfo(ResponseTradeInfo responseTradeInfo) {
                AndroidUtils.dismissProgress();
                // A successful call with a null response takes the same path as a failure: a popup
                // whose button finishes the activity.
                if(responseTradeInfo == null) {
                    onFail();
                    return;
                }
                setRecyclerView();
                setCheckCount();
            }

            @Override
            public void onFail() {
                PopupUtil.showBasicPopup(ActTradeCart.this, getResources().getString(R.string.zx_weak_network), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                AndroidUtils.dismissProgress();
            }
        });
    }

    /**
     * Rebuilds tradeCheckItemList from TradeDao for the current mode and hides the bottom bar of
     * the other mode; an unknown mode leaves the list empty.
     */
    private void setCheckLists() {
        tradeCheckItemList = new ArrayList<Trade>();

        ArrayList<Trade> tradeItemLists = null;
        if(basket_mode == BASKET_MODE_BASKET_TRADE_CARD) {
            view_bottom_mode_keep.setVisibility(View.GONE);

            tradeItemLists = TradeDao.getInstance().selectTradeItemLists(TradeDao.SELECT_MODE_BASKET);

        } else if(basket_mode == BASKET_MODE_KEEP_TRADE_CARD) {
            view_bottom_mode_basket.setVisibility(View.GONE);

            tradeItemLists = TradeDao.getInstance().selectTradeItemLists(TradeDao.SELECT_MODE_KEEP);
        }

        if(tradeItemLists != null) {
            for(int i = 0 ; i < tradeItemLists.size() ; i++ ) {
                Trade trade = tradeItemLists.get(i);
                // Each trade gets setIsExistsEmptyLayoutCart called before it is added to the cart
                // list.
                trade.setIsExistsEmptyLayoutCart();

                tradeCheckItemList.add(trade);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQ_EDIT) {
            if(resultCode == Activity.RESULT_OK) {
                // The list is not reloaded if the adapter has not been created yet.
                if(tvTradeCart_adapter == null) return;

                setCheckLists();
                setTopCtn();
                setCheckCount();
                tvTradeCart_adapter.notifyDataSetChanged();

                // A missing dbId extra gives -1, which makes the posted runnable return without
                // scrolling.
                final long dbId = data.getLongExtra("dbId", -1);
                // Posted so the scroll runs after the RecyclerView has handled
                // notifyDataSetChanged; the position is found by matching dbId in the reloaded
                // list.
                recycler_view.post(new Runnable() {
                    @Override
                    public void run() {
                        if(recycler_view == null || mActivity.isFinishing() || dbId < 0) {
                            return;
                        }
                        for(int i = 0 ; i < tradeCheckItemList.size() ; i++) {
                            Trade trade = tradeCheckItemList.get(i);
                            if(trade.dbId == dbId) {
                                recycler_view.scrollToPosition(i);
                                break;
                            }
                        }
                    }
                });
            }
        } else if(requestCode == REQ_LOGIN) {
            if(resultCode == Activity.RESULT_OK) {
                actOrder();
            }
        }

    }

    @Override
    public void onClick(View v) {
        if(v == btn_order) {
            // Ordering needs a connection; select-all toggles against the checkbox's current
            // state.
            if(ZXApplication.isConnected() == false) {
                ToastUtils.toastS(mActivity, R.string.zx_weak_network);
                return;
            }
            checkEmptyLayout_order();
        } else if(v == view_bottom_left) {
            if(ca_select_all.isChecked() == true) {
                setAllCheck(false);
            } else {
                setAllCheck(true);
            }
        }
    }

    /**
     * Collects the checked trades. If any of them has a non-empty emptyLayoutIndexLists, the user
     * must confirm before ordering, and only the positive button continues.
     */
    private void checkEmptyLayout_order() {
        final ArrayList<Trade> checkTradeLists = new ArrayList<>();
        boolean isExistsEmptyLayout = false;
        for (int i = 0; i < tradeCheckItemList.size(); i++) {
            Trade trade = tradeCheckItemList.get(i);
            if (trade.getIsBasketCheck() == true) {
                checkTradeLists.add(trade);
                if(trade.emptyLayoutIndexLists != null && trade.emptyLayoutIndexLists.isEmpty() == false) {
                    isExistsEmptyLayout = true;
                }
            }
        }

        if (isExistsEmptyLayout == true) {
            String prefix = mActivity.getResources().getString(R.string.trade_cart_exists_empty_layout);
            SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
            int colorFrom = getResources().getColor(R.color.text_red);
            // Span offsets are fixed character positions in the string resource, so they must be
            // revisited if that text changes.
            builder.setSpan(new ForegroundColorSpan(colorFrom), 18, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            PopupUtil.showBasicPopup(mActivity, builder, mActivity.getResources().getString(R.string.trade_cart_exists_empty_layout_ok)
                    , mActivity.getResources().getString(R.string.trade_cart_exists_empty_layout_no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            afterCheckEmptyLayout_order(checkTradeLists);
                        }
                    }, null, PopupBase.UI_MODE_CANCEL_OPTION);
        } else {
            afterCheckEmptyLayout_order(checkTradeLists);
        }
    }

    /**
     * A guest is sent to login with the total of the checked items: the sale price when an event
     * applies, else the original price, truncated to int. A logged-in member goes straight to
     * actOrder.
     */
    private void afterCheckEmptyLayout_order(ArrayList<Trade> checkTradeLists) {
        if(TextUtils.isEmpty(ZXPreferences.getInstance().getMemberId())) {
            ResponseTradeInfo responseTradeInfo = RequestTradeInfo.requestTradeInfo();
            TradePriceLists tradePriceLists = TradePriceUtil.getTradePriceLists(responseTradeInfo, checkTradeLists);

            int priceSale = 0;
            if(tradePriceLists.isEvent()) {
                priceSale  = (int) tradePriceLists.getPriceSale_Quantity();
            } else {
                priceSale = (int) tradePriceLists.getPriceOri_Quantity();
            }

            LoginUtils.actionLogin_Order(this, REQ_LOGIN, priceSale);
        } else {
            actOrder();
        }
    }

    /**
     * Re-reads the checks from tradeCheckItemList, so it also works after the login round trip.
     * For example, checked dbIds 5 and 9 give "5,9" once the trailing comma is removed.
     */
    private void actOrder() {
        StringBuilder orderTradeDbIds = new StringBuilder();
        for (Trade trade : tradeCheckItemList) {
            if (trade.getIsBasketCheck()) {
                orderTradeDbIds.append(trade.dbId).append(",");
            }
        }

        if(orderTradeDbIds.length() > 0) {
            orderTradeDbIds.deleteCharAt(orderTradeDbIds.length() - 1);
        }

        String ids = orderTradeDbIds.toString();
        // Nothing checked gives an empty string, and no upload screen is started.
        if(TextUtils.isEmpty(ids) == true) {
            return;
        }
        startActivityForResult(ActTradeUpload.getIntent(this, ids), REQ_UPLOAD);
    }

    /**
     * Requires the adapter to exist. Only rows whose state changes are rebound, with the
     * "PAYLOAD_CHECK" payload, and the totals are recomputed once at the end.
     */
    private void setAllCheck(boolean check) {
        for (int i = 0; i < tradeCheckItemList.size(); i++) {
            Trade trade = tradeCheckItemList.get(i);
            if (trade.getIsBasketCheck() != check) {
                trade.setIsBasketCheck(check, true);
                tvTradeCart_adapter.notifyItemChanged(i, "PAYLOAD_CHECK");
            }
        }
        setCheckCount();
    }

    private TextView tv_basket_cnt_trade;

    /**
     * Puts the row count into the mode's string resource and colours the first place that number
     * appears; for example, 12 rows colour the two characters found by indexOf("12").
     */
    public void setTopCtn() {
        SpannableStringBuilder s = new SpannableStringBuilder();

        int size = tradeCheckItemList.size();
        String str = "";
        if(basket_mode == BASKET_MODE_BASKET_TRADE_CARD) {
            str = getResources().getString(R.string.top_basket_product_trade, "" + (size));
        } else if(basket_mode == BASKET_MODE_KEEP_TRADE_CARD) {
            str = getResources().getString(R.string.top_keep_product, "" + (size));
        }

        s.append(str);

        int spanStart = str.indexOf("" + size);
        int spanEnd = spanStart + ("" + size).length();
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkred)),
                spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_basket_cnt_trade.setText(s);
    }

    /**
     * The adapter receives this activity and reads its state, such as tradeCheckItemList.
     */
    private void setRecyclerView() {
        tvTradeCart_adapter = new RV_Trade_Cart_Adapter(this);
        CenterLinearLayoutManager manager = new CenterLinearLayoutManager(this);
        recycler_view.setAdapter(tvTradeCart_adapter);
        recycler_view.setLayoutManager(manager);

        recycler_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the list hides the keyboard while a count field is active;
                // returning false lets the list still scroll.
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if(currentActiveEditHolder != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(currentActiveEditHolder.et_count.getWindowToken(), 0);
                }
                return false;
            }
        });

        // Infers the keyboard state from the visible window frame on every layout pass. For
        // example, a root height of 2000 and r.bottom of 1200 give 800, which is above 300, so the
        // keyboard counts as open.
        recycler_view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        recycler_view.getWindowVisibleDisplayFrame(r);
                        int screenHeight = recycler_view.getRootView().getHeight();

                        // r.bottom is the position above soft keypad or device button.
                        // if keypad is shown, the r.bottom is smaller than that before.
                        int keypadHeight = screenHeight - r.bottom;

                        if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                            // keyboard is opened
                            if (isKeyboardOpen == false) {

                                // Set first so further layout passes while the keyboard stays open
                                // skip this block.
                                isKeyboardOpen = true;

                                if(currentActiveEditHolder != null) {
                                    Editable text = currentActiveEditHolder.et_count.getText();
                                    if(text != null) {
                                        // The suffix is stripped so the field holds only digits
                                        // while typing, for example "3" followed by COUNT_STR
                                        // becomes "3".
                                        String numStr = text.toString();
                                        if (numStr.contains(COUNT_STR) == true) {
                                            numStr = numStr.split(COUNT_STR)[0];
                                        }

                                        // The text is set before the watcher is attached, so this
                                        // rewrite is not parsed or saved.
                                        currentActiveEditHolder.et_count.setText("" + numStr);
                                    }
                                    // Selecting all lets the first keystroke replace the old
                                    // number.
                                    currentActiveEditHolder.et_count.selectAll();

                                    // A new watcher is bound to the holder that is active at open
                                    // time and kept in onTextChangeListener for removal.
                                    onTextChangeListener = new OnTextChangedListener(currentActiveEditHolder);
                                    currentActiveEditHolder.et_count.addTextChangedListener(onTextChangeListener);
                                }
                            }
                        } else {
                            if (isKeyboardOpen && currentActiveEditHolder != null) {
                                // The watcher is removed first so the suffixed text set below is
                                // not parsed as input.
                                currentActiveEditHolder.et_count.removeTextChangedListener(onTextChangeListener);
                                // The field shows the stored quantity, with 0 shown as 1, plus the
                                // suffix; the plus and minus buttons are updated to match.
                                int numberDB = currentActiveEditHolder.item.quantity;
                                if(numberDB == 0) {
                                    numberDB = 1;
                                }
                                currentActiveEditHolder.et_count.setText(numberDB + ActTradeCart.this.COUNT_STR);
                                setBtnEnable(currentActiveEditHolder.btn_minus, currentActiveEditHolder.btn_plus, numberDB);
                            }
                            isKeyboardOpen = false;
                        }

                        if(currentActiveEditHolder != null) {
                            // The cursor is visible only while the keyboard is open.
                            currentActiveEditHolder.et_count.setCursorVisible(isKeyboardOpen);
                        }
                    }
                });
    }

    /**
     * Returns early until the bottom bar views are bound. The select-all box is checked only when
     * every row is checked, which includes an empty list.
     */
    public void setCheckCount() {
        if(ca_select_all == null) return;

        ArrayList<Trade> orderTradeLists = new ArrayList<>();
        boolean isAllCheck = true;
        for (int i = 0; i < tradeCheckItemList.size(); i++) {
            Trade trade = tradeCheckItemList.get(i);
            if (trade.getIsBasketCheck()) {
                orderTradeLists.add(trade);
            } else {
                isAllCheck = false;
            }
        }

        ca_select_all.setChecked(isAllCheck);
        SizeUtilsNew.setTextSizeDp_dimen_id(this, tv_price, R.dimen.trade_cart_price);
        SizeUtilsNew.setTextSizeDp_dimen_id(this, tv_cnt, R.dimen.trade_cart_cnt);

        // Totals are computed from the trade info returned by the parameterless requestTradeInfo
        // and from the checked rows only.
        ResponseTradeInfo responseTradeInfo = RequestTradeInfo.requestTradeInfo();
        TradePriceLists tradePriceLists = TradePriceUtil.getTradePriceLists(responseTradeInfo, orderTradeLists);

        tv_cnt.setText(getResources().getString(R.string.cart_cnt_trade, "" + tradePriceLists.getTotalCnt()));

        SpannableStringBuilder s = TradePriceUtil.getSpannableStringBuilder_Sale_tax(this, tradePriceLists);
        tv_price.setText(s);

        int count = tradePriceLists.getTotalCnt();
        // Ordering is possible only when the checked total count is above zero.
        btn_order.setEnabled(count > 0);
    }

    /**
     * Updates the in-memory trade, writes it through TradeDao.update, refreshes the totals and
     * returns update's result.
     */
    public int saveNumberDB(Trade trade, int count) {

        trade.quantity = count;
        int saveNumberDB = TradeDao.getInstance().update(trade);
        setCheckCount();
        return saveNumberDB;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        try {
            // Normal dispatch happens first, so the keyboard check below never blocks the touch
            // from reaching views.
            boolean result = super.dispatchTouchEvent(ev);

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moveCount = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveCount++;
                    break;
                case MotionEvent.ACTION_UP:

                    // An up event after at most six moves is treated as a tap; a tap outside the
                    // focused EditText hides the keyboard.
                    if (moveCount <= 6) {
                        if (getCurrentFocus() instanceof EditText) {
                            View v = getCurrentFocus();
                            int scrcoords[] = new int[2];
                            v.getLocationOnScreen(scrcoords);
                            // Converts the raw screen point into the view's parent coordinates.
                            // For example, a view with left 40 that sits at screen x 100, tapped
                            // at raw x 90, gives x 30, which is left of 40 and so outside.
                            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
                            float y = ev.getRawY() + v.getTop() - scrcoords[1];

                            if (ev.getAction() == MotionEvent.ACTION_UP
                                    && (x < v.getLeft() || x >= v.getRight() || y < v.getTop() || y > v.getBottom())) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(this.getWindow().getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                    }
                    moveCount = 0;
                    break;
            }

            return result;
        } catch (Exception e) {
            // Any exception during dispatch is swallowed and the event reported as not handled.
            return false;
        }
    }

    /**
     * Keeps quantities within 1 to 999: at 1 minus is disabled, and at 999 plus is disabled.
     */
    private void setBtnEnable(Button btn_minus, Button btn_plus, int count) {
        btn_plus.setEnabled(count < 999);
        btn_minus.setEnabled(count > 1);
    }

    /**
     * Captures the active holder's views and trade when it is created; saveValue is the last
     * accepted quantity and starts from the trade's quantity.
     */
    public class OnTextChangedListener implements TextWatcher {

        private final TCartViewHolder holder;
        private final EditTextDisPatchKeyEvent et_count;
        private final Button btn_minus;
        private final Button btn_plus;
        private final Trade item;
        public int saveValue;

        public OnTextChangedListener(KeyboardEditHolder currentActiveEditHolder) {
            this.holder = currentActiveEditHolder.holder;
            this.et_count = currentActiveEditHolder.et_count;
            this.btn_minus = currentActiveEditHolder.btn_minus;
            this.btn_plus = currentActiveEditHolder.btn_plus;
            this.item = currentActiveEditHolder.item;
            saveValue = item.quantity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d(TAG, "!@# addTextChangedListener onTextChanged: s" + s + "\tstart: " + start + "\tbefore: " + before + "\tcount: " + count);
            String userInput = s.toString();

            // Empty text counts as 1.
            if(TextUtils.isEmpty(s)) {
                userInput = "1";
            }

            if (userInput.contains(COUNT_STR) == true) {
                // A limit of -1 keeps the empty pieces, so text that is only the suffix still
                // yields an element 0, which is an empty string and becomes 1 below.
                userInput = userInput.split(COUNT_STR, -1)[0];
            }
            if(TextUtils.isEmpty(userInput)) {
                userInput = "1";
            }

            String saveValueStr = "" + saveValue;

            // more than three digits: restore the last accepted value
            if (userInput.length() > 3) {
                et_count.removeTextChangedListener(this);

                Editable editable = et_count.getEditableText();

                int startPos = et_count.getSelectionStart();
                startPos -= 1;
                editable.clear();
                editable.append(saveValueStr);

                Log.d(TAG, "!@# startPos:" + startPos + "\teditable.length()" + editable.length());
                if(startPos > 0 && startPos < saveValueStr.length()) {
                    et_count.setSelection(startPos);
                }

                et_count.addTextChangedListener(this);
                userInput = saveValueStr;
            }

            // Parsing drops leading zeros, so "007" becomes 7, and any zero value such as "000"
            // becomes 1.
            String countStr = "" + Integer.parseInt(userInput);
            if(countStr.equals("0")) {
                countStr = "1";
            }

            saveValue = Integer.parseInt(countStr);
            setBtnEnable(btn_minus, btn_plus, saveValue);
            // Every accepted keystroke is written to the database, and only the row's price part
            // is rebound, using the "PAYLOAD_PRICE" payload.
            saveNumberDB(item, saveValue);
            tvTradeCart_adapter.notifyItemChanged(holder.getAdapterPosition(), "PAYLOAD_PRICE");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Holds a single Trade reference.
     */
    public static class CheckItem {
        public Trade trade;

        public CheckItem(Trade trade) {
            this.trade = trade;
        }
    }

    /**
     * Maps the cart mode to the matching ActTrade mode, with -1 for an unknown mode, and passes
     * the trade's dbId. The REQ_EDIT result is then handled in onActivityResult.
     */
    public void startEditTrade(Trade trade) {

        int mode;
        if(basket_mode ==  BASKET_MODE_BASKET_TRADE_CARD) {
            mode = ActTrade.MODE_BASKET_ITEM;
        } else if(basket_mode ==  BASKET_MODE_KEEP_TRADE_CARD) {
            mode = ActTrade.MODE_KEEP_ITEM;
        } else {
            mode = -1;
        }
        Intent intent = ActTrade.getIntent(mActivity, mode);
        intent.putExtra("dbId", trade.dbId);
        mActivity.startActivityForResult(intent, REQ_EDIT);
    }
}
