/*
 * When the given Activity is a FragmentActivity, links a BrandPayAuthWebManager to the WebView: it
 * adds its JavaScript interface to the view and loads each script that it posts back through
 * loadUrl. For any other Activity the manager field stays null and nothing is attached.
 */
package com.fenrorex.utils.brandpay;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tosspayments.android.auth.interfaces.BrandPayAuthWebManager;

public class BrandPayManagerUtils {
    private BrandPayAuthWebManager brandPayAuthWebManager;

    public BrandPayManagerUtils(Activity activity, WebView mWebView) {
        if(activity instanceof FragmentActivity) {
            brandPayAuthWebManager = new BrandPayAuthWebManager((FragmentActivity) activity);
            brandPayAuthWebManager.setCallback(new BrandPayAuthWebManager.Callback() {
                @Override
                public void onPostScript(@Nullable String pScript) {
                    mWebView.loadUrl(pScript);
                }
            });

            brandPayAuthWebManager.addJavascriptInterface(mWebView);
        }
    }
}
