/*
 * Checks that links tapped in a web page which lead out of the app start the right outside intent:
 * an installed app or its market page, the browser, the dialer or a mail composer. Each test
 * builds a fresh WebPage in openPage, taps links and reads the started intents from the activity's
 * shadow. There getNextStartedActivity takes the most recent intent first and gives null once none
 * remain. install registers an app in Robolectric's package manager, so the same link can be tried
 * with and without its target present.
 */
package com.fenrorex.utils.webUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

/** Page links that leave the app: another app or its store page, the browser, the dialer, mail. */
@RunWith(RobolectricTestRunner.class)
public class WebUtilsOutsideLinksTest {
    private WebPage page;
    private ShadowActivity screen;

    @Before
    public void openPage() {
        page = new WebPage("https://www.photoapp.example/web/main.php");
        screen = shadowOf(page.activity);
    }

    /** Installs an app with a launcher screen. */
    static void install(PackageManager packageManager, String pkg) throws PackageManager.NameNotFoundException {
        ShadowPackageManager pm = shadowOf(packageManager);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // addActivityIfNotPresent leaves an activity that is already registered alone, so
        // installing the same package twice does not fail.
        pm.addActivityIfNotPresent(main);
        // The MAIN/LAUNCHER filter lets the package manager resolve a launch intent for pkg, as it
        // would for an app on the home screen.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void appLinkOpensTheInstalledAppElseItsStorePage() throws Exception {
        install(page.activity.getPackageManager(), "com.example.album");
        // mode=app names the target package in skim; once that package is installed, the intent
        // started for it targets a component of that package.
        page.tap("digitalphotozzixx://?mode=app&skim=com.example.album");
        assertEquals("com.example.album", screen.getNextStartedActivity().getComponent().getPackageName());

        page.tap("digitalphotozzixx://?mode=app&skim=com.example.missing");
        assertEquals("market://details?id=com.example.missing", screen.getNextStartedActivity().getDataString());
    }

    @Test
    public void webAndStoreLinksOpenOutside() {
        // The url value keeps its own query: everything after url=, including &from=app, reaches
        // the browser unchanged rather than being split off as parameters of the outer link.
        page.tap("digitalphotozzixx://?mode=web&url=https://event.example/sale?id=3&from=app");
        Intent browser = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://event.example/sale?id=3&from=app", browser.getDataString());

        // One link with both a percent-encoded url and market_package_name starts two intents, the
        // decoded page and the package's market page; they are popped here in reverse order of
        // starting.
        page.tap("zzixxphoto://?url=https%3A%2F%2Fevent.example%2Fa&market_package_name=com.example.album");
        assertEquals("market://details?id=com.example.album", screen.getNextStartedActivity().getDataString()); // latest first
        assertEquals("https://event.example/a", screen.getNextStartedActivity().getDataString());

        page.tap("market://details?id=com.example.album");
        Intent store = screen.getNextStartedActivity();
        assertEquals("market://details?id=com.example.album", store.getDataString());
        // A direct market link keeps its URL and carries CATEGORY_BROWSABLE.
        assertTrue(store.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void telAndMailtoOpenTheDialerAndMail() {
        page.tap("tel:0212345678");
        Intent dial = screen.getNextStartedActivity();
        // tel: goes out as ACTION_VIEW, which opens the dialer with the number filled in but does
        // not place the call.
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:0212345678", dial.getDataString());

        page.tap("mailto:help@photoapp.example?subject=Order%2012&body=Hello");
        Intent mail = screen.getNextStartedActivity();
        // mailto becomes ACTION_SEND typed message/rfc822; the address goes into EXTRA_EMAIL as a
        // one-element array, and subject and body are percent-decoded, so Order%2012 arrives as
        // Order 12.
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"help@photoapp.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Order 12", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void intentLinkStartsTheAppElseItsStorePage() throws Exception {
        String link = "intent://pay?no=7#Intent;scheme=bankapp;package=com.example.bank;end";
        page.tap(link);
        assertEquals("market://details?id=com.example.bank", screen.getNextStartedActivity().getDataString());
        // Without the package, only the market page is started and nothing else follows it.
        assertNull(screen.getNextStartedActivity());

        install(page.activity.getPackageManager(), "com.example.bank");
        page.tap(link);
        Intent app = screen.getNextStartedActivity();
        // Once the package is installed, the parsed intent itself is started, limited to its
        // package.
        assertEquals("bankapp://pay?no=7", app.getDataString());
        assertEquals("com.example.bank", app.getPackage());
    }
}
