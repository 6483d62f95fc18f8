/*
 * Sets up the Airbridge SDK for the app. It reads the app name and token from string resources,
 * builds the options, registers an empty deferred-deeplink handler, initializes the SDK, and then
 * tags it with a device alias and the stored member id. The Firebase Messaging token is fetched
 * asynchronously and is handed to Airbridge only on success.
 */
package com.fenrorex.log.airbridge;

import android.app.Application;
import android.net.Uri;

import co.ab180.airbridge.Airbridge;
import co.ab180.airbridge.AirbridgeOption;
import co.ab180.airbridge.AirbridgeOptionBuilder;
import co.ab180.airbridge.common.OnSuccess;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fenrorex.R;
import com.fenrorex.ZXPreferences;
import com.fenrorex.utils.utils.AndroidUtils;

public class AirBridgeUtils {
    private static String TAG = AirBridgeUtils.class.getSimpleName();

    public static void init(Application application) {
        final String AIR_BRIDGE_APP_NAME = application.getResources().getString(R.string.air_bridge_app_name);
        final String AIR_BRIDGE_APP_TOKEN = application.getResources().getString(R.string.air_bridge_app_token);

        AirbridgeOption option = new AirbridgeOptionBuilder(
                AIR_BRIDGE_APP_NAME,
                AIR_BRIDGE_APP_TOKEN
        ).build();

        // The deferred deeplink handler is registered before initializeSDK, and the Uri it
        // receives is ignored.
        Airbridge.handleDeferredDeeplink(new OnSuccess<Uri>() {
            @Override
            public void invoke(Uri uri) {
            }
        });

        Airbridge.initializeSDK(application, option);
        Airbridge.setDeviceAlias("device_keychain", AndroidUtils.getDeviceId(application));
        Airbridge.setUserID(ZXPreferences.getInstance().getMemberId());

        // If the token request fails, no listener runs and no push token is registered.
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String token) {
                        Airbridge.registerPushToken(token);
                    }
                });
    }

}
