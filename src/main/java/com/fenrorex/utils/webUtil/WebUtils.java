/*
 * Static helpers that a web-view screen calls to act on links and events from its page. They
 * rewrite query strings, open other apps, the store, share sheets and the clipboard, and show
 * JavaScript alert and confirm prompts as app popups. They also copy picked images into the cache
 * and move order items between the basket and the ordered state in the local stores. Most methods
 * take the hosting Activity and end by starting an Intent, showing a popup or finishing that
 * Activity. actResetBasket stamps basket items with an order oid, and actCancelOrder reverses that
 * by copying the items with that oid back and deleting the ordered rows.
 */
package com.fenrorex.utils.webUtil;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.kakao.sdk.share.ShareClient;
import com.kakao.sdk.share.model.SharingResult;
import com.kakao.sdk.template.model.Content;
import com.kakao.sdk.template.model.DefaultTemplate;
import com.kakao.sdk.template.model.FeedTemplate;
import com.kakao.sdk.template.model.Link;
import com.fenrorex.R;
import com.fenrorex.ZXApplication;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXPreferences;
import com.fenrorex._1_cart.ActCart;
import com.fenrorex._5_calendar.activity.CalKeepStorageActivity;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.PictureDto;
import com.fenrorex._5_calendar.db.CalendarDB;
import com.fenrorex._6_collage.model.Collage;
import com.fenrorex._6_collage.utils.collage_data.CollagePref;
import com.fenrorex._6_collage.utils.collage_data.CollageUtils;
import com.fenrorex._7_fineart.util.FineArtUtils;
import com.fenrorex._8_tradecard._0_cart.ActTradeCart;
import com.fenrorex._8_tradecard._0_edit.ActTrade;
import com.fenrorex._8_tradecard.db.TradeDao;
import com.fenrorex._8_tradecard.model.EditTrade;
import com.fenrorex._8_tradecard.model.Trade;
import com.fenrorex._8_tradecard.utils.TradePref;
import com.fenrorex.activity.ActMain;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.dialog.data.MessageStrData;
import com.fenrorex.log.airbridge.event.AirBridgeEvent_Common;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.model.manager.download.DownloadManager_Q_30;
import com.fenrorex.model.manager.download.DownloadManager_pdf;
import com.fenrorex.network.request.RequestLogin;
import com.fenrorex.network.response.ZXResponseLogin;
import com.fenrorex.utils.PhotoUtils;
import com.fenrorex.utils.format.ImageFormatUtils;
import com.fenrorex.utils.member.LoginUtils;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.Commons;
import com.fenrorex.utils.utils.FirebaseUtil;
import com.fenrorex.utils.utils.KakaoAdUtil;
import com.fenrorex.utils.utils.PrefUtil;
import com.fenrorex.web.WebViewActivity;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.utils.URIBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONException;

public class WebUtils {

    private static String TAG = "WebUtils";
    /**
     * Order modes that callers pass in and that actBasket, actPay and actResetBasket compare
     * against. They are separate from the integer orderMode intent extras (2, 3, 7, 9 and so on)
     * that actWebView and actCollage put on WebViewActivity intents.
     */
    public static final int MODE_PRINT = 1;        // print
    public static final int MODE_FINE = 2;        // fine
    public static final int MODE_CALENDAR = 3;    // calendar
    public static final int MODE_TRADE_CARD = 4;  // 모드 - 트래이드카드

    /**
     * Request code given to LoginUtils.actionLogin when a side-menu link is tapped and no member
     * id is stored. It lets the caller's activity-result handling tell this login apart from
     * others.
     */
    public static final int REQ_OPEN_SIDE_MENU = 2000;

    /**
     * A javascript: URL meant for WebView.loadUrl. It adds a style element to the page head that
     * sets the WebKit tap-highlight colour to transparent, so tapped elements do not flash a
     * highlight box.
     */
    public static final String CSS_BLOCK_HIGHLIGHT = "javascript:(function() { " +
            "var parent = document.getElementsByTagName('head').item(0); " +
            "var style = document.createElement('style'); " +
            "style.type = 'text/css';" +
            "style.innerHTML = 'body { -webkit-tap-highlight-color: transparent; }; ';" +
            // Insert custom style sheet into the HEAD tag of the HTML document
            "parent.appendChild(style)" +
            " })()";

    /**
     * Completion callback for fileDownload. fileDownload passes it unchanged to whichever download
     * manager it picks.
     */
    public interface FileDownload {
        void fileDownloadEnd();
    }

    /**
     * Sets each entry of params as a query parameter on url and replaces any existing values with
     * that name. Each pass rebuilds the builder from removeParam applied to the url produced by
     * the previous pass, so keys set earlier survive. Example: url a?x=1&y=2 with {x:5} becomes
     * a?y=2 and then a?y=2&x=5. The map's iteration order decides the order in which keys are
     * appended.
     */
    public static String parseUrl(String url, Map<String, String> params) {

        // This builder is replaced on the first pass. It only survives when params is empty, in
        // which case url is returned as given.
        Uri.Builder builder = Uri.parse(url).buildUpon();

        for (String key : params.keySet()) {
            try {
                // If this step throws, the builder from the previous pass, or the initial one, is
                // kept. The key is then appended next to any value it already had.
                builder = Uri.parse(removeParam(url, key)).buildUpon();
            } catch (Exception e) {
                Log.e(TAG, "");
            }

            String value = params.get(key);

            // A null or empty value is not appended, so such an entry only removes the parameter
            // from the url.
            if (!TextUtils.isEmpty(value)) {
                builder.appendQueryParameter(key, value);
            }

            // url is reassigned here so the next pass's removeParam works on the text that already
            // holds this key's new value.
            url = builder.build().toString();
        }

        return url;
    }

