/*
 * Column names of the OrderItemTrim table. TrimItem builds its projection, selections and
 * ContentValues from them, and each row holds crop state per order id and size.
 */
package com.fenrorex.model;

import android.provider.BaseColumns;

public interface TrimItemColumn {
    public static final String TABLE_NAME = "OrderItemTrim";

    public static final String ID = BaseColumns._ID;
    public static final String ORDER_ID = "order_id";
    public static final String ORDER_SIZE = "order_size";
    /**
     * TrimItem stores this as an int, and new rows start at 0.
     */
    public static final String CENTER = "center";
    public static final String CROP_RECT = "crop_rect";     //format: "left,top,width,height"

    public static final String IMAGE_RECT = "image_rect";
    
    public static final String ORDER_TYPE = "order_type";
}
