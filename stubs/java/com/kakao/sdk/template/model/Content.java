// Stand-in for the Kakao SDK's com.kakao.sdk.template.model.Content: the main block of a feed
// message.
package com.kakao.sdk.template.model;

/**
 * Fields have no getters here; the SDK's data class exposes each.
 */
public class Content {
    private final String title;
    private final String imageUrl;
    private final Link link;
    private final String description;
    private final Integer imageWidth;
    private final Integer imageHeight;

    public Content(String title, String imageUrl, Link link, String description, Integer imageWidth,
                   Integer imageHeight) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.link = link;
        this.description = description;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }
}
