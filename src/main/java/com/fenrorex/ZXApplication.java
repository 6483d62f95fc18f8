/*
 * Sets up the process at start: it keeps a static application context and initializes OpenCV and
 * several third-party SDKs. attachBaseContext runs before onCreate and installs MultiDex first, so
 * classes from secondary dex files can load during the SDK setup. In onCreate, mAppContext is
 * assigned before super.onCreate, so code run by the parent class can already read getAppContext.
 * A failed OpenCV load is only logged, and startup continues without it.
 */
package com.fenrorex;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.appevents.AppEventsLogger;
import com.fingerpush.android.FingerPushManager;
import com.kakao.sdk.common.KakaoSdk;
import com.fenrorex.log.airbridge.AirBridgeUtils;
import com.fenrorex.manager.DetectForegroundBackgroundManager;
import com.fenrorex.utils.utils.KakaoAdUtil;

import java.util.TimeZone;

import org.opencv.android.OpenCVLoader;

public class ZXApplication extends ZXNetworkManagingApplication {

    public static final String TAG = ZXApplication.class.getSimpleName();

    public static final String ACTION_HOME_LAUNCHED = "com.fenrorex.action.home.launched";
    public static final String ACTION_ORDER_COMPLETED = "com.fenrorex.action.order.completed";

    /**
     * Null until onCreate assigns it, so getAppContext returns null if called earlier in process
     * start.
     */
    protected static Application mAppContext;

    public static Context getAppContext() {
        return mAppContext;
    }

    @Override
    public void onCreate() {

        mAppContext =(Application)getApplicationContext();

        super.onCreate();

        // initLocal returns false on failure instead of throwing, so the result is only logged and
        // startup continues.
        boolean LoadedOpenCV = OpenCVLoader.initLocal();
        if (!LoadedOpenCV)
        {
            Log.e(TAG,"OpenCV 초기화 실패!");
        }
        else
        {
            Log.d(TAG,"OpenCV 초기화 성공!!!!!");

        }


        TimeZone tz = TimeZone.getDefault();
        Log.d(TAG, "onCreate() TimeZone=" + tz.getID());

        // The FingerPush key and secret are read from string resources, which must exist in every
        // build.
        FingerPushManager.setAppKey(getResources().getString(R.string.fingerpush_release_app_key));
        FingerPushManager.setAppSecret(getResources().getString(R.string.fingerpush_release_app_secret_key));

        AppEventsLogger.activateApp(this);

        // Airbridge Setup
        AirBridgeUtils.init(mAppContext);

        // Kakao SDK init
        KakaoSdk.init(this, getResources().getString(R.string.kakao_native_app_key));
        // 카카오광고 초기화
        KakaoAdUtil.kakaoAdTrackerInit(getApplicationContext());

        // The new instance is not kept in any field of this class.
        new DetectForegroundBackgroundManager(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here rather than in onCreate, because onCreate and its SDK
        // setup may already touch classes in secondary dex files.
        MultiDex.install(this);
    }
}
