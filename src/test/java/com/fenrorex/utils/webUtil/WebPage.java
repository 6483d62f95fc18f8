/*
 * Gives the web-view tests a WebViewActivity showing a backend page. It starts from emptied photo
 * and fine-art tables and has a photo price map loaded. tap and inputFile drive the screen's own
 * WebViewClient and WebChromeClient directly, then hand back what the screen did, so tests can
 * follow the screen's reactions. Construct it first, because every other call reads its activity.
 */
package com.fenrorex.utils.webUtil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.request.RequestPhotoPriceMap;
import com.fenrorex.network.response.ZXResponsePhotoPriceMap;
import com.fenrorex.web.WebViewActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A stub backend page in WebViewActivity; tap hands a link to the screen's WebViewClient as the page would. */
public final class WebPage {
    /**
     * The screen under test, already through setup(); tests read its mWebView and its shadow from
     * here.
     */
    public final WebViewActivity activity;

    public WebPage(String url) {
        AppTestSupport.startBackend();
        // The sandbox keeps the app's database connection between tests: start with empty carts.
        for (boolean ordered : new boolean[]{false, true}) {
            // ordered false selects cart rows and true selects ordered rows, so both kinds are
            // deleted for both tables.
            for (ZXOrderItem item : ZXOrderItem.selectAll(0, ordered)) {
                item.delete();
            }
            for (FineItem item : FineItem.selectAll(0, ordered)) {
                item.delete();
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        if (RequestPhotoPriceMap.getPriceMapResult() == null) { // loaded by the app's start (ActMain)
            // The callbacks do nothing, because the wait below polls the static result that the
            // request fills instead.
            RequestPhotoPriceMap.getUrlPhotoPriceMap(activity, new RequestPhotoPriceMap.GetUrlPhotoPriceMapCallback() {
                @Override
                public void success(ZXResponsePhotoPriceMap.Result result) {
                }

                @Override
                public void fail() {
                }
            });
            AppTestSupport.waitUntil("the prices", 10000, () -> RequestPhotoPriceMap.getPriceMapResult() != null);
        }
    }

    /**
     * The assertion requires the client to claim the link, meaning it returns true. Idling the
     * main looper then runs whatever the screen posted in response, such as dialogs and toasts,
     * before the test looks.
     */
    public void tap(String url) {
        WebView web = activity.mWebView;
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the page's {@code <input type=file accept=image/*>}: the engine asks the screen's WebChromeClient; returns the chooser started. */
    public ShadowActivity.IntentForResult inputFile(ValueCallback<Uri[]> page, boolean multiple) {
        return inputFile(activity, activity.mWebView, page, multiple);
    }

    /** The same on the page web of any screen (ActMain's home page). */
    public static ShadowActivity.IntentForResult inputFile(Activity screen, WebView web, ValueCallback<Uri[]> page, boolean multiple) {
        // The assertion requires the chrome client to accept the chooser, returning true, because
        // otherwise the page's callback would never be answered.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, page, new WebChromeClient.FileChooserParams() {
            @Override
            public Intent createIntent() { // as the WebView engine builds it
                return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*")
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
            }

            @Override
            public int getMode() {
                return multiple ? MODE_OPEN_MULTIPLE : MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }
        }));
        ShadowActivity.IntentForResult chooser;
        // Each call pops one start-for-result from the screen, so the loop leaves the earlier ones
        // behind and returns the first ACTION_GET_CONTENT intent.
        do { // skips the screen's earlier starts
            chooser = shadowOf(screen).getNextStartedActivityForResult();
        } while (!Intent.ACTION_GET_CONTENT.equals(chooser.intent.getAction()));
        return chooser;
    }
}
