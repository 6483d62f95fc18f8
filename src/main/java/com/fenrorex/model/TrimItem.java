/*
 * Persists the crop and trim state of one order item at one print size as a row behind CONTENT_URI
 * through the app's ContentResolver. makeOrLoadTrimItem first looks a row up by order id and size.
 * If none exists, it saves a new one with center 0 and an empty crop. A found row with no order
 * type is backfilled in both the database and the object. restore and toContentValue convert
 * between cursor rows and fields, and the crop rectangle is kept as a "left,top,width,height"
 * string that getCropRect and setCropRectF translate to and from RectF.
 */
package com.fenrorex.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.fenrorex.ZXApplication;
import com.fenrorex.db.TrimContent;

public class TrimItem extends TrimContent implements TrimItemColumn {
    /**
     * Sub-path appended to the shared TrimContent URI, so every query and delete here targets the
     * trim rows.
     */
    public static final Uri CONTENT_URI = Uri.parse(TrimContent.CONTENT_URI + "/order_item_trim");

    /**
     * restore reads columns by position, so this order must match the CONTENT_*_COLUMN indices
     * below.
     */
    public static final String[] CONTENT_PROJECTION = {
            ID,
            ORDER_ID,
            ORDER_SIZE,
            CENTER,
            CROP_RECT,
            IMAGE_RECT,
            ORDER_TYPE
    };

    public static final int CONTENT_ID_COLUMN = 0;
    public static final int CONTENT_ORDER_ID_COLUMN = 1;
    public static final int CONTENT_ORDER_SIZE_COLUMN = 2;
    public static final int CONTENT_CENTER_COLUMN = 3;
    public static final int CONTENT_CROP_RECT_COLUMN = 4;
    public static final int CONTENT_IMAGE_RECT_COLUMN = 5;
    public static final int CONTENT_ORDER_TYPE_COLUMN = 6;

    private Long orderId;
    private String orderSize;
    private int center;
    private String crop_rect;
    private String image_rect;
    private String orderType;


    private String TAG = "TrimItem";

    /**
     * Returns the stored row for this item and size, creating or repairing it as needed, so
     * callers always get a non-null TrimItem. Rows that already have an order type are returned
     * untouched.
     */
    public static TrimItem makeOrLoadTrimItem(ZXOrderItem orderItem, String orderSize) {
        TrimItem trimItem = findByIdAndSize(orderItem.getId(), orderSize);

        // A new row starts centered at 0 with an empty crop string, which getCropRect turns into
        // null.
        if (trimItem == null) {
            trimItem = new TrimItem();
            trimItem.setOrderId(orderItem.getId());
            trimItem.setOrderSize(orderSize);
            trimItem.setCenter(0);
            trimItem.setOrderType(orderItem.getOrderType());
            trimItem.setCropRectStr("");
            trimItem.save();
        } else if (TextUtils.isEmpty(trimItem.getOrderType())) {        //if the loaded trimItem has no orderType, add orderType and cropRect.
            // The update and the setters below write the same three values, so the row and the
            // object stay in step. The crop is reset to empty, which drops any earlier crop on the
            // repaired row.
            ContentValues contentValues = new ContentValues();
            contentValues.put(ORDER_TYPE, orderItem.getOrderType());
            contentValues.put(CROP_RECT, "");
            contentValues.put(ORDER_ID, orderItem.getId());
            trimItem.update(contentValues);
            trimItem.setOrderType(orderItem.getOrderType());
            trimItem.setCropRectStr("");
            trimItem.setOrderId(orderItem.getId());
        }

        return trimItem;
    }

    /**
     * Same find, create or repair logic as the overload above, taking the id and order type
     * directly instead of from a ZXOrderItem.
     */
    public static TrimItem makeOrLoadTrimItem(long orderItemId, String orderSize, String orderType) {
        TrimItem trimItem = findByIdAndSize(orderItemId, orderSize);

        if (trimItem == null) {
            trimItem = new TrimItem();
            trimItem.setOrderId(orderItemId);
            trimItem.setOrderSize(orderSize);
            trimItem.setCenter(0);
            trimItem.setOrderType(orderType);
            trimItem.setCropRectStr("");
            trimItem.save();
        } else if (TextUtils.isEmpty(trimItem.getOrderType())) {        //if the loaded trimItem has no orderType, add orderType and cropRect.
            ContentValues contentValues = new ContentValues();
            contentValues.put(ORDER_TYPE, orderType);
            contentValues.put(CROP_RECT, "");
            contentValues.put(ORDER_ID, orderItemId);
            trimItem.update(contentValues);
            trimItem.setOrderType(orderType);
            trimItem.setCropRectStr("");
            trimItem.setOrderId(orderItemId);
        }

        return trimItem;
    }

