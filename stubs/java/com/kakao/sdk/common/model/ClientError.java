// Stand-in for the Kakao SDK's com.kakao.sdk.common.model.ClientError: an error raised on the
// client side, with its cause.
package com.kakao.sdk.common.model;

public class ClientError extends KakaoSdkError {
    private final ClientErrorCause reason;

    public ClientError(ClientErrorCause reason) {
        this(reason, reason.name());
    }

    public ClientError(ClientErrorCause reason, String message) {
        super(message);
        this.reason = reason;
    }
}
