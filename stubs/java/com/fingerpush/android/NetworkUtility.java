// Stand-in for the FingerPush SDK's com.fingerpush.android.NetworkUtility: only its result
// listener, which FingerPushManager calls back.
package com.fingerpush.android;

import org.json.JSONObject;

public class NetworkUtility {

    public interface ObjectListener {
        void onComplete(String code, String message, JSONObject data);

        void onError(String code, String message);
    }
}
