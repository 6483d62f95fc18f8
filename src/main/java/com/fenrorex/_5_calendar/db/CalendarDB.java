/*
 * Writes and reads whole calendars as sets of rows keyed by session id. insertEditItem deletes
 * every row of the id, then writes the item, its pages with their layouts and stickers, and its
 * texts in one transaction. selectEditItems reads the item rows and then loads each item's pages,
 * layouts, stickers and texts with separate queries once the item cursor is closed. Every method
 * uses the static db that getInstance opens, so getInstance must run before any instance method.
 * Read helpers turn NULL into an empty string or 0, and write helpers turn null strings into '',
 * so lookups by page or layout id match the stored ''.
 */
package com.fenrorex._5_calendar.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.fenrorex.ZXApplication;
import com.fenrorex._5_calendar.data.CalEditItem;
import com.fenrorex._5_calendar.data.CalLayoutDto;
import com.fenrorex._5_calendar.data.CalPageDto;
import com.fenrorex._5_calendar.data.CalStickerDto;
import com.fenrorex._5_calendar.data.CalTextDto;
import com.fenrorex._5_calendar.data.CalTextPositionManager;
import com.fenrorex._5_calendar.data.PictureDto;
import com.fenrorex.db.ZXProvider;

import java.util.ArrayList;
import java.util.List;

import static com.fenrorex._5_calendar.db.DBColumnCalendarEditItem.*;

/**
 * Storage of the calendars in fenrorex.db: one CALENDER_EDIT_ITEM row per calendar, keyed by its
 * session id, with its pages, layouts, stickers and texts (schedules) in the CALENDER_EDIT_*
 * tables and the pictures chosen for it in CALENDER_SELECTED_IMAGES. The isBasket column holds
 * the item's basket mode: 0 temporary (also an ordered item), 1 in the basket, 2 kept in
 * storage. Callers that run several writes in one transaction use the shared db.
 */
public class CalendarDB {
    private static final String TAG = "CalendarDB";

    /** Mode of selectEditItemLists for the items of an order: every item with an order id. */
    public static final int SELECT_MODE_ORDERED = 3;

    /**
     * Static and public, so callers can run their own transaction around several writes, as
     * insertPicture and deletePicture expect when ownTransaction is false.
     */
    public static SQLiteDatabase db;
    private static CalendarDB instance;

    private CalendarDB() {
    }

    /**
     * Synchronized so only one instance is created. dbOpen runs on every call, so a closed
     * database is reopened before the caller uses it.
     */
    public static synchronized CalendarDB getInstance() {
        if (instance == null) {
            instance = new CalendarDB();
        }
        instance.dbOpen();
        return instance;
    }

    /** Opens the shared database of the app, if it is not open yet. */
    public void dbOpen() {
        // The app database is fetched from ZXProvider again only when db is null or has been
        // closed.
        if (db == null || !db.isOpen()) {
            db = ZXProvider.getInstance().getDatabase(ZXApplication.getAppContext());
        }
    }

    /**
     * Creates the calendar tables if they do not exist. Called when fenrorex.db is created and when
     * an older database is upgraded to the calendar version.
     */
    public static void createPhotoBookTable(SQLiteDatabase database) {
        // With IF NOT EXISTS each statement leaves an existing table as it is, rows and columns
        // alike, so running this on an upgraded database loses nothing.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_EDIT_ITEM + " ("
                + "_id integer primary key autoincrement, "
                + TABLE_EDIT_ITEM_SESSION_ID + " text not null, "
                + TABLE_EDIT_ITEM_SESSION_ID_ORIGIN + " text default '', "
                + TABLE_EDIT_ITEM_TITLE + " text default '', "
                + TABLE_EDIT_ITEM_SHOW_LOAD_IMG_BTN + " INTEGER DEFAULT 0, "
                + TABLE_EDIT_ITEM_IS_BASKET_MODE + " integer default 0, "
                + TABLE_EDIT_ITEM_BASKET_CHECK + " text default '0', "
                + TABLE_EDIT_ITEM_JSON_DATA + " text default '', "
                + TABLE_EDIT_ITEM_JSON_DATA_HOLI + " text default '', "
                + TABLE_EDIT_ITEM_JSON_DATA_LUNA + " text default '', "
                + TABLE_EDIT_ITEM_LAST_POSITION_INFO_JSON_DATA + " text default '', "
                + TABLE_EDIT_ITEM_CART_ADD_ORDER + " integer default 0, "
                + TABLE_EDIT_ITEM_ORDER_CNT + " integer default 1, "
                + TABLE_EDIT_ITEM_GOODS_ID + " text default '', "
                + TABLE_EDIT_ITEM_ORDER_OID + " text default '', "
                + TABLE_EDIT_ITEM_START_YEAR + " integer default 0, "
                + TABLE_EDIT_ITEM_START_MONTH + " integer default 0, "
                + TABLE_EDIT_ITEM_HOLIDAY_HEIGHT + " real default 0, "
                + TABLE_EDIT_ITEM_ORDER_TIME + " text default '', "
                + TABLE_EDIT_ITEM_SAVE_TIME + " text default '', "
                + TABLE_EDIT_ITEM_PICTURE_STATE_TYPE + " integer default 0, "
                + TABLE_EDIT_ITEM_PICTURE_STATE_FOLDER_NAME + " text default '', "
                + TABLE_EDIT_ITEM_PICTURE_STATE_PICTURE_NAME + " text default ''"
                + ");");

