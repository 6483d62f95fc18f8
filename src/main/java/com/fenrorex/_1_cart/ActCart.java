/*
 * Runs the photo print cart screen, from loading the cart to handing an order off for upload. On
 * start it deletes items of cloud-upload kinds 3 and 8 and waits for image permissions. It then
 * asks the server whether kind-2 photos are still in storage, checks local images for changes,
 * builds the list and runs face detection on items that need it. Ordering chains a login if there
 * is no member id, the same storage check, a size-level check, the local check, a missing-image
 * warning, a web confirm dialog and finally the upload screen. The two deletion maps are the state
 * shared along this path: checkImageStorage fills the storage map, actionCrop hands both maps to
 * the crop screen, and deleteCheck_order consumes them.
 */
package com.fenrorex._1_cart;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.fenrorex._1_cart.adapter.ActiveEditHolder;
import com.fenrorex._1_cart.adapter.OnTextChangedListener;
import com.fenrorex._1_cart.adapter.PhotoOrderItemRecyclerAdapter;
import com.fenrorex._1_cart.async.CheckLocalRunnable;
import com.fenrorex._1_cart.facedetector.ZXFaceDetect;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex.activity.ActMain;
import com.fenrorex.data.PriceCnt;
import com.fenrorex.dialog.BottomDialogOrderConfirmWeb;
import com.fenrorex.dialog.BottomDialogSelectAll;
import com.fenrorex.dialog.DialogWarnXXSize;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.dialog.ZXDialogWarnNoImg;
import com.fenrorex.model.TrimItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.model.ZXPhotoSizeMap;
import com.fenrorex.model.manager.CenterLayoutManager;
import com.fenrorex.model.manager.RequestSizeMap;
import com.fenrorex.model.manager.permission.PermissionManager;
import com.fenrorex.network.request.RequestPhotoPriceMap;
import com.fenrorex.network.request.UpdateAllItemsRequest;
import com.fenrorex.network.response.ResponseCheckStorageImg;
import com.fenrorex.network.response.ZXResponsePhotoPriceMap;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.PhotoUtils;
import com.fenrorex.utils.member.LoginUtils;
import com.fenrorex.utils.progress_util.ProgressUtils;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.Commons;
import com.fenrorex.utils.utils.FirebaseUtil;
import com.fenrorex.utils.utils.FormatterUtil;
import com.fenrorex.utils.utils.PaperUtils;
import com.fenrorex.utils.utils.PrefUtil;
import com.fenrorex.web.WebViewActivity;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The activity is its own click listener for the bottom-bar buttons. All of them are routed
 * through onClick by comparing the clicked view against the stored fields.
 */
public class ActCart extends ZXBaseSimpleActivity implements View.OnClickListener {
    public static final String TAG = ActCart.class.getSimpleName();

    /**
     * Request codes for the activities started from here. REQ_CODE_PERMISSION comes back both
     * through onRequestPermissionsResult and through onActivityResult, the second after the
     * permission popup.
     */
    private static final int REQ_CROP = 100;
    private static final int REQ_COLLAGE_EDIT = 200;
    private static final int REQ_LOGIN = 50;
    private static final int REQ_CODE_PERMISSION = 300;

    /**
     * Self reference that setupData and onCreate both assign, so that anonymous callbacks and
     * inner tasks can reach the activity.
     */
    private ActCart mActivity;

    /**
     * Adapter position read from the "scrollIndex" extra, with 0 meaning no initial scroll.
     * setRecyclerView applies it once and then resets it to 0, so a rebuilt list does not jump
     * again.
     */
    private int scrollIndex;
    /**
     * Optional label for the back button in the action bar; when it is empty the layout's own text
     * stays.
     */
    private String prev_text;

    public PhotoOrderItemRecyclerAdapter mAdapter;
    public RecyclerView mRecyclerView;

    /**
     * Cart items keyed by their cart-add-order string that deleteCheck_order counts as missing
     * images and deletes once the user confirms. This class reads it, clears it and passes it to
     * the crop screen, but never adds to it.
     */
    public LinkedHashMap<String, ZXOrderItem> deleteCartAddOrderItemMap;
    /**
     * Filled by checkImageStorage with items whose photo code the server reports with status 0.
     * onDestroy sets it to null, and actionCrop and checkImageStorage check for null before using
     * it.
     */
    public LinkedHashMap<String, ZXOrderItem> deleteStorageCartAddOrderItemMap;

    /**
     * Text watcher attached to the active quantity field only while the keyboard is open. The same
     * instance must stay in this field so the close branch can remove it before rewriting the
     * text.
     */
    public OnTextChangedListener onTextChangeListener;
    public boolean touchable = true;

    private ImageView btn_select_all;
    private ImageView btn_glossy_matte;
    private ImageView btn_info1;
    private ImageView btn_info2;

    private TextView tv_cnt;
    private TextView tv_price;

    private LinearLayout lay3;
    private View btn_do_order;
    private LinearLayout ll_glossy_matte;

    /**
     * Kept only so that onDestroy can dismiss the dialog if it is still showing.
     */
    private BottomDialogSelectAll bottomDialogSelectAll;

    /**
     * Order kind read from the "order_kind" extra, defaulting to 1, and later passed to
     * startUploadActivity.
     */
    protected int mOrderKind = 1;

    private PermissionManager permissionManager;

    /**
     * Builds the cart intent but only passes it on after two lookups succeed: the size map first,
     * then the price map. Either failure shows the weak-network toast, dismisses the progress
     * dialog and calls fail, so each call ends in exactly one callback. The progress dismissal
     * assumes the caller already showed one.
     */
    public static void getIntent(Activity mActivity, int orderKind, GetIntentCallback getIntentCallback){
        Intent intent = new Intent(mActivity, ActCart.class);
        intent.putExtra("order_kind", orderKind);

        RequestSizeMap.getSizeMapManager(mActivity, new RequestSizeMap.GetSizeMap() {
            @Override
            public void getSizeMap(String result, ZXPhotoSizeMap zxPhotoSizeMap) {
                // A null size map is treated as a network failure, and the price map is never
                // requested.
                if (zxPhotoSizeMap == null){
                    ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                    AndroidUtils.dismissProgress();

                    getIntentCallback.fail();
                    return;
                }

                // The result argument is not used here. The cart reads prices later through
                // RequestPhotoPriceMap.getPriceMapResult().
                RequestPhotoPriceMap.getUrlPhotoPriceMap(mActivity, new RequestPhotoPriceMap.GetUrlPhotoPriceMapCallback() {
                    @Override
                    public void success(ZXResponsePhotoPriceMap.Result res) {
                        getIntentCallback.success(intent);
                        AndroidUtils.dismissProgress();
                    }

                    @Override
                    public void fail() {
                        ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                        AndroidUtils.dismissProgress();

                        getIntentCallback.fail();
                    }
                });
            }
        });
    }

