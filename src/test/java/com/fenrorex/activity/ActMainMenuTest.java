/*
 * Walks a guest from the home menu button into the side my-page web view and through the app links
 * that page sends back. The update check's reply supplies the side-menu and point URLs, so the
 * test waits for that reply before clicking. The points link first starts a login page for result.
 * After the login form is submitted and its result is delivered, the my-page reloads with the new
 * member id. The same link then opens the point page directly, and a cloud link opens the image
 * folder list.
 */
package com.fenrorex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex._0_photo_select._0_1folder.ActImageFolderList;
import com.fenrorex.network.request.RequestUpdateChecker;
import com.fenrorex.utils.webUtil.WebUtils;
import com.fenrorex.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;

/** The home menu opens the side my-page; its member pages ask guests to log in, then open. */
@RunWith(RobolectricTestRunner.class)
public class ActMainMenuTest {

    @Test
    public void menuOpensMyPageAndItsMemberPages() throws IOException {
        AppTestSupport.startBackend();
        // Clearing the member id starts the run as a guest, which is why the first points link
        // goes to login.
        ZXPreferences.getInstance().setMemberId("");
        ActMain main = Robolectric.buildActivity(ActMain.class, ActMain.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppTestSupport.waitUntil("the update check", 20000, () -> RequestUpdateChecker.getUpdateCheck() != null);
        String sideMenu = RequestUpdateChecker.getUpdateCheck().side_mypage;
        String points = RequestUpdateChecker.getUpdateCheck().point_url;

        main.findViewById(R.id.btnMenu).performClick();
        Intent menu = AppTestSupport.nextStarted(main, WebViewActivity.class);
        // The side-menu URL already carries a query, so the app's own parameters must follow an
        // ampersand; the URL doubles as the failure message.
        assertTrue(menu.getStringExtra("url"), menu.getStringExtra("url").startsWith(sideMenu + "&"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, menu).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The shadow WebView fires no page callbacks by itself, so the first load is finished by
        // hand before any app links are sent.
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());

        client.shouldOverrideUrlLoading(web, "digitalphotozzixx://?mode=settitle&title=My page");
        assertEquals("My page", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        String pointsLink = "digitalphotozzixx://?mode=webview&type=openSideMenu&url=" + points;
        client.shouldOverrideUrlLoading(web, pointsLink);
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(WebUtils.REQ_OPEN_SIDE_MENU, login.requestCode);
        WebViewActivity loginPage = Robolectric.buildActivity(WebViewActivity.class, login.intent).setup().get();
        WebView loginWeb = loginPage.findViewById(R.id.web_view);
        // The nanoTime suffix keeps repeated runs from ever reusing a member id.
        String id = "j06" + System.nanoTime();
        shadowOf(loginWeb).getWebViewClient().shouldOverrideUrlLoading(loginWeb,
                AppTestSupport.submitLoginForm(shadowOf(loginWeb).getLastLoadedUrl(), id, "Jung"));
        AppTestSupport.waitUntil("the login", 20000, loginPage::isFinishing);
        // Delivering RESULT_OK for the login intent is the step that makes the my-page reload with
        // the new member id.
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("member_id=" + id));

        client.shouldOverrideUrlLoading(web, pointsLink);
        Intent pointPage = AppTestSupport.nextStarted(page, WebViewActivity.class);
        assertEquals(points, pointPage.getStringExtra("url"));

        client.shouldOverrideUrlLoading(web, "digitalphotozzixx://?mode=cloud");
        AppTestSupport.nextStarted(page, ActImageFolderList.class);
    }
}
