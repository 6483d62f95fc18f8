/*
 * Runs the fine-art cart screen. It loads the cart rows stored as FineItem records, fetches art
 * options and a frame list for each item, and checks stored photos against the server and against
 * local files. It then shows the list with a running total and drives the order flow. onCreate
 * calls setupData before setupActionBar and setupUI because both read orderMode and
 * permissionManager, and initView runs only once image permissions are granted. The static maps
 * id_FineArtListMap, deleteItemMap and deleteStorageItemMap carry frame lists and items to delete
 * between loading, selection, pricing and ordering.
 */
package com.fenrorex._7_fineart._2_basket.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.fenrorex.R;
import com.fenrorex.ZXApplication;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXPreferences;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.api.ResponseStickerList;
import com.fenrorex._7_fineart._1_frame.ActFineFrame;
import com.fenrorex._7_fineart._2_basket.adapter.FineOrderItemCursorAdapter;
import com.fenrorex._7_fineart._2_basket.adapter.FineOrderItemRecyclerAdapter;
import com.fenrorex._7_fineart._3_crop.ActFineCropList;
import com.fenrorex._7_fineart.network.RequestFineArtFrame;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex._7_fineart.util.FineOrder;
import com.fenrorex.activity.ActMain;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.dialog.ZXDialogWarnNoImg;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.manager.GetDilDeliveryManager;
import com.fenrorex.model.manager.permission.PermissionManager;
import com.fenrorex.network.model.FineArtFrame;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.network.request.RequestStickerLists;
import com.fenrorex.network.response.ResponseCheckStorageImg;
import com.fenrorex.network.response.ResponseUpdateCheck;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.PhotoUtils;
import com.fenrorex.utils.exif.RotateWH;
import com.fenrorex.utils.member.LoginUtils;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.FirebaseUtil;
import com.fenrorex.utils.utils.FormatterUtil;
import com.fenrorex.view.CheckableImageView;
import com.fenrorex.view.LinearLayoutManagerWrapper;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Cart activity that also acts as the click listener for the select-all toggle and the order
 * button. Row adapters call its public methods (actionCrop, actionFrame, setTotalPrice,
 * dismissDialog_*) to start editors and refresh totals.
 */
public class ActCartFine extends ZXBaseSimpleActivity implements View.OnClickListener {

    /**
     * Frame lists keyed by FineItem id, filled as each frame response arrives in initView and read
     * later by select-all and setTotalPrice to decide whether an item may be checked. setupData
     * replaces it with an empty map on every creation, so lists from an earlier instance do not
     * survive.
     */
    public static HashMap<Long, ArrayList<FineArtFrame>> id_FineArtListMap;
    /**
     * Completion contract for checkImageStorage: callback() runs on the UI thread after the server
     * check or when there are no photo codes to send, fail() when building the code list throws or
     * the HTTP request fails.
     */
    public interface Callback_ImageStorage{
        void callback();
        void fail();
    }
    public static final String TAG = "ActCartFine";
    /**
     * Items whose local original is missing or whose pixel size no longer matches the database,
     * keyed by cart add order; checkLocalImg clears and refills it, and actionOrder offers to
     * delete them.
     */
    public static LinkedHashMap<String, FineItem> deleteItemMap = new LinkedHashMap<>();
    /**
     * Storage photos the server reported with status 0, keyed by photo code; checkImageStorage
     * replaces it with a new map on each run before filling it.
     */
    public static LinkedHashMap<String, FineItem> deleteStorageItemMap = new LinkedHashMap<>();
    public RecyclerView mRecyclerView;
    public FineOrderItemRecyclerAdapter mAdapter;
    /**
     * Request code for the login screen started from checkNetWorkForDoOrder; a RESULT_OK reply
     * goes straight to actionOrder.
     */
    public final int REQ_LOGIN = 50;
    /**
     * Kept in a field so the instance added when the keyboard opens is the same one removed when
     * it closes.
     */
    public FineOnTextChangedListener onTextChangeListener;
    /**
     * Row whose count field the keyboard handlers edit; while it is null, keyboard open and close
     * only toggle lay3 and the cursor code is skipped.
     */
    public FineOrderItemCursorAdapter.ViewItemHolder currentViewItemHolder;
    /**
     * Shared by the runtime permission request and the settings popup, so both
     * onRequestPermissionsResult and onActivityResult check it.
     */
    public static final int REQ_CODE_PERMISSION = 1000;

    /**
     * Request codes that onActivityResult routes on: REQ_CROP from actionCrop's free-style branch,
     * REQ_COLLAGE_EDIT from its collage branch, REQ_FINE_FRAME from actionFrame and REQ_PAPER for
     * paper changes.
     */
    public static final int REQ_CROP = 100;
    public static final int REQ_FINE_FRAME = 400;
    public static final int REQ_PAPER = 300;
    public static final int REQ_COLLAGE_EDIT = 600;
    /**
     * Read from the launch intent with default 0; only the action bar uses it, to pick the back
     * label.
     */
    private int orderMode;
    private ActCartFine mActivity;
    private TextView tv_cnt;
    private TextView tv_title;
    private TextView tv_price;
    private CheckableImageView ca_select_all;
    private RelativeLayout btn_order;
    private LinearLayoutManagerWrapper mLinearLayoutManager;
    private FineOrder fineOrder;
    protected int mOrderKind = 1;
    private PermissionManager permissionManager;
    /**
     * Id of the cart item to scroll to, or -1 for none; set from the launch intent and again from
     * a collage-edit result.
     */
    private long collage_scrollId;
    /**
     * Becomes true on the first failed frame response in initView; after that, later responses are
     * not stored and the screen closes once all have counted down.
     */
    private boolean initApiError;
    private InputMethodManager imm;

