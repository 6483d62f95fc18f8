/*
 * Holds display and price strings for one collage size option, with no logic or validation.
 */
package com.fenrorex.network.model.fine_art_option;

public class CollageInfo {
    public String size_name;
    public String cm_name;
    public String badge_image;
    public String is_badge;
    public String text;
    public String text_color;
    public String price;
    public String price_sale;
}
