/*
 * Hosts one WebView whose pages drive native screens: the start URL comes from intent extras,
 * loadInit adds app parameters to it, and it is loaded only once connectivity is confirmed.
 * WebViewClientClass intercepts every navigation, routes digitalphotozzixx links by their mode
 * query parameter to native flows, hands payment and intent URLs to other apps or the store, and
 * lets http(s) pages load. Pages talk back through the window.android bridge and the page
 * functions app_call() and app_back(), while screens launched from here report back through
 * onActivityResult. Shared fields such as lastUrl, isStart, isOrderFinish and isBlockBack link
 * page events to the back, home and reload behaviour.
 */
package com.fenrorex.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import co.ab180.airbridge.Airbridge;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.R;
import com.fenrorex.ZXApplication;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXNetworkManagingApplication;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_photo_select._0_0type.ActImageTypeList;
import com.fenrorex._0_photo_select._0_1folder.ActImageFolderList;
import com.fenrorex._0_select_size.ActSizeSelect;
import com.fenrorex._3_photoframe.PhotoFrame;
import com.fenrorex._4_interior.ActSelectInterior;
import com.fenrorex._5_calendar.activity.CalEditActivity1;
import com.fenrorex._6_collage._0edit.ActEditCollage;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex._7_fineart.model.FineArt;
import com.fenrorex.activity.ActMain;
import com.fenrorex.activity.SettingActivity;
import com.fenrorex.data.AppData;
import com.fenrorex.dialog.BottomDialogWebView;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.log.airbridge.event.AirBridgeEvent_Common;
import com.fenrorex.log.airbridge.event._0_productview.ProductViewed;
import com.fenrorex.log.airbridge.event._2_initial_check_out.AriEvent_InitialCheckOut;
import com.fenrorex.manager.ItemOrderManager;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.SizeSelectUtils;
import com.fenrorex.model.manager.GetDilDeliveryManager;
import com.fenrorex.model.manager.permission.PermissionManager;
import com.fenrorex.network.model.fine_art_option.FineArtOption;
import com.fenrorex.network.request.RequestFineArtOption;
import com.fenrorex.network.response.ResponseUpdateCheck;
import com.fenrorex.toss.TossUtils;
import com.fenrorex.utils.PhotoUtils;
import com.fenrorex.utils.brandpay.BrandPayManagerUtils;
import com.fenrorex.utils.member.LoginUtils;
import com.fenrorex.utils.size.SizeUtilsNew;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.PrefUtil;
import com.fenrorex.utils.webUtil.WebUtils;
import com.fenrorex.view.LockButton;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends ZXBaseSimpleActivity {
    public static final String TAG = "WebViewActivity";
    /**
     * Request code for login screens started from page links; it is public and not final, so
     * onActivityResult compares against whatever value it holds at that moment.
     */
    public static int REQ_LOGIN = 1001;
    /**
     * Shared by the legacy openFileChooser overloads and onShowFileChooser, so onActivityResult
     * can only tell the two paths apart by which callback field is still pending.
     */
    private static final int INPUT_FILE_REQUEST_CODE = 1;
    private static final int REQUEST_LOGIN_CLOUD = 200;//클라우드 로그인
    private static final int REQ_FILE_DOWNLOAD = 1002;
    private GoBackHandler gobackHandler;
    /**
     * Pending single-Uri callback from the legacy openFileChooser overloads; package-private so
     * FileChooserResultRunnable can answer it and then clear it.
     */
    ValueCallback<Uri> mUploadMessage;
    public WebView mWebView;
    private String mInitialUrl = "";
    /**
     * URL of the last finished page; onPageFinished stops updating it while isStart is set, so
     * after a pay start link back and login reloads still use the page before it.
     */
    private String lastUrl = "";
    ViewGroup btn_cart;
    TextView tv_cart;
    /**
     * Set by the clearhome link mode and cleared by showhome; once an order is finished, a true
     * value makes the home button do nothing.
     */
    private boolean isClearHome = false;
    /**
     * True while a page has hidden the back button through the clearback mode; onBackPressed then
     * ignores back entirely.
     */
    private boolean isBlockBack = false;
    /**
     * Set by the resetbasket mode; from then on back goes straight home and the home button skips
     * the cancel-order confirmation.
     */
    private boolean isOrderFinish = false;
    /**
     * Permission checker and target URL kept across the permission request, so the download can
     * resume in onRequestPermissionsResult or onActivityResult after the user answers.
     */
    private PermissionManager permissionFileDownload;
    private String fileDownloadUrl;
    protected TextView btn_pic_select_bottom;
    /**
     * Spacer that showCloudBtn sizes to the bottom cloud button plus its margins.
     */
    private View temp_view;
    private RelativeLayout layout_error_network;
    private boolean isShowCloudBtn;
    /**
     * Same object as this, assigned before setupData runs so that helpers and inner classes get a
     * base-activity reference.
     */
    ZXBaseSimpleActivity mActivity;
    private boolean isShowBasket;

    /**
     * Extras for print mode; setupData reads counter_id only when mode equals WebUtils.MODE_PRINT.
     */
    public static Intent getIntent(Activity activity, String url, String counter_id, int mode) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("counter_id", counter_id);
        intent.putExtra("mode", mode);
        return intent;
    }

    /**
     * Extras for trade-card orders; setupData reads tradeDbArrStr and bid only when mode equals
     * WebUtils.MODE_TRADE_CARD.
     */
    public static Intent getIntent(Activity activity, String url, String tradeDBArrStr, String bid, int mode) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("tradeDbArrStr", tradeDBArrStr);
        intent.putExtra("bid", bid);
        intent.putExtra("mode", mode);
        return intent;
    }

    public static Intent getIntent(Activity activity, String url, int mode) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("mode", mode);
        return intent;
    }

    /**
     * No mode extra is set here, so setupData falls back to mode 1.
     */
    public static Intent getIntent(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    String counter_id;
    /**
     * Ids split on commas from the midArr extra; they go to the initial checkout log and to
     * ItemOrderManager when the basket is reset.
     */
    String[] mFineIdArr;
    String calendar_counter_id;
    /**
     * Comma-split calendar session ids, used the same way as mFineIdArr for calendar orders.
     */
    private String[] calSessionArr;
    String tradeDBArr;
    String tradeBidArr;
    /**
     * mode_ decides which ids are read and logged and is passed to the basket and pay helpers;
     * mOrderMode, from the orderMode extra with default 0, picks the cart action and the
     * image-type screen for frames.
     */
    private int mode_;
    private int mOrderMode;

    private String sns_type;
    private String sns_uid;
    private String sns_email;

    private String caller;

    /**
     * Copies every intent extra into fields before any view exists. Mode-specific extras are read
     * only for the matching mode, and the fine and calendar modes split their lists on commas, so
     * for those modes midArr or calSessionArr must be present or split throws
     * NullPointerException. Always returns true.
     */
    protected boolean setupData() {
        Intent intent = getIntent();
        mode_ = getIntent().getIntExtra("mode", 1);
        if (mode_ == WebUtils.MODE_PRINT) {
            counter_id = getIntent().getStringExtra("counter_id");
        } else if (mode_ == WebUtils.MODE_FINE) {
            mFineIdArr = getIntent().getStringExtra("midArr").split(",");
        } else if (mode_ == WebUtils.MODE_CALENDAR) {
            calendar_counter_id = getIntent().getStringExtra("calendar_counter_id");
            calSessionArr = getIntent().getStringExtra("calSessionArr").split(",");
        } else if (mode_ == WebUtils.MODE_TRADE_CARD) {
            tradeDBArr = intent.getStringExtra("tradeDbArrStr");
            tradeBidArr = intent.getStringExtra("bid");
        }
        isShowCloudBtn = intent.getBooleanExtra("showCloudBtn", false);
        showProgress = intent.getBooleanExtra("showProgress", false);
        mInitialUrl = getIntent().getStringExtra("url");
        sns_type = getIntent().getStringExtra("sns_type");
        sns_uid = getIntent().getStringExtra("sns_uid");
        sns_email = getIntent().getStringExtra("sns_email");
        caller = getIntent().getStringExtra("caller");
        isShowBasket = getIntent().getBooleanExtra("isShowBasket", false);
        mOrderMode = getIntent().getIntExtra("orderMode", 0);
        mfireBaseLogName = getIntent().getStringExtra("firebase_name");
        // Screen name used for analytics when the caller gave no firebase_name extra.
        if (TextUtils.isEmpty(mfireBaseLogName)) mfireBaseLogName = "공통 WebView";

        mActivity = WebViewActivity.this;
        return true;
    }

    /**
     * Static, so every instance shares the name set by the most recently created one.
     */
    private static String mfireBaseLogName;
    /**
     * Pending multi-file callback from onShowFileChooser; it has to be answered once, with results
     * or with null, before the page can open another chooser.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Taken from the showProgress extra; when true, onCreate shows a progress indicator right
     * after creation.
     */
    private boolean showProgress;

    /**
     * initWebView assigns btn_pic_select_bottom and starts the first load, so onCreate has to call
     * this before it touches that button.
     */
    protected void setupUI() {
        setContentView(R.layout.act_web);
        initWebView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = WebViewActivity.this;
        setupData();
        setupActionBarSize(mActivity, setupActionBar());
        setupUI();
        if (mode_ == WebUtils.MODE_PRINT) {
            AriEvent_InitialCheckOut.logPhoto(getApplicationContext());
        } else if (mode_ == WebUtils.MODE_FINE) {
            AriEvent_InitialCheckOut.logFine(getApplicationContext(), mFineIdArr);
        } else if (mode_ == WebUtils.MODE_CALENDAR) {
            AriEvent_InitialCheckOut.logCalendar(getApplicationContext(), calSessionArr);
        } else if (mode_ == WebUtils.MODE_TRADE_CARD) {
            AriEvent_InitialCheckOut.logTradeCard(getApplicationContext(), tradeDBArr);
        }
        super.onCreate(savedInstanceState);

        if (showProgress) AndroidUtils.showProgress(mActivity);
        temp_view = findViewById(R.id.temp_view);

        // btn_pic_select_bottom was assigned in initWebView, so this branch only works after
        // setupUI has run.
        if (isShowCloudBtn) {
            showCloudBtn();
        } else {
            btn_pic_select_bottom.setVisibility(View.GONE);
            findViewById(R.id.temp_view).setVisibility(View.GONE);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fenrorex.action.home.launched");
        // When a broadcast with this action arrives, this activity finishes.
        registerBroadcastReceiver(filter, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        });

        // The same screen name serves as both the event name and its SCREEN_NAME parameter.
        final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, mfireBaseLogName);
        mFirebaseAnalytics.logEvent(mfireBaseLogName, bundle);
    }

    /**
     * Sets up the bottom cloud button by login state: when logged in it opens the cloud image
     * folder list, otherwise it starts login with REQUEST_LOGIN_CLOUD, and that result calls this
     * again before opening storage.
     */
    private void showCloudBtn() {
        //클라우드 버튼 높이에 따라 레이아웃 높이 변경
        btn_pic_select_bottom.post(new Runnable() {
            @Override
            public void run() {
                // Runs from post so the button has been laid out and has a height; for example,
                // height 120 px with top margin 10 and bottom margin 20 gives a 150 px spacer.
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) btn_pic_select_bottom.getLayoutParams();
                temp_view.getLayoutParams().height = btn_pic_select_bottom.getHeight() + param.bottomMargin + param.topMargin;
            }
        });

        btn_pic_select_bottom.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(ZXPreferences.getInstance().getMemberId())) {//로그인 한 경우
            btn_pic_select_bottom.setText(getResources().getString(R.string.zx_upload_storage));
            btn_pic_select_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
                    Bundle bundle = new Bundle();
                    bundle.putString("screen", "클라우드");
                    mFirebaseAnalytics.logEvent("main_cloud", bundle);

                    // Clears the saved position before opening the folder list, the same steps
                    // actionStorage takes.
                    ZXPreferences.getInstance().setLastPositionInfo(null);
                    Intent intent = ActImageFolderList.getIntent(mActivity, 2, 2, 2, null);
                    intent.putExtra("title", ZXPreferences.getInstance().getPrefData(AppData.data_cloud_title
                            , ZXApplication.getAppContext().getResources().getString(R.string.zx_image_storage_default)));
                    mActivity.startActivity(intent);
                }
            });
        } else {//로그인 안한 경우
            btn_pic_select_bottom.setText(getResources().getString(R.string.upload_picture_not_login));
            btn_pic_select_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginUtils.actionLogin(WebViewActivity.this, REQUEST_LOGIN_CLOUD);
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the WebView's back/forward history with the activity state so that
        // onRestoreInstanceState can put it back after recreation.
        mWebView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mWebView.restoreState(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_FILE_DOWNLOAD) {
            PermissionManager.AgreePermission permission = permissionFileDownload.isAllAgreePermission_();
            if (permission.isAllowGranted) fileDownload(mActivity, fileDownloadUrl);
            else permission.showPermissionPopup(mActivity, REQ_FILE_DOWNLOAD);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == REQ_FILE_DOWNLOAD) {
            // The checker is null when this instance never reached the filedownload mode, so it is
            // built here; the download starts only if everything is now granted.
            if (permissionFileDownload == null)
                permissionFileDownload = new PermissionManager(mActivity, AndroidUtils.getCheckPermissionListsOfLoadImage(), REQ_FILE_DOWNLOAD);
            PermissionManager.AgreePermission permission = permissionFileDownload.isAllAgreePermission_();
            if (permission.isAllowGranted) fileDownload(mActivity, fileDownloadUrl);
        } else if (requestCode == 32895) {
            CollageUtils.onActivityResult_CollageComeBack(mActivity, data);
        } else if (requestCode == 32894) {
            PhotoUtils.onActivityResult_Collage(mActivity, data, new PhotoUtils.StartCollageIntent() {

                @Override
                public void getResultIntent(Intent intent) {
                    startActivityForResult(intent, 32895);
                }
            });
        } else if (requestCode == 417812) {
            // Each RESULT_OK restarts WebUtils.actTrade with the same request code, so the trade
            // flow repeats until the screen returns some other result.
            if (resultCode == Activity.RESULT_OK) {
                WebUtils.actTrade(mActivity, new WebUtils.ActTradeCallback() {
                    @Override
                    public void end(Intent mIntent) {
                        startActivityForResult(mIntent, 417812);
                    }
                });
            }
        } else if (requestCode == WebUtils.REQ_OPEN_SIDE_MENU) {
            // After the side menu returns OK, lastUrl has its member_id parameter removed and the
            // current member id added, then it is reloaded; the login branch below does the same,
            // differing only in the boolean passed to WebUtils.loadUrl.
            if (resultCode == Activity.RESULT_OK) {
                String url = lastUrl;
                url = WebUtils.removeParam(url, "member_id");
                final Map<String, String> m = new HashMap<>();
                m.put("member_id", ZXPreferences.getInstance().getMemberId());
                url = WebUtils.parseUrl(url, m);
                WebUtils.loadUrl(mActivity, mWebView, url, true);
            }
        } else if (requestCode == REQ_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                String url = lastUrl;
                url = WebUtils.removeParam(url, "member_id");
                final Map<String, String> m = new HashMap<>();
                m.put("member_id", ZXPreferences.getInstance().getMemberId());
                url = WebUtils.parseUrl(url, m);
                WebUtils.loadUrl(mActivity, mWebView, url, false);
            }
        } else if (requestCode == REQUEST_LOGIN_CLOUD) {
            // After cloud login succeeds, the button is rebuilt in logged-in mode when it is
            // shown, then storage opens; actionStorage returns early if there is still no member
            // id.
            if (resultCode == Activity.RESULT_OK) {
                if (isShowCloudBtn)
                    showCloudBtn();
                actionStorage();
            }
        } else if (requestCode == INPUT_FILE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Without a pending multi-file callback the result goes to super unchanged.
            if (mFilePathCallback == null) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }

            AndroidUtils.showProgress(mActivity);
            // URIs are resolved on a worker thread while progress shows; the callback is answered
            // and cleared there, and only the dismissal is posted back to the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Uri[] results = WebUtils.getResultUri_inThread(mActivity, data);
                    if (mFilePathCallback != null) {
                        mFilePathCallback.onReceiveValue(results);
                        mFilePathCallback = null;
                    }

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AndroidUtils.dismissProgress();
                        }
                    });
                }
            }).start();
        } else {
            // Any other result, including a cancelled chooser, answers both pending callbacks with
            // null and clears them, so the page can ask for a file again.
            if (mFilePathCallback != null) mFilePathCallback.onReceiveValue(null);
            if (mUploadMessage != null) mUploadMessage.onReceiveValue(null);
            mFilePathCallback = null;
            mUploadMessage = null;
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the custom title bar and keeps references to its views; when there is no support
     * action bar it returns null and touches no view, so onCreate then passes null to
     * setupActionBarSize.
     */
    protected View setupActionBar() {
        if (getSupportActionBar() == null) return null;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);

        View abs = getLayoutInflater().inflate(R.layout.view_actionbar_title, null);
        tv_title = abs.findViewById(R.id.tv_title);
        btnHome = abs.findViewById(R.id.btnHome);
        btn_prev = abs.findViewById(R.id.btn_prev);
        btn_prev.setVisibility(View.VISIBLE);
        btn_next = abs.findViewById(R.id.btn_next);
        tv_next = abs.findViewById(R.id.tv_next);
        tv_prev = abs.findViewById(R.id.tv_prev);
        iv_next = abs.findViewById(R.id.iv_next);
        ivHome = abs.findViewById(R.id.ivHome);
        btn_cart = abs.findViewById(R.id.btn_cart);
        tv_cart = abs.findViewById(R.id.tv_cart);

        // The cart button becomes visible only when isShowBasket is set, but its listener is
        // attached either way.
        if (isShowBasket) btn_cart.setVisibility(View.VISIBLE);
        btn_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When processBtnLock_ returns true, the click is dropped.
                if (AndroidUtils.processBtnLock_()) return;
                // Cart action by order mode: 0 or 2, the frame modes reported by
                // PhotoUtils.isFrame, 7 and 9 each have their own handler, and any other mode does
                // nothing.
                if (mOrderMode == 2 || mOrderMode == 0) {// 포토 주문
                    actionCartItem(1);
                } else if (PhotoUtils.isFrame(mOrderMode)) {
                    // 핀아트 주문
                    actionCartFine(TAG, 0);
                } else if (mOrderMode == 7) {// 캘린더 주문
                    actionCartCalendar();
                } else if (mOrderMode == 9) {// 트레이딩 주문
                    actionCartTrade();
                }
            }
        });

        // The title-bar back button goes through the same rules as the hardware back key.
        btn_prev.setOnClickListener(view -> onBackPressed());
        // Before the order is finished, home asks for confirmation using the delivery_back_msg
        // preference or a default string, and only the positive button opens the main screen and
        // finishes. After that, home opens the main screen without finishing, unless clearhome has
        // set isClearHome.
        btnHome.setOnClickListener(view -> {
            if (!isOrderFinish) {
                final String default_msg = getResources().getString(R.string.zx_cancel_order_confirm);
                String message = PrefUtil.getPrefData(mActivity, "delivery_back_msg", default_msg);

                PopupUtil.showBasicPopup(mActivity, message,
                        mActivity.getString(R.string.zx_cancel_order_confirm_ok),
                        mActivity.getString(R.string.zx_cancel_order_confirm_no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 예 확인 버튼 클릭시 메인화면으로 이동
                                Intent intent = ActMain.getIntent(mActivity);
                                startActivity(intent);
                                finish();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, PopupBase.UI_MODE_CANCEL_DELETE);


            } else if (!isClearHome) startActivity(ActMain.getIntent(this));
        });
        getSupportActionBar().setCustomView(abs, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

        return abs;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // btn_next is assigned only in setupActionBar, so without an action bar the cart badge is
        // not refreshed on resume.
        if (btn_next != null) AndroidUtils.setTvCart(mActivity, btn_cart, tv_cart, mOrderMode);
    }


    /**
     * Shows either the offline panel or the WebView; switching to the WebView always calls
     * loadInit, so every successful reconnect reloads the initial URL.
     */
    private void showErrorNetworkView(boolean error) {
        if (error) {
            layout_error_network.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            return;
        } else {
            layout_error_network.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            loadInit();
        }
    }

    private void loadInit() {
        // Parameters are added only when there is an initial URL; the sns values, counter ids and
        // bid are each included only when non-empty.
        if (!TextUtils.isEmpty(mInitialUrl)) {
            HashMap<String, String> m = new HashMap<>();
            if (!TextUtils.isEmpty(sns_type)) m.put("sns_type", sns_type);
            if (!TextUtils.isEmpty(sns_uid)) m.put("sns_uid", sns_uid);
            if (!TextUtils.isEmpty(sns_email)) m.put("sns_email ", sns_email);
            AndroidUtils.setWebDefaultParams(m);
            // The fine art basket count is sent as text, so three stored items become "3".
            m.put("baksetFineArt", FineItem.selectAll(0, false).size() + "");
            m.put("unique_id", ZXPreferences.getInstance().getCombId());
            // Print mode sets counter_id; when a calendar counter id is also set, it overwrites
            // the same key.
            if (!TextUtils.isEmpty(counter_id)) m.put("counter_id", counter_id);
            if (!TextUtils.isEmpty(calendar_counter_id))
                m.put("counter_id", calendar_counter_id);
            if (!TextUtils.isEmpty(tradeBidArr)) {
                m.put("bid", tradeBidArr);
                m.put("device_version", android.os.Build.VERSION.SDK_INT + "");
            }
            m.put("device_version", android.os.Build.VERSION.SDK_INT + "");


            // For deep-link launches, the URL without app parameters is kept in deepLinkLoginUrl
            // for the joined and member_login modes.
            String deepLink = getIntent().getStringExtra("DEEP_LINK_WEB_LINK_URL");
            if (!TextUtils.isEmpty(deepLink)) deepLinkLoginUrl = mInitialUrl;
            mInitialUrl = WebUtils.parseUrl(mInitialUrl, m);
        }
        // Runs even when no initial URL was given, and the decoded result is what gets loaded.
        mInitialUrl = WebUtils.deliveryDecoding(mActivity, mInitialUrl);
        WebUtils.loadUrl(mActivity, mWebView, mInitialUrl, true);
    }

    /**
     * Initial URL before app parameters were added; set only for deep-link launches and null
     * otherwise.
     */
    private String deepLinkLoginUrl;

    /**
     * Picks one of two WebViews by isShowCloudBtn and hides the other, wires the offline panel,
     * then configures settings, clients, cookies and the JavaScript bridge; the connectivity check
     * at the end starts the first load.
     */
    private void initWebView() {
        if (isShowCloudBtn) {
            mWebView = findViewById(R.id.web_view_cloud);
            findViewById(R.id.web_view).setVisibility(View.GONE);
        } else {
            mWebView = findViewById(R.id.web_view);
            findViewById(R.id.web_view_cloud).setVisibility(View.GONE);
        }
        View btn_pic_select_bottom_layout = findViewById(R.id.btn_pic_select_bottom_layout);
        btn_pic_select_bottom = findViewById(R.id.btn_pic_select_bottom);
        SizeUtilsNew.setTextSizeDp(mActivity, btn_pic_select_bottom, 17);
        SizeUtilsNew.setSizeH(mActivity, btn_pic_select_bottom_layout, 70);
        layout_error_network = findViewById(R.id.layout_error_network);
        btn_reconnect = findViewById(R.id.btn_reconnect);
        btn_reconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reconnect checks connectivity again; if online, the WebView is shown and
                // loadInit runs again.
                showErrorNetworkView(!ZXApplication.isConnected());
            }
        });

        AndroidUtils.setAdId(mWebView);

        WebSettings settings = mWebView.getSettings();
        // The chrome client handles new windows, JS dialogs, titles and file choosers, while
        // WebViewClientClass handles navigation and page events.
        mWebView.setWebChromeClient(new WCClient());
        mWebView.setWebViewClient(new WebViewClientClass());
        settings.setTextZoom(100);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        // Pages are always fetched from the network and never served from the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadWithOverviewMode(true);

        Airbridge.setWebInterface(mWebView, getResources().getString(R.string.air_bridge_web_token));
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        CookieManager mCookieManger = CookieManager.getInstance();
        mCookieManger.setAcceptCookie(true);
        // Third-party cookies are accepted for this WebView only, alongside the global cookie
        // setting above.
        mCookieManger.setAcceptThirdPartyCookies(mWebView, true);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Exposes AndroidJavaScriptInterface to pages as window.android; javascriptAppCall depends
        // on this exact name.
        mWebView.addJavascriptInterface(new AndroidJavaScriptInterface(), "android");
        // The first load happens here: when online, showErrorNetworkView(false) calls loadInit.
        showErrorNetworkView(!ZXApplication.isConnected());
        brandPayManagerUtils = new BrandPayManagerUtils(mActivity, mWebView);
    }

    private BrandPayManagerUtils brandPayManagerUtils;


    private ViewGroup btnHome;
    private ImageView ivHome;
    private ViewGroup btn_prev;
    private ViewGroup btn_next;
    private TextView tv_next;
    private TextView tv_prev;
    private TextView tv_title;
    private ImageView iv_next;
    private LockButton btn_reconnect;
    /**
     * Set when a page configures the next button through appCall; the next page start clears it
     * and hides those views.
     */
    private boolean isAppCalled;

    /**
     * Methods called from page JavaScript through window.android; WebView calls them off the UI
     * thread, so appCall posts its view changes with runOnUiThread.
     */
    public class AndroidJavaScriptInterface {
        @JavascriptInterface
        public void resetBasket() {
        }


        @JavascriptInterface
        public void goPaySelect() {
            finish();
        }

        @JavascriptInterface
        public void goHome() {
            Intent intent = ActMain.getIntent(mActivity);
            startActivity(intent);
        }

        @JavascriptInterface
        public void app_back(String value) {
            Log.d(TAG, "Asdf");
        }

        @JavascriptInterface
        public void appCall(String appCall) {
            Log.e(TAG, "@JavascriptInterface::app_call()");
            JSONObject obj;
            try {
                obj = new JSONObject(appCall);
                final String title = obj.optString("title");
                final String func = obj.optString("func");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isAppCalled = true;
                        if (!TextUtils.isEmpty(title)) {
                            tv_next.setText(title);
                            tv_next.setVisibility(View.VISIBLE);
                        } else tv_next.setVisibility(View.GONE);
                        btnHome.setVisibility(View.GONE);
                        ivHome.setVisibility(View.GONE);
                        iv_next.setVisibility(View.GONE);
                        btn_next.setVisibility(View.VISIBLE);
                        btn_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mWebView.loadUrl("javascript:" + func);
                            }
                        });
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (isOrderFinish) {
            actionHome();
            return;
        }
        btn_next.setVisibility(View.GONE);
        if (isBlockBack) return;
        if (isStart) {
            // isStart is consumed here, so only the first back after a pay start reloads lastUrl.
            isStart = false;
            WebUtils.loadUrl(mActivity, mWebView, lastUrl, true);
            return;
        }
        try {
            // new URL throws for an empty or relative lastUrl, and the method then falls through
            // to plain history back.
            URL url = new URL(lastUrl);
            // The host is matched with contains, so any host that includes this text takes the
            // app_back() path.
            if (url.getHost().contains("photoprint.example")) {
                if (mWebView != null) {
                    // javascript:app_back() 메소드를 호출
                    mWebView.loadUrl("javascript:app_back()");
                    // Fallback after 300 ms: if the page's app_back() has not started a navigation
                    // by then, GoBackRunnable goes back or finishes, and shouldOverrideUrlLoading
                    // cancels it once a navigation starts.
                    gobackHandler = new GoBackHandler();
                    goBackRunnable = new GoBackRunnable();
                    gobackHandler.postDelayed(goBackRunnable, 300);
                }
                return;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (mWebView.canGoBack()) mWebView.goBack();
        else finish();
    }


    /**
     * Decides per URL whether the app handles the navigation (returns true) or the WebView loads
     * it (returns false), and tracks page start and finish for the title-bar state.
     */
    private class WebViewClientClass extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            Log.d(TAG, "shouldOverrideUrlLoading : " + url);
            // Any navigation cancels a pending back fallback, so a page that handled app_back()
            // itself is not also stepped back.
            if (gobackHandler != null && goBackRunnable != null) {
                gobackHandler.removeCallbacks(goBackRunnable);
            }

            // URLs containing supertoss open the matching app through actLoadWebInApp, or the
            // store when that app is not installed.
            if (url.contains("supertoss")) {
                if (!TossUtils.isTossInstalled(mActivity)) {
                    TossUtils.goToPlayStore(mActivity);
                    return true;
                } else return actLoadWebInApp(url);

            } else if (url.startsWith("intent://")) {
                return actLoadWebInApp(url);

            }

            boolean urlHandled = false;

            if (url.contains("smilepayapp")) {
                Intent intent = null;
                try {
                    intent = Intent.parseUri(url, 0);
                    startActivity(intent);
                    urlHandled = true;
                } catch (ActivityNotFoundException | URISyntaxException ex) {
                    // doFallback receives the parsed intent, which is still null when parseUri
                    // itself threw.
                    urlHandled = WebUtils.doFallback(mActivity, view, intent);
                }
                return urlHandled;
            } else if (url.startsWith("ispmobile://")) {
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    // Any failure to launch the ispmobile app loads a fixed download page in this
                    // WebView instead.
                    view.loadUrl("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp");
                }
                return true;
            } else if (url.startsWith("tel:")) {
                Intent tel = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(tel);
                return true;
            } else if (url.startsWith("mailto:")) {
                WebUtils.newEmailIntent(mActivity, url);
                return true;
            } else if (url.startsWith("market://")) {
                // Consumed only when WebUtils.market returns true; otherwise the URL falls through
                // and, not being http, ends in the intent-parsing branch at the bottom.
                if (WebUtils.market(mActivity, url)) return true;
            } else if (url.startsWith("digitalphotozzixx")) {
                // App command links: the mode query parameter picks the action, matched ignoring
                // case except copy, copy2, WViewPopupHalf and WViewPopup. Every link of this
                // scheme is consumed, even when mode is missing or unknown.
                Uri uri = Uri.parse(url);
                String mode = uri.getQueryParameter("mode");
                if (mode != null && !TextUtils.isEmpty(mode)) {
                    if (mode.equalsIgnoreCase("forced_logout")) {
                        WebUtils.forced_logout(mActivity, url);
                    } else if (mode.equalsIgnoreCase("makeCalendar")) {
                        try {
                            // A missing or non-numeric year, month or goods id throws here, and
                            // the error is only reported to Crashlytics.
                            int start_year = Integer.parseInt(Objects.requireNonNull(uri.getQueryParameter("start_year")));
                            int start_month = Integer.parseInt(Objects.requireNonNull(uri.getQueryParameter("start_month")));
                            String goods_id = Objects.requireNonNull(uri.getQueryParameter("goods_id"));
                            mActivity.startActivity(CalEditActivity1.getIntent(mActivity, "", goods_id, start_year, start_month));
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                    } else if (mode.equalsIgnoreCase("trade")) {
                        WebUtils.actTrade(mActivity, new WebUtils.ActTradeCallback() {
                            @Override
                            public void end(Intent mIntent) {
                                ProductViewed.tradeLog(ZXApplication.getAppContext());
                                // Started with 417812, so onActivityResult keeps restarting the
                                // trade flow while it returns OK.
                                startActivityForResult(mIntent, 417812);
                            }
                        });
                    } else if (mode.equalsIgnoreCase("collage")) {
                        WebUtils.actCollage(mActivity, mode, new WebUtils.CallbackActCollage() {
                            @Override
                            public void cancelCollage(int orderMode) {
                                // Cancelling the collage opens the size screen in collage mode.
                                Intent intent = ActSizeSelect.getIntent(mActivity, TAG, SizeSelectUtils.SIZE_MODE.MODE_COLLAGE);
                                startActivity(intent);
                            }
                        });
                    } else if (mode.equalsIgnoreCase("fcFrame")) {
                        // Frame parameters come from the query; option data is requested first,
                        // and a null answer closes progress with a weak-network toast instead of
                        // opening the editor.
                        String OID = uri.getQueryParameter("OID");
                        String paperId = uri.getQueryParameter("paperId");
                        String frameKey = uri.getQueryParameter("frameKey");
                        String colorId = uri.getQueryParameter("colorId");
                        String frameCateId = uri.getQueryParameter("frameCateId");
                        final PhotoFrame photoFrame = new PhotoFrame(OID, paperId, frameKey, colorId, frameCateId);
                        AndroidUtils.showProgress(mActivity);
                        RequestFineArtOption.requestFineArtOption(mActivity, new RequestFineArtOption.RequestFineArtOptionCallback() {
                            @Override
                            public void getFineArtOption(FineArtOption mFineArtOption) {
                                if (mFineArtOption == null) {
                                    AndroidUtils.dismissProgress();
                                    ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                                    return;
                                }
                                actModeFcFrame(mFineArtOption, OID, photoFrame);
                                AndroidUtils.dismissProgress();
                            }
                        });
                    } else if (mode.equalsIgnoreCase("fineartSize")) {
                        Intent intent = ActSizeSelect.getIntent(mActivity, TAG, SizeSelectUtils.SIZE_MODE.MODE_FINE1);
                        startActivityForResult(intent, 32894);
                    } else if (mode.equalsIgnoreCase("fineart")) {
                        String oid = uri.getQueryParameter("OID");
                        String cmH = uri.getQueryParameter("cmH");
                        String cmV = uri.getQueryParameter("cmV");
                        String inchH = uri.getQueryParameter("inchH");
                        String inchV = uri.getQueryParameter("inchV");
                        String imgMinPxH = uri.getQueryParameter("imgMinPxH");
                        String imgMinPxV = uri.getQueryParameter("imgMinPxV");
                        FineArt fineArt = new FineArt(oid, cmH, cmV, inchH, inchV, "", "", imgMinPxH, imgMinPxV);
                        fineArt.is_fineart = "Y";
                        // Unlike fcFrame, this reads option data from
                        // RequestFineArtOption.getFineArtOption() directly, without a new request,
                        // and opens the image type screen with mode 4.
                        FineArtOption.SizeObj sizeObj = RequestFineArtOption.getFineArtOption().getSizeObj(oid);
                        Collage collage = new Collage(sizeObj);
                        collage.setIsFirst(true);
                        // Clears the static ActEditCollage.collage before a new edit, as
                        // actModeFcFrame also does.
                        ActEditCollage.collage = null;
                        Intent intent = ActImageTypeList.getIntent(mActivity, 4);
                        intent.putExtra("fine_art", fineArt);
                        intent.putExtra("collage", collage);
                        startActivityForResult(intent, 32894);

                    } else if (mode.equalsIgnoreCase("fcInterrior")) {
                        FineArt fineArt = new FineArt(uri);
                        Intent intent = ActSelectInterior.getIntent(mActivity, fineArt, 6);
                        startActivityForResult(intent, 32894);
                    } else if (mode.equalsIgnoreCase("order")) {
                        Intent intent = ActSizeSelect.getIntent(mActivity, TAG, SizeSelectUtils.SIZE_MODE.MODE_PRINT);
                        startActivity(intent);
                    } else if (mode.equalsIgnoreCase("contact")) {
                        String params[] = url.split("url=");
                        if (params.length > 1) {
                            final String contactUrl = params[1];
                            WebUtils.loadUrl(mActivity, mWebView, contactUrl, true);
                        }
                    } else if (mode.equalsIgnoreCase("ShowTossMsg")) {
                        String msg = uri.getQueryParameter("msg");
                        ToastUtils.showToastCenter(mActivity, msg);
                    } else if (mode.equals("copy")) {
                        WebUtils.actCopy(mActivity, url);
                    } else if (mode.equals("copy2")) {
                        WebUtils.actCopy2(mActivity, url);
                    } else if (mode.equalsIgnoreCase("filedownload")) {
                        // The URL is stored so that a permission answer can resume the download;
                        // when no permission is needed it starts at once.
                        fileDownloadUrl = url;
                        permissionFileDownload = new PermissionManager(mActivity, AndroidUtils.getCheckPermissionListsOfLoadImage(), REQ_FILE_DOWNLOAD);
                        if (!permissionFileDownload.isNeedPermission_AndRequest(mActivity))
                            fileDownload(mActivity, fileDownloadUrl);
                    } else if (mode.equalsIgnoreCase("delivery")) {
                        String msg = uri.getQueryParameter("msg");
                        // Offers the msg text through the system share chooser.
                        deliveryMsg(msg);
                    } else if (mode.equalsIgnoreCase("share")) {
                        String msg = uri.getQueryParameter("msg");
                        String shareUrl = uri.getQueryParameter("url");
                        WebUtils.shareKakao(mActivity, shareUrl, msg);
                    } else if (mode.equals("WViewPopupHalf")) {
                        String params[] = url.split("url=");
                        // Both popup modes pass the text after the first url= to
                        // BottomDialogWebView, with .5f here and .88f for WViewPopup; script the
                        // popup sends back runs in this page through javascriptPopupJsCall.
                        BottomDialogWebView bottomDialogWebView = new BottomDialogWebView(mActivity, mode, params[1], .5f);
                        bottomDialogWebView.setCallbackJS(new BottomDialogWebView.CallbackJS() {
                            @Override
                            public void callbackJS(String js) {
                                javascriptPopupJsCall(js);
                            }
                        });
                    } else if (mode.equals("WViewPopup")) {
                        String params[] = url.split("url=");
                        BottomDialogWebView bottomDialogWebView = new BottomDialogWebView(mActivity, mode, params[1], .88f);
                        bottomDialogWebView.setCallbackJS(new BottomDialogWebView.CallbackJS() {
                            @Override
                            public void callbackJS(String js) {
                                javascriptPopupJsCall(js);
                            }
                        });
                    } else if (mode.equalsIgnoreCase("basketFineArt")) {
                        WebUtils.actBasketFine(mActivity);
                    } else if (mode.equalsIgnoreCase("basket")) {
                        WebUtils.actBasket(mActivity, mode_, uri);
                    } else if (mode.equalsIgnoreCase("home")) {
                        actionHome();
                    } else if (mode.equalsIgnoreCase("appreview")) {
                        WebUtils.appreview(mActivity);
                    } else if (mode.equalsIgnoreCase("clearback")) {
                        showBack(false);
                    } else if (mode.equalsIgnoreCase("showback")) {
                        showBack(true);
                    } else if (mode.equalsIgnoreCase("bookArchive")) {
                        String type = uri.getQueryParameter("type");
                        if (type != null && !TextUtils.isEmpty(type) && type.equals("treca")) {
                            WebUtils.actBookArchiveTraca(WebViewActivity.this);
                        } else WebUtils.actBookArchiveCalendar(mActivity);
                    } else if (mode.equalsIgnoreCase("cancelOrder")) {
                        WebUtils.actCancelOrder(mActivity, url);
                    } else if (mode.equalsIgnoreCase("resetbasket")) {
                        // Marks the order finished before ItemOrderManager is built with this
                        // order's ids and mode; the completion callback does nothing.
                        isOrderFinish = true;
                        ItemOrderManager itemOrderManager = new ItemOrderManager(mActivity, url, mFineIdArr, calSessionArr, tradeDBArr, mode_, new ItemOrderManager.AllItemOrderedCallback() {
                            @Override
                            public void end() {
                            }
                        });
                    } else if (mode.equalsIgnoreCase("webview")) {
                        WebUtils.actWebView(mActivity, url);
                        // When this screen was opened for an _APP_POPUP.php page, it closes after
                        // opening the new web view.
                        if (mInitialUrl != null && mInitialUrl.contains("_APP_POPUP.php")) {
                            finish();
                        }

                    } else if (mode.equalsIgnoreCase("logout")) {
                        actionLogOff();
                    } else if (mode.equalsIgnoreCase("withdraw")) {
                        WebUtils.withdraw(mActivity);
                        // Returns early, with the same effect as the common return below.
                        return true;
                    } else if (mode.equalsIgnoreCase("settitle")) {
                        String title = uri.getQueryParameter("title");
                        // The activity title is always set; the bar title changes only for a
                        // non-empty value.
                        setTitle(title);
                        if (tv_title != null && !TextUtils.isEmpty(title))
                            tv_title.setText(title);
                    } else if (mode.equalsIgnoreCase("web")) {
                        WebUtils.actWeb(mActivity, url);
                    } else if (mode.equalsIgnoreCase("pay")) {
                        String start = uri.getQueryParameter("start");
                        // start=1 sets isStart, so lastUrl stays frozen and the next back reloads
                        // it.
                        isStart = "1".equalsIgnoreCase(start) ? true : false;
                        WebUtils.actPay(uri, mode_);
                    } else if (mode.equalsIgnoreCase("app")) {
                        WebUtils.actApp(mActivity, url);
                    } else if (mode.equalsIgnoreCase("back")) {
                        finish();
                    } else if (mode.equalsIgnoreCase("login")) {
                        String caller = uri.getQueryParameter("from");
                        // The from parameter is passed on as the login caller; an OK result
                        // reloads lastUrl with the new member id.
                        LoginUtils.actionLogin(mActivity, REQ_LOGIN, caller);
                    } else if (mode.equalsIgnoreCase("joined")) {
                        WebUtils.joined(mActivity, mWebView, uri, deepLinkLoginUrl);
                    } else if (mode.equalsIgnoreCase("member_login")) {
                        LoginUtils.login(mActivity, uri, mWebView, deepLinkLoginUrl);
                    } else if (mode.equalsIgnoreCase("nomemorder")) {
                        String is_survey = PrefUtil.getPrefData(mActivity, AppData.data_is_survey, "0");
                        // After a login page with the survey flag at "1", the survey URL is loaded
                        // with device parameters; otherwise the flag is reset to "0" and the
                        // screen closes with RESULT_OK.
                        if ((lastUrl.contains("login.php") || lastUrl.contains("member_login.php"))
                                && !TextUtils.isEmpty(is_survey) && is_survey.equals("1")) {
                            Map<String, String> params = new HashMap<>();
                            params.put("part", "0");
                            params.put("appkind", "2");
                            params.put("device_keychain", AndroidUtils.getDeviceId_());
                            params.put("appversion", AndroidUtils.getVersionCode() + "");
                            params.put("device_version", android.os.Build.VERSION.SDK_INT + "");
                            params.put("device", AndroidUtils.getDeviceName());
                            String surveyUrl = PrefUtil.getPrefData(mActivity, AppData.data_surveyUrl, "");
                            surveyUrl = WebUtils.parseUrl(surveyUrl, params);
                            WebUtils.loadUrl(mActivity, mWebView, surveyUrl, true);
                        } else {
                            PrefUtil.setPrefData(mActivity, AppData.data_is_survey, "0");
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    } else if (mode.equalsIgnoreCase("settle")) {
                        actionSetting();
                    } else if (mode.equalsIgnoreCase("cloud")) {
                        actionStorage();
                    } else if (mode.equalsIgnoreCase("clearhome")) {
                        // Hides home and sets isClearHome, which the home click checks once an
                        // order is finished.
                        btnHome.setVisibility(View.GONE);
                        isClearHome = true;
                    } else if (mode.equalsIgnoreCase("showhome")) {
                        btnHome.setVisibility(View.VISIBLE);
                        isClearHome = false;
                    }
                }
                return true;
            } else if (url.contains("combOrder_end.php")) {
                // Logs a purchase event but does not return, so the URL still reaches the http
                // branch below and loads.
                AppEventsLogger logger = AppEventsLogger.newLogger(mActivity);
                logger.logEvent("Purchase");
                logger.logPurchase(BigDecimal.valueOf(4.32), Currency.getInstance("USD"));
            }

            // This exact URL is swapped for a fixed download page, and the method returns true at
            // the end.
            if (url.equals("http://a.photoprint.example/")) {
                WebUtils.loadUrl(mActivity, view, "http://mobile.vpay.co.kr/jsp/MISP/andown.jsp", true);
                Log.e("url>", url);
            } else if (url.startsWith("zzixxphoto://")) {
                Log.d("WebViewActivity", "zzixxphoto://");
                // Optionally opens the url parameter externally and a store page for
                // market_package_name, then closes for back or opens the main screen for home;
                // always consumed.
                final Uri uri = Uri.parse(url);
                final String linkUrl = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(linkUrl)) {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl)));
                }
                final String marketPackageName = uri.getQueryParameter("market_package_name");
                if (!TextUtils.isEmpty(marketPackageName)) {
                    final String marketUrl = "market://details?id=" + marketPackageName;
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
                }
                if (url.startsWith("zzixxphoto://back")) {
                    finish();
                } else if (url.startsWith("zzixxphoto://home")) {
                    Intent i = ActMain.getIntent(mActivity);
                    startActivity(i);
                }
                return true;

            } else if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("javascript:")) {
                // Matching URLs clear history first; WebUtils.loadUrl is then called and false
                // returned, but if loadUrl throws, true is returned so the WebView skips the URL.
                if (url.matches(".*inicis.*")) {
                    view.clearHistory();
                }
                try {
                    WebUtils.loadUrl(mActivity, view, url, true);
                    return false;
                } catch (Exception e) {
                    return true;
                }
            } else {
                try {
                    // Other schemes are parsed as intent URIs and reopened as a plain ACTION_VIEW
                    // of their data, which drops the package and extras.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                    Uri uri = Uri.parse(intent.getDataString());
                    intent = new Intent(Intent.ACTION_VIEW, uri);

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // When nothing handles the intent, known payment schemes go to a store
                        // page, and otherwise the intent's own package does; with neither, the
                        // method reaches the final return true.
                        if (handleNotFoundPaymentScheme(intent.getScheme())) return true;

                        String packageName = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).getPackage();

                        if (!TextUtils.isEmpty(packageName)) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                            return true;
                        }
                    }
                } catch (URISyntaxException e) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "onPageStarted");

            // Progress shows at every page start and is dismissed in onPageFinished or
            // onReceivedError.
            AndroidUtils.showProgress(mActivity, true);
            // Title-bar controls set by appCall belong to one page, so they are reset when the
            // next page starts.
            if (isAppCalled) {
                isAppCalled = false;
                tv_prev.setVisibility(View.GONE);
                tv_next.setVisibility(View.GONE);
                btn_next.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            AndroidUtils.dismissProgress();

            // While isStart is set, lastUrl keeps the earlier page so back can return to it.
            if (!isStart) {
                lastUrl = url;
                final Uri uri = Uri.parse(lastUrl);
                String gid = uri.getQueryParameter("gid");
                String code = uri.getQueryParameter("code");
                // Only when both gid and code are non-empty is delivery information looked up by
                // code; an error message shows the weak-network toast.
                if (!TextUtils.isEmpty(gid) && !TextUtils.isEmpty(code)) {
                    // gid와 code가 있으면 배송 정보를 조회하고, 오류 시 안내 토스트를 띄움
                    GetDilDeliveryManager.getDilDelivery(mActivity, code, new GetDilDeliveryManager.GetFrameDeliveryInterface() {
                        @Override
                        public void end(ResponseUpdateCheck.DeliDelay deliDelay, String errorMessage) {
                            if (!TextUtils.isEmpty(errorMessage)) {
                                ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network);
                            }
                        }
                    });

                }
            }

            btn_next.setVisibility(View.GONE);
            // Each finished page is asked again for its app_call() result, after the next button
            // has been hidden.
            javascriptAppCall();

            // Injected as a style element into the head so tapped elements show no highlight
            // colour.
            String css = "-webkit-tap-highlight-color: transparent;";
            view.evaluateJavascript("javascript:(function() { "
                            + "var parent = document.getElementsByTagName('head').item(0); "
                            + "var style = document.createElement('style'); "
                            + "style.type = 'text/css';"
                            + "style.innerHTML = 'body { " + css + " }; ';"
                            + "parent.appendChild(style) })()"
                    , null);
        }

        /**
         * Passes the return value of the page's app_call() to AndroidJavaScriptInterface.appCall;
         * skipped when offline. If the page defines no app_call, the script fails inside the page
         * and nothing changes.
         */
        private void javascriptAppCall() {
            if (!ZXNetworkManagingApplication.isConnected()) return;
            if (mWebView != null)
                mWebView.loadUrl("javascript:android.appCall(app_call())");
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Dismisses progress so that a failed load does not leave the indicator showing.
            AndroidUtils.dismissProgress();
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError e) {
            // The message starts with text for the certificate's primary error, or generic text
            // when e is null or the error is not listed, then ends with a question; the dialog
            // keeps the handler for its buttons.
            String message = "";

            if (e != null) {

                switch (e.getPrimaryError()) {

                    case SslError.SSL_UNTRUSTED:

                        message += "이 사이트의 보안 인증서는 신뢰할 수 없습니다.\n";

                        break;

                    case SslError.SSL_EXPIRED:

                        message += "이 사이트의  보안 인증서가 만료되었습니다.\n";

                        break;

                    case SslError.SSL_IDMISMATCH:

                        message += "이 사이트의 보안 인증서 ID가 일치하지 않습니다.\n";

                        break;

                    case SslError.SSL_NOTYETVALID:

                        message += "이 사이트의 보안 인증서가 아직 유효하지 않습니다.\n";

                        break;

                    default:

                        message += "보안 인증서에 오류가 있습니다.\n";

                        break;

                }

            }

            message += "계속 진행하시겠습니까?";

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

            builder.setMessage(message.toString());

            builder.setPositiveButton("진행", new DialogInterface.OnClickListener() {

                @Override

                public void onClick(DialogInterface dialog, int whichButton) {

                    handler.cancel();

                }

            });

            builder.setNegativeButton("쥐소", new DialogInterface.OnClickListener() {

                @Override

                public void onClick(DialogInterface dialog, int whichButton) {

                    handler.cancel();

                }

            });

            final AlertDialog dialog = builder.create();

            dialog.show();

        }

    }


    private class WCClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Links whose hit-test extra contains _target=_blank open in an external viewer; any
            // other window request uses the default handling.
            WebView.HitTestResult result = view.getHitTestResult();
            String data = result.getExtra();
            if (data != null && data.indexOf("_target=_blank") > -1) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                startActivity(i);
                return true;
            } else {
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning true tells the WebView the app owns the dialog, so WebUtils has to
            // complete result or the page's script stays waiting.
            WebUtils.onJsAlert(WebViewActivity.this.mActivity, view, url, message, result);
            return true;
        }

        @Override
        public boolean onJsConfirm(final WebView view, String url, String message, JsResult result) {
            WebUtils.onJsConfirm(WebViewActivity.this.mActivity, view, url, message, result);
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A title longer than 20 characters is ignored and the previous one is kept; for
            // example, a 21-character title leaves tv_title unchanged.
            super.onReceivedTitle(view, title);

            if (!TextUtils.isEmpty(title) && tv_title != null) {
                if (title.length() > 20) return;
                SpannableStringBuilder spannableStringBuilder = AndroidUtils.getTitle_plus(mActivity, title, tv_title);
                tv_title.setText(spannableStringBuilder);
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(i, INPUT_FILE_REQUEST_CODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // Passes an empty capture value to the three-argument form.
            openFileChooser(uploadMsg, acceptType, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            Log.d(getClass().getName(), "openFileChooser : " + acceptType + "/" + capture);
            // Only the requested accept type is passed on; capture is just logged.
            mUploadMessage = uploadFile;
            String[] types = new String[]{acceptType};
            AndroidUtils.imageChooser(mActivity, INPUT_FILE_REQUEST_CODE, types, false);
        }

        @Override
        public boolean onShowFileChooser(final WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if (mFilePathCallback != null) mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = filePathCallback;

            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(intent, INPUT_FILE_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                mFilePathCallback = null;
                if (filePathCallback != null) filePathCallback.onReceiveValue(null);
                return false;
            }

            return true;
        }
    }

    /**
     * Shows progress until WebUtils reports that the download has ended.
     */
    private void fileDownload(final ZXBaseSimpleActivity activity, String url) {
        AndroidUtils.showProgress(activity);
        WebUtils.fileDownload(activity, url, new WebUtils.FileDownload() {
            @Override
            public void fileDownloadEnd() {
                AndroidUtils.dismissProgress();
            }
        });
    }

    /**
     * Back fallback scheduled by onBackPressed after the page's app_back(): it goes back in
     * history, or finishes when there is none.
     */
    private class GoBackRunnable implements Runnable {

        @Override
        public void run() {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }

    private GoBackRunnable goBackRunnable;

    /**
     * Bound to the main looper, so GoBackRunnable runs on the UI thread.
     */
    private class GoBackHandler extends Handler {
        public GoBackHandler() {
            super(Looper.getMainLooper());
        }
    }

    private void actionSetting() {
        Intent i = SettingActivity.getIntent(this);
        // Tells SettingActivity that this screen opened it.
        i.putExtra("CALL_ACTIVITY", TAG);
        startActivity(i);
    }

    private void actionStorage() {
        // Does nothing without a member id; otherwise it logs the cloud event and opens the folder
        // list, like the logged-in cloud button.
        if (TextUtils.isEmpty(ZXPreferences.getInstance().getMemberId())) return;
        final FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("screen", "클라우드");
        mFirebaseAnalytics.logEvent("main_cloud", bundle);
        ZXPreferences.getInstance().setLastPositionInfo(null);
        Intent intent = ActImageFolderList.getIntent(this, 2, 2, 2, null);
        intent.putExtra("title", ZXPreferences.getInstance().getPrefData(AppData.data_cloud_title, ZXApplication.getAppContext().getResources().getString(R.string.zx_image_storage_default)));
        startActivity(intent);

    }

    /**
     * Public entry that calls the page's app_back() without the back fallback onBackPressed
     * schedules.
     */
    public void appBack() {
        mWebView.loadUrl("javascript:app_back()");
    }

    /**
     * Builds the fine art and collage for the size matching mOID, clears the static collage and
     * opens the image type screen with mOrderMode under 32894, so the result continues in the
     * collage flow.
     */
    private void actModeFcFrame(FineArtOption mFineArtOption, String mOID, PhotoFrame photoFrame) {

        FineArtOption.SizeObj sizeObj = mFineArtOption.getSizeObj(mOID);
        final FineArt mFineArt = new FineArt(photoFrame, sizeObj);
        Collage collage = new Collage(sizeObj);
        ActEditCollage.collage = null;

        Intent mIntent = ActImageTypeList.getIntent(mActivity, mOrderMode);

        mIntent.putExtra("fine_art", mFineArt);
        mIntent.putExtra("collage", collage);

        collage.setIsFirst(true);

        startActivityForResult(mIntent, 32894);
    }

    private void deliveryMsg(String msg) {
        // Shares msg as plain text through a chooser; a missing share target is ignored.
        Intent sendIntent = new Intent();
        String msg1 = getResources().getString(R.string.pay_info_share);

        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);

        Intent shareIntent = Intent.createChooser(sendIntent, msg1);
        try {
            startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            //링크 공유 예외 처리
        }
    }

    /**
     * Runs script sent back by a popup in this page; skipped when offline.
     */
    private void javascriptPopupJsCall(String jsCall) {
        if (!ZXNetworkManagingApplication.isConnected()) return;
        if (mWebView != null)
            mWebView.loadUrl("javascript:" + jsCall);
    }

    /**
     * Hiding the back button also sets isBlockBack, so the hardware back key is ignored too.
     */
    private void showBack(boolean show) {
        if (show) btn_prev.setVisibility(View.VISIBLE);
        else btn_prev.setVisibility(View.GONE);
        isBlockBack = !show;
    }

    /**
     * Set by the pay mode when start=1; it freezes lastUrl in onPageFinished and makes the next
     * back reload that URL.
     */
    private boolean isStart;

    /**
     * Parses an intent URI, limits it to browsable activities by clearing component and selector,
     * then starts it if its package has a launch intent, or opens that package's store page. Any
     * exception is logged and the URL is still consumed.
     */
    private boolean actLoadWebInApp(String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            // 존재하는 경우 실행
            if (getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null) {
                startActivity(intent);

            } else {//없는경우 마켓으로 이동.
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                startActivity(marketIntent);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * When no app handles a payment scheme, ispmobile and kftc-bankpay open fixed store pages and
     * return true; any other scheme returns false.
     */
    protected boolean handleNotFoundPaymentScheme(String scheme) {

        if ("ispmobile".equalsIgnoreCase(scheme)) {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kvp.jjy.MispAndroid320")));

            return true;

        }

        if ("kftc-bankpay".equalsIgnoreCase(scheme)) {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kftc.bankpay.android")));

            return true;

        }

        return false;
    }

    /**
     * After confirmation: logs out, records sign-out, removes member_id from the initial URL and
     * reloads it; cancel does nothing.
     */
    private void actionLogOff() {
        PopupUtil.showBasicPopup(mActivity,
                getString(R.string.zx_main_menu_sign_off_confirm),
                getString(R.string.zx_main_menu_sign_off_confirm_ok),
                getString(R.string.zx_main_menu_sign_off_confirm_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginUtils.setLogoutState();
                        AirBridgeEvent_Common.signOut(mActivity.getApplicationContext());
                        mInitialUrl = WebUtils.removeParam(mInitialUrl, "member_id");
                        WebUtils.loadUrl(mActivity, mWebView, mInitialUrl, true);
                    }
                },
                null, PopupBase.UI_MODE_CANCEL_OPTION
        );
    }
}
