/*
 * Robolectric stands in for GoogleApiAvailability with this class, so every Play services
 * availability query answers ConnectionResult.SUCCESS, and code that depends on that check takes
 * its available branch.
 */
package com.fenrorex;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host device's Google Play services. Robolectric's device has no Play Store, while the phones
 * this app runs on have it; the app's check (ActMain.servicesConnected) sees them present here.
 * Registered in robolectric.properties.
 */
@Implements(GoogleApiAvailability.class)
public class HostGoogleApiAvailability {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        // The result is fixed, and the context argument is never read.
        return ConnectionResult.SUCCESS;
    }
}
