/*
 * Column names for fine-order crop records, reusing FineColumn's oid and crop keys so both stay
 * identical.
 */
package com.fenrorex.model;

import android.provider.BaseColumns;

public interface FineTrimColumn {
    public static final String ID = BaseColumns._ID;
    public static final String OID = FineColumn.OID;
    public static final String ORDER_ID = "order_id";
    public static final String CROP_RECT = FineColumn.CROP_RECT_LTWH;
}
