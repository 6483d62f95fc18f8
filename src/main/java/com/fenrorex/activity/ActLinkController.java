/*
 * Receives push-notification taps and deep links, sends the user on, and then closes itself.
 * onCreate clears the notification and skips a message tag that was already handled. It then
 * branches on the "MODE" extra: an app-link payload, a web-link URL, an Airbridge deep link that
 * is left to onResume, or a plain URI whose url parameter is extracted. When this activity is the
 * task root, each branch starts ActMain with flags and the payload; otherwise it acts inside the
 * running task. onActivityResult closes the login and function flows identified by REQ_LOGIN and
 * REQ_FUNC.
 */
package com.fenrorex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import co.ab180.airbridge.Airbridge;

import com.fenrorex.ZXBaseSimpleActivity;
import com.fenrorex.data.AppData;
import com.fenrorex.fingerpush.PushUtil;
import com.fenrorex.utils.PhotoUtils;
import com.fenrorex.utils.utils.AndroidUtils;
import com.fenrorex.utils.utils.PrefUtil;
import com.fenrorex.web.WebViewActivity;

/**
 * dp key, uri 를 받는다
 */
public class ActLinkController extends ZXBaseSimpleActivity {
    public static int REQ_LOGIN = 1000;
    public static int REQ_FUNC = 8517;
    /**
     * Extra keys read by ActMain: the forwarded app-link bundle, the intro and popup flags, and
     * the URL to open.
     */
    public static final String APP_LINK_LOGIN_BUNDLE = "APP_LINK_LOGIN_BUNDLE";     //Intent 전달용
    public static final String BLOCK_INTRO = "BLOCK_INTRO";
    public static final String SHOW_POPUP = "SHOW_POPUP";
    public static final String DEEP_LINK_WEB_LINK_URL = "DEEP_LINK_WEB_LINK_URL";

