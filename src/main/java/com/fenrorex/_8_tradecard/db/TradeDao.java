/*
 * Reads and writes rows of the trade_item table as Trade objects, through a lazily created
 * singleton that gets its database from ZXProvider. Queries map each row with getTrade, which
 * parses every column and yields null on any read or parse failure. basket_mode splits rows into
 * the two select modes: mode 1 is ordered by save_time and mode 2 by order_time, newest first.
 * Except in the ContentValues update, failures are caught and logged or sent to Crashlytics, and a
 * default value is returned instead.
 */
package com.fenrorex._8_tradecard.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex.ZXApplication;
import com.fenrorex._8_tradecard.model.Trade;
import com.fenrorex.db.ZXProvider;

import java.util.ArrayList;

public class TradeDao {

    public static final int SELECT_MODE_BASKET = 1;
    public static final int SELECT_MODE_KEEP = 2;

    private static TradeDao instance;
    /**
     * Static so that both the constructor and getInstance can fill it lazily.
     */
    private static ZXProvider container;

    private TradeDao() {
        if (container == null) {
            container = ZXProvider.getInstance();
        }
    }

    public static TradeDao getInstance() {
        if (instance == null) {
            instance = new TradeDao();
        }

        if (container == null) {
            container = ZXProvider.getInstance();
        }
        return instance;
    }

    public ArrayList<Trade> selectTradeItemLists(int mode) {
        ArrayList<Trade> items = new ArrayList<Trade>();
        Cursor cursor = null;

        try {
            SQLiteDatabase db = container.getDatabase(ZXApplication.getAppContext());

            // Any mode other than the two constants selects every row in no set order.
            String sql = "SELECT * FROM trade_item ";

            if(mode == SELECT_MODE_BASKET){
                sql = "SELECT * FROM trade_item WHERE basket_mode = 1 ORDER BY save_time DESC;";
            }else if(mode == SELECT_MODE_KEEP){
                sql = "SELECT * FROM trade_item WHERE basket_mode = 2 ORDER BY order_time DESC;";
            }

            cursor = db.rawQuery(sql, null);

            // Rows where getTrade fails are added as null. An exception partway through returns
            // the rows read so far.
            while (cursor != null && cursor.moveToNext()) {
                items.add(getTrade(cursor));
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    public int count(int mode) {
        int cnt = 0;
        Cursor cursor = null;

        try {
            SQLiteDatabase db = container.getDatabase(ZXApplication.getAppContext());
            String sql = "SELECT count(*) FROM trade_item ";

            if(mode == SELECT_MODE_BASKET){
                sql = "SELECT count(*) FROM trade_item  WHERE basket_mode = 1 ";
            }else if(mode == SELECT_MODE_KEEP){
                sql = "SELECT count(*) FROM trade_item  WHERE basket_mode = 2 ";
            }

            cursor = db.rawQuery(sql, null);

            // On an exception or an empty cursor the count stays 0.
            if (cursor != null && cursor.moveToFirst()) {
                cnt = cursor.getInt(0);
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cnt;
    }


    public Trade selectTradeItem(long dbId) {
        Cursor cursor = null;
        Trade trade = null;
        try {
            SQLiteDatabase database = container.getDatabase(ZXApplication.getAppContext());
            cursor = database.rawQuery("SELECT * FROM trade_item WHERE db_id = " + dbId, null);
            if (cursor != null) {
                // With no matching row the cursor moves past the end, so getTrade fails reading it
                // and the method returns null.
                cursor.moveToNext();
                trade = getTrade(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return trade;
    }

    public long save(Trade trade) {
        try {
            // Every new row is stored with quantity 1, which also overwrites the caller's value on
            // the object.
            trade.quantity = 1;
            // Returns the new row id, or -1 when the insert or the database lookup fails.
            return container.getDatabase(ZXApplication.getAppContext()).insert("trade_item", "", trade.getContentValue());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return -1;
        }
    }

    public int update(Trade trade) {
        try {
            // Matches on dbId and returns the number of rows changed, or -1 on an exception.
            return container.getDatabase(ZXApplication.getAppContext()).update("trade_item", trade.getContentValue(), "db_id=" + trade.dbId, null);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return -1;
        }
    }

    public int update(ContentValues cv, long dbId) {
        // Unlike the Trade overload, this one lets exceptions reach the caller.
        return container.getDatabase(ZXApplication.getAppContext()).update("trade_item", cv, "db_id=" + dbId, null);
    }

    private Trade getTrade(Cursor cursor) {
        Trade trade = new Trade();

        try {
            // Numeric columns are read as strings and then parsed, so a null value throws and the
            // whole trade becomes null.
            trade.dbId = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("db_id")));
            trade.saveTime = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("save_time")));
            trade.orderTime = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("order_time")));
            trade.basketMode = Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("basket_mode")));
            trade.quantity = Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("quantity")));
            trade.front = cursor.getString(cursor.getColumnIndexOrThrow("front"));
            trade.back = cursor.getString(cursor.getColumnIndexOrThrow("back"));
            trade.thum = cursor.getString(cursor.getColumnIndexOrThrow("thum"));

            trade.basket = cursor.getString(cursor.getColumnIndexOrThrow("basket"));
            // basketCheck is true only for the exact string 1; any other value, including null,
            // gives false.
            trade.setIsBasketCheck("1".equals(cursor.getString(cursor.getColumnIndexOrThrow("basketCheck"))), false);
            trade.setEditTradeLists(cursor.getString(cursor.getColumnIndexOrThrow("trade_edit_json")));

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }

        return trade;
    }

    public int delete(Trade trade) {
        try {
            int result = container.getDatabase(ZXApplication.getAppContext()).delete("trade_item", "db_id=" + trade.dbId, null);

            // Files are removed only after at least one row was deleted, so a delete that matches
            // nothing leaves them in place.
            if (result > 0) {
                trade.deleteFile();
            }

            return result;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return -1;
        }
    }
}
