/*
 * Starts member login through a web page. The action methods build one query map with app kind,
 * device id, part, the stored push token and optional route or order data, and turn it into a
 * login page URL. That URL is then either embedded in a WebViewLayout or opened in WebViewActivity
 * for a result. When the page hands back a URI, login_webView and login parse it into
 * ZXLoginResponseData and call RequestLogin only when its route is "login". setLogoutState clears
 * the member fields held in ZXPreferences.
 */
package com.fenrorex.utils.member;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenrorex.R;
import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.ZXPreferences;
import com.fenrorex.network.request.RequestLogin;
import com.fenrorex.network.response.ZXResponseLogin;
import com.fenrorex.utils.toasts.ToastUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.webUtil.WebUtils;
import com.fenrorex.web.WebViewActivity;
import com.fenrorex.web.WebViewLayout;

import java.util.HashMap;
import java.util.Map;

public class LoginUtils {
    private static String TAG = "LoginUtils";

    /**
     * Embeds the sharing login page into layout_container on the current screen rather than
     * starting an activity, so results reach the caller through callback and not through
     * onActivityResult.
     */
    public static void actionLoginWebView(ZXBaseSimpleActivity c, ViewGroup layout_container, String route, RequestLogin.RequestLoginCallback callback) {
        Map<String, String> reqData = new HashMap<>();
        reqData.put("appkind", "2");
        reqData.put("device_keychain", AndroidUtils.getDeviceId_());
        reqData.put("part", "0");
        String deviceToken = ZXPreferences.getInstance().getDeviceToken();
        reqData.put("DeviceToken", deviceToken);

        // A null or empty route adds no "from" parameter at all, so the page never receives an
        // empty value for it.
        if (!TextUtils.isEmpty(route)) {
            reqData.put("from", route);
        }

        String url = WebUtils
                .parseUrl("https://api.service.example/view/member_login_sharing.php", reqData);

        WebViewLayout webView = new WebViewLayout(c, url);
        layout_container.addView(webView);
        webView.setLoginCallback(callback);
        webView.init();
    }

    public static void login_webView(Activity mActivity, Uri uri, RequestLogin.RequestLoginCallback callback) {
        // Builds the response data straight from the URI's parameters. Any route other than
        // "login" (case ignored), or no route, leaves this call a no-op.
        ZXResponseLogin.ZXLoginResponseData rdata = new ZXResponseLogin.ZXLoginResponseData(uri);
        if (rdata.route != null && rdata.route.equalsIgnoreCase("login")) {
            RequestLogin.requestLogin(mActivity, rdata.member_id, callback);
        }
    }

