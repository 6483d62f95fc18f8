// Stand-in for the Kakao SDK's com.kakao.sdk.friend.model.ViewAppearance: the friend picker's
// colour scheme.
package com.kakao.sdk.friend.model;

public enum ViewAppearance {
    LIGHT,
    DARK,
    AUTO
}
