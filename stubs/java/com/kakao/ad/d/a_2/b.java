// Stand-in for an internal of the Kakao ad SDK (com.kakao.ad.d.a_2.b) used by the repo's
// com/kakao/ad/g/n.java: the SDK's logger.
package com.kakao.ad.d.a_2;

import android.util.Log;

public final class b {
    private static final String TAG = "KakaoAd";

    private b() {
    }

    public static void b(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }
}
