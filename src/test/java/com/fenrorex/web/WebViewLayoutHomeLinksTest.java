/*
 * Checks how links on the home page inside ActMain leave it: a photobook link falls back to its
 * market page, and an order link opens the photo-source list. openHome starts the test backend,
 * launches ActMain, waits for a WebViewLayout to appear in layout_content and keeps its WebView.
 * tap feeds a link to that view's WebViewClient and returns the intent it started.
 */
package com.fenrorex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._0_photo_select._0_0type.ActImageTypeList;
import com.fenrorex.activity.ActMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home page's links: WebViewLayout inside ActMain hands them to other screens and apps. */
@RunWith(RobolectricTestRunner.class)
public class WebViewLayoutHomeLinksTest {
    private ActMain main;
    private WebView home;

    @Before
    public void openHome() {
        AppTestSupport.startBackend();
        main = Robolectric.buildActivity(ActMain.class, ActMain.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        ViewGroup content = main.findViewById(R.id.layout_content);
        AppTestSupport.waitUntil("the home page", 20000,
                () -> content.getChildCount() > 0 && content.getChildAt(0) instanceof WebViewLayout);
        home = ((WebViewLayout) content.getChildAt(0)).mWebView;
        // Dropping what ActMain launched while starting up means tap sees only intents that come
        // from the link.
        shadowOf(main).clearNextStartedActivities();
    }

    private Intent tap(String url) {
        // The client must claim the link by returning true, so that it is handled in the app
        // rather than loaded in the WebView.
        assertTrue(shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, url));
        // Idling the main looper runs work the client posted, so an activity started from a posted
        // task is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void photobookLinkOpensItsStorePageWhenNotInstalled() {
        Intent store = tap("app://?skim=com.fenrorex.dicabook");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.fenrorex.dicabook", store.getDataString());
    }

    @Test
    public void orderLinkOpensThePhotoSourceList() {
        Intent next = tap("digitalphotozzixx://?mode=order");
        assertEquals(ActImageTypeList.class.getName(), next.getComponent().getClassName());
    }
}
