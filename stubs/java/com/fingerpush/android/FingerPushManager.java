// Stand-in for the FingerPush SDK's com.fingerpush.android.FingerPushManager. The push service's
// server can't be reached here: each registration call succeeds at once, answering code "200"
// on the main thread as the SDK's network callbacks do.
package com.fingerpush.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class FingerPushManager {
    private static FingerPushManager instance;

    private FingerPushManager() {
    }

    public static void setAppKey(String key) {
    }

    public static void setAppSecret(String secret) {
    }

    public static synchronized FingerPushManager getInstance(Context context) {
        if (instance == null) {
            instance = new FingerPushManager();
        }
        return instance;
    }

    public void setDevice(NetworkUtility.ObjectListener listener) {
        complete(listener);
    }

    public void setIdentity(String identity, NetworkUtility.ObjectListener listener) {
        complete(listener);
    }

    public void addTag(String tag, NetworkUtility.ObjectListener listener) {
        complete(listener);
    }

    public void setPushEnable(boolean enable, NetworkUtility.ObjectListener listener) {
        complete(listener);
    }

    private static void complete(final NetworkUtility.ObjectListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete("200", "success", new JSONObject());
            }
        });
    }
}
