/*
 * Central set of string keys naming the fields of a fine order. They cover photo and paper ids,
 * frame size, color and price, quantity, upload progress, crop rectangle and image size, and frame
 * category permissions, discounts and coating options. Each constant's value is the literal key
 * text, so other code reaches a field through the constant instead of repeating the string.
 * FineTrimColumn reuses two of these keys, so changing a value here also changes it there.
 */
package com.fenrorex.model;

import android.provider.BaseColumns;

public interface FineColumn {
    /**
     * Same value as BaseColumns._ID, the row id column name that Android cursor adapters and
     * content providers expect by convention.
     */
    public static final String ID = BaseColumns._ID;
    public static final String OID = "oid";
    public static final String PHOTO_CODE = "photo_code";
    public static final String PAPER_ID = "paper_id";
    /**
     * The value is "title", not "paper_title", so the key text does not follow the constant's
     * name.
     */
    public static final String PAPER_TITLE = "title";
    public static final String CID = "cid";
    public static final String FRAME_ID = "frame_id";
    public static final String FRAME_CODE = "frame_code";
    public static final String IMG_MIN_PX_H = "img_min_px_h";
    public static final String IMG_MIN_PX_V = "img_min_px_v";

    public static final String FRAME_KEY = "frame_key";
    public static final String CM_H = "cm_h";
    public static final String CM_V = "cm_v";
    public static final String FRAME_HVR = "frame_hvr";
    public static final String INCH_H = "inch_h";
    public static final String INCH_V = "inch_v";
    public static final String FRAME_COLOR_ID = "frame_color_id";
    public static final String FRAME_COLOR_TITLE = "frame_color_title";
    public static final String ORDER_CART_DAY = "order_cart_day";
    public static final String PRICE_OBJ = "price_obj";
    public static final String ORDER_COMPLETE_TIME = "order_complete_time";

    public static final String FILE_THUMB = "file_thumb";
    public static final String FILE_CROP = "file_crop";
    /**
     * Names and values differ here: the original path lives under "frame_original" and the frame
     * thumbnail path under "frame_thum", so always look these keys up through the constants.
     */
    public static final String FILE_ORIGINAL_PATH = "frame_original";
    public static final String FILE_FRAME_THUMB_PATH = "frame_thum";
    public static final String QUANTITY = "quantity";
    public static final String BASKET_CHECK = "basket_check";
    public static final String OID_FREE = "oid_free";
    public static final String ORDER_OID = "order_oid";
    public static final String ORDER_KIND = "order_kind";
    public static final String UPLOAD_INDEX = "upload_index";
    public static final String UPLOAD_TOTAL_COUNT = "upload_total_count" ;
    public static final String COUNTER_ID = "counter_id";
    public static final String UNIQUE_ID = "unique_id";

    /**
     * The name points to a left, top, width, height order, the same layout TrimItem parses from
     * its own crop_rect string.
     */
    public static final String CROP_RECT_LTWH = "crop_rect";
    public static final String IMAGE_WIDTH = "image_width";
    public static final String IMAGE_HEIGHT = "image_height";

    // 파인 파라미터
    public static final String IS_CROP = "is_crop";
    public static final String FINE_ORDER_KIND = "fine_order_kind";
    public static final String COATING_PRICE = "coating_price";
    public static final String COATING_ID = "coating_id";
    public static final String IS_FREE_SIZE = "is_free_size";
    public static final String CART_ADD_ORDER = "cart_add_order";
    public static final String FRAME_CATE_PERMIT_PAPER_ID = "frame_cate_permit_paper_id";
    public static final String FRAME_CATE_PERMIT_SIZE_OID_LISTS = "frame_cate_permit_size_oid_lists";
    public static final String FRAME_CATE_DISCOUNT_RATE = "frame_cate_discount_rate";
    public static final String FRAME_CATE_TITLE = "frame_cate_title";
    public static final String FRAME_CATE_ID = "frame_cate_id";
    public static final String FRAME_CATE_CODE = "frame_cate_code";
    public static final String FRAME_CATE_PRICE = "frame_cate_price";
    public static final String FRAME_CATE_PRICE_EVENT = "frame_cate_price_event";
    public static final String FRAME_CATE_INCH_RANGE = "frame_cate_inch_range";
    public static final String FRAME_CATE_COATING_OPTION = "frame_cate_coating_option";
    public static final String FRAME_CATE_EVENT_CHK = "frame_cate_event_chk";
    public static final String INTERIOR_CODE = "fine_interior_code";

    public static final String MAIN_FINE_ORDER_KIND = "main_fine_order_kind";
}
