// Stand-in for the Kakao SDK's com.kakao.sdk.share.model.SharingResult: the intent that opens
// KakaoTalk's share screen.
package com.kakao.sdk.share.model;

import android.content.Intent;

public class SharingResult {
    private final Intent intent;

    public SharingResult(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
