/*
 * Exercises the settings screen's three switches, its terms and logout rows, and two related
 * paths: turning push on while the system blocks notifications, and the member id surviving or
 * clearing when home closes. The main test logs in a fresh member through the my-page and
 * registers a push token. It then turns every switch off and waits until the stub backend reports
 * push off for that token. A second settings screen built from the same intent reads the saved
 * state back. A push received while push is off posts no notification, and turning push on again
 * is confirmed at the server the same way.
 */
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
import com.fenrorex.web.WebViewActivity;
import com.fenrorex.web.WebViewLoginTest;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The settings screen saves auto-login, mobile-data uploads and push, reads them back, opens the terms and logs out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private static final String TERMS_PAGE = "https://www.photoapp.example/web/info.php?page=terms"; // the stub's update check

    @Test
    public void settingsAreSavedReadBackAndLogOut() throws IOException {
        AppTestSupport.freshPreferences();
        WebViewActivity menu = WebViewLoginTest.myPage();
        WebViewLoginTest.logIn(menu, "j07" + System.nanoTime(), "Choi");
        // Hands the service a token directly; serverPushCheck queries the backend by this same
        // token, so the two strings must match.
        Robolectric.buildService(FingerPushIntentService.class).create().get().onNewToken("token-j07"); // as Firebase hands it over
        WebViewLoginTest.tap(menu, "digitalphotozzixx://?mode=settle");
        Intent open = AppTestSupport.nextStarted(menu, SettingActivity.class);

        ZXPreferences prefs = ZXPreferences.getInstance();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        // After freshPreferences and a fresh login, all three switches start checked.
        assertTrue(checked(settings, R.id.cbAllowData) && checked(settings, R.id.cbAutoLogin) && checked(settings, R.id.cbPush));
        // The data and auto-login switches are toggled by clicking their rows, while push is
        // toggled on the switch itself.
        settings.findViewById(R.id.ll_alow_data).performClick();
        settings.findViewById(R.id.ll_login).performClick();
        settings.findViewById(R.id.cbPush).performClick();
        // The push change reaches the server asynchronously, so the test polls the backend's
        // stored value before checking preferences.
        AppTestSupport.waitUntil("push off at the server", 20000, () -> "0".equals(serverPushCheck()));
        assertFalse(prefs.getPushEnable());
        assertFalse(prefs.getAllowData());
        assertFalse(prefs.getAutoLogin());
        // Turning push off resets the stored push-enable time to 0, and the second screen then
        // hides the push-time text.
        assertEquals(0L, prefs.getPushEnableTime());

        // A second screen from the same intent shows that the switches are read back from
        // preferences rather than kept in the first screen's views.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        assertFalse(checked(again, R.id.cbAllowData) || checked(again, R.id.cbAutoLogin) || checked(again, R.id.cbPush));
        assertEquals(View.GONE, again.findViewById(R.id.tv_push_time).getVisibility());
        Bundle push = new Bundle();
        push.putString("data.title", "Sale");
        // The message carries only a title. With push off it must post no notification, checked
        // once the main looper has drained.
        Robolectric.buildService(FingerPushIntentService.class).create().get().onMessageReceived(new RemoteMessage(push));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications().size());
        again.findViewById(R.id.cbPush).performClick();
        AppTestSupport.waitUntil("push on at the server", 20000, () -> "1".equals(serverPushCheck()));
        assertTrue(prefs.getPushEnable());

        again.findViewById(R.id.ll_terms).performClick();
        assertEquals(TERMS_PAGE, AppTestSupport.nextStarted(again, WebViewActivity.class).getStringExtra("url"));
        again.findViewById(R.id.ll_logout).performClick();
        // Confirming the logout dialog's right button clears the member id, starts ActMain and
        // finishes the settings screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        assertEquals("", prefs.getMemberId());
        AppTestSupport.nextStarted(again, ActMain.class);
        assertTrue(again.isFinishing());
    }

    /** The push setting that the stub backend stored for the device's token (push_setting.php). */
    private static String serverPushCheck() {
        // Returns the stored pushCheck as a string, or null while the backend holds none for the
        // token; an I/O failure fails the test instead.
        try (InputStream in = new URL("http://m.shop.example/api/member/push_setting.php?deviceToken=token-j07").openStream()) {
            JsonElement stored = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("pushCheck");
            return stored == null ? null : stored.getAsString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Push on while the system blocks notifications opens the system settings; allowing them there turns push on. */
    @Test
    public void pushOnWithNotificationsBlockedGoesThroughSystemSettings() {
        AppTestSupport.startBackend();
        ZXPreferences.getInstance().setPushEnable(true);
        // With notifications blocked, the switch reads unchecked even though the preference says
        // push is enabled.
        notifications().setNotificationsEnabled(false);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, SettingActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertFalse(checked(settings, R.id.cbPush));

        settings.findViewById(R.id.cbPush).performClick();
        // The click leaves the switch unchecked and instead starts the app's notification settings
        // for result.
        assertFalse(checked(settings, R.id.cbPush));
        ShadowActivity.IntentForResult system = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.intent.getAction());

        notifications().setNotificationsEnabled(true);
        // Zeroing the time lets the poll below detect when push comes back on. The result arrives
        // as RESULT_CANCELED, as from a back press, yet the now-enabled notifications still turn
        // push on.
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
        // With auto-login on, closing home keeps the member id; with it off, the same close clears
        // the id to an empty string.
        leave(Robolectric.buildActivity(ActMain.class, home).setup());
        assertEquals("j07c", ZXPreferences.getInstance().getMemberId());

        ZXPreferences.getInstance().setAutoLogin(false);
        leave(Robolectric.buildActivity(ActMain.class, home).setup());
        assertEquals("", ZXPreferences.getInstance().getMemberId());
    }

    /** Waits for the home page, then closes the screen. */
    private static void leave(ActivityController<ActMain> home) {
        // Waits until the web view has loaded a URL, so the close happens only after home has
        // loaded its page.
        AppTestSupport.waitUntil("the home page", 20000, () -> {
            WebView web = home.get().findViewById(R.id.web_view);
            return web != null && shadowOf(web).getLastLoadedUrl() != null;
        });
        home.pause().stop().destroy();
    }

    /**
     * Casts to Switch, so the id must name a Switch view or the cast throws.
     */
    private static boolean checked(Activity screen, int id) {
        return ((Switch) screen.findViewById(id)).isChecked();
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
