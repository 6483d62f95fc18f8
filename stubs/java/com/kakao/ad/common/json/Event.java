// Stand-in for the Kakao ad SDK's common event type in com.kakao.ad.common.json: every tracked
// event carries a tag.
package com.kakao.ad.common.json;

public abstract class Event {
    public String tag;
}