    /**
     * Drops every query parameter whose name equals key, matching case-sensitively and removing
     * all duplicates, then rebuilds the URL with the httpclient URIBuilder. The remaining
     * parameters keep their order. Returns null when url cannot be parsed as a URI.
     */
    public static String removeParam(String url, String key) {
        try {
            URIBuilder builder = new URIBuilder(url);

            // 기존 매개변수를 모두 가져옵니다.
            List<NameValuePair> queryParams = builder.getQueryParams();

            // 제거하려는 매개변수를 URL에서 찾고 삭제합니다.
            Iterator<NameValuePair> iterator = queryParams.iterator();
            // Removal goes through the iterator so the list can be changed while it is walked
            // without a ConcurrentModificationException.
            while (iterator.hasNext()) {
                NameValuePair param = iterator.next();
                if (param.getName().equals(key)) {
                    iterator.remove();
                }
            }

            // 변경된 매개변수로 URL을 업데이트합니다.
            builder.setParameters(queryParams);

            // The URL is serialised again from the filtered parameter list set just above, so the
            // remaining values come out in the builder's own encoding.
            return builder.build().toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stamps the deep-link URL through parseUrl with fixed part and appkind values plus the device
     * id, member id, app version code, OS release and device name. Any of these already present in
     * the URL are replaced. A member id that is null or empty is dropped rather than sent, because
     * parseUrl skips empty values.
     */
    public static String getDeepLinkURL(Activity activity, String deepLinkLoginUrl) {

        Map<String, String> params = new HashMap<>();
        params.put("part", "0");
        params.put("appkind", "2");
        params.put("device_keychain", ZXPreferences.getInstance().getDeviceId());
        params.put("member_id", ZXPreferences.getInstance().getMemberId());
        params.put("appversion", AndroidUtils.getVersionCode() + "");
        params.put("os", Build.VERSION.RELEASE);
        params.put("device", AndroidUtils.getDeviceName());

        deepLinkLoginUrl = WebUtils.parseUrl(deepLinkLoginUrl, params);
        return deepLinkLoginUrl;
    }

    /**
     * Handles the page's sign-up-complete link. It records the ad and attribution sign-up events,
     * turns on auto-login, builds login data from the callback uri and logs the new member in.
     * After login it either loads the stamped deep-link URL in the same web view, when both are
     * present, or returns RESULT_OK and closes the screen.
     */
    public static void joined(Activity mActivity, WebView mWebView, Uri uri, String deepLinkLoginUrl) {

        // 광고 - 회원가입이 완료된 시점
        KakaoAdUtil.kakaoAdCompleteRegistration();

        // Set before the request goes out, so it stays on even if the request ends in the logout
        // callback.
        ZXPreferences.getInstance().setAutoLogin(true);

        // member_id and member_name come from the uri itself. The toast below greets the name
        // parsed here, not the one in the login response.
        ZXResponseLogin.ZXLoginResponseData loginData = new ZXResponseLogin.ZXLoginResponseData(uri);

        AirBridgeEvent_Common.signUp(mActivity.getApplicationContext(), loginData.member_id);

        RequestLogin.requestLogin(mActivity, loginData.member_id, new RequestLogin.RequestLoginCallback() {
            @Override
            public void login(ZXResponseLogin.ZXLoginResponseData zxLoginResponseData) {
                // Both a non-empty deep-link URL and a live web view are needed to stay on this
                // screen. Missing either one closes it with RESULT_OK.
                if (!TextUtils.isEmpty(deepLinkLoginUrl) && mWebView != null) {
                    String deepLinkURL = WebUtils.getDeepLinkURL(mActivity, deepLinkLoginUrl);
                    WebUtils.loadUrl(mActivity, mWebView, deepLinkURL, false);
                } else {
                    mActivity.setResult(Activity.RESULT_OK);
                    mActivity.finish();
                }

                // Runs after both branches, so the welcome toast also appears when the activity
                // has just been finished.
                ToastUtils.showToastCenter(mActivity, String.format(mActivity.getString(R.string.text_welcome_someone), loginData.member_name));
            }

            // A logout outcome also returns RESULT_OK and closes the screen. The caller cannot
            // tell it apart from a successful login by the result code alone.
            @Override
            public void logout() {
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            }
        });
    }

    /**
     * Opens the app whose package name is in the skim query parameter. It uses that app's launcher
     * intent when the app is installed, and otherwise the market details page for the package. Any
     * exception, such as no activity handling market links, is only logged.
     */
    public static void actApp(Activity activity, String url) {

        Uri uri = Uri.parse(url);
        String packagename = uri.getQueryParameter("skim");

        try {
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packagename);
            if (launchIntent != null) {
                activity.startActivity(launchIntent);
            } else {
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity, so the store page is opened instead.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + packagename));
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the text after the first url= in the link with the system browser via ACTION_VIEW.
     * That text is used raw and is not URL-decoded, up to any later url=. Example: x?url=y&z=1
     * opens y&z=1, so parameters placed after url= become part of the opened address.
     */
    public static void actWeb(Activity activity, String url) {
        String uri = url.split("url=")[1];
        if (!TextUtils.isEmpty(uri)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            activity.startActivity(intent);
        }
    }

    /**
     * Opens a new WebViewActivity on the raw text after url= and picks extras by the type query
     * parameter. Side-menu links need a member id and otherwise go to login with
     * REQ_OPEN_SIDE_MENU. Product types route through actWebView_productDetail, and photo,
     * calendar and trade set orderMode 2, 7 and 9 with the basket shown. The fc* types match
     * case-sensitively, the others ignore case. A missing or unknown type opens the page with no
     * extras, and a link with no url= part does nothing.
     */
    public static void actWebView(Activity mActivity, String url) {
        Uri uri = Uri.parse(url);
        String[] strings = url.split("url=");
        if (strings.length > 1) {
            String aurl = strings[1];
            // type is parsed from the whole link's query, while aurl is the raw text after url=. A
            // type parameter placed after url= is therefore found here and also stays inside aurl.
            String type = uri.getQueryParameter("type");
            Log.d(TAG, "actWebView:" + url + "\ntype:" + type);

            Intent intent = WebViewActivity.getIntent(mActivity, aurl);
            // When no one is logged in, only the login screen is started, with REQ_OPEN_SIDE_MENU,
            // and the prepared intent is dropped.
            if (type != null && type.equalsIgnoreCase("openSideMenu")) {
                if (TextUtils.isEmpty(ZXPreferences.getInstance().getMemberId())) {
                    LoginUtils.actionLogin(mActivity, REQ_OPEN_SIDE_MENU);
                } else {
                    mActivity.startActivity(intent);
                }
            } else if (type != null && type.equalsIgnoreCase("newPage")) {
                mActivity.startActivity(intent);
            } else if (type != null && (type.equals("fcCollage") ||
                    type.equals("fcFrame") ||
                    type.equals("fcAcryl") ||
                    type.equals("fcInterrior") ||
                    type.equals("fcFineArt"))) {
                // An unfinished collage saved under order mode 3 is offered first through
                // CollageUtils.popupTempItemMake. The detail page opens only if that popup calls
                // back cancelCollage. Without a saved draft that has edit data, the page opens
                // right away.
                if (type.equals("fcCollage")) {
                    Collage tempItem = CollagePref.getInstance().getTempCollage(3);
                    if (tempItem != null && tempItem.collageEditItem != null) {
                        CollageUtils.popupTempItemMake(mActivity, 3, tempItem, new CallbackActCollage() {
                            @Override
                            public void cancelCollage(int orderMode) {
                                actWebView_productDetail(mActivity, type, intent);
                            }
                        });
                    } else {
                        actWebView_productDetail(mActivity, type, intent);
                    }
                } else {
                    actWebView_productDetail(mActivity, type, intent);
                }
            } else if (type != null && type.equalsIgnoreCase("photo")) {
                // Logs a Firebase main_photo event before opening the page. The other typed
                // branches log nothing here.
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);

                Bundle params = new Bundle();
                params.putString("screen", "사진인화 주문하기 버튼 클릭");
                mFirebaseAnalytics.logEvent("main_photo", params);

                // Photo, calendar and trade links all set isShowBasket true and differ only in the
                // orderMode extra: 2, 7 or 9.
                intent.putExtra("orderMode", 2);
                intent.putExtra("isShowBasket", true);
                mActivity.startActivity(intent);

            } else if (type != null && type.equalsIgnoreCase("calendar")) {
                intent.putExtra("orderMode", 7);
                intent.putExtra("isShowBasket", true);
                mActivity.startActivity(intent);
            } else if (type != null && type.equalsIgnoreCase("trade")) {
                intent.putExtra("orderMode", 9);
                intent.putExtra("isShowBasket", true);
                mActivity.startActivity(intent);
            } else {
                mActivity.startActivity(intent);
            }
        }

    }

    /**
     * Final step for product-detail links. fcCollage goes straight to the page with orderMode 3
     * and no basket, because actWebView has already dealt with any saved collage. Other types go
     * through actCollage, which maps the type to its order mode and may offer a saved draft before
     * its callback opens the page.
     */
    private static void actWebView_productDetail(Activity mActivity, String type, Intent intent) {
        Log.d(TAG, "type:" + type);

        if (type.equals("fcCollage")) {
            intent.putExtra("isShowBasket", false);
            intent.putExtra("orderMode", 3);
            mActivity.startActivity(intent);
        } else {
            actCollage(mActivity, type, new CallbackActCollage() {
                @Override
                public void cancelCollage(int orderMode) {
                    // Only non-collage types reach this callback, so isShowBasket is always true
                    // here, and orderMode is the value actCollage mapped from the type.
                    intent.putExtra("isShowBasket", !type.equalsIgnoreCase("fcCollage"));
                    intent.putExtra("orderMode", orderMode);
                    mActivity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Loads url in the web view and skips null or empty urls. The shared progress indicator is
     * shown first only when requested and only while the activity is not finishing; nothing here
     * dismisses it. mWebView must be non-null whenever url is non-empty.
     */
    public static void loadUrl(Activity activity, WebView mWebView, String url, boolean isShowprogress) {
        if (!TextUtils.isEmpty(url)) {
            if (activity != null && !activity.isFinishing() && isShowprogress) {
                AndroidUtils.showProgress(activity);
            }
            mWebView.loadUrl(url);
        }
    }

    /**
     * Runs autoDecoding only when host plus path of url exactly equal one delivery-result page.
     * Scheme, port and query are ignored, but a trailing slash or another host does not match.
     * Every other URL, and any malformed one, is returned unchanged.
     */
    public static String deliveryDecoding(Activity activity, String url) {
        try {
            URL url2 = new URL(url);
            String domain = url2.getHost() + url2.getPath();
            // Host and path are joined without a separator because the path already starts with a
            // slash.
            if (domain.equals("api.printshop.example/order/delivery_pop_result.php")) {
                url = WebUtils.autoDecoding(activity, url);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Percent-decodes value as EUC-KR and as UTF-8, and checks whether each result survives a
     * round trip through its own charset. EUC-KR is tried first and wins whenever its round trip
     * is exact; otherwise the UTF-8 result is used if its round trip is exact. If decoding throws,
     * for example on a % that is not followed by two hex digits, the input comes back unchanged.
     */
    public static String autoDecoding(Activity activity, String value) {
        try {
            // URLDecoder also turns + into a space. Example: a+b%41 decodes to a bA in both
            // charsets, and the EUC-KR branch returns it.
            String decodedValue = URLDecoder.decode(value, "EUC-KR");
            String decodeToEUC = new String(decodedValue.getBytes("EUC-KR"), "EUC-KR");
            String decodedValueUtf = URLDecoder.decode(value, "UTF-8");
            String decodeToUTF = new String(decodedValueUtf.getBytes("UTF-8"), "UTF-8");

            // Bytes that are invalid in EUC-KR decode to replacement characters. These do not
            // encode back to themselves, so such input falls through to the UTF-8 result.
            if (decodedValue.equals(decodeToEUC)) {
                value = decodeToEUC;
            } else if (decodeToUTF.equals(decodedValueUtf)) {
                value = decodeToUTF;
            }
        } catch (Exception e) {
            Log.d(TAG, "");
        }

        return value;
    }

    /**
     * True only when the activity's window exists, has a decor view, and that view currently holds
     * window focus. Any missing piece gives false. appreview calls it after the review flow to
     * decide whether to open the store page.
     */
    public static boolean hasWindowFocus(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                return decorView.hasWindowFocus();
            }
        }
        return false;
    }

    /**
     * Asks the Play in-app review API for a ReviewInfo and launches the review flow. If the
     * request fails, the store listing for this package opens instead. After a successful flow the
     * listing opens too, but only while the activity has window focus. The flow's success callback
     * alone does not tell whether the review sheet was shown.
     */
    public static void appreview(Activity mActivity) {
        ReviewManager manager = ReviewManagerFactory.create(mActivity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // The listener runs when the request completes, after this method has returned.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                // The ReviewInfo comes from the request just completed and is passed straight into
                // the flow.
                Task<Void> flow = manager.launchReviewFlow(mActivity, reviewInfo);
                flow.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.d(TAG, "failure:");
                    }
                });
                flow.addOnCompleteListener(task1 -> Log.d(TAG, "complete:"));
                flow.addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        Log.d(TAG, "success:");
                        if (hasWindowFocus(mActivity)) {
                            String appPackageName = mActivity.getPackageName();
                            String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            mActivity.startActivity(intent);
                        }
                        Log.d(TAG, "complete:");
                    }
                });
            } else {
                Exception e = task.getException();
                if (e != null)
                    Log.d(TAG, "e:" + e);
                // On failure the error is logged and the store listing built from this app's
                // package name opens directly.
                String appPackageName = mActivity.getPackageName();
                String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Always asks the activity to open the fine-art cart first. An empty-cart toast follows when
     * FineItem.count() is zero or less; the toast does not cancel the cart action.
     */
    public static void actBasketFine(ZXBaseSimpleActivity activity) {
        activity.actionCartFine("", 0);
        if (FineItem.count() <= 0) {
            ToastUtils.showToastCenter(activity, R.string.zx_err_empty_cart);
        }
    }

    /**
     * Shares url and shareText through the KakaoTalk SDK when sharing is available, after
     * stripping pairs of single quotes from the text. The template is only built and sent once
     * getDefaultFeed's asynchronous image load ends, whether it succeeds or fails, so the share
     * happens after this method returns. Without KakaoTalk, a popup offers its market page.
     */
    public static void shareKakao(Activity mActivity, String url, String shareText) {
        if (shareText != null && shareText.contains("''")) {
            shareText = shareText.replace("''", "");
        }
        final ShareClient share = ShareClient.Companion.getInstance();

        // The availability check happens before the image load, so the install popup appears
        // without waiting for the network.
        if (share.isKakaoTalkSharingAvailable(mActivity)) {
            String finalShareText = shareText;
            getDefaultFeed(mActivity, url, finalShareText, new GetDefaultFeed() {
                @Override
                public void getDefaultTemplate(DefaultTemplate feedTemplate) {
                    Log.d(TAG, "isAble");
                    // shareDefault reports through this callback. On success, the intent it
                    // returns is started here to open KakaoTalk; on error the failure is only
                    // logged.
                    share.shareDefault(mActivity, feedTemplate, null, new Function2<SharingResult, Throwable, Unit>() {
                        @Override
                        public Unit invoke(SharingResult sharingResult, Throwable e) {

                            if (e != null) {
                                Log.e(TAG, "카카오톡 공유 실패", e);
                            } else if (sharingResult != null) {
                                Log.d(TAG, "카카오톡 공유 성공 ${sharingResult.intent}");
                                mActivity.startActivity(sharingResult.getIntent());
                                // Warning Msg
                                Log.w(TAG, "Warning Msg: ${sharingResult.warningMsg}");

                                // Argument Msg
                                Log.w(TAG, "Argument Msg: ${sharingResult.argumentMsg}");
                            }
                            // The Kotlin callback type declares a Unit return; null is handed back
                            // for it.
                            return null;
                        }
                    });
                }
            });

        } else {
            Log.d(TAG, "is Not Able");
            // The single OK button opens the market page. No second button label or listener is
            // given.
            PopupUtil.showBasicPopup(mActivity,
                    mActivity.getResources().getString(R.string.app_alert_install_kakao),
                    mActivity.getResources().getString(R.string.zx_ok), "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=com.kakao.talk"));
                            mActivity.startActivity(intent);
                        }
                    }, null, PopupBase.UI_MODE_OPTION);
        }
    }

    /**
     * Called once by getDefaultFeed with the finished template, after the image load either
     * succeeds or fails.
     */
    interface GetDefaultFeed {
        void getDefaultTemplate(DefaultTemplate feedTemplate);
    }

    /**
     * Loads url as a bitmap with Glide only to learn its size, then calls back with a template
     * built from that width and height. On load failure it still calls back, using the default
     * size, so the share goes ahead. The request is bound to the activity's lifecycle, so if the
     * activity is destroyed first the callback may never fire.
     */
    private static void getDefaultFeed(Activity activity,
                                       String url, String shareText,
                                       GetDefaultFeed getDefaultFeed) {
        // onLoadCleared has nothing to release because the bitmap is not kept after
        // onResourceReady.
        Glide.with(activity).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable Transition<? super Bitmap> transition) {
                getDefaultFeed.getDefaultTemplate(getDefaultTemplate(url, shareText, resource));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // A failed load still produces a template, so sharing does not depend on the image
                // URL being reachable.
                getDefaultFeed.getDefaultTemplate(getDefaultTemplate(url, shareText, null));
            }
        });
    }

    /**
     * Builds a feed template whose content title is shareText, whose image URL and link both point
     * at url, and whose image size is the bitmap's pixel size. Example: a 1200x630 bitmap gives
     * width 1200 and height 630, while no bitmap gives 800 by 800.
     */
    private static DefaultTemplate getDefaultTemplate(String url, String shareText, Bitmap resource) {

        Link link = new Link(url, url, null, null);

        int width;
        int height;
        if (resource != null) {
            width = resource.getWidth();
            height = resource.getHeight();
        } else {
            height = width = 800; // 기본설정
        }

        Content content = new Content(shareText, url, link, "", width, height);
        return new FeedTemplate(content, null, null, null, null);
    }

    /**
     * Splits the query of url into a map and re-encodes each value. Each value is decoded as
     * EUC-KR and as UTF-8, and each decoding free of U+FFFD is encoded back in its own charset;
     * UTF-8 is checked last, so it wins when both pass. Pairs that are not exactly key=value, such
     * as a bare flag or a value holding another =, are dropped. A repeated key keeps its last
     * value. With no ? the whole string is treated as the query.
     */
    public static Map<String, String> paramsUrlEncodeDebugging(String url) {
        // URL에서 쿼리 스트링 추출
        String queryString = url.substring(url.indexOf('?') + 1);

        Map<String, String> paramsMap = new HashMap<>();
        // 쿼리 스트링 파싱
        for (String param : queryString.split("&")) {
            // A value that itself contains = splits into more than two parts and the whole pair is
            // skipped. Example: a=b=c is not added.
            String[] keyValue = param.split("=");
            if (keyValue.length == 2) {
                String key = keyValue[0];
                String value = keyValue[1];

                try {
                    // 인코딩 된 값 디코딩
                    String decodedValueEucKr = URLDecoder.decode(value, "EUC-KR");
                    String decodedValueUtf8 = URLDecoder.decode(value, "UTF-8");

                    // 유효성검사 후 다시 인코딩
                    if (isValidStr(decodedValueEucKr)) {
                        // URLEncoder writes spaces as +. Example: q=a%20b decodes to a b and is
                        // stored as a+b.
                        value = URLEncoder.encode(decodedValueEucKr, "EUC-KR");
                    }
                    // When both decodings are clean, this overwrites the EUC-KR result, so an
                    // ASCII-only value always ends up UTF-8 encoded.
                    if (isValidStr(decodedValueUtf8)) {
                        value = URLEncoder.encode(decodedValueUtf8, "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                }

                paramsMap.put(key, value);
            }
        }
        return paramsMap;
    }

    /**
     * A decoding counts as good when it is non-null and contains no U+FFFD, the character
     * URLDecoder puts in place of byte sequences that are invalid in the chosen charset.
     */
    private static boolean isValidStr(String str) {
        return str != null && !str.contains("\uFFFD");
    }

    /**
     * Logs the user out and restarts at the main screen, but only when a member id is stored. With
     * none it returns at once, so a repeated forced-logout link does nothing.
     */
    public static void forced_logout(Activity activity, String url) {

        if (TextUtils.isEmpty(ZXPreferences.getInstance().getMemberId())) {
            return;
        }

        // Login state is cleared before the sign-out event and the restart, so the main screen
        // starts already logged out.
        LoginUtils.setLogoutState();

        AirBridgeEvent_Common.signOut(activity.getApplicationContext());

        // The new main screen is started on top. This activity is not finished here.
        activity.startActivity(ActMain.getIntent(activity));
    }

    /**
     * Clears login state unconditionally, unlike forced_logout, then sends the activity home. No
     * sign-out attribution event is logged on this path.
     */
    public static void withdraw(ZXBaseSimpleActivity activity) {
        LoginUtils.setLogoutState();
        activity.actionHome();
    }

    /**
     * Opens the kept trade-card basket when TradeDao returns any items for basket mode 2;
     * otherwise a popup says nothing is kept. ActTradeCart builds its intent asynchronously, so a
     * progress indicator covers the wait and is dismissed in the callback before the screen
     * starts.
     */
    public static void actBookArchiveTraca(ZXBaseSimpleActivity mActivity) {
        List<Trade> tradeLists = TradeDao.getInstance().selectTradeItemLists(2);

        if (!tradeLists.isEmpty()) {
            AndroidUtils.showProgress(mActivity);
            ActTradeCart.getIntent(mActivity, ActTradeCart.BASKET_MODE_KEEP_TRADE_CARD, new ActTradeCart.RequestApiCallback() {
                @Override
                public void end(Intent intent) {
                    AndroidUtils.dismissProgress();
                    mActivity.startActivity(intent);
                }
            });
        } else {
            PopupUtil.showBasicPopup(mActivity, mActivity.getString(R.string.no_keep_basket));
        }
    }

    /**
     * Receives the ActTrade intent that actTrade chooses. The caller decides how to start it.
     */
    public interface ActTradeCallback {
        void end(Intent intent);
    }

    /**
     * Chooses how to open the trade-card editor. When TradePref holds unfinished edits, a popup
     * offers to continue (ActTrade argument 3) or to discard them and start fresh (argument 4,
     * after removeTempTradeLists). With nothing saved, argument 4 is used directly. The callback
     * fires only once an option is picked, or immediately when no draft exists.
     */
    public static void actTrade(ZXBaseSimpleActivity mActivity, final ActTradeCallback actTradeCallback) {

        ArrayList<EditTrade> loadItem = TradePref.getInstance().getTempEditTradeLists();

        // A null list and an empty list are treated the same, as no saved draft.
        if (loadItem != null && !loadItem.isEmpty()) {
            PopupUtil.showBasicPopup(mActivity, new MessageStrData(mActivity.getResources().getString(R.string.zx_edit_continue)),
                    mActivity.getResources().getString(R.string.zx_edit_continue_ok),
                    mActivity.getResources().getString(R.string.zx_edit_continue_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 이어서 하기
                            Intent intent = ActTrade.getIntent(mActivity, 3);
                            actTradeCallback.end(intent);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 모두 삭제
                            TradePref.getInstance().removeTempTradeLists();
                            Intent intent = ActTrade.getIntent(mActivity, 4);
                            actTradeCallback.end(intent);
                        }
                    }, null, PopupBase.UI_MODE_OPTION1_OPTION2);
        } else {
            Intent intent = ActTrade.getIntent(mActivity, 4);
            actTradeCallback.end(intent);
        }
    }

    /**
     * Builds a plain-text share limited to KakaoTalk activities. It queries every ACTION_SEND
     * text/plain handler and keeps those whose package name contains the KakaoTalk package. Each
     * kept handler gets an explicit intent carrying shareText, a space and url. If none match, a
     * toast reports that no sharing app is available.
     */
    public static void sendLinkFormType(Activity activity, String url, String shareText) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        // This query only lists handlers; the generic sendIntent is never started itself.
        List<ResolveInfo> resInfos = activity.getPackageManager().queryIntentActivities(sendIntent, 0);
        List<Intent> targetShareIntents = new ArrayList<Intent>();
        Intent shareIntent;

        // Pairs of single quotes are stripped from the text, the same as in shareKakao.
        if (shareText != null && shareText.contains("''")) {
            shareText = shareText.replace("''", "");
        }

        if (!resInfos.isEmpty()) {
            for (ResolveInfo resInfo : resInfos) {
                String packageName = resInfo.activityInfo.packageName;

                // A substring match, so any handler activity inside a package whose name contains
                // this text is kept, each as its own target.
                if (packageName.contains("com.kakao.talk")) {
                    shareIntent = new Intent();
                    shareIntent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + " " + url); // 내용 + " " + 링크주소
                    shareIntent.setPackage(packageName);
                    targetShareIntents.add(shareIntent);
                }
            }
        }

        if (!targetShareIntents.isEmpty()) {
            // remove(0) takes the first match out of the list so it is not repeated among
            // EXTRA_INITIAL_INTENTS. With only one match, the array of extra targets is empty.
            Intent finalChooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Choose app to share");
            finalChooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[0]));
            activity.startActivity(finalChooserIntent);
        } else {
            ToastUtils.showToastCenter(activity, activity.getResources().getString(R.string.no_shared_app));
        }
    }

    /**
     * Handles the page's basket or back link. With a positive orderMode it closes the screen,
     * either at once or after a confirmation popup whose text comes from the delivery_back_msg
     * preference, defaulting to a string resource. With orderMode zero or less, it finishes a
     * screen opened with a fineArt extra, opens the cart when ZXOrderItem has items, or shows an
     * empty-cart toast.
     */
    public static void actBasket(ZXBaseSimpleActivity mActivity, int orderMode, Uri uri) {

        if (orderMode > 0) {
            String noshow = uri.getQueryParameter("noshow");

            // When present, noshow alone decides: 1, in any case, closes at once, and any other
            // value asks first, whatever the mode.
            if (noshow != null) {
                if (noshow.equalsIgnoreCase("1")) {
                    mActivity.finish();
                } else {
                    PopupUtil.showBasicPopup(mActivity,
                            PrefUtil.getPrefData(mActivity, "delivery_back_msg", mActivity.getResources().getString(R.string.zx_cancel_order_confirm)),
                            mActivity.getString(R.string.zx_cancel_order_confirm_ok),
                            mActivity.getString(R.string.zx_cancel_order_confirm_no),
                            new DialogInterface.OnClickListener() {
                                // 예
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mActivity.finish();
                                }
                            }, null, PopupBase.UI_MODE_CANCEL_DELETE);
                }
            } else {
                // Without noshow, only MODE_PRINT closes at once; every other positive mode asks
                // first.
                if (orderMode == MODE_PRINT) {
                    mActivity.finish();
                } else {
                    PopupUtil.showBasicPopup(mActivity,
                            PrefUtil.getPrefData(mActivity, "delivery_back_msg", mActivity.getResources().getString(R.string.zx_cancel_order_confirm)),
                            mActivity.getString(R.string.zx_cancel_order_confirm_ok),
                            mActivity.getString(R.string.zx_cancel_order_confirm_no),
                            new DialogInterface.OnClickListener() {
                                // 예
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mActivity.finish();
                                }
                            }, null, PopupBase.UI_MODE_CANCEL_DELETE);
                }
            }
        } else {
            // Only the presence of the fineArt string extra is checked, not its value.
            if (mActivity.getIntent().getStringExtra("fineArt") != null) {
                mActivity.finish();
            } else if (ZXOrderItem.count() > 0) {
                // ActCart builds its intent asynchronously. The cart opens only on success, a
                // failure does nothing, and the ad event below is logged right away either way.
                ActCart.getIntent(mActivity, 1, new ActCart.GetIntentCallback() {
                    @Override
                    public void success(Intent intent) {
                        mActivity.startActivity(intent);
                    }

                    @Override
                    public void fail() {

                    }
                });

                KakaoAdUtil.kakaoAdViewCart();
            } else {
                ToastUtils.showToastCenter(mActivity, R.string.zx_err_empty_cart);
            }

        }
    }

    /**
     * Copies the msg query parameter to the clipboard under the bank_id label. The toast is shown
     * only up to API 32, because from API 33 the system shows its own copy confirmation.
     */
    public static void actCopy(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        String msg = uri.getQueryParameter("msg");

        // 계좌번호 복사하기 - 클립보드에 저장
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(activity.getString(R.string.bank_id), msg);
        clipboard.setPrimaryClip(clip);
        if (Build.VERSION.SDK_INT <= 32) {
            ToastUtils.showToastCenter(activity, R.string.bank_id_text_copy_complete);
        }
    }

    /**
     * Same clipboard copy as actCopy but with a blank label. The confirmation shows the
     * page-supplied TossMsg text and is skipped when that is missing or empty, as well as on API
     * 33 and above.
     */
    public static void actCopy2(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        String msg = uri.getQueryParameter("msg");
        String tossMsg = uri.getQueryParameter("TossMsg");

        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity
                .getSystemService(activity.CLIPBOARD_SERVICE);
        android.content.ClipData clip = android.content.ClipData.newPlainText("", msg);
        clipboard.setPrimaryClip(clip);
        if (Build.VERSION.SDK_INT <= 32) {
            if (!TextUtils.isEmpty(tossMsg)) {
                ToastUtils.showToastCenter(activity, tossMsg);
            }
        }
    }

    /**
     * Opens the kept calendar storage when CalendarDB reports a nonzero basket count for mode 2;
     * otherwise a popup says nothing is kept. The progress indicator wraps a startActivity call
     * that returns at once, so it is only up for a moment.
     */
    public static void actBookArchiveCalendar(ZXBaseSimpleActivity activity) {

        if (CalendarDB.getInstance().getBasketItemCount(2) == 0) {
            PopupUtil.showBasicPopup(activity, activity.getString(R.string.no_keep_basket));
        } else {
            AndroidUtils.showProgress(activity);
            Intent intent = CalKeepStorageActivity.getIntent(activity);
            activity.startActivity(intent);
            AndroidUtils.dismissProgress();
        }
    }

    /**
     * Copies the single image named by a picker result's data string into a cache file named by
     * the current time. It converts the file to JPEG if it is HEIC and returns a FileProvider URI
     * for it. Returns null when there is no intent or no data string. It blocks on Glide decoding,
     * so it must run off the main thread; Glide's blocking get() rejects the main thread.
     */
    public static Uri getResultUri_5_inThread(Activity activity, Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getDataString())) {
            return null;
        }

        Uri fromUri = Uri.parse(intent.getDataString());
        File copyFile = new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg");
        copyFile.deleteOnExit();
        return getUriCopyFile_checkHeic_thread(activity, fromUri, copyFile);
    }

    /**
     * Handles both shapes of picker result and checks ClipData first. A multiple selection has
     * each item copied to its own cache file, named by time plus index so files made in the same
     * millisecond do not clash. A single pick comes from the data URI and is returned as a
     * one-element array. Returns null for a null intent or a single result with no data string.
     */
    public static Uri[] getResultUri_inThread(Activity activity, Intent intent) {

        if (intent == null) {
            return null;
        } else if (intent.getClipData() != null) {
            int fromUriCount = intent.getClipData().getItemCount();
            ClipData clipData = intent.getClipData();
            Uri[] imageUris = new Uri[fromUriCount];
            for (int i = 0; i < fromUriCount; i++) {
                Uri fromUri = clipData.getItemAt(i).getUri();
                // Example: with a time of 1000 and three items, the files are 1000_0.jpg,
                // 1000_1.jpg and 1000_2.jpg.
                File copyFile = new File(activity.getCacheDir(), System.currentTimeMillis() + "_" + i + ".jpg");
                copyFile.deleteOnExit();
                imageUris[i] = getUriCopyFile_checkHeic_thread(activity, fromUri, copyFile);
            }

            return imageUris;
        } else {

            if (TextUtils.isEmpty(intent.getDataString())) {
                // 오류
            } else if (intent.getData() != null) {

                Uri fromUri = intent.getData();
                File copyFile = new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg");
                copyFile.deleteOnExit();
                Uri[] imageUris = new Uri[1];
                imageUris[0] = getUriCopyFile_checkHeic_thread(activity, fromUri, copyFile);

                Log.d(TAG, " contentUri: ");

                return imageUris;
            }

            return null;
        }

    }

    /**
     * Copies fromUri into copyFile. When the content sniffs as image/heic, it decodes the file
     * with Glide and rewrites it in place as JPEG at quality 90, then lowers the quality while the
     * file stays too large. The return value is always a content URI for copyFile under the
     * <package>.fileprovider authority. Decode or write failures are sent to Crashlytics, and the
     * file is returned as it stands.
     */
    private static Uri getUriCopyFile_checkHeic_thread(Activity activity, Uri fromUri, File copyFile) {

        Commons.copyUri(fromUri, copyFile);

        String path = copyFile.toString();
        // The format is read from the copied bytes, not from the file name, which always ends in
        // .jpg here.
        String format = ImageFormatUtils.getInnerDataFormatStr(path, 1);

        // 1.heic 형식일 경우 jpg로 변환
        if (format.equals("image/heic")) {

            // Compared against whole megabytes from integer division. A 5.9 MB file counts as 5
            // and gets another pass, while 4.99 MB counts as 4 and stops.
            long MB_Limit = 5; // 5MB

            try {
                // A time-based signature gives every call a fresh cache key, so a cached bitmap
                // for the same path is never reused. submit().get() blocks until the decode
                // finishes.
                Bitmap bitmap = Glide.with(ZXApplication.getAppContext())
                        .asBitmap()
                        .load(path)
                        .signature(new ObjectKey(System.currentTimeMillis()))
                        .submit()
                        .get();

                FileOutputStream out = new FileOutputStream(copyFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();

                int percent = 90;

                // 용량이 제한 이상이면 품질을 10씩 낮춰 다시 저장
                while (true) {
                    // Trace: a file still 7 MB at quality 90 is rewritten at 80, then 70, and so
                    // on, until it drops under the limit. The last rewrite is at quality 10, after
                    // which the loop ends whatever the size.
                    if (copyFile.exists()) {
                        long fileSizeInBytes = copyFile.length();
                        long fileSizeInKB = fileSizeInBytes / 1024;
                        long fileSizeInMB = fileSizeInKB / 1024;

                        if (fileSizeInMB >= MB_Limit && percent > 10) {
                            percent -= 10;
                            out = new FileOutputStream(copyFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, percent, out);
                            out.close();

                            Log.d("FileSize", "Bytes: $fileSizeInBytes, KB: $fileSizeInKB, MB: $fileSizeInMB");
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            } catch (ExecutionException | InterruptedException | IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        // The authority must match a FileProvider declared in the manifest that can reach the
        // cache directory, otherwise getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".fileprovider", copyFile);

    }

    /**
     * Shows a JavaScript alert as a one-button app popup and confirms the JsResult when OK is
     * tapped. When the activity is null or finishing, or the message is empty, it returns without
     * answering result, so the WebChromeClient caller has to settle result itself in that case.
     */
    public static void onJsAlert(Activity activity, WebView view, String url, String message, JsResult result) {

        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(message)) {
            return;
        }

        PopupUtil.showBasicPopup(activity, message, activity.getResources().getString(R.string.zx_ok), "",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (result != null) {
                            result.confirm();
                        }
                    }
                }, null, PopupBase.UI_MODE_OPTION);
    }

    /**
     * Shows a JavaScript confirm as a two-button popup that confirms or cancels the JsResult
     * depending on the button. It uses the same early return as onJsAlert: a null or finishing
     * activity or an empty message leaves result unanswered.
     */
    public static void onJsConfirm(Activity activity, WebView view, String url, String message, JsResult result) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(message)) {
            return;
        }

        String pOption = activity.getResources().getString(R.string.zx_ok);
        String nOption = activity.getResources().getString(R.string.zx_cancel);

        int popupMode = PopupBase.UI_MODE_CANCEL_OPTION;

        String keyword = activity.getResources().getString(R.string.web_str_cancel);
        String keyword2 = activity.getResources().getString(R.string.web_str_delete);

        // Messages containing the web_str_cancel or web_str_delete text switch to the
        // cancel/delete popup style with yes and no labels instead of OK and cancel.
        if (message.contains(keyword) || message.contains(keyword2)) {
            popupMode = PopupBase.UI_MODE_CANCEL_DELETE;
            pOption = activity.getResources().getString(R.string.zx_yes);
            nOption = activity.getResources().getString(R.string.zx_no);
        }

        PopupUtil.showBasicPopup(activity, message, pOption, nOption,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (result != null) {
                            result.confirm();
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (result != null) {
                            result.cancel();
                        }
                    }
                }, popupMode);
    }

    /**
     * Logs the Firebase payment-funnel step for print and fine modes and returns which step it
     * was: true when start is 1 in any case, false otherwise. Other modes log nothing but return
     * the same way.
     */
    public static boolean actPay(Uri uri, int orderMode) {
        String start = uri.getQueryParameter("start");

        // The branch logs the final pay-button click; the else branch logs the earlier next step.
        if (!TextUtils.isEmpty(start) && start.equalsIgnoreCase("1")) {

            Bundle params = new Bundle();
            params.putString("screen", "주문결제에서 결제하기클릭");
            if (orderMode == MODE_PRINT) {
                FirebaseUtil.logEvent("photo_order", "일반사진 주문결제 확인에서 결제하기 클릭");
            } else if (orderMode == MODE_FINE) {
                FirebaseUtil.logEvent("bigphoto_order", "대형사진+ 주문결제 확인에서 결제하기 클릭");
            }

            return true;
        } else {
            if (orderMode == MODE_PRINT) {
                FirebaseUtil.logEvent("photo_order_pay", "일반사진 주문/결제에서 다음으로 클릭(구매진행 동의 후)");
            } else if (orderMode == MODE_FINE) {
                FirebaseUtil.logEvent("bigphoto_order_pay", "대형사진+ 주문/결제에서 다음으로 클릭(구매진행 동의 후)");
            }
            return false;
        }
    }

    /**
     * Tries the two fallbacks an intent link can carry: the browser_fallback_url string extra is
     * loaded in the web view, or else the market page for the intent's package is opened. Returns
     * true when one of them was used, and false for a null intent or when neither is present.
     */
    public static boolean doFallback(Activity activity, WebView mWebView, Intent intent) {
        if (intent == null) {
            return false;
        }

        String fallbackUrl = intent.getStringExtra("browser_fallback_url");

        // fallback url이 있으면 해당 url로 이동
        if (fallbackUrl != null) {
            WebUtils.loadUrl(activity, mWebView, fallbackUrl, false);
            return true;
        }

        // fallback url이 없으면 market으로 이동
        String packagename = intent.getPackage();
        // Only reached without a fallback URL, so a link that has both never goes to the market.
        if (packagename != null) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://details?id=" + packagename));
            activity.startActivity(i);
            return true;
        }

        return false;
    }

    /**
     * Turns a mailto link into an ACTION_SEND email with to, body, subject and cc filled from
     * MailTo; the message/rfc822 type points the chooser at mail apps. The whole to string becomes
     * one array entry, so several addresses in it stay in a single entry.
     */
    public static void newEmailIntent(Activity activity, String mailTo) {

        // MailTo.parse throws ParseException when the text does not start with mailto:, and that
        // is not caught here.
        MailTo mt = MailTo.parse(mailTo);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
        intent.putExtra(Intent.EXTRA_TEXT, mt.getBody());
        intent.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
        intent.putExtra(Intent.EXTRA_CC, mt.getCc());
        intent.setType("message/rfc822");

        activity.startActivity(intent);
    }

    /**
     * Parses an intent link with Intent.parseUri and starts it. Returns false only on
     * URISyntaxException. An ActivityNotFoundException from startActivity is not caught and
     * reaches the caller.
     */
    public static boolean market(Activity activity, String url) {
        boolean result = true;

        Intent intent = null;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                // Adding CATEGORY_BROWSABLE, clearing component and selector, and masking out the
                // URI-grant flags makes the parsed link resolve like a browser link and start
                // without any URI-permission grants.
                intent.setFlags(intent.getFlags()
                        & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                activity.startActivity(intent);
            }

        } catch (URISyntaxException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Picks a saver by the extension of the file named in the url query parameter. PDF in any case
     * goes to DownloadManager_pdf, and anything else to DownloadManager_Q_30. Both receive the
     * whole original uri and the FileDownload callback.
     */
    public static void fileDownload(Activity activity, String url, FileDownload fileDownload) {

        Uri uri = Uri.parse(url);
        String downloadUrl = uri.getQueryParameter("url");// 다운로드할 url
        String str = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        // Example: a download url ending in report.Pdf gives ext Pdf and takes the PDF path. A
        // name with no dot yields the whole name as ext, and a query after the name keeps the
        // extension from matching.
        String ext = str.substring(str.lastIndexOf('.') + 1, str.length());

        if (ext.equalsIgnoreCase("PDF")) {
            DownloadManager_pdf.saveImageToStorage_(activity, uri, "", fileDownload);
        } else {
            DownloadManager_Q_30.saveWebImageToStorage(activity, uri, fileDownload);
        }
    }

    /**
     * Continuation that opens the product page for an order mode. actCollage calls it directly
     * when no saved draft is offered, and otherwise hands it to CollageUtils.popupTempItemMake.
     */
    public interface CallbackActCollage {
        void cancelCollage(int orderMode);
    }

    /**
     * Maps the link type to an order mode: collage and fcCollage 3, fcFrame 5, fcFineArt 4,
     * fcAcryl 8, fcInterrior 6, and -1 for anything else. Collage always discards its saved draft,
     * records the mode in CollagePref and continues. Other types let CollageUtils offer a saved
     * draft that has edit data; otherwise they clear the draft, record the mode and continue.
     */
    public static void actCollage(Activity activity, String urlType, CallbackActCollage collage) {
        boolean isFirstMenu = false;
        int orderMode = -1;

        // Only these two names set isFirstMenu, so collage never reaches the resume popup on this
        // path.
        if (urlType.equals("fcCollage") || urlType.equals("collage")) {
            FirebaseUtil.logEvent("main_photo", "콜라주 주문하기 버튼 클릭");
            orderMode = 3;
            isFirstMenu = true;
        } else if (urlType.equals("fcFrame")) {
            Log.d(TAG, "");
            orderMode = 5;
        } else if (urlType.equals("fcFineArt")) {
            Log.d(TAG, "");
            orderMode = 4;
        } else if (urlType.equals("fcAcryl")) {
            Log.d(TAG, "");
            orderMode = 8;
        } else if (urlType.equals("fcInterrior")) {
            Log.d(TAG, "");
            orderMode = 6;
        }

        Collage tempItem = CollagePref.getInstance().getTempCollage(orderMode);

        if (isFirstMenu) {
            // 콜라주는 항상 처음페이지로 가도록 한다.
            CollagePref.getInstance().removeTempCollage(orderMode);
            // The mode is recorded before the callback runs, so it is already set when the page
            // opens.
            CollagePref.getInstance().setTempCollageOrderMode(orderMode);
            collage.cancelCollage(orderMode);
        } else {
            // An unknown type still runs this branch with mode -1, reading and clearing whatever
            // is stored under -1.
            if (tempItem != null && tempItem.collageEditItem != null) {
                CollageUtils.popupTempItemMake(activity, orderMode, tempItem, collage);
            } else {
                CollagePref.getInstance().removeTempCollage(orderMode);
                CollagePref.getInstance().setTempCollageOrderMode(orderMode);
                collage.cancelCollage(orderMode);
            }

        }
    }


    /**
     * Deletes the calendar edit item that selectEditItemOfOid returns for this order oid, together
     * with its pictures, both keyed by that item's session id. Each call handles one returned
     * item, so actCancelOrder calls it once per matched item.
     */
    private static void deleteCalItem(String OrderOid) {

        CalEditItem calEditItem = CalendarDB.getInstance().selectEditItemOfOid(OrderOid);
        CalendarDB.getInstance().deleteEditItem(calEditItem.getSessionId());
        CalendarDB.getInstance().deletePicture(calEditItem.getSessionId());
    }

    // 주문한 상품 삭제 (대형사진)
    private static void deleteFineItem(String OrderOid) {
        // Scans every fine item from selectAll(0, true) and deletes each one whose order oid
        // equals OrderOid. The stored photo-size selection is cleared for each match, and no match
        // leaves everything as it was.
        ArrayList<FineItem> fItemLists = FineItem.selectAll(0, true);

        for (int i = 0; i < fItemLists.size(); i++) {
            FineItem fItem = fItemLists.get(i);

            if (fItem.getOrderOid().equals(OrderOid)) {

                fItem.delete();
                ZXPreferences.getInstance().removeSelectPhotoSize();
            }
        }
    }

    /**
     * Same scan as deleteFineItem, but over ZXOrderItem. Every item with this order oid is
     * deleted, and the selected photo size is cleared once per match.
     */
    private static void deleteOrderedItem(String OrderOid) {
        ArrayList<ZXOrderItem> lItemLists = ZXOrderItem.selectAll(0, true);

        for (int i = 0; i < lItemLists.size(); i++) {
            ZXOrderItem lItem = lItemLists.get(i);

            if (lItem.getOrderOid().equals(OrderOid)) {
                lItem.delete();
                ZXPreferences.getInstance().removeSelectPhotoSize();
            }
        }

    }

    /**
     * Called with the order-complete link's url. It stamps the chosen items with the oid from the
     * url and a completion time, logs purchase analytics and broadcasts order completion. Print
     * marks every ZXOrderItem from selectAll(0, false), fine marks only the FineItems whose ids
     * are in fineIds, and calendar marks the items in calIds and also stores a copy of each. Trade
     * moves the cards in tradeIds to basket mode 2. Calendar and trade end with a popup posted to
     * the UI thread.
     */
    public static void actResetBasket(final Activity mActivity, String url, String[] fineIds, String[] calIds, String tradeIds, int orderMode) {
        Uri uri = Uri.parse(url);
        String oid = uri.getQueryParameter("oid");
        int i;

        if (orderMode == MODE_PRINT) {

            AppEventsLogger logger = AppEventsLogger.newLogger(mActivity);
            logger.logEvent("Purchase");

            logger.logPurchase(BigDecimal.valueOf(4.32), Currency.getInstance("USD"));
            FirebaseUtil.logEvent("photo_purchase", "일반사진 주문/결제 최종완료(주문완료 페이지노출)");
            KakaoAdUtil.kakaoAdPurchase();

            ContentValues contentValues = new ContentValues();
            String orderCompleteTime = System.currentTimeMillis() + "";
            contentValues.put("order_complete_time", orderCompleteTime);
            contentValues.put("order_oid", oid);
            // The glossy flag is stored as 1 or 0 so actCancelOrder can later compare it with the
            // current setting.
            contentValues.put("order_glossy", (ZXPreferences.getInstance().isGlossyOpt() ? "1" : "0"));

            ArrayList<ZXOrderItem> lItemLists = ZXOrderItem.selectAll(0, false);
            for (i = 0; i < lItemLists.size(); i++) {
                ZXOrderItem lItem = lItemLists.get(i);
                lItem.setOrderCompleteTime(orderCompleteTime + "");
                lItem.setOrderOid(oid);
                lItem.setOrderGlossy((ZXPreferences.getInstance().isGlossyOpt() ? "1" : "0"));
                // Every item gets the same ContentValues update. The setters above also keep the
                // in-memory objects in step for sendPricePhoto_ below.
                lItem.update(contentValues);
            }

            FirebaseUtil.sendPricePhoto_(lItemLists);

            ZXPreferences.getInstance().removeSelectPhotoSize();
            ZXPreferences.getInstance().setCombId("");
            PhotoUtils.broadCastOrderComplete(null);
        } else if (orderMode == MODE_FINE) // 대형사진
        {
            FirebaseUtil.logEvent("bigphoto_purchase", "대형사진+ 주문/결제 최종완료(주문완료 페이지노출)");
            ContentValues contentValues = new ContentValues();
            String orderCompleteTime = System.currentTimeMillis() + "";
            contentValues.put("order_complete_time", orderCompleteTime);
            contentValues.put("order_oid", oid);

            ArrayList<FineItem> lItemLists = FineItem.selectAll(0, false);
            ArrayList<FineItem> selectFineLists = new ArrayList<>();
            for (i = 0; i < lItemLists.size(); i++) {
                FineItem fItem = lItemLists.get(i);
                // Each fine item is compared with every id in fineIds. An id that is not a number
                // throws NumberFormatException, and a repeated id adds the same item twice.
                for (String s : fineIds) {
                    long resetItem = Long.parseLong(s);
                    if (fItem.getId() == resetItem) {
                        selectFineLists.add(fItem);
                    }
                }
            }

            for (i = 0; i < selectFineLists.size(); i++) {
                FineItem fItem = selectFineLists.get(i);
                fItem.setOrderCompleteTime(orderCompleteTime + "");
                fItem.setOrderOid(oid);
                fItem.update(mActivity, contentValues);
            }

            FirebaseUtil.sendFineArtPrice(selectFineLists);

            if (!selectFineLists.isEmpty()) {
                // The first matched item, in selectAll order, is recorded as the last fine-art
                // order.
                FineArtUtils.setFineLastOrder(selectFineLists.get(0));
            }
            PhotoUtils.broadCastOrderComplete(null);
        } else if (orderMode == MODE_CALENDAR) // 달력
        {
            String orderCompleteTime = System.currentTimeMillis() + "";
            ArrayList<CalEditItem> selectCalItemLists = new ArrayList<>();
            String localSessionId;

            // Each id is looked up on its own, and the list keeps the order of calIds.
            for (String calId : calIds) {
                String selectCalId = calId;
                selectCalItemLists.add(CalendarDB.getInstance().selectEditItem(selectCalId));
            }

            // Copies take session ids from one base time plus the loop index, so ids made in the
            // same millisecond stay distinct. Example: base 1000 gives 1000, 1001 and 1002 for
            // three items.
            long sessionId = System.currentTimeMillis();
            for (i = 0; i < selectCalItemLists.size(); i++) {
                CalEditItem cItemData = selectCalItemLists.get(i);
                try {
                    localSessionId = "" + (sessionId + i);
                    ArrayList<PictureDto> cPictureLists = CalendarDB.getInstance().selectPictureLists(cItemData.sessionId);
                    // Each copy is made with argument 2 and given the order time, an empty oid and
                    // basket session, an order count of 1 and basket check off. Its pictures are
                    // then duplicated under the new session id. A JSONException skips only that
                    // item.
                    CalEditItem copyCalItem = cItemData.copy(localSessionId + "", 2);
                    copyCalItem.setOrderTime(orderCompleteTime + "");
                    copyCalItem.setOrderOid("");
                    copyCalItem.setBasketSessionId("");
                    copyCalItem.setsOrderCount(1);
                    copyCalItem.setIsBasketCheck(false, false);

                    CalendarDB.getInstance().insertEditItem(copyCalItem);
                    CalendarDB.getInstance().insertPicture(localSessionId + "", cPictureLists, true);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The original rows are then marked isBasket 0 and given the oid, the time and an
            // order count of 1.
            ContentValues contentValues = new ContentValues();
            contentValues.put("isBasket", 0);
            contentValues.put("orderTime", orderCompleteTime);
            contentValues.put("oid", oid);
            contentValues.put("sOrderCnt", "" + 1);

            for (i = 0; i < selectCalItemLists.size(); i++) {
                CalEditItem cItem = selectCalItemLists.get(i);
                cItem.setOrderTime(orderCompleteTime + "");
                cItem.setOrderOid(oid);

                CalendarDB.getInstance().updateEditItem(cItem, contentValues);
            }

            AndroidUtils.showProgress(mActivity);

            // setPriceApi reports through a callback, so the price logging runs there. The popup
            // and the progress dismissal are posted with runOnUiThread.
            CalEditItem.setPriceApi(mActivity, selectCalItemLists, new CalEditItem.SetPriceCallback() {
                @Override
                public void end() {

                    FirebaseUtil.sendPriceCal(selectCalItemLists);

                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PhotoUtils.broadCastOrderComplete(null);
                            String targetStr = mActivity.getResources().getString(R.string.app_alert_resetbasket);
                            SpannableStringBuilder builder = new SpannableStringBuilder(targetStr);
                            // Characters 28 up to, but not including, 36 of the
                            // app_alert_resetbasket text are coloured red. The offsets are tied to
                            // that string's current text: changing the text means changing these
                            // numbers, and a text shorter than 36 characters makes setSpan throw.
                            builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.red)), 28, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            PopupUtil.showBasicPopup(mActivity, builder,
                                    mActivity.getResources().getString(R.string.zx_ok), "", null, null, PopupBase.UI_MODE_OPTION);

                            AndroidUtils.dismissProgress();

                        }
                    });

                }
            });

        } else if (orderMode == MODE_TRADE_CARD) {
            TradeDao tradeDao = TradeDao.getInstance();

            long currentTime = System.currentTimeMillis();
            // tradeIds is a comma-separated list of numeric ids. Every listed card gets the same
            // order time and basket mode 2.
            String[] tradeIdArray = tradeIds.split(",");
            for (String s : tradeIdArray) {
                Trade tradeItem = tradeDao.selectTradeItem(Long.parseLong(s));
                tradeItem.orderTime = currentTime;
                tradeItem.basketMode = 2;
                tradeDao.update(tradeItem);
            }

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String targetStr = mActivity.getResources().getString(R.string.app_alert_resetbasket_trade);
                    SpannableStringBuilder builder = new SpannableStringBuilder(targetStr);
                    // Same span rule as the calendar popup: characters 34 up to 42 of
                    // app_alert_resetbasket_trade are coloured red, so that text must be at least
                    // 42 characters long.
                    builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.red)), 34, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    PopupUtil.showBasicPopup(mActivity, builder,
                            mActivity.getResources().getString(R.string.zx_ok), "", null, null, PopupBase.UI_MODE_OPTION);

                    AndroidUtils.dismissProgress();

                }
            });
        }
    }

    /**
     * Reverses the order whose oid is in the url. It collects items with that oid from
     * ZXOrderItem, FineItem and calendar items of mode 3, and handles only the first of these
     * groups that has a match, in that order. The popup's first button copies the matched items
     * back in their original cart order and then deletes the ordered rows; the second button only
     * deletes them. Both buttons end by sending a WebViewActivity back, and no match shows
     * nothing.
     */
    public static void actCancelOrder(Activity mActivity, String url) {
        Uri uri = Uri.parse(url);
        String orderOid = uri.getQueryParameter("oid");
        int i;

        // All three lists are loaded before any popup, so the popup callbacks work on this
        // snapshot.
        ArrayList<ZXOrderItem> zxOrderItems = ZXOrderItem.selectAll(0, true);
        ArrayList<ZXOrderItem> orderedOidLists = new ArrayList<>();

        ArrayList<FineItem> fineItems = FineItem.selectAll(0, true);
        ArrayList<FineItem> fineOrderedOidLists = new ArrayList<>();

        ArrayList<CalEditItem> calItems = CalendarDB.getInstance().selectEditItemLists(3);
        ArrayList<CalEditItem> calOrderedOidLists = new ArrayList<>();

        boolean isZXItem = false;
        boolean isFineItem = false;
        boolean isCalItem = false;


        // A missing oid parameter leaves orderOid null, which equals nothing, so no group matches
        // and no popup appears.
        for (i = 0; i < zxOrderItems.size(); i++) {
            ZXOrderItem oItem = zxOrderItems.get(i);
            if (zxOrderItems.get(i).getOrderOid().equals(orderOid)) {
                orderedOidLists.add(oItem);
                isZXItem = true;
            }
        }

        for (i = 0; i < fineItems.size(); i++) {
            FineItem oItem = fineItems.get(i);
            if (oItem.getOrderOid().equals(orderOid)) {
                fineOrderedOidLists.add(oItem);
                isFineItem = true;
            }
        }

        for (i = 0; i < calItems.size(); i++) {
            CalEditItem oItem = calItems.get(i);
            if (oItem.getOrderOid().equals(orderOid)) {
                calOrderedOidLists.add(oItem);
                isCalItem = true;
            }
        }

        String orderGlossy;
        if (isZXItem) { // 일반사진

            // 유광무광이 변경되었을 경우 확인 메시지
            String glossyNow = (ZXPreferences.getInstance().isGlossyOpt() ? "1" : "0");

            if (orderedOidLists.size() > 0) {
                orderGlossy = orderedOidLists.get(0).getOrderGlossy();
            } else {
                orderGlossy = "";
            }

            // When the glossy option has changed since the order, a different warning text is
            // shown. A missing stored value never equals the current 1 or 0, so it always counts
            // as changed.
            boolean isEqualGlossy = glossyNow.equals(orderGlossy);

            String contentMsg = mActivity.getResources().getString(R.string.app_alert_order_cancel_content);
            if (!isEqualGlossy) {
                contentMsg = mActivity.getResources().getString(R.string.app_alert_order_cancel_bright_content);
            }

            String finalOrderGlossy = orderGlossy;
            PopupUtil.showBasicPopup(mActivity, contentMsg,
                    mActivity.getResources().getString(R.string.app_alert_order_cancel_content_ok),
                    mActivity.getResources().getString(R.string.app_alert_order_cancel_content_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sorted by cart-add order parsed as an int, so restored items return
                            // in the order they were first added. A non-numeric value throws
                            // NumberFormatException.
                            Collections.sort(orderedOidLists, new Comparator<ZXOrderItem>() {
                                @Override
                                public int compare(final ZXOrderItem o1, final ZXOrderItem o2) {
                                    int first = Integer.parseInt(o1.getCartAddOrder());
                                    int next = Integer.parseInt(o2.getCartAddOrder());
                                    if (first != next) {
                                        return first - next;
                                    } else {
                                        return 0;
                                    }
                                }
                            });

                            for (int i = 0; i < orderedOidLists.size(); i++) {
                                ZXOrderItem orderedItem = orderedOidLists.get(i);
                                ZXOrderItem zxOrderItem = new ZXOrderItem();
                                // Each item keeps the glossy value it was ordered with and has its
                                // oid and completion time cleared before copy, so the copy carries
                                // no order stamp.
                                orderedItem.setOrderGlossy(finalOrderGlossy);
                                orderedItem.setOrderOid("");
                                orderedItem.setOrderCompleteTime("");
                                zxOrderItem.copy(mActivity, orderedItem, orderedItem.getOrderSize(), orderedItem.getOrderSize(), false);
                            }

                            // Runs after every copy has been made, so the ordered rows are removed
                            // only once the basket copies exist.
                            deleteOrderedItem(orderOid);

                            ToastUtils.showToastCenter(mActivity, R.string.order_cancel_complete);

                            if (mActivity instanceof WebViewActivity)
                                ((WebViewActivity) mActivity).appBack();

                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteOrderedItem(orderOid);

                            if (mActivity instanceof WebViewActivity)
                                ((WebViewActivity) mActivity).appBack();
                        }
                    }, PopupBase.UI_MODE_CANCEL_OPTION);
        } else if (isFineItem) { // 대형사진
            PopupUtil.showBasicPopup(mActivity, mActivity.getResources().getString(R.string.app_alert_order_cancel_content),
                    mActivity.getResources().getString(R.string.app_alert_order_cancel_content_ok),
                    mActivity.getResources().getString(R.string.app_alert_order_cancel_content_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Collections.sort(fineOrderedOidLists, new Comparator<FineItem>() {
                                @Override
                                public int compare(final FineItem o1, final FineItem o2) {
                                    int first = Integer.parseInt(o1.getCartAddOrder());
                                    int next = Integer.parseInt(o2.getCartAddOrder());
                                    if (first != next) {
                                        return first - next;
                                    } else {
                                        return 0;
                                    }
                                }
                            });

                            for (int i = 0; i < fineOrderedOidLists.size(); i++) {
                                FineItem fineOrderedItem = fineOrderedOidLists.get(i);
                                fineOrderedItem.setOrderOid("");
                                fineOrderedItem.setOrderCompleteTime("");
                                FineItem fineItem = new FineItem();
                                // Fine items are copied with argument 2 after their oid and
                                // completion time are cleared, then deleteFineItem removes the
                                // ordered rows by oid.
                                fineItem.copy(mActivity, fineOrderedItem, 2);
                            }

                            deleteFineItem(orderOid);

                            ToastUtils.showToastCenter(mActivity, R.string.order_cancel_complete);
                            if (mActivity instanceof WebViewActivity)
                                ((WebViewActivity) mActivity).appBack();

                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteFineItem(orderOid);
                            if (mActivity instanceof WebViewActivity)
                                ((WebViewActivity) mActivity).appBack();
                        }
                    }, PopupBase.UI_MODE_CANCEL_OPTION);
        } else if (isCalItem) { // 달력

            PopupUtil.showBasicPopup(mActivity, mActivity.getResources().getString(R.string.app_alert_order_cancel_content),
                    mActivity.getResources().getString(R.string.app_alert_order_cancel_content_ok),
                    mActivity.getResources().getString(R.string.app_alert_order_cancel_content_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            //등록순서로 정렬
                            Collections.sort(calOrderedOidLists, new Comparator<CalEditItem>() {
                                @Override
                                public int compare(final CalEditItem o1, final CalEditItem o2) {
                                    int first = o1.getCart_add_order();
                                    int next = o2.getCart_add_order();
                                    if (first != next) {
                                        return first - next;
                                    } else {
                                        return 0;
                                    }
                                }
                            });

                            try {
                                // New cart-add orders continue after the current maximum. Example:
                                // a maximum of 7 with two items gives 8 and 9. Session ids are the
                                // current time plus the index, as in actResetBasket.
                                int maxCartAddOrder = CalendarDB.getInstance().selectMaxCartAddOrder();
                                String orderTimeTemp = System.currentTimeMillis() + "";

                                for (int i = 0; i < calOrderedOidLists.size(); i++) {
                                    CalEditItem calItem = calOrderedOidLists.get(i);
                                    String sessionId = (Long.parseLong(orderTimeTemp) + i) + "";
                                    calItem.setOrderOid("");
                                    calItem.setOrderTime("");
                                    CalEditItem newItem = calItem.copy(sessionId, 1);

                                    // The new id is used as both the basket session id and the
                                    // session id, so the copy is tied to one key in every table.
                                    newItem.setBasketSessionId(sessionId);
                                    newItem.setSessionId(sessionId);
                                    newItem.setCart_add_order((maxCartAddOrder + i + 1));
                                    newItem.setIsBasketCheck(false, false);
                                    CalendarDB.getInstance().insertEditItem(newItem);

                                    // Pictures are read from the original session and stored under
                                    // the new one before deleteCalItem removes an ordered row, so
                                    // the copy keeps its pictures.
                                    ArrayList<PictureDto> calItemPictureLists = CalendarDB.getInstance().selectPicture(calItem.getSessionId());

                                    CalendarDB.getInstance().insertPicture(newItem.getSessionId(), calItemPictureLists, true);

                                    deleteCalItem(orderOid);
                                }

                                ToastUtils.showToastCenter(mActivity, R.string.order_cancel_complete);
                            } catch (JSONException e) {
                                // A JSONException stops the rest of the loop and is rethrown
                                // unchecked, so neither the toast nor the back navigation runs.
                                throw new RuntimeException(e);
                            }

                            if (mActivity instanceof WebViewActivity)
                                ((WebViewActivity) mActivity).appBack();

                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The decline path calls deleteCalItem once per matched item and
                            // copies nothing back.
                            for (int i = 0; i < calOrderedOidLists.size(); i++) {
                                deleteCalItem(orderOid);
                            }

                            if (mActivity instanceof WebViewActivity)
                                ((WebViewActivity) mActivity).appBack();
                        }
                    }, PopupBase.UI_MODE_CANCEL_OPTION);
        }
    }
}
