// Stand-in for the Kakao SDK's com.kakao.sdk.friend.model.PickerOrientation: the friend picker's
// screen orientation.
package com.kakao.sdk.friend.model;

public enum PickerOrientation {
    PORTRAIT,
    LANDSCAPE,
    AUTO
}
