/*
 * Embeds a WebView in a RelativeLayout and connects its pages to the app's native screens, payment
 * apps and analytics. The constructors only store the host activity and either a start URL or POST
 * parameters with a mode. init() must run next: it inflates the layout, configures the view,
 * attaches the chrome client, the navigation client and the "android" JavaScript object, then
 * loads the first page. Almost all page-to-app traffic arrives as links caught in
 * WebViewClientClass.shouldOverrideUrlLoading, which routes custom schemes and "mode" query values
 * to activities, dialogs, callbacks and helpers. lastUrl and isStart, set there and in
 * onPageFinished, drive onBackPressed; mFilePathCallback links the file chooser to
 * onFileChooserResult, which the host activity must call with its results.
 */
package com.fenrorex.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import co.ab180.airbridge.Airbridge;

import com.facebook.appevents.AppEventsLogger;
import com.loopj.android.http.RequestParams;
import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXNetworkManagingApplication;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_select_size.ActSizeSelect;
import com.fenrorex._1_cart.ActCart;
import com.fenrorex._7_fineart._2_basket.activity.ActCartFine;
import com.fenrorex._8_tradecard.utils.TradeUtils;
import com.fenrorex.activity.ActMain;
import com.fenrorex.activity.SettingActivity;
import com.fenrorex.dialog.BottomDialogWebView;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.log.airbridge.event._3_move_photobook.AriEvent_MovePhotobook;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.SizeSelectUtils;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.request.RequestLogin;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.network.response.ResponseUpdateCheck;
import com.fenrorex.utils.PhotoUtils;
import com.fenrorex.utils.brandpay.BrandPayManagerUtils;
import com.fenrorex.utils.member.LoginUtils;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.FirebaseUtil;
import com.fenrorex.utils.webUtil.WebUtils;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;

/**
 * Custom view for a single page session; several link handlers cast mActivity to ActMain or
 * ActCartFine, so some modes only act in those hosts.
 */
@SuppressLint("AddJavascriptInterface")
public class WebViewLayout extends RelativeLayout {
    /**
     * Used as the log tag and also passed as the caller id to SettingActivity, ActSizeSelect and
     * ActMain.actionCartFine.
     */
    public final static String TAG = WebViewLayout.class.getSimpleName();

    /**
     * Set by the "pay" mode link with start=1 and cleared by any other "pay" link or by one press
     * of back. While it is true, onPageFinished leaves lastUrl alone, so lastUrl keeps the page
     * shown before payment began.
     */
    private boolean isStart = false;
    /**
     * Starts empty, so a back press before any page has finished gives a MalformedURLException in
     * onBackPressed, and that method then falls through to the WebView history.
     */
    private String lastUrl = "";

    /**
     * Set only by the POST constructor; a non-null mParams makes init() post its string form to
     * this URL instead of loading mInitialUrl.
     */
    private String mPostUrl;
    private RequestParams mParams;

    /**
     * Null until init() runs; the JavaScript helpers check for null, but onBackPressed's history
     * step does not.
     */
    public WebView mWebView;

    /**
     * init() replaces this with the output of WebUtils.parseUrl and WebUtils.deliveryDecoding, and
     * the "webview" mode later tests that rewritten value.
     */
    public String mInitialUrl = "";

    /**
     * Both callbacks are called directly by the calendar, photo-basket and popup-close modes, so
     * the host must set them before the page can send those links.
     */
    private CallbackOK callbackOk;
    private CallbackDismiss callbackDismiss;

    /**
     * Passed unchanged to WebUtils.joined by the "joined" and "join" modes.
     */
    private String deepLinkLoginUrl;

    /**
     * Compared with 1 by the photo-basket mode and with 2 by the fine-art basket mode to pick
     * which analytics event to log.
     */
    private int mode_; // 1 - 일반사진, 2 - 대형사진

    /**
     * Built in init() once mWebView exists, since its constructor takes the view.
     */
    private BrandPayManagerUtils brandPayManagerUtils;

    /**
     * When true, init() skips AndroidUtils.setWebDefaultParams, so the map passed to
     * WebUtils.parseUrl only holds the fine-art basket count.
     */
    private boolean isFixUrl;
    private boolean isClearHome = false;
    /**
     * Needed by the "WVPColseJS" mode, which calls it without a null check; set through
     * setBottomDialog.
     */
    private BottomDialogWebView bottomDialog_webView;

    /**
     * When true, onBackPressed returns before any other step.
     */
    private boolean isBlockBack = false;
    /**
     * Given by the fine-item constructor; the "fineArtBasketNext" mode passes it to ActCartFine
     * only when it is not null.
     */
    private List<FineItem> totalOrderItems;

    public static int RE_LOGIN = 1001;

