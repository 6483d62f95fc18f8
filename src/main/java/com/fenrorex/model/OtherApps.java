/*
 * Serializable list with a title image and an array of entries, each carrying an enable flag,
 * image, title and store URL.
 */
package com.fenrorex.model;

import java.io.Serializable;

public class OtherApps implements Serializable {
    public String title_img;
    public OtherAppsImgs[] imgs;
    public class OtherAppsImgs implements Serializable {
        public String enable;
        public String img_src;
        public String title;
        public String store_url;
    }
}