    private LinearLayout lay3;
    /**
     * Edge flag for the layout listener, so the text reset and listener attach run once per
     * keyboard open and the restore runs once per close, not on every layout pass.
     */
    private boolean isKeyboardOpen = false;

    /**
     * Builds the launch intent with only orderMode; collage_scrollId is not put here, so setupData
     * reads its default of -1 for intents made this way.
     */
    public static Intent getIntent(Context context, String title, int orderMode) {
        Intent intent = new Intent(context, ActCartFine.class);
        intent.putExtra("orderMode", orderMode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        // setupData must come first: setupActionBar reads orderMode to choose the back label, and
        // setupUI calls permissionManager before any data is loaded.
        setupData();
        setupActionBarSize(mActivity, setupActionBar());
        setupUI();

        super.onCreate(savedInstanceState);

        // Both actions are handled the same way: the cart finishes, so it is not left on the back
        // stack after going home or completing an order.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fenrorex.action.home.launched");
        filter.addAction("com.fenrorex.action.order.completed");
        registerBroadcastReceiver(filter, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, "home launched - finish");
                finish();
            }
        });

        // Logs a cart screen-view analytics event with a screen label each time the activity is
        // created.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("screen", "장바구니");
        mFirebaseAnalytics.logEvent("bigphoto_cart", bundle);
    }

    @Override
    protected boolean setupData() {
        mActivity = this;

        // Built with the image-loading permission list; setupUI asks it whether a request is
        // needed before initView can run.
        permissionManager = new PermissionManager(mActivity, AndroidUtils.getCheckPermissionListsOfLoadImage(), REQ_CODE_PERMISSION);
        // Fresh per activity instance; initView fills it before the list is built.
        id_FineArtListMap = new HashMap<>();
        Intent intent = getIntent();
        orderMode = intent.getIntExtra("orderMode", 0);
        // -1 means no item to scroll to; setRecyclerView checks this after the adapter is set.
        collage_scrollId = intent.getLongExtra("collage_scrollId", -1);
        return true;
    }

    @Override
    protected View setupActionBar() {
        // Turns off the default home and up views so the inflated custom view fills the whole bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        @SuppressLint("InflateParams")
        View viewActionBar = getLayoutInflater().inflate(R.layout.view_actionbar_title, null);

        // 주문모드 별 액션바 TextView 셋팅
        TextView tv_prev = viewActionBar.findViewById(R.id.tv_prev);
        // Modes 3, 4, 5 and 8 all set the same back label; any other mode keeps the layout's own
        // text.
        if (orderMode == 3) {
            tv_prev.setText(R.string.fine_cart_photo);
        } else if (orderMode == 5) {
            tv_prev.setText(R.string.fine_cart_photo);
        } else if (orderMode == 8) {
            tv_prev.setText(R.string.fine_cart_photo);
        } else if (orderMode == 4) {
            tv_prev.setText(R.string.fine_cart_photo);
        }

        tv_title = viewActionBar.findViewById(R.id.tv_title);
        String item_type = getResources().getString(R.string.zx_cart_fine);
        // The title text is built from the cart string resource by getTitle_plus, which writes it
        // into tv_title.
        AndroidUtils.getTitle_plus(mActivity, item_type, tv_title);

        View btn_prev = viewActionBar.findViewById(R.id.btn_prev);
        btn_prev.setVisibility(View.VISIBLE);


        View btnHome = viewActionBar.findViewById(R.id.btnHome);
        btnHome.setVisibility(View.VISIBLE);

        // Opens the main screen without calling finish() here; this activity closes only if its
        // receiver gets one of the registered actions.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ActMain.getIntent(mActivity);
                ActCartFine.this.startActivity(intent);
            }
        });

        // Routes through onBackPressed so the back label behaves exactly like the system back key.
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The view is returned so onCreate can pass it to setupActionBarSize.
        getSupportActionBar().setCustomView(viewActionBar, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        return viewActionBar;
    }

    @Override
    protected void setupUI() {
        // The content view must be set before any findViewById call below, or the lookups return
        // null.
        setContentView(R.layout.act_cart_fine);
        imm =  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        btn_order = findViewById(R.id.btn_order);
        lay3 = findViewById(R.id.lay3);
        tv_cnt = findViewById(R.id.tv_cnt);
        tv_price = findViewById(R.id.tv_price);
        ca_select_all = findViewById(R.id.ca_select_all);
        ca_select_all.setOnClickListener(this);
        btn_order.setOnClickListener(this);

        // If a request is needed it is fired now and initView waits for onRequestPermissionsResult
        // or the settings result in onActivityResult; otherwise loading starts at once.
        if (!permissionManager.isNeedPermission_AndRequest(mActivity)) {
            initView();
        }
    }

    /**
     * Loads the screen: fetches art options, then on a worker thread posts one frame request per
     * cart item to the UI thread and waits on a latch until every response has counted down. It
     * then either closes with a popup or runs the storage check followed by checkLocalImg,
     * setRecyclerView and setTotalPrice.
     */
    private void initView() {
        // The item list is taken once before the option request, so the frame requests cover
        // exactly these rows.
        final List<FineItem> fineItems = FineItem.selectAll(0, false);
        // The progress dialog shown here is dismissed on each path that ends in a popup or in the
        // storage check's callback.
        AndroidUtils.showProgress(mActivity);
        RequestFineArtOption.requestFineArtOption(mActivity, new RequestFineArtOption.RequestFineArtOptionCallback() {
            @Override
            public void getFineArtOption(FineArtOption fineArtOption) {
                // A null option means the request failed; the popup's button closes the screen.
                if (fineArtOption == null) {
                    // error
                    PopupUtil.showBasicPopup(mActivity, mActivity.getResources().getString(R.string.zx_weak_network), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    AndroidUtils.dismissProgress();
                    return;
                }

                // A separate thread because countDownLatch.await() blocks, while the frame
                // requests themselves are started on the UI thread through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        initApiError = false;
                        // One count per item; with an empty cart the count is 0, await returns at
                        // once, and flow goes straight to the storage check.
                        CountDownLatch countDownLatch = new CountDownLatch(fineItems.size());

                        for (int i = 0; i < fineItems.size(); i++) {
                            final FineItem fineItem = fineItems.get(i);
                            ActCartFine.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mActivity != null && !mActivity.isFinishing()) {
                                        RequestFineArtFrame.getFineArtFrame(mActivity, fineItem, new RequestFineArtFrame.GetFineArtFrameCallBack() {
                                            @Override
                                            public void getFineArtFrame(final ArrayList<FineArtFrame> fineArtFrames, String error) {
                                                // A response counts only when it has frames and an
                                                // empty error. Once any item fails, initApiError is
                                                // set, and every later response goes down the error
                                                // branch but still counts down.
                                                if (!initApiError && fineArtFrames != null && TextUtils.isEmpty(error)) {
                                                    if (mActivity != null && !mActivity.isFinishing()) {
                                                        long id = fineItem.getId();
                                                        // Stored so select-all and setTotalPrice can test
                                                        // the same frame list again without another request.
                                                        id_FineArtListMap.put(id, fineArtFrames);
                                                        final boolean isAbleFrame = FineArtUtils.isAbleFrame(fineItem, fineArtFrames);
                                                        // Size is checked against the cached options from
                                                        // the earlier requestFineArtOption call, read back
                                                        // through getFineArtOption().
                                                        final boolean isAbleSize = FineArtUtils.isAbleSize(fineItem.oid, RequestFineArtOption.getFineArtOption());
                                                        // 유효하지 않은 용지 정리
                                                        FineArtUtils.fixPaper(mActivity, fineItem, fineArtFrames, RequestFineArtOption.getFineArtOption());
                                                        // 액자와 사이즈가 가능해야 체크할 수 있으므로, 그렇지 않으면 체크 해제.
                                                        if (!isAbleFrame || !isAbleSize) {
                                                            // Only a checked item is written, so items already
                                                            // unchecked are not updated again.
                                                            if (fineItem.isBasketCheck) {
                                                                fineItem.setIsBasketCheck(false, true);
                                                            }
                                                        }
                                                        // Counted down only inside the activity guard, after
                                                        // the map, paper fix and check state are updated.
                                                        countDownLatch.countDown();
                                                    }
                                                } else {
                                                    initApiError = true;
                                                    countDownLatch.countDown();
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }

                        try {
                            // Blocks the worker thread until every frame response has counted
                            // down; an interrupt is printed and flow continues with whatever state
                            // is set.
                            countDownLatch.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        ActCartFine.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mActivity != null && !mActivity.isFinishing()) {
                                    // One failed item is enough to close the whole screen after
                                    // the popup.
                                    if (initApiError) {
                                        PopupUtil.showBasicPopup(mActivity, mActivity.getResources().getString(R.string.zx_weak_network), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                AndroidUtils.dismissProgress();
                                                finish();
                                            }
                                        });
                                    } else {
                                        // The storage check runs first because its callback is
                                        // posted only after thumbnail and original URLs are
                                        // written to the database, so the cursor built in
                                        // setRecyclerView already holds the new values.
                                        checkImageStorage(new Callback_ImageStorage() {
                                            @Override
                                            public void callback() {
                                                if (mActivity != null && !mActivity.isFinishing()) {
                                                    // Fills deleteItemMap now; actionOrder calls it
                                                    // again before ordering.
                                                    checkLocalImg();
                                                    setRecyclerView();
                                                    setTotalPrice();
                                                    AndroidUtils.dismissProgress();
                                                }
                                            }

                                            @Override
                                            public void fail() {
                                                AndroidUtils.dismissProgress();
                                                PopupUtil.showBasicPopup(mActivity, mActivity.getResources().getString(R.string.zx_weak_network), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        AndroidUtils.dismissProgress();
                                                        finish();
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Refreshes the list while the cart has rows; when selectAll returns none, this screen
     * finishes and the main screen opens.
     */
    protected void updateUI() {
        // 장바구니 사진이 있는지 확인 없으면 메인화면으로
        if (FineItem.selectAll(0, false).size() > 0) {
            if (mAdapter != null) { mAdapter.notifyDataSetChanged(); }
        } else {
            // Main
            finish();
            Intent intent = ActMain.getIntent(this);
            startActivity(intent);
        }
    }

    /**
     * Builds the vertical list on a fresh FineItem cursor, wires keyboard handling for the
     * quantity field, and scrolls to collage_scrollId when one was given.
     */
    private void setRecyclerView () {
        mRecyclerView = findViewById(R.id.rv_list);
        RecyclerFastScroller fastScroller = findViewById(R.id.rv_fast_scroller);
        fastScroller.attachRecyclerView(mRecyclerView);

        mLinearLayoutManager = new LinearLayoutManagerWrapper(mActivity);
        // setScrollHori(false) keeps the wrapper's scrolling vertical.
        mLinearLayoutManager.setScrollHori(false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mAdapter = new FineOrderItemRecyclerAdapter(mActivity, FineItem.getCursor());
        mRecyclerView.setAdapter(mAdapter);

        // Any touch on the list hides the keyboard opened for the current row's count; returning
        // false lets the list still scroll and handle clicks.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                imm =  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                if(currentViewItemHolder != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(currentViewItemHolder.et_count.getWindowToken(),0);
                }
                return false;
            }
        });
        // Keyboard state is inferred from the visible window frame on each layout pass. For
        // example, with a root height of 2000 and a visible bottom of 1200, the gap of 800 is
        // above 300 (15%), so the keyboard counts as open; a bottom of 1950 gives 50 and counts as
        // closed.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRecyclerView.getWindowVisibleDisplayFrame(r);

                final int screenHeight = mRecyclerView.getRootView().getHeight();
                final int keypadHeight = screenHeight - r.bottom;

                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    // keyboard is opened
                    if (!isKeyboardOpen) {
                        isKeyboardOpen = true;

                        if(currentViewItemHolder != null) {
                            String beforeText = currentViewItemHolder.et_count.getText().toString();
                            String afterText = beforeText;
                            // Strips the unit suffix so the user edits only the number; for a
                            // field showing a count followed by the unit, everything from the unit
                            // onward is dropped.
                            if (beforeText.contains(getString(R.string.zx_unit_photo))) {
                                afterText = beforeText.split(getString(R.string.zx_unit_photo))[0];
                            }
                            currentViewItemHolder.et_count.setText(afterText);
                            // Selecting all text makes the first typed digit replace the old
                            // count.
                            currentViewItemHolder.et_count.selectAll();

                            // A new listener is made per open for the current holder and kept in
                            // the field so the close branch can remove it.
                            onTextChangeListener = new FineOnTextChangedListener(mActivity, currentViewItemHolder);
                            currentViewItemHolder.et_count.addTextChangedListener(onTextChangeListener);
                        }

                        // The bottom price and order bar is hidden while typing.
                        lay3.setVisibility(View.GONE);
                    }
                } else {
                    // keyboard is closed
                    if (isKeyboardOpen) {

                        if(currentViewItemHolder != null) {
                            currentViewItemHolder.et_count.setPadding(0, 0,0, 0);
                            currentViewItemHolder.btn_minus.setPadding(0, 0,0, 0);
                            currentViewItemHolder.btn_plus.setPadding(0, 0,0, 0);

                            currentViewItemHolder.et_count.removeTextChangedListener(onTextChangeListener);
                            // The quantity is reread from the database, so text typed but not
                            // saved by the listener is discarded; an empty stored value shows as
                            // 1.
                            FineItem fineItem = FineItem.findById(currentViewItemHolder.item.getId());
                            String itemQuantity = fineItem.getQuantity();
                            itemQuantity = TextUtils.isEmpty(itemQuantity) ? "1" :itemQuantity;


                            currentViewItemHolder.et_count.setText(itemQuantity);

                            // Non-numeric stored text would throw here; the parsed value decides
                            // which of the minus and plus buttons setBtnEnable leaves enabled.
                            int quantity = Integer.parseInt(itemQuantity);

                            if (currentViewItemHolder != null) {
                                mAdapter.mCursorAdapter.setBtnEnable(currentViewItemHolder.btn_minus, currentViewItemHolder.btn_plus, quantity);
                            }
                        }

                        // The bottom bar comes back 50 ms after the keyboard closes, on the main
                        // looper.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lay3.setVisibility(View.VISIBLE);
                            }
                        },50);
                    }

                    // Reset on every closed pass, so the next open is detected as a new edge.
                    isKeyboardOpen = false;
                }
                // The text cursor is visible only while the keyboard is open.
                if (currentViewItemHolder != null) { currentViewItemHolder.et_count.setCursorVisible(isKeyboardOpen); }
            }
        });

        // The position is the item's index in selectAll(0, false), used directly as the list
        // position; the loop returns at the first matching id.
        if (collage_scrollId != -1) {
            List<FineItem> fineItems = FineItem.selectAll(0, false);
            for (int i = 0; i < fineItems.size(); i++) {
                if (fineItems.get(i).getId() == collage_scrollId) {
                    mRecyclerView.scrollToPosition(i);
                    return;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only REQ_CODE_PERMISSION is handled; other codes just reach the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 권한 요청 팝업 결과
        if (requestCode == REQ_CODE_PERMISSION) {
            PermissionManager.AgreePermission agree = permissionManager.isAllAgreePermission_();
            if (agree.isAllowGranted) {
                initView();
            } else {
                // 사용자가 권한을 허가해 주지 않았을 경우
                agree.showPermissionPopup(mActivity, REQ_CODE_PERMISSION);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == REQ_CODE_PERMISSION) {
            // 권한 설정 팝업 결과
            PermissionManager.AgreePermission agree = permissionManager.isAllAgreePermission_();
            if (agree.isAllowGranted) {
                // Granted from settings: loading starts now, since setupUI skipped it.
                initView();
            } else {
                // 권한을 주지 않을 시 종료.
                finish();
            }
        } else if (requestCode == REQ_FINE_FRAME) {
            // 파인품액자 이미지 변경 응답
            if (resultCode == RESULT_OK) {
                // With no adapter the list was never built, so the method returns here, skipping
                // the delivery update, setTotalPrice and super.onActivityResult.
                if (mAdapter == null) {
                    return;
                } else {
                    // 변경된 아이템 및 배송일 재셋팅
                    int refreshPos = data.getIntExtra("refreshPos", 0);
                    mAdapter.notifyDataChanged(refreshPos);
                }

                // 배송일 업데이트
                String frameKey = data.getStringExtra("frameKey");
                AndroidUtils.showProgress(mActivity);
                GetDilDeliveryManager.getDilDelivery(mActivity, frameKey, new GetDilDeliveryManager.GetFrameDeliveryInterface() {
                    @Override
                    public void end(ResponseUpdateCheck.DeliDelay dilDelay, String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showToastCenter(mActivity, msg);
                        }
                        AndroidUtils.dismissProgress();
                    }
                });
            } else {
                // A cancelled frame change dismisses any progress still showing.
                AndroidUtils.dismissProgress();
            }
            // Totals are recomputed on both OK and cancel.
            setTotalPrice();
        } else if(requestCode == REQ_COLLAGE_EDIT) {
            // 콜라주 변경 응답.. 스크롤도..
            if(mAdapter != null) {
                mAdapter.notifyDataSetChanged();
                // Posted so the scroll runs after the list has applied the full refresh.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if(data != null) {
                            // The scroll target is replaced by the editor's result, and -1 leaves
                            // the list where it is.
                            collage_scrollId = data.getLongExtra("collage_scrollId", -1);
                            if (collage_scrollId != -1) {
                                List<FineItem> fineItems = FineItem.selectAll(0, false);
                                for (int j = 0; j < fineItems.size(); j++) {
                                    if (fineItems.get(j).getId() == collage_scrollId) {
                                        mRecyclerView.scrollToPosition(j);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                });
            }
            setTotalPrice();
        } else if (requestCode == REQ_PAPER) {
            // 용지 변경 응답
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    int position = data.getExtras().getInt("position");
                    if (mAdapter != null) {
                        mAdapter.notifyDataChanged(position);
                    }
                }
                // Totals are recomputed only for an OK result.
                setTotalPrice();
            }
        } else if (requestCode == REQ_CROP) {
            if (resultCode == RESULT_OK) {
                // updateUI runs first: it may finish the screen if the crop left the cart empty;
                // otherwise it refreshes before the scroll below.
                updateUI();
                if (data != null) {
                    int current_pos = data.getIntExtra("current_pos", -1);
                    // Crop 될 이미지 position.
                    if (mAdapter != null && mRecyclerView != null) {
                        // -1 is the default when no position was sent, so the scroll is skipped.
                        if (-1 < current_pos) {
                            moveScrollToCurrentItem(current_pos);
                        }
                    }
                }
            }
        } else if (requestCode == REQ_LOGIN) {
            // 로그인 후 주문 진행
            if(resultCode == RESULT_OK) {
                // After login the order starts directly, without repeating the network and storage
                // checks.
                actionOrder();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v == ca_select_all) {
            // 전체 선택
            if (mAdapter == null) {
                return;
            }
            // The toggle's state is the one setTotalPrice last set from isSelectAll. When it is
            // checked, every item is unchecked; otherwise each item is checked only if its frame
            // and size are allowed, and items failing either test are always unchecked.
            boolean isChecked = ca_select_all.isChecked();
            List<FineItem> items = FineItem.selectAll(0, false);
            int pos = 0;

            for (FineItem item : items) {
                // The frame list comes from id_FineArtListMap and is passed as is, even when the
                // map has no entry for the id.
                boolean isAbleFrame = FineArtUtils.isAbleFrame(item, id_FineArtListMap.get(item.getId()));
                boolean isAbleSize = FineArtUtils.isAbleSize(item.oid, RequestFineArtOption.getFineArtOption());
                if (isChecked || !isAbleFrame || !isAbleSize) {
                    item.setIsBasketCheck(false, true);
                } else {
                    item.setIsBasketCheck(true, true);
                }
                // pos follows the selectAll order, so row i is refreshed with the "check" payload
                // instead of a full rebind.
                mAdapter.notifyDataChanged(pos, "check");
                pos++;
            }
            setTotalPrice();

        }  else if (v == btn_order) {
            // 주문하기
            FirebaseUtil.logEvent("bigphoto_cart_order", "대형사진+ 장바구니에서 주문하기 클릭");
            // Before ordering, the first item with no paper id stops the flow and is scrolled into
            // view. For example, if items 0 and 1 have paper and item 2 does not, the list scrolls
            // to 2 and nothing else happens.
            List<FineItem> fineItems = FineItem.selectAll(0, false);
            for (int i = 0; i < fineItems.size(); i++) {
                FineItem fineItem = fineItems.get(i);
                if (TextUtils.isEmpty(fineItem.getPaperId())) {
                    if (mRecyclerView != null) {
                        mRecyclerView.smoothScrollToPosition(i);
                    }
                    return;
                }
            }

            // Server check of stored photos first, so deleteStorageItemMap is current when
            // actionOrder reads it.
            checkImageStorage(new Callback_ImageStorage() {
                @Override
                public void callback() {
                    checkNetWorkForDoOrder();
                }

                @Override
                public void fail() {
                    AndroidUtils.dismissProgress();
                    PopupUtil.showBasicPopup(mActivity, mActivity.getResources().getString(R.string.zx_weak_network), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {}
                    });
                }
            });

        }
    }

    /**
     * Stops with a toast when offline; otherwise sends members without a stored id to login, whose
     * result returns through REQ_LOGIN, and members with one straight to actionOrder.
     */
    private void checkNetWorkForDoOrder() {
        if (!ZXApplication.isConnected()) {
            ToastUtils.showToastCenter_long(mActivity, R.string.zx_weak_network);
        } else {
            // 회원체크. / 주문 결제 화면으로..
            String memberId = ZXPreferences.getInstance().getMemberId();
            if(TextUtils.isEmpty(memberId)) {
                // 로그인 후 주문 진행
                int totalPrice = FineArtUtils.getTotalPrice(FineItem.selectAll(0, false));
                LoginUtils.actionLogin_Order(this, REQ_LOGIN, totalPrice);
            } else {
                actionOrder();
            }
        }
    }

    /**
     * Refreshes deleteItemMap, collects cart items whose photo code is in deleteStorageItemMap,
     * and either opens the order confirmation or shows a warning dialog whose two buttons delete
     * those items or scroll to the first one.
     */
    private void actionOrder() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("screen", "전송");
        mFirebaseAnalytics.logEvent("bigphoto_cart_send_img", bundle);

        checkLocalImg();

        final List<FineItem> deleteStorageLists = new ArrayList<>();
        if(deleteStorageItemMap != null) {
            List<FineItem> fineItems = FineItem.selectAll(0,false);
            Set<String> photoCodeSet = deleteStorageItemMap.keySet();
            // Each flagged code is matched against every cart item, so two rows with the same
            // photo code are both collected.
            for(String photoCode : photoCodeSet) {
                for(FineItem fineItem : fineItems) {
                    if(!TextUtils.isEmpty(fineItem.getPhotoCode())) {
                        if(fineItem.getPhotoCode().equals(photoCode)) {
                            deleteStorageLists.add(fineItem);
                        }
                    }
                }
            }
        }

        if (deleteItemMap.isEmpty() && deleteStorageLists.isEmpty()) {
            actionShowOrderConfirm();
        } else {
            // The warning shows the two counts added together; the first listener deletes, the
            // second scrolls.
            ZXDialogWarnNoImg zxDialogWarnNoImg = new ZXDialogWarnNoImg(mActivity, deleteItemMap.size() + deleteStorageLists.size(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Null values in deleteItemMap are skipped; every other flagged item and every
                    // collected storage item is deleted from the database.
                    Set<String> set = deleteItemMap.keySet();
                    for (String key : set) {
                        FineItem deleteItem = deleteItemMap.get(key);
                        if (deleteItem == null) {
                            // pass
                        } else {
                            deleteItem.delete();
                        }
                    }

                    for (FineItem deleteStorageItem : deleteStorageLists) {
                        deleteStorageItem.delete();
                    }

                    // A new adapter on a fresh cursor so the deleted rows disappear; updateUI then
                    // finishes the screen if the cart is now empty.
                    mAdapter = new FineOrderItemRecyclerAdapter(mActivity, FineItem.getCursor());
                    mRecyclerView.setAdapter(mAdapter);
                    updateUI();
                    actionShowOrderConfirm();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    List<FineItem> items = FineItem.selectAll(0, false);
                    int scrollPostion = -1;
                    // The labeled break stops both inner loops at the first cart row that is
                    // either flagged by cart add order or shares an original path with a flagged
                    // storage item.
                    searchPos : for (int i = 0; i < items.size(); i++) {
                        FineItem fineItem = items.get(i);
                        for (String key : deleteItemMap.keySet()) {
                            if (fineItem.getCartAddOrder().equals(key)) {
                                scrollPostion = i;
                                break searchPos;
                            }
                        }
                        for (FineItem deleteFineItem : deleteStorageLists) {
                            if (fineItem.getOriginal_path().equals(deleteFineItem.getOriginal_path())) {
                                scrollPostion = i;
                                break searchPos;
                            }
                        }
                    }

                    if (mRecyclerView != null) {
                        mRecyclerView.smoothScrollToPosition(scrollPostion);
                    }
                }
            });
            zxDialogWarnNoImg.show();
        }


    }

    private void actionShowOrderConfirm() {
        // A new FineOrder is made each time, and the later dialog hooks use it. Options are
        // fetched again, then the sticker list, and only on sticker success is orderUpload started
        // with the cached options.
        fineOrder = new FineOrder();
        RequestFineArtOption.requestFineArtOption(mActivity, new RequestFineArtOption.RequestFineArtOptionCallback() {
            @Override
            public void getFineArtOption(FineArtOption fineArtOption) {
                if (fineArtOption == null) {
                    ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                    AndroidUtils.dismissProgress();
                } else {
                    RequestStickerLists.getStickerList(mActivity, new RequestStickerLists.StickerListListener() {
                        @Override
                        public void onSuccess(ResponseStickerList responseStickerList) {
                            fineOrder.orderUpload(mActivity, RequestFineArtOption.getFineArtOption(), new FineOrder.Callback_FineOrder() {
                                @Override
                                public void scroll(int pos) {
                                    if (mRecyclerView != null) {
                                        mRecyclerView.smoothScrollToPosition(pos);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure() {
                            ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                            AndroidUtils.dismissProgress();
                        }
                    });
                    // Runs as soon as the sticker request is issued, without waiting for either of
                    // its callbacks.
                    AndroidUtils.dismissProgress();
                }
            }
        });
    }

    /**
     * Hooks for the order dialog; both do nothing when actionShowOrderConfirm has never run and
     * fineOrder is still null.
     */
    public void dismissDialog_FineOrderInfo_Close() {
        if(fineOrder != null) { fineOrder.dismissFindOrder(); }
    }

    public void dismissDialog_FineOrderInfo_Order(List<FineItem> fineItemLists) {
        if (fineOrder != null) { fineOrder.orderFindOrder(mActivity, fineItemLists); }
    }

    /**
     * A non-empty free-style string opens the crop list, whose result comes back as REQ_CROP;
     * otherwise the collage editor opens for REQ_COLLAGE_EDIT, carrying collage_sizeObj when
     * given.
     */
    public void actionCrop(FineItem fineItem, int current_pos, FineItem collage_sizeObj) {
        if (deleteStorageItemMap == null) {
            return;
        }

        long item_Id = fineItem.getId();
        if (!TextUtils.isEmpty(fineItem.getOidFreeStr())) {
            // 프리스타일
            try {
                Intent intent = ActFineCropList.getIntent(mActivity, item_Id, current_pos);
                mActivity.startActivityForResult(intent, REQ_CROP);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToastCenter(mActivity, R.string.zx_err_not_yet_preview_image_download);
            }
        } else {
            // 콜라주
            int current_index = -1;

            // Only the item id and this class's TAG are passed; the other arguments are null or
            // -1, with current_index fixed at -1.
            Intent intent = ActEditCollage.getIntent(mActivity, null, null, null, -1, item_Id, current_index, TAG);
            try {
                if (collage_sizeObj != null) {
                    intent.putExtra("change_collage_SizeObj", collage_sizeObj); // 사이즈 변경 처리
                }
                mActivity.startActivityForResult(intent, REQ_COLLAGE_EDIT);
            } catch (Exception e) {
                Log.d(TAG, "");
                // A failed start of the collage editor is only recorded to Crashlytics; nothing is
                // shown.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Sends the photo codes of storage items to the server. Status 0 puts the item into
     * deleteStorageItemMap, and any other status updates its thumbnail and original URLs in the
     * database. The callback is always reported on the UI thread.
     */
    private void checkImageStorage(final Callback_ImageStorage callbackImageStorage) {
        deleteStorageItemMap = new LinkedHashMap<>();

        // 유저가 갖고있는 사진의 photo_code가 서버에 등록된 code와 일치하지 않는다면 삭제팝업.
        final List<FineItem> fineItems = FineItem.selectAll(0, false);
        final HashMap<String, FineItem> photoCodeListMap = new HashMap<>();

        // Only order kind 2 items with a non-null code are checked. They are keyed by code, so
        // when two items share a code, the later one replaces the earlier and only it can be
        // flagged or updated.
        for (FineItem fineItem : fineItems) {
            // 스토리지 사진 선별.
            if (2 == fineItem.getOrderKind() && fineItem.getPhotoCode() != null) {
                photoCodeListMap.put(fineItem.getPhotoCode(), fineItem);
            }
        }


        PhotoUtils.PhotoCode photoCodeOfPhotoCodeLists;

        try {
            // The code list comes back as a file path; any exception here is recorded and reported
            // through fail().
            photoCodeOfPhotoCodeLists = PhotoUtils.getFilePathOfPhotoCodeLists(mActivity, fineItems);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            callbackImageStorage.fail();
            return;
        }

        // An empty path means there is nothing to send, so the server call is skipped and
        // callback() is posted directly.
        if (!TextUtils.isEmpty(photoCodeOfPhotoCodeLists.getFilePath())) {
            RequestParams params = new RequestParams();
            params.put("device_keychain", ZXPreferences.getInstance().getDeviceId());
            String savePhotoCodeFilePath = photoCodeOfPhotoCodeLists.getFilePath();
            try {
                // If the file is missing, the trace is printed and the request still goes out
                // without the photo_code part.
                params.put("photo_code", new File(savePhotoCodeFilePath), "text/text");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            ZXRestService.post("https://m.photoshop.example/api/check_storage_img_v3.php", params, new ZXTextHttpResponseHandler(this, false) {

                @Override
                public void onSuccess(int statusCode, Header[] headers, final String responseBody) {
                    super.onSuccess(statusCode, headers, responseBody);

                    // Parsing and database writes run off the UI thread; only the callback is
                    // posted back.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ResponseCheckStorageImg responseCheckStorageImg = null;
                            try {
                                responseCheckStorageImg = new Gson().fromJson(responseBody, ResponseCheckStorageImg.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // A parse failure or any rtncode other than "200" changes nothing, but
                            // callback() is still called, not fail().
                            if (responseCheckStorageImg != null && responseCheckStorageImg.rtncode.equals("200")) {
                                final List<ResponseCheckStorageImg.ZXPhotoCodeData> photoCodeDatas = Arrays.asList(responseCheckStorageImg.data);
                                for (ResponseCheckStorageImg.ZXPhotoCodeData photoCodeData : photoCodeDatas) {
                                    // A non-numeric status would throw here; 0 marks the item for
                                    // deletion and any other value refreshes its URLs.
                                    int checkStatus = Integer.parseInt(photoCodeData.status);
                                    if (checkStatus == 0) {
                                        FineItem deleteItem = photoCodeListMap.get(photoCodeData.photo_code);
                                        if (deleteItem != null) {
                                            deleteStorageItemMap.put(deleteItem.getPhotoCode(), deleteItem);
                                        }
                                    } else {
                                        FineItem updateItem = photoCodeListMap.get(photoCodeData.photo_code);
                                        if(updateItem != null) {
                                            String slideUrl = photoCodeData.slide_url;
                                            String imgUrl = photoCodeData.img_url;

                                            ContentValues contentValues = new ContentValues();
                                            // Only non-empty URLs are written, so an empty field
                                            // keeps the existing column value.
                                            if(!TextUtils.isEmpty(slideUrl)) {
                                                contentValues.put("file_thumb", slideUrl);
                                            }
                                            if(!TextUtils.isEmpty(imgUrl)) {
                                                contentValues.put("frame_original", imgUrl);
                                            }

                                            updateItem.update(mActivity, contentValues);
                                        }
                                    }
                                }
                            }

                            ActCartFine.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(callbackImageStorage != null) { callbackImageStorage.callback(); }
                                }
                            });
                        }
                    });
                    thread.start();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                    ActCartFine.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The toast adds the HTTP status code to the network error text before
                            // fail() runs.
                            ToastUtils.showToastCenter(mActivity, getString(R.string.zx_weak_network) + " code: " + statusCode);
                            if(callbackImageStorage != null) { callbackImageStorage.fail(); }
                        }
                    });
                }
            });

        } else {
            // runOnUiThread runs at once when already on the UI thread, or else posts the
            // callback.
            ActCartFine.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callbackImageStorage.callback();
                }
            });
        }

    }

    /**
     * Rebuilds deleteItemMap from the current cart. Items of order kind 6 or 1 whose original file
     * is gone are flagged and skip the size check. Every item whose kind isAllowed.isNetwork
     * rejects then has its file's size compared with the stored size.
     */
    private void checkLocalImg() {
        deleteItemMap.clear();

        List<FineItem> fineItems = FineItem.selectAll(0, false);
        for (FineItem fineItem : fineItems) {
            if (6 == fineItem.getOrderKind() || 1 == fineItem.getOrderKind()) {
                // 로컬 이미지 존재 확인
                String filePath = fineItem.getOriginal_path();
                File originFile = new File(filePath);

                if (!originFile.exists()) {
                    deleteItemMap.put(fineItem.getCartAddOrder(), fineItem);
                    continue;
                }
            }

            // 변경 사진 확인.
            if (!AndroidUtils.isNetwork(fineItem.getOrderKind())) {
                RotateWH rotateWH = new RotateWH();
                rotateWH = RotateWH.getRotateWH(mActivity, fineItem.getOriginal_path());

                int checkW = 0;
                int checkH = 0;

                // If getRotateWH returns null, both values stay 0, so any item with a stored
                // non-zero size is flagged.
                if (rotateWH != null) {
                    checkW = rotateWH.w;
                    checkH = rotateWH.h;
                }

                float dbWidth = fineItem.getImageWidth();
                float dbHeight = fineItem.getImageHeight();

                // A stored width or height of 0 always flags the item, whatever the file reports.
                if (dbWidth == 0 || dbHeight == 0) {
                    deleteItemMap.put(fineItem.getCartAddOrder(), fineItem);
                } else {
                    if (checkW != dbWidth || checkH != dbHeight) {
                        deleteItemMap.put(fineItem.getCartAddOrder(), fineItem);
                        continue;
                    }
                }
            }
        }
    }

    // 액자의 변경
    public void actionFrame (FineItem fineItem, int position) {
        Intent intent = ActFineFrame.getIntent(mActivity, fineItem.getId(), position);
        startActivityForResult(intent, REQ_FINE_FRAME);
    }

    /**
     * Sums quantity and price over checked items and sets the select-all toggle and order button
     * to match. Unchecked items that cannot be ordered, because their frame or size is not
     * allowed, do not clear select-all.
     */
    public void setTotalPrice() {
        List<FineItem> fineItems = FineItem.selectAll(0, false);
        List<FineItem> selectFineItems = new ArrayList<>();
        int totalPrice = 0;
        int totalQunatity = 0;
        boolean isSelectAll = true;

        for (int i = 0; i < fineItems.size(); i++) {
            FineItem item = fineItems.get(i);
            ArrayList<FineArtFrame> fineArtFrames = id_FineArtListMap.get(item.getId());
            boolean isAbleFrame = FineArtUtils.isAbleFrame(item, fineArtFrames);
            boolean isAbleSize = FineArtUtils.isAbleSize(item.oid, RequestFineArtOption.getFineArtOption());

            // Example: A checked with quantity 2, B unchecked but allowed, C unchecked and not
            // allowed gives a count of 2 with select-all off; without B it would be on. An empty
            // cart leaves isSelectAll true.
            if (Boolean.TRUE.equals(item.isBasketCheck)) {
                selectFineItems.add(item);
                // The quantity string must parse as an integer or this throws.
                totalQunatity += Integer.parseInt(item.quantity);
            } else if (isAbleFrame && isAbleSize) {
                isSelectAll = false;
            }
        }

        // 상품 가격정보 세팅 및 전체 선택 버튼 상태 갱신
        totalPrice = FineArtUtils.getTotalPrice(selectFineItems);
        ca_select_all.setChecked(isSelectAll);

        tv_cnt.setText(getResources().getString(R.string.fine_cart_cnt, totalQunatity + ""));
        // The total is shown with thousands separators followed by the price unit string.
        String sTotalPrice = FormatterUtil.commaSetting(totalPrice);
        tv_price.setText(sTotalPrice + getResources().getString(R.string.zx_unit_price));

        // The button is enabled only when at least one item is checked and every cart item,
        // checked or not, has a paper id. One empty paper id anywhere disables it and returns.
        for (int i = 0; i < fineItems.size(); i++) {
            FineItem fineItem = fineItems.get(i);
            if (fineItem.isBasketCheck) {
                btn_order.setBackground(getResources().getDrawable(R.drawable.btn_round_rect_blue_enable));
                btn_order.setEnabled(true);
                List<FineItem> fineItemsAgain = FineItem.selectAll(0, false);
                for (int j = 0; j < fineItemsAgain.size(); j++) {
                    FineItem fineItem1 = fineItemsAgain.get(j);
                    if (TextUtils.isEmpty(fineItem1.getPaperId())) {
                        btn_order.setBackground(getResources().getDrawable(R.drawable.btn_round_rect_blue_unable));
                        btn_order.setEnabled(false);
                        return;
                    }
                }
                return;
            }
        }
        // 주문버튼 상태 전환
        btn_order.setBackground(getResources().getDrawable(R.drawable.btn_round_rect_blue_unable));
        btn_order.setEnabled(false);
    }

    // 크롭 완료 후 그슬롯 스크롤 이동 하기
    private void moveScrollToCurrentItem(final int position) {
        mRecyclerView.requestFocusFromTouch();
        mAdapter.notifyDataChanged(position);
        mRecyclerView.scrollToPosition(position);
    }

    private void setBtnOrderEnable() {

    }



}