    /**
     * The "member_login_web_view" mode does nothing while this is null.
     */
    private RequestLogin.RequestLoginCallback loginCallback;
    /**
     * The page's pending file-input callback. At most one is kept: a new chooser answers the old
     * one with null first, and onFileChooserResult clears it before answering it.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Request code for the chooser intent; onFileChooserResult ignores any result carrying another
     * code.
     */
    private static final int INPUT_FILE_REQUEST_CODE = 1;

    /**
     * Implemented by the host dialog or screen to continue when the page sends one of the "next"
     * modes.
     */
    public interface CallbackOK {
        void ok_dialog();
    }

    /**
     * Implemented by the host to close its dialog when the page sends one of the close modes.
     */
    public interface CallbackDismiss {
        void dismiss_dialog();
    }

    /**
     * Must be set before the page sends "member_login_web_view", or that link is dropped.
     */
    public void setLoginCallback(RequestLogin.RequestLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    /**
     * The three standard view constructors leave mActivity null; init() inflates through
     * mActivity, so mActivity (a public field) has to be assigned before init() when these are
     * used.
     */
    public WebViewLayout(Context context) {
        super(context);
    }

    public WebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * POST variant: init() sends params to post_url and never reads mInitialUrl.
     */
    public WebViewLayout(ZXBaseSimpleActivity activity, String post_url, RequestParams params, int mode) {
        super(activity);
        this.mActivity = activity;
        mPostUrl = post_url;
        mParams = params;
        mode_ = mode;
    }

    /**
     * isFix set to true keeps the default policy values out of the start URL, see init().
     */
    public WebViewLayout(ZXBaseSimpleActivity activity, String url, boolean isFix) {
        super(activity);
        this.mActivity = activity;
        mInitialUrl = url;

        isFixUrl = isFix;
    }

    public WebViewLayout(ZXBaseSimpleActivity activity, String url) {
        super(activity);
        this.mActivity = activity;
        mInitialUrl = url;
    }

    /**
     * Used for the fine-art order summary, where the page's "next" link hands orderItems back to
     * ActCartFine.
     */
    public WebViewLayout(ZXBaseSimpleActivity activity, String url, List<FineItem> orderItems, int mode) {
        super(activity);
        this.mActivity = activity;
        mInitialUrl = url;
        totalOrderItems = orderItems;
        mode_ = mode;
    }

    /**
     * Host activity; every intent, dialog, toast, setResult and finish() in this class goes
     * through it.
     */
    public ZXBaseSimpleActivity mActivity;

    /**
     * Builds the view in a fixed order: clients and the JavaScript object are attached before any
     * load so the first page already has them, the map for WebUtils.parseUrl is filled, then the
     * first page is loaded by GET or POST and finally the inflated layout is added as a child.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @SuppressWarnings("deprecation")
    public void init() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.web_view, null);

        mWebView = (WebView) view.findViewById(R.id.web_view);
        AndroidUtils.setAdId(mWebView);

        WebSettings set = mWebView.getSettings(); // 웹뷰 세팅

        mWebView.setWebChromeClient(new WCClient());     // 새창 띄우기
        mWebView.setWebViewClient(new WebViewClientClass());

        // Methods of AndroidJavaScriptInterface are reachable from page scripts under the name
        // "android".
        mWebView.addJavascriptInterface(new AndroidJavaScriptInterface(), "android");
        // A fixed 100 percent keeps page text at its CSS size no matter what font scale the system
        // uses.
        set.setTextZoom(100);
        set.setRenderPriority(WebSettings.RenderPriority.HIGH);

        set.setJavaScriptEnabled(true);                                                 // Enable JavaScript
        set.setDomStorageEnabled(true);
        set.setAllowFileAccess(true);
        set.setAllowContentAccess(true);
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        set.setUseWideViewPort(true);
        // Every load goes to the network, never to the HTTP cache.
        set.setCacheMode(WebSettings.LOAD_NO_CACHE);
        set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);             // 웹페이지 자동
        set.setLoadWithOverviewMode(true);
        // Registers the Airbridge web bridge on this view with the token kept in string resources.
        Airbridge.setWebInterface(mWebView, this.getResources().getString(R.string.air_bridge_web_token));

        // Enable pinch to zoom without the zoom buttons
        set.setBuiltInZoomControls(true);
        set.setSupportZoom(true);
        // Hide the zoom controls
        set.setDisplayZoomControls(false);
        // Compatibility mode lets some insecure subresources load inside secure pages instead of
        // blocking all of them.
        set.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        {
            // Cookies are accepted for the app as a whole, and third-party cookies for this view,
            // so cookies set by frames from other domains are kept too.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }

        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Only the GET path uses this map: WebUtils.parseUrl gets it together with the start URL.
        HashMap<String, String> extraHeaders = new HashMap<String, String>();

        brandPayManagerUtils = new BrandPayManagerUtils(mActivity, mWebView);

        if(!isFixUrl) {
            // Webview 정책 파람전달
            AndroidUtils.setWebDefaultParams(extraHeaders);
        }

        // Added in both modes: the number of fine-art basket rows that FineItem.selectAll(0,
        // false) returns, written as a string.
        extraHeaders.put("baksetFineArt", "" + FineItem.selectAll(0, false).size());

        // The GET path runs the start URL through parseUrl and then deliveryDecoding, keeping each
        // result in mInitialUrl; the POST path encodes the RequestParams string as UTF-8 bytes for
        // the request body.
        if(mParams == null) {
            String url = mInitialUrl = WebUtils.parseUrl(mInitialUrl, extraHeaders);
            // 배송방법변경
            {
                url = mInitialUrl = WebUtils.deliveryDecoding(mActivity, url);
            }

            WebUtils.loadUrl(mActivity, mWebView, url, true);
        }else{
            byte[] postData = mParams.toString().getBytes(StandardCharsets.UTF_8);
            mWebView.postUrl(mPostUrl, postData);
        }

        addView(view);
    }

    public void setCallbackOk(CallbackOK callbackOk) {
        this.callbackOk = callbackOk;
    }

    public void setCallbackDismiss(CallbackDismiss callbackDismiss){
        this.callbackDismiss = callbackDismiss;
    }

    public void setBottomDialog(BottomDialogWebView bottomDialog_webView) {
        this.bottomDialog_webView = bottomDialog_webView;
    }

    /**
     * Two-button popup: the first button loads the card-payment installer page in the given view
     * and the second shows a cancel toast. The generic scheme branch calls it when a missing app
     * leaves an ispmobile link unhandled.
     */
    private void showDialog(final WebView view) {
        PopupUtil.showBasicPopup(mActivity, getResources().getString(R.string.alert_isp),
                getResources().getString(R.string.install), getResources().getString(R.string.zx_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int w) {
                        view.loadUrl("https://mobile.vpay.co.kr/jsp/MISP/andown.jsp");
                    }
                }, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtils.showToastCenter(mActivity, getResources().getString(R.string.isp_canceled));
                    }
                }, PopupBase.UI_MODE_CANCEL_OPTION);
    }

    /**
     * The target class name is joined from strings at run time, so if that class is not registered
     * in the app, startActivity throws ActivityNotFoundException.
     */
    private void actionProcessStart() {
        String mClass = ".ActImageTypeList";
        Log.d(TAG, "mClass : " + mClass);

        Intent intent = new Intent();
        intent.setClassName(mActivity, "com.fenrorex._0_photo_select._0_0type" + mClass);

        mActivity.startActivity(intent);
    }


    /**
     * Back goes through four steps in order: blocked, payment flow, pages from the checked host,
     * then WebView history or the activity's own back.
     */
    public void onBackPressed() {
        if(isBlockBack) {
            return;
        }

        // Example: the page sends mode=pay&start=1, so isStart is true and lastUrl still holds the
        // page before payment; back then reloads that page, clears the flag and returns.
        if (isStart) {
            isStart = false;
            WebUtils.loadUrl(mActivity, mWebView, lastUrl, false);
            return;
        }
        try {
            // For pages whose host contains the checked domain, back is handed to the page's
            // app_back() function and the history is left alone, so the page decides what back
            // does.
            URL url = new URL(lastUrl);

            if (url.getHost().contains("fenrorex.com")) {
                if(mWebView != null)
                    mWebView.loadUrl("javascript:app_back()");
                return;
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // Other hosts step back in WebView history; with nothing left, back goes to the host
        // activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mActivity.onBackPressed();
        }
    }

    /**
     * Opens settings and marks this class as the caller through the CALL_ACTIVITY extra.
     */
    private void actionSetting() {
        Intent intent = SettingActivity.getIntent(mActivity);
        intent.putExtra("CALL_ACTIVITY",TAG);

        mActivity.startActivity(intent);
    }

    /**
     * Starts the main screen and finishes the host, so the host is not left underneath it.
     */
    private void actionHome() {
        Intent intent = ActMain.getIntent(mActivity);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    /**
     * Does nothing until RequestUpdateChecker has a result; a stored "photo_cloud" preference
     * replaces the server's URL, and the server's URL is the default value.
     */
    private void actionStorage() {
        ResponseUpdateCheck UpdateCheck = RequestUpdateChecker.getUpdateCheck();

        if (UpdateCheck == null) {
            return;
        }

        String url = UpdateCheck.photo_cloud;
        url = ZXPreferences.getInstance().getPrefData("photo_cloud", url);

        Intent intent = WebViewActivity.getIntent(mActivity, url);
        intent.putExtra("showCloudBtn", true);
        mActivity.startActivity(intent);
    }


    /**
     * All three JavaScript calls are dropped without notice when the application reports no
     * network or init() has not run yet.
     */
    public void javascriptDeliveryCall() {
        if (!ZXNetworkManagingApplication.isConnected())
            return;

        if(mWebView != null)
            mWebView.loadUrl("javascript:delivery_call()");
    }

    /**
     * Runs a script string from a bottom-sheet popup in this page; the "WViewPopup" modes wire it
     * in as the popup's callback.
     */
    private void javascriptPopupJsCall(String jsCall) {
        if (!ZXNetworkManagingApplication.isConnected())
            return;

        if(mWebView != null)
            mWebView.loadUrl("javascript:" + jsCall);
    }

    public void javascriptAppCall() {
        if (!ZXNetworkManagingApplication.isConnected())
            return;

        if(mWebView != null)
            mWebView.loadUrl("javascript:android.app_call()");
    }

    /**
     * Shows a progress dialog that stays up until WebUtils reports the download has ended.
     */
    private void fileDownload(Activity activity, String url){
        AndroidUtils.showProgress(activity);

        WebUtils.fileDownload(activity, url, new WebUtils.FileDownload() {
            @Override
            public void fileDownloadEnd() {
                // 파일 다운로드 완료 알람 필요.
                AndroidUtils.dismissProgress();
            }
        });
    }

    /** The host screen hands its results here; the page's file input gets the picked files, or null. */
    public boolean onFileChooserResult(int requestCode, int resultCode, final Intent data) {
        // The field is cleared before the callback is answered, so a chooser opened later is never
        // answered twice. A cancel gives null at once; otherwise the picked files are resolved off
        // the UI thread, and the answer and progress dismissal are posted back to the UI thread.
        if (requestCode != INPUT_FILE_REQUEST_CODE || mFilePathCallback == null) return false;
        final ValueCallback<Uri[]> callback = mFilePathCallback;
        mFilePathCallback = null;
        if (resultCode != Activity.RESULT_OK) {
            callback.onReceiveValue(null);
            return true;
        }
        AndroidUtils.showProgress(mActivity);
        new Thread(() -> {
            final Uri[] results = WebUtils.getResultUri_inThread(mActivity, data);
            mActivity.runOnUiThread(() -> {
                callback.onReceiveValue(results);
                AndroidUtils.dismissProgress();
            });
        }).start();
        return true;
    }

    /**
     * Only passes the size change to RelativeLayout.
     */
    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
    }

    /**
     * Handles new-window requests, JavaScript alert and confirm dialogs, and file inputs for the
     * page.
     */
    private class WCClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The hit-test extra is the link under the last tap; only links whose text contains
            // "_target=_blank" open in an outside app. The default onCreateWindow returns false,
            // so other popups create no window.
            WebView.HitTestResult result = view.getHitTestResult();
            String data = result.getExtra();

            if (data != null) {
                // _target=_blank 링크는 외부 앱으로 띄운다.
                if (data.indexOf("_target=_blank") > -1) {
                    Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                    mActivity.startActivity(newIntent);

                    return true;
                }
            }

            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            // Returning true tells the WebView the app owns the dialog, so WebUtils must confirm
            // or cancel the JsResult or the page stays blocked on it.
            WebUtils.onJsAlert(mActivity, webView, url, message, result);
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
            WebUtils.onJsConfirm(mActivity, webView, url, message, result);
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The WebView expects each chooser callback to be answered exactly once, so a callback
            // still pending from an earlier chooser is answered with null before being replaced.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;

            Intent intent = fileChooserParams.createIntent();
            try {
                // The chooser result comes back in the host activity's onActivityResult and is
                // forwarded to onFileChooserResult. With no app able to pick files, the callback
                // gets null and the method returns false.
                mActivity.startActivityForResult(intent, INPUT_FILE_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                mFilePathCallback = null;

                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }

                return false;
            }

            return true;
        }
    }

    /**
     * Decides for each link whether the app handles it (return true) or the WebView loads it
     * (return false), and keeps progress, lastUrl and the SSL dialog in step with page loads.
     */
    private class WebViewClientClass extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload runs for subresources as well as the main page, so any failed resource
            // shows ActMain's network error view; other hosts get no error view.
            if(mActivity instanceof ActMain)
                ((ActMain)mActivity).errorNetworkView.showErrorNetwork();

            super.onReceivedError(view, request, error);
        }

        @Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading : " + url);

            if(url.startsWith("web://")) {
                Uri uri = Uri.parse(url);

                String mode = uri.getQueryParameter("mode");
                if(mode != null) {
                    if(mode.equalsIgnoreCase("web")){
                        WebUtils.actWeb(mActivity, url);
                        return true;
                    }
                }
            } else if(url.startsWith("app://")){
                Uri uri = Uri.parse(url);
                String skim = uri.getQueryParameter("skim");

                // Launches the installed package named by skim, or opens its store page when it is
                // not installed; if launching throws, the link falls through to the main chain.
                if(skim != null) {
                    if(skim.equals("com.fenrorex.dicabook")) {
                        AriEvent_MovePhotobook.movePhotobook();
                    }

                    try {
                        PackageManager packageManager = mActivity.getPackageManager();
                        Intent marketLaunch = packageManager.getLaunchIntentForPackage(skim);

                        if (marketLaunch != null) {
                            mActivity.startActivity(marketLaunch);
                        } else {
                            Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                            storeIntent.setData(Uri.parse("market://details?id=" + skim));

                            mActivity.startActivity(storeIntent);
                        }
                        return true;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if(url.contains("combOrder_end.php")) {
                // A completed combined order logs a "Purchase" event and a purchase with the fixed
                // amount and currency below through the Facebook app events logger, then the page
                // loads as normal.
                AppEventsLogger logger = AppEventsLogger.newLogger(mActivity);
                logger.logEvent("Purchase");
                logger.logPurchase(BigDecimal.valueOf(4.32), Currency.getInstance("USD"));
            }

            // This exact URL makes the view load the installer page, then continues into the main
            // chain below with the original URL.
            if(url.equals("http://a.fenrorex.com/")) {
                view.loadUrl("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp");
                Log.e("url>", url);
            }

            if (url != null && url.startsWith("market://")) {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } 
            else if(url !=null && url.startsWith("zzixxphoto://")) {
                Log.d("WebViewActivity", "zzixxphoto://");

                Uri linkUri = Uri.parse(url);
                // 페이지 이동
                String pageUrl = linkUri.getQueryParameter("url");
                if (!TextUtils.isEmpty(pageUrl)) {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl)));
                }

                // 앱 설치 유도
                String packageName = linkUri.getQueryParameter("market_package_name");
                if (!TextUtils.isEmpty(packageName)) {
                    String market = "market://details?id=" + packageName;
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(market)));
                }

                if (url != null && url.startsWith("zzixxphoto://back")) {
                    mActivity.finish();
                } else if (url != null && url.startsWith("zzixxphoto://home")) {
                    Intent intent = ActMain.getIntent(mActivity);
                    mActivity.startActivity(intent);
                }

                return true;
            } else if (url != null && url.startsWith("ispmobile://")) { // ISPMobile
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));    //ispmobile
                } catch (Exception e) {
                    view.loadUrl("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp"); //isp
                }
                return true;
            } else if (url != null && url.startsWith("intent://")) {
                // intent:// url 구문분석.
                Intent intent = null;
                String packageNm = "";
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    packageNm = intent.getPackage();
                    Uri uri = Uri.parse(intent.getDataString());
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                } catch (Exception e) {
                    return true;
                }

                try {
                    mActivity.startActivity(intent);
                }
                // 실행할 수 없으면 마켓으로 이동.
                catch (Exception e) {
                    try {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + packageNm));
                        mActivity.startActivity(intent);
                    } catch (Exception e2) {
                        try {
                            Log.e("<INIPAYMOBILE>", "INTENT:// 인입될시 예외 처리  오류 : " + e2);
                        } catch (Exception e3) {
                        }
                    }
                }

                return true;
            } else if(url != null && url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mActivity.startActivity(intent);

                return true;
            }
            else if (url != null && url.startsWith("digitalphotozzixx")) {
                Uri uri = Uri.parse(url);
                String mode = uri.getQueryParameter("mode");

                if (mode != null && !TextUtils.isEmpty(mode)) {
                    // 고객센터
                    if (mode.equalsIgnoreCase("contact")) {
                        // The target is everything after the first "url=" up to any later "url=";
                        // for "...mode=contact&url=X", X is loaded in this view.
                        String[] sp = url.split("url=");
                        if (sp.length > 1) {
                            String contactUrl = sp[1];

                            WebUtils.loadUrl(mActivity, mWebView, contactUrl, true);
                        }
                    } else if (mode.equalsIgnoreCase("forced_logout")) { // 강제로그아웃
                        WebUtils.forced_logout(mActivity, url);

                    } else if (mode.equalsIgnoreCase("claendarBasketNext")) {
                        // Mode names such as "claendarBasketNext" and "calendarBasketColse" must
                        // be matched as spelled here, not corrected in the page.
                        callbackOk.ok_dialog();

                    } else if (mode.equalsIgnoreCase("calendarBasketColse")) {
                        callbackDismiss.dismiss_dialog();

                    } else if (mode.equalsIgnoreCase("trade")) {
                        // WebUtils builds the trade intent, which is then started for a result
                        // under TradeUtils.REQ_TRADE_NEW so the host's onActivityResult receives
                        // the outcome.
                        WebUtils.actTrade(mActivity, new WebUtils.ActTradeCallback() {
                            @Override
                            public void end(Intent intent) {
                                mActivity.startActivityForResult(intent, TradeUtils.REQ_TRADE_NEW);
                            }
                        });

                    } else if (mode.equals("WViewPopupHalf")) {
                        String[] sp = url.split("url=");

                        // Half-height popup (0.5 of the screen) for the part after "url=";
                        // "WViewPopup" below uses 0.88. Scripts the popup sends back run in this
                        // page through javascriptPopupJsCall.
                        BottomDialogWebView bott = new BottomDialogWebView(mActivity, mode, sp[1], 0.5f);
                        bott.setCallbackJS(new BottomDialogWebView.CallbackJS() {
                            @Override
                            public void callbackJS(String jsCall) {
                                javascriptPopupJsCall(jsCall);
                            }
                        });

                    } else if (mode.equals("WViewPopup")) {
                        String[] sp = url.split("url=");

                        BottomDialogWebView bott = new BottomDialogWebView(mActivity, mode, sp[1], 0.88f);
                        bott.setCallbackJS(new BottomDialogWebView.CallbackJS() {
                            @Override
                            public void callbackJS(String jsCall) {
                                javascriptPopupJsCall(jsCall);
                            }
                        });

                    } else if (mode.equalsIgnoreCase("ShowTossMsg")) {
                        // The "msg" value goes to the toast as read, with no check for a missing
                        // parameter.
                        String msg = uri.getQueryParameter("msg");
                        ToastUtils.showToastCenter(mActivity, msg);

                    } else if (mode.equals("copy")) {
                        WebUtils.actCopy(mActivity, url);
                    } else if (mode.equals("copy2")) {
                        WebUtils.actCopy2(mActivity, url);

                    } else if (mode.equalsIgnoreCase("filedownload")) {
                        fileDownload(mActivity, url);

                    } else if (mode.equalsIgnoreCase("WVPPhotoBasketNext")) {
                        // mode_ 1 adds an analytics event before continuing through callbackOk.
                        if(mode_ == 1) {
                            FirebaseUtil.logEvent("photo_order_list", "일반사진 주문내역에서 다음으로 클릭");
                        }
                        callbackOk.ok_dialog();

                    } else if (mode.equals("WViewPopupColse")) {
                        callbackDismiss.dismiss_dialog();

                    } else if (mode.equals("WVPColseJS")) {
                        // Passes the "func" value to the bottom dialog's page before closing it,
                        // so the script runs while that dialog is still open.
                        String func = uri.getQueryParameter("func");
                        bottomDialog_webView.callbackJs(func);
                        bottomDialog_webView.dismiss();

                    } else if (mode.equalsIgnoreCase("fineArtBasketNext")) {
                        // Only an ActCartFine host reacts; mode_ 2 logs an analytics event and the
                        // stored order items are handed back to close the order summary.
                        if(mActivity instanceof ActCartFine) {
                            if(mode_ == 2) {
                                FirebaseUtil.logEvent("bigphoto_order_list", "대형사진+ 주문내역에서 다음으로 클릭(주문전확인 체크 후)");
                            }

                            if(totalOrderItems != null)
                                ((ActCartFine)mActivity).dismissDialog_FineOrderInfo_Order(totalOrderItems);
                        }
                    } else if (mode.equalsIgnoreCase("fineArtBasketColse")) {
                        if(mActivity instanceof ActCartFine) {
                            ((ActCartFine)mActivity).dismissDialog_FineOrderInfo_Close();
                        }

                    } else if (mode.equalsIgnoreCase("basketFineArt")) {
                        // Inside ActMain the fine-art cart opens through the main screen; other
                        // hosts use WebUtils.actBasketFine.
                        if(mActivity instanceof ActMain) {
                            ((ActMain)mActivity).actionCartFine(TAG, 0);
                        } else {
                            WebUtils.actBasketFine(mActivity);
                        }
                    } else if (mode.equalsIgnoreCase("fineart")) {

                    } else if (mode.equalsIgnoreCase("share")) {
                        String msg = uri.getQueryParameter("msg");
                        String shareUrl = uri.getQueryParameter("url");

                        WebUtils.shareKakao(mActivity, shareUrl, msg);

                    } else if (mode.equalsIgnoreCase("joined")) {
                        WebUtils.joined(mActivity, mWebView, uri, deepLinkLoginUrl);

                    } else if (mode.equalsIgnoreCase("withdraw")) {
                        // Clears the login state, then replaces the host with the main screen,
                        // returning straight away.
                        LoginUtils.setLogoutState();

                        actionHome();
                        return true;

                    } else if (mode.equalsIgnoreCase("member_login")) {

                    } else if (mode.equalsIgnoreCase("member_login_web_view")) {
                        if(loginCallback != null) {
                            LoginUtils.login_webView(mActivity, uri, loginCallback);
                        }
                    } else if (mode.equalsIgnoreCase("nomemorder")) {
                        // Reports a fixed result code to the calling activity before finishing, so
                        // the caller can tell this exit from the others.
                        mActivity.setResult(20);
                        mActivity.finish();

                    } else if (mode.equalsIgnoreCase("settitle")) {
                        String title = uri.getQueryParameter("title");
                        mActivity.setTitle(title);

                    } else if (mode.equalsIgnoreCase("collage")) {
                        // WebUtils handles the collage flow; if it reports a cancel, the collage
                        // size selection screen opens with this class as caller.
                        WebUtils.actCollage(mActivity, mode, new WebUtils.CallbackActCollage() {
                            @Override
                            public void cancelCollage(int orderMode) {
                                Intent intent = ActSizeSelect.getIntent(mActivity, TAG, SizeSelectUtils.SIZE_MODE.MODE_COLLAGE);

                                mActivity.startActivity(intent);
                            }
                        });

                    } else if (mode.equalsIgnoreCase("webview")) {
                        // Opens the URL in another web screen; a host opened from an
                        // "_APP_POPUP.php" start page closes itself after that.
                        WebUtils.actWebView(mActivity, url);

                        if(mInitialUrl != null && mInitialUrl.contains("_APP_POPUP.php")) {
                            mActivity.finish();
                        }

                    } else if (mode.equalsIgnoreCase("web")) {  // 웹 외부 링크.
                        WebUtils.actWeb(mActivity, url);

                    } else if (mode.equalsIgnoreCase("pay")) {
                        /*  결제 페이지에서 back 버튼클릭을 핸들링하기 위하여 isStart를 관리  */
                        String start = uri.getQueryParameter("start");

                        // Only start=1 starts the payment flow; any other value, or none, ends it,
                        // and lastUrl updates again from the next finished page.
                        if(start != null && start.equalsIgnoreCase("1")) {
                            isStart = true;
                        } else {
                            isStart = false;
                        }

                    } else if (mode.equalsIgnoreCase("app")) { // 앱 실행, 없으면 마켓 이동.
                        String skim = uri.getQueryParameter("url");
                        skim = uri.getQueryParameter("skim");

                        try {
                            PackageManager packageManager = mActivity.getPackageManager();
                            Intent marketLaunch = packageManager.getLaunchIntentForPackage(skim);

                            if (marketLaunch != null) {
                                mActivity.startActivity(marketLaunch);
                            } else {
                                Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                                storeIntent.setData(Uri.parse("market://details?id=" + skim));

                                mActivity.startActivity(storeIntent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (mode.equalsIgnoreCase("back")) {
                        mActivity.finish();

                    } else if (mode.equalsIgnoreCase("login")) { // 로그인.
                        String from = uri.getQueryParameter("from");
                        // Starts login under PhotoUtils.REQ_LOGIN, passing the "from" value, so
                        // the login result comes back to the host.
                        LoginUtils.actionLogin(mActivity, PhotoUtils.REQ_LOGIN, from);
                    } else if (mode.equalsIgnoreCase("join")) { // 회원가입.
                        WebUtils.joined(mActivity, mWebView, uri, deepLinkLoginUrl);

                    } else if (mode.equalsIgnoreCase("order")) { // 상품.
                        actionProcessStart();

                    } else if (mode.equalsIgnoreCase("settle")) { // 설정.
                        actionSetting();

                    } else if (mode.equalsIgnoreCase("home")) { // 홈.
                        actionHome();

                    } else if (mode.equalsIgnoreCase("cloud")) { // 포토클라우드.
                        actionStorage();

                    } else if (mode.equalsIgnoreCase("basketFineArt")) { // 대형사진 장바구니
                        WebUtils.actBasketFine(mActivity);

                    } else if (mode.equalsIgnoreCase("basket")) { // 포토북 장바구니
                        // An empty photobook cart shows a toast; otherwise ActCart builds its
                        // intent asynchronously and nothing happens if it reports failure.
                        int cartCnt = ZXOrderItem.count();

                        if (cartCnt > 0) {
                            ActCart.getIntent(mActivity, 1, new ActCart.GetIntentCallback() {
                                @Override
                                public void success(Intent intent) {
                                    mActivity.startActivity(intent);
                                }

                                @Override
                                public void fail() {

                                }
                            });
                        } else
                            ToastUtils.showToastCenter(mActivity, R.string.zx_err_empty_cart);
                    } else if (mode.equalsIgnoreCase("appreview")) {
                        WebUtils.appreview(mActivity);

                    } else if (mode.equalsIgnoreCase("clearback")) {
                        showBack(false);

                    } else if (mode.equalsIgnoreCase("showback")) {
                        showBack(true);

                    } else if (mode.equalsIgnoreCase("cancelOrder")) {
                        WebUtils.actCancelOrder(mActivity, url);

                    } else if(mode.equalsIgnoreCase("clearhome")) {

                    } else if(mode.equalsIgnoreCase("showhome")) {

                    }
                }

                return true;

            } else if (!url.startsWith("http://") && !url.startsWith("https://")
                    && !url.startsWith("javascript:")) {

                Intent intent = null;
                try {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    Uri uri = Uri.parse(intent.getDataString());
                    intent = new Intent(Intent.ACTION_VIEW, uri);

                    try {
                        mActivity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        if (handleNotFoundPaymentScheme(intent.getScheme())) {
                            return true;
                        }
                        if (url != null && url.startsWith("ispmobile://")) { // ISPMobile
                            view.loadData("<html><body></body></html>", "text/html", "euc-kr");
                            showDialog(view);
                            return false;
                        }
                        String packageName = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).getPackage();
                        if (!TextUtils.isEmpty(packageName)) {
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                            return true;
                        }
                    }
                } catch (URISyntaxException ex) {
                    return false;
                }
            } else {
                // Links containing "inicis" clear the back-forward list, so back cannot step into
                // pages from before that point.
                if (url.matches(".*inicis.*")) {
                    view.clearHistory();
                }

                try {
                    // If WebUtils.loadUrl throws, the exception is dropped and the method ends
                    // with the final true, so the WebView does not load the link.
                    WebUtils.loadUrl(mActivity, view, url, true);
                    return false;
                } catch (Exception e) {
                }
            }

            return true; // 현재 webview 에서 처리
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AndroidUtils.showProgress(mActivity, true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // lastUrl only follows finished pages outside the payment flow, which is what
            // onBackPressed restores. The page's app_call is then invoked, and a style is injected
            // that hides the tap highlight on every element.
            AndroidUtils.dismissProgress();

            if(!isStart)
                lastUrl = url;

            javascriptAppCall();
            view.evaluateJavascript("javascript:(function() { " +
                    "var parent = document.getElementsByTagName('head').item(0); " +
                    "var style = document.createElement('style'); " +
                    "style.type = 'text/css';" +
                    // 탭 하이라이트 제거
                    "style.innerHTML = 'body { -webkit-tap-highlight-color: transparent; }; ';" +
                    "parent.appendChild(style) " +
                    "})()", null);

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView viewP, final SslErrorHandler handler, SslError error) {
            StringBuilder message = new StringBuilder();
            if (error != null) {
                switch (error.getPrimaryError()) {
                    case SslError.SSL_NOTYETVALID: // Certificate is not yet valid
                        message.append("이 사이트의 보안 인증서가 아직 유효하지 않습니다.\n");
                        break;
                    case SslError.SSL_EXPIRED: // Certificate expired
                        message.append("이 사이트의  보안 인증서가 만료되었습니다.\n");
                        break;
                    case SslError.SSL_IDMISMATCH: // ID mismatch
                        message.append("이 사이트의 보안 인증서 ID가 일치하지 않습니다.\n");
                        break;
                    case SslError.SSL_UNTRUSTED: // Certificate authority is not trusted
                        message.append("이 사이트의 보안 인증서를 신뢰할 수 없습니다.\n");
                        break;
                    default:
                        message.append("보안 인증서에 오류가 있습니다.\n");
                        break;
                }
            }

            message.append("계속 진행하시겠습니까?");

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage(message.toString());
            builder.setPositiveButton("진행", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();   // 인증 거부.
                }
            });
            builder.setNegativeButton("쥐소", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();   // 인증 거부.
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }



    /**
     * Methods exposed to page scripts as window.android. The WebView calls them on its own
     * background thread, not the UI thread. goHome starts the main screen without finishing the
     * host, while goPaySelect only finishes the host.
     */
    public class AndroidJavaScriptInterface {               // 웹뷰 환경에서 자바스크립트를 실행하기 위한 클래스

        @JavascriptInterface
        public void goHome() {
            Intent intent = ActMain.getIntent(mActivity);
            mActivity.startActivity(intent);
        }

        @JavascriptInterface
        public void goPaySelect() {
            mActivity.finish();
        }

        @android.webkit.JavascriptInterface
        public void delivery_call() {
        }

        @android.webkit.JavascriptInterface
        public void popupJs() {
        }
    }

    /**
     * Maps a payment scheme with no installed app to that app's store page; the comparison ignores
     * case, so "ISPMOBILE" also matches. Returns true only when a store page was opened; a null or
     * unknown scheme gives false so the caller can try other fallbacks.
     */
    protected boolean handleNotFoundPaymentScheme(String scheme) {
        // ISP 앱이 실행되지 않았을때 구글 market 으로 이동.
        if ("ispmobile".equalsIgnoreCase(scheme)) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "kvp.jjy.MispAndroid320")));
            return true;
        }
        //계좌이체 앱이 실행되지 않았을때 구글 market 으로 이동.
        if ("kftc-bankpay".equalsIgnoreCase(scheme)) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.kftc.bankpay.android")));
            return true;
        }
        return false;
    }

    private void showBack(boolean b) {
    }

    private static boolean isValidEUC_KR(String str) {
        return true;
    }

    private static boolean isValidUTF8(String str) {
        return true;
    }
}
