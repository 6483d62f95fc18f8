package com.fenrorex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex.activity.ActMain;
import com.fenrorex.dialog.PopupBase;
import com.fenrorex.utils.member.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** J03: sign up, sign in, sign out and withdraw through the member pages, and auto-login on the next start. */
@RunWith(RobolectricTestRunner.class)
public class WebViewLoginTest {
    private static final String MY_PAGE = "https://www.photoapp.example/web/mypage.php";

    @Test
    public void joinSignOutSignInAndWithdrawThroughThePages() throws IOException {
        AppTestSupport.startBackend();
        String id = "j03a" + System.nanoTime();
        WebViewActivity page = open(MY_PAGE);
        WebView pageWeb = page.findViewById(R.id.web_view);
        shadowOf(pageWeb).getWebViewClient().onPageFinished(pageWeb, shadowOf(pageWeb).getLastLoadedUrl());

        String joined = logIn(page, id, "Kim");
        assertTrue(joined, joined.startsWith("digitalphotozzixx://?mode=joined&"));
        assertEquals(id, ZXPreferences.getInstance().getMemberId());
        assertTrue(ZXPreferences.getInstance().getAutoLogin());

        tap(page, "digitalphotozzixx://?mode=logout");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        assertEquals("", ZXPreferences.getInstance().getMemberId());
        assertFalse(shadowOf(pageWeb).getLastLoadedUrl().contains("member_id="));

        String login = logIn(page, id, "Kim");
        assertTrue(login, login.startsWith("digitalphotozzixx://?mode=member_login&"));
        assertEquals(id, ZXPreferences.getInstance().getMemberId());
        assertTrue(shadowOf(pageWeb).getLastLoadedUrl().contains("member_id=" + id));

        tap(page, "digitalphotozzixx://?mode=withdraw");
        assertEquals("", ZXPreferences.getInstance().getMemberId());
        assertEquals(ActMain.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /** The next start logs a remembered member in again (RequestLogin) and ends the session of one the server no longer knows. */
    @Test
    public void nextStartLogsTheRememberedMemberInOrOut() throws IOException {
        AppTestSupport.startBackend();
        String id = "j03b" + System.nanoTime();
        AppTestSupport.submitLoginForm("https://api.service.example/view/member_login.php", id, "Lee");
        ZXPreferences.getInstance().setMemberId(id);
        ZXPreferences.getInstance().setAutoLogin(true);

        AppTestSupport.launchApp();
        assertEquals(id, ZXPreferences.getInstance().getMemberId());
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.text_welcome_someone, "Lee")));

        ZXPreferences.getInstance().setMemberId("gone" + id);
        AppTestSupport.launchApp();
        assertEquals("", ZXPreferences.getInstance().getMemberId());
    }

    /** A dormant member is asked to wake the account; confirming wakes it, so the next sign-in goes straight through. */
    @Test
    public void dormantMemberWakesTheAccountOnConfirm() throws IOException {
        AppTestSupport.startBackend();
        String id = "j03c" + System.nanoTime();
        WebViewActivity page = open(MY_PAGE);
        tap(page, "digitalphotozzixx://?mode=login&from=mypage");
        WebViewActivity loginPage = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        String form = shadowOf((WebView) loginPage.findViewById(R.id.web_view)).getLastLoadedUrl();
        tap(loginPage, AppTestSupport.submitLoginForm(form, id, "Han", "&dormant=1"));
        AppTestSupport.waitUntil("the wake-up question", 20000, () -> ShadowDialog.getLatestDialog() instanceof PopupBase);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        AppTestSupport.waitUntil("the wake-up", 20000, loginPage::isFinishing);

        assertTrue(logIn(page, id, "Han").startsWith("digitalphotozzixx://?mode=member_login&"));
        assertEquals(id, ZXPreferences.getInstance().getMemberId());
    }

    /** A member signing in at a cart's order gate (route=order) returns to the cart logged in. */
    @Test
    public void orderGateLoginReturnsToTheCaller() throws IOException {
        AppTestSupport.startBackend();
        String id = "j03d" + System.nanoTime();
        AppTestSupport.submitLoginForm("https://api.service.example/view/member_login.php", id, "Yoon");
        WebViewActivity caller = open(MY_PAGE);
        LoginUtils.actionLogin_Order(caller, 7, 12000f);
        WebViewActivity loginPage = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        String form = shadowOf((WebView) loginPage.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(form, form.contains("route=order"));

        tap(loginPage, AppTestSupport.submitLoginForm(form, id, "Yoon"));
        AppTestSupport.waitUntil("the login", 20000, loginPage::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(loginPage).getResultCode());
        assertEquals(id, ZXPreferences.getInstance().getMemberId());
    }

    /** The page's login link, the login page, its form and its reply; the caller gets the login's result. */
    private static String logIn(WebViewActivity page, String id, String name) throws IOException {
        ShadowActivity shadowPage = shadowOf(page);
        tap(page, "digitalphotozzixx://?mode=login&from=mypage");
        ShadowActivity.IntentForResult started = shadowPage.getNextStartedActivityForResult();
        assertEquals(WebViewActivity.REQ_LOGIN, started.requestCode);
        WebViewActivity loginPage = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
        String form = shadowOf((WebView) loginPage.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(form, form.startsWith("https://api.service.example/view/member_login.php?"));

        String reply = AppTestSupport.submitLoginForm(form, id, name);
        tap(loginPage, reply);
        AppTestSupport.waitUntil("the login", 20000, loginPage::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(loginPage).getResultCode());
        shadowPage.receiveResult(started.intent, Activity.RESULT_OK, null);
        return reply;
    }

    static WebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /** Hands a link to the page's own WebViewClient, as the page does when the user taps it. */
    static void tap(WebViewActivity page, String url) {
        WebView web = page.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, url);
    }
}
