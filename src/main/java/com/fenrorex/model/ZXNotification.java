/*
 * Holds notification text, an image link and popup fields; all of them start empty except
 * display_type, which starts null.
 */
package com.fenrorex.model;

public class ZXNotification {
    public String  title = "";
    public String  body = "";
    public String  image_url = "";

    public String  display_type;
    public String  popup_title = "";
    public String  popup_body = "";
    public String  popup_url = "";
    public String  popup_fullscreen_url = "";
}
