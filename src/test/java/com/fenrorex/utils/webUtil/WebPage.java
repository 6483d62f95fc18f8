package com.fenrorex.utils.webUtil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.model.FineItem;
import com.fenrorex.model.ZXOrderItem;
import com.fenrorex.network.request.RequestPhotoPriceMap;
import com.fenrorex.network.response.ZXResponsePhotoPriceMap;
import com.fenrorex.web.WebViewActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A stub backend page in WebViewActivity; tap hands a link to the screen's WebViewClient as the page would. */
public final class WebPage {
    public final WebViewActivity activity;

    public WebPage(String url) {
        AppTestSupport.startBackend();
        // The sandbox keeps the app's database connection between tests: start with empty carts.
        for (boolean ordered : new boolean[]{false, true}) {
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

    public void tap(String url) {
        WebView web = activity.mWebView;
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
