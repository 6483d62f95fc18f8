/*
 * Drives the member flow against the test backend. myPage opens my page from ActMain's menu
 * button, and tap hands any link to a page's WebViewClient. logIn taps the login link, builds the
 * login activity from the intent started for REQ_LOGIN, submits its form, taps the reply and
 * passes the result back to the caller. Member state is read from the ZXPreferences singleton.
 * Each test builds a member id from a fixed prefix and System.nanoTime, so a run does not reuse an
 * id.
 */
package com.fenrorex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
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

/** Sign up, sign in, sign out and withdraw through the member pages reached from the home menu, and auto-login on the next start. */
@RunWith(RobolectricTestRunner.class)
public class WebViewLoginTest {
    @Test
    public void joinSignOutSignInAndWithdrawThroughThePages() throws IOException {
        String id = "j03a" + System.nanoTime();
        WebViewActivity page = myPage();
        WebView pageWeb = page.findViewById(R.id.web_view);
        // Robolectric's WebView never calls its client on its own, so onPageFinished is fired by
        // hand to finish the first load.
        shadowOf(pageWeb).getWebViewClient().onPageFinished(pageWeb, shadowOf(pageWeb).getLastLoadedUrl());

        // The first login with a new id signs up: the reply is a mode=joined link, its member_id
        // is the one stored, and auto-login is turned on.
        String joined = logIn(page, id, "Kim");
        assertTrue(joined, joined.startsWith("digitalphotozzixx://?mode=joined&"));
        assertEquals(Uri.parse(joined).getQueryParameter("member_id"), ZXPreferences.getInstance().getMemberId());
        assertTrue(ZXPreferences.getInstance().getAutoLogin());

        tap(page, "digitalphotozzixx://?mode=logout");
        // Logging out asks for confirmation through a dialog; btnRight confirms it, after which
        // the id is empty and the last URL the page loaded carries no member_id.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        assertEquals("", ZXPreferences.getInstance().getMemberId());
        assertFalse(shadowOf(pageWeb).getLastLoadedUrl().contains("member_id="));

        // Logging in again with the same id is a sign-in, answered with mode=member_login, and the
        // page is then loaded with member_id set to the id.
        String login = logIn(page, id, "Kim");
        assertTrue(login, login.startsWith("digitalphotozzixx://?mode=member_login&"));
        assertEquals(Uri.parse(login).getQueryParameter("member_id"), ZXPreferences.getInstance().getMemberId());
        assertTrue(shadowOf(pageWeb).getLastLoadedUrl().contains("member_id=" + id));

        // Withdrawing clears the member, starts ActMain and finishes my page.
        tap(page, "digitalphotozzixx://?mode=withdraw");
        assertEquals("", ZXPreferences.getInstance().getMemberId());
        assertEquals(ActMain.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /** The next start logs the member remembered from the login page in again (RequestLogin) and ends the session of one the server no longer knows. */
    @Test
    public void nextStartLogsTheRememberedMemberInOrOut() throws IOException {
        String id = "j03b" + System.nanoTime();
        logIn(myPage(), id, "Lee");
        ShadowToast.reset(); // the sign-up's welcome

        // launchApp starts the app afresh; the remembered id logs in again, which the welcome
        // toast with the member's name confirms.
        AppTestSupport.launchApp();
        assertEquals(id, ZXPreferences.getInstance().getMemberId());
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.text_welcome_someone, "Lee")));

