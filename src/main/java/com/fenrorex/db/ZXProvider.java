/*
 * Serves four SQLite tables through ContentProvider URIs under the com.fenrorex authority. The
 * static matcher turns each request path into an integer code, and insert, query, update and
 * delete switch on that code to pick a table from TABLE_NAMES and either the caller's selection or
 * an _id taken from the path. Every operation reaches the database through getDatabase, which
 * opens one SQLiteDatabase on first use and keeps it in a static field shared by all instances.
 * Writes through these methods notify the request URI, while query registers its cursors on
 * ZXContent.CONTENT_URI. The static create methods are not called within this class; each runs its
 * CREATE TABLE statement on the database it is given.
 */
package com.fenrorex.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.fenrorex.model.FineItem;
import com.fenrorex.model.ZXOrderItem;

public class ZXProvider extends ContentProvider {
    private static String TAG = "ZXProvider";
    public static final String CD_AUTHORITY = "com.fenrorex";
    public static final String DB_NAME = "fenrorex.db";
	public static final int DB_VERSION = 35;
	/**
	 * Match codes are offsets from this base; UriMatcher and the switches only need them to be
	 * distinct, and the gaps between them are not used anywhere in this class.
	 */
	private static final int ORDER_ITEM_BASE = 0;

	private static final int ORDER_ITEM = ORDER_ITEM_BASE + 0;
	private static final int ORDER_ITEM_ID = ORDER_ITEM_BASE + 2;
	
	private static final int ORDER_TRIM = ORDER_ITEM_BASE + 5;
	private static final int ORDER_TRIM_ID = ORDER_ITEM_BASE + 7;

	private static final int ORDER_ITEM_UPDATE_BATCH = ORDER_ITEM_BASE + 9;
	private static final int ORDER_ITEM_UPDATE = ORDER_ITEM_BASE + 11;

	private static final int FINE_ITEM = ORDER_ITEM_BASE + 14;

	private static final int FINE_ITEM_ID = ORDER_ITEM_BASE + 16;
	private static final int FINE_ID = ORDER_ITEM_BASE + 18;
	private static final int FINE_UPDATE_BATCH = ORDER_ITEM_BASE + 20;
	private static final int FINE_TRIM = ORDER_ITEM_BASE + 22;
	private static final int FINE_TRIM_ID = ORDER_ITEM_BASE + 24;

    /**
     * Set only by getInstance. getContext() stays null on an instance made with new until the
     * system attaches it, and the system creates its own provider object separately.
     */
    public static ZXProvider instance;
    /**
     * Static, so a handle opened by any instance is reused by every instance, including one built
     * by getInstance.
     */
    protected static SQLiteDatabase db;

    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	/**
	 * On the instance made here getContext() returns null, so getDatabase passes a null context to
	 * DatabaseHelper unless db was already opened elsewhere.
	 */
	public static ZXProvider getInstance() {
        if (instance == null) {
            instance = new ZXProvider();
        }
        return instance;
    }

