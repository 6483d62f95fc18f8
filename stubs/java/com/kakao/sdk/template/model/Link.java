// Stand-in for the Kakao SDK's com.kakao.sdk.template.model.Link: where a shared message leads.
package com.kakao.sdk.template.model;

import java.util.Map;

/**
 * Fields have no getters here; the SDK's data class exposes each.
 */
public class Link {
    private final String webUrl;
    private final String mobileWebUrl;
    private final Map<String, String> androidExecutionParams;
    private final Map<String, String> iosExecutionParams;

    public Link(String webUrl, String mobileWebUrl, Map<String, String> androidExecutionParams,
                Map<String, String> iosExecutionParams) {
        this.webUrl = webUrl;
        this.mobileWebUrl = mobileWebUrl;
        this.androidExecutionParams = androidExecutionParams;
        this.iosExecutionParams = iosExecutionParams;
    }
}
