/*
 * Checks the notification bell for a guest and then for a member. For a guest, the bell shows a
 * dimmed icon with the backend's count. A click starts a login page for result; once the login
 * form's reply finishes that page and its result reaches ActMain, the icon becomes fully opaque. A
 * second click then opens the notice URL saved in preferences and resets the stored count to zero.
 */
package com.fenrorex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex.data.AppData;
import com.fenrorex.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;

/** The bell shows the backend's notice count; a guest logs in first, a member reads the notices. */
@RunWith(RobolectricTestRunner.class)
public class ActMainNoticeTest {
    private static final String NOTICE_PAGE = "https://www.photoapp.example/web/notice.php?";

    @Test
    public void bellAsksGuestsToLogInThenOpensTheNotices() throws IOException {
        ZXPreferences.getInstance().setMemberId("");
        ActivityController<ActMain> controller = AppTestSupport.launchApp().main;
        ActMain main = controller.get();
        View badge = main.findViewById(R.id.tvNotification);
        // The count arrives from the network, so the badge is polled rather than read at once; an
        // alpha below 1 marks the guest's bell.
        AppTestSupport.waitUntil("the notice count", 20000, () -> badge.getVisibility() == View.VISIBLE);
        assertTrue(main.findViewById(R.id.ivNotification).getAlpha() < 1f);

        main.findViewById(R.id.btnNotification).performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        WebViewActivity loginPage = Robolectric.buildActivity(WebViewActivity.class, login.intent).setup().get();
        WebView loginWeb = loginPage.findViewById(R.id.web_view);
        String reply = AppTestSupport.submitLoginForm(shadowOf(loginWeb).getLastLoadedUrl(), "j05" + System.nanoTime(), "Choi");
        shadowOf(loginWeb).getWebViewClient().shouldOverrideUrlLoading(loginWeb, reply);
        AppTestSupport.waitUntil("the login", 20000, loginPage::isFinishing);

        // The result is handled while ActMain is paused and its resume runs afterwards, the same
        // order as a real return from the login screen.
        controller.pause();
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        controller.resume();
        AppTestSupport.waitUntil("the member's bell", 20000, () -> main.findViewById(R.id.ivNotification).getAlpha() == 1f);

        // The saved notice URL must carry the notice page prefix, and the started intent must
        // carry exactly that URL.
        String notices = ZXPreferences.getInstance().getPrefData(AppData.data_notice_webview, "");
        assertTrue(notices, notices.startsWith(NOTICE_PAGE));
        main.findViewById(R.id.btnNotification).performClick();
        Intent page = AppTestSupport.nextStarted(main, WebViewActivity.class);
        assertEquals(notices, page.getStringExtra("url"));
        assertEquals("0", ZXPreferences.getInstance().getPrefData(AppData.data_notice_count, ""));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl().startsWith(NOTICE_PAGE));
    }
}
