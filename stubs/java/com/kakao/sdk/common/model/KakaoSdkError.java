// Stand-in for the Kakao SDK's com.kakao.sdk.common.model.KakaoSdkError: the SDK's base error,
// Serializable so that it travels in a result Bundle.
package com.kakao.sdk.common.model;

public class KakaoSdkError extends RuntimeException {

    public KakaoSdkError(String message) {
        super(message);
    }
}
