/*
 * Defines only string constants, grouped by table: each group has a TABLE_NAME_ value followed by
 * that table's column names, for six calendar-editing tables (edit item, layout, page, sticker,
 * text and selected images). Several values repeat across groups, such as "sSessionId" in five
 * tables and "sPageId" in three, so rows of different tables can be matched on equal column
 * values. The class holds no state and no methods. Every member is a public static final String
 * set from a literal, so Java inlines it into the classes that use it, and changing a value means
 * those classes must be recompiled.
 */
package com.fenrorex._5_calendar.db;

/**
 * Serves only as a namespace for the constants; it has no fields or behaviour of its own.
 */
public class DBColumnCalendarEditItem {

    //---------- CALENDER_EDIT_ITEM --------------------------------------------------------------------------------------//
    public static final String TABLE_NAME_EDIT_ITEM = "CALENDER_EDIT_ITEM";

    /**
     * Session key column whose value "sSessionId" is shared with the layout, page, sticker and
     * text tables; the selected-images table uses "sessionId" instead.
     */
    public static final String TABLE_EDIT_ITEM_SESSION_ID = "sSessionId";
    /**
     * A separate column in the same table as sSessionId, so this table can hold a second session
     * id value beside its own key.
     */
    public static final String TABLE_EDIT_ITEM_SESSION_ID_ORIGIN = "sSessionId_origin";
    public static final String TABLE_EDIT_ITEM_TITLE = "title";
    public static final String TABLE_EDIT_ITEM_SHOW_LOAD_IMG_BTN = "showLoadImgBtn";
    public static final String TABLE_EDIT_ITEM_IS_BASKET_MODE = "isBasket";
    public static final String TABLE_EDIT_ITEM_BASKET_CHECK = "basketCheck";
    public static final String TABLE_EDIT_ITEM_JSON_DATA = "jsonDataOfMonth";
    public static final String TABLE_EDIT_ITEM_JSON_DATA_HOLI = "jsonDataHoli";
    public static final String TABLE_EDIT_ITEM_JSON_DATA_LUNA = "jsonDataLuna";
    public static final String TABLE_EDIT_ITEM_LAST_POSITION_INFO_JSON_DATA = "lastPositionInfo";
    public static final String TABLE_EDIT_ITEM_CART_ADD_ORDER = "cart_add_order";
    public static final String TABLE_EDIT_ITEM_ORDER_CNT = "sOrderCnt";
    public static final String TABLE_EDIT_ITEM_GOODS_ID = "goodsId";
    public static final String TABLE_EDIT_ITEM_ORDER_OID = "oid";
    public static final String TABLE_EDIT_ITEM_START_YEAR = "start_year";
    public static final String TABLE_EDIT_ITEM_START_MONTH = "start_month";
    public static final String TABLE_EDIT_ITEM_HOLIDAY_HEIGHT = "holiday_height";
    public static final String TABLE_EDIT_ITEM_ORDER_TIME = "orderTime";

    /**
     * The four deprecated constants are still public, so existing references compile, but each use
     * raises a deprecation warning.
     */
    @Deprecated
    public static final String TABLE_EDIT_ITEM_SAVE_TIME = "saveTime";
    @Deprecated
    public static final String TABLE_EDIT_ITEM_PICTURE_STATE_TYPE = "nPictureStateType";
    @Deprecated
    public static final String TABLE_EDIT_ITEM_PICTURE_STATE_FOLDER_NAME = "sPictureStateFolderName";
    @Deprecated
    public static final String TABLE_EDIT_ITEM_PICTURE_STATE_PICTURE_NAME = "sPictureStatePictureName";




    //---------- CALENDER_EDIT_LAYOUT ------------------------------------------------------------------------------------//
    public static final String TABLE_NAME_EDIT_LAYOUT = "CALENDER_EDIT_LAYOUT";

