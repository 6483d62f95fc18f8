// Stand-in for the Kakao SDK's com.kakao.sdk.common.model.ClientErrorCause.
package com.kakao.sdk.common.model;

public enum ClientErrorCause {
    Cancelled,
    IllegalState
}
