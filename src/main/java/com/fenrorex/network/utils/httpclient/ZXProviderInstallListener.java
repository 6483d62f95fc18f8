/*
 * Callback for the Play services security-provider installer, bound to one Activity. On failure it
 * shows Google's error dialog when the error is one the user can resolve and the Activity is still
 * alive, using ActMain.REQ_DIALOG_ERROR_CODE as the request code. A non-resolvable error and a
 * successful install are only logged under ZXRestService.TAG.
 */
package com.fenrorex.network.utils.httpclient;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;
import com.fenrorex.activity.ActMain;

class ZXProviderInstallListener implements ProviderInstaller.ProviderInstallListener{
    final Activity activity;

    ZXProviderInstallListener(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

        if (googleApiAvailability.isUserResolvableError(errorCode)) {
            // Skips the dialog for an Activity that is finishing, so nothing is attached to a
            // closing screen; this early return also skips the log line.
            if(activity.isFinishing())
                return;
            // The dialog's result comes back to the Activity under REQ_DIALOG_ERROR_CODE;
            // cancelling it only writes a log line.
            googleApiAvailability.showErrorDialogFragment(
                    activity, errorCode, ActMain.REQ_DIALOG_ERROR_CODE,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Log.d(ZXRestService.TAG, "");
                        }
                    });
            return;
        }else{
            Log.d(ZXRestService.TAG, "");
        }
    }

    @Override
    public void onProviderInstalled() {
        Log.d(ZXRestService.TAG, "");
    }
}