    public static final String TABLE_EDIT_LAYOUT_SESSION_ID = "sSessionId";
    public static final String TABLE_EDIT_LAYOUT_UI_ORIENTATION = "ui_orientation";
    public static final String TABLE_EDIT_LAYOUT_LAYOUT_ID = "sLayoutID";
    /**
     * Same value as the page table's and sticker table's sPageId, so layout and sticker rows can
     * refer to a page row by that id.
     */
    public static final String TABLE_EDIT_LAYOUT_PAGE_ID = "sPageId";
    public static final String TABLE_EDIT_LAYOUT_DRAW_NO = "nDrawNo";
    /**
     * photo_code, storageType, takenDate and orderKind have the same names as columns in the
     * selected-images table, so these image fields line up column for column between the two
     * tables.
     */
    public static final String TABLE_EDIT_LAYOUT_PHOTO_CODE = "photo_code";
    public static final String TABLE_EDIT_LAYOUT_SELECT_PIC_STORAGE_TYPE = "storageType";
    /**
     * Named "pic_id" here, while the selected-images table calls its id column "id"; the two
     * constants are not interchangeable.
     */
    public static final String TABLE_EDIT_LAYOUT_SELECT_PIC_ID = "pic_id";
    public static final String TABLE_EDIT_LAYOUT_TAKEN_DATE = "takenDate";
    public static final String TABLE_EDIT_LAYOUT_ORDER_KIND = "orderKind";
    public static final String TABLE_EDIT_LAYOUT_MASK_TYPE = "MaskType";
    public static final String TABLE_EDIT_LAYOUT_BORDER_ROUND = "borderRound";
    public static final String TABLE_EDIT_LAYOUT_MASK_IS_VERTI = "mask_is_verti";
    public static final String TABLE_EDIT_LAYOUT_MASK_IS_HORI = "mask_is_hori";

    public static final String TABLE_EDIT_LAYOUT_LAYOUT_RECT = "LayoutRect";
    public static final String TABLE_EDIT_LAYOUT_MASK_RECT = "MaskRect";
    public static final String TABLE_EDIT_LAYOUT_MASK_ROTATE_TYPE = "MaskRotateType";
    public static final String TABLE_EDIT_LAYOUT_IMAGE_ROTATE_TYPE = "ImageRotateType";
    public static final String TABLE_EDIT_LAYOUT_MASK_INDEX = "MaskIndex";
    public static final String TABLE_EDIT_LAYOUT_IMAGE_RECT = "ImageRect";
    public static final String TABLE_EDIT_LAYOUT_FILE_PATH = "FilePath";
    public static final String TABLE_EDIT_LAYOUT_FILE_THUMB = "FileThumb";
    public static final String TABLE_EDIT_LAYOUT_ANGLE = "Angle";
    public static final String TABLE_EDIT_LAYOUT_CROP_RECT = "CropRect";





    //---------- CALENDER_EDIT_PAGE ------------------------------------------------------------------------------------//
    public static final String TABLE_NAME_EDIT_PAGE = "CALENDER_EDIT_PAGE";

    public static final String TABLE_EDIT_PAGE_SESSION_ID = "sSessionId";
    public static final String TABLE_EDIT_PAGE_PAGE_INDEX = "pageIndex";
    public static final String TABLE_EDIT_PAGE_PAGE_ID = "sPageId";
    public static final String TABLE_EDIT_PAGE_PAGE_TYPE = "pageType";
    public static final String TABLE_EDIT_PAGE_PAGE_CALENDAR_URL = "calenderUrl";
    /**
     * "year" and "month" are also the values of the sticker and text tables' date columns; column
     * names are scoped per table, so the equal values do not clash.
     */
    public static final String TABLE_EDIT_PAGE_PAGE_YEAR = "year";
    public static final String TABLE_EDIT_PAGE_PAGE_MONTH = "month";




    //---------- CALENDER_EDIT_STICKER ------------------------------------------------------------------------------------//
    public static final String TABLE_NAME_EDIT_STICKER = "CALENDER_EDIT_STICKER";