    /**
     * The page's outcome comes back in the caller's onActivityResult under requestCode.
     */
    public static void actionLogin(Activity activity, int requestCode, String route) {
        Map<String, String> reqData = new HashMap<>();
        reqData.put("appkind", "2");
        reqData.put("device_keychain", AndroidUtils.getDeviceId_());
        reqData.put("part", "0");
        String deviceToken = ZXPreferences.getInstance().getDeviceToken();
        reqData.put("DeviceToken", deviceToken);

        if (!TextUtils.isEmpty(route)) {
            reqData.put("from", route);
        }

        String url = WebUtils
                .parseUrl("https://api.service.example/view/member_login.php", reqData);
        Intent intent = WebViewActivity.getIntent(activity, url);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the three-argument overload with no route, so no "from" parameter is sent.
     */
    public static void actionLogin(Activity activity, int requestCode) {
        Map<String, String> reqData = new HashMap<>();
        reqData.put("appkind", "2");
        reqData.put("device_keychain", AndroidUtils.getDeviceId_());
        reqData.put("part", "0");
        String deviceToken = ZXPreferences.getInstance().getDeviceToken();
        reqData.put("DeviceToken", deviceToken);
        String url = WebUtils
                .parseUrl("https://api.service.example/view/member_login.php", reqData);
        Intent intent = WebViewActivity.getIntent(activity, url);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void actionLogin_Order(Activity activity, int requestCode, float total) {
        Map<String, String> reqData = new HashMap<>();
        reqData.put("appkind", "2");
        reqData.put("device_keychain", AndroidUtils.getDeviceId_());
        reqData.put("part", "0");
        String deviceToken = ZXPreferences.getInstance().getDeviceToken();
        reqData.put("DeviceToken", deviceToken);
        // Marks the login as coming from an order. A total of exactly 0 is left out, and any other
        // total is sent as Java float text, e.g. 15000f becomes "15000.0".
        reqData.put("route", "order");
        if(total != 0) {
            reqData.put("total", total + "");
        }
        String url = WebUtils
                .parseUrl("https://api.service.example/view/member_login.php", reqData);
        Intent intent = WebViewActivity.getIntent(activity, url);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void login(Activity mActivity, Uri uri, WebView mWebView, String deepLinkLoginUrl) {
        // The autologin preference is stored before the route check, so it changes even when no
        // login request follows. Only the value "1" turns it on, and a missing parameter turns it
        // off.
        String autologin = uri.getQueryParameter("autologin");
        ZXPreferences.getInstance().setAutoLogin(autologin != null && autologin.equals("1"));


        ZXResponseLogin.ZXLoginResponseData rdata = new ZXResponseLogin.ZXLoginResponseData(uri);
        if (rdata.route != null && rdata.route.equalsIgnoreCase("login")) {
            RequestLogin.requestLogin(mActivity, rdata.member_id, new RequestLogin.RequestLoginCallback() {
                @Override
                public void login(ZXResponseLogin.ZXLoginResponseData data) {
                    // When there is both a deep-link URL and a WebView, the user stays on this
                    // screen and is sent to the deep link. Otherwise the activity closes with
                    // RESULT_OK so the caller can react.
                    if (!TextUtils.isEmpty(deepLinkLoginUrl) && mWebView != null) {
                        String urlWithDeepLink = WebUtils.getDeepLinkURL(mActivity, deepLinkLoginUrl);
                        // load web url
                        WebUtils.loadUrl(mActivity, mWebView, urlWithDeepLink, false);
                    } else {
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    }
                    // The welcome name comes from rdata parsed from the URI, not from the data
                    // passed to this callback.
                    ToastUtils.showToastCenter(mActivity, String.format(mActivity.getString(R.string.text_welcome_someone), rdata.member_name));
                }

                @Override
                public void logout() {
                    // A logout answer also ends the activity with RESULT_OK, so the result code
                    // alone does not tell a login from a logout.
                    mActivity.setResult(Activity.RESULT_OK);
                    mActivity.finish();
                }
            });
        }
    }

    public static void setLogoutState() {
        // Resets the stored credentials, SNS ids, SNS enabled flags, login type and last position
        // to empty, false or null.
        ZXPreferences.getInstance().setMemberEmail("");
        ZXPreferences.getInstance().setMemberId("");
        ZXPreferences.getInstance().setMemberName ("");
        ZXPreferences.getInstance().setMemberPassword ("");

        ZXPreferences.getInstance().setMemberSnsNaverId ("");
        ZXPreferences.getInstance().setMemberSnsKakaoId ("");
        ZXPreferences.getInstance().setMemberSnsFacebookId ("");
        ZXPreferences.getInstance().setMemberSnsGoogleId ("");

        ZXPreferences.getInstance().setMemberSnsNaverEnabled (false);
        ZXPreferences.getInstance().setMemberSnsKakaoEnabled (false);
        ZXPreferences.getInstance().setMemberSnsFacebookEnabled (false);
        ZXPreferences.getInstance().setMemberSnsGoogleEnabled (false);

        ZXPreferences.getInstance().setCurrentLoginType("");
        ZXPreferences.getInstance().setLastPositionInfo(null);
    }

}
