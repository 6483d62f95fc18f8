package com.fenrorex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex.fingerpush.FingerPushIntentService;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.web.WebViewActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/** J07: the settings screen saves auto-login, mobile-data uploads and push, reads them back, opens the terms and logs out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private static final String TERMS_PAGE = "https://www.photoapp.example/web/info.php?page=terms";

    @Test
    public void settingsAreSavedReadBackAndLogOut() {
        AppTestSupport.startBackend();
        ZXPreferences prefs = ZXPreferences.getInstance();
        prefs.setMemberId("j07" + System.nanoTime());
        prefs.setAllowData(true);
        prefs.setAutoLogin(true);
        prefs.setPushEnable(true);
        prefs.setPrefData("terms_url", TERMS_PAGE);
        ActMain main = Robolectric.buildActivity(ActMain.class, ActMain.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppTestSupport.waitUntil("the update check", 20000, () -> RequestUpdateChecker.getUpdateCheck() != null);
        main.findViewById(R.id.btnMenu).performClick();
        WebViewActivity menu = Robolectric.buildActivity(WebViewActivity.class, AppTestSupport.nextStarted(main, WebViewActivity.class)).setup().get();
        WebView web = menu.findViewById(R.id.web_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "digitalphotozzixx://?mode=settle");
        Intent open = AppTestSupport.nextStarted(menu, SettingActivity.class);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        assertTrue(checked(settings, R.id.cbAllowData) && checked(settings, R.id.cbAutoLogin) && checked(settings, R.id.cbPush));
        settings.findViewById(R.id.ll_alow_data).performClick();
        settings.findViewById(R.id.ll_login).performClick();
        settings.findViewById(R.id.cbPush).performClick();
        AppTestSupport.waitUntil("push off", 5000, () -> !prefs.getPushEnable());
        assertFalse(prefs.getAllowData());
        assertFalse(prefs.getAutoLogin());
        assertEquals(0L, prefs.getPushEnableTime());

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        assertFalse(checked(again, R.id.cbAllowData) || checked(again, R.id.cbAutoLogin) || checked(again, R.id.cbPush));
        assertEquals(View.GONE, again.findViewById(R.id.tv_push_time).getVisibility());
        Bundle push = new Bundle();
        push.putString("data.title", "Sale");
        Robolectric.buildService(FingerPushIntentService.class).create().get().onMessageReceived(new RemoteMessage(push));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications().size());

        again.findViewById(R.id.ll_terms).performClick();
        assertEquals(TERMS_PAGE, AppTestSupport.nextStarted(again, WebViewActivity.class).getStringExtra("url"));
        again.findViewById(R.id.ll_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        assertEquals("", prefs.getMemberId());
        AppTestSupport.nextStarted(again, ActMain.class);
        assertTrue(again.isFinishing());
    }

    /** Push on while the system blocks notifications opens the system settings; allowing them there turns push on. */
    @Test
    public void pushOnWithNotificationsBlockedGoesThroughSystemSettings() {
        AppTestSupport.startBackend();
        ZXPreferences.getInstance().setPushEnable(true);
        notifications().setNotificationsEnabled(false);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, SettingActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertFalse(checked(settings, R.id.cbPush));

        settings.findViewById(R.id.cbPush).performClick();
        assertFalse(checked(settings, R.id.cbPush));
        ShadowActivity.IntentForResult system = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.intent.getAction());

        notifications().setNotificationsEnabled(true);
        ZXPreferences.getInstance().setPushEnableTime(0L);
        shadowOf(settings).receiveResult(system.intent, Activity.RESULT_CANCELED, null);
        AppTestSupport.waitUntil("push on", 5000, () -> ZXPreferences.getInstance().getPushEnableTime() > 0);
        assertTrue(checked(settings, R.id.cbPush) && ZXPreferences.getInstance().getPushEnable());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_push_time).getVisibility());
    }

    /** Leaving home ends a member's session when auto-login is off, and keeps it when it is on. */
    @Test
    public void closingHomeLogsOutOnlyWithoutAutoLogin() {
        AppTestSupport.startBackend();
        Intent home = ActMain.getIntent(RuntimeEnvironment.getApplication());
        ZXPreferences.getInstance().setMemberId("j07c");
        ZXPreferences.getInstance().setAutoLogin(true);
        leave(Robolectric.buildActivity(ActMain.class, home).setup());
        assertEquals("j07c", ZXPreferences.getInstance().getMemberId());

        ZXPreferences.getInstance().setAutoLogin(false);
        leave(Robolectric.buildActivity(ActMain.class, home).setup());
        assertEquals("", ZXPreferences.getInstance().getMemberId());
    }

    /** Waits for the home page, then closes the screen. */
    private static void leave(ActivityController<ActMain> home) {
        AppTestSupport.waitUntil("the home page", 20000, () -> {
            WebView web = home.get().findViewById(R.id.web_view);
            return web != null && shadowOf(web).getLastLoadedUrl() != null;
        });
        home.pause().stop().destroy();
    }

    private static boolean checked(Activity screen, int id) {
        return ((Switch) screen.findViewById(id)).isChecked();
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
