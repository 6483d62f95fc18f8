/*
 * Constants for an order-item table: 41 column-name strings, and 41 zero-based row positions from
 * 0 to 40 for reading a cursor by index. The names and the positions are two separate lists, and
 * nothing in the code ties a position to a name. A position is right only when the query
 * projection lists its columns in exactly the order the numbers assume, and that order differs
 * from the order in which the names are declared.
 */
package com.fenrorex.model;

/**
 * Interface fields are implicitly public static final, so the modifiers written on each line add
 * nothing, and an implementing class can use the names unqualified.
 */
public interface ZXOrderItemColumn {

    public static final String ID = "_id";
    public static final String IMAGE_URL = "image_url";
    public static final String IMAGE_NAME = "image_name";
    public static final String IMAGE_RAW_NAME = "image_raw_name";
    public static final String THUMBNAIL = "thumbnail";
    public static final String THUMBNAIL_IMAGE = "thumbnail_image";
    public static final String IMAGE_WIDTH = "image_width";
    public static final String IMAGE_HEIGHT = "image_height";
    public static final String IMAGE_DATE = "image_date";
    public static final String ORDER_SIZE = "order_size";
    public static final String ORDER_NUMBER = "order_number";
    public static final String ORDER_TYPE = "order_type";
    public static final String ORDER_BRIGHT = "order_bright";
    public static final String ORDER_DATE = "order_date";
    public static final String ORDER_PAPER = "order_paper";
    public static final String TRIM_YN = "trim_yn";
    public static final String CENTER = "center";
    public static final String FILE_UPLOAD = "file_upload";
    public static final String IMAGE_CHECK = "image_check";

    public static final String ORDER_CARTDAY = "order_cartday";
    public static final String UNIQUE_ID = "unique_id";
    public static final String UPLOAD_HOST = "upload_host";
    public static final String ORDER_KIND = "order_kind";
    public static final String FILE_SIZE = "file_size";

    public static final String FILE_EXT = "file_ext";
    public static final String CENTER_GUBUN = "center_gubun";
    public static final String ALBUM_ID = "album_id";
    public static final String CATEGORY = "category";
    public static final String CART_ADD_ORDER = "cart_add_order";
    public static final String PHOTO_CODE = "photo_code";
    public static final String ORIENTATION_DEGREE = "orientation_degree";
    public static final String ORIENTATION_EXIF = "orientation_exif";

    public static final String IS_FACE_DETECTED = "is_face_detected";
    public static final String DO_FACE_DETECT = "do_face_detect";
    public static final String FLAG = "flag";

    public static final String UPDATED_VERSION = "updated_version";
    public static final String ICC_PROFILE = "ICC_PROFILE";
    public static final String PROFILE_DESC = "PROFILE_DESC";

    public static final String ORDER_OID = "order_oid";
    public static final String ORDER_COMPLETE_TIME = "order_complete_time";
    public static final String ORDER_GLOSSY = "order_glossy";


    /**
     * Position order departs from name order: the orientation columns sit at 17 and 18, before
     * file_upload at 19, although their names are declared later.
     */
    public static final int CONTENT_ID_COLUMN = 0;
    public static final int CONTENT_IMAGE_URL_COLUMN = 1;
    public static final int CONTENT_IMAGE_NAME_COLUMN = 2;
    public static final int CONTENT_IMAGE_RAW_NAME_COLUMN = 3;
    public static final int CONTENT_THUMBNAIL_COLUMN = 4;
    public static final int CONTENT_THUMBNAIL_IMAGE_COLUMN = 5;
    public static final int CONTENT_IMAGE_WIDTH_COLUMN = 6;
    public static final int CONTENT_IMAGE_HEIGHT_COLUMN = 7;
    public static final int CONTENT_IMAGE_DATE_COLUMN = 8;
    public static final int CONTENT_ORDER_SIZE_COLUMN = 9;
    public static final int CONTENT_ORDER_NUMBER_COLUMN = 10;
    public static final int CONTENT_ORDER_TYPE_COLUMN = 11;
    public static final int CONTENT_ORDER_BRIGHT_COLUMN = 12;
    public static final int CONTENT_ORDER_DATE_COLUMN = 13;
    public static final int CONTENT_ORDER_PAPER_COLUMN = 14;
    public static final int CONTENT_TRIM_YN_COLUMN = 15;
    public static final int CONTENT_CENTER_COLUMN = 16;
    public static final int CONTENT_ORIENTATION_DEGREE_COLUMN = 17;
    public static final int CONTENT_ORIENTATION_EXIF_COLUMN = 18;
    public static final int CONTENT_FILE_UPLOAD_COLUMN = 19;
    public static final int CONTENT_IMAGE_CHECK_COLUMN = 20;
    public static final int CONTENT_ORDER_CARTDAY_COLUMN = 21;
    public static final int CONTENT_UNIQUE_ID_COLUMN = 22;
    public static final int CONTENT_UPLOAD_HOST_COLUMN = 23;
    public static final int CONTENT_ORDER_KIND_COLUMN = 24;
    /**
     * From here the position names drop the _COLUMN suffix but serve the same purpose.
     */
    public static final int CONTENT_FILE_SIZE = 25;
    public static final int CONTENT_FILE_EXT = 26;
    public static final int CONTENT_CENTER_GUBUN = 27;

    public static final int CONTENT_ALBUM_ID = 28;
    /**
     * Photo code takes 29, before category at 30, while the names declare category first; likewise
     * do_face_detect takes 32, before is_face_detected.
     */
    public static final int CONTENT_PHOTO_CODE = 29;
    public static final int CONTENT_CATEGORY = 30;
    public static final int CONTENT_CART_ADD_ORDER = 31;
    public static final int CONTENT_DO_FACE_DETECT = 32;
    public static final int CONTENT_IS_FACE_DETECTED = 33;

    public static final int CONTENT_FLAG = 34;
    /**
     * These position names do not echo the string names; order_complete_time, order_glossy and
     * updated_version have no same-named position, so any projection must be checked against these
     * numbers by hand.
     */
    public static final int CONTENT_ORDERED_TIME = 35;
    public static final int CONTENT_ORDER_OID = 36;
    public static final int CONTENT_GLOSSY = 37;

    /**
     * The last three positions end at 40, so a projection read with these constants needs at least
     * 41 columns, or cursor reads at the higher positions fail.
     */
    public static final int CONTENT_CHANGED_VERSION = 38;
    public static final int CONTENT_ICC_PROFILE = 39;
    public static final int CONTENT_PROFILE_DESC = 40;

}
