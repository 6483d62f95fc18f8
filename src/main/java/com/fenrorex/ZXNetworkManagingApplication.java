/*
 * Holds the app-wide network state. On creation it stores the context, reads the active network
 * once and listens for connectivity broadcasts. Each reading goes to update, which copies the
 * previous flags, stores the new ones in one shared ZXNetworkState and, when they differ, posts
 * that state to the single registered activity callback on the UI thread. The static accessors
 * read this shared state, while isNetworkAvailable queries the system directly. The state object
 * is created in onCreate, so the accessors rely on the application having been created.
 */
package com.fenrorex;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenrorex.network.detect_connect.ZXNetworkState;

public class ZXNetworkManagingApplication extends Application {
    /**
     * One listener slot with its activity; onReceiveCallback overwrites both, and removeCallback
     * clears both.
     */
    private static OnReceiveCallback onActivityReceiveCallback;
    private static Activity mActivity;
    private static ZXNetworkState mZXNetworkState;
    private static Context mContext;
    private String TAG = ZXNetworkManagingApplication.class.getSimpleName();

    public static void onReceiveCallback(Activity mActivity, OnReceiveCallback onActivityReceiveCallback) {
        ZXNetworkManagingApplication.onActivityReceiveCallback = onActivityReceiveCallback;
        ZXNetworkManagingApplication.mActivity = mActivity;
    }

    public static void removeCallback(){
        ZXNetworkManagingApplication.onActivityReceiveCallback =null;
        ZXNetworkManagingApplication.mActivity = null;
    }

    public static Context getAppContext() {
        return ZXNetworkManagingApplication.mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        Log.d(TAG, "onCreate network registerReceiver");
        mZXNetworkState = new ZXNetworkState();
        setupData();
        registerReceiver(mNetworkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onTerminate() {
        Log.d(TAG, "onTerminate network unregisterReceiver");
        unregisterReceiver(mNetworkStateReceiver);
        super.onTerminate();
    }

    /**
     * Bound to the main looper, so the delayed recheck runs on the main thread.
     */
    final Handler handlerBroadCast = new Handler(Looper.getMainLooper());

    private final BroadcastReceiver mNetworkStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isNetworkExist = false;
            boolean isConnected = false;
            boolean isWifi = false;
            boolean isMobile = false;

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // With an active network the state is updated at once and any pending delayed recheck
            // is cancelled. Wi-Fi makes the first flag false through the isWifi term. Example:
            // connected mobile gives isMobile true, isConnected true and isWifi false, so !(false
            // || false) = true.
            if (activeNetworkInfo != null) {
                isConnected = activeNetworkInfo.isConnectedOrConnecting();
                isWifi = (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI || activeNetworkInfo.getType() == 6);
                isMobile = !(activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE && !isConnected);

                isNetworkExist = !(isMobile && !isConnected || isWifi);

                update(isNetworkExist, isWifi);
                handlerBroadCast.removeCallbacks(endCallBroadCast);
            } else {
                Log.d(TAG, "::onReceive() - isConnected" + isConnected + ", isWifi=" + isWifi);
                // With no active network, update waits for a recheck 3000 ms later; a broadcast
                // that finds a network before then cancels it.
                handlerBroadCast.postDelayed(endCallBroadCast, 3000L);
            }
        }
    };

    Runnable endCallBroadCast = new Runnable() {
        @Override
        public void run() {
            boolean isNetworkExist = false;
            boolean isConnected = false;
            boolean isWifi = false;
            boolean isMobile = false;

            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                isConnected = activeNetworkInfo.isConnectedOrConnecting();
                Log.d(TAG, "activeNetwork.getType()" + activeNetworkInfo.getType());
                isWifi = activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI || activeNetworkInfo.getType() == 6;
                isMobile = activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            } else {
                isWifi = false;
                isMobile = false;
                isConnected = false;
                Log.d(TAG, "error");
            }

            // Unlike the receiver, Wi-Fi does not clear the flag here: it is true when the network
            // is mobile or connected. Example: no active network gives !(true && true) = false.
            isNetworkExist = !(!isMobile && !isConnected);

            update(isNetworkExist, isWifi);
        }
    };

    /**
     * From API 23 the network counts as available when the active network has a Wi-Fi, cellular or
     * Ethernet transport; earlier versions need the active NetworkInfo to be connected. A null
     * manager, network or capabilities gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network nw = cm.getActiveNetwork();
            if (nw == null)
                return false;
            NetworkCapabilities actNw = cm.getNetworkCapabilities(nw);

            if (actNw == null)
                return false;
            
            return 
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) 
            || actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) 
            || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
        }

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    private void setupData(){
        NetworkInfo activeNetworkInfo = null;
        boolean isNetworkExist = false;
        boolean isConnected = false;
        boolean isWifi = false;
        boolean isMobile = false;
        // network info
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if(activeNetworkInfo != null){
            isConnected = activeNetworkInfo.isConnectedOrConnecting();
            Log.d(TAG, "activeNetwork.getType()" + activeNetworkInfo.getType());
            isWifi = (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI || activeNetworkInfo.getType() == 6);
            isMobile = activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        }else {
            isWifi = false;
            isMobile = false;
            isConnected = false;
        }

        // Uses the receiver's formula, so Wi-Fi forces the first flag to false while isWifi
        // carries true.
        isNetworkExist = !(!isMobile && !isConnected || isWifi);

        update(isNetworkExist, isWifi);
    }

    /**
     * The first parameter is stored as isMobile; callers pass the flag they computed as
     * isNetworkExist. The old values are copied into bIsMobile and bIsWiFi first so the comparison
     * can see a change. Example: previous (false, false) and new (true, false) differ, so the
     * callback fires; equal values fire nothing.
     */
    public void update(boolean isMobile, boolean isWifi) {
        mZXNetworkState.bIsMobile = mZXNetworkState.isMobile;
        mZXNetworkState.bIsWiFi = mZXNetworkState.isWifi;

        mZXNetworkState.isWifi = isWifi;
        mZXNetworkState.isMobile = isMobile;
        Log.d(TAG, "changeNetwork: " + mZXNetworkState.toString_());

        if(onActivityReceiveCallback != null) {
            if(mZXNetworkState.bIsMobile != mZXNetworkState.isMobile || mZXNetworkState.bIsWiFi != mZXNetworkState.isWifi) {
                Log.d(TAG, "\n");

                if (mActivity != null) {
                    // Skipped when no activity is registered or it is finishing; the stored state
                    // is updated either way.
                    if(!mActivity.isFinishing()) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onActivityReceiveCallback.onConnectivity(mZXNetworkState);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Reports the last stored values: true when either the flag passed as isMobile or the Wi-Fi
     * flag is set.
     */
    public static boolean isConnected(){
        return mZXNetworkState.isMobile || mZXNetworkState.isWifi;
    }

    public static boolean isWifi(){
        return mZXNetworkState.isWifi;
    }

    public static boolean isOnLyLte(){
        return mZXNetworkState.isMobile;
    }


    public interface OnReceiveCallback{
        public void onConnectivity(ZXNetworkState state);
    }
}