    /**
     * The long id is concatenated into the selection while the size is bound as an argument.
     * String.valueOf turns a null size into the text "null", so it only matches rows storing that
     * text.
     */
    public static TrimItem findByIdAndSize(long orderId, String orderSize) {
        Cursor cursor = ZXApplication.getAppContext().getContentResolver().query(
                CONTENT_URI, CONTENT_PROJECTION,
                ORDER_ID + "=" + orderId + " and " + ORDER_SIZE + "=?"
                , new String[]{String.valueOf(orderSize)}
                , null);
        try {
            // Only the first matching row is used, and any further rows with the same id and size
            // are ignored.
            if (!cursor.moveToFirst())
                return null;

            return new TrimItem().restore(cursor);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Holds only the data columns and leaves out the row id.
     */
    public ContentValues toContentValue() {
        ContentValues values = new ContentValues();
        values.put(ORDER_ID, orderId);
        values.put(ORDER_SIZE, orderSize);
        values.put(CENTER, center);
        values.put(CROP_RECT, crop_rect);
        values.put(IMAGE_RECT, image_rect);
        values.put(ORDER_TYPE, orderType);
        return values;
    }

    /**
     * Expects a cursor built with CONTENT_PROJECTION, because values are read by fixed index.
     */
    public TrimItem restore(Cursor cursor) {
        setId(cursor.getLong(CONTENT_ID_COLUMN));
        orderId = cursor.getLong(CONTENT_ORDER_ID_COLUMN);
        orderSize = cursor.getString(CONTENT_ORDER_SIZE_COLUMN);
        center = cursor.getInt(CONTENT_CENTER_COLUMN);
        crop_rect = cursor.getString(CONTENT_CROP_RECT_COLUMN);
        image_rect = cursor.getString(CONTENT_IMAGE_RECT_COLUMN);
        orderType = cursor.getString(CONTENT_ORDER_TYPE_COLUMN);
        return this;
    }

    /**
     * Removes every trim row for the order id across all sizes and returns the number of rows
     * deleted.
     */
    public static int delete(long orderId) {
        return ZXApplication.getAppContext().getContentResolver()
                .delete(CONTENT_URI, ORDER_ID + "=" + orderId, null);
    }

    //====================================================================================================== GETTER SETTER AREA

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getOrderSize() {
        return orderSize;
    }

    public void setOrderSize(String orderSize) {
        this.orderSize = orderSize;
    }

    public int getCenter() {
        return center;
    }

    public void setCenter(int center) {
        this.center = center;
    }

    public String getImage_rect() {
        return image_rect;
    }

    public void setImage_rect(String image_rect) {
        this.image_rect = image_rect;
    }

    /**
     * Parses "left,top,width,height" into right and bottom edges, so "10,20,100,50" becomes
     * RectF(10,20,110,70). An empty string or fewer than four parts gives null, and a non-numeric
     * part throws NumberFormatException.
     */
    public RectF getCropRect() {
        if (!TextUtils.isEmpty(crop_rect)) {
            String[] coord = crop_rect.split(",");
            if (coord.length > 3) {
                float left = Float.parseFloat(coord[0]);
                float top = Float.parseFloat(coord[1]);
                float width = Float.parseFloat(coord[2]);
                float height = Float.parseFloat(coord[3]);

                return new RectF(left, top, left + width, top + height);
            }
        }
        return null;
    }

    public String getCropRectStr() {
        return crop_rect;
    }

    public void setCropRectStr(String crop_rect) {
        this.crop_rect = crop_rect;
    }

    /**
     * Inverse of getCropRect, so RectF(10,20,110,70) is stored as "10.0,20.0,100.0,50.0". Only the
     * field changes, and the row stays untouched until it is saved or updated.
     */
    public void setCropRectF(RectF rectF) {
        crop_rect = "" + rectF.left + "," + rectF.top + "," + rectF.width() + "," + rectF.height();
    }

    /**
     * Every read and write of the order type is logged at debug level.
     */
    public String getOrderType() {
        Log.d(TAG, "orderType: trimItem get: " + orderType);
        return orderType;
    }

    public void setOrderType(String orderType) {
        Log.d(TAG, "orderType: trimItem set: " + orderType);
        this.orderType = orderType;
    }
}
