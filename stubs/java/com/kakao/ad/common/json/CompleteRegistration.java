// Stand-in for the Kakao ad SDK's com.kakao.ad.common.json.CompleteRegistration event.
package com.kakao.ad.common.json;

public class CompleteRegistration extends Event {
}
