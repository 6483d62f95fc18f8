/*
 * Before the app's own startup runs, this asks the package manager for every content provider
 * declared in this package and acquires a client by each provider's authority. Acquiring the
 * client makes Robolectric create the provider, and the client is then released at once.
 */
package com.fenrorex;

import android.content.ContentProviderClient;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * The app as Android starts it. Android creates the manifest's content providers (Firebase and
 * Facebook initialise themselves there) before Application.onCreate; Robolectric creates them only
 * when first used. This starts them first, then runs the app's own onCreate.
 */
public class HostZXApplication extends ZXApplication {
    @Override
    public void onCreate() {
        try {
            for (ProviderInfo provider : getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                ContentProviderClient client = getContentResolver().acquireContentProviderClient(provider.authority);
                // A null client means the authority did not resolve, so there is nothing to
                // release.
                if (client != null) {
                    client.close();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package can't be found, there are no providers to start, so the
            // test fails here instead of running onCreate without them.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
