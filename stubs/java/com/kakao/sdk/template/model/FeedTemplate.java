// Stand-in for the Kakao SDK's com.kakao.sdk.template.model.FeedTemplate: a feed message with its
// content (item content, social counts, buttons and button title are not used here).
package com.kakao.sdk.template.model;

import java.util.List;

public class FeedTemplate implements DefaultTemplate {
    private final Content content;
    /**
     * Any object passes; the SDK types these ItemContent, Social, Button list.
     */
    private final Object itemContent;
    private final Object social;
    private final List<?> buttons;
    private final String buttonTitle;

    public FeedTemplate(Content content, Object itemContent, Object social, List<?> buttons, String buttonTitle) {
        this.content = content;
        this.itemContent = itemContent;
        this.social = social;
        this.buttons = buttons;
        this.buttonTitle = buttonTitle;
    }
}