    /**
     * Caller-side result of getIntent: success receives the prepared intent, and fail is called
     * when either lookup fails.
     */
    public interface GetIntentCallback{
        void success(Intent intent);
        void fail();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Reached when the user comes back from the permission popup opened in
        // onRequestPermissionsResult. Here a second refusal closes the screen instead of showing
        // the popup again.
        if (requestCode == REQ_CODE_PERMISSION) {
            PermissionManager.AgreePermission agreePermission = permissionManager.isAllAgreePermission_();
            if (agreePermission.isAllowGranted) {
                initView();
            } else {
                finish();
            }

        } else if (requestCode == REQ_CROP) {
            // The crop screen returns the cart-add-order of the edited item. Its index in
            // selectAll(0, false) is used as the adapter position, and the code falls back to 0
            // when no item matches.
            if (resultCode == Activity.RESULT_OK) {
                updateUI();
                String addOrder = data.getStringExtra("addOrder");
                int crop_position = 0;
                ArrayList<ZXOrderItem> zxOrderItems = ZXOrderItem.selectAll(0, false);
                for (int i = 0; i < zxOrderItems.size(); i++) {
                    ZXOrderItem item = zxOrderItems.get(i);
                    if (item.getCartAddOrder().equals(addOrder)) {
                        crop_position = i;
                        break;
                    }
                }
                moveScrollToCurrentItem(crop_position);
            }
        } else if (requestCode == REQ_COLLAGE_EDIT) {
            // The activity may already be closing, for example after updateUI finished it because
            // the cart became empty. In that case no scroll is attempted.
            if (mActivity.isFinishing()) return;
            updateUI();
            // Posting defers the lookup and scroll until after the refresh that updateUI has just
            // queued on the list.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if(data != null) {
                        // The default is -1 when the extra is missing. The loop then finds no
                        // matching id and leaves the scroll position alone.
                        long id = data.getLongExtra("collage_scrollId", -1);

                        int crop_position = 0;
                        ArrayList<ZXOrderItem> zxOrderItems = ZXOrderItem.selectAll(0, false);
                        for (int i = 0; i < zxOrderItems.size(); i++) {
                            ZXOrderItem item = zxOrderItems.get(i);
                            if (item.getId() == id) {
                                crop_position = i;
                                mRecyclerView.scrollToPosition(crop_position);
                                break;
                            }
                        }
                    }
                }
            });
        } else if (requestCode == REQ_LOGIN) {
            // A successful login continues straight into the order path, the same one taken when a
            // member id already exists.
            if (resultCode == Activity.RESULT_OK) {
                checkStorageImg();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == REQ_CODE_PERMISSION) {
            PermissionManager.AgreePermission agreePermission = permissionManager.isAllAgreePermission_();
            if(agreePermission.isAllowGranted) {
                AndroidUtils.showProgress(this);
                initView();
            } else {
                agreePermission.showPermissionPopup(mActivity, REQ_CODE_PERMISSION);
            }
        }
    }

    /**
     * Must run before setupActionBar and setupUI in onCreate, because they read prev_text,
     * mActivity and permissionManager. It always returns true.
     */
    protected boolean setupData() {
        deleteCartAddOrderItemMap = new LinkedHashMap<>();
        deleteStorageCartAddOrderItemMap = new LinkedHashMap<>();

        mActivity = this;

        permissionManager = new PermissionManager(mActivity, AndroidUtils.getCheckPermissionListsOfLoadImage(), REQ_CODE_PERMISSION);

        Intent intent = getIntent();
        mOrderKind = getIntent().getIntExtra("order_kind", 1);

        Log.d(TAG, "ActCart - mOrderKind="+mOrderKind);

        // Both extras are optional: scrollIndex falls back to 0 and prev_text to null.
        scrollIndex = intent.getIntExtra("scrollIndex", 0);
        prev_text   = intent.getStringExtra("prev_text");

        return true;
    }

    /**
     * Replaces the default action bar with a custom title view. In that view the back button calls
     * onBackPressed and the home button calls the inherited goHome.
     */
    protected View setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        View mActionBar = getLayoutInflater().inflate(R.layout.view_actionbar_title, null);

        TextView tv_title = (TextView) mActionBar.findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.zx_cart));

        View btn_prev = mActionBar.findViewById(R.id.btn_prev);
        TextView tv_prev = (TextView) mActionBar.findViewById(R.id.tv_prev);
        if(!TextUtils.isEmpty(prev_text)) tv_prev.setText(prev_text);

        btn_prev.setVisibility(View.VISIBLE);
        View btnHome = mActionBar.findViewById(R.id.btnHome);
        btnHome.setVisibility(View.VISIBLE);

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goHome();
            }
        });
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // MATCH_PARENT on both axes lets the custom view fill the whole action bar area.
        getSupportActionBar().setCustomView(mActionBar, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

        return mActionBar;
    }

    /**
     * Keyboard service, fetched here and fetched again in the list's touch listener before it
     * hides the keyboard.
     */
    private InputMethodManager imm;
    /**
     * Inflates the layout, wires the buttons and sizes them, and restores the paper option. It
     * then starts the cart cleanup on a background thread. The progress shown here stays up until
     * the end of initView's chain or one of its error paths dismisses it.
     */
    protected void setupUI() {
        setContentView(R.layout.act_cart);
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);

        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        View lay2 = findViewById(R.id.lay2);
        btn_select_all = (ImageView) findViewById(R.id.btn_select_all);
        btn_select_all.setOnClickListener(this);

        btn_glossy_matte = (ImageView) findViewById(R.id.btn_glossy_matte);
        ll_glossy_matte = (LinearLayout) findViewById(R.id.ll_glossy_matte);
        btn_glossy_matte.setOnClickListener(this);
        btn_info1 = (ImageView) findViewById(R.id.btn_info1);
        btn_info2 = (ImageView) findViewById(R.id.btn_info2);
        btn_info1.setOnClickListener(this);
        btn_info2.setOnClickListener(this);

        tv_cnt = (TextView) findViewById(R.id.tv_cnt);
        tv_price = (TextView) findViewById(R.id.tv_price);

        btn_do_order = findViewById(R.id.btn_do_order);
        btn_do_order.setOnClickListener(this);

        lay3 = (LinearLayout) findViewById(R.id.lay3);

        // The SizeUtilsNew calls scale the bar and its buttons from the given units; the two info2
        // sides come from dimension resources instead.
        SizeUtilsNew.setSizeH(mActivity, ll_glossy_matte, 28);

        SizeUtilsNew.setSizeH(mActivity, btn_info1, 28);
        SizeUtilsNew.setSizeH(mActivity, btn_select_all, 28);
        SizeUtilsNew.setSizeWH_ofDimen(mActivity, btn_info2, R.dimen.info2, R.dimen.info2);
        SizeUtilsNew.setSizeH(mActivity, lay2, 40);
        SizeUtilsNew.setPadding(mActivity, lay2, 20, 0, 20, 5);

        // setGlossy also writes the value back to preferences, so this call just re-applies the
        // saved choice to the icon.
        boolean isGlossy = ZXPreferences.getInstance().isGlossyOpt();
        setGlossy(isGlossy);

        // When paper choice is disabled, glossy is forced and saved, and both the toggle row and
        // its info button are hidden.
        if (!ZXPreferences.getInstance().isGloosSelectEnable()) {
            btn_glossy_matte.setEnabled(false);
            btn_glossy_matte.setSelected(false);
            setGlossy(true);

            ll_glossy_matte.setVisibility(View.GONE);
            btn_info1.setVisibility(View.GONE);
        }

        AndroidUtils.showProgress(mActivity);
        // The two cloud-upload deletions run off the UI thread. initView is only reached after
        // both finish, so the list and the checks never see those items.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ZXOrderItem.deleteAll_cloudUpload(3);
                ZXOrderItem.deleteAll_cloudUpload(8);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isNeedPermission_AndRequest returning false means the permissions are
                        // already held. Otherwise it requests them, and initView runs later from
                        // onRequestPermissionsResult.
                        if(!permissionManager.isNeedPermission_AndRequest(mActivity))
                            initView();
                    }
                });
            }
        }).start();
    }

    /**
     * Face detector created on the worker thread in FaceDetectProcess. The listener callbacks use
     * it to learn the current index, read the cancel flag and step to the next item.
     */
    private ZXFaceDetect zxFaceDetect;
    /**
     * Runs the start-up chain: updateUI, then the server storage check, then the local image
     * check, then list creation, then face detection. When local images changed, detection waits
     * for the user to confirm the popup and re-reads the items. Otherwise it uses the list read
     * before the checks.
     */
    private void initView(){
        updateUI();
        try{
            // 이미지 변경 체크
            final ArrayList<ZXOrderItem> zxOrderItems = ZXOrderItem.selectAll(0, false);
            checkImageStorage(new Callback_ImageStorage() {
                @Override
                public void callback() {
                    new CheckLocalListsImageAsync(new CheckLocalListsInterface() {
                        @Override
                        public void end(Boolean isWHerr) {
                            setRecyclerView();

                            if(isWHerr) {
                                // The popup has an OK button only (the cancel text is null). Face
                                // detection runs from OK; the second listener does nothing.
                                PopupUtil.showBasicPopup(mActivity, getResources().getString(R.string.img_changed), getResources().getString(R.string.zx_ok), null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ArrayList<ZXOrderItem> zxOrderItems = ZXOrderItem.selectAll(0, false);
                                        new FaceDetectProcess(zxOrderItems).execute();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }, PopupBase.UI_MODE_OPTION);
                            } else
                                new FaceDetectProcess(zxOrderItems).execute();
                        }
                    }).execute();
                }
            });
        } catch (Exception e){
            // Only exceptions thrown while the chain is being set up are caught here; failures
            // inside the later callbacks are not. A caught one is reported to Crashlytics and
            // closes the screen.
            AndroidUtils.dismissProgress();
            FirebaseCrashlytics.getInstance().recordException(e);
            finish();
        }
    }

    /**
     * Refreshes the paper icon, the totals and the list while the cart has paper items. With a
     * paperCount of 0, for example after the last item is deleted, it closes the cart, clears the
     * saved photo size and opens the main screen.
     */
    public void updateUI() {
        if (ZXOrderItem.paperCount() > 0) {
            boolean isGlossy = ZXPreferences.getInstance().isGlossyOpt();
            setGlossy(isGlossy);

            setTotalPrice();
            if(mAdapter != null) mAdapter.notifyDataSetChanged();
        } else {
            this.finish();
            ZXPreferences.getInstance().removeSelectPhotoSize();

            startActivity(ActMain.getIntent(this));
        }
    }

    /**
     * The setup methods run before super.onCreate, so the layout and action bar are in place
     * first. Any broadcast for a home launch or a completed order closes this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;

        setupData();
        View mActionBar = setupActionBar();
        setupActionBarSize(mActivity, mActionBar);
        setupUI();
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fenrorex.action.home.launched");
        intentFilter.addAction("com.fenrorex.action.order.completed");
        registerBroadcastReceiver(intentFilter, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Log.i(TAG, "home launched - finish");
				finish();
			}
		});

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "메인화면");
        mFirebaseAnalytics.logEvent("메인화면", bundle);

        Bundle bundle_order = new Bundle();
        bundle_order.putString("장바구니", TAG);
        mFirebaseAnalytics.logEvent("photo_cart", bundle_order);
    }

    /**
     * The maps are cleared and set to null so that late callbacks which check for null, such as
     * actionCrop and the storage response, stop using them.
     */
    @Override
    protected void onDestroy() {
        if (bottomDialogSelectAll != null) bottomDialogSelectAll.dismiss();
        if (deleteStorageCartAddOrderItemMap != null){
            deleteStorageCartAddOrderItemMap.clear();
            deleteStorageCartAddOrderItemMap = null;
        }

        if (deleteCartAddOrderItemMap != null){
            deleteCartAddOrderItemMap.clear();
            deleteCartAddOrderItemMap = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the list only after the storage and local checks, so its cursor reflects every update
     * they made. It also installs keyboard handling for the per-item quantity fields.
     */
    private void setRecyclerView(){
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);

        RecyclerFastScroller fastScroller = (RecyclerFastScroller) findViewById(R.id.rv_fast_scroller);
        fastScroller.attachRecyclerView(mRecyclerView);

        CenterLayoutManager llm = new CenterLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);

        mAdapter = new PhotoOrderItemRecyclerAdapter(this, ZXOrderItem.getCursor());
        mRecyclerView.setAdapter(mAdapter);

        if (scrollIndex != 0) {
            mRecyclerView.scrollToPosition(scrollIndex);
            scrollIndex = 0;
        }

        // Touching the list hides the keyboard of the active quantity field. Returning false lets
        // the list still scroll on the same touch.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if(currentActiveEditHolder != null && imm.isActive()){
                    imm.hideSoftInputFromWindow(currentActiveEditHolder.et_count.getWindowToken(), 0);
                }
                return false;
            }
        });
        // Infers keyboard visibility from the visible window frame on every global layout. For
        // example, with a root height of 2000 and r.bottom at 1200 the gap is 800, which is above
        // 300, so the keyboard counts as shown. With r.bottom at 1950 the gap is 50, so it counts
        // as hidden.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRecyclerView.getWindowVisibleDisplayFrame(r);

                int rootHeight = mRecyclerView.getRootView().getHeight();

                // keyboard is considered shown when it covers more than 15% of the root view
                boolean isKeyboardShown = rootHeight - r.bottom > rootHeight * 0.15;
                if(isKeyboardShown) {
                    // onGlobalLayout fires on every layout pass. The isKeyboardOpen flag makes the
                    // open and close handling run once per change instead.
                    if(!isKeyboardOpen) {
                        isKeyboardOpen = true;
                        if(currentActiveEditHolder != null) {
                            String result = currentActiveEditHolder.et_count.getText().toString();

                            // Strips the unit suffix so the field holds only the number while
                            // editing; for example, "3" followed by the photo unit becomes "3".
                            // selectAll then lets typing replace the number.
                            if(result.contains(getResources().getString(R.string.zx_unit_photo))) {
                                result = result.split(getResources().getString(R.string.zx_unit_photo))[0];
                            }
                            if(result.contains(getResources().getString(R.string.zx_unit_set))) {
                                result = result.split(getResources().getString(R.string.zx_unit_set))[0];
                            }

                            currentActiveEditHolder.et_count.setText(result);
                            currentActiveEditHolder.et_count.selectAll();

                            // A new watcher is attached on each open. The close branch removes it
                            // before its own setText, so restoring the unit does not trigger it.
                            mActivity.onTextChangeListener = new OnTextChangedListener(mActivity, currentActiveEditHolder);
                            currentActiveEditHolder.et_count.addTextChangedListener(mActivity.onTextChangeListener);
                        }
                        // The bottom order bar is hidden while the keyboard is up.
                        lay3.setVisibility(View.GONE);
                    }
                } else {
                    if(isKeyboardOpen) {
                        if(currentActiveEditHolder != null) {
                            currentActiveEditHolder.et_count.removeTextChangedListener(mActivity.onTextChangeListener);
                            // On close the count is read back from the database, not from the
                            // field, and an empty value becomes "1". The unit is re-appended only
                            // if it is missing: the set unit for WALLET items and the photo unit
                            // for all others.
                            ZXOrderItem orderItem = ZXOrderItem.findById(currentActiveEditHolder.item.getId());
                            String result = orderItem.getOrderNumber();
                            if(TextUtils.isEmpty(result)) result = "1";

                            if(!orderItem.getOrderSize().equals("WALLET") && !result.contains(getResources().getString(R.string.zx_unit_photo))) {
                                currentActiveEditHolder.et_count.setText(result+getResources().getString(R.string.zx_unit_photo));
                            } else if(orderItem.getOrderSize().equals("WALLET") && !result.contains(getResources().getString(R.string.zx_unit_set))) {
                                currentActiveEditHolder.et_count.setText(result+getResources().getString(R.string.zx_unit_set));
                            }

                            // The minus and plus buttons are enabled or disabled for the restored
                            // count; this relies on the result being a plain integer.
                            mAdapter.mCursorAdapter.setBtnEnable(currentActiveEditHolder.btn_minus, currentActiveEditHolder.btn_plus, Integer.parseInt(result));
                        }

                        // The bottom bar comes back 50 ms later instead of at once.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lay3.setVisibility(View.VISIBLE);
                            }
                        }, 50);
                    }
                    // Reset on every hidden-keyboard layout, so the next open is seen as a change
                    // again.
                    isKeyboardOpen = false;
                }

                // The text cursor shows only while the keyboard is open.
                if(currentActiveEditHolder != null) currentActiveEditHolder.et_count.setCursorVisible(isKeyboardOpen);
            }
        });


    }

    /**
     * The quantity row being edited. This class only reads it and never assigns it.
     */
    public ActiveEditHolder currentActiveEditHolder;
    private boolean isKeyboardOpen = false;

    /**
     * processBtnLock_ returning true means the same kind of tap happened within the lock window,
     * 500 ms for select-all and 300 ms for order, and the tap is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_select_all) {
            if (AndroidUtils.processBtnLock_(500)) return;
            actionSelectAll();
        } else if (v == btn_glossy_matte) {

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle1 = new Bundle();
            bundle1.putString("screen", "유무광선택 토글");
            mFirebaseAnalytics.logEvent("photo_cart_paper_option", bundle1);

            // Flips the saved glossy choice; setGlossy persists the new value and swaps the icon.
            boolean isGlossy = ZXPreferences.getInstance().isGlossyOpt();
            setGlossy(!isGlossy);
        } else if (v == btn_info1) {
            actionOpenInfo("1");
        } else if (v == btn_info2) {
            actionOpenInfo("2");
        } else if(v == btn_do_order){
            if (AndroidUtils.processBtnLock_(300)) return;
            if(!ZXApplication.isConnected()){
                ToastUtils.showToastCenter_long(this, R.string.zx_weak_network);
                return;
            }

            FirebaseUtil.logEvent("photo_cart_order", "일반사진 장바구니에서 주문하기 클릭");

            // A guest is sent to login with the current total price. The order resumes from
            // onActivityResult with REQ_LOGIN. If the total cannot be computed, nothing happens.
            if(TextUtils.isEmpty(ZXPreferences.getInstance().getMemberId())) {
                ArrayList<ZXOrderItem> zxOrderItemsCurrent = ZXOrderItem.selectAll(0, false);
                PriceCnt priceCnt = PhotoUtils.getTotalCntPrice(RequestPhotoPriceMap.getPriceMapResult(), zxOrderItemsCurrent);
                if (priceCnt == null) return;
                LoginUtils.actionLogin_Order(this, REQ_LOGIN, priceCnt.totalPriceCnt);
            } else {
                checkStorageImg();
            }
        }
    }

    /**
     * Repeats the server storage check right before ordering, so the storage deletion map is
     * current when deleteCheck_order reads it.
     */
    private void checkStorageImg() {
        AndroidUtils.showProgress(this);
        checkImageStorage(new Callback_ImageStorage() {
            @Override
            public void callback() {
                AndroidUtils.dismissProgress();
                checkNetWorkForDoOrder();
            }
        });
    }

    private void checkNetWorkForDoOrder(){
        if(!ZXApplication.isConnected()){
            ToastUtils.showToastCenter_long(this, R.string.zx_weak_network);
        } else {
            doOrder();
        }
    }

    /**
     * Asks for confirmation, then deletes every cart item, clears the saved photo size and opens
     * the main screen.
     */
    private void actionEmptyCart() {
        // 물어보기
        String message = getString(R.string.zx_empty_cart_confirm);

        PopupUtil.showBasicPopup(this, message, getResources().getString(R.string.zx_trash),
                getResources().getString(R.string.zx_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mRecyclerView != null)
                            mRecyclerView.stopScroll();
                        ZXOrderItem.deleteAll(0, false);
                        ZXPreferences.getInstance().removeSelectPhotoSize();
                        Intent intent = ActMain.getIntent(ActCart.this);
                        startActivity(intent);
                    }
                }, null, PopupBase.UI_MODE_CANCEL_DELETE);
    }

    /**
     * Opens the apply-to-all dialog on the current items. A change runs UpdateAllItemsAsyncTask on
     * the shared thread pool, and the dialog's empty-cart action goes through the same
     * confirmation as actionEmptyCart.
     */
    private void actionSelectAll() {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle1 = new Bundle();
        bundle1.putString("screen", "전체설정");
        mFirebaseAnalytics.logEvent("photo_cart_select_option", bundle1);

        ArrayList<ZXOrderItem> zxOrderItemsCurrent = ZXOrderItem.selectAll(0, false);
        bottomDialogSelectAll = new BottomDialogSelectAll(this, zxOrderItemsCurrent, new BottomDialogSelectAll.SelectAllFinished() {
            @Override
            public void onChanged(String size, String border, String frame, String paper, String caption) {
                UpdateAllItemsRequest updateAllItemsRequest = new UpdateAllItemsRequest(size, border, frame, paper, caption);
                new UpdateAllItemsAsyncTask(mActivity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, updateAllItemsRequest);
            }

            @Override
            public void onEmptyCart() {
                actionEmptyCart();
            }
        });
        bottomDialogSelectAll.show();
    }

    /**
     * Collage items, order kind 6, open the collage editor with the position to return to. All
     * other items open the crop list, which also receives both deletion maps. A null storage map
     * means onDestroy has already run, so the tap is ignored. Any exception while building the
     * intent is reported as a preview that has not finished downloading.
     */
    public void actionCrop(ZXOrderItem cartItem, int afterCartItemPos) {
        if(deleteStorageCartAddOrderItemMap == null) return;
        try {
            if (cartItem.getOrderKind() == 6) {
                Intent intent = ActEditCollage.getIntent(this, null, null, null, cartItem.getId(), -1, -1, TAG);
                intent.putExtra("afterCartItemPos", afterCartItemPos);
                startActivityForResult(intent, REQ_COLLAGE_EDIT);
            } else {
                Intent intent = ActCropList.getIntent(this, cartItem.getCartAddOrder(), deleteCartAddOrderItemMap, deleteStorageCartAddOrderItemMap);
                startActivityForResult(intent, REQ_CROP);
            }
        } catch (Exception e){
            e.printStackTrace();
            ToastUtils.showToastCenter(this, R.string.zx_err_not_yet_preview_image_download);
            return;
        }
    }

    /**
     * Final local image check before ordering. If images changed, the order stops: the popup's OK
     * re-runs face detection, and the user must tap order again. Otherwise it continues to the
     * missing-image check.
     */
    private void actionOrder() {
        AndroidUtils.showProgress(this);
        new CheckLocalListsImageAsync(new CheckLocalListsInterface() {
            @Override
            public void end(Boolean isWHerr) {
                if(isWHerr) {
                    PopupUtil.showBasicPopup(mActivity, getResources().getString(R.string.img_changed), getResources().getString(R.string.zx_ok), getResources().getString(R.string.zx_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ArrayList<ZXOrderItem> zxOrderItems = ZXOrderItem.selectAll(0, false);
                            new FaceDetectProcess(zxOrderItems).execute();
                        }
                    }, null, PopupBase.UI_MODE_CANCEL_OPTION);
                    AndroidUtils.dismissProgress();
                } else
                    deleteCheck_order();
            }
        }).execute();
    }

    /**
     * Collects the current items that have a photo code and whose cart-add-order key is in the
     * storage map. With nothing in either set it goes straight to the confirm dialog. Otherwise
     * the warning shows the combined count; for example, two keyed items plus one storage item
     * shows 3.
     */
    private void deleteCheck_order() {
        List<ZXOrderItem> checkStorageImgOrderItems = new ArrayList<>();
        if(deleteStorageCartAddOrderItemMap != null) {
            List<ZXOrderItem> zxOrderItemsCurrent = ZXOrderItem.selectAll(0, false);
            for (String cartAddOrderStorage : deleteStorageCartAddOrderItemMap.keySet()) {
                for (ZXOrderItem item : zxOrderItemsCurrent) {
                    if(!TextUtils.isEmpty(item.getPhotoCode()) && item.getCartAddOrder().equals(cartAddOrderStorage))
                        checkStorageImgOrderItems.add(item);
                }
            }
        }

        if (deleteCartAddOrderItemMap.isEmpty() && checkStorageImgOrderItems.isEmpty()) {
            actionShowOrderConfirm();
        } else {
            final ZXDialogWarnNoImg dfwd = new ZXDialogWarnNoImg(this, deleteCartAddOrderItemMap.size()+checkStorageImgOrderItems.size(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Entries with a null value are skipped; every other listed item is deleted
                    // from the store.
                    for (String key : deleteCartAddOrderItemMap.keySet()) {
                        ZXOrderItem item = deleteCartAddOrderItemMap.get(key);
                        if(item == null) continue;
                        item.delete();
                    }

                    for (ZXOrderItem item : checkStorageImgOrderItems) {
                        item.delete();
                    }

                    // The adapter is rebuilt on a fresh cursor because the old cursor does not
                    // reflect the deletions.
                    mAdapter = new PhotoOrderItemRecyclerAdapter(ActCart.this, ZXOrderItem.getCursor());
                    mRecyclerView.setAdapter(mAdapter);

                    updateUI();
                    actionShowOrderConfirm();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // On cancel, finds the first item in list order that matches either a
                    // deletion-map key or the original path of a storage item, then scrolls to it
                    // and refreshes it. The position stays -1 when nothing matches.
                    List<ZXOrderItem> result = ZXOrderItem.selectAll(0, false);

                    int resultPosition = -1;
                    for(int i = 0; i < result.size(); i++){
                        ZXOrderItem item = result.get(i);
                        for (String key : deleteCartAddOrderItemMap.keySet()) {
                            if(item.getCartAddOrder().equals(key)){
                                resultPosition = i;
                                break;
                            }
                        }
                        if(resultPosition != -1) break;

                        for (ZXOrderItem checkStorageImgOrderItem : checkStorageImgOrderItems) {
                            if(item.getOriginal_path().equals(checkStorageImgOrderItem.getOriginal_path())){
                                resultPosition = i;
                                break;
                            }
                        }

                        if(resultPosition != -1) break;
                    }
                    mRecyclerView.scrollToPosition(resultPosition);
                    mAdapter.notifyDataChanged(resultPosition);
                }
            });

            dfwd.show();
        }
    }

    /**
     * Builds the order request from member, device and app fields plus the order JSON of the
     * current items, and shows it in a web confirm dialog. The device id is sent under two
     * parameter names. The page URL comes from the "ORDER_INFO_URL_POPUP" preference.
     */
    private void actionShowOrderConfirm() {
        RequestParams params = new RequestParams();
        params.put("member_id", ZXPreferences.getInstance().getMemberId());
        params.put("comb_uid", ZXPreferences.getInstance().getCombId());
        params.put("upload_host", ZXPreferences.getInstance().getUploadHost());
        params.put("appVersion", AndroidUtils.getVersionCode());
        params.put("DeviceKeyChain", ZXPreferences.getInstance().getDeviceId());
        params.put("device_keychain", ZXPreferences.getInstance().getDeviceId());
        Log.d("test", "getCombId() : "+ZXPreferences.getInstance().getCombId());
        Log.d("test", "getMemberId() : "+ZXPreferences.getInstance().getMemberId());
        params.put("os", "android");
        params.put("device", Build.BRAND + "_" + Build.MODEL.trim());

        ArrayList<ZXOrderItem> zxOrderItemsCurrent = ZXOrderItem.selectAll(0, false);
        params.put("data", PhotoUtils.makeOrderJson(mActivity, zxOrderItemsCurrent));

        String orderUrl = PrefUtil.getPrefData(this, "ORDER_INFO_URL_POPUP", "");

        BottomDialogOrderConfirmWeb dialogOrderConfirmWeb = new BottomDialogOrderConfirmWeb(ActCart.this, orderUrl, params, 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming asks about network use. OK starts the inherited upload with the Wi-Fi
                // option and this screen's order kind; cancel does nothing.
                showNetworkPopup(mActivity, new NetworkPopup() {
                    @Override
                    public void ok(boolean isWifiUploadOpt) {
                        startUploadActivity(mActivity, mOrderKind, isWifiUploadOpt, -1);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
        dialogOrderConfirmWeb.show();
    }

    /**
     * Gets the result of CheckLocalListsImageAsync on the UI thread.
     */
    interface CheckLocalListsInterface {
        void end(Boolean isWHerr);
    }
    /**
     * Checks every item whose order kind AndroidUtils.isNetwork rejects, two at a time, with one
     * CheckLocalRunnable per item. Each runnable is given this task and the shared latch, and the
     * result is whatever isWHError holds after all of them have counted down.
     */
    public class CheckLocalListsImageAsync extends AsyncTask<Void, Void, Boolean> {
        ArrayList<ZXOrderItem> targetLists;
        public boolean isWHError;
        private final CheckLocalListsInterface checkLocalListsInterface;

        public CheckLocalListsImageAsync(CheckLocalListsInterface checkLocalListsInterface){
            this.checkLocalListsInterface = checkLocalListsInterface;
            this.targetLists = new ArrayList<>();
            this.isWHError = false;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            List<ZXOrderItem> zxOrderItemsCurrent = ZXOrderItem.selectAll(0, false);
            for(ZXOrderItem item : zxOrderItemsCurrent)
                if(!AndroidUtils.isNetwork(item.getOrderKind())) targetLists.add(item);
            if(!targetLists.isEmpty()) {
                ExecutorService executorService = Executors.newFixedThreadPool(2);
                // The latch starts at the number of items, so await only returns after every
                // runnable has called countDown once.
                final CountDownLatch countDownLatch = new CountDownLatch(targetLists.size());
                for (int i = 0; i < targetLists.size(); i++) {
                    ZXOrderItem item = targetLists.get(i);
                    CheckLocalRunnable checkLocalRunnable = new CheckLocalRunnable(ActCart.this, this, item, countDownLatch);
                    executorService.submit(checkLocalRunnable);
                }
                // shutdown only stops new submissions; the tasks already submitted still run.
                executorService.shutdown();
                try {
                    countDownLatch.await();
                } catch (Exception e) {
                }
                // A true result means at least one image was flagged as changed. With no items to
                // check, the result is false.
                if (isWHError) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Runs on the UI thread, so the callback can show popups and touch the list.
         */
        @Override
        protected void onPostExecute(Boolean isWHerr) {
            super.onPostExecute(isWHerr);
            if(checkLocalListsInterface != null) {
                checkLocalListsInterface.end(isWHerr);
            }
        }
    }

    /**
     * Finds the positions of items that still need face detection, then runs ZXFaceDetect over
     * them on a new thread with its own counting progress. The list order matches adapter
     * positions. For example, collage, full photo, photo, detected photo, photo gives the
     * positions 2 and 4.
     */
    public class FaceDetectProcess extends AsyncTask<Void, Void, Void>{
        ArrayList<ZXOrderItem> adapterPhotoLists;
        private final ArrayList<Integer> adapterIndexLists;
        private ProgressUtils progressUtils;

        public FaceDetectProcess(ArrayList<ZXOrderItem> adapterPhotoLists){
            this.adapterPhotoLists = adapterPhotoLists;
            this.adapterIndexLists = new ArrayList<>();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for(int i = 0; i < adapterPhotoLists.size(); i++) {
                ZXOrderItem item = adapterPhotoLists.get(i);
                // Collages, full-image items and items already face-detected are skipped.
                if(item.getOrderKind() == 6 ||
                        item.isImageFULL() ||
                        item.getIsFaceDetected()) continue;
                adapterIndexLists.add(i);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Dismisses the progress shown earlier in the chain before the counting progress for
            // detection appears.
            AndroidUtils.dismissProgress();
            if(!adapterIndexLists.isEmpty()){
                progressUtils = new ProgressUtils();
                progressUtils.showProgress(ActCart.this);
                progressUtils.setText(getString(R.string.adjusting_face));
                progressUtils.setProgressBar(0, adapterIndexLists.size());

                new Thread(() -> {
                    if(adapterIndexLists.size() > 0) {
                        zxFaceDetect = new ZXFaceDetect();

                        progressUtils.setCancelAbleFaceDetect(zxFaceDetect);

                        // The detector reports back through this listener. scroll moves the list
                        // to an item, and notify refreshes that item's image and, after 100 ms,
                        // advances to the next one. faceDetectEnd closes the progress.
                        ZXFaceDetect.FaceDetectedListener faceDetectedListener = new ZXFaceDetect.FaceDetectedListener() {
                            @Override
                            public void scroll(ArrayList<Integer> mAdapterPosLists, int faceDetectIndex, boolean isFaceDetectCancel) {
                                // Jumps for the first item or when the previous position is more
                                // than 4 rows away, and scrolls smoothly otherwise. For example,
                                // with positions 2, 4 and 12: 2 to 4 is 2 rows, so it scrolls
                                // smoothly; 4 to 12 is 8 rows, so it jumps.
                                Integer adapterPos = mAdapterPosLists.get(faceDetectIndex);

                                int beforeIndex = faceDetectIndex-1;

                                Integer beforePos = adapterPos;
                                if(beforeIndex >= 0) beforePos = mAdapterPosLists.get(beforeIndex);

                                Log.d(TAG, "adapterPos:"+adapterPos);
                                Log.d(TAG, "adapterPos:"+adapterPos);

                                Integer finalBeforePos = beforePos;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A cancelled run leaves the list on the current item,
                                        // shows how far detection got and closes the progress.
                                        if(isFaceDetectCancel) {
                                            mRecyclerView.scrollToPosition(adapterPos);
                                            progressUtils.setProgressBar(faceDetectIndex, mAdapterPosLists.size());
                                            progressUtils.dismissProgress();
                                        } else {
                                            if(faceDetectIndex == 0){
                                                mRecyclerView.scrollToPosition(adapterPos);
                                            } else {
                                                if(Math.abs(finalBeforePos - adapterPos) > 4) {
                                                    mRecyclerView.scrollToPosition(adapterPos);
                                                } else {
                                                    mRecyclerView.smoothScrollToPosition(adapterPos);
                                                }
                                            }

                                            progressUtils.setProgressBar(faceDetectIndex, mAdapterPosLists.size());
                                        }
                                    }
                                });
                            }

                            @Override
                            public void notify(ArrayList<Integer> mAdapterPosLists, int faceDetectIndex) {
                                // Records the finished index on the detector, then redraws only
                                // that row's image through the image payload.
                                Integer payloadImagePos_adapterPos = mAdapterPosLists.get(faceDetectIndex);

                                zxFaceDetect.setNotifyIndex(faceDetectIndex);
                                Log.d(TAG, "payloadImagePos_adapterPos:"+payloadImagePos_adapterPos);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapter.notifyDataChanged(payloadImagePos_adapterPos, mAdapter.PAYLOAD_IMAGE);

                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.postDelayed(() -> {
                                            // The next index is the detector's current index plus
                                            // one. The list scrolls only while that index is
                                            // inside the list, but faceDetect is called either
                                            // way. For example, with 3 positions and a current
                                            // index of 2, the next index is 3, so there is no
                                            // scroll. After a cancel, the current item is scrolled
                                            // to with the cancel flag instead.
                                            int nextFaceDetectIndex = zxFaceDetect.adapterPosIndex+1;
                                            if(!zxFaceDetect.isCancelFaceDetect()){
                                                if(zxFaceDetect.mFaceDetectListener != null)
                                                    if(nextFaceDetectIndex <= zxFaceDetect.mAdapterPosLists.size()-1)
                                                        zxFaceDetect.mFaceDetectListener.scroll(zxFaceDetect.mAdapterPosLists, nextFaceDetectIndex, false);

                                                zxFaceDetect.faceDetect(nextFaceDetectIndex);
                                            } else
                                                zxFaceDetect.mFaceDetectListener.scroll(zxFaceDetect.mAdapterPosLists, zxFaceDetect.adapterPosIndex, true);
                                        }, 100);
                                    }
                                });
                            }

                            // Sets the final progress value and closes the detection progress.
                            @Override
                            public void faceDetectEnd(int mAdapterPosLists_size, Integer value) {
                                progressUtils.setProgressBar(value, mAdapterPosLists_size);
                                progressUtils.dismissProgress();
                            }
                        };

                        zxFaceDetect.setFaceDetectLists(mActivity, adapterPhotoLists, adapterIndexLists, faceDetectedListener);
                    }
                }).start();
            }
        }
    }

    /**
     * Shows the total count and price with comma grouping. A null result from PhotoUtils leaves
     * both texts unchanged.
     */
    public void setTotalPrice() {
        ArrayList<ZXOrderItem> zxOrderItemsCurrent = ZXOrderItem.selectAll(0, false);

        PriceCnt priceCnt = PhotoUtils.getTotalCntPrice(RequestPhotoPriceMap.getPriceMapResult(), zxOrderItemsCurrent);
        if (priceCnt == null) return;

        tv_cnt.setText(getString(R.string.zx_cart_total_cnt, new FormatterUtil().commaSetting("" + priceCnt.totalCnt)));
        tv_price.setText(getString(R.string.zx_cart_total_price, new FormatterUtil().commaSetting("" + priceCnt.totalPriceCnt)));
    }

    /**
     * Sends the unique photo codes of kind-2 items to the server. Items whose code is reported
     * with status 0 go into the storage deletion map, and the others get their changed image URLs
     * saved. The callback runs after a successful reply, after a failure and when there are no
     * codes.
     */
    private void checkImageStorage(Callback_ImageStorage callbackImageStorage) {
        List<ZXOrderItem> zxOrderItemsCurrent = ZXOrderItem.selectAll(0, false);

        List<ZXOrderItem> zxOrderItemsOrderKindPhotoCloud = new ArrayList<>();

        ArrayList<String> photoCodes = new ArrayList<>();
        for (ZXOrderItem item : zxOrderItemsCurrent) {
            if (2 == item.getOrderKind()) {
                String photoCode = item.getPhotoCode();
                // Only the first item for each photo code is kept, so later items sharing that
                // code are neither checked nor updated.
                if (!TextUtils.isEmpty(photoCode) && !photoCodes.contains(photoCode)) {
                    photoCodes.add(photoCode);
                    zxOrderItemsOrderKindPhotoCloud.add(item);
                }
            }
        }

        if (!photoCodes.isEmpty()) {
            // Turns the list's text form into a bare comma list; for example, "[A1, B2]" becomes
            // "A1,B2".
            String photoCodeListNodePhotoCloud = photoCodes.toString().replace("[", "").replace("]", "").replace(" ", "");

            RequestParams params = new RequestParams();
            params.put("device_keychain", ZXPreferences.getInstance().getDeviceId());

            try {
                // The codes go up as a text file part. If saving fails, the request is still sent,
                // just without the photo_code part.
                String filePath = Commons.saveImageInternalStorage(this, "photocode.txt", photoCodeListNodePhotoCloud.getBytes());
                if (TextUtils.isEmpty(filePath)) throw new Exception("saveFail");
                params.put("photo_code", new File(filePath), "text/text");
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.setForceMultipartEntityContentType(true);

            ZXRestService.post("https://m.printshop.example/api/check_storage_img_v3.php", params, new ZXTextHttpResponseHandler(this, false) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    super.onSuccess(statusCode, headers, responseString);
                    ResponseCheckStorageImg responseCheckStorageImg = null;
                    try {
                        responseCheckStorageImg = new Gson().fromJson(responseString, ResponseCheckStorageImg.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AndroidUtils.dismissProgress();
                    }

                    // A reply that cannot be parsed leaves the object null. Only rtncode "200" is
                    // acted on, and any other outcome still reaches the callback below.
                    if (responseCheckStorageImg != null) {
                        String rtn = responseCheckStorageImg.rtncode;
                        if (rtn.equals("200")) {// 성공
                            List<ResponseCheckStorageImg.ZXPhotoCodeData> rtncodes = Arrays.asList(responseCheckStorageImg.data);

                            for (ResponseCheckStorageImg.ZXPhotoCodeData photoCodeData : rtncodes) {
                                for (int i = 0; i < zxOrderItemsOrderKindPhotoCloud.size(); i++) {
                                    ZXOrderItem zxOrderItem = zxOrderItemsOrderKindPhotoCloud.get(i);
                                    if (photoCodeData.photo_code.equals(zxOrderItem.getPhotoCode())) {
                                        // Status 0 marks the photo as gone from storage. Any other
                                        // status refreshes the thumbnail and image URLs when they
                                        // differ.
                                        if (Integer.parseInt(photoCodeData.status) == 0) {
                                            if (deleteStorageCartAddOrderItemMap != null)
                                                deleteStorageCartAddOrderItemMap.put(zxOrderItem.getCartAddOrder(), zxOrderItem);
                                        } else {
                                            String slideUrl = photoCodeData.slide_url;
                                            String imgUrl = photoCodeData.img_url;

                                            ContentValues cv = new ContentValues();
                                            // Only changed, non-empty URLs are put into the
                                            // values, and the database update is skipped when none
                                            // changed.
                                            if (!TextUtils.isEmpty(slideUrl) && !slideUrl.equals(zxOrderItem.getThumbnailImage()))
                                                cv.put("thumbnail_image", slideUrl);
                                            if (!TextUtils.isEmpty(imgUrl) && !imgUrl.equals(zxOrderItem.getOriginal_path()))
                                                cv.put("image_url", imgUrl);
                                            if (cv.size() > 0) zxOrderItem.update(cv);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    callbackImageStorage.callback();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                    AndroidUtils.dismissProgress();
                    ToastUtils.showToastCenter(ActCart.this, getString(R.string.zx_weak_network) + " code: " + statusCode);
                    // The cart goes on without the check, as after a reply it cannot use.
                    callbackImageStorage.callback();
                }
            });
        } else
            callbackImageStorage.callback();
    }

    public interface Callback_ImageStorage{
        void callback();
    }

    /**
     * Stops at the first item whose recommended level for its size and crop is 0, shows a warning
     * with its index and scrolls there on OK. The order goes on to actionOrder only when every
     * item passes. For example, if items 0 and 1 pass and item 2 returns 0, the warning points to
     * 2.
     */
    private void doOrder() {
        List<ZXOrderItem> zxOrderItemsCurrent = ZXOrderItem.selectAll(0, false);

        int level;
        for (int i = 0; i < zxOrderItemsCurrent.size(); i++) {
            ZXOrderItem item = zxOrderItemsCurrent.get(i);

            TrimItem ti = TrimItem.findByIdAndSize(item.getId(), item.getOrderSize());
            // An item with no trim record for its size is rated with an empty crop string.
            String cropRectStr = ti != null?ti.getCropRectStr():"";

            level = PaperUtils.getInstance().getRecommendLevel(item.getOrderSize(), item, cropRectStr);
            if (level == 0) {
                DialogWarnXXSize dfws = new DialogWarnXXSize(ActCart.this, i, new DialogWarnXXSize.DialogWarnXXSizeCallback() {
                    @Override
                    public void onOk(int cart_pos) {
                        mRecyclerView.scrollToPosition(cart_pos);
                    }
                });
                dfws.show();
                return;
            }
        }
        actionOrder();
    }

    /**
     * Saves the choice and sets the glossy or matte icon to match; every path that shows or
     * changes the option goes through here.
     */
    public void setGlossy(boolean isGlossy) {
        ZXPreferences.getInstance().isGlossyOpt(isGlossy);

        if (isGlossy) {
            btn_glossy_matte.setImageDrawable(getResources().getDrawable(R.drawable.basket_option_polish));
        } else {
            btn_glossy_matte.setImageDrawable(getResources().getDrawable(R.drawable.basket_option_matt));
        }
    }

    /**
     * The row is refreshed only for a non-negative index, but the list is scrolled whenever it
     * exists.
     */
    private void moveScrollToCurrentItem(int index) {
        if (mAdapter != null && index >= 0) {
            mAdapter.notifyDataChanged(index);
        }
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(index);
        }
    }

    /**
     * Appends each map entry to the URL as an encoded query parameter and keeps any existing
     * query. For example, "info?a=1" with b=2 becomes "info?a=1&b=2". The order among the new
     * parameters follows the map's iteration order.
     */
    public String parseURL(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, params.get(key));
        }
        return builder.build().toString();
    }

    /**
     * Opens the options and price page in a web view. The base URL comes from the "photo_info"
     * preference, with device, app, member and basket-count parameters added. is_cart is "1" or
     * "2", depending on which info button was tapped.
     */
    private void actionOpenInfo(String is_cart) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle2 = new Bundle();
        bundle2.putString("screen", "옵션/가격안내");
        mFirebaseAnalytics.logEvent("photo_cart_opt_price_info", bundle2);

        String infoUrl = PrefUtil.getPrefData(this, "photo_info", "");

        Map<String, String> replace = new HashMap<String, String>();
        replace.put("appkind", "2");
        replace.put("device_keychain", AndroidUtils.getDeviceId_());
        replace.put("device", AndroidUtils.getDeviceName());
        replace.put("appversion", AndroidUtils.getVersionCode() + "");
        replace.put("member_id", ZXPreferences.getInstance().getMemberId());
        replace.put("part", "0");
        replace.put("basket", ZXOrderItem.count() + "");
        replace.put("is_cart", is_cart);

        infoUrl = parseURL(infoUrl, replace);

        startActivity(WebViewActivity.getIntent(this, infoUrl));
    }


}
