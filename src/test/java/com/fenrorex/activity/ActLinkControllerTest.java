/*
 * Tests ActLinkController, the screen that a push notification's tap or a link from outside the
 * app opens. Each test delivers a push to the messaging service or builds a view intent. It then
 * builds the controller from the resulting intent and checks or builds the screen that starts
 * next. setIsTaskRoot(false) marks the controller as not the task root; there it starts the target
 * or login itself. The first test leaves it unset, and the controller starts home carrying the
 * link.
 */
package com.fenrorex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex.fingerpush.FingerPushIntentService;
import com.fenrorex.web.WebViewActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.IOException;
import java.net.URLEncoder;

/** A push's notification and its tap, app links and outside links, routed by ActLinkController. */
@RunWith(RobolectricTestRunner.class)
public class ActLinkControllerTest {
    /**
     * The page already has a query, so anything the app appends follows an ampersand.
     */
    private static final String EVENT_PAGE = "https://www.photoapp.example/web/info.php?page=event";

    /** A web-link push: its notification, the tap, the app's start, then the linked page over home. */
    @Test
    public void webLinkPushOpensItsPageOverHome() throws IOException {
        AppTestSupport.startBackend();
        // URL-encoded because the link travels inside the push data.
        Intent tap = deliverPush("t-web", "data.weblink", URLEncoder.encode(EVENT_PAGE, "UTF-8"));
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

        ActLinkController link = Robolectric.buildActivity(ActLinkController.class, tap).setup().get();
        // Opening the controller removed the notification.
        assertEquals(0, notifications.size());
        Intent home = shadowOf(link).getNextStartedActivity();
        // Home receives the page as an extra rather than the page being opened directly.
        assertEquals(EVENT_PAGE, home.getStringExtra(ActLinkController.DEEP_LINK_WEB_LINK_URL));

        // Home, launched with that intent, starts the web page itself.
        ActMain main = AppTestSupport.launchApp(home).main.get();
        Intent page = AppTestSupport.nextStarted(main, WebViewActivity.class);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The loaded URL starts with the page plus "&", so the app's parameters follow the page's
        // own query.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl().startsWith(EVENT_PAGE + "&"));
    }

    /** An app link for members makes a guest log in first, then runs its function; the same push opens only home again. */
    @Test
    public void memberAppLinkRunsAfterLoginOnce() throws IOException {
        AppTestSupport.startBackend();
        // An empty member id makes the user a guest.
        ZXPreferences.getInstance().setMemberId("");
        String point = "https://www.photoapp.example/web/point.php";
        Intent tap = deliverPush("t-app", "data.applink",
                URLEncoder.encode("zzixxphoto://push?isLogin=Y&mode=web&func=" + point, "UTF-8"));

        ActivityController<ActLinkController> running = Robolectric.buildActivity(ActLinkController.class, tap);
        shadowOf(running.get()).setIsTaskRoot(false);
        ActLinkController link = running.setup().get();
        // A guest is sent to the login page first, started for result with REQ_FUNC.
        ShadowActivity.IntentForResult login = shadowOf(link).getNextStartedActivityForResult();
        assertEquals(ActLinkController.REQ_FUNC, login.requestCode);
        WebViewActivity loginPage = Robolectric.buildActivity(WebViewActivity.class, login.intent).setup().get();
        WebView loginWeb = loginPage.findViewById(R.id.web_view);
        // nanoTime makes the member id new on each run. The reply URL goes to the login page's
        // WebViewClient as the page would send it.
        String reply = AppTestSupport.submitLoginForm(shadowOf(loginWeb).getLastLoadedUrl(), "j04" + System.nanoTime(), "Park");
        shadowOf(loginWeb).getWebViewClient().shouldOverrideUrlLoading(loginWeb, reply);
        // The login page finishes itself once the reply is handled.
        AppTestSupport.waitUntil("the login", 20000, loginPage::isFinishing);

        // Handing back the original intent lets the shadow match REQ_FUNC. No result data is
        // passed, only the code.
        shadowOf(link).receiveResult(login.intent, shadowOf(loginPage).getResultCode(), null);
        // After login, the controller opens the func page and finishes.
        Intent page = shadowOf(link).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(point, page.getStringExtra("url"));
        assertTrue(link.isFinishing());

        // The same tap again, still not the task root, starts only ActMain, so the member function
        // ran once for that push.
        ActivityController<ActLinkController> again = Robolectric.buildActivity(ActLinkController.class, tap);
        shadowOf(again.get()).setIsTaskRoot(false);
        Intent home = shadowOf(again.setup().get()).getNextStartedActivity();
        assertEquals(ActMain.class.getName(), home.getComponent().getClassName());
    }

