// Stand-in for the Airbridge attribution SDK (co.ab180.airbridge.Airbridge), which no registry
// serves. Attribution is a third-party service: every call succeeds silently and sends nothing.
// handleDeeplink hands an intent's airbridge deep link on to the success callback.
package co.ab180.airbridge;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import co.ab180.airbridge.common.OnFailure;
import co.ab180.airbridge.common.OnSuccess;

import java.util.Map;

public final class Airbridge {

    private Airbridge() {
    }

    public static void initializeSDK(Application application, AirbridgeOption option) {
    }

    /** There is no install referrer here, so no deferred deep link ever arrives. */
    public static boolean handleDeferredDeeplink(OnSuccess<Uri> onSuccess) {
        return false;
    }

    /**
     * Hands the intent's data Uri to onSuccess when it is an airbridge deep link (it carries the
     * airbridge_deeplink query parameter) and returns true; otherwise returns false and calls
     * nothing.
     */
    public static boolean handleDeeplink(Intent intent, OnSuccess<Uri> onSuccess, OnFailure onFailure) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || !uri.isHierarchical() || uri.getQueryParameter("airbridge_deeplink") == null) {
            return false;
        }
        onSuccess.invoke(uri);
        return true;
    }

    public static void setDeviceAlias(String key, String value) {
    }

    public static void setUserID(String id) {
    }

    public static void clearUser() {
    }

    public static void registerPushToken(String token) {
    }

    public static void trackEvent(String category, Map<String, Object> semanticAttributes,
                                  Map<String, Object> customAttributes) {
    }

    public static void setWebInterface(WebView webView, String webToken) {
    }
}