    public static final String TABLE_EDIT_STICKER_SESSION_ID = "sSessionId";
    public static final String TABLE_EDIT_STICKER_PAGE_ID = "sPageId";
    public static final String TABLE_EDIT_STICKER_STICKER_ID = "sStickerId";
    public static final String TABLE_EDIT_STICKER_LAYOUT_RECT = "layout_rect";
    /**
     * Value "page_typ" differs from the page table's "pageType", so page-type columns must be read
     * through the constant of the table being queried.
     */
    public static final String TABLE_EDIT_STICKER_PAGE_TYPE = "page_typ";
    public static final String TABLE_EDIT_STICKER_YEAR = "year";
    public static final String TABLE_EDIT_STICKER_MONTH = "month";
    public static final String TABLE_EDIT_STICKER_URL = "url";





    //---------- CALENDER_EDIT_TEXT ------------------------------------------------------------------------------------//
    public static final String TABLE_NAME_EDIT_TEXT = "CALENDER_EDIT_TEXT";

    public static final String TABLE_EDIT_TEXT_SESSION_ID = "sSessionId";
    public static final String TABLE_EDIT_TEXT_ORDER_NO = "orderNo";
    public static final String TABLE_EDIT_TEXT_TEXT_ID = "sTextId";
    public static final String TABLE_EDIT_TEXT_TEXT = "sText";
    public static final String TABLE_EDIT_TEXT_FONT = "sTextFont";
    public static final String TABLE_EDIT_TEXT_FONT_ENG = "sTextFontEng";
    public static final String TABLE_EDIT_TEXT_FONT_SIZE = "fFontSize";
    public static final String TABLE_EDIT_TEXT_COLOR = "nTextColor";
    public static final String TABLE_EDIT_TEXT_EMOJI_ID = "emoji";
    /**
     * Among these groups, only the text table adds a day column next to year and month.
     */
    public static final String TABLE_EDIT_TEXT_YEAR = "year";
    public static final String TABLE_EDIT_TEXT_MONTH = "month";
    public static final String TABLE_EDIT_TEXT_DAY = "day";





    //---------- CALENDER_SELECTED_IMAGES --------------------------------------------------------------------------------------//
    public static final String TABLE_NAME_SELECTED_IMAGES = "CALENDER_SELECTED_IMAGES";

    /**
     * Spelled "sessionId", not "sSessionId" like the other five session keys, so one constant
     * cannot serve both.
     */
    public static final String TABLE_SELECTED_IMAGES_SESSIONID = "sessionId";
    public static final String TABLE_SELECTED_IMAGES_ORDER_STORAGE_TYPE = "storageType";
    public static final String TABLE_SELECTED_IMAGES_PHOTO_CODE = "photo_code";
    public static final String TABLE_SELECTED_SELECT_ID = "id";
    public static final String TABLE_SELECTED_IMAGES_TAKEN_DATE = "takenDate";
    public static final String TABLE_SELECTED_IMAGES_ORDER_KIND = "orderKind";
    public static final String TABLE_SELECTED_IMAGES_IMG_PATH = "img_path";
    public static final String TABLE_SELECTED_IMAGES_IMG_THUMB_PATH = "img_thumb_path";
    public static final String TABLE_SELECTED_IMAGES_SORT_NUM = "sortNum";
    public static final String TABLE_SELECTED_IMAGES_GPS = "gps";
    public static final String TABLE_SELECTED_IMAGES_DATE = "date";
    /**
     * Thumbnail width and height come first, then the full image width and height.
     */
    public static final String TABLE_SELECTED_IMAGES_THUMB_WIDTH = "thumb_width";
    public static final String TABLE_SELECTED_IMAGES_THUMB_HEIGHT = "thumb_height";
    public static final String TABLE_SELECTED_IMAGES_WIDTH = "width";
    public static final String TABLE_SELECTED_IMAGES_HEIGHT = "height";



}
