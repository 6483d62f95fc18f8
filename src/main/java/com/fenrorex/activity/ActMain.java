/*
 * Runs the app's startup sequence and then hosts the home page in a web view, with cart and
 * notification badges in the navigation bar. On a cold start without BLOCK_INTRO, onCreate starts
 * auto-login, fetches a push token, runs the init API calls and launches the intro screen.
 * initIntroProcess waits until the intro has returned, the init call has ended and no login is
 * pending, then calls servicesConnected. servicesConnected checks Play services, ensures a push
 * token and goes through dateCheck to startUpdateCheck, whose callback builds the main web view
 * and chains the version, notice, deep link and event popups. Login, intro, menu and link screens
 * report back through onActivityResult.
 */
package com.fenrorex.activity;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.fenrorex.R;
import com.fenrorex.ZXApplication;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXNetworkManagingApplication;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_intro.ActIntro;
import com.fenrorex._0_intro.MainInitApiManager;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.db.CalendarDB;
import com.fenrorex._7_fineart.network.RequestFineArtFrame;
import com.fenrorex._8_tradecard.db.TradeDao;
import com.fenrorex.data.AppData;
import com.fenrorex.databinding.ActMainBinding;
import com.fenrorex.dialog.MainEventPopupDialog;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.dialog.ZXDialogSimpleStyleCart;
import com.fenrorex.dialog.data.MessageStrData;
import com.fenrorex.fingerpush.PushUtil;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.model.manager.permission.PermissionManager;
import com.fenrorex.network.detect_connect.ZXNetworkState;
import com.fenrorex.network.model.FineArtFrame;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.network.request.RequestLogin;
import com.fenrorex.network.request.RequestNotiCount;
import com.fenrorex.network.request.RequestPhotoPriceMap;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.network.response.ResponseUpdateCheck;
import com.fenrorex.network.response.ZXNoticeResponse;
import com.fenrorex.network.response.ZXResponseLogin;
import com.fenrorex.network.response.ZXResponsePhotoPriceMap;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.glide.GlideUtils;
import com.fenrorex.utils.member.LoginUtils;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.PrefUtil;
import com.fenrorex.utils.webUtil.WebUtils;
import com.fenrorex.view.ErrorNetworkView;
import com.fenrorex.web.WebViewActivity;
import com.fenrorex.web.WebViewLayout;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Implements the click listener for the cart and menu buttons wired in setupBaseUI; the
 * notification button gets its own listener only after a notice count response arrives in
 * showNotice.
 */
public class ActMain extends ZXBaseSimpleActivity implements View.OnClickListener {
    public static String TAG = "ActMain";

    /**
     * Request codes for activities started for a result; onActivityResult branches on them in
     * order, so a code is only handled if the web view's file chooser did not consume the result
     * first.
     */
    private final int REQ_SHARE_CLOUD = 9873;
    private final int REQ_INTRO = 9872;
    private final int REQ_NOTIFICATION = 1875;
    /**
     * A result with this code sets retryProviderInstall, so onPostResume runs
     * ZXRestService.installIfNeededAsync again once.
     */
    public static int REQ_DIALOG_ERROR_CODE = 1876;
    private final int REQ_MENU = 1;
    /**
     * Public so that other callers of LoginUtils.actionLogin can use it; an OK result replays the
     * action saved in strLoginMode.
     */
    public static final int REQ_LOGIN = 50;
    private final int REQ_LOGIN_NOTIFICATION = 51;

    /**
     * Created anew each time setMainContents loads a URL; it stays null until the first successful
     * update check, so every use checks for null.
     */
    private WebViewLayout mainWebView;
    public ErrorNetworkView errorNetworkView;

    private ActMainBinding binding;

