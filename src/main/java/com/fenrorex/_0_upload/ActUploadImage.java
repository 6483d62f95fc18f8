/*
 * Uploads the photos of a pending print order, or of a cloud album upload, with one HTTP request
 * per photo, then submits the order or closes with a result. setupData loads the stored order
 * rows, resets stale states and wraps each row in an UploadData whose pos indexes mUploadDataList
 * and keys mHandleList. doUploadProcess fetches upload settings and calls executeUploadManager,
 * whose loop thread picks rows through getNextUploadImage and hands each one to a fixed pool. Each
 * upload moves its row from 0 (waiting) to 2 (sending) and then to 1 (done) or -1 (failed), in
 * memory and in storage, and the list adapter is refreshed from each callback. When the loop ends,
 * checkDone either posts the order through actionFileUploadCheck or actionBasketOrder, finishes a
 * cloud run, or raises the failure card for a resend; actionStop cancels live requests and tears
 * the pool down.
 */
package com.fenrorex._0_upload;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.fenrorex.R;
import com.fenrorex.ZXApplication;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXNetworkManagingApplication;
import com.fenrorex.ZXPreferences;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.model.TrimItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.model.manager.permission.PermissionManager;
import com.fenrorex.network.detect_connect.ZXNetworkState;
import com.fenrorex.network.request.ZXRequestOrder;
import com.fenrorex.network.response.ResponseGetUploadInfo;
import com.fenrorex.network.response.ZXResponseBasket;
import com.fenrorex.network.response.ZXResponseImageUploadCheck;
import com.fenrorex.network.response.ZXResponseUploadImage;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.PhotoUtils;
import com.fenrorex.utils.anim.ZXAnimationUtils;
import com.fenrorex.utils.exif.ExifUtils;
import com.fenrorex.utils.format.ImageFormatUtils;
import com.fenrorex.utils.passing.Passing;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.Commons;
import com.fenrorex.utils.utils.PrefUtil;
import com.fenrorex.web.WebViewActivity;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work spans the UI thread, the loop thread of executeUploadManager, the pool threads and the
 * request callbacks, which all read and write the UploadData rows, counters and flags below;
 * changes to the handle map are made inside synchronized blocks on this activity.
 */