    /** A link from outside the app (zzixxphoto://?url=...) opens its page when the app is running. */
    @Test
    public void outsideLinkOpensItsUrl() {
        // The url parameter is left unencoded. setPackage keeps the view intent within the app.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("zzixxphoto://open?url=" + EVENT_PAGE));
        view.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<ActLinkController> running = Robolectric.buildActivity(ActLinkController.class, view);
        shadowOf(running.get()).setIsTaskRoot(false);
        Intent page = shadowOf(running.setup().get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(EVENT_PAGE, page.getStringExtra("url"));
    }

    /** A tracked (airbridge) deep link opens its target page when the app is running. */
    @Test
    public void airbridgeDeepLinkOpensItsUrl() {
        // The url parameter follows a tracking parameter in the same link.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("zzixxphoto://open?airbridge_deeplink=zzixxphoto&url=" + EVENT_PAGE));
        view.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<ActLinkController> running = Robolectric.buildActivity(ActLinkController.class, view);
        shadowOf(running.get()).setIsTaskRoot(false);
        Intent page = shadowOf(running.setup().get()).getNextStartedActivity();
        // Null-safe, so a missing start fails the assertion instead of throwing.
        assertEquals(EVENT_PAGE, page == null ? null : page.getStringExtra("url"));
    }

    /** A notification message (FCM's own) is shown by the app too; its tap starts the app as a push with its campaign. */
    @Test
    public void notificationMessageStartsTheAppWithItsCampaign() {
        // Notification-message keys with a title and body, plus a campaign_id that must reach the
        // tap.
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Event");
        message.putString("gcm.n.body", "Today only");
        message.putString("campaign_id", "c7");
        ZXPreferences.getInstance().setPushEnable(true);
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // onMessageReceived is called directly on the created service, as the messaging library
        // would call it.
        Robolectric.buildService(FingerPushIntentService.class).create().get().onMessageReceived(new RemoteMessage(message));
        AppTestSupport.waitUntil("the notification", 5000, () -> notifications.size() == 1);

        Notification n = notifications.getAllNotifications().get(0);
        assertEquals("Event", n.extras.getString(Notification.EXTRA_TITLE));
        // The intent that the notification's PendingIntent would start.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ActMain.class.getName(), tap.getComponent().getClassName());
        // The tap goes to home rather than the link controller. It carries the campaign id, the
        // launcher category and the PUSH_DATA flag, so the app starts as from the launcher but
        // marked as a push.
        assertEquals("c7", tap.getStringExtra(ActMain.CAMPAIGN_ID));
        assertTrue(tap.hasCategory(Intent.CATEGORY_LAUNCHER) && tap.getBooleanExtra(FingerPushIntentService.PUSH_DATA, false));
    }

    /** Delivers a FingerPush data message to the app's messaging service; returns its notification's tap intent. */
    private static Intent deliverPush(String tag, String linkKey, String link) {
        // Data-message keys. linkKey chooses which kind of link the push carries; the tests pass
        // data.weblink or data.applink.
        Bundle data = new Bundle();
        data.putString("data.title", "Sale");
        data.putString("data.message", "Prints are 20% off");
        data.putString("data.msgTag", tag);
        data.putString(linkKey, link);
        ZXPreferences.getInstance().setPushEnable(true);
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        Robolectric.buildService(FingerPushIntentService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // Waits up to 5 seconds for exactly one notification, so a second shown notification would
        // stall the wait.
        AppTestSupport.waitUntil("the notification", 5000, () -> notifications.size() == 1);
        Notification n = notifications.getAllNotifications().get(0);
        assertEquals("Sale", n.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // Unlike a notification message, the tap of a data push targets ActLinkController.
        assertEquals(ActLinkController.class.getName(), tap.getComponent().getClassName());
        return tap;
    }
}