        ZXPreferences.getInstance().setMemberId("gone" + id); // a member the server has dropped since
        AppTestSupport.launchApp();
        // An id the server does not know is cleared when the app starts.
        assertEquals("", ZXPreferences.getInstance().getMemberId());
    }

    /** A dormant member is asked to wake the account; confirming wakes it, so the next sign-in goes straight through. */
    @Test
    public void dormantMemberWakesTheAccountOnConfirm() throws IOException {
        String id = "j03c" + System.nanoTime();
        WebViewActivity page = myPage();
        tap(page, "digitalphotozzixx://?mode=login&from=mypage");
        // Robolectric only records started intents, so the login activity is built from the
        // recorded one.
        WebViewActivity loginPage = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        String form = shadowOf((WebView) loginPage.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The form is sent with the extra &dormant=1; the test then expects a PopupBase question
        // before the page finishes.
        tap(loginPage, AppTestSupport.submitLoginForm(form, id, "Han", "&dormant=1"));
        AppTestSupport.waitUntil("the wake-up question", 20000, () -> ShadowDialog.getLatestDialog() instanceof PopupBase);
        // Confirming with btnRight wakes the account; waiting on isFinishing lets the wake-up
        // complete before the next login.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        AppTestSupport.waitUntil("the wake-up", 20000, loginPage::isFinishing);

        // After the wake-up, the login comes back as a plain member_login with no question.
        assertTrue(logIn(page, id, "Han").startsWith("digitalphotozzixx://?mode=member_login&"));
        assertEquals(id, ZXPreferences.getInstance().getMemberId());
    }

    /** A member signing in at a cart's order gate (route=order) returns to the cart logged in. */
    @Test
    public void orderGateLoginReturnsToTheCaller() throws IOException {
        String id = "j03d" + System.nanoTime();
        WebViewActivity caller = myPage();
        // One submission at the plain login URL, whose reply is not tapped, makes the member exist
        // before the order-gate login below.
        AppTestSupport.submitLoginForm("https://api.service.example/view/member_login.php", id, "Yoon");
        // actionLogin_Order starts the login page from the caller for a result, and that page's
        // URL is expected to carry route=order.
        LoginUtils.actionLogin_Order(caller, 7, 12000f);
        WebViewActivity loginPage = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        String form = shadowOf((WebView) loginPage.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(form, form.contains("route=order"));

        tap(loginPage, AppTestSupport.submitLoginForm(form, id, "Yoon"));
        AppTestSupport.waitUntil("the login", 20000, loginPage::isFinishing);
        // RESULT_OK is the code the caller gets back from the login page.
        assertEquals(Activity.RESULT_OK, shadowOf(loginPage).getResultCode());
        assertEquals(id, ZXPreferences.getInstance().getMemberId());
    }

    /** The page's login link, the login page, its form and its reply; the caller gets the login's result. */
    public static String logIn(WebViewActivity page, String id, String name) throws IOException {
        ShadowActivity shadowPage = shadowOf(page);
        tap(page, "digitalphotozzixx://?mode=login&from=mypage");
        ShadowActivity.IntentForResult started = shadowPage.getNextStartedActivityForResult();
        // The login must be started with REQ_LOGIN, because receiveResult below relies on that
        // started intent.
        assertEquals(WebViewActivity.REQ_LOGIN, started.requestCode);
        WebViewActivity loginPage = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
        String form = shadowOf((WebView) loginPage.findViewById(R.id.web_view)).getLastLoadedUrl();
        // form keeps its full query, since it is passed to submitLoginForm unchanged.
        assertTrue(form, form.startsWith("https://api.service.example/view/member_login.php?"));

        String reply = AppTestSupport.submitLoginForm(form, id, name);
        // submitLoginForm returns the link the server answers with; tapping it on the login page
        // is what completes the login there.
        tap(loginPage, reply);
        // The login page finishes only after its work is done, so the test waits on isFinishing
        // with a limit of 20000.
        AppTestSupport.waitUntil("the login", 20000, loginPage::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(loginPage).getResultCode());
        // Robolectric does not pass a finished activity's result back by itself; receiveResult
        // matches started.intent to its request code and calls my page's onActivityResult with
        // RESULT_OK.
        shadowPage.receiveResult(started.intent, Activity.RESULT_OK, null);
        return reply;
    }

    /** My page as the home screen's menu button opens it, after the launcher's start. */
    public static WebViewActivity myPage() {
        ActMain main = AppTestSupport.launchApp().main.get();
        main.findViewById(R.id.btnMenu).performClick();
        // The menu click only records an intent, and my page is built from the WebViewActivity
        // intent that the click started.
        return Robolectric.buildActivity(WebViewActivity.class, AppTestSupport.nextStarted(main, WebViewActivity.class)).setup().get();
    }

    /** Hands a link to the page's own WebViewClient, as the page does when the user taps it. */
    public static void tap(WebViewActivity page, String url) {
        WebView web = page.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client's return value is ignored here, unlike the home test's tap, so links the page
        // chooses to load itself are accepted too.
        client.shouldOverrideUrlLoading(web, url);
    }
}
