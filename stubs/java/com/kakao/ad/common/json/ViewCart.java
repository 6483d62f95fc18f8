// Stand-in for the Kakao ad SDK's com.kakao.ad.common.json.ViewCart event.
package com.kakao.ad.common.json;

public class ViewCart extends Event {
}
