// Stand-in for the FingerPush SDK's com.fingerpush.android.FingerPushFcmListener: the real
// Firebase messaging service that hands each data message on to onMessage as a Bundle holding
// the message's data entries under their own keys ("data.title", "data.message", ...).
package com.fingerpush.android;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public abstract class FingerPushFcmListener extends FirebaseMessagingService {

    public abstract void onMessage(Context context, Bundle data);

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Bundle data = new Bundle();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            data.putString(entry.getKey(), entry.getValue());
        }
        onMessage(this, data);
    }
}