    /**
     * trade_item is not in TABLE_NAMES, so no URI handled by this provider reads or writes it. IF
     * NOT EXISTS leaves an existing table untouched, even when its columns differ from this list.
     */
    public static void createTradeTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS trade_item ("
                + "db_id" + " integer primary key autoincrement , "
                + "save_time" + " long default 0, "
                + "order_time" + " long default 0, "
                + "basket_mode" + " int default 0, "
                + "quantity" + " int default 1, "
                + "front" + " text default '', "
                + "back" + " text default '', "
                + "thum" + " text default '', "
                + "basket" + " text default '', "
                + "trade_edit_json" + " text default '', "
                + "basketCheck" + " text default '0' "
                + ");");
        Log.d(TAG, "ZXProvider - carete createOrderItemTrimTable done");
    }

    /**
     * Returns the cached handle when set; otherwise builds a DatabaseHelper for DB_NAME and keeps
     * its writable database for all later calls.
     */
    public synchronized SQLiteDatabase getDatabase(Context context) {
        if (db != null) {
            return db;
        }
        DatabaseHelper dbHelper = new DatabaseHelper(context, DB_NAME);
        db = dbHelper.getWritableDatabase();
        return db;
    }

    /**
     * Maps codes to dir types for collection paths and item types for /# paths. FINE_ID, the
     * update paths and unmatched URIs (NO_MATCH) have no case and reach the exception.
     */
    @Override
    public String getType(Uri uri) {
        switch (sURIMatcher.match(uri)) {
            case ORDER_ITEM:
                return "vnd.com.fenrorex.cursor.dir/order_item";
            case ORDER_ITEM_ID:
                return "vnd.com.fenrorex.cursor.item/order_item";
            case ORDER_TRIM:
                return "vnd.com.fenrorex.cursor.dir/order_item_trim";
            case ORDER_TRIM_ID:
                return "vnd.com.fenrorex.cursor.item/order_item_trim";
            case FINE_ITEM:
                return "vnd.com.fenrorex.cursor.dir/fine_item";
            case FINE_ITEM_ID:
                return "vnd.com.fenrorex.cursor.item/fine_item";
            case FINE_TRIM:
                return "vnd.com.fenrorex.cursor.dir/fine_trim_item";
            case FINE_TRIM_ID:
                return "vnd.com.fenrorex.cursor.item/fine_trim_item";
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    /**
     * Every switch addresses tables by index: 0 OrderCart, 1 OrderItemTrim, 2 the FineItem table,
     * 3 FineTrimItem. Reordering this array changes which table each URI touches.
     */
    private static final String[] TABLE_NAMES = new String[] { "OrderCart",
            "OrderItemTrim", FineItem.TABLE_NAME, "FineTrimItem" };

    /**
     * Table at index 0 of TABLE_NAMES. Because of IF NOT EXISTS, a database that already has
     * OrderCart keeps its old column set, so a column added to this list needs its own ALTER TABLE
     * step.
     */
    public static void createOrderItemTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS " + "OrderCart" + " ("
                        + "_id" + " integer primary key autoincrement, "
                        + "image_url" + " text, "
                        + "image_name" + " text, "
                        + "image_raw_name" + " text, "
                        + "thumbnail" + " text, "
                        + "thumbnail_image" + " text, "
                        + "image_width" + " text, "
                        + "image_height" + " text, "
                        + "image_date" + " text, "
                        + "order_size" + " text, "
                        + "order_number" + " text, "
                        + "order_type" + " text, "
                        + "order_bright" + " text, "
                        + "order_date" + " text, "
                        + "order_paper" + " text, "
                        + "trim_yn" + " text, "
                        + "center" + " int, "
                        + "orientation_degree" + " int, "
                        + "orientation_exif" + " int, "
                        + "file_upload" + " int, "
                        + "image_check" + " text, "
                        + "order_cartday" + " text, "
                        + "unique_id" + " text, "
                        + "upload_host" + " text, "
                        + "order_kind" + " int, "
                        + "file_size" + " int, "
                        + "file_ext" + " text, "
                        + "center_gubun" + " text, "
                        + "album_id" + " text, "
                        + "photo_code" + " text, "
                        + "category" + " text, "
                        + "cart_add_order" + " int, "
                        + "do_face_detect" + " text default '0', "
                        + "is_face_detected" + " text default '0', "
                        + "flag" + " text, "
						+ "order_complete_time" + " text default '', "
						+ "order_oid" + " text  default '', "
						+ "order_glossy" + " text  default '', "
						+ "updated_version" + " text  default '', "
						+ "ICC_PROFILE" + " text  default '', "
						+ "PROFILE_DESC" + " text  default '' "
                        + ");");
    }

    /**
     * order_id, order_size and order_type are NOT NULL, so an insert through ORDER_TRIM without
     * them is refused by SQLite and SQLiteDatabase.insert returns -1.
     */
    public static void createOrderItemTrimTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS " + "OrderItemTrim" + " ("
                        + "_id" + " integer primary key autoincrement , "
                        + "order_id" + " integer not null" + ", "
                        + "order_size" + " text not null" + ", "
                        + "center" + " int default 0 , "
                        + "crop_rect" + " text"+ ", "
                        + "image_rect" + " text"+ ", "
                        + "order_type" + " text not null"
                        + ");");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri uriResult;
        String id;
        long rowId;

        // For collection codes, the row id from SQLiteDatabase.insert is appended to the request
        // URI. A failed insert returns -1, so it yields a URI ending in -1 rather than an
        // exception.
        switch (sURIMatcher.match(uri)) {
            case ORDER_ITEM:
                rowId = getDatabase(getContext()).insert(TABLE_NAMES[0], "foo", values);
                uriResult = ContentUris.withAppendedId(uri, rowId);
                break;
            // Copies the numeric path segment into _id and re-enters insert with
            // ZXOrderItem.CONTENT_URI, so the row is written by whichever case that URI matches.
            // The nested call notifies that URI, and this call then notifies the original one.
            // Example: order_item/42 inserts with _id 42.
            case ORDER_ITEM_ID:
                id = uri.getPathSegments().get(1);
                rowId = Long.parseLong(id);
                values.put("_id", rowId);
                uriResult = insert(ZXOrderItem.CONTENT_URI, values);
                break;
            case ORDER_TRIM:
                rowId = getDatabase(getContext()).insert(TABLE_NAMES[1], "foo", values);
                uriResult = ContentUris.withAppendedId(uri, rowId);
                break;
            case FINE_ITEM:
                rowId = getDatabase(getContext()).insert(TABLE_NAMES[2], "foo", values);
                uriResult = ContentUris.withAppendedId(uri, rowId);
                break;
            case FINE_TRIM:
                rowId = getDatabase(getContext()).insert(TABLE_NAMES[3], "foo", values);
                uriResult = ContentUris.withAppendedId(uri, rowId);
                break;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }

        // Runs only after a case succeeds, and still runs when the row id came back as -1.
        getContext().getContentResolver().notifyChange(uri, null);

        return uriResult;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor c;
        Uri notifyUri;

        // Every cursor is registered on this one URI whatever its table. Cursors register with
        // descendants included, so notifications sent to this URI or to a path beneath it reach
        // them; the request URIs notified by the write methods reach them only if they fall under
        // it.
        notifyUri = ZXContent.CONTENT_URI;

        String id;

        switch (sURIMatcher.match(uri)) {
            case ORDER_ITEM:
                c = getDatabase(getContext()).query(TABLE_NAMES[0], projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
            // whereWithId puts _id=<segment> in front of the caller's selection, and selectionArgs
            // still bind to placeholders inside that selection. ORDER_TRIM_ID and FINE_ID have no
            // query case and throw.
            case ORDER_ITEM_ID:
                id = uri.getPathSegments().get(1);
                c = getDatabase(getContext()).query(TABLE_NAMES[0], projection, whereWithId(id, selection),
                        selectionArgs, null, null, sortOrder);
                break;
            case ORDER_TRIM:
                c = getDatabase(getContext()).query(TABLE_NAMES[1], projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
            case FINE_ITEM:
                c = getDatabase(getContext()).query(TABLE_NAMES[2], projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
            case FINE_TRIM:
                c = getDatabase(getContext()).query(TABLE_NAMES[3], projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
            case FINE_TRIM_ID:
                id = uri.getPathSegments().get(1);
                c = getDatabase(getContext()).query(TABLE_NAMES[3], projection, whereWithId(id, selection),
                        selectionArgs, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // tell the cursor to listen for changes to the backing table
        if ((c != null) && !isTemporary()) {
            c.setNotificationUri(getContext().getContentResolver(), notifyUri);
        }

        return c;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String id;
        int count;

        switch (sURIMatcher.match(uri)) {
            case ORDER_ITEM:
                count = getDatabase(getContext()).delete(TABLE_NAMES[0], selection,
                        selectionArgs);
                break;
            // Id cases ignore selection and selectionArgs and delete only the row whose _id equals
            // the path segment. The '#' pattern admits digits only, so the concatenated clause
            // stays numeric.
            case ORDER_ITEM_ID:
                id = uri.getPathSegments().get(1);
                count = getDatabase(getContext()).delete(TABLE_NAMES[0], "_id"
                                + "=" + id,
                        null);
                break;
            case ORDER_TRIM:
                count = getDatabase(getContext()).delete(TABLE_NAMES[1], selection,
                        selectionArgs);
                break;
            case FINE_ID:
                id = uri.getPathSegments().get(1);
                count = getDatabase(getContext()).delete(TABLE_NAMES[2], "_id"
                                + "=" + id,
                        null);
                break;
            case FINE_ITEM:
                count = getDatabase(getContext()).delete(TABLE_NAMES[2], selection,
                        selectionArgs);
                break;
            case FINE_TRIM:
                count = getDatabase(getContext()).delete(TABLE_NAMES[3], selection,
                        selectionArgs);
                break;
            case FINE_TRIM_ID:
                id = uri.getPathSegments().get(1);
                count = getDatabase(getContext()).delete(TABLE_NAMES[3], "_id"
                                + "=" + id,
                        null);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // count comes from SQLiteDatabase.delete. With a null selection on a collection path,
        // every row of that table is deleted and counted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Opens nothing here; the database is created by the first getDatabase call, so provider
     * startup does no disk work.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The selection is parenthesised so that an OR inside it cannot escape the id filter. Example:
     * id "7" with selection "flag=? OR flag=?" gives "_id=7 AND (flag=? OR flag=?)", and with a
     * null selection the result is "_id=7".
     */
    private String whereWithId(String id, String selection) {
        StringBuilder builder = new StringBuilder(256);

        // Add in the ID to the WHERE clause
        if (id != null) {
            builder.append("_id");
            builder.append("=");
            builder.append(id);
        }
        // Tack on selection if supplied
        if (selection != null) {
            if (id != null) {
                builder.append(" AND ");
            }
            builder.append("(");
            builder.append(selection);
            builder.append(')');
        }
        return builder.toString();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count;
        String id;
        switch (sURIMatcher.match(uri)) {
            // The row id comes from values, not the URI, so the caller must put _id into values,
            // and that _id is also written back to the row. When _id is missing, String.valueOf
            // yields the text "null", which matches no integer _id, and count is 0.
            case ORDER_ITEM_UPDATE:
                id = values.getAsString("_id");
                count = getDatabase(getContext()).update(TABLE_NAMES[0], values, "_id" + "=?",
                        new String[] { String.valueOf(id) });
                break;
            // Lowers cart_add_order by one on every OrderCart row whose value is at most position,
            // binding the same position to both placeholders. The CTE captures the matching rows'
            // values, and each updated row takes its captured value minus one. Example: position 3
            // with rows at 1, 2, 3 and 5 gives 0, 1, 2 and 5. If values lacks cart_add_order, the
            // bound null compares as unknown and nothing changes.
            case ORDER_ITEM_UPDATE_BATCH:
                Object position = values.get("cart_add_order");
                String main = "WITH temp AS ( SELECT _id, cart_add_order FROM " + TABLE_NAMES[0] + " WHERE cart_add_order <= ?)";
                String query = "UPDATE "+ TABLE_NAMES[0] + " SET cart_add_order =" +
                        " ((SELECT cart_add_order FROM temp WHERE "+ TABLE_NAMES[0] + "._id = temp._id) - 1)" +
                        " WHERE cart_add_order <= ?";
                getDatabase(getContext()).execSQL(main + " " + query, new Object[] { position, position });
                count = -1;    //batch update count 리턴받지 않도록
                break;
            // Updates by path id; selection and selectionArgs are ignored.
            case ORDER_ITEM_ID:
                id = uri.getPathSegments().get(1);
                count = getDatabase(getContext()).update(TABLE_NAMES[0], values, "_id" + "=" + id,
                        null);
                break;
            case FINE_ID:
                id = uri.getPathSegments().get(1);
                count = getDatabase(getContext()).update(TABLE_NAMES[2], values, "_id" + "=" + id,
                        null);
                break;
            // Same shift as the order batch, applied to the table at index 2, so that table needs
            // _id and cart_add_order columns for the statement to run.
            case FINE_UPDATE_BATCH:
                Object find_position = values.get("cart_add_order");
                String find_main = "WITH temp AS ( SELECT _id, cart_add_order FROM " + TABLE_NAMES[2] + " WHERE cart_add_order <= ?)";
                String find_query = "UPDATE "+ TABLE_NAMES[2] + " SET cart_add_order =" +
                        " ((SELECT cart_add_order FROM temp WHERE "+ TABLE_NAMES[2] + "._id = temp._id) - 1)" +
                        " WHERE cart_add_order <= ?";
                getDatabase(getContext()).execSQL(find_main + " " + find_query, new Object[] { find_position, find_position });
                count = -1;    //batch update count 리턴받지 않도록
                break;
            // ORDER_TRIM and FINE_TRIM collection paths have no update case and throw.
            case ORDER_TRIM_ID:
                id = uri.getPathSegments().get(1);
                count = getDatabase(getContext()).update(TABLE_NAMES[1], values, "_id" + "=" + id,
                        null);
                break;
            case FINE_TRIM_ID:
                id = uri.getPathSegments().get(1);
                count = getDatabase(getContext()).update(TABLE_NAMES[3], values, "_id" + "=" + id,
                        null);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Also sent for the batch cases, where the returned count is -1 because execSQL reports no
        // row count.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Writes values to OrderCart row order_item_id and cv to OrderItemTrim row orderItemEditId so
     * that both commit or neither does. Returns 1 on commit. It returns 0 on any exception, and
     * endTransaction then rolls back because setTransactionSuccessful was not reached. An update
     * that matches no row still returns 1, and no change notification is sent.
     */
    public int updateCropRect(long order_item_id, long orderItemEditId, ContentValues values,
            ContentValues cv) {
        SQLiteDatabase mDB = getDatabase(getContext());
        try {
            mDB.beginTransaction();
            // An empty ContentValues is skipped because SQLiteDatabase.update throws on empty
            // values, which would roll back the other update as well.
            if (values.size() > 0) {
                mDB.update(
                    TABLE_NAMES[0], values, "_id" + "=" + order_item_id, null);

            }
            if (cv.size() > 0) {
                mDB.update(
                    TABLE_NAMES[1], cv, "_id" + "=" + orderItemEditId, null);
            }
            mDB.setTransactionSuccessful();
        } catch (Exception e) {
            return 0;
        } finally {
            mDB.endTransaction();
        }
        return 1;
    }
    
    static {
        // A '#' suffix matches only a numeric segment, which lets the id cases concatenate the
        // segment into SQL. Paths such as order_item_update are separate literals, not children of
        // order_item.
        sURIMatcher.addURI(CD_AUTHORITY, "order_item", ORDER_ITEM);
        sURIMatcher.addURI(CD_AUTHORITY, "order_item" + "/#", ORDER_ITEM_ID);
        sURIMatcher.addURI(CD_AUTHORITY, "order_item_trim", ORDER_TRIM);
        sURIMatcher.addURI(CD_AUTHORITY, "order_item_trim" + "/#", ORDER_TRIM_ID);
        sURIMatcher.addURI(CD_AUTHORITY, "order_item"+"_update", ORDER_ITEM_UPDATE);
        sURIMatcher.addURI(CD_AUTHORITY, "order_item"+"_update_batch", ORDER_ITEM_UPDATE_BATCH);
        sURIMatcher.addURI(CD_AUTHORITY, "order_fine", FINE_ITEM);
        sURIMatcher.addURI(CD_AUTHORITY, "order_fine" + "/#", FINE_ID);
        sURIMatcher.addURI(CD_AUTHORITY, "order_fine"+"_update_batch", FINE_UPDATE_BATCH);
        sURIMatcher.addURI(CD_AUTHORITY, "order_fine"+"_trim", FINE_TRIM);
        sURIMatcher.addURI(CD_AUTHORITY, "order_fine"+"_trim/#", FINE_TRIM_ID);
    }
}
