// Stand-in for the Toss Payments BrandPay SDK's
// com.tosspayments.android.auth.interfaces.BrandPayAuthWebManager. Billing is not rebuilt here:
// the manager binds nothing to the page and never reports a payment or posts a script back.
package com.tosspayments.android.auth.interfaces;

import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public class BrandPayAuthWebManager {
    private final FragmentActivity activity;
    private Callback callback;

    public BrandPayAuthWebManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void addJavascriptInterface(WebView webView) {
    }

    public interface Callback {
        void onPostScript(@Nullable String script);
    }
}
