// Stand-in for the Kakao SDK's com.kakao.sdk.template.model.DefaultTemplate: the common type of
// the message templates that ShareClient.shareDefault takes.
package com.kakao.sdk.template.model;

public interface DefaultTemplate {
}
