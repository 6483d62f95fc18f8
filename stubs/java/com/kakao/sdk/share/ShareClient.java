// Stand-in for the Kakao SDK's com.kakao.sdk.share.ShareClient (reached from Java through its
// Kotlin companion). KakaoTalk is not installed here, so sharing is never available and callers
// take their own fallback; shareDefault reports that to its callback.
package com.kakao.sdk.share;

import android.content.Context;

import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;
import com.kakao.sdk.share.model.SharingResult;
import com.kakao.sdk.template.model.DefaultTemplate;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class ShareClient {
    public static final Companion Companion = new Companion();
    private static final ShareClient instance = new ShareClient();

    public boolean isKakaoTalkSharingAvailable(Context context) {
        return false;
    }

    public void shareDefault(Context context, DefaultTemplate template, Map<String, String> serverCallbackArgs,
                             Function2<? super SharingResult, ? super Throwable, Unit> callback) {
        callback.invoke(null, new ClientError(ClientErrorCause.IllegalState, "KakaoTalk not installed"));
    }

    public static final class Companion {
        private Companion() {
        }

        public ShareClient getInstance() {
            return instance;
        }
    }
}
