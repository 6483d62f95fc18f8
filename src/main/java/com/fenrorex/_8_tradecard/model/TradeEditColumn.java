/*
 * JSON keys for each EditTrade object stored in the trade_edit_json column; Trade writes and reads
 * with the same constants, so changing a value leaves that field unreadable in rows already
 * stored.
 */
package com.fenrorex._8_tradecard.model;

public class TradeEditColumn {
    public final static String CROP_RECT = "crop_rect";
    public final static String TEMPLATE_RECT = "template_rect";
    public final static String TRADE_CARD_RECT = "trade_card_rect";
    public final static String IMAGE_PATH = "image_path";
    public final static String IMAGE_THUMB_PATH = "image_thumb_path";
    /**
     * Read back with Integer.parseInt, so a non-numeric stored value drops the whole entry.
     */
    public final static String ORDER_KIND = "order_kind";

    public final static String IMAGE_WIDTH = "image_width";
    public final static String IMAGE_HEIGHT = "image_height";
    public final static String FACE_CENTER_W = "face_center_w";
    public final static String FACE_CENTER_H = "face_center_h";
    public final static String PHOTO_CODE = "photo_code";


    public final static String BG_ID = "bg_id";
    public final static String BG_PATH = "bg_path";
    public final static String BG_THUMB_PATH = "bg_thumb_path";

    /**
     * This key and the two below are read with getInt on restore, so each entry must hold them as
     * numbers or it is dropped.
     */
    public final static String UI_IMAGE_ORIENTATION = "ui_image_orientation";
    public final static String TYPE = "type";
    public final static String FRONT_BACK = "front_back";
    public final static String CARD_INDEX = "card_index";
}
