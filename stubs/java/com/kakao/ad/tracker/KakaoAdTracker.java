// Stand-in for the Kakao ad SDK's com.kakao.ad.tracker.KakaoAdTracker. Ad conversion tracking is
// a third-party service: init and sendEvent let the calls run and send nothing.
package com.kakao.ad.tracker;

import android.content.Context;

import com.kakao.ad.common.json.Event;

public final class KakaoAdTracker {
    private static final KakaoAdTracker instance = new KakaoAdTracker();

    private KakaoAdTracker() {
    }

    public static KakaoAdTracker getInstance() {
        return instance;
    }

    public void init(Context context, String trackId) {
    }

    public void sendEvent(Event event) {
    }
}