public class ActUploadImage extends ZXBaseSimpleActivity implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private PermissionManager permissionManager;

    private TextView tv_title;

    private TextView btn_stop, btn_resend, btn_resend_fail, btn_order_ignore_fail, tv_failMessage, tv_transferCount, tv_totalCount, tv_percent, tv_transferring;
    private ProgressBar pb_line;
    public CardView cv_fail;
    private RelativeLayout btn_cart;
    private RecyclerView mListView;
    private UploadOrderItemAdapter mAdapter;
    private ImageView iv_circle;
    /**
     * Kind of upload run, read from the "order_kind" extra with a default of 1;
     * AndroidUtils.isCloudUpload on it decides cloud versus order handling throughout, and kinds 3
     * and 8 also select their own stored rows and delete them on destroy.
     */
    private int mOrderKind = 1;

    /**
     * Set after a stop or when a run ends with failures; uploadImage_inRunnable returns without
     * sending while it is set, and every resend path clears it before starting.
     */
    private boolean mIsPaused = false;
    /**
     * True while the loop thread of executeUploadManager is running; the resend paths check it so
     * a second run is not started on top of a live one.
     */
    private boolean mIsSending = false;
    /**
     * True while the failure card is hidden; slideUp_failMsg and slideDown_failMsg each act only
     * from the opposite state, and the adapter reads it to size the last row's bottom margin.
     */
    private boolean isDown = true;
    /**
     * Set by the first actionBasketOrder call so the order is posted at most once per activity,
     * even though both checkDone and the ignore-failures button can reach it.
     */
    private boolean isBlockBasketOrder;
    /**
     * Rows in load order; each UploadData's pos equals its index here, so get(pos) is how every
     * callback finds its row. This list is never reordered.
     */
    private List<UploadData> mUploadDataList = new ArrayList<>();
    /**
     * Holds the same UploadData objects as mUploadDataList and backs the adapter; uploadSucceed
     * moves finished rows to the end, so indexes here drift away from pos.
     */
    private List<UploadData> sortingSelectedImages = new ArrayList<>();
    /**
     * Loop guard for executeUploadManager; actionStop clears it to end the loop and also uses it
     * as its own entry check, so a stop with no live run does nothing.
     */
    private boolean isMultiThreadWorkable = false;
    /**
     * Cap on simultaneous uploads, replaced by the server's thread_cnt in doUploadProcess, and the
     * pool size whenever a new pool is made.
     */
    private int mMaxThreadCnt = 5;
    /**
     * Uploads handed to the pool and not yet answered: the loop thread adds one on each submit,
     * and uploadSucceed and uploadFailed take one off for each non-duplicate result.
     */
    private int mCurThreadCnt = 0;
    /**
     * Whether mobile data is allowed for this run, from the intent extra or from accepting the
     * data popup; when true, a drop to mobile data only shows a toast instead of stopping.
     */
    private boolean popup_is_allow_lte = false;

    /**
     * Kept so the anonymous callbacks can reach this activity's fields and context.
     */
    private ActUploadImage mActivity;

    private String mFileUploadLink;
    /**
     * Used as the complete URL when posting the order JSON, with no host substitution.
     */
    private String mFileInsertDbdataLink;
    /**
     * Path template for the server check of uploaded files, expanded in actionFileUploadCheck the
     * same way as the upload links.
     */
    private String mFileUploadCheckLink;
    /**
     * Upload path template used instead of mFileUploadLink when the run is a cloud upload.
     */
    private String mFileMyAlbumUploadLink;

    /**
     * Set when the "IS_FILE_UPLOAD_CHECK_LINK" preference is 1; it routes order submission through
     * actionFileUploadCheck before actionBasketOrder.
     */
    private boolean isRunFileUploadCheck;

    /**
     * Member id captured at setup; a cloud run refuses to start without it and sends it with each
     * photo.
     */
    private String mCurrentMemberId;

    /**
     * Pool for UploadThread tasks; created lazily in executeUploadManager and set back to null
     * after shutdownNow in actionStop and checkDone, so the next run builds a fresh pool.
     */
    private ExecutorService executorService;
    CountDownLatch countDownLatch;
    /**
     * Request handles of uploads started on the UI thread, keyed by UploadData.pos, so actionStop
     * can cancel them; entries are added and removed inside synchronized blocks on this activity.
     */
    private HashMap<Integer, RequestHandle> mHandleList;

    /**
     * Builds the launch intent; orderKind goes to "order_kind" and is_allow_lte to
     * "popup_is_allow_lte", both read back in setupData with the defaults 1 and false.
     */
    public static Intent getIntent(Activity activity, int orderKind, boolean is_allow_lte) {
        Intent intent = new Intent(activity, ActUploadImage.class);
        intent.putExtra("order_kind", orderKind);
        intent.putExtra("popup_is_allow_lte", is_allow_lte);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before setupData because setupData reaches setProgressDrawable, which loads through
        // Glide with mActivity.
        mActivity = this;
        // setupData also sets the content view; on failure super.onCreate still runs, since an
        // Activity must call it on every path, before finish closes the screen.
        if (!setupData()) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        View viewActionbar = setupActionBar();
        setupActionBarSize(mActivity, viewActionbar);

        // setupUI ends in updateData, which checks permissions and can already start the first
        // upload request.
        setupUI();


        super.onCreate(savedInstanceState);
        isBlockBasketOrder = false;

        // 화면이 꺼지지 않음
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Logs a named event to Firebase Analytics each time the screen is created.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "사진 업로드");
        mFirebaseAnalytics.logEvent("사진업로드", bundle);
    }

    /**
     * Returns false when the run cannot start: a cloud run with no member id, or an order run with
     * no stored upload host; onCreate then finishes the screen.
     */
    protected boolean setupData() {
        setupBaseUI();
        mOrderKind = getIntent().getIntExtra("order_kind", 1);
        popup_is_allow_lte = getIntent().getBooleanExtra("popup_is_allow_lte", false);

        mCurrentMemberId = ZXPreferences.getInstance().getMemberId();

        // Both stay empty in cloud mode, so the host and comb id match further down can never hold
        // there and every finished cloud row is reset to waiting.
        String currentUploadHost = "";
        String currentCombId = "";

        // 클라우드 업로드
        if (AndroidUtils.isCloudUpload(mOrderKind)) {
            if (TextUtils.isEmpty(mCurrentMemberId)) {
                Log.e(TAG, "mCurrentMemberId is empty");
                return false;
            }

        } else {
            currentCombId = ZXPreferences.getInstance().getCombId();
            currentUploadHost = ZXPreferences.getInstance().getUploadHost();
            if (TextUtils.isEmpty(currentUploadHost)) {
                ToastUtils.showToastCenter(this, getResources().getString(R.string.zx_weak_network) + "(2)");
                Log.e(TAG, "uploadHost is empty");
                return false;
            }
        }

        ArrayList<ZXOrderItem> zxOrderItems;
        // Kinds 3 and 8 read their own stored groups, 4 and 5; every other kind reads group 0, all
        // with false as the second argument.
        if (mOrderKind == 3) {
            zxOrderItems = ZXOrderItem.selectAll(4, false);
        } else if (mOrderKind == 8) {
            zxOrderItems = ZXOrderItem.selectAll(5, false);
        } else {
            zxOrderItems = ZXOrderItem.selectAll(0, false);
        }


        // Rows not yet done (file_upload other than 1) go first and finished rows last; the pos
        // indexes and the upload order follow this order.
        ArrayList<ZXOrderItem> tempWait = new ArrayList<>();
        ArrayList<ZXOrderItem> tempFinish = new ArrayList<>();

        for (int i = 0; i < zxOrderItems.size(); i++) {
            ZXOrderItem orderItem = zxOrderItems.get(i);
            if (orderItem.getFileUpload() == 1) {
                tempFinish.add(orderItem);
            } else {
                tempWait.add(orderItem);
            }
        }

        ArrayList<ZXOrderItem> sortZxOrderItem = new ArrayList<>();
        sortZxOrderItem.addAll(tempWait);
        sortZxOrderItem.addAll(tempFinish);

        // 다시 전송 버튼인지 아닌지
        boolean reSendPic = ZXPreferences.getInstance().getReSendPic();

        // Normalises each row before the run: kind 2 rows are marked done in memory only, done
        // rows are kept or reset, and failed or sending rows go back to waiting.
        for (ZXOrderItem orderItem : sortZxOrderItem) {
            // Kind 2 rows count as done without a request; only the in-memory state changes here,
            // and uploadImage_inRunnable likewise succeeds them without sending.
            if (orderItem.getOrderKind() == 2) {
                orderItem.setFileUpload(1);
                continue;
            }

            // A done row is kept only when no resend was asked, its stored host and comb id are
            // non-empty and equal the current ones, and it has a cart day; combined, the empty
            // checks mean an empty host or id always sends the row again.
            if (orderItem.getFileUpload() == 1) {
                String unique_id = orderItem.getUniqueId();
                String upload_host = orderItem.getUploadHost();
                String order_cartday = orderItem.getOrderCartDay();
                // cartday 타임체크 해서 6일이 지났으면 다시전송으로 바꾸는 로직
                if (!reSendPic &&
                        (TextUtils.isEmpty(upload_host) || upload_host.equals(currentUploadHost)) &&
                        (TextUtils.isEmpty(unique_id) || unique_id.equals(currentCombId)) &&
                        !TextUtils.isEmpty(upload_host) &&
                        !TextUtils.isEmpty(unique_id) &&
                        !TextUtils.isEmpty(order_cartday)) {

                    // order_cartday holds the upload time in milliseconds, written by
                    // uploadSucceed. Rows finished more than six days ago go back to waiting: a
                    // row done eight days ago has cartDay below now minus six days, so file_upload
                    // becomes 0 in memory and in its stored row.
                    if (!TextUtils.isEmpty(orderItem.getOrderCartDay())) {
                        long cartDay = Long.parseLong(orderItem.getOrderCartDay());
                        Calendar nowCal = Calendar.getInstance();
                        nowCal.setTimeInMillis(System.currentTimeMillis());
                        nowCal.add(Calendar.DATE, -6);
                        Calendar nowImageCal = Calendar.getInstance();
                        nowImageCal.setTimeInMillis(cartDay);
                        if (nowImageCal.getTimeInMillis() < nowCal.getTimeInMillis()) {
                            orderItem.setFileUpload(0);
                            ContentValues cv = new ContentValues();
                            cv.put("file_upload", 0);
                            orderItem.update(cv);
                        }
                    }
                } else {
                    // Host or comb id differs from the current values, or a resend was requested,
                    // so the row is sent again.
                    Log.e(TAG, "unmatched comb id and upload host!!!");
                    orderItem.setFileUpload(0);
                    ContentValues cv = new ContentValues();
                    cv.put("file_upload", 0);
                    orderItem.update(cv);

                }
            } else if (orderItem.getFileUpload() == -1 || orderItem.getFileUpload() == 2) {
                // Failed (-1) and sending (2) rows left from an earlier session restart from
                // waiting, in memory and in storage.
                orderItem.setFileUpload(0);
                ContentValues cv = new ContentValues();
                cv.put("file_upload", 0);
                orderItem.update(cv);

            }
        }

        // The resend request is one-shot: it is cleared once used, so the next open trusts
        // matching done rows again.
        ZXPreferences.getInstance().setReSendPic(false);

        mUploadDataList.clear();

        // pos is the index in mUploadDataList, the key every callback and mHandleList use to find
        // the row.
        int i = 0;
        for (ZXOrderItem orderItem : sortZxOrderItem) {
            mUploadDataList.add(new UploadData(orderItem, i));
            i++;
        }
        sortingSelectedImages = new ArrayList<>();
        sortingSelectedImages.addAll(mUploadDataList);

        // Must run before the adapter is built, because the adapter's constructor counts only rows
        // not marked duplicate.
        writeIsDuplicatePhoto();

        mAdapter = new UploadOrderItemAdapter(this, sortingSelectedImages);
        // Reads the adapter's total, so it has to follow the adapter's creation.
        updateTotalProgress();

        mHandleList = new HashMap<>();

        return true;
    }

    /**
     * Replaces the default action bar with a custom title view whose back button goes through
     * onBackPressed, so it also stops a live run first.
     */
    protected View setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        View viewActionbar = getLayoutInflater().inflate(R.layout.view_actionbar_title, null);
        tv_title = (TextView) viewActionbar.findViewById(R.id.tv_title);
        tv_title.setText(R.string.zx_sending_image);
        ViewGroup btnPrev;
        btnPrev = (ViewGroup) viewActionbar.findViewById(R.id.btn_prev);
        btnPrev.setVisibility(View.VISIBLE);
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setCustomView(viewActionbar, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

        return viewActionbar;
    }

    /**
     * Binds the controls after setupBaseUI's setContentView; the resend button starts hidden and
     * the ignore-failures button stays disabled until the failure card finishes sliding up.
     */
    protected void setupUI() {
        btn_stop = (TextView) findViewById(R.id.btn_stop);
        btn_stop.setOnClickListener(this);

        btn_resend = (TextView) findViewById(R.id.btn_resend);
        btn_resend.setOnClickListener(this);
        btn_resend.setVisibility(View.GONE);

        btn_cart = (RelativeLayout) findViewById(R.id.btn_cart);
        btn_cart.setOnClickListener(this);

        btn_resend_fail = (TextView) findViewById(R.id.btn_resend_fail);
        btn_resend_fail.setOnClickListener(this);

        View view_fail;
        view_fail = findViewById(R.id.view_fail);

        //목록에 실패부분
        cv_fail = (CardView)findViewById(R.id.cv_fail);
        cv_fail.setVisibility(View.GONE);
        tv_failMessage = (TextView) findViewById(R.id.tv_failMessage);

        View view_bottom = findViewById(R.id.view_bottom);

        btn_order_ignore_fail = (TextView) findViewById(R.id.btn_order_ignore_fail);
        btn_order_ignore_fail.setOnClickListener(this);
        btn_order_ignore_fail.setEnabled(false);

        tv_failMessage = (TextView) findViewById(R.id.tv_failMessage);

        View view_fail_btn = findViewById(R.id.view_fail_btn);


        mListView = (RecyclerView) findViewById(R.id.rv_list);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);

        //사이즈 세팅.
        {
            SizeUtilsNew.setSizeH(mActivity, btn_stop, 50);
            SizeUtilsNew.setSizeH(mActivity, btn_resend, 50);

            SizeUtilsNew.setSizeH(mActivity, tv_failMessage, 60);
            SizeUtilsNew.setTextSizeDp(mActivity, tv_failMessage, 14);
            SizeUtilsNew.setMarginLinearLayout(mActivity, tv_failMessage, 10);

            SizeUtilsNew.setTextSizeDp(mActivity, btn_resend_fail, 14);
            SizeUtilsNew.setTextSizeDp(mActivity, btn_order_ignore_fail, 14);

            SizeUtilsNew.setSizeH(mActivity, view_fail_btn, 60);
            // The card area gets a height of 170, the same number the adapter uses as the last
            // row's bottom margin while the card is up.
            SizeUtilsNew.setSizeH(mActivity, view_fail, 170);

            SizeUtilsNew.setMarginLinearLayout(mActivity, btn_resend_fail, 10, 0, 5, 5);
            SizeUtilsNew.setMarginLinearLayout(mActivity, btn_order_ignore_fail, 5, 0, 10, 5);

            SizeUtilsNew.setMarginRelativeLayout(mActivity, view_bottom, 10);
        }

        // updateUI finishes the screen if no order rows remain in storage; updateData then reads
        // the server links and may start uploading.
        updateUI();
        updateData();


    }

    /**
     * Posted to the UI thread because it is also called from background threads; it does nothing
     * once finishing and closes the screen when ZXOrderItem.count() is zero.
     */
    protected void updateUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mActivity.isFinishing()) {
                    return;
                }

                if (ZXOrderItem.count() > 0) {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }

                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Must run before any upload: the links read here feed getImageUploadUrl,
     * actionFileUploadCheck and actionOrderJson_actionBasketOrder. The check flag is parsed as an
     * int from a default of "0", so a non-numeric stored value throws here.
     */
    protected void updateData() {

        //"IS_FILE_UPLOAD_CHECK_LINK"
        if (Integer.parseInt(PrefUtil.getPrefData(this, "IS_FILE_UPLOAD_CHECK_LINK", "0")) == 1) {
            isRunFileUploadCheck = true;
        }


        mFileUploadLink = PrefUtil.getPrefData(this, "FILE_UPLOAD_LINK", "");
        mFileInsertDbdataLink = PrefUtil.getPrefData(this, "file_insert_dbdata_link", "");
        mFileUploadCheckLink = PrefUtil.getPrefData(this, "file_upload_check_link", "");
        mFileMyAlbumUploadLink = PrefUtil.getPrefData(this, "myalbum_upload_file_link", "");

        //Permission Manager 등록
        permissionManager = new PermissionManager(mActivity, AndroidUtils.getCheckPermissionListsOfLoadImage(), 1001);
        // When this returns false the upload starts at once; otherwise the start waits for a
        // result with request code 1001 in onRequestPermissionsResult or onActivityResult.
        boolean isAllowPermission_WRITE_EXTERNAL_STORAGE = permissionManager.isNeedPermission_AndRequest(mActivity);

        if (!isAllowPermission_WRITE_EXTERNAL_STORAGE) {
            doUploadProcess();
        }

    }

    /**
     * permissionManager.isAllAgreePermission_() decides: a full grant starts the upload, anything
     * less shows the permission popup again with the same request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            PermissionManager.AgreePermission isAllowPermission = permissionManager.isAllAgreePermission_();
            if (isAllowPermission.isAllowGranted) {
                doUploadProcess();
            } else {
                isAllowPermission.showPermissionPopup(mActivity, 1001);
            }
        }
    }

    /**
     * Code 1001 here is the return from the permission popup; without a full grant the screen
     * closes instead of asking again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            boolean isAllowPermission = permissionManager.isAllAgreePermission_().isAllowGranted;

            if (isAllowPermission) {
                doUploadProcess();
            } else {
                //권한 확인해줘!!!
                finish();
            }
        }
    }

    /**
     * Dispatches the five controls by identity; the cart button is only ever made visible for
     * non-cloud runs.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_stop) {
            // Stop hides itself at once; actionStop then cancels the requests in the background
            // and shows the resend button when it is done.
            btn_stop.setVisibility(View.GONE);
            actionStop(false);
            if (!AndroidUtils.isCloudUpload(mOrderKind)) {
                btn_cart.setVisibility(View.VISIBLE);
            }
        } else if (v == btn_resend) {
            // Offline: the resend is refused with a toast and the stopped state is left as it is.
            if (!ZXNetworkManagingApplication.isConnected()) {
                ToastUtils.showToastCenter(this.mActivity, R.string.zx_weak_network);
                return;
            }

            // wifi 이거나 데이터 사용이 허용되어 있으면 바로 전송
            boolean isLimitLte = ZXApplication.isWifi() || popup_is_allow_lte || ZXPreferences.getInstance().getAllowData();

            // Mobile data without permission: the user is asked first; accepting marks data as
            // allowed for this run and restarts only if no run is live.
            if (!isLimitLte) {
                PopupUtil.showBasicPopup(mActivity, mActivity.getResources().getString(R.string.zx_send_wifi_to_cel_disallow),
                        mActivity.getResources().getString(R.string.zx_ok),
                        mActivity.getResources().getString(R.string.zx_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mIsPaused = false;
                                if (!mIsSending) {
                                    popup_is_allow_lte = true;
                                    stopVisible(true);
                                    doUploadProcess();
                                    ToastUtils.showToastCenter(ActUploadImage.this, R.string.zx_start_resend);
                                    dialog.dismiss();
                                }
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                stopVisible(false);
                                dialog.dismiss();
                            }
                        }, PopupBase.UI_MODE_CANCEL_OPTION);
            } else {
                // The pause flag is cleared before starting, because uploadImage_inRunnable drops
                // work while mIsPaused is set.
                mIsPaused = false;
                if (!mIsSending) {
                    doUploadProcess();
                    ToastUtils.showToastCenter(ActUploadImage.this, R.string.zx_start_resend);
                } else {
                    ToastUtils.showToastCenter(this, R.string.zx_already_sending);
                }
                btn_stop.setVisibility(View.VISIBLE);
                btn_cart.setVisibility(View.GONE);
            }
        } else if (v == btn_cart) {
            onBackPressed();

        } else if (v == btn_order_ignore_fail) {
            // Ordering without the failed photos: a cloud run just closes; an order run needs at
            // least one done photo, then goes through the optional server check before the order
            // is posted.
            if (AndroidUtils.isCloudUpload(mOrderKind)) {
                finish();
            } else {
                if (!isOrderAvailable()) {
                    return;
                }
                if (!isRunFileUploadCheck) {
                    actionBasketOrder();
                } else {
                    actionFileUploadCheck();
                }
            }

        } else if (v == btn_resend_fail) {
            // Retries the failed photos: checkDone already set their failedCount back to 0, and
            // the end of the slide-down animation restarts the upload.
            mIsPaused = false;
            slideDown_failMsg();
        }
    }

    @Override
    public void onBackPressed() {
        // 현재 멈춤상태가 아니면
        if ((!mIsPaused && isMultiThreadWorkable) || mIsSending || executorService != null) {
            // Stopping comes first. Back leaves only when no run has started, or the run is
            // paused, nothing is sending and the pool is torn down.
            actionStop(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Empties mHandleList before the activity closes; the handles are removed from the map, not
     * cancelled.
     */
    @Override
    public void finish() {
        if (mHandleList != null && mHandleList.size() > 0) {
            mHandleList.clear();
        }
        super.finish();
    }

    /**
     * Stops a live run. doPopup true means a network change or loss caused the stop, and after
     * teardown it decides whether to resume; false is a user stop that ends with a cancel toast.
     */
    private void actionStop(boolean doPopup) {
        // With no live loop there is nothing to stop; this also makes a second call a no-op while
        // the first one is tearing down.
        if (!isMultiThreadWorkable) {
            return;
        }

        // Clearing this first ends the executeUploadManager loop at its next pass and makes the
        // loop thread skip its own teardown and checkDone.
        isMultiThreadWorkable = false;

        if (executorService != null) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // Set on the UI thread before the background work, so any upload task that
                    // starts from now on returns early in uploadImage_inRunnable.
                    mIsSending = false;
                    mIsPaused = true;
                    if (!doPopup) {
                        AndroidUtils.showProgressDialog(ActUploadImage.this, R.string.zx_in_stop_upload);
                    } else {
                        AndroidUtils.showProgress(ActUploadImage.this);
                    }
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    for (int i = 0; i < mHandleList.size(); i++) {
                        RequestHandle requestHandle = mHandleList.get(i);
                        if (requestHandle != null) {
                            requestHandle.cancel(true);
                        }
                    }

                    // Uses the same lock as the handle writes in uploadImage_inRunnable and the
                    // result methods; rows whose request was cancelled in flight go back to
                    // waiting, in memory and in storage.
                    synchronized (ActUploadImage.this) {
                        Log.d("test", "handle size" + mHandleList.size());
                        for (int index : mHandleList.keySet()) {
                            RequestHandle requestHandle = mHandleList.get(index);
                            if (requestHandle != null) {
                                requestHandle.cancel(true);
                                UploadData uploadData = mUploadDataList.get(index);

                                if (uploadData.isProcessing) {

                                    ContentValues cv = new ContentValues();
                                    cv.put("file_upload", 0);
                                    uploadData.item.update(cv);
                                    uploadData.item.setFileUpload(0);
                                    uploadData.isProcessing = false;

                                }
                            }
                        }

                        mHandleList.clear();


                    }
                    if (executorService != null) {
                        // shutdownNow interrupts the pool threads; the busy wait holds this
                        // background task until every task has ended, so the field is only nulled
                        // after termination.
                        executorService.shutdownNow();
                        while (!executorService.isTerminated()) {
                        }
                    }
                    executorService = null;
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    AndroidUtils.hideProgressDialog();

                    // Back on the UI thread, any row still processing or at state 2, for example
                    // one whose pool task was still preparing and had no handle yet, is reset to
                    // waiting so the next run picks it up.
                    for (UploadData uploadData : sortingSelectedImages) {
                        int file_upload = uploadData.item.getFileUpload();
                        if (!uploadData.isProcessing && file_upload != 2) {
                            continue;
                        }

                        ContentValues cv = new ContentValues();
                        cv.put("file_upload", 0);
                        uploadData.item.update(cv);
                        uploadData.item.setFileUpload(0);
                        uploadData.isProcessing = false;
                    }

                    tv_transferring.setText(R.string.zx_stop_long);
                    btn_resend.setVisibility(View.VISIBLE);
                    btn_stop.setVisibility(View.GONE);
                    setProgressDrawable(false);
                    updateUI();
                    updateTotalProgress();

                    // Network-caused stop: offline shows a notice whose OK resends through
                    // btn_resend only when UploadNetworkUtils.needMobileWarningPopup returns false
                    // and the connection is back; on Wi-Fi the run restarts at once; on mobile
                    // data the user is asked.
                    if (doPopup) {
                        if (!ZXApplication.isConnected()) {
                            PopupUtil.showBasicPopup(mActivity,
                                    mActivity.getString(R.string.zx_send_network_disconnect),
                                    mActivity.getString(R.string.zx_ok), "",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            AndroidUtils.dismissProgress();
                                            if (!UploadNetworkUtils.needMobileWarningPopup(mActivity.popup_is_allow_lte)) {
                                                if (ZXNetworkManagingApplication.isConnected()) {
                                                    mActivity.btn_resend.performClick();
                                                }
                                            }
                                        }
                                    }, null, PopupBase.UI_MODE_OPTION);
                        }
                        else if (ZXApplication.isWifi()) {
                            mIsPaused = false;
                            if (!mIsSending) {
                                doUploadProcess();
                                stopVisible(true);
                            }
                        }
                        //데이터를 사용하시겠습니까?
                        else {
                            PopupUtil.showBasicPopup(mActivity,
                                    mActivity.getResources().getString(R.string.zx_send_wifi_to_cel_disallow),
                                    mActivity.getResources().getString(R.string.zx_ok),
                                    mActivity.getResources().getString(R.string.zx_cancel),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            AndroidUtils.dismissProgress();
                                            mIsPaused = false;
                                            if (!mIsSending) {
                                                popup_is_allow_lte = true;
                                                doUploadProcess();
                                                stopVisible(true);
                                                dialog.dismiss();
                                            }

                                        }

                                    }, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            AndroidUtils.dismissProgress();
                                            ToastUtils.showToastCenter(ActUploadImage.this, R.string.zx_send_cancel_upload);
                                            stopVisible(false);
                                            dialog.dismiss();
                                        }
                                    }, PopupBase.UI_MODE_CANCEL_OPTION);
                        }
                    } else {
                        // User stop: the cancel is reported and any overlay from
                        // AndroidUtils.showProgress is dismissed.
                        ToastUtils.showToastCenter(ActUploadImage.this, R.string.zx_send_cancel_upload);
                        AndroidUtils.dismissProgress();
                    }
                }
            }.execute();
        } else {
            ToastUtils.showToastCenter(this, R.string.zx_send_cancel_upload);
        }
    }

    @Override
    protected void onDestroy() {
        // Cloud kinds 3 and 8 delete their stored rows when the screen is destroyed, whatever the
        // upload result.
        if (mOrderKind == 3) {
            ZXOrderItem.deleteAll_cloudUpload(3);
        }
        if (mOrderKind == 8) {
            ZXOrderItem.deleteAll_cloudUpload(8);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Network callbacks are registered only while resumed, so onNetworkChanged does not fire
        // while the screen is in the background.
        super.onResume();
        setNetworkChangeListener(mActivity);
    }

    @Override
    protected void onPause() {
        removeNetworkCallback();
        super.onPause();
    }

    /**
     * Ignored when no run is live. Only one case stops the run: mobile data alone, with data
     * neither allowed in preferences nor accepted for this run; every other case only shows a
     * toast.
     */
    @Override
    protected void onNetworkChanged(ZXNetworkState type) {
        if (!mIsSending) {
            return;
        }
        // 데이터 사용이 되어있는지 아닌지 .
        if (ZXPreferences.getInstance().getAllowData()) {
            if (ZXApplication.isWifi()) {
                ToastUtils.showToastCenter(mActivity, R.string.zx_send_wifi);
            } else if (ZXApplication.isOnLyLte()) {
                ToastUtils.showToastCenter(mActivity, R.string.zx_send_wifi_to_cel);
            }

        } else {
            if (ZXApplication.isWifi()) {
                ToastUtils.showToastCenter(this, R.string.zx_send_wifi);
            } else if (ZXApplication.isOnLyLte()) {
                if (!popup_is_allow_lte) {
                    actionStop(true);
                } else {
                    ToastUtils.showToastCenter(this, R.string.zx_send_wifi_to_cel);
                }
            }
        }
    }

    /**
     * Sets the stop button and progress animation for the playing or stopped state; in both states
     * the cart button is shown for non-cloud runs.
     */
    private void stopVisible(boolean isPlaying) {
        if (isPlaying) {
            btn_stop.setVisibility(View.VISIBLE);
            if (!AndroidUtils.isCloudUpload(mOrderKind)) {
                btn_cart.setVisibility(View.VISIBLE);
            }
            setProgressDrawable(true);
        } else {
            btn_stop.setVisibility(View.GONE);
            if (!AndroidUtils.isCloudUpload(mOrderKind)) {
                btn_cart.setVisibility(View.VISIBLE);
            }
            setProgressDrawable(false);
        }
    }

    // 확장자를 받아서 content type string 을 리턴하는 함수
    private String convertExtensionToContentType(String extension) {
        // Matching is case-insensitive and any extension other than png or bmp, heic included,
        // maps to image/jpeg. Example: "PNG" gives image/png and "heic" gives image/jpeg.
        String contentTypeString = "";

        if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
            contentTypeString = "image/jpeg";
        } else if (extension.equalsIgnoreCase("png")) {
            contentTypeString = "image/png";
        } else if (extension.equalsIgnoreCase("bmp")) {
            contentTypeString = "image/bmp";
        } else {
            contentTypeString = "image/jpeg";
        }

        return contentTypeString;
    }

    //로딩바 부분셋업

    protected void setupBaseUI() {
        // Called from setupData before onCreate's super call and before setupUI, so the progress
        // views exist before updateTotalProgress writes to them.
        setContentView(R.layout.act_upload_image);
        tv_transferCount = (TextView) findViewById(R.id.tv_transferCount);
        tv_totalCount = (TextView) findViewById(R.id.tv_totalCount);
        tv_percent = (TextView) findViewById(R.id.tv_percent);
        pb_line = (ProgressBar) findViewById(R.id.pb_line);
        tv_transferring = (TextView) findViewById(R.id.tv_transferring);
        iv_circle = (ImageView) findViewById(R.id.iv_circle);
        setProgressDrawable(true);
    }

    /**
     * Loads the progress drawable through Glide while playing and sets it directly when stopped;
     * nothing is done once the activity is finishing.
     */
    private void setProgressDrawable(boolean isPlay) {
        if (isFinishing()) {
            return;
        }
        if (isPlay) {
            Glide.with(mActivity).load(R.drawable.progress).into(iv_circle);
        } else {
            iv_circle.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.progress));
        }
    }

    // 업로드 시작 시 업로드 호스트를 저장하고 상태를 전송 중으로 바꾼다.
    private void uploadInit(UploadData uploadData, int pos) {

        // Called from the request's onStart: cloud rows keep their own host, kind 2 rows keep host
        // and image name, other rows take the current preference host; state 2 goes into the same
        // stored update.
        if (uploadData != null) {
            ContentValues cv = new ContentValues();

            // 클라우드 업로드 일때
            if (AndroidUtils.isCloudUpload(mOrderKind)) {
                cv.put("upload_host", uploadData.item.getUploadHost());

            } else {
                if (uploadData.item.getOrderKind() == 2) {
                    cv.put("image_name", uploadData.item.getImageName());
                    cv.put("upload_host", uploadData.item.getUploadHost());
                } else {
                    cv.put("upload_host", ZXPreferences.getInstance().getUploadHost());
                    uploadData.item.setUploadHost(ZXPreferences.getInstance().getUploadHost());
                }
            }


            cv.put("file_upload", 2);
            uploadData.item.setFileUpload(2);
            uploadData.item.update(cv);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyItemChanged(pos);
                }
            });
        }
    }

    /**
     * Records a finished upload. isDuplicated true means checkDuplicatedPhotoIsSending matched the
     * row to an already sent twin, so it never took a pool slot and the thread count and list move
     * are skipped.
     */
    private void uploadSucceed(int pos, boolean isDuplicated) {
        UploadData uploadData = mUploadDataList.get(pos);

        // The handle is removed under the lock shared with actionStop and uploadImage_inRunnable.
        synchronized (this) {
            if (mHandleList.get(pos) != null) {
                mHandleList.remove(pos);
            }
        }

        // The current comb id and time are stored with state 1; setupData compares them on the
        // next open to decide whether the row must be sent again.
        String unique_id = ZXPreferences.getInstance().getCombId();

        ContentValues cv = new ContentValues();
        cv.put("file_upload", 1);
        cv.put("order_cartday", String.valueOf(System.currentTimeMillis()));
        cv.put("unique_id", unique_id);

        uploadData.item.setFileUpload(1);
        uploadData.item.setOrderCartDay(String.valueOf(System.currentTimeMillis()));
        uploadData.item.setUniqueId(unique_id);

        uploadData.item.update(cv);
        uploadData.isProcessing = false;
        if (!isDuplicated) {
            mCurThreadCnt--;
            // The list change runs on the UI thread because the adapter reads
            // sortingSelectedImages there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 완료된 항목을 목록 맨 뒤로 옮긴다.
                    UploadData ud = mUploadDataList.get(pos);
                    sortingSelectedImages.remove(ud);
                    sortingSelectedImages.add(ud);
                    ud.item.setFileUpload(1);
                    ud.isProcessing = false;
                    UploadData lastUploadData = sortingSelectedImages.get(sortingSelectedImages.size()-1);
                    Log.d(TAG, "last File upload1 :" + lastUploadData.item.getFileUpload() + "\t sortItemId:" + lastUploadData.item.getId());
                    updateTotalProgress();
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Records a failed try. A normal failure counts toward the three tries allowed by
     * getNextUploadImage and frees a slot; a duplicate failure jumps straight to 3, so the row is
     * final at once and checkDone counts it as failed.
     */
    private void uploadFailed(int pos, boolean isDuplicated) {

        Log.d(TAG, "failedPos:" + pos + " isDuplicated:" + isDuplicated);
        UploadData uploadData = mUploadDataList.get(pos);
        int sortPos = mUploadDataList.indexOf(uploadData);

        synchronized (this) {
            if (mHandleList.get(pos) != null) {
                mHandleList.remove(pos);
            }
        }

        ContentValues cv = new ContentValues();
        cv.put("file_upload", -1);
        uploadData.item.setFileUpload(-1);
        uploadData.item.update(cv);
        uploadData.isProcessing = false;

        if (!isDuplicated) {
            uploadData.failedCount++;
            mCurThreadCnt--;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyItemChanged(sortPos);
                }
            });
        } else {
            uploadData.failedCount = 3;
        }

    }

    // 다음 업로드 이미지 가져오기 (0 - ui에서 업로드 전 상태, -1 - 실패인데 재시도 3번 미만인 것)
    private UploadData getNextUploadImage() {
        // Returns the first row in pos order that is waiting, or failed with fewer than three
        // tries, and not in flight. Example: a row failing its first try has failedCount 1 and is
        // picked again; after its third failure failedCount is 3 and it is passed over.
        for (UploadData tempData : mUploadDataList) {
            if (((tempData.item.getFileUpload() == 0) && !tempData.isProcessing) || ((tempData.item.getFileUpload() == -1) && (tempData.failedCount < 3) && !tempData.isProcessing)) {
                // A row whose twin is in flight, done or finally failed is skipped here; for done
                // and failed twins this call also settles the row's own state.
                if (!checkDuplicatedPhotoIsSending(tempData)) {
                    return tempData;
                }
            }
        }
        return null;
    }

    protected String getImageUploadUrl(String host) {
        String result = "";
        String imageUploadUrl = "";

        if (AndroidUtils.isCloudUpload(mOrderKind)) {
            if (mFileMyAlbumUploadLink != null && !mFileMyAlbumUploadLink.equalsIgnoreCase("")) {
                imageUploadUrl = mFileMyAlbumUploadLink.substring(mFileMyAlbumUploadLink.indexOf("%@") + 2);
            }

        } else {
            if (mFileUploadLink != null && !mFileUploadLink.equalsIgnoreCase("")) {
                imageUploadUrl = mFileUploadLink.substring(mFileUploadLink.indexOf("%@") + 2);
            }
        }
        result = "https://" + host + imageUploadUrl;

        return result;
    }


    // 업로드 성공했을 때, 실패했을 때 모두 통과해서 checkDone 으로 와서 업로드를 실제로끝났는지 체크하기.
    private void checkDone() {
        Log.d(TAG, "checkDone()");

        // Runs on the UI thread after the loop ends. A row is settled when done (1) or failed with
        // failedCount 3, and nothing happens until every adapter row is settled.
        int completeCnt = 0;
        int uploadFailedCnt = 0;
        for (UploadData uploadData : mUploadDataList) {
            if (uploadData.item.getFileUpload() == 1) {
                completeCnt++;
            }

            // -1 상태인 것 중에 failedCount가 3일 때
            if ((uploadData.item.getFileUpload() == -1) && (uploadData.failedCount == 3)) {
                uploadFailedCnt++;
            }
        }

        // 완료 수와 업로드 실패 카운트의 합이 전체 수와 일치할 경우
        if (mAdapter != null && completeCnt + uploadFailedCnt == mAdapter.getItemCount()) {
            // 모든 파일 업로드가 성공했을 때 우선 체크함
            if (completeCnt == mAdapter.getItemCount()) {
                // All rows done: a cloud run returns RESULT_OK to its caller; an order run posts
                // the order, through the server check when isRunFileUploadCheck is set.
                if (AndroidUtils.isCloudUpload(mOrderKind)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    if (!isRunFileUploadCheck) {
                        actionBasketOrder();
                    } else {
                        actionFileUploadCheck();
                    }
                }
            } else {
                // Some rows failed for good: the pool teardown busy-waits, so it runs on its own
                // thread, then marks the run paused and clears the in-flight flags before
                // refreshing the UI.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (executorService != null) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AndroidUtils.showProgressDialog(ActUploadImage.this, R.string.zx_in_progress);
                                }
                            });

                            if (executorService != null) {
                                executorService.shutdownNow();
                                while (!executorService.isTerminated()) {
                                }
                            }

                            executorService = null;

                            mIsSending = false;
                            mIsPaused = true;

                            for (UploadData uploadData : mUploadDataList) {
                                if (uploadData.isProcessing) {
                                    uploadData.isProcessing = false;
                                }
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AndroidUtils.hideProgressDialog();
                                    updateUI();
                                }
                            });
                        }
                    }
                }).start();

                // The failure card slides up, which enables the resend and ignore-failures buttons
                // when its animation ends.
                slideUp_failMsg();

                // Failed rows get failedCount 0 so a resend gives them three fresh tries; every
                // other row gets isNotShow set.
                for (UploadData uploadData : mUploadDataList) {


                    if (uploadData.item.getFileUpload() == -1) {
                        uploadData.failedCount = 0;
                        uploadData.isNotShow = false;
                    } else {
                        uploadData.isNotShow = true;
                    }

                }

                // Redraws the whole list and the status text after the failure counts change.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mActivity.isFinishing()) {
                            return;
                        }
                        Glide.with(mActivity).load(R.drawable.progress).into(iv_circle);
                        tv_transferring.setText(R.string.zx_stop_long);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        } else {
            Log.d(TAG, "checkDone() - there are something in progress");
        }
    }

    /**
     * Shows the failure card from the hidden state; isDown turns false before the animation, so
     * when the list is redrawn at its end the last row gets the larger bottom margin.
     */
    private void slideUp_failMsg() {
        if (!isDown)
            return;

        setProgressDrawable(false);
        cv_fail.setVisibility(View.VISIBLE);
        isDown = false;

        Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        cv_fail.startAnimation(slideUp);
        ZXAnimationUtils.animXY(cv_fail, 0, 0, cv_fail.getHeight(), 0, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btn_order_ignore_fail.setEnabled(true);
                btn_resend_fail.setEnabled(true);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Hides the card from the shown state and, when the slide-down ends, restarts uploading unless
     * a run is still live.
     */
    private void slideDown_failMsg() {
        if (isDown)
            return;

        cv_fail.setVisibility(View.VISIBLE);
        isDown = true;

        Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!mIsSending) {
                    doUploadProcess();
                } else {
                    ToastUtils.showToastCenter(mActivity, R.string.zx_already_sending);
                }

                mAdapter.notifyDataSetChanged();
                cv_fail.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        cv_fail.startAnimation(slideDown);

    }

    /**
     * Asks the server whether each done, non-kind-2 photo arrived, then posts the order whatever
     * the answer; with no such photos it posts the order directly.
     */
    protected void actionFileUploadCheck() {


        // The map keeps insertion order, which follows mUploadDataList, the same order in which
        // the reply values are matched back below.
        LinkedHashMap<UploadData, String> imgDatas = new LinkedHashMap<>();
        for (int i = 0; i < mUploadDataList.size(); i++) {

            ZXOrderItem orderItem = mUploadDataList.get(i).item;
            if (1 == orderItem.getFileUpload() && orderItem.getOrderKind() != 2) {
                imgDatas.put(mUploadDataList.get(i), orderItem.getUniqueId() + "/" + orderItem.getImageName());
            }
        }

        if (imgDatas.size() == 0) {
            actionBasketOrder();

        } else {
            RequestParams params = new RequestParams();
            params.setContentEncoding("UTF-8");

            params.put("member_id", ZXPreferences.getInstance().getMemberId());
            params.put("appversion", AndroidUtils.getVersionCode());
            params.put("device_keychain", ZXPreferences.getInstance().getDeviceId());
            params.put("os", "android");
            params.put("device", Build.BRAND + "_" + Build.MODEL.trim());

            ArrayList<String> temp = new ArrayList<>(imgDatas.values());

            // Joins the "uniqueId/imageName" entries into one string: the list's toString,
            // brackets dropped, every Unicode space separator removed. Example: entries a/1 and
            // b/2 give "[a/1, b/2]" and then "a/1,b/2"; a space inside a name is removed as well.
            params.put("img_data", temp.toString()
                    .replace("[", "")
                    .replace("]", "")
                    .trim()
                    .replaceAll("\\p{Z}", ""));

            String host = ZXPreferences.getInstance().getUploadHost();

            String checkFileUploadLink = "";
            if (mFileUploadCheckLink != null && !mFileUploadCheckLink.equalsIgnoreCase("")) {
                checkFileUploadLink = mFileUploadCheckLink.substring(mFileUploadCheckLink.indexOf("%@") + 2);
            }

            String readUrl = "https://" + host + checkFileUploadLink;
            // The failure handler adds nothing to the base handler, so a failed check request
            // posts no order from here.
            ZXRestService.post(readUrl, params, new ZXTextHttpResponseHandler(this, true) {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    super.onSuccess(statusCode, headers, responseString);
                    try {
                        {
                            ZXResponseImageUploadCheck starItem = new Gson().fromJson(responseString, ZXResponseImageUploadCheck.class);
                            if (starItem.rtncode.equals("200")) {

                                // data holds one comma-separated value per sent entry in the same
                                // order; idx moves on only for rows that were sent, and a value of
                                // 0 counts that photo as missing.
                                String[] imgresult = starItem.data.split(",");
                                ArrayList<UploadData> badImages = new ArrayList<>();
                                int cnt = 0;
                                int idx = 0;
                                for (UploadData orderItem : mUploadDataList) {
                                    if (imgDatas.containsKey(orderItem)) {
                                        if (Integer.parseInt(imgresult[idx]) == 0) {
                                            cnt++;
                                            badImages.add(orderItem);
                                        }
                                        idx++;
                                    }
                                }


                                // Missing photos only produce a toast with their count; the order
                                // is still posted with every done row.
                                if (cnt > 0) {
                                    ToastUtils.showToastCenter(ActUploadImage.this, String.format(ActUploadImage.this.getString(R.string.zx_err_img_upload), "" + cnt));
                                }

                                actionBasketOrder();

                            } else {
                                // Any other rtncode shows the server message and closes the screen
                                // without ordering.
                                ToastUtils.showToastCenter(ActUploadImage.this, starItem.msg);
                                finish();
                            }

                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * Runs the guards, then builds the order JSON off the UI thread and posts it back on the UI
     * thread.
     */
    protected void actionBasketOrder() {
        if (isBlockBasketOrder) {
            return;
        }

        // Set before the checks below, so after any first call, even one that returns early, every
        // later call in this activity returns at once.
        isBlockBasketOrder = true;
        if (mUploadDataList == null || mUploadDataList.size() == 0) {
            Log.e(TAG, "there is no order items");
            return;
        }

        // With no done photo there is nothing to order, and the weak-network toast is shown
        // instead.
        if (getCompleteFileCount() == 0) {
            // 네트워크 상태를 확인해주세요
            ToastUtils.showToastCenter(this, R.string.zx_weak_network);
            return;
        }

        AndroidUtils.showProgress(mActivity);
        // makeOrderJson reads EXIF and media data for each photo, so it runs on a plain thread;
        // the request itself is started back on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String orderJson = makeOrderJson();

                Log.d(TAG, "makeOrderJson data:\n" + orderJson);

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        actionOrderJson_actionBasketOrder(orderJson);
                    }
                });
            }
        }).start();


    }

    /**
     * Posts the order JSON to the stored insert link as a full URL, with member, comb id and host
     * from preferences, through post_60.
     */
    private void actionOrderJson_actionBasketOrder(String orderJson) {

        Log.d("order_json", orderJson);
        RequestParams params = new RequestParams();
        params.setContentEncoding("UTF-8");
        params.put("member_id", ZXPreferences.getInstance().getMemberId());
        params.put("comb_uid", ZXPreferences.getInstance().getCombId());
        params.put("upload_host", ZXPreferences.getInstance().getUploadHost());
        params.put("appVersion", AndroidUtils.getVersionCode());
        params.put("DeviceKeyChain", ZXPreferences.getInstance().getDeviceId());
        params.put("device_keychain", ZXPreferences.getInstance().getDeviceId());
        params.put("appversion", AndroidUtils.getVersionCode());
        params.put("os", "android");
        params.put("device", Build.BRAND + "_" + Build.MODEL.trim());

        params.put("data", orderJson);
        ZXRestService.post_60(mFileInsertDbdataLink, params, new ZXTextHttpResponseHandler(this, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                AndroidUtils.dismissProgress();
                try {
                    ZXResponseBasket zxResponseBasket = new Gson().fromJson(responseString, ZXResponseBasket.class);
                    // On 200 the number of failed photos left out of the order is shown, then the
                    // success page opens in WebViewActivity with the returned counter_id and this
                    // screen closes.
                    if (zxResponseBasket.rtncode.equals("200")) {
                        if (getFailedFileCount() != 0) {
                            // 파일 업로드에 실패한 건수를 알림
                            ToastUtils.showToastCenter(ActUploadImage.this, String.format(getString(R.string.zx_fail_order_cnt), getFailedFileCount()));
                        }

                        String strSuccessUrl = PrefUtil.getPrefData(ActUploadImage.this, "success_url", "");
                        Intent intent = WebViewActivity.getIntent(ActUploadImage.this, strSuccessUrl, zxResponseBasket.counter_id, 1);
                        Log.d(TAG, "timemill:" + System.currentTimeMillis() + "\tcounter_id" + zxResponseBasket.counter_id);
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other rtncode shows the server message and closes the screen.
                        ToastUtils.showToastCenter(ActUploadImage.this, zxResponseBasket.msg);
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request leaves the screen open and reports only the status code.
                Log.d(TAG, "error:" + throwable);
                ToastUtils.showToastCenter(ActUploadImage.this, "statusCode:" + statusCode + "msg: " + getResources().getString(R.string.zx_weak_network));
            }
        });
    }

    /**
     * Counts rows at state -1, whatever their failedCount.
     */
    private int getFailedFileCount() {
        int failedFileCount = 0;
        for (UploadData uploadData : mUploadDataList) {
            if (uploadData.item.getFileUpload() == -1) {
                failedFileCount++;
            }
        }
        return failedFileCount;
    }

    /**
     * Builds one entry per done row, in pos order, into an array sized by getCompleteFileCount;
     * the Gson output becomes the data field of the order request.
     */
    private String makeOrderJson() {
        ZXRequestOrder orderItems = new ZXRequestOrder();

        int completedFileCount = getCompleteFileCount();

        orderItems.data = new ZXRequestOrder.ZXRequestOrderData[completedFileCount];
        // An empty order returns "" without touching Gson; actionBasketOrder never calls this with
        // zero done rows.
        if (orderItems.data.length > 0) {
            int idx = 0;
            for (int i = 0; i < mUploadDataList.size(); i++) {


                ZXOrderItem orderItem = mUploadDataList.get(i).item;

                if (1 == orderItem.getFileUpload()) {

                    orderItems.data[idx] = new ZXRequestOrder.ZXRequestOrderData();

                    orderItems.data[idx].FLAG = orderItem.getFlag();
                    orderItems.data[idx].ICC_PROFILE = orderItem.getIccProfile();
                    orderItems.data[idx].PROFILE_DESC = orderItem.getProfileDesc();
                    orderItems.data[idx].paper_film = orderItem.getOrderType();
                    orderItems.data[idx].filename = orderItem.getImageName();
                    orderItems.data[idx].rawfilename = orderItem.getImageRawName();
                    orderItems.data[idx].qty = orderItem.getOrderNumber();

                    // revise is "q" when bright correction is "1" and empty otherwise; gloss
                    // follows the global glossy option, the same for every row.
                    orderItems.data[idx].revise = orderItem.getOrderBright().equals("1") ? "q" : "";
                    orderItems.data[idx].gloss = ZXPreferences.getInstance().isGlossyOpt() ? "1" : "0";

                    //촬영일시 처리
                    if (orderItem.getUpdateVersion().equals("1")) {
                        // Rows with update version "1" may also take the taken time from
                        // AndroidUtils.getTakenTimeCursor when they have no stored image date.
                        // Example: order date "1", an empty image date and a cursor time give shot
                        // "1" and shooting set to the parsed cursor date.
                        AndroidUtils.TakenTimeCursor takenTimeCursor = AndroidUtils.getTakenTimeCursor(mActivity, orderItem.getOriginal_path(), orderItem.getOrderKind());
                        boolean hasTimeInfo = false;

                        if (takenTimeCursor != null && takenTimeCursor.isTimeExists()) {
                            hasTimeInfo = true;
                        }

                        boolean isAdjust = !TextUtils.isEmpty(orderItem.getImageDate());
                        if (!isAdjust) {
                            isAdjust = hasTimeInfo;
                        }

                        if (orderItem.getOrderDate().equals("1") && isAdjust) {
                            orderItems.data[idx].shot = "1";
                        } else {
                            orderItems.data[idx].shot = "";
                        }

                        if (!TextUtils.isEmpty(orderItem.getImageDate())) {
                            orderItems.data[idx].shooting = orderItem.getImageDate();
                        } else if (hasTimeInfo) {
                            orderItems.data[idx].shooting = takenTimeCursor.getParseDate();
                        } else {
                            orderItems.data[idx].shooting = "";
                        }
                    } else {

                        // Other rows use only the stored image date: shot is "1" only when order
                        // date is "1" and a date exists.
                        boolean isAdjust = !TextUtils.isEmpty(orderItem.getImageDate());

                        if (orderItem.getOrderDate().equals("1") && isAdjust) {
                            orderItems.data[idx].shot = "1";
                        } else {
                            orderItems.data[idx].shot = "";
                        }

                        if (!TextUtils.isEmpty(orderItem.getImageDate())) {
                            orderItems.data[idx].shooting = orderItem.getImageDate();
                        } else {
                            orderItems.data[idx].shooting = "";
                        }
                    }

                    orderItems.data[idx].size = orderItem.getOrderSize();
                    orderItems.data[idx].width = orderItem.getImageWidth();
                    orderItems.data[idx].height = orderItem.getImageHeight();
                    orderItems.data[idx].fileext = orderItem.getFileExt();
                    orderItems.data[idx].filesize = String.valueOf(orderItem.getFileSize());
                    orderItems.data[idx].uploadHost = orderItem.getUploadHost();
                    orderItems.data[idx].uniqueId = orderItem.getUniqueId();
                    orderItems.data[idx].albumID = orderItem.getAlbumId();
                    orderItems.data[idx].photoCode = orderItem.getPhotoCode();
                    orderItems.data[idx].cate = orderItem.getCategory();
                    // Crop starts as none; a trim row below can change it.
                    orderItems.data[idx].is_crop = "N";
                    orderItems.data[idx].crop_rect = "0";
                    // Kind 6 rows are sent as collages.
                    if (orderItem.getOrderKind() == 6) {
                        orderItems.data[idx].is_collage = "Y";
                    } else {
                        orderItems.data[idx].is_collage = "N";
                    }
                    // The trim row for this item and size, if any, overrides paper type, center
                    // and crop.
                    TrimItem trimItem = TrimItem.findByIdAndSize(orderItem.getId(), orderItem.getOrderSize());

                    if (trimItem != null && !TextUtils.isEmpty(trimItem.getOrderType())) {
                        orderItems.data[idx].paper_film = trimItem.getOrderType();
                    } else {
                        orderItems.data[idx].paper_film = orderItem.getOrderType();
                    }

                    // Paper types "f" and "y" are always sent without trim or crop, whatever the
                    // trim row holds.
                    if (orderItems.data[idx].paper_film.equals("f") || orderItems.data[idx].paper_film.equals("y")) {
                        orderItems.data[idx].triminfo = "0";
                        orderItems.data[idx].is_crop = "N";
                        orderItems.data[idx].crop_rect = "0";
                    } else {
                        if (trimItem != null) {
                            // A trim center of 0 falls back to the item's own center.
                            int trimItemCenter = trimItem.getCenter();
                            if (trimItemCenter != 0) {
                                orderItems.data[idx].triminfo = String.valueOf(trimItemCenter);

                            } else {
                                orderItems.data[idx].triminfo = String.valueOf(orderItem.getCenter());

                            }

                            // A stored crop rect turns cropping on and is sent in its string form.
                            if (trimItem.getCropRect() != null) {
                                orderItems.data[idx].crop_rect = trimItem.getCropRectStr();
                                orderItems.data[idx].is_crop = "Y";

                            } else {
                                orderItems.data[idx].is_crop = "N";
                                orderItems.data[idx].crop_rect = "0";

                            }

                        } else {
                            orderItems.data[idx].triminfo = String.valueOf(orderItem.getCenter());
                            orderItems.data[idx].is_crop = "N";
                            orderItems.data[idx].crop_rect = "0";

                        }
                    }

                    // HEIC photos are sent as converted JPEG with rotation 0 (see
                    // setParamsOrderLocal), so ROTATE is 0 here too.
                    if (PhotoUtils.isContainHeic(orderItem.getOriginal_path())) {
                        orderItems.data[idx].ROTATE = "0";

                    } else {
                        ExifInterface exif = null;
                        try {
                            // Rows of a network kind, as AndroidUtils.isNetwork reports, get
                            // ROTATE 0 without reading EXIF.
                            if (!AndroidUtils.isNetwork(orderItem.getOrderKind())) {

                                exif = new ExifInterface(orderItem.getOriginal_path());

                                // Uncropped photos whose EXIF check reports an error were
                                // re-encoded without rotation in setParamsOrderLocal, so they get
                                // ROTATE 0; every other photo sends its EXIF rotation.
                                if (orderItems.data[idx].is_crop.equalsIgnoreCase("N")) {
                                    CheckImageExif checkImageExif = new CheckImageExif(orderItem, exif);

                                    if (checkImageExif.isError == true) {
                                        orderItems.data[idx].ROTATE = String.valueOf(0);

                                    } else {
                                        orderItems.data[idx].ROTATE = String.valueOf(ExifUtils.getExifUploadRotate(exif, false));

                                    }
                                } else {
                                    orderItems.data[idx].ROTATE = String.valueOf(ExifUtils.getExifUploadRotate(exif, false));

                                }
                            } else {

                                orderItems.data[idx].ROTATE = String.valueOf(0);

                            }
                        } catch (IOException e) {
                            // 디버깅용 로그 남기기
                            Log.d(TAG, "");

                            // crashlytics 로그 남기기
                            FirebaseCrashlytics.getInstance().recordException(e);

                            // A read failure is recorded in Crashlytics and the photo goes out
                            // with rotation 0 instead of failing the whole order.
                            orderItems.data[idx].ROTATE = String.valueOf(0);
                        }
                    }
                    orderItems.data[idx].VERSION = "201";

                    // Stops once the last slot is filled, so rows after the final done one are not
                    // visited.
                    if (idx == completedFileCount - 1) {
                        break;
                    }

                    idx++;
                }
            }

            Gson gson = new GsonBuilder().disableHtmlEscaping().create();

            return gson.toJson(orderItems);
        }

        return "";
    }

    /**
     * Counts rows at state 1, including duplicates settled from a twin.
     */
    private int getCompleteFileCount() {
        int completedFileCount = 0;
        for (UploadData orderItem : mUploadDataList) {
            if (orderItem.item.getFileUpload() == 1) {
                completedFileCount++;
            }
        }

        return completedFileCount;
    }

    /**
     * Shows done rows against the adapter's count of non-duplicate rows. Example: 10 rows with 2
     * duplicates give a total of 8; with 4 done the percent is 4 / 8 * 100 = 50, shown as "50%"
     * and set on the bar. The waiting and sending counts are only logged.
     */
    private void updateTotalProgress() {
        int wait_cnt = 0;
        int done_cnt = 0;
        int loding_cnt = 0;


        for (UploadData orderItem : mUploadDataList) {
            int temp = orderItem.item.getFileUpload();
            if (temp == 1) {
                done_cnt++;
            }

            if (temp == 0) {
                wait_cnt++;
            }

            if (temp == 2) {
                loding_cnt++;
            }
        }

        Log.d(TAG, "asdf wait: " + wait_cnt + "\tdone: " + done_cnt + "\tprogress: " + loding_cnt);

        tv_transferCount.setText(String.valueOf(done_cnt));
        tv_totalCount.setText(String.valueOf(mAdapter.getOriginalItemCount()));

        float percent = 0f;
        if (done_cnt == 0) {
            percent = 0f;
        } else {
            percent = ((float) done_cnt / (float) (mAdapter.getOriginalItemCount()) * 100);
        }
        tv_percent.setText((int) percent + "%");
        pb_line.setProgress((int) percent);
    }

    //업로드 서버 체크후 업로드 실행 . 실패시 기존 정해져있던 값으로 실행.
    private void doUploadProcess() {
        // Fetches upload settings before each run; whatever the outcome executeUploadManager is
        // called, so a failed request still starts uploading with the current mMaxThreadCnt and
        // stored host.
        RequestParams params = new RequestParams();
        ZXRestService.post("https://m.photo-upload.example/api/getUploadInfo.php", params, new ZXTextHttpResponseHandler(this, true) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                executeUploadManager(mMaxThreadCnt);
            }

            @Override
            public void onStart() {
                super.onStart();

                // The sending status and animation are set as soon as the settings request begins.
                tv_transferring.setText(R.string.zx_sending);
                setProgressDrawable(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);

                ResponseGetUploadInfo item = null;
                try {
                    item = new Gson().fromJson(responseString, ResponseGetUploadInfo.class);
                    String rtnCode = item.rtncode;

                    if (rtnCode.equals("200")) {
                        // On 200 the server may set the thread cap (empty means 5), a comb id that
                        // is kept only when none is stored yet, and a new upload host. A
                        // non-numeric thread_cnt throws into the catch and leaves the previous cap
                        // in place.
                        if (!TextUtils.isEmpty(item.data.thread_cnt)) {
                            mMaxThreadCnt = Integer.parseInt(item.data.thread_cnt);
                        } else {
                            mMaxThreadCnt = 5;
                        }

                        if (!TextUtils.isEmpty(item.data.unique_id) && TextUtils.isEmpty(ZXPreferences.getInstance().getCombId())) {
                            ZXPreferences.getInstance().setCombId(item.data.unique_id);
                        }

                        if (!TextUtils.isEmpty(item.data.host)) {
                            ZXPreferences.getInstance().setUploadHost(item.data.host);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    // In finally so that parse errors, a missing data block and non-200 codes all
                    // still start the run.
                    executeUploadManager(mMaxThreadCnt);
                }


            }
        });
    }


    //실제 업로드
    private void executeUploadManager(final int maxThreadCnt) {
        // A pool is made only when none exists, so its size is the cap at that moment; actionStop
        // and checkDone null it so a later run can size a new one.
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(maxThreadCnt);
        }

        // The in-flight count restarts at zero for each run.
        mCurThreadCnt = 0;
        btn_resend.setVisibility(View.GONE);
        btn_stop.setVisibility(View.VISIBLE);

        // The loop has its own thread because it sleeps between passes and busy-waits for pool
        // termination at the end.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mIsSending = true;
                isMultiThreadWorkable = true;
                countDownLatch = new CountDownLatch(1);

                // Each pass picks at most one row and then sleeps 200 ms, so no more than five
                // uploads are started per second.
                while (isMultiThreadWorkable) {
                    UploadData curUploadData = getNextUploadImage();

                    // The run ends only when no row can be picked, none is processing or at state
                    // 2, and no handle is left.
                    if (curUploadData == null && checkUploadFinished() && mHandleList.size() == 0) {
                        break;
                    }

                    // Losing the connection stops the run through actionStop(true), which may
                    // resume it on Wi-Fi or after the user accepts data.
                    if (ZXApplication.isConnected()) {
                        // Both limits must allow it: mCurThreadCnt counts submitted tasks without
                        // a result, and mHandleList counts requests still registered.
                        if (curUploadData != null && mCurThreadCnt < mMaxThreadCnt && mHandleList.size() < mMaxThreadCnt) {
                            // Marked before submitting so the next pass of getNextUploadImage does
                            // not pick the same row again.
                            curUploadData.isProcessing = true;

                            Runnable upload_thread = new UploadThread(curUploadData);
                            executorService.execute(upload_thread);

                            mCurThreadCnt++;
                        }

                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                actionStop(true);
                            }
                        });

                        break;
                    }
                }


                // Skipped after actionStop, which does its own teardown; otherwise the pool is
                // shut down and checkDone runs on the UI thread, but only while mIsSending is
                // still set.
                if (isMultiThreadWorkable) {
                    if (executorService != null) {
                        executorService.shutdownNow();
                        while (!executorService.isTerminated()) {
                        }
                    }


                    // 중단을 안눌렀을 때만 실행함..
                    if (mIsSending == true) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkDone();
                            }
                        });
                    }

                    mIsSending = false;
                }
            }
        }).start();


    }

    // 실제 업로드 작업 스레드
    private class UploadThread implements Runnable {
        private UploadData uploadData;

        public UploadThread(UploadData uploadData) {
            this.uploadData = uploadData;
        }

        @Override
        public void run() {

            // Looks the row up again by pos; both lookups return the same object, since pos is its
            // index in mUploadDataList.
            UploadData tempUploadData = mUploadDataList.get(uploadData.pos);

            uploadImage_inRunnable(mUploadDataList.get(tempUploadData.pos));
        }
    }

    // 실제 업로드 작업
    private void uploadImage_inRunnable(final UploadData uploadData) {
        Log.d(TAG, "uploadNextImage() ");

        // Once a stop has set mIsPaused, queued tasks return here without sending.
        if (mIsPaused) {
            return;
        }

        final int pos = uploadData.pos;
        // Clears a stale handle left under this pos by an earlier attempt.
        synchronized (this) {
            if (mHandleList.get(pos) != null) {
                mHandleList.remove(pos);
            }
        }

        RequestParams params = new RequestParams();
        params.setContentEncoding("UTF-8");

        if (AndroidUtils.isCloudUpload(mOrderKind)) {
            try {
                setParamsUploadCloud(uploadData, params);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while building the parameters, such as a missing file or a failed
                // decode, counts as one failed try.
                uploadFailed(pos, false);
                return;
            }
        } else {
            // Kind 2 rows succeed without any request, taking their stored size as total and 100
            // percent as progress.
            if (2 == uploadData.item.getOrderKind()) {
                uploadSucceed(pos, false);

                uploadData.totalSize = uploadData.item.getFileSize();
                uploadData.uploadPercent = 100;
                return;
            }

            try {
                setParamsOrderLocal(uploadData, params);
            } catch (Exception e) {
                e.printStackTrace();
                uploadFailed(pos, false);
                return;
            }
        }

        String update_url;
        // Cloud rows, judged by the row's own kind, go to their stored host; all others go to the
        // current preference host.
        if (AndroidUtils.isCloudUpload(uploadData.item.getOrderKind())) {
            update_url = getImageUploadUrl(uploadData.item.getUploadHost());
        } else {
            update_url = getImageUploadUrl(ZXPreferences.getInstance().getUploadHost());
        }

        params.put("DeviceKeyChain", ZXPreferences.getInstance().getDeviceId());
        params.put("device_keychain", ZXPreferences.getInstance().getDeviceId());
        params.put("appversion", AndroidUtils.getVersionCode());
        params.put("os", "android");
        params.put("device", Build.BRAND + "_" + Build.MODEL.trim());

        Log.d(TAG, "request url: " + update_url + "\t params: " + params.toString());

        final String url = update_url;
        // The request is started on the UI thread; the pool thread returns after queuing it, so
        // the cap on parallel uploads is kept by mCurThreadCnt and mHandleList rather than by the
        // pool size.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RequestHandle handle;

                handle = ZXRestService.post_readTimeOut(url, params, new ZXTextHttpResponseHandler(ActUploadImage.this, false) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        UploadData uploadData = mUploadDataList.get(pos);
                        Log.e(TAG, "Sending start!");
                        // onStart is where the row turns to state 2.
                        uploadInit(uploadData, pos);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        super.onSuccess(statusCode, headers, responseString);

                        UploadData uploadData = mUploadDataList.get(pos);
                        if (uploadData != null) {

                            try {
                                // rtncode 가 200이면 uploadSucceed, 아니면 uploadFailed 실행하기
                                ZXResponseUploadImage responseItem = new Gson().fromJson(responseString, ZXResponseUploadImage.class);

                                if (responseItem == null) {
                                    throw new Exception("upload response json format error");
                                }

                                // On 200, flag, ICC profile and profile description are copied
                                // from the reply and stored only when they changed.
                                if (responseItem.rtncode.equals("200")) {

                                    ContentValues contentValues = new ContentValues();

                                    String tempVal = responseItem.getFlag();

                                    if (!uploadData.item.getFlag().equals(tempVal)) {
                                        uploadData.item.setFlag(tempVal);
                                        contentValues.put("flag", tempVal);
                                    }

                                    tempVal = responseItem.getIccProfile();
                                    if (!uploadData.item.getIccProfile().equals(tempVal)) {
                                        uploadData.item.setIccProfile(tempVal);
                                        contentValues.put("ICC_PROFILE", tempVal);
                                    }

                                    tempVal = responseItem.getPROFILE_DESC();
                                    if (!uploadData.item.getProfileDesc().equals(tempVal)) {
                                        uploadData.item.setProfileDesc(tempVal);
                                        contentValues.put("PROFILE_DESC", tempVal);
                                    }


                                    // For order runs, bmp, png and heic files that the server
                                    // reports as converted are recorded as jpg with the converted
                                    // size. Example: a png of 400000 bytes converted to 250000
                                    // bytes stores file_ext "jpg" and file_size 250000.
                                    if (!AndroidUtils.isCloudUpload(mOrderKind)) {
                                        String fileExt = uploadData.item.getFileExt();
                                        if (fileExt.equalsIgnoreCase("bmp")
                                                || fileExt.equalsIgnoreCase("png")
                                                || fileExt.equalsIgnoreCase("heic")) {

                                            if (responseItem.convert_data != null && responseItem.convert_data.convert_succeed != null && responseItem.convert_data.convert_succeed.equals("1")) {
                                                int converted_file_size = Integer.parseInt(responseItem.convert_data.converted_file_size);

                                                if (!TextUtils.isEmpty(fileExt)) {
                                                    if (!fileExt.equals("jpg")) {
                                                        uploadData.item.setFileExt("jpg");
                                                        contentValues.put("file_ext", "jpg");
                                                    }
                                                }
                                                if ((int) uploadData.item.getFileSize() != converted_file_size) {
                                                    //file_size를 변환 후 이미지의 사이즈로 맞춰줌
                                                    uploadData.item.setFileSize(converted_file_size);
                                                    uploadData.totalSize = converted_file_size;
                                                    contentValues.put("file_size", converted_file_size);
                                                }

                                            }
                                        }

                                    }

                                    if (contentValues.size() > 0) {
                                        uploadData.item.update(contentValues);
                                    }

                                    uploadSucceed(pos, false);
                                } else {
                                    // NG 일때 처리 (코드 + 메시지) -> 우선 코드 넣음
                                    UploadData failedUploadData = mUploadDataList.get(pos);
                                    // The server code is kept so the list shows it in brackets
                                    // after the failed status.
                                    failedUploadData.errorCode = responseItem.rtncode;

                                    uploadFailed(pos, false);
                                }

                            } catch (Exception e) {

                                // 파이어베이스에 로그 보내기
                                FirebaseCrashlytics.getInstance().recordException(e);

                                // 실패했을 때 처리
                                uploadFailed(pos, false);
                            }
                        } else {
                            Log.e(TAG, "mCurrentUploadData is null");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // A transport failure counts as a failed try.
                        UploadData uploadData = mUploadDataList.get(pos);
                        if (uploadData != null) {
                            uploadFailed(pos, false);
                        }

                    }

                    @Override
                    public void onProgress(final long bytesWritten, final long totalSize) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    UploadData uploadData = mUploadDataList.get(pos);
                                    // Percent of bytes sent. Example: 512 of 2048 bytes gives 25.
                                    // The row is redrawn at its index in sortingSelectedImages,
                                    // the list the adapter shows.
                                    final int progress = (int) (((float) bytesWritten / totalSize) * 100);
                                    uploadData.uploadPercent = progress;
                                    int sortPos = sortingSelectedImages.indexOf(uploadData);

                                    uploadData.uploadedSize = bytesWritten;
                                    uploadData.totalSize = totalSize;

                                    mAdapter.notifyItemChanged(sortPos);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        super.onProgress(bytesWritten, totalSize);
                    }
                });


                // The handle is stored only after post_readTimeOut returns, under the lock
                // actionStop uses when cancelling.
                synchronized (ActUploadImage.this) {
                    Log.d("test", "handle add");
                    mHandleList.put(pos, handle);
                    Log.d("test", "handle size = " + mHandleList.size());
                }
            }
        });
    }

    /**
     * Builds the order upload form. HEIC data and photos whose EXIF check fails are re-encoded to
     * JPEG in the cache directory; any other photo is sent as its original file with the EXIF
     * rotation.
     */
    private void setParamsOrderLocal(UploadData uploadData, RequestParams params) throws IOException, NoFileNameException, ExecutionException, InterruptedException {
        //파일 셋업
        if (uploadData.item.getFileSize() == 0) {
            // A zero size is filled from the file on disk; File.length gives 0 when the file is
            // missing.
            File file = new File(uploadData.item.original_path);
            uploadData.item.setFileSize(file.length());
        }
        String fileName = uploadData.item.getImageName() + "." + uploadData.item.getFileExt();
        String rawFileName = uploadData.item.getImageRawName() + "." + uploadData.item.getFileExt();
        String fileExt = uploadData.item.getFileExt();

        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(rawFileName) || TextUtils.isEmpty(fileExt)) {
            throw new NoFileNameException("No file name or ext");
        }


        ExifInterface exif = new ExifInterface(uploadData.item.getOriginal_path());

        params.put("comb_uid", ZXPreferences.getInstance().getCombId());
        // imagerotation is computed with the true flag and ROTATE with false; the HEIC and error
        // branches replace both with 0.
        String imagerotationValue = String.valueOf(ExifUtils.getExifUploadRotate(exif, true));
        params.put("imagerotation", imagerotationValue);

        params.put("photo_filename", fileName);
        params.put("photo_rawfilename", rawFileName);
        params.put("photo_fileext", fileExt);
        params.put("VERSION", "201");

        TrimItem trimItem = TrimItem.findByIdAndSize(uploadData.item.getId(), uploadData.item.getOrderSize());
        String cropRect = null;
        // A crop is sent only when a trim row exists and ZXOrderItem.isPaperFull accepts its paper
        // type; otherwise the EXIF check below decides.
        if (trimItem != null && ZXOrderItem.isPaperFull(trimItem.getOrderType())) {
            cropRect = trimItem.getCropRectStr();
        }

        CheckImageExif checkImageExif = null;
        if (!TextUtils.isEmpty(cropRect)) {
            params.put("crop_rect", cropRect);
            params.put("is_crop", "Y");
        } else {
            params.put("crop_rect", "0");
            params.put("is_crop", "N");
            checkImageExif = new CheckImageExif(uploadData.item, exif);
        }

        String contentTypeString = convertExtensionToContentType(uploadData.item.getFileExt());
        // The format comes from ImageFormatUtils.getInnerDataFormatStr on the path and kind, not
        // from the stored extension, which only picks the content type.
        String dataFormatStr = ImageFormatUtils.getInnerDataFormatStr(uploadData.item.getOriginal_path(), uploadData.item.getOrderKind());
        if (dataFormatStr.equals("image/heic")) {
            params.put("ROTATE", "0");
            params.put("photo_rawfilename", Commons.getChangeExt(rawFileName, "jpg"));
            params.put("photo_filename", Commons.getChangeExt(fileName, "jpg"));
            params.put("photoFileExt", Commons.getChangeExt(fileExt, "jpg"));
            params.put("imagerotation", 0);

            // submit().get() blocks until Glide has decoded the file, which is fine on this pool
            // thread; the time-based signature gives a new cache key on each call.
            Bitmap bitmap = Glide.with(getApplicationContext()).asBitmap().load(uploadData.item.getOriginal_path()).signature(new ObjectKey(System.currentTimeMillis())).submit().get();

            File convertedImagefile = new File(getCacheDir(), System.currentTimeMillis() + uploadData.item.getFileName().split("\\.")[0] + ".jpg");
            FileOutputStream fos = new FileOutputStream(convertedImagefile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            long file_size = convertedImagefile.length();
            // The stored size follows the JPEG, so the order data and the list show what was
            // actually sent.
            if (uploadData.item.getFileSize() != file_size) {
                //file_size를 변환 후 이미지의 사이즈로 맞춰줌
                ContentValues cv = new ContentValues();
                cv.put("file_size", file_size);
                uploadData.item.setFileSize(file_size);
                uploadData.totalSize = file_size;
                uploadData.item.update(cv);
            }

            FileInputStream inputStream = new FileInputStream(convertedImagefile);
            params.put("photoFile", inputStream, "heic", contentTypeString, true);
            convertedImagefile.deleteOnExit();
        } else if (checkImageExif != null && checkImageExif.isError == true) {

            //에러된경우 angle을 0으로 준다
            params.put("imagerotation", "0");
            params.put("ROTATE", "0");

            Bitmap bitmap = Glide.with(mActivity).asBitmap().load(uploadData.item.getOriginal_path()).signature(new ObjectKey(System.currentTimeMillis())).submit().get();

            File convertedImagefile = new File(getCacheDir(), System.currentTimeMillis() + uploadData.item.getFileName().split("\\.")[0] + ".jpg");
            FileOutputStream fos = new FileOutputStream(convertedImagefile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            // Only the in-memory total changes here; the stored size stays as it was.
            uploadData.totalSize = convertedImagefile.length();

            FileInputStream inputStream = new FileInputStream(convertedImagefile);
            params.put("photoFile", inputStream, "error_file", contentTypeString, true);
            convertedImagefile.deleteOnExit();
        } else {
            params.put("ROTATE", String.valueOf(ExifUtils.getExifUploadRotate(exif, false)));
            uploadData.totalSize = uploadData.item.getFileSize();
            params.put("photoFile", new File(uploadData.item.getOriginal_path()), contentTypeString);
        }
    }

    /**
     * Builds the cloud upload form: album id from the row's unique id, member id, orientation,
     * file name, EXIF date and GPS; HEIC data is converted as on the order path.
     */
    private void setParamsUploadCloud(UploadData uploadData, RequestParams params) throws IOException, ExecutionException, InterruptedException {
        if (uploadData.item.getFileSize() == 0) {
            File file = new File(uploadData.item.original_path);
            uploadData.item.setFileSize(file.length());
        }

        uploadData.totalSize = uploadData.item.getFileSize();

        // Kind 8 rows add drag "7".
        if (uploadData.item.getOrderKind() == 8) {
            params.put("drag", "7");
        }

        params.put("album_id", uploadData.item.getUniqueId());
        params.put("member_id", mCurrentMemberId);
        params.put("imagerotation", uploadData.item.getOrientationDegree());
        params.put("photo_filename", uploadData.item.getImageName() + "." + uploadData.item.getFileExt());

        if (!TextUtils.isEmpty(uploadData.item.getImageDate())) {
            params.put("ext_DateTime", uploadData.item.getImageDate());
        } else {
            params.put("ext_DateTime", "");
        }

        String gps = "";
        String fileLoc = uploadData.item.getOriginal_path();
        // GPS read errors are ignored and "" is sent.
        try {
            gps = ExifUtils.getGPS(fileLoc);
        } catch (IOException e) {
        }

        params.put("gps", gps);

        String contentTypeString = convertExtensionToContentType(uploadData.item.getFileExt());
        String dataFormatStr = ImageFormatUtils.getInnerDataFormatStr(uploadData.item.getOriginal_path(), uploadData.item.getOrderKind());
        // Heic 예외 처리
        if (dataFormatStr.equals("image/heic")) {
            // Converted HEIC is sent with rotation 0, and its JPEG size is stored in memory and in
            // the row.
            params.put("imagerotation", "0");
            Bitmap bitmap = Glide.with(getApplicationContext()).asBitmap().load(uploadData.item.getOriginal_path()).signature(new ObjectKey(System.currentTimeMillis())).submit().get();

            File convertedImagefile = new File(getCacheDir(), System.currentTimeMillis() + uploadData.item.getFileName().split("\\.")[0] + ".jpg");
            FileOutputStream fos = new FileOutputStream(convertedImagefile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            long file_size = convertedImagefile.length();
            convertedImagefile.deleteOnExit();

            ContentValues cv = new ContentValues();
            cv.put("file_size", file_size);
            uploadData.item.update(cv);
            uploadData.item.setFileSize(file_size);
            uploadData.totalSize = file_size;
            Log.d(TAG, "size:" + file_size);

            FileInputStream inputStream = new FileInputStream(convertedImagefile);
            params.put("photo_file1", inputStream, "heic", contentTypeString, true);
        } else {
            uploadData.totalSize = uploadData.item.getFileSize();
            params.put("photo_file1", new File(uploadData.item.getOriginal_path()), contentTypeString);
        }
    }

    /**
     * Finished means no row is in flight or at state 2; a null list counts as not finished.
     */
    private boolean checkUploadFinished() {
        List<UploadData> uploadDataList = mUploadDataList;
        if (uploadDataList != null) {
            for (UploadData uploadData : uploadDataList) {
                if (uploadData.isProcessing || uploadData.item.getFileUpload() == 2) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * True when at least one row is done, the least an order needs.
     */
    private boolean isOrderAvailable() {
        List<UploadData> uploadDataList = mUploadDataList;
        if (uploadDataList != null) {
            for (UploadData uploadData : uploadDataList) {
                if (uploadData.item.getFileUpload() == 1) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Marks later copies of the same photo so only the first is sent;
     * checkDuplicatedPhotoIsSending later settles the copies from it. Cloud runs mark nothing.
     */
    private void writeIsDuplicatePhoto() {
        List<UploadData> uploadDataList = mUploadDataList;
        if (uploadDataList == null || uploadDataList.isEmpty()) {
            return;
        }
        // 클라우드 업로드가 아닐 경우 실행
        if (!AndroidUtils.isCloudUpload(mOrderKind)) {
            for (int i = 0; i < mUploadDataList.size(); i++) {
                UploadData leftData = mUploadDataList.get(i);
                int count = 0;
                boolean first = false;

                // The scan starts at i, so the row matches itself first and that match is
                // accepted; each later match is marked duplicate.
                for (int j = i; j < mUploadDataList.size(); j++) {
                    UploadData rightData = mUploadDataList.get(j);

                    // Kind 2 rows match on kind, photo code, album id, name and path, and a
                    // mismatch just moves on, so any later copy anywhere in the list is marked.
                    if ((leftData.item.getOrderKind() == 2)
                            && (leftData.item.getOrderKind() != rightData.item.getOrderKind() ||
                            !leftData.item.getPhotoCode().equals(rightData.item.getPhotoCode()) ||
                            !leftData.item.getAlbumId().equals(rightData.item.getAlbumId()) ||
                            !leftData.item.getImageName().equals(rightData.item.getImageName()) ||
                            !leftData.item.getOriginal_path().equals(rightData.item.getOriginal_path())
                    )) {
                        continue;
                    }
                    // Other rows match on kind, size, name and path, and the first mismatch after
                    // a match ends the scan, so only copies directly after the row are marked.
                    // Example: rows A, A, B, A mark the second A; the fourth is not marked when i
                    // is 0 because B ends the scan.
                    if (leftData.item.getOrderKind() != 2 && (leftData.item.getOrderKind() != rightData.item.getOrderKind() ||
                            leftData.item.getFileSize() != rightData.item.getFileSize() ||
                            !leftData.item.getImageName().equals(rightData.item.getImageName()) ||
                            !leftData.item.getOriginal_path().equals(rightData.item.getOriginal_path())
                    )) {
                        //현재 중복된거가 1개이상인경우에는 정상적으로 판단한다
                        if (count > 0) {
                            break;
                        }
                        continue;
                    }

                    //일단 첫번째는 정상적으로 받아들인다.
                    count++;
                    if (!first) {
                        first = true;
                        continue;
                    }

                    //rightData를 isDuplicated true
                    rightData.isDuplicated = true;
                }

            }
        }
    }


    // 중복사진이 전송했는지 아닌지.
    private boolean checkDuplicatedPhotoIsSending(UploadData uploadData) {
        // Returns true when the row must not be sent now, using the same match rules as
        // writeIsDuplicatePhoto. The row always matches itself, which changes nothing, because a
        // picked row is not processing and is at 0, or at -1 with fewer than three tries.
        List<UploadData> uploadDataList = mUploadDataList;

        if (uploadDataList == null || uploadDataList.isEmpty() || uploadData == null) {
            return false;
        }

        if (AndroidUtils.isCloudUpload(mOrderKind)) {
            return false;
        }

        for (UploadData equalUploadData : uploadDataList) {
            if ((uploadData.item.getOrderKind() == 2) &&
                    (uploadData.item.getOrderKind() != equalUploadData.item.getOrderKind() ||
                            !uploadData.item.getPhotoCode().equals(equalUploadData.item.getPhotoCode()) ||
                            !uploadData.item.getAlbumId().equals(equalUploadData.item.getAlbumId()) ||
                            !uploadData.item.getImageName().equals(equalUploadData.item.getImageName()) ||
                            !uploadData.item.getOriginal_path().equals(equalUploadData.item.getOriginal_path())
                    ) ||
                    (uploadData.item.getOrderKind() != 2 &&
                            (uploadData.item.getOrderKind() != equalUploadData.item.getOrderKind() ||
                                    uploadData.item.getFileSize() != equalUploadData.item.getFileSize() ||
                                    !uploadData.item.getImageName().equals(equalUploadData.item.getImageName()) ||
                                    !uploadData.item.getOriginal_path().equals(equalUploadData.item.getOriginal_path()))
                    )
                    ) {
                continue;
            }

            //file_upload가 0인 (전송전인경우)비교 판단이 필요없다
            if (equalUploadData.isProcessing) {
                // A twin in flight holds this row back until it settles.
                return true;
            } else {
                if (equalUploadData.item.getFileUpload() == 0) { // 전송전인경우
                    continue;
                } else if (equalUploadData.item.getFileUpload() == 1) {

                    // A done twin supplies the fields the server knows the photo by, and this row
                    // then counts as done without sending: kind 2 rows copy image name and host
                    // with EXIF orientation 0, order rows copy extension, size and host.
                    if (equalUploadData.item.getOrderKind() == 2) {
                        ContentValues cv = new ContentValues();

                        uploadData.item.setOrientationExif(0);
                        cv.put("orientation_exif", 0);

                        uploadData.item.setImageName(equalUploadData.item.getImageName());
                        cv.put("image_name", equalUploadData.item.getImageName());

                        uploadData.item.setUploadHost(equalUploadData.item.getUploadHost());
                        cv.put("upload_host", equalUploadData.item.getUploadHost());

                        uploadData.item.update(cv);

                    } else if (AndroidUtils.isCloudUpload(mOrderKind)) {
                        ContentValues cv = new ContentValues();
                        uploadData.item.setUploadHost(equalUploadData.item.getUploadHost());
                        cv.put("upload_host", equalUploadData.item.getUploadHost());

                        uploadData.item.update(cv);
                    } else {
                        ContentValues cv = new ContentValues();

                        uploadData.item.setFileExt(equalUploadData.item.getFileExt());
                        cv.put("file_ext", equalUploadData.item.getFileExt());

                        uploadData.item.setFileSize(equalUploadData.item.getFileSize());
                        cv.put("file_size", equalUploadData.item.getFileSize());

                        uploadData.item.setUploadHost(equalUploadData.item.getUploadHost());
                        cv.put("upload_host", equalUploadData.item.getUploadHost());

                        uploadData.item.update(cv);
                    }

                    uploadSucceed(uploadData.pos, true);
                    return true;
                } else if (equalUploadData.item.getFileUpload() == 2) { // 현재 전송중인거가 있다면
                    return true;
                } else {
                    // A twin that failed for good fails this row at once; a twin still retrying
                    // does not hold it back.
                    if (equalUploadData.failedCount == 3 && equalUploadData.item.getFileUpload() == -1) {
                        //failed인경우
                        uploadFailed(uploadData.pos, true);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Shows sortingSelectedImages as uploadSucceed reorders it; originalCnt is fixed at
     * construction from the duplicate marks and is the total used by updateTotalProgress.
     */
    public class UploadOrderItemAdapter extends RecyclerView.Adapter<UploadOrderItemAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<UploadData> mDataset;
        private int originalCnt;

        public UploadOrderItemAdapter(Context context, List<UploadData> dataset) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mDataset = dataset;

            for (UploadData tempData : dataset) {
                if (!tempData.isDuplicated) {
                    originalCnt++;
                } else {
                    Log.d(TAG, "image duplicated");
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.view_act_upload_image_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            payloadSize(holder);
            payloadData(holder);
            payloadGlide(holder);
        }

        /**
         * The first row gets its own margins; the last row gets a bottom margin of 70, or 170
         * while the failure card is up, the same number given to the card's height in setupUI.
         */
        private void payloadSize(ViewHolder vh) {
            if (vh.getAdapterPosition() == 0) {
                SizeUtilsNew.setMarginRelativeLayout(mActivity, vh.view_parent, 10, 20, 10, 10);
            } else {
                SizeUtilsNew.setMarginRelativeLayout(mActivity, vh.view_parent, 10);
            }

            if (vh.getAdapterPosition() == getItemCount() - 1) {
                int marginBottom = 70;

                if (!mActivity.isDown) {
                    marginBottom = 170;
                }

                ((RelativeLayout.LayoutParams) vh.view_parent.getLayoutParams()).bottomMargin = SizeUtilsNew.getW_Size(mActivity, marginBottom);
            } else {
                ((RelativeLayout.LayoutParams) vh.view_parent.getLayoutParams()).bottomMargin = SizeUtilsNew.getW_Size(mActivity, 10);
            }


            SizeUtilsNew.setMarginLinearLayout(mActivity, vh.pb_progress, 0, 10, 0, 10);
            SizeUtilsNew.setSizeH(mActivity, vh.pb_progress, 5);

            SizeUtilsNew.setSizeWH(mActivity, vh.iv_image, 60, 60);

            SizeUtilsNew.setMarginLinearLayout(mActivity, vh.cv, 0, 0, 10, 0);


        }

        private void payloadGlide(ViewHolder vh) {
            UploadData uploadData = getItem(vh.getAdapterPosition());

            String imgPath = uploadData.item.getOriginal_path();

            Glide.with(mActivity).load(imgPath).into(vh.iv_image);
        }

        /**
         * Status text, colour, bar and size follow file_upload: 0 waiting, 2 sending with the
         * bytes sent so far, -1 failed with any server code, 1 done with the stored file size.
         */
        private void payloadData(ViewHolder vh) {
            final UploadData uploadData = getItem(vh.getAdapterPosition());


            vh.itemView.setVisibility(View.VISIBLE);

            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);

            vh.itemView.setLayoutParams(lp);

            // The grey size colour is set only while the size text is empty, so a holder gets it
            // on its first bind.
            if (vh.tv_size.getText().toString().equalsIgnoreCase("")) {
                vh.tv_size.setTextColor(Color.parseColor("#a2a2a2"));
            }

            vh.tv_file_name.setText(uploadData.item.getFileName());

            if (uploadData.item.getFileUpload() == 0) {


                vh.tv_status.setText(R.string.zx_sending_image_status_wait);
                vh.tv_status.setTextColor(Color.BLACK);
                vh.pb_progress.setProgress(0);
                vh.tv_size.setText("0 MB");
            } else if (uploadData.item.getFileUpload() == 2) {

                vh.tv_status.setText(R.string.zx_sending_image_status_sending);
                vh.tv_status.setTextColor(ActUploadImage.this.mActivity.getResources().getColor(R.color.darkgreen));
                // getTotalSize returns a percent, which suits the bar.
                vh.pb_progress.setProgress(uploadData.getTotalSize());
                long filesize = uploadData.uploadedSize;
                String size = Passing.humanReadableByteCountBin(filesize);
                vh.tv_size.setText(size);
            } else if (uploadData.item.getFileUpload() == -1) {
                //Resend
                if (uploadData.errorCode != null && !uploadData.errorCode.equals("")) {
                    vh.tv_status.setText(mActivity.getResources().getString(R.string.zx_sending_image_status_failed) + "(" + uploadData.errorCode + ")");
                } else {
                    vh.tv_status.setText(R.string.zx_sending_image_status_failed);
                }

                vh.tv_status.setTextColor(Color.RED);
                vh.pb_progress.setProgress(0);
                vh.tv_size.setText("0 MB");
            } else if (uploadData.item.getFileUpload() == 1) {
                vh.tv_status.setTextColor(Color.BLACK);
                vh.tv_status.setText(R.string.zx_sending_image_status_done);
                vh.pb_progress.setProgress(100);

                long fileSize;
                fileSize = uploadData.item.getFileSize();
                String size = Passing.humanReadableByteCountBin(fileSize);
                vh.tv_size.setText(size);


            }
        }

        public UploadData getItem(int position) {
            return mDataset.get(position);
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        public int getOriginalItemCount() {
            return originalCnt;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup view_parent;
            public CardView cv;
            public ImageView iv_image;
            public TextView tv_file_name;
            public ProgressBar pb_progress;
            public TextView tv_status;
            public TextView tv_size;


            public ViewHolder(View v) {
                super(v);
                view_parent = (ViewGroup) v.findViewById(R.id.view_parent);
                cv = (CardView) v.findViewById(R.id.cv);
                iv_image = (ImageView) v.findViewById(R.id.iv_image);
                tv_file_name = (TextView) v.findViewById(R.id.tv_file_name);
                pb_progress = (ProgressBar) v.findViewById(R.id.pb_progress);
                tv_status = (TextView) v.findViewById(R.id.tv_status);
                tv_size = (TextView) v.findViewById(R.id.tv_size);
            }


        }
    }

    /**
     * Per-row upload state wrapping a stored order row; pos is fixed at creation as the row's
     * index in mUploadDataList.
     */
    public class UploadData {
        public long totalSize;
        public long uploadedSize;

        protected int uploadPercent = 0;
        /**
         * Failed tries in this run; 3 makes the row final, and checkDone sets it back to 0 when
         * offering a resend.
         */
        protected int failedCount = 0;

        /**
         * True from submission to the pool until a result is recorded for the row.
         */
        protected boolean isProcessing = false;
        protected boolean isNotShow = false;
        protected String errorCode = "";

        protected boolean isDuplicated = false;

        public ZXOrderItem item;
        protected int pos;

        /**
         * A -1 row starts this run as waiting in memory.
         */
        public UploadData(ZXOrderItem item, int pos) {
            this.item = item;

            if (item.getFileUpload() == -1) {
                item.setFileUpload(0);
            }
            this.pos = pos;
        }

        /**
         * Returns the sent percent. Example: 3145728 of 4194304 bytes gives 75; while the total is
         * still 0 it returns 0.
         */
        public int getTotalSize() {
            if (totalSize != 0) {
                return (int) (((float) uploadedSize / totalSize) * 100);
            }

            return 0;
        }
    }


    /**
     * Thrown by setParamsOrderLocal when a name part is empty; the caller counts it as one failed
     * try.
     */
    private class NoFileNameException extends Exception {
        public NoFileNameException(String error) {
            super(error);
        }
    }


}