    /**
     * Back-press exit guard: the first press sets killFlag and posts a message that clears it
     * three seconds later; a second press inside that window finishes. The handler uses the main
     * looper, so the flag is only touched on the main thread.
     */
    private boolean killFlag = false;
    private final Handler killHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            killFlag = false;
        }
    };

    /**
     * Self reference set first in onCreate, used by anonymous callbacks and helper calls that need
     * the activity.
     */
    public ActMain mActivity;
    /**
     * Two gates for initIntroProcess: the intro screen must have returned and the init API call
     * must have ended, in either order, before startup continues.
     */
    private boolean isIntroEnd, isUpdateCheckEnd;
    /**
     * Names the action (MYPAGE, POINT, GIFT or CLOUD) that was waiting for login; the REQ_LOGIN
     * result replays it and clears the mode back to empty.
     */
    public String strLoginMode = "";

    private PermissionManager permissionManagerMain;
    /**
     * Registered in setupData on the order item content URI with descendants and unregistered in
     * onDestroy; any change under that URI recounts the cart badge on the main thread.
     */
    private ContentObserver mCartObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            updateCartCount();
        }
    };

    /**
     * Intent extra key for a push campaign id; a non-empty value makes setupData send a push-open
     * report.
     */
    public static final String CAMPAIGN_ID = "CAMPAIGN_ID";
    /**
     * Read from the SHOW_POPUP extra (default true) and cleared just before the event dialog
     * opens, so a later run of the popup chain in the same screen skips it.
     */
    private boolean isShowEventPopup = false;

    /**
     * True when the intent asks to skip the intro; then onCreate goes straight to
     * servicesConnected.
     */
    private boolean isBlockIntro = false;
    /**
     * Startup phase counter: 0 means no intro was started, 1 means the intro is running, 2 means
     * it has returned. While it is 1, onResume skips the notice request and onNetworkChanged
     * ignores events. Example: a cold start moves it from 0 to 1 in onCreate, and the REQ_INTRO
     * result sets it to 2.
     */
    private int blockOnResumeTwiceCalled_WhenIntroActivityStart;
    /**
     * Set in onResume and cleared in onPause so network changes only trigger an update check while
     * this screen is in the foreground.
     */
    boolean isInResumeState;
    /**
     * Set when the Google error dialog returns; onPostResume retries the install once and then
     * clears it.
     */
    private boolean retryProviderInstall;
    /**
     * Handle to the in-flight notice count request, kept so a newer showNotice call can cancel the
     * older one before its callback updates the badge.
     */
    private RequestHandle noticeApiHandler;
    /**
     * Set after a login started from the notification button; the next notice response, or a null
     * response, dismisses the progress shown then.
     */
    private boolean refreshNotice;

    /**
     * Builds an intent that brings an existing main screen to the front (CLEAR_TOP with SINGLE_TOP
     * routes it to onNewIntent) with the intro, the event popup and the startup notice popup all
     * suppressed and no campaign id.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, ActMain.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("BLOCK_INTRO", true);
        intent.putExtra("SHOW_POPUP", false);
        intent.putExtra(CAMPAIGN_ID, "");
        intent.putExtra(AndroidUtils.isBlockPopup, true);
        return intent;
    }

    /**
     * Reads the launch extras into fields, reports a push open, and prepares the cart observer and
     * the offline error view. Called from onCreate and again from onNewIntent after the new extras
     * are merged into getIntent(), so the fields always reflect the latest extras.
     */
    protected boolean setupData() {
        isShowEventPopup = getIntent().getBooleanExtra("SHOW_POPUP", true);
        isBlockIntro = getIntent().getBooleanExtra("BLOCK_INTRO", false);
        String campaign_id = getIntent().getStringExtra(CAMPAIGN_ID);
        // The report goes out only when both the campaign id and the stored push-open URL are
        // non-empty; both handlers just defer to the base class, so the result changes nothing in
        // this screen.
        if (!TextUtils.isEmpty(campaign_id)) {
            String pushOpenUrl = PrefUtil.getInstance().getPrefData("DATA_PUSH_OPEN_CHK_URL", "");
            if (!TextUtils.isEmpty(pushOpenUrl)) {
                RequestParams params = new RequestParams();
                params.put("device_keychain", AndroidUtils.getDeviceId_());
                params.put("campaign_id", campaign_id);
                ZXRestService.post(pushOpenUrl, params, new ZXTextHttpResponseHandler(null, false) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                        super.onSuccess(statusCode, headers, responseBody);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                    }
                });
            }
        }

        isShowingPopup = false;

        getContentResolver().registerContentObserver(ZXOrderItem.CONTENT_URI, true, mCartObserver);
        // A fresh error view is attached to the content root on every call; its reconnect button
        // forces a refetch of all three init data sets with progress shown.
        errorNetworkView = new ErrorNetworkView();
        errorNetworkView.initNetworkView(findViewById(android.R.id.content));
        errorNetworkView.hideErrorNetwork(); // 기본은 숨김 상태
        errorNetworkView.setReconnectListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startUpdateCheck(true, false);
            }
        });

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;

        setupBaseUI();
        setupData();

        super.onCreate(savedInstanceState);

        // Starts at 0 and becomes 1 only below, when the intro is shown.
        blockOnResumeTwiceCalled_WhenIntroActivityStart = 0; // 일단 무조건 안막음

        // Housekeeping on each creation: refreshes the Glide object key, starts the provider
        // install, and runs the stored-item cleanup and the cloud-upload order cleanup.
        GlideUtils.setObjectKey();
        ZXRestService.installIfNeededAsync(mActivity);


        AndroidUtils.deleteItemDate_exceed7(mActivity);
        ZXOrderItem.deleteAll_cloudUpload(3);


        // 태스크 루트가 아닌 상태에서 푸시로 런처 인텐트가 오면 바로 종료
        Intent intent = getIntent();
        // The return skips the rest of startup, so no intro, login or API calls run for this
        // instance after its notification is removed.
        if (!isTaskRoot()) {
            boolean isNotificationChk = intent.getBooleanExtra("PUSH_DATA", false);
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && isNotificationChk) {
                PushUtil.removeNotification(intent.getIntExtra("NOTI_UID", 0));
                finish();
                return;
            }
        }

        //알림 권한 요청
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !ZXPreferences.getInstance().isSetAlert()) {
            // Asked once: the flag is saved right after the request, so later launches never
            // prompt again, even if the user dismissed the dialog; the outcome is handled in
            // onRequestPermissionsResult.
            permissionManagerMain = new PermissionManager(mActivity, AndroidUtils.getCheckPermissionListsOfNotification(), REQ_NOTIFICATION);
            permissionManagerMain.isNeedPermission_AndRequest(mActivity);
            ZXPreferences.getInstance().isSetAlert(true);
        }


        //----------------------------------------------intro

        //intro를 블록하지 않는 경우
        if (!isBlockIntro) {
            // Cold start path: clears the disk cache, moves the phase counter from 0 to 1, and
            // shows progress until initIntroProcess sees all startup work finished.
            AndroidUtils.clearDiskCache(mActivity, null, null);
            blockOnResumeTwiceCalled_WhenIntroActivityStart ++;
            AndroidUtils.showProgress(mActivity);
            isIntroEnd = false;
            isUpdateCheckEnd = false;


            // Auto-login runs in parallel with the token and init API calls; isRequestLogin holds
            // initIntroProcess back until the login callback returns.
            initStartLogin();

            registerFingerPushToken(new GetToken() {
                @Override
                public void getToken() {
                    // Clearing the cached results makes the following init call refetch the update
                    // check, the fine-art option and the price data.
                    ZXPreferences.getInstance().setUpdateCheck(null);
                    ZXPreferences.getInstance().setFineArtOption(null);
                    ZXPreferences.getInstance().setPriceData(null);

                    MainInitApiManager manager = new MainInitApiManager();
                    // Success and failure are handled alike: either way the update check counts as
                    // ended, so a network error cannot stall startup at the join.
                    manager.initMainApiManager(mActivity, true, true, true, new MainInitApiManager.InitApiManagerCallback() {
                        @Override
                        public void success() {
                            isUpdateCheckEnd = true;
                            initIntroProcess();
                        }

                        @Override
                        public void fail() {
                            isUpdateCheckEnd = true;
                            initIntroProcess();
                        }
                    });

                    // The intro is started only after the token attempt ends; its result arrives
                    // as REQ_INTRO and sets isIntroEnd.
                    Intent intent = new Intent(mActivity, ActIntro.class);
                    startActivityForResult(intent, REQ_INTRO);
                }
            });

        } else {

            // With the intro blocked there is no startup join, so the phase counter stays 0 and
            // notices load on the first resume.
            servicesConnected(); // 인트로 블록할때는 바로 실행

        }

        //----------------------------------------------intro


        sendBroadcast(new Intent("com.fenrorex.action.home.launched"));

        // Logs a main-screen view event each time the activity is created.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "메인화면");
        mFirebaseAnalytics.logEvent("메인화면", bundle);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            // Merging rather than replacing means extras from the first launch stay unless the new
            // intent sets the same key.
            getIntent().putExtras(bundle);
        }

        // Inflates a new binding, so the previous web view leaves the screen; setMainContents adds
        // a new one after the update check.
        setupBaseUI();

        boolean isNotificationChk = intent.getBooleanExtra("PUSH_DATA", false);
        //새시작이 푸시일때만 체크한다. 딴거는 다시 업데이트 체크한다.
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && isNotificationChk) {
            PushUtil.removeNotification(intent.getIntExtra("NOTI_UID", 0));
        }

        // setupData re-reads SHOW_POPUP and BLOCK_INTRO from the merged extras and attaches a new
        // error view to the new content root.
        setupData();
        servicesConnected();
    }


    //인트로끝나서 분기처리하는곳
    private void initIntroProcess() {
        // Startup join, called by the init API callback, the intro result and the login callback;
        // it proceeds only when both end flags are set and no login is pending. Example: the intro
        // returns first (isIntroEnd true, update check still running) and nothing happens; when
        // the init callback then sets isUpdateCheckEnd, and login has already returned,
        // servicesConnected runs.
        if (isUpdateCheckEnd && isIntroEnd) {
            if (!isRequestLogin) {
                // The welcome toast uses the member name saved by the login callback and then
                // clears it, so the greeting appears once.
                if (!TextUtils.isEmpty(showMemberName)) {
                    ToastUtils.toastS(mActivity, mActivity.getResources().getString(R.string.text_welcome_someone, showMemberName));
                    showMemberName = "";
                }

                Log.d(TAG, "테스트 로그	intro updateCheck listener " + "success");

                //분기처리하는곳.
                servicesConnected();
                AndroidUtils.dismissProgress();
            }
        }
    }

    /**
     * Requests the unread notice count, updates the badge, and binds the notification button once
     * a response arrives, so the button does nothing before then. The icon is dimmed for guests
     * both before the request and after the response.
     */
    private void showNotice() {
        String memberId = ZXPreferences.getInstance().getMemberId();

        if (TextUtils.isEmpty(memberId)) {
            AndroidUtils.dimView(binding.ivNotification);
        }

        Log.d(TAG, "테스트 로그	notice: blockNoticeIntroNotice: " + blockOnResumeTwiceCalled_WhenIntroActivityStart);

        // The device id is sent as the token for the count request.
        String token = AndroidUtils.getDeviceId(mActivity);

        // Only the latest request may update the badge: a pending one is cancelled first, so rapid
        // resumes do not race each other.
        if (noticeApiHandler != null) {
            noticeApiHandler.cancel(true);
            Log.d(TAG, "테스트 로그	!!! notice: before request cancel");
            noticeApiHandler = null;
        }

        noticeApiHandler = RequestNotiCount.requestNotiCount(mActivity, token, new RequestNotiCount.RequestNotiCountCallback() {
            @Override
            public void end(ZXNoticeResponse response) {
                // A null response leaves the badge as it was; the refresh progress from a
                // notification login is still closed.
                if (response == null) {
                    if (refreshNotice) {
                        refreshNotice = false;
                        AndroidUtils.dismissProgress();
                    }
                    return;
                }

                AndroidUtils.setTvNotiMargin(mActivity, binding.tvNotification, response.result.getNoticeCount());
                if (!TextUtils.isEmpty(ZXPreferences.getInstance().getMemberId())) {
                    binding.ivNotification.setAlpha(1.0f);
                } else {
                    AndroidUtils.dimView(binding.ivNotification);
                }

                if (refreshNotice) {
                    refreshNotice = false;
                    AndroidUtils.dismissProgress();
                }


                //---------------
                binding.btnNotification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String strUrl = ZXPreferences.getInstance().getPrefData(AppData.data_notice_webview, "");
                        if (!TextUtils.isEmpty(strUrl)) {
                            if (!TextUtils.isEmpty(ZXPreferences.getInstance().getMemberId())) {
                                ZXPreferences.getInstance().setShortCutNum_withSetBadge("");
                                ((NotificationManager) ZXApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                                Intent intent = WebViewActivity.getIntent(mActivity, strUrl);
                                intent.putExtra("showProgress", true);
                                startActivity(intent);
                            } else {
                                LoginUtils.actionLogin(mActivity, REQ_LOGIN_NOTIFICATION);
                            }
                        } else {
                            LoginUtils.actionLogin(mActivity, REQ_LOGIN_NOTIFICATION);
                        }
                    }
                });

            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_NOTIFICATION && AndroidUtils.getNotificationEnabled(mActivity)) {
            ZXPreferences.getInstance().setPushEnableTime(System.currentTimeMillis());
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (retryProviderInstall) {
            ZXRestService.installIfNeededAsync(mActivity);
        }
        retryProviderInstall = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mainWebView != null && mainWebView.onFileChooserResult(requestCode, resultCode, data)) {
            return; // the home page's file input shares request code 1 with REQ_MENU
        } else if (requestCode == REQ_DIALOG_ERROR_CODE) {
            // 구글에서 다이얼로그 클릭시 ErrCode와 함께 넘어온다.
            retryProviderInstall = true;
        } else if (requestCode == ActLinkController.REQ_FUNC) {

            // Reads the link-login bundle from the stored intent, not from data, and runs the
            // linked action only on RESULT_OK.
            if (resultCode == RESULT_OK) {
                Bundle bundle = getIntent().getBundleExtra("APP_LINK_LOGIN_BUNDLE");
                if (bundle != null) {
                    PushUtil.actFunc(this, bundle);
                }
            }

        } else if (requestCode == REQ_NOTIFICATION) {
            // 알림 권한 결과는 onRequestPermissionsResult에서 처리
        } else if (requestCode == REQ_INTRO || requestCode == REQ_SHARE_CLOUD) {
            // Returning from the intro (or the share cloud screen) moves the phase counter to 2,
            // which lets onResume load notices and onNetworkChanged react again, then tries the
            // startup join.
            blockOnResumeTwiceCalled_WhenIntroActivityStart = 2;
            isIntroEnd = true;
            initIntroProcess();
        } else if (requestCode == REQ_LOGIN) {
            // Replays the action that asked for login; each branch clears the mode after running
            // it, and an unknown or empty mode does nothing.
            if (resultCode == RESULT_OK) {

                if (strLoginMode.equalsIgnoreCase("MYPAGE")) {
                    actionMyPage();
                    strLoginMode = "";
                } else if (strLoginMode.equalsIgnoreCase("POINT")) {
                    actionPoint();
                    strLoginMode = "";
                } else if (strLoginMode.equalsIgnoreCase("GIFT")) {
                    actionGift();
                    strLoginMode = "";
                } else if (strLoginMode.equalsIgnoreCase("CLOUD")) {
                    actionCloud_();
                    strLoginMode = "";
                }

            }
        } else if (requestCode == REQ_LOGIN_NOTIFICATION) {
            if (resultCode == RESULT_OK) {
                // Progress is shown now and closed by the notice response that the following
                // onResume requests.
                refreshNotice = true;
                AndroidUtils.showProgress(mActivity, true);
            }
        } else if (requestCode == REQ_MENU) {
            // An OK result from the menu page opens the cloud screen through actionCloud.
            if (resultCode == RESULT_OK) {
                actionCloud();
            }
        }
    }

    @Override
    protected void onNetworkChanged(ZXNetworkState networkState) {
        if (blockOnResumeTwiceCalled_WhenIntroActivityStart == 1) { // 첫 실행(인트로 진행) 중에는 이벤트 막음
        } else {
            if (isInResumeState) {
                if (networkState.connectChanged()) {
                    // With blockProgress true, the version and notice popups run only if the
                    // update check result was missing and is fetched now, so a reconnect does not
                    // repeat them.
                    startUpdateCheck(false, true); // 인터넷 연결될때 체크해야한다.
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInResumeState = true;
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("screen", "앱메인페이지");
        mFirebaseAnalytics.logEvent("main", bundle);


        setNetworkChangeListener(mActivity);
        if (mainWebView != null) {
            mainWebView.javascriptDeliveryCall();
        }
        updateCartCount();

        Log.d(TAG, "테스트 로그	notice: onResume:");
        if (blockOnResumeTwiceCalled_WhenIntroActivityStart == 1) {
            return;
        }
        showNotice();

    }

    @Override
    protected void onPause() {
        super.onPause();
        isInResumeState = false;
    }

    /**
     * Badge total is the sum of four basket sources: order items, fine-art items, calendar basket
     * items and trade card basket items. Example: 2 + 0 + 1 + 0 gives 3, so the button is opaque
     * and the label reads 3; a total of 0 dims the button to 0.4 and hides the label.
     */
    private void updateCartCount() {
        int n = ZXOrderItem.count() + FineItem.count() + CalendarDB.getInstance().getBasketItemCount(CalEditItem.BASKET_MODE_BASKET) + TradeDao.getInstance().count(TradeDao.SELECT_MODE_BASKET);
        if (n > 0) {
            binding.btnCart.setAlpha(1.0f);
            binding.tvCart.setVisibility(View.VISIBLE);

            String countText = String.valueOf(n);
            binding.tvCart.setText(countText);
            AndroidUtils.setTvCartMargin(mActivity, binding.tvCart, countText);
        } else {
            binding.btnCart.setAlpha(0.4f);
            binding.tvCart.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates a new binding and sets it as the content, then sizes the navigation bar controls
     * from dimension resources and fixed values through SizeUtilsNew. Called from onCreate and
     * onNewIntent, so each call replaces the whole view tree and its click listeners must be set
     * again.
     */
    protected void setupBaseUI() {
        binding = ActMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SizeUtilsNew.setSizeWH_ofDimen(mActivity, binding.btnCart, R.dimen.view_basket_right_d, R.dimen.view_basket_right_d);
        SizeUtilsNew.setSizeWH_ofDimen(mActivity, binding.btnNotification, R.dimen.view_basket_right_d, R.dimen.view_basket_right_d);

        SizeUtilsNew.setMarginRelativeLayout(mActivity, binding.navi, 15f, 0f, 15f, 0f);
        SizeUtilsNew.setSizeH(mActivity, binding.ivLogo, 22f);
        SizeUtilsNew.setSizeWH(mActivity, binding.ivCart, 26.46f, 23f);
        SizeUtilsNew.setSizeWH(mActivity, binding.ivMenu, 19f, 16f);
        SizeUtilsNew.setMarginRelativeLayout(mActivity, binding.ivMenu, 7f, 0f, 0f, 0f);
        SizeUtilsNew.setSizeW_ofDimen(mActivity, binding.btnMenu, R.dimen.view_basket_right_d);

        SizeUtilsNew.setSizeWH(mActivity, binding.ivNotification, 19.1f, 23f);

        binding.navi.getLayoutParams().height = SizeUtilsNew.getW_SizeOfDimenResId(mActivity, R.dimen.navi_base_height);

        binding.btnMenu.setOnClickListener(this);
        binding.btnCart.setOnClickListener(this);
    }

    /**
     * Second startup stage: with Google Play services available it makes sure a push token is
     * stored and continues to afterPushToken. Without them, progress is closed and a popup whose
     * button finishes the activity is shown.
     */
    private void servicesConnected() {
        AndroidUtils.showProgress(mActivity);
        int apiRet = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);

        if (ConnectionResult.SUCCESS == apiRet) {
            // registerFingerPushToken calls back after its fetch attempts end, even on failure, so
            // startup does not stop here for lack of a token.
            if (TextUtils.isEmpty(ZXPreferences.getInstance().getDeviceToken())) {
                registerFingerPushToken(new GetToken() {
                    @Override
                    public void getToken() {
                        afterPushToken();
                    }
                });
            } else {
                afterPushToken();
            }

        } else {
            AndroidUtils.dismissProgress();
            String text = mActivity.getResources().getString(R.string.play_service_error, AndroidUtils.getAppName(mActivity));
            PopupUtil.showBasicPopup(mActivity, text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
    }


    /**
     * Callback run once a push token attempt ends; it does not say whether a token was saved.
     */
    interface GetToken {
        void getToken();
    }

    /**
     * Uses the stored token if present; otherwise asks Firebase Messaging, and on a missing or
     * failed result falls back to a Firebase Installations token. The callback runs after a saved
     * messaging token, after the installations attempt whether or not it succeeded, or directly if
     * starting that attempt throws.
     */
    private void registerFingerPushToken(GetToken getToken) {
        // 저장된 FCM 토큰이 없을 때만 새로 받아온다.
        if (!TextUtils.isEmpty(ZXPreferences.getInstance().getDeviceToken())) {
            getToken.getToken();
        } else {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            try {
                                // getResult throws when the task failed, so that case lands in the
                                // catch as well; throwing on a null result sends it to the same
                                // fallback.
                                if (task.getResult() != null && task.isSuccessful()) {
                                    String Token = task.getResult();
                                    ZXPreferences.getInstance().setDeviceToken(Token);
                                    getToken.getToken();
                                } else {
                                    throw new Exception();
                                }

                            } catch (Exception e) {
                                // 실패하면 Firebase Installations 토큰으로 대체
                                try {
                                    // The outer listener adds a second complete listener to the
                                    // same installations task; as that task has already completed,
                                    // the inner listener runs right away with the finished result.
                                    FirebaseInstallations.getInstance().getToken(true)
                                            .addOnCompleteListener(installTask -> installTask.addOnCompleteListener(new OnCompleteListener<InstallationTokenResult>() {
                                                @Override
                                                public void onComplete(Task<InstallationTokenResult> task) {
                                                    if (task.isSuccessful()) {
                                                        // A failed installations task saves nothing, yet the
                                                        // callback still runs so startup continues without a
                                                        // token.
                                                        String token = task.getResult().getToken();
                                                        ZXPreferences.getInstance().setDeviceToken(token);
                                                    }
                                                    getToken.getToken();
                                                }
                                            }));

                                } catch (Exception ee) {
                                    getToken.getToken();
                                    FirebaseCrashlytics.getInstance().recordException(ee);
                                }
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // The complete listener above already falls back and calls back.
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    });
        }
    }

    /**
     * dateCheck runs either way; when offline it is delayed by 500 ms on the main looper, and
     * setMainContents shows the error view if the device is still offline by then.
     */
    public void afterPushToken() {
        if (!ZXApplication.isConnected()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    dateCheck();
                }
            }, 500);
        } else {
            dateCheck();
        }
    }


    /**
     * 디바이스 아이디가 저장되어 있지 않으면 저장한 뒤 업데이트 체크를 진행한다.
     */
    protected void dateCheck() {
        if (TextUtils.isEmpty(ZXPreferences.getInstance().getDeviceId())) {
            // Saved once; later calls keep the first stored id.
            ZXPreferences.getInstance().setDeviceId(AndroidUtils.getDeviceId_());
        }

        afterDateCheck();

    }

    /**
     * Normal update check with progress: only missing init data is fetched, and the popup chain
     * follows because blockProgress is false.
     */
    private void afterDateCheck() {
        startUpdateCheck(false, false);
        updateCartCount();
    }

    // 메인 웹뷰 초기화
    public void setMainContents() {
        // Rebuilds the home page from the cached update check result. Online with a result, any
        // old view is removed and a new web view for main_url replaces it; online without a
        // result, the error view shows over the existing content; offline, the content is cleared
        // and the error view shown.
        if (ZXNetworkManagingApplication.isConnected()) {
            ResponseUpdateCheck response = RequestUpdateChecker.getUpdateCheck();
            if (response != null) {

                if (binding.layoutContent.getChildCount() != 0) {
                    binding.layoutContent.removeAllViews();
                }
                String urlString = response.main_url;

                mainWebView = new WebViewLayout(mActivity, urlString);
                mainWebView.init();
                binding.layoutContent.addView(mainWebView);

                errorNetworkView.hideErrorNetwork();
            } else {
                Log.d("test", "add main error view");
                errorNetworkView.showErrorNetwork();
            }
        } else {
            errorShow();
        }
    }

    // 네트워크 미연결 시 에러 화면 표시
    private void errorShow() {
        Log.d("test", "add main error view");

        if (binding.layoutContent.getChildCount() != 0) {
            binding.layoutContent.removeAllViews();
        }
        errorNetworkView.showErrorNetwork();
    }

    /**
     * Fetches only init data that is not cached, unless isOriginUpdateCheck forces all three.
     * blockProgress hides the progress and also limits the popup chain to runs that fetch the
     * update check. Example: a reconnect with the update check cached and price data missing calls
     * (false, true), so only the price map is requested and success reloads the page with no
     * popups.
     */
    private void startUpdateCheck(boolean isOriginUpdateCheck, boolean blockProgress) {

        ResponseUpdateCheck updateCheckResult = RequestUpdateChecker.getUpdateCheck();
        FineArtOption fineArtOption = RequestFineArtOption.getFineArtOption();
        ZXResponsePhotoPriceMap.Result priceData = RequestPhotoPriceMap.getPriceMapResult();
        boolean requestUpdateCheck = false, requestFineArtOption = false, requestPriceMap = false;
        if (updateCheckResult == null) {
            requestUpdateCheck = true;
        }
        if (priceData == null) {
            requestPriceMap = true;
        }
        if (fineArtOption == null) {
            requestFineArtOption = true;
        }

        if (isOriginUpdateCheck) {
            requestUpdateCheck = true;
            requestFineArtOption = true;
            requestPriceMap = true;
        }

        if (!blockProgress) {
            AndroidUtils.showProgress(mActivity);
        }
        // False only for silent checks that did not refetch the update check, so popups after a
        // reconnect appear only when the update data is new.
        final boolean showStartupPopups = !blockProgress || requestUpdateCheck;
        MainInitApiManager manager = new MainInitApiManager();

        manager.initMainApiManager(mActivity, requestUpdateCheck, requestFineArtOption, requestPriceMap, new MainInitApiManager.InitApiManagerCallback() {
            @Override
            public void success() {
                testTrade();

                Log.d(TAG, "테스트 로그	notice: updateCheck:");
                setMainContents();

                if (showStartupPopups) {
                    checkVersionUpdate();
                }
                if (!blockProgress) {
                    AndroidUtils.dismissProgress();
                }
            }

            @Override
            public void fail() {
                // A failed fetch still rebuilds the page, which shows the error view if no update
                // check result is cached.
                setMainContents();
                if (!blockProgress) {
                    AndroidUtils.dismissProgress();
                }
            }
        });
    }

    /**
     * Compares the server version from getVercheck with the installed version code. When the
     * server is newer, getUpdateCode picks the prompt: 0 goes straight to the notice popup, 1
     * shows an update popup with confirm and cancel, any other value a confirm-only one. Example:
     * installed 120, server 125, code 2 shows the confirm-only popup whose button opens the store
     * page and finishes. Not newer goes to the notice popup.
     */
    private void checkVersionUpdate() {
        ResponseUpdateCheck req = RequestUpdateChecker.getUpdateCheck();
        if (req == null) {
            return;
        }

        int nCondition = req.getUpdateCode();
        int nCurrentCode = AndroidUtils.getVersionCode();

        int nVerCheck = req.getVercheck();
        String address = AndroidUtils.getStoreUrl(req);

        String title = req.getVerTitle(mActivity);
        String message = req.getVerMessage(mActivity);
        String confirm = req.getVerConfirm(mActivity);
        String cancel = req.getVerCancel(mActivity);


        if (nVerCheck > nCurrentCode) {
            if (nCondition == 0) {
                showNotificationPopUp();
            } else if (nCondition == 1) {
                PopupUtil.showBasicPopup(mActivity, title, new MessageStrData(message), confirm, cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + address));
                        // Opens the store page only if some activity can handle it; the screen
                        // finishes either way.
                        if (mActivity.getPackageManager().resolveActivity(intent, 0) != null) {
                            mActivity.startActivity(intent);
                        }
                        mActivity.finish();
                    }
                }, null, PopupBase.UI_MODE_CANCEL_OPTION);
            } else {
                PopupUtil.showBasicPopup(mActivity, title, new MessageStrData(message), confirm, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + address));
                        if (mActivity.getPackageManager().resolveActivity(intent, 0) != null) {
                            mActivity.startActivity(intent);
                        }
                        mActivity.finish();
                    }
                }, null, PopupBase.UI_MODE_OPTION);
            }
        } else {
            showNotificationPopUp();
        }
    }

    /**
     * Shows the server notice by Noticode: 1 is informational and its OK continues to the event
     * popup, 2 is blocking and its OK finishes the activity, anything else goes straight to the
     * event popup. Intents built by getIntent(Context) set isBlockPopup and stop the whole chain
     * here.
     */
    private void showNotificationPopUp() {
        ResponseUpdateCheck response = RequestUpdateChecker.getUpdateCheck();
        if (response == null) {
            return;
        }


        if (getIntent().getBooleanExtra(AndroidUtils.isBlockPopup, false)) {
            return;
        }
        // Noticode is parsed with Integer.parseInt, so a null or non-numeric value throws
        // NumberFormatException.
        int status = Integer.parseInt(response.Noticode);
        String content = response.Notimessage;
        if (status == 1) {
            PopupUtil.showBasicPopup(mActivity, content, mActivity.getString(R.string.zx_ok), "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showEventPopup();
                }
            }, null, PopupBase.UI_MODE_OPTION);
        } else if (status == 2) {
            PopupUtil.showBasicPopup(mActivity, content, mActivity.getString(R.string.zx_ok), "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mActivity.finish();
                }
            }, null, PopupBase.UI_MODE_OPTION);
        } else {
            showEventPopup();
        }
    }

    /**
     * Handles a pending deep link URL and link-login bundle from the stored intent, then the daily
     * event popup. The extras are read and left in place.
     */
    private void showEventPopup() {
        ResponseUpdateCheck response = RequestUpdateChecker.getUpdateCheck();
        if (response == null) {
            return;
        }

        //푸시 딥링크나 웹링크발생시 처리해야함.
        String DeepLink_WebLink_URL = getIntent().getStringExtra("DEEP_LINK_WEB_LINK_URL");
        if (!TextUtils.isEmpty(DeepLink_WebLink_URL)) {

            Intent intent = WebViewActivity.getIntent(this, DeepLink_WebLink_URL);
            intent.putExtra("DEEP_LINK_WEB_LINK_URL", DeepLink_WebLink_URL);
            startActivity(intent);
        }


        //푸시 딥링크나 웹링크발생시 처리해야함.
        Bundle bundle = getIntent().getBundleExtra("APP_LINK_LOGIN_BUNDLE");
        if (bundle != null) {
            PushUtil.actFuncLogin(this, bundle);
        }


        if (isShowEventPopup) {
            // Only popupStatus 1 leads anywhere. The guest login prompt replaces the event popup
            // when offline or when today's yyyyMMdd string equals the stored check date; otherwise
            // the flag is cleared and the event dialog opens. popupStatus is parsed the same way
            // as Noticode.
            int nNoticodeStatus = Integer.parseInt(response.popupStatus);
            String strUrl = response.popupUrl;

            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", AndroidUtils.locale);
            String dateString = formatter.format(currentTime);

            if (nNoticodeStatus == 1) {
                String strEventChkDate = ZXPreferences.getInstance().getEventPopupChkDate();
                if (!ZXNetworkManagingApplication.isConnected() || strEventChkDate.equals(dateString)) {
                    showLoginPopup();
                } else {
                    isShowEventPopup = false;
                    showEventPopup(strUrl);
                }
            }
        }
    }

    private void showLoginPopup() {
        // Only guests see the prompt, and only when the server's eventstatus is "1"; the second
        // listener starts login with REQ_LOGIN and leaves strLoginMode as it is, so its result
        // replays nothing unless a mode was already set.
        if (mActivity != null && !mActivity.isFinishing()) {

            ResponseUpdateCheck res = RequestUpdateChecker.getUpdateCheck();
            if (res == null) {
                return;
            }

            String memberId = ZXPreferences.getInstance().getMemberId();

            if (TextUtils.isEmpty(memberId) && !TextUtils.isEmpty(res.eventstatus) && res.eventstatus.equals("1")) {
                PopupUtil.showBasicPopup(mActivity, res.eventmessage, getString(R.string.zx_continue_as_guest), getString(R.string.zx_main_menu_sign_in), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginUtils.actionLogin(ActMain.this, ActMain.REQ_LOGIN);
                    }
                }, PopupBase.UI_MODE_OPTION1_OPTION2);
            }

        }
    }

    private void showEventPopup(String url) {

        // Skips the dialog when the activity is finishing, since a dialog needs a live window.
        if (mActivity != null && !mActivity.isFinishing()) {
            new MainEventPopupDialog(mActivity, url).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnCart) {
            if (AndroidUtils.isBtnBlocked) return;
            AndroidUtils.processBtnLock();
            actionCart();
        } else if (v == binding.btnMenu) {
            actionMenu();
        }
    }

    /**
     * Recounts each basket and opens the matching screen: exactly one non-empty source opens its
     * own cart, two or more open a chooser dialog with all four counts, and an empty total does
     * nothing. Example: counts 3, 0, 1, 0 open the chooser; counts 0, 2, 0, 0 open the fine-art
     * cart. Offline it only shows a toast.
     */
    public void actionCart() {
        if (!ZXApplication.isConnected()) {
            ToastUtils.showToastCenter(this, getResources().getString(R.string.zx_weak_network));
            return;
        }

        int count_ZXOrderItem = ZXOrderItem.count();
        int count_FineItem = FineItem.count();
        int count_flyerOrderItem = CalendarDB.getInstance().getBasketItemCount(CalEditItem.BASKET_MODE_BASKET); // 캘린더
        int count_tradeCardOrderItem = TradeDao.getInstance().count(TradeDao.SELECT_MODE_BASKET); //명함

        if (count_ZXOrderItem + count_FineItem + count_flyerOrderItem + count_tradeCardOrderItem <= 0)
            return;

        // 하나만 있을때
        if (count_ZXOrderItem > 0 && count_FineItem <= 0 && count_flyerOrderItem <= 0 && count_tradeCardOrderItem <= 0) {
            actionCartItem(0);

        } else if (count_FineItem > 0 && count_ZXOrderItem <= 0 && count_flyerOrderItem <= 0 && count_tradeCardOrderItem <= 0) {
            actionCartFine(TAG, 0);

        } else if (count_flyerOrderItem > 0 && count_ZXOrderItem <= 0 && count_FineItem <= 0 && count_tradeCardOrderItem <= 0) {
            actionCartCalendar();

        } else if (count_tradeCardOrderItem > 0 && count_ZXOrderItem <= 0 && count_FineItem <= 0 && count_flyerOrderItem <= 0) {
            actionCartTrade();

            // 여러개 있을 때
        } else {
            new ZXDialogSimpleStyleCart(mActivity, count_ZXOrderItem, count_FineItem, count_flyerOrderItem, count_tradeCardOrderItem).show();

        }
    }

    /**
     * Needs both a connection and a cached update check with a side_mypage URL; then appends
     * member, device, OS and app version parameters and opens the page for REQ_MENU, whose OK
     * result opens the cloud screen.
     */
    private void actionMenu() {
        ResponseUpdateCheck response = RequestUpdateChecker.getUpdateCheck();
        if (!ZXApplication.isConnected() || response == null || response.side_mypage == null) {
            ToastUtils.showToastCenter(this, getResources().getString(R.string.zx_weak_network));
            return;
        }
        String strUrl = response.side_mypage;

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(TAG, "버거메뉴오픈");
        mFirebaseAnalytics.logEvent("bmenu_open", bundle);

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("member_id", ZXPreferences.getInstance().getMemberId());
        paramsMap.put("device_keychain", AndroidUtils.getDeviceId_());
        paramsMap.put("appkind", "2");
        paramsMap.put("part", "0");
        paramsMap.put("osversion", Build.VERSION.RELEASE);
        paramsMap.put("appversion", AndroidUtils.getVersionCode() + "");
        paramsMap.put("device", AndroidUtils.getDeviceName());
        strUrl = WebUtils.parseUrl(strUrl, paramsMap);
        Intent intent = WebViewActivity.getIntent(this, strUrl);
        startActivityForResult(intent, REQ_MENU);

    }

    @Override
    public void onBackPressed() {
        onLoadProcessKill();
    }

    @Override
    protected void onDestroy() {
        isBlockIntro = false;
        AndroidUtils.hideProgressDialog();
        AndroidUtils.dismissProgress();
        if (!TextUtils.isEmpty(ZXPreferences.getInstance().getMemberId()) && !ZXPreferences.getInstance().getAutoLogin()) {
            LoginUtils.setLogoutState();
        }

        getContentResolver().unregisterContentObserver(mCartObserver);
        super.onDestroy();
    }

    /**
     * Example: a press at 0 s shows the toast and arms the flag; a press at 2 s finishes; a press
     * at 4 s only shows the toast again, because the delayed message cleared the flag at 3 s.
     */
    public void onLoadProcessKill() {
        if (!killFlag) { // 첫번째 클릭
            ToastUtils.showToastCenter(this, R.string.zx_finish_app_desc);
            killFlag = true;
            killHandler.sendEmptyMessageDelayed(0, 3000);
        } else {
            // 두번째 클릭
            finish();
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("FINISH", true);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * Guests go to login with the MYPAGE mode saved so the REQ_LOGIN result comes back here;
     * members open the stored mypage_url with member, device, version and basket parameters, where
     * basket counts order items only.
     */
    private void actionMyPage() {
        if (TextUtils.isEmpty(ZXPreferences.getInstance().getMemberId())) {
            strLoginMode = "MYPAGE";
            LoginUtils.actionLogin(mActivity, ActMain.REQ_LOGIN);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("part", "0");
            params.put("appkind", "2");
            params.put("device_keychain", AndroidUtils.getDeviceId_());
            params.put("device", AndroidUtils.getDeviceName());
            params.put("appversion", "" + AndroidUtils.getVersionCode());
            params.put("member_id", "" + ZXPreferences.getInstance().getMemberId());
            params.put("basket", "" + ZXOrderItem.count());
            String url = WebUtils.parseUrl(PrefUtil.getPrefData(mActivity, "mypage_url", ""), params);
            Intent intent = WebViewActivity.getIntent(mActivity, url);
            startActivity(intent);
        }
    }

    /**
     * Same pattern as actionMyPage, using the POINT mode and the stored point_url.
     */
    private void actionPoint() {
        if (TextUtils.isEmpty(ZXPreferences.getInstance().getMemberId())) {
            strLoginMode = "POINT";
            LoginUtils.actionLogin(mActivity, ActMain.REQ_LOGIN);
        } else {

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("appkind", "2");
            params.put("device_keychain", AndroidUtils.getDeviceId_());
            params.put("device", AndroidUtils.getDeviceName());
            params.put("appversion", "" + AndroidUtils.getVersionCode());
            params.put("member_id", "" + ZXPreferences.getInstance().getMemberId());
            params.put("part", "0");
            params.put("basket", "" + ZXOrderItem.count());
            String url = WebUtils.parseUrl(PrefUtil.getPrefData(mActivity, "point_url", ""), params);
            Intent intent = WebViewActivity.getIntent(mActivity, url);
            startActivity(intent);
        }
    }

    /**
     * Login gate for the cloud screen; a guest's successful login resumes here through the CLOUD
     * mode and then reaches actionCloud.
     */
    public void actionCloud_() {
        if (TextUtils.isEmpty(ZXPreferences.getInstance().getMemberId())) {
            strLoginMode = "CLOUD";
            LoginUtils.actionLogin(mActivity, ActMain.REQ_LOGIN);
        } else {
            actionCloud();
        }
    }

    /**
     * Same pattern as actionMyPage, using the GIFT mode and the stored coupon_url.
     */
    private void actionGift() {
        if (TextUtils.isEmpty(ZXPreferences.getInstance().getMemberId())) {
            strLoginMode = "GIFT";
            LoginUtils.actionLogin(mActivity, ActMain.REQ_LOGIN);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("appkind", "2");
            params.put("device_keychain", AndroidUtils.getDeviceId_());
            params.put("device", AndroidUtils.getDeviceName());
            params.put("appversion", "" + AndroidUtils.getVersionCode());
            params.put("member_id", "" + ZXPreferences.getInstance().getMemberId());
            params.put("part", "0");
            params.put("basket", "" + ZXOrderItem.count());
            String url = WebUtils.parseUrl(PrefUtil.getPrefData(mActivity, "coupon_url", ""), params);
            Intent intent = WebViewActivity.getIntent(mActivity, url);
            startActivity(intent);
        }
    }

    private boolean isShowingPopup;
    /**
     * True while the auto-login request is pending; initIntroProcess waits on it.
     */
    private boolean isRequestLogin = false;
    /**
     * Member name from a successful auto-login, shown in the welcome toast by initIntroProcess and
     * cleared there.
     */
    private String showMemberName = "";

    /**
     * Only an auto-login user with a stored member id is logged in again at startup; every other
     * case is set to the logged-out state, and isRequestLogin stays false so the startup join does
     * not wait.
     */
    private void initStartLogin() {
        String memberId = ZXPreferences.getInstance().getMemberId();
        if (ZXPreferences.getInstance().getAutoLogin()) {
            // 자동로그인이면 바로 connect
            if (!TextUtils.isEmpty(memberId)) {
                initConnectLogin(memberId);
            } else {
                LoginUtils.setLogoutState();
            }
        } else {
            LoginUtils.setLogoutState();
        }
    }

    /**
     * Both outcomes clear the pending flag and retry the startup join; only a login stores the
     * name for the welcome toast.
     */
    private void initConnectLogin(String memberId) {
        isRequestLogin = true;
        showMemberName = "";
        RequestLogin.requestLogin(mActivity, memberId, new RequestLogin.RequestLoginCallback() {
            @Override
            public void login(ZXResponseLogin.ZXLoginResponseData data) {
                showMemberName = data.member_name;
                isRequestLogin = false;
                initIntroProcess();
            }

            @Override
            public void logout() {
                isRequestLogin = false;
                initIntroProcess();
            }
        });

    }

    private void makeFrameColor_debugging(String check_item_id) {
        ArrayList<FineItem> list = FineItem.selectAll(FineItem.SELECT_ALL, false);
        for (int i = 0; i < list.size(); i++) {
            FineItem item = list.get(i);
            long finearts_item_id = item.getId();

            if (TextUtils.isEmpty(check_item_id) || finearts_item_id == Long.parseLong(check_item_id)) {

                RequestFineArtOption.requestFineArtOption(mActivity, new RequestFineArtOption.RequestFineArtOptionCallback() {
                    @Override
                    public void getFineArtOption(FineArtOption option) {
                        RequestFineArtFrame.getFineArtFrame(mActivity, item, new RequestFineArtFrame.GetFineArtFrameCallBack() {
                            @Override
                            public void getFineArtFrame(ArrayList<FineArtFrame> list, String framePrices) {
                                FineArtFrame tmpFrameItem = null;
                                for (int i = 0; i < list.size(); i++) {
                                    FineArtFrame frameItem = list.get(i);
                                    String frame_id = frameItem.getFrame().frameId;
                                    if (frame_id.equals("6180")) {
                                        tmpFrameItem = frameItem;
                                        break;
                                    }
                                }

                                if (tmpFrameItem != null) {
                                    FineArtFrame.OptionColor optionColor = tmpFrameItem.getOptionColor_OfColorId("2010");
                                    if (optionColor != null) {
                                        ContentValues values = new ContentValues();
                                        values.put("frame_color_id", optionColor.colorId);
                                        values.put("frame_color_title", optionColor.title);

                                        item.setFrameColorId(optionColor.colorId);
                                        item.setFrameColorTitle(optionColor.title);

                                        item.update(mActivity, values);
                                    }
                                }

                            }
                        });
                    }
                });
            }
        }

    }

    private void testTrade() {
    }
}
