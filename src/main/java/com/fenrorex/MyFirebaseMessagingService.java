package com.fenrorex;

import co.ab180.airbridge.Airbridge;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Airbridge uninstall-tracking messages return early. Every other message also gets no further
     * handling here.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        // Check if message contains a data payload.
        Map<String, String> data = message.getData();
        boolean containAirbridgeUninstallTracking = data.containsKey("airbridge-uninstall-tracking");

        if (containAirbridgeUninstallTracking) {
            // Uninstall-tracking messages need no handling here
            return;
        }
    }

    /**
     * Called when the FCM token is updated; registers the token with Airbridge.
     * @param token the current Firebase Cloud Messaging token for the device.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Each new token is passed on, so Airbridge always holds the current one.
        Airbridge.registerPushToken(token);
    }
}