        // page_index holds the page's place in the item's page list, and selectPages sorts on it.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_EDIT_PAGE + " ("
                + "_id integer primary key autoincrement, "
                + TABLE_EDIT_PAGE_SESSION_ID + " text not null, "
                + TABLE_EDIT_PAGE_PAGE_INDEX + " integer default 0, "
                + TABLE_EDIT_PAGE_PAGE_ID + " text, "
                + TABLE_EDIT_PAGE_PAGE_TYPE + " text default '', "
                + TABLE_EDIT_PAGE_PAGE_CALENDAR_URL + " text default '', "
                + TABLE_EDIT_PAGE_PAGE_YEAR + " integer default 0, "
                + TABLE_EDIT_PAGE_PAGE_MONTH + " integer default 0"
                + ");");

        // Layouts belong to a page through session id and page id. The picture id column defaults
        // to -1, the only negative default in these tables.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_EDIT_LAYOUT + " ("
                + "_id integer primary key autoincrement, "
                + TABLE_EDIT_LAYOUT_SESSION_ID + " text not null, "
                + TABLE_EDIT_LAYOUT_PAGE_ID + " text, "
                + TABLE_EDIT_LAYOUT_LAYOUT_ID + " text, "
                + TABLE_EDIT_LAYOUT_UI_ORIENTATION + " integer default 0, "
                + TABLE_EDIT_LAYOUT_DRAW_NO + " integer default 0, "
                + TABLE_EDIT_LAYOUT_PHOTO_CODE + " text default '', "
                + TABLE_EDIT_LAYOUT_SELECT_PIC_STORAGE_TYPE + " integer default 0, "
                + TABLE_EDIT_LAYOUT_SELECT_PIC_ID + " integer default -1, "
                + TABLE_EDIT_LAYOUT_TAKEN_DATE + " integer default 0, "
                + TABLE_EDIT_LAYOUT_ORDER_KIND + " integer default 0, "
                + TABLE_EDIT_LAYOUT_MASK_TYPE + " text default '', "
                + TABLE_EDIT_LAYOUT_BORDER_ROUND + " real default 0, "
                + TABLE_EDIT_LAYOUT_MASK_IS_VERTI + " integer default 0, "
                + TABLE_EDIT_LAYOUT_MASK_IS_HORI + " integer default 0, "
                + TABLE_EDIT_LAYOUT_LAYOUT_RECT + " text default '', "
                + TABLE_EDIT_LAYOUT_MASK_RECT + " text default '', "
                + TABLE_EDIT_LAYOUT_MASK_ROTATE_TYPE + " text default '0', "
                + TABLE_EDIT_LAYOUT_IMAGE_ROTATE_TYPE + " text default '0', "
                + TABLE_EDIT_LAYOUT_MASK_INDEX + " text default '', "
                + TABLE_EDIT_LAYOUT_IMAGE_RECT + " text default '', "
                + TABLE_EDIT_LAYOUT_FILE_PATH + " text default '', "
                + TABLE_EDIT_LAYOUT_FILE_THUMB + " text default '', "
                + TABLE_EDIT_LAYOUT_ANGLE + " text default '0', "
                + TABLE_EDIT_LAYOUT_CROP_RECT + " text default ''"
                + ");");

        // Stickers belong to a page in the same way as layouts, through session id and page id.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_EDIT_STICKER + " ("
                + "_id integer primary key autoincrement, "
                + TABLE_EDIT_STICKER_SESSION_ID + " text not null, "
                + TABLE_EDIT_STICKER_PAGE_ID + " text, "
                + TABLE_EDIT_STICKER_STICKER_ID + " text, "
                + TABLE_EDIT_STICKER_LAYOUT_RECT + " text default '', "
                + TABLE_EDIT_STICKER_PAGE_TYPE + " text default '', "
                + TABLE_EDIT_STICKER_YEAR + " integer default 0, "
                + TABLE_EDIT_STICKER_MONTH + " integer default 0, "
                + TABLE_EDIT_STICKER_URL + " text default ''"
                + ");");

        // ORDER_NO sets the order in which selectTexts returns texts; the day is kept as text,
        // unlike year and month.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_EDIT_TEXT + " ("
                + "_id integer primary key autoincrement, "
                + TABLE_EDIT_TEXT_SESSION_ID + " text not null, "
                + TABLE_EDIT_TEXT_ORDER_NO + " integer default 0, "
                + TABLE_EDIT_TEXT_TEXT_ID + " text, "
                + TABLE_EDIT_TEXT_TEXT + " text default '', "
                + TABLE_EDIT_TEXT_FONT + " text default '', "
                + TABLE_EDIT_TEXT_FONT_ENG + " text default '', "
                + TABLE_EDIT_TEXT_FONT_SIZE + " real default 0, "
                + TABLE_EDIT_TEXT_COLOR + " integer default 0, "
                + TABLE_EDIT_TEXT_EMOJI_ID + " text default '', "
                + TABLE_EDIT_TEXT_YEAR + " integer default 0, "
                + TABLE_EDIT_TEXT_MONTH + " integer default 0, "
                + TABLE_EDIT_TEXT_DAY + " text default ''"
                + ");");

        // SORT_NUM gives the order that selectPictureLists returns; these rows are keyed by
        // session id only and are not removed by deleteEditItem.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_SELECTED_IMAGES + " ("
                + "_id integer primary key autoincrement, "
                + TABLE_SELECTED_IMAGES_SESSIONID + " text not null, "
                + TABLE_SELECTED_IMAGES_ORDER_STORAGE_TYPE + " integer default 0, "
                + TABLE_SELECTED_IMAGES_PHOTO_CODE + " text default '', "
                + TABLE_SELECTED_SELECT_ID + " integer default 0, "
                + TABLE_SELECTED_IMAGES_TAKEN_DATE + " text default '', "
                + TABLE_SELECTED_IMAGES_ORDER_KIND + " integer default 0, "
                + TABLE_SELECTED_IMAGES_IMG_PATH + " text default '', "
                + TABLE_SELECTED_IMAGES_IMG_THUMB_PATH + " text default '', "
                + TABLE_SELECTED_IMAGES_SORT_NUM + " integer default 0, "
                + TABLE_SELECTED_IMAGES_GPS + " text default '', "
                + TABLE_SELECTED_IMAGES_DATE + " text default '', "
                + TABLE_SELECTED_IMAGES_THUMB_WIDTH + " integer default 0, "
                + TABLE_SELECTED_IMAGES_THUMB_HEIGHT + " integer default 0, "
                + TABLE_SELECTED_IMAGES_WIDTH + " integer default 0, "
                + TABLE_SELECTED_IMAGES_HEIGHT + " integer default 0"
                + ");");
    }

    // ------------------------------------------------------------------ edit items

    /**
     * Stores the whole calendar under its session id, replacing what was stored under that id.
     * Returns false when the write failed.
     */
    public boolean insertEditItem(CalEditItem item) {
        // Without a session id no rows could be keyed, so no write is tried.
        if (item == null || TextUtils.isEmpty(item.getSessionId())) return false;
        // Inside copy_insert this becomes a nested transaction; on Android an inner transaction
        // that ends without success rolls back the outer one as well.
        db.beginTransaction();
        try {
            // The id's old rows go first, so storing the same calendar twice leaves one copy
            // instead of duplicate pages and texts; its pictures are kept.
            deleteEditItemRows(item.getSessionId());
            // insertOrThrow turns a failed insert into an exception, so the catch below rolls back
            // every delete and insert made by this call.
            db.insertOrThrow(TABLE_NAME_EDIT_ITEM, null, getEditItemValues(item));

            ArrayList<CalPageDto> pages = item.getPageArray();
            if (pages != null) {
                for (int i = 0; i < pages.size(); i++) {
                    // The list position i is written as the page index, so pages are read back in
                    // list order whatever nPageIndex they held.
                    insertPage(item.getSessionId(), i, pages.get(i));
                }
            }
            ArrayList<CalTextDto> texts = item.getmTextArray();
            if (texts != null) {
                for (CalTextDto textDto : texts) {
                    db.insertOrThrow(TABLE_NAME_EDIT_TEXT, null, getTextValues(item.getSessionId(), textDto));
                }
            }
            // Reached only when every write succeeded; endTransaction in the finally block then
            // commits, and otherwise rolls back.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "insertEditItem: " + e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores a copy of a basket item directly after its source in the basket order: the items
     * ordered after cartAddOrder move one place on, and the copy takes cartAddOrder + 1.
     */
    public boolean copy_insert(CalEditItem newItem, int cartAddOrder) {
        db.beginTransaction();
        try {
            // Example: basket items at orders 1, 2, 3 and 4 with cartAddOrder 2 become 1, 2, 4 and
            // 5, and the copy is stored at 3. Only basket-mode rows shift; temporary and stored
            // items keep their values.
            db.execSQL("UPDATE " + TABLE_NAME_EDIT_ITEM + " SET " + TABLE_EDIT_ITEM_CART_ADD_ORDER + " = " + TABLE_EDIT_ITEM_CART_ADD_ORDER + " + 1"
                            + " WHERE " + TABLE_EDIT_ITEM_IS_BASKET_MODE + " = ? AND " + TABLE_EDIT_ITEM_CART_ADD_ORDER + " > ?",
                    new Object[]{CalEditItem.BASKET_MODE_BASKET, cartAddOrder});
            // Set before insertEditItem, because getEditItemValues reads it into the new row.
            newItem.setCart_add_order(cartAddOrder + 1);
            // insertEditItem catches its own errors and returns false. Throwing here skips
            // setTransactionSuccessful, so the order shift is rolled back too.
            if (!insertEditItem(newItem)) throw new Exception("insert failed");
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "copy_insert: " + e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /** Writes the given columns of the item's row. */
    public int updateEditItem(CalEditItem item, ContentValues values) {
        // With nothing to set, no UPDATE is run and 0 rows is returned.
        if (item == null || values == null || values.size() == 0) return 0;
        try {
            // Returns the number of rows changed: 1 for a stored item, and 0 when no row has the
            // session id or the update failed.
            return db.update(TABLE_NAME_EDIT_ITEM, values, TABLE_EDIT_ITEM_SESSION_ID + " = ?", new String[]{item.getSessionId()});
        } catch (Exception e) {
            Log.e(TAG, "updateEditItem: " + e);
            return 0;
        }
    }

    /** Deletes the calendar with its pages, layouts, stickers and texts (not its pictures). */
    public boolean deleteEditItem(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) return false;
        db.beginTransaction();
        try {
            // The five deletes run inside this transaction, so a failure leaves all five tables as
            // they were.
            deleteEditItemRows(sessionId);
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "deleteEditItem: " + e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs inside the caller's transaction. Each delete matches by session id alone, so every row
     * of the calendar goes, whatever its page.
     */
    private void deleteEditItemRows(String sessionId) {
        String[] args = new String[]{sessionId};
        db.delete(TABLE_NAME_EDIT_ITEM, TABLE_EDIT_ITEM_SESSION_ID + " = ?", args);
        db.delete(TABLE_NAME_EDIT_PAGE, TABLE_EDIT_PAGE_SESSION_ID + " = ?", args);
        db.delete(TABLE_NAME_EDIT_LAYOUT, TABLE_EDIT_LAYOUT_SESSION_ID + " = ?", args);
        db.delete(TABLE_NAME_EDIT_STICKER, TABLE_EDIT_STICKER_SESSION_ID + " = ?", args);
        db.delete(TABLE_NAME_EDIT_TEXT, TABLE_EDIT_TEXT_SESSION_ID + " = ?", args);
    }

    /** The whole calendar stored under the session id, or null. */
    public CalEditItem selectEditItem(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) return null;
        // insertEditItem keeps one item row per session id, so at most one match is expected; each
        // match is fully loaded before the first is taken.
        ArrayList<CalEditItem> items = selectEditItems(TABLE_EDIT_ITEM_SESSION_ID + " = ?", new String[]{sessionId}, null);
        return items.isEmpty() ? null : items.get(0);
    }

    /** The calendar of the given order id, or null. */
    public CalEditItem selectEditItemOfOid(String oid) {
        if (TextUtils.isEmpty(oid)) return null;
        // Looks up by the order id column that getEditItemValues writes; the first matching row is
        // returned.
        ArrayList<CalEditItem> items = selectEditItems(TABLE_EDIT_ITEM_ORDER_OID + " = ?", new String[]{oid}, null);
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * Mode 1: the basket, newest first (highest cart order). Mode 2: storage, latest order first.
     * Mode 3: the items of orders (with an order id). Any other mode: every calendar.
     */
    public ArrayList<CalEditItem> selectEditItemLists(int mode) {
        if (mode == CalEditItem.BASKET_MODE_BASKET || mode == CalEditItem.BASKET_MODE_KEEP) {
            // _id DESC breaks ties, so among equal cart orders or order times the row stored later
            // comes first. The order time column holds text and sorts as text.
            String orderBy = mode == CalEditItem.BASKET_MODE_BASKET
                    ? TABLE_EDIT_ITEM_CART_ADD_ORDER + " DESC, _id DESC"
                    : TABLE_EDIT_ITEM_ORDER_TIME + " DESC, _id DESC";
            return selectEditItems(TABLE_EDIT_ITEM_IS_BASKET_MODE + " = ?", new String[]{String.valueOf(mode)}, orderBy);
        } else if (mode == SELECT_MODE_ORDERED) {
            // getEditItemValues writes the order id without notNull, so both NULL and '' mark an
            // item that has no order.
            return selectEditItems(TABLE_EDIT_ITEM_ORDER_OID + " IS NOT NULL AND " + TABLE_EDIT_ITEM_ORDER_OID + " != ''", null, TABLE_EDIT_ITEM_ORDER_TIME + " DESC, _id DESC");
        }
        // Lists the most recently stored calendars first.
        return selectEditItems(null, null, "_id DESC");
    }

    /** Number of calendars in the given basket mode (1 basket, 2 storage). */
    public int getBasketItemCount(int mode) {
        Cursor cursor = null;
        try {
            // count(*) always yields one row, so moveToFirst fails only if the query itself fails.
            cursor = db.rawQuery("SELECT count(*) FROM " + TABLE_NAME_EDIT_ITEM + " WHERE " + TABLE_EDIT_ITEM_IS_BASKET_MODE + " = ?",
                    new String[]{String.valueOf(mode)});
            if (cursor.moveToFirst()) return cursor.getInt(0);
        } catch (Exception e) {
            Log.e(TAG, "getBasketItemCount: " + e);
        } finally {
            if (cursor != null) cursor.close();
        }
        // Also 0 when the query failed.
        return 0;
    }

    /** The highest cart order given so far, 0 when there is none. */
    public int selectMaxCartAddOrder() {
        Cursor cursor = null;
        try {
            // MAX looks at every row, whatever its basket mode. On an empty table MAX returns one
            // NULL row, which is why isNull is checked before reading it.
            cursor = db.rawQuery("SELECT MAX(" + TABLE_EDIT_ITEM_CART_ADD_ORDER + ") FROM " + TABLE_NAME_EDIT_ITEM, null);
            if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getInt(0);
        } catch (Exception e) {
            Log.e(TAG, "selectMaxCartAddOrder: " + e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return 0;
    }

    /**
     * Returns an empty list, never null; after a read error it returns the items read up to that
     * point.
     */
    private ArrayList<CalEditItem> selectEditItems(String selection, String[] args, String orderBy) {
        ArrayList<CalEditItem> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME_EDIT_ITEM, null, selection, args, null, null, orderBy);
            while (cursor.moveToNext()) {
                items.add(readEditItem(cursor));
            }
        } catch (Exception e) {
            Log.e(TAG, "selectEditItems: " + e);
        } finally {
            if (cursor != null) cursor.close();
        }
        // Pages and texts are loaded after the item cursor is closed, so only one cursor is open
        // at a time. Each item costs one page query, one text query and two more per page, for its
        // layouts and stickers.
        for (CalEditItem item : items) {
            item.setPageArray(selectPages(item));
            item.setmTextArray(selectTexts(item.getSessionId()));
        }
        return items;
    }

    /**
     * Reads the item columns into a new CalEditItem; pages and texts are attached later by
     * selectEditItems.
     */
    private CalEditItem readEditItem(Cursor c) {
        CalEditItem item = new CalEditItem();
        item.setSessionId(getString(c, TABLE_EDIT_ITEM_SESSION_ID));
        item.setBasketSessionId(getString(c, TABLE_EDIT_ITEM_SESSION_ID_ORIGIN));
        item.setTitleWithDBUpdate(getString(c, TABLE_EDIT_ITEM_TITLE), false);
        item.setIsShowLoadImgBtn(getInt(c, TABLE_EDIT_ITEM_SHOW_LOAD_IMG_BTN) == 1);
        item.setBasket(getInt(c, TABLE_EDIT_ITEM_IS_BASKET_MODE));
        // The check column holds the text '0' or '1', so any other value reads as unchecked.
        item.setIsBasketCheck("1".equals(getString(c, TABLE_EDIT_ITEM_BASKET_CHECK)), false);

        String month = getString(c, TABLE_EDIT_ITEM_JSON_DATA);
        String holi = getString(c, TABLE_EDIT_ITEM_JSON_DATA_HOLI);
        String luna = getString(c, TABLE_EDIT_ITEM_JSON_DATA_LUNA);
        // The calendar JSON is parsed only when all three parts are stored. Items saved without
        // responseCalendarJsonUrl keep the '' defaults and are read back without one.
        if (!TextUtils.isEmpty(month) && !TextUtils.isEmpty(holi) && !TextUtils.isEmpty(luna)) {
            try {
                item.setResponseCalendarJsonUrl(month, holi, luna);
            } catch (Exception e) {
                Log.e(TAG, "calendar json: " + e);
            }
        }
        item.setLastPositionInfoJson(getString(c, TABLE_EDIT_ITEM_LAST_POSITION_INFO_JSON_DATA));
        item.setCart_add_order(getInt(c, TABLE_EDIT_ITEM_CART_ADD_ORDER));
        item.setsOrderCount(getInt(c, TABLE_EDIT_ITEM_ORDER_CNT));
        item.setGoods_id(getString(c, TABLE_EDIT_ITEM_GOODS_ID));
        item.setOrderOid(getString(c, TABLE_EDIT_ITEM_ORDER_OID));
        item.setStart_year(getInt(c, TABLE_EDIT_ITEM_START_YEAR));
        item.setStart_month(getInt(c, TABLE_EDIT_ITEM_START_MONTH));
        // Read as a float, because the column is real and getInt would drop the fraction.
        item.holidayTextHeight = c.getFloat(c.getColumnIndexOrThrow(TABLE_EDIT_ITEM_HOLIDAY_HEIGHT));
        item.setOrderTime(getString(c, TABLE_EDIT_ITEM_ORDER_TIME));
        return item;
    }

    /**
     * Used only for the fresh insert in insertEditItem, so every column of the row is set here or
     * left at its default.
     */
    private ContentValues getEditItemValues(CalEditItem item) {
        ContentValues cv = new ContentValues();
        cv.put(TABLE_EDIT_ITEM_SESSION_ID, item.getSessionId());
        cv.put(TABLE_EDIT_ITEM_SESSION_ID_ORIGIN, notNull(item.getBasketSessionId()));
        cv.put(TABLE_EDIT_ITEM_TITLE, notNull(item.title));
        cv.put(TABLE_EDIT_ITEM_SHOW_LOAD_IMG_BTN, item.isShowLoadImgBtn ? 1 : 0);
        cv.put(TABLE_EDIT_ITEM_IS_BASKET_MODE, item.getBasketMode());
        cv.put(TABLE_EDIT_ITEM_BASKET_CHECK, item.isBasketCheck() ? "1" : "0");
        // Without calendar JSON the three columns are left out; the row was just deleted and
        // inserted again, so they take the '' default that readEditItem skips.
        if (item.responseCalendarJsonUrl != null) {
            cv.put(TABLE_EDIT_ITEM_JSON_DATA, notNull(item.getJsonDataOfMonth()));
            cv.put(TABLE_EDIT_ITEM_JSON_DATA_HOLI, notNull(item.getJsonDataHoli()));
            cv.put(TABLE_EDIT_ITEM_JSON_DATA_LUNA, notNull(item.getJsonDataLuna()));
        }
        cv.put(TABLE_EDIT_ITEM_LAST_POSITION_INFO_JSON_DATA, notNull(item.getLastPositionJson()));
        cv.put(TABLE_EDIT_ITEM_CART_ADD_ORDER, item.getCart_add_order());
        cv.put(TABLE_EDIT_ITEM_ORDER_CNT, item.getsOrderCnt());
        cv.put(TABLE_EDIT_ITEM_GOODS_ID, notNull(item.getGoods_id()));
        // Not passed through notNull, so a null order id is stored as NULL.
        cv.put(TABLE_EDIT_ITEM_ORDER_OID, item.getOrderOid());
        cv.put(TABLE_EDIT_ITEM_START_YEAR, item.getStart_year());
        cv.put(TABLE_EDIT_ITEM_START_MONTH, item.getStart_month());
        cv.put(TABLE_EDIT_ITEM_HOLIDAY_HEIGHT, item.holidayTextHeight);
        cv.put(TABLE_EDIT_ITEM_ORDER_TIME, notNull(item.getOrderTime()));
        // Set on every store, so it holds the time of the latest write in milliseconds.
        cv.put(TABLE_EDIT_ITEM_SAVE_TIME, String.valueOf(System.currentTimeMillis()));
        return cv;
    }

    // ------------------------------------------------------------------ pages

    private void insertPage(String sessionId, int pageIndex, CalPageDto page) {
        // The page row goes first, then its layouts and stickers, each keyed by session id and
        // page id. A page with a null id has its children stored under '', and selectLayouts and
        // selectStickers find them again through the same notNull.
        ContentValues cv = new ContentValues();
        cv.put(TABLE_EDIT_PAGE_SESSION_ID, sessionId);
        cv.put(TABLE_EDIT_PAGE_PAGE_INDEX, pageIndex);
        // Stored as given. A NULL id is read back as '' by getString, which matches the '' its
        // layouts and stickers were stored under.
        cv.put(TABLE_EDIT_PAGE_PAGE_ID, page.getsPageId());
        cv.put(TABLE_EDIT_PAGE_PAGE_TYPE, notNull(page.getPageType()));
        cv.put(TABLE_EDIT_PAGE_PAGE_CALENDAR_URL, notNull(page.getCalendarUrl()));
        cv.put(TABLE_EDIT_PAGE_PAGE_YEAR, page.getYear());
        cv.put(TABLE_EDIT_PAGE_PAGE_MONTH, page.getMonth());
        db.insertOrThrow(TABLE_NAME_EDIT_PAGE, null, cv);

        if (page.getmLayoutLists() != null) {
            // Layouts are written in list order, so the _id ASC order of selectLayouts returns
            // them in the same order.
            for (CalLayoutDto layoutDto : page.getmLayoutLists()) {
                db.insertOrThrow(TABLE_NAME_EDIT_LAYOUT, null, getLayoutValues(sessionId, page.getsPageId(), layoutDto));
            }
        }
        if (page.getmStickerLists() != null) {
            for (CalStickerDto stickerDto : page.getmStickerLists()) {
                db.insertOrThrow(TABLE_NAME_EDIT_STICKER, null, getStickerValues(sessionId, page.getsPageId(), stickerDto));
            }
        }
    }

    private ArrayList<CalPageDto> selectPages(CalEditItem item) {
        ArrayList<CalPageDto> pages = new ArrayList<>();
        Cursor c = null;
        try {
            // Sorted by page index, then _id, so pages with the same index keep the order they
            // were inserted in.
            c = db.query(TABLE_NAME_EDIT_PAGE, null, TABLE_EDIT_PAGE_SESSION_ID + " = ?", new String[]{item.getSessionId()},
                    null, null, TABLE_EDIT_PAGE_PAGE_INDEX + " ASC, _id ASC");
            while (c.moveToNext()) {
                CalPageDto page = new CalPageDto();
                page.setSessionId(getString(c, TABLE_EDIT_PAGE_SESSION_ID));
                page.setsPageId(getString(c, TABLE_EDIT_PAGE_PAGE_ID));
                page.setnPageIndex(getInt(c, TABLE_EDIT_PAGE_PAGE_INDEX));
                page.setPageType(getString(c, TABLE_EDIT_PAGE_PAGE_TYPE));
                page.setCalendarUrl(getString(c, TABLE_EDIT_PAGE_PAGE_CALENDAR_URL));
                page.setYear(getInt(c, TABLE_EDIT_PAGE_PAGE_YEAR));
                page.setMonth(getInt(c, TABLE_EDIT_PAGE_PAGE_MONTH));
                pages.add(page);
            }
        } catch (Exception e) {
            Log.e(TAG, "selectPages: " + e);
        } finally {
            if (c != null) c.close();
        }

        // Layouts and stickers are loaded only after the page cursor is closed.
        for (CalPageDto page : pages) {
            page.setmLayoutArray(selectLayouts(item.getSessionId(), page.getsPageId()));
            page.setmStickerArray(selectStickers(item.getSessionId(), page.getsPageId()));
            // Front pages place the day cells from the calendar's JSON, as when they were made.
            if (page.isFront() && item.responseCalendarJsonUrl != null) {
                try {
                    page.calTextPositionManager = new CalTextPositionManager(item.responseCalendarJsonUrl, page.getYear(), page.getMonth(), page.getMaxDay(), item.holidayTextHeight);
                } catch (Exception e) {
                    Log.e(TAG, "text positions: " + e);
                }
            }
        }
        return pages;
    }

    // ------------------------------------------------------------------ layouts

    /**
     * Writes one layout of a stored calendar: its row is updated in place (keeping its place in
     * the page), or added when the page has no such layout yet.
     */
    public boolean insertLayoutDto(CalLayoutDto layoutDto) {
        if (layoutDto == null || TextUtils.isEmpty(layoutDto.getsSessionId())) return false;
        try {
            ContentValues cv = getLayoutValues(layoutDto.getsSessionId(), layoutDto.getsPageId(), layoutDto);
            // Rows are matched by session, page and layout id, with null ids written as '' just as
            // getLayoutValues stores them; every matching row is overwritten.
            int updated = db.update(TABLE_NAME_EDIT_LAYOUT, cv,
                    TABLE_EDIT_LAYOUT_SESSION_ID + " = ? AND " + TABLE_EDIT_LAYOUT_PAGE_ID + " = ? AND " + TABLE_EDIT_LAYOUT_LAYOUT_ID + " = ?",
                    new String[]{layoutDto.getsSessionId(), notNull(layoutDto.getsPageId()), notNull(layoutDto.getsLayoutID())});
            // A new row gets the highest _id, so selectLayouts returns it after the page's other
            // layouts.
            if (updated == 0) {
                db.insertOrThrow(TABLE_NAME_EDIT_LAYOUT, null, cv);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "insertLayoutDto: " + e);
            return false;
        }
    }

    /**
     * Serves both insert and update, so it always carries the session id and page id along with
     * the layout data.
     */
    private ContentValues getLayoutValues(String sessionId, String pageId, CalLayoutDto l) {
        ContentValues cv = new ContentValues();
        cv.put(TABLE_EDIT_LAYOUT_SESSION_ID, sessionId);
        cv.put(TABLE_EDIT_LAYOUT_PAGE_ID, notNull(pageId));
        cv.put(TABLE_EDIT_LAYOUT_LAYOUT_ID, notNull(l.getsLayoutID()));
        cv.put(TABLE_EDIT_LAYOUT_UI_ORIENTATION, l.getUiImageOrientation());
        cv.put(TABLE_EDIT_LAYOUT_DRAW_NO, l.getnDrawNo());
        cv.put(TABLE_EDIT_LAYOUT_PHOTO_CODE, notNull(l.photo_code));
        cv.put(TABLE_EDIT_LAYOUT_SELECT_PIC_STORAGE_TYPE, l.imageStorageType);
        cv.put(TABLE_EDIT_LAYOUT_SELECT_PIC_ID, l.id);
        cv.put(TABLE_EDIT_LAYOUT_TAKEN_DATE, l.getTakenDateTime());
        cv.put(TABLE_EDIT_LAYOUT_ORDER_KIND, l.orderKind);
        cv.put(TABLE_EDIT_LAYOUT_MASK_TYPE, notNull(l.maskType));
        cv.put(TABLE_EDIT_LAYOUT_BORDER_ROUND, l.getBorderRound());
        cv.put(TABLE_EDIT_LAYOUT_MASK_IS_VERTI, l.mask_img_flip_verti ? 1 : 0);
        cv.put(TABLE_EDIT_LAYOUT_MASK_IS_HORI, l.mask_img_flip_horz ? 1 : 0);
        // Rects are stored as strings made by the dto and turned back by selectLayouts: LayoutRect
        // directly, the mask rect by setMaskBoundRect, the crop rect by setCropRectFStr.
        cv.put(TABLE_EDIT_LAYOUT_LAYOUT_RECT, l.getLayoutRectStr());
        cv.put(TABLE_EDIT_LAYOUT_MASK_RECT, notNull(l.maskBoundRectLTWH));
        cv.put(TABLE_EDIT_LAYOUT_MASK_ROTATE_TYPE, notNull(l.maskRotation));
        cv.put(TABLE_EDIT_LAYOUT_IMAGE_ROTATE_TYPE, notNull(l.imageRotateType));
        cv.put(TABLE_EDIT_LAYOUT_MASK_INDEX, notNull(l.maskIndex));
        cv.put(TABLE_EDIT_LAYOUT_IMAGE_RECT, notNull(l.ImageRect));
        cv.put(TABLE_EDIT_LAYOUT_FILE_PATH, notNull(l.original_path));
        cv.put(TABLE_EDIT_LAYOUT_FILE_THUMB, notNull(l.thumb_path));
        cv.put(TABLE_EDIT_LAYOUT_ANGLE, notNull(l.angle));
        cv.put(TABLE_EDIT_LAYOUT_CROP_RECT, l.getCropRectStr());
        return cv;
    }

    private ArrayList<CalLayoutDto> selectLayouts(String sessionId, String pageId) {
        ArrayList<CalLayoutDto> layouts = new ArrayList<>();
        Cursor c = null;
        try {
            // _id ASC returns layouts in the order insertPage or insertLayoutDto wrote them.
            c = db.query(TABLE_NAME_EDIT_LAYOUT, null,
                    TABLE_EDIT_LAYOUT_SESSION_ID + " = ? AND " + TABLE_EDIT_LAYOUT_PAGE_ID + " = ?",
                    new String[]{sessionId, notNull(pageId)}, null, null, "_id ASC");
            while (c.moveToNext()) {
                CalLayoutDto l = new CalLayoutDto();
                l.sessionId = getString(c, TABLE_EDIT_LAYOUT_SESSION_ID);
                l.pageId = getString(c, TABLE_EDIT_LAYOUT_PAGE_ID);
                l.layoutId = getString(c, TABLE_EDIT_LAYOUT_LAYOUT_ID);
                l.uiImageOrientation = getInt(c, TABLE_EDIT_LAYOUT_UI_ORIENTATION);
                l.setnDrawNo(getInt(c, TABLE_EDIT_LAYOUT_DRAW_NO));
                l.photo_code = getString(c, TABLE_EDIT_LAYOUT_PHOTO_CODE);
                l.imageStorageType = getInt(c, TABLE_EDIT_LAYOUT_SELECT_PIC_STORAGE_TYPE);
                // Id and taken date are read as long, so values beyond the int range survive.
                l.id = c.getLong(c.getColumnIndexOrThrow(TABLE_EDIT_LAYOUT_SELECT_PIC_ID));
                l.setTakenDate(c.getLong(c.getColumnIndexOrThrow(TABLE_EDIT_LAYOUT_TAKEN_DATE)));
                l.orderKind = getInt(c, TABLE_EDIT_LAYOUT_ORDER_KIND);
                l.maskType = getString(c, TABLE_EDIT_LAYOUT_MASK_TYPE);
                l.setBorderRound(c.getFloat(c.getColumnIndexOrThrow(TABLE_EDIT_LAYOUT_BORDER_ROUND)));
                l.mask_img_flip_verti = getInt(c, TABLE_EDIT_LAYOUT_MASK_IS_VERTI) == 1;
                l.mask_img_flip_horz = getInt(c, TABLE_EDIT_LAYOUT_MASK_IS_HORI) == 1;
                l.LayoutRect = getString(c, TABLE_EDIT_LAYOUT_LAYOUT_RECT);
                l.setMaskBoundRect(getString(c, TABLE_EDIT_LAYOUT_MASK_RECT));
                l.maskRotation = getString(c, TABLE_EDIT_LAYOUT_MASK_ROTATE_TYPE);
                l.imageRotateType = getString(c, TABLE_EDIT_LAYOUT_IMAGE_ROTATE_TYPE);
                l.maskIndex = getString(c, TABLE_EDIT_LAYOUT_MASK_INDEX);
                l.ImageRect = getString(c, TABLE_EDIT_LAYOUT_IMAGE_RECT);
                l.original_path = getString(c, TABLE_EDIT_LAYOUT_FILE_PATH);
                l.thumb_path = getString(c, TABLE_EDIT_LAYOUT_FILE_THUMB);
                l.angle = getString(c, TABLE_EDIT_LAYOUT_ANGLE);
                l.setCropRectFStr(getString(c, TABLE_EDIT_LAYOUT_CROP_RECT));
                layouts.add(l);
            }
        } catch (Exception e) {
            Log.e(TAG, "selectLayouts: " + e);
        } finally {
            if (c != null) c.close();
        }
        return layouts;
    }

    // ------------------------------------------------------------------ stickers

    private ContentValues getStickerValues(String sessionId, String pageId, CalStickerDto s) {
        // Keyed like layouts, by session id and page id with null written as '', so selectStickers
        // matches on the same values.
        ContentValues cv = new ContentValues();
        cv.put(TABLE_EDIT_STICKER_SESSION_ID, sessionId);
        cv.put(TABLE_EDIT_STICKER_PAGE_ID, notNull(pageId));
        cv.put(TABLE_EDIT_STICKER_STICKER_ID, notNull(s.getStickerId()));
        cv.put(TABLE_EDIT_STICKER_LAYOUT_RECT, s.getRectFStr());
        cv.put(TABLE_EDIT_STICKER_PAGE_TYPE, notNull(s.pageType));
        cv.put(TABLE_EDIT_STICKER_YEAR, s.year);
        cv.put(TABLE_EDIT_STICKER_MONTH, s.month);
        cv.put(TABLE_EDIT_STICKER_URL, notNull(s.url));
        return cv;
    }

    private ArrayList<CalStickerDto> selectStickers(String sessionId, String pageId) {
        ArrayList<CalStickerDto> stickers = new ArrayList<>();
        Cursor c = null;
        try {
            // _id ASC keeps the stickers in the order insertPage wrote them.
            c = db.query(TABLE_NAME_EDIT_STICKER, null,
                    TABLE_EDIT_STICKER_SESSION_ID + " = ? AND " + TABLE_EDIT_STICKER_PAGE_ID + " = ?",
                    new String[]{sessionId, notNull(pageId)}, null, null, "_id ASC");
            while (c.moveToNext()) {
                CalStickerDto s = new CalStickerDto();
                s.sessionId = getString(c, TABLE_EDIT_STICKER_SESSION_ID);
                s.pageId = getString(c, TABLE_EDIT_STICKER_PAGE_ID);
                s.setStickerId(getString(c, TABLE_EDIT_STICKER_STICKER_ID));
                s.setRectF(getString(c, TABLE_EDIT_STICKER_LAYOUT_RECT));
                s.pageType = getString(c, TABLE_EDIT_STICKER_PAGE_TYPE);
                s.year = getInt(c, TABLE_EDIT_STICKER_YEAR);
                s.month = getInt(c, TABLE_EDIT_STICKER_MONTH);
                s.setUrl(getString(c, TABLE_EDIT_STICKER_URL));
                stickers.add(s);
            }
        } catch (Exception e) {
            // A read error returns the stickers read up to that point, and the page keeps them.
            Log.e(TAG, "selectStickers: " + e);
        } finally {
            if (c != null) c.close();
        }
        return stickers;
    }

    // ------------------------------------------------------------------ texts (schedules)

    private ContentValues getTextValues(String sessionId, CalTextDto t) {
        // getOrderNo goes into the column that selectTexts sorts on, so texts come back in that
        // order.
        ContentValues cv = new ContentValues();
        cv.put(TABLE_EDIT_TEXT_SESSION_ID, sessionId);
        cv.put(TABLE_EDIT_TEXT_ORDER_NO, t.getOrderNo());
        cv.put(TABLE_EDIT_TEXT_TEXT_ID, notNull(t.getsTextId()));
        cv.put(TABLE_EDIT_TEXT_TEXT, notNull(t.getsText()));
        cv.put(TABLE_EDIT_TEXT_FONT, notNull(t.sTextFont));
        cv.put(TABLE_EDIT_TEXT_FONT_ENG, notNull(t.sTextFontEng));
        cv.put(TABLE_EDIT_TEXT_FONT_SIZE, t.getfFontSize());
        cv.put(TABLE_EDIT_TEXT_COLOR, t.getnTextColor());
        cv.put(TABLE_EDIT_TEXT_EMOJI_ID, notNull(t.getEmojiId()));
        cv.put(TABLE_EDIT_TEXT_YEAR, t.getYear());
        cv.put(TABLE_EDIT_TEXT_MONTH, t.getMonth());
        // The day is stored as the string from getDayStr and read back with setDayStr.
        cv.put(TABLE_EDIT_TEXT_DAY, notNull(t.getDayStr()));
        return cv;
    }

    private ArrayList<CalTextDto> selectTexts(String sessionId) {
        ArrayList<CalTextDto> texts = new ArrayList<>();
        Cursor c = null;
        try {
            // Sorted by order number, then _id, so texts with the same number keep their insert
            // order.
            c = db.query(TABLE_NAME_EDIT_TEXT, null, TABLE_EDIT_TEXT_SESSION_ID + " = ?", new String[]{sessionId},
                    null, null, TABLE_EDIT_TEXT_ORDER_NO + " ASC, _id ASC");
            while (c.moveToNext()) {
                CalTextDto t = new CalTextDto();
                t.sSessionId = getString(c, TABLE_EDIT_TEXT_SESSION_ID);
                t.setOrderNo(getInt(c, TABLE_EDIT_TEXT_ORDER_NO));
                t.sTextId = getString(c, TABLE_EDIT_TEXT_TEXT_ID);
                t.setsText(getString(c, TABLE_EDIT_TEXT_TEXT));
                // The font and its English name are read back together through one setter.
                t.setTextFont(getString(c, TABLE_EDIT_TEXT_FONT), getString(c, TABLE_EDIT_TEXT_FONT_ENG));
                t.setfFontSize(c.getFloat(c.getColumnIndexOrThrow(TABLE_EDIT_TEXT_FONT_SIZE)));
                t.setnTextColor(getInt(c, TABLE_EDIT_TEXT_COLOR));
                t.setEmojiID(getString(c, TABLE_EDIT_TEXT_EMOJI_ID));
                t.setYear(getInt(c, TABLE_EDIT_TEXT_YEAR));
                t.setMonth(getInt(c, TABLE_EDIT_TEXT_MONTH));
                t.setDayStr(getString(c, TABLE_EDIT_TEXT_DAY));
                texts.add(t);
            }
        } catch (Exception e) {
            Log.e(TAG, "selectTexts: " + e);
        } finally {
            if (c != null) c.close();
        }
        return texts;
    }

    // ------------------------------------------------------------------ selected pictures

    /** The pictures chosen for the calendar, in their list order. */
    public ArrayList<PictureDto> selectPictureLists(String sessionId) {
        ArrayList<PictureDto> pictures = new ArrayList<>();
        // Empty list instead of null when there is no session id.
        if (TextUtils.isEmpty(sessionId)) return pictures;
        Cursor c = null;
        try {
            c = db.query(TABLE_NAME_SELECTED_IMAGES, null, TABLE_SELECTED_IMAGES_SESSIONID + " = ?", new String[]{sessionId},
                    null, null, TABLE_SELECTED_IMAGES_SORT_NUM + " ASC, _id ASC");
            while (c.moveToNext()) {
                PictureDto p = new PictureDto();
                p.sessionId = getString(c, TABLE_SELECTED_IMAGES_SESSIONID);
                p.imageStorageType = getInt(c, TABLE_SELECTED_IMAGES_ORDER_STORAGE_TYPE);
                p.photoCode = getString(c, TABLE_SELECTED_IMAGES_PHOTO_CODE);
                // Read as long, as the picture id is written from p.id without narrowing.
                p.id = c.getLong(c.getColumnIndexOrThrow(TABLE_SELECTED_SELECT_ID));
                p.setTakenDateTime(getString(c, TABLE_SELECTED_IMAGES_TAKEN_DATE));
                p.orderKind = getInt(c, TABLE_SELECTED_IMAGES_ORDER_KIND);
                p.setOriginalPath(getString(c, TABLE_SELECTED_IMAGES_IMG_PATH));
                p.thumbnailPath = getString(c, TABLE_SELECTED_IMAGES_IMG_THUMB_PATH);
                p.sortNum = getInt(c, TABLE_SELECTED_IMAGES_SORT_NUM);
                p.setGPS(getString(c, TABLE_SELECTED_IMAGES_GPS));
                p.setDateAdded(getString(c, TABLE_SELECTED_IMAGES_DATE));
                p.thum_width = getInt(c, TABLE_SELECTED_IMAGES_THUMB_WIDTH);
                p.thum_height = getInt(c, TABLE_SELECTED_IMAGES_THUMB_HEIGHT);
                p.width = getInt(c, TABLE_SELECTED_IMAGES_WIDTH);
                p.height = getInt(c, TABLE_SELECTED_IMAGES_HEIGHT);
                pictures.add(p);
            }
        } catch (Exception e) {
            Log.e(TAG, "selectPictureLists: " + e);
        } finally {
            if (c != null) c.close();
        }
        return pictures;
    }

    /** Same list as selectPictureLists. */
    public ArrayList<PictureDto> selectPicture(String sessionId) {
        return selectPictureLists(sessionId);
    }

    /**
     * Stores the pictures under the session id. A picture already stored there (same id, kind and
     * storage type) is replaced, so an updated picture keeps a single row. With ownTransaction the
     * rows are written in a transaction of their own; without, the caller's transaction holds
     * them. Returns false when a write failed.
     */
    public boolean insertPicture(String sessionId, ArrayList<PictureDto> pictures, boolean ownTransaction) {
        if (TextUtils.isEmpty(sessionId)) return false;
        // Nothing to write counts as success, and no transaction is opened.
        if (pictures == null || pictures.isEmpty()) return true;
        if (ownTransaction) db.beginTransaction();
        try {
            for (int i = 0; i < pictures.size(); i++) {
                PictureDto p = pictures.get(i);
                // Null entries are skipped, not treated as failures.
                if (p == null) continue;
                // Example: a picture with id 42, kind 1 and storage type 0 already stored for the
                // session is deleted and then written again with its current paths, size and sort
                // number, so it keeps a single row.
                db.delete(TABLE_NAME_SELECTED_IMAGES,
                        TABLE_SELECTED_IMAGES_SESSIONID + " = ? AND " + TABLE_SELECTED_SELECT_ID + " = ? AND "
                                + TABLE_SELECTED_IMAGES_ORDER_KIND + " = ? AND " + TABLE_SELECTED_IMAGES_ORDER_STORAGE_TYPE + " = ?",
                        new String[]{sessionId, String.valueOf(p.id), String.valueOf(p.orderKind), String.valueOf(p.imageStorageType)});

                ContentValues cv = new ContentValues();
                cv.put(TABLE_SELECTED_IMAGES_SESSIONID, sessionId);
                cv.put(TABLE_SELECTED_IMAGES_ORDER_STORAGE_TYPE, p.imageStorageType);
                cv.put(TABLE_SELECTED_IMAGES_PHOTO_CODE, notNull(p.photoCode));
                cv.put(TABLE_SELECTED_SELECT_ID, p.id);
                // Taken date and date added are stored as strings and read back through
                // setTakenDateTime and setDateAdded.
                cv.put(TABLE_SELECTED_IMAGES_TAKEN_DATE, String.valueOf(p.getTakenDateTime()));
                cv.put(TABLE_SELECTED_IMAGES_ORDER_KIND, p.orderKind);
                cv.put(TABLE_SELECTED_IMAGES_IMG_PATH, notNull(p.getOriginal_path()));
                cv.put(TABLE_SELECTED_IMAGES_IMG_THUMB_PATH, notNull(p.thumbnailPath));
                cv.put(TABLE_SELECTED_IMAGES_SORT_NUM, p.sortNum);
                cv.put(TABLE_SELECTED_IMAGES_GPS, notNull(p.gps));
                cv.put(TABLE_SELECTED_IMAGES_DATE, String.valueOf(p.getDateAdded()));
                cv.put(TABLE_SELECTED_IMAGES_THUMB_WIDTH, p.thum_width);
                cv.put(TABLE_SELECTED_IMAGES_THUMB_HEIGHT, p.thum_height);
                cv.put(TABLE_SELECTED_IMAGES_WIDTH, p.width);
                cv.put(TABLE_SELECTED_IMAGES_HEIGHT, p.height);
                db.insertOrThrow(TABLE_NAME_SELECTED_IMAGES, null, cv);
            }
            if (ownTransaction) db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "insertPicture: " + e);
            // Without ownTransaction, rows written before the failure stay unless the caller rolls
            // back its own transaction.
            return false;
        } finally {
            if (ownTransaction) db.endTransaction();
        }
    }

    /** Deletes every picture of the session. */
    public boolean deletePicture(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) return false;
        try {
            // Returns true even when no rows matched.
            db.delete(TABLE_NAME_SELECTED_IMAGES, TABLE_SELECTED_IMAGES_SESSIONID + " = ?", new String[]{sessionId});
            return true;
        } catch (Exception e) {
            Log.e(TAG, "deletePicture: " + e);
            return false;
        }
    }

    /**
     * Deletes the pictures of the session whose image paths are listed, in a transaction of their
     * own when ownTransaction is set.
     */
    public boolean deletePicture(String sessionId, List<String> imagePaths, boolean ownTransaction) {
        // A null list gives false; an empty list deletes nothing and gives true.
        if (TextUtils.isEmpty(sessionId) || imagePaths == null) return false;
        if (ownTransaction) db.beginTransaction();
        try {
            for (String path : imagePaths) {
                // The path must match exactly; a null path matches rows stored with ''.
                db.delete(TABLE_NAME_SELECTED_IMAGES,
                        TABLE_SELECTED_IMAGES_SESSIONID + " = ? AND " + TABLE_SELECTED_IMAGES_IMG_PATH + " = ?",
                        new String[]{sessionId, notNull(path)});
            }
            if (ownTransaction) db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "deletePicture: " + e);
            return false;
        } finally {
            if (ownTransaction) db.endTransaction();
        }
    }

    // ------------------------------------------------------------------ helpers

    private static String notNull(String value) {
        // Keeps null out of text columns, so lookups with '' find the row.
        return value == null ? "" : value;
    }

    /**
     * getColumnIndexOrThrow throws on a missing column, and the callers' catch blocks turn that
     * into a shorter list.
     */
    private static String getString(Cursor c, String column) {
        int index = c.getColumnIndexOrThrow(column);
        return c.isNull(index) ? "" : c.getString(index);
    }

    /**
     * NULL reads as 0, the default of the integer columns.
     */
    private static int getInt(Cursor c, String column) {
        int index = c.getColumnIndexOrThrow(column);
        return c.isNull(index) ? 0 : c.getInt(index);
    }
}
