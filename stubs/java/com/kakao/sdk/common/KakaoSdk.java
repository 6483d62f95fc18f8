// Stand-in for the Kakao SDK's com.kakao.sdk.common.KakaoSdk. The Kakao platform can't be
// reached from here, so init only lets the call run.
package com.kakao.sdk.common;

import android.content.Context;

public final class KakaoSdk {

    private KakaoSdk() {
    }

    public static void init(Context context, String appKey) {
    }
}