    /**
     * The full extras of an app-link intent, kept so that a REQ_FUNC result can run the requested
     * function.
     */
    private Bundle appLinkLoginBundle;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For both request codes the activity finishes whatever the result; only RESULT_OK
        // continues the flow.
        if (requestCode == REQ_LOGIN) {
            if (resultCode == RESULT_OK) {
                actionCloud();
            }
            finish();
        } else if (requestCode == REQ_FUNC) {
            if (resultCode == RESULT_OK) {
                if (appLinkLoginBundle != null) {
                    PushUtil.actFunc(this, appLinkLoginBundle);
                }
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent incomingIntent = getIntent();

        final String tag = incomingIntent.getStringExtra("data.msgTag");

        //푸시 노티삭제
        int pushNotiUid = incomingIntent.getIntExtra("NOTI_UID", 0);
        // When the "NOTI_UID" extra is absent, 0 is passed.
        PushUtil.removeNotification(pushNotiUid);

        //이미 수신한 메세지는 열지 않도록 방지
        String prevTag = PrefUtil.getInstance().getPrefData(AppData.RECEIVE_DATA, "");
        //receive data 없으면 통과
        if (!TextUtils.isEmpty(tag) && prevTag.equals(tag)) {
            Intent intent = new Intent(this, ActMain.class);
            intent.putExtra(BLOCK_INTRO, false);
            intent.putExtra(SHOW_POPUP, true);
            startActivity(intent);
            finish();
            return;
        }
        //Receive Data 갱신
        PrefUtil.getInstance().setPrefData(AppData.RECEIVE_DATA, tag);



        /*
         * App Link
         */
        String appLink = incomingIntent.getStringExtra("MODE");
        if (!TextUtils.isEmpty(appLink) && appLink.equals("MODE_FINGER_PUSH_APP_LINK")) {
            appLinkLoginBundle = getIntent().getExtras();
            if (appLinkLoginBundle != null) {
                // At the task root nothing of the app is running underneath, so ActMain is started
                // with the bundle to handle after startup. Otherwise the function runs through
                // PushUtil.actFuncLogin, and this activity is not finished here.
                if (isTaskRoot()) {
                    Intent intent = new Intent(this, ActMain.class);
                    intent.putExtra(BLOCK_INTRO, false);
                    intent.putExtra(SHOW_POPUP, true);
                    intent.putExtra(APP_LINK_LOGIN_BUNDLE, appLinkLoginBundle);
                    startActivity(intent);
                    finish();
                } else
                    PushUtil.actFuncLogin(this, appLinkLoginBundle);
            }
        }
        /*
         * Web Link
         */
        else if (!TextUtils.isEmpty(appLink) && appLink.equals("MODE_FINGER_PUSH_WEB_LINK")) {
            // Uses the "url" extra; either way this activity finishes after starting the next
            // screen.
            final String reqUrl = incomingIntent.getExtras().getString("url");
            if (isTaskRoot()) {
                Intent intent = new Intent(this, ActMain.class);
                intent.putExtra(BLOCK_INTRO, false);
                intent.putExtra(SHOW_POPUP, true);
                intent.putExtra(DEEP_LINK_WEB_LINK_URL, reqUrl);
                startActivity(intent);
            } else {
                startActivity(WebViewActivity.getIntent(this, reqUrl));
            }

            finish();
        }
        /*
         * AIR BRIDGE DEEP LINK
         */
        else if (isAirBridgeDeepLink(incomingIntent)) {
            // onResume 에서 처리
        }
        else {
            String url = "";
            //URI 의 url= 파라메터 추출
            String dataString = incomingIntent.getDataString();
            if (dataString != null) {
                // Takes the text after the first "url=". For example, "a?url=b" gives "b". If
                // "url=" appears twice, only the part between the two is kept.
                String[] split = dataString.split("url=");
                if (split.length > 1)
                    url = split[1];
            }

            Uri uriData = incomingIntent.getData();
            if (uriData != null) {
                // A non-empty URL from getAppOpenUrl replaces the one taken from "url=".
                String appOpenUrl = AndroidUtils.getAppOpenUrl(uriData);
                if (!TextUtils.isEmpty(appOpenUrl))
                    url = appOpenUrl;
            }

            openApp(url);
        }
    }

    /**
     * Airbridge deep_link 수신시 resume 에서 호출
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume for the launching intent and extracts the URL the same way as
        // onCreate; openApp always finishes the activity, and errors finish it too.
        Airbridge.handleDeeplink(getIntent(), uri -> {
            String deepLinkUrl = "";
            if (uri != null) {
                //URI 의 url= 파라메터 추출
                String[] split = uri.toString().split("url=");
                if (split.length > 1)
                    deepLinkUrl = split[1];

                String appOpenUrl = AndroidUtils.getAppOpenUrl(uri);
                if (!TextUtils.isEmpty(appOpenUrl))
                    deepLinkUrl = appOpenUrl;
            }

            openApp(deepLinkUrl);
        }, e-> {
            // handle error. e.g. eny error thrown while processing deeplink
            finish();
        });
    }

    /**
     * At the task root, ActMain is started with the URL, even when it is empty. Otherwise a web
     * view opens only for a non-empty URL. The activity finishes in every case.
     */
    private void openApp(String url) {
        if (isTaskRoot()) {
            Intent intent1 = new Intent(ActLinkController.this, ActMain.class);
            intent1.putExtra(BLOCK_INTRO, false);
            intent1.putExtra(SHOW_POPUP, true);
            intent1.putExtra(DEEP_LINK_WEB_LINK_URL, url);
            startActivity(intent1);
        } else {
            if (!TextUtils.isEmpty(url)) {
                Intent intent1 = WebViewActivity.getIntent(ActLinkController.this, url);
                intent1.putExtra(DEEP_LINK_WEB_LINK_URL, url);
                startActivity(intent1);
            }
        }

        //Activity 종료
        finish();
    }

    private boolean isAirBridgeDeepLink(Intent incomingIntent) {
        String dataString = incomingIntent.getDataString();
        // A null or empty data string is treated as no Airbridge link, without calling PhotoUtils.
        if (!TextUtils.isEmpty(dataString)) {
            return PhotoUtils.isAirBridgeDeepLink(dataString);
        }
        return false;
    }
}
