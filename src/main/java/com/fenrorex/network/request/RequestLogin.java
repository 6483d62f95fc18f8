/*
 * Logs a member in by member id and handles dormant accounts. requestLogin posts the id, the
 * device token, the device id and fixed app fields over the SSL client, then parses the reply with
 * Gson. On rtncode "200" it stores the member id and login type, plus the comb id and upload host
 * when none is stored yet, and then calls login. A dormant account goes to processSleepingAccount,
 * where every outcome ends in logout() and never in login(). A non-200 code or an exception while
 * handling the reply clears login state, while an HTTP failure only calls logout().
 */
package com.fenrorex.network.request;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.dialog.PopupUtil;
import com.fenrorex.log.airbridge.event.AirBridgeEvent_Common;
import com.fenrorex.network.response.ZXResponseBase;
import com.fenrorex.network.response.ZXResponseLogin;
import com.fenrorex.network.utils.httpclient.ZXRestService;
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler;
import com.fenrorex.utils.member.LoginUtils;
import com.fenrorex.utils.utils.PrefUtil;

import cz.msebera.android.httpclient.Header;

/**
 * comment : 로그인 요청
 */
public class RequestLogin {

    public interface RequestLoginCallback{
        void login(ZXResponseLogin.ZXLoginResponseData zxLoginResponseData);
        void logout();
    }

    public static void requestLogin(final Activity mActivity, final String memberId, final RequestLoginCallback requestLoginCallback){

        RequestParams params = new RequestParams();
        params.put("member_id", memberId);
        // Two different device values are sent: DeviceToken from the DEVICE_TOKEN preference and
        // device_keychain from ZXPreferences.getDeviceId().
        params.put("DeviceToken", PrefUtil.getPrefData(mActivity, "DEVICE_TOKEN", ""));
        params.put("appkind", "2");
        params.put("device_keychain", ZXPreferences.getInstance().getDeviceId());
        params.put("part", "0");

        ZXRestService.sslPost("https://www.photoapp.example/api/ssl/member/photo/login.php", params, new ZXTextHttpResponseHandler(mActivity, false, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                try {
                    Gson gson = new Gson();
                    ZXResponseLogin zxResponseLogin = gson.fromJson(responseString, ZXResponseLogin.class);
                    if ("200".equals(zxResponseLogin.rtncode)) {
                        // Only the first entry of data is used; an empty array throws and is
                        // handled by the catch below as a logout.
                        final ZXResponseLogin.ZXLoginResponseData zxLoginData = zxResponseLogin.data[0];

                        // 휴면회원 처리 프로세스
                        if (zxLoginData.member_sleeping.equals("1")) {
                            processSleepingAccount(mActivity, zxLoginData, requestLoginCallback);
                            return;
                        }

                        // The comb id and upload host are written only while no comb id is stored;
                        // later logins, even for another member, keep the stored values.
                        if (TextUtils.isEmpty(ZXPreferences.getInstance().getCombId())) {
                            ZXPreferences.getInstance().setCombId(zxLoginData.member_uniqid);
                            ZXPreferences.getInstance().setUploadHost(zxLoginData.member_uploadhost);
                        }
                        ZXPreferences.getInstance().setMemberId(zxLoginData.member_id);
                        ZXPreferences.getInstance().setCurrentLoginType("fenrorex");

                        AirBridgeEvent_Common.signIn(mActivity.getApplicationContext(), zxLoginData.member_id);
                        requestLoginCallback.login(zxLoginData);
                    } else {
                        LoginUtils.setLogoutState();
                        requestLoginCallback.logout();
                    }
                }catch (Exception e){
                    LoginUtils.setLogoutState();
                    requestLoginCallback.logout();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Unlike the branches above, an HTTP failure leaves the stored login state
                // untouched.
                requestLoginCallback.logout();
            }
        });
    }


    /**
     * 휴면회원 처리 프로세스
     * @param mActivity
     * @param zxLoginData
     */
    public static void processSleepingAccount(final Activity mActivity, ZXResponseLogin.ZXLoginResponseData zxLoginData, RequestLoginCallback requestLoginCallback) {
        // An empty server message falls back to the zx_sleeping_desc string.
        String sleepMessage = zxLoginData.member_sleepmsg;
        final String memberID = zxLoginData.member_id;

        PopupUtil.showBasicPopup(mActivity,
                TextUtils.isEmpty(sleepMessage) ? mActivity.getString(R.string.zx_sleeping_desc) : sleepMessage, mActivity.getResources().getString(R.string.zx_ok),
                mActivity.getResources().getString(R.string.zx_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming posts only the member id to the reactivation endpoint; the
                        // login itself is not retried here.
                        RequestParams params = new RequestParams();
                        params.put("member_id", memberID);

                        ZXRestService.sslPost("https://www.photoapp.example/api/ssl/member/photo/sleepingUpdate.php", params, new ZXTextHttpResponseHandler(mActivity, true, true) {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                super.onSuccess(statusCode, headers, responseString);

                                try {
                                    Gson gson = new Gson();
                                    ZXResponseBase result = gson.fromJson(responseString, ZXResponseBase.class);

                                    // Login state is cleared only when reactivation is refused or
                                    // its reply cannot be parsed, yet logout() follows in every
                                    // case, including success.
                                    if (!result.rtncode.equals("200")) {
                                        LoginUtils.setLogoutState();
                                    }
                                } catch (Exception e) {
                                    LoginUtils.setLogoutState();
                                }
                                requestLoginCallback.logout();
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                super.onFailure(statusCode, headers, responseString, throwable);
                                // An HTTP failure of the reactivation request calls logout()
                                // without clearing login state.
                                requestLoginCallback.logout();
                            }
                        });
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling clears login state and reports logout without contacting the
                        // server.
                        LoginUtils.setLogoutState();
                        requestLoginCallback.logout();
                    }
                },  PopupBase.UI_MODE_CANCEL_OPTION);
    }

}
