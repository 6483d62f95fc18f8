/*
 * Opens the app's SQLite database at schema version 35. It builds every table when the database is
 * first created, and on upgrade it runs the DBTableUpgradeSql steps from the stored version up to
 * the latest.
 */
package com.fenrorex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenrorex._5_calendar.db.CalendarDB;

public class DatabaseHelper extends SQLiteOpenHelper {
    private String TAG = "DatabaseHelper";

    /**
     * A null CursorFactory gives the default cursors; 35 is the version onUpgrade brings older
     * files to, so raising it needs a matching new case below.
     */
    public DatabaseHelper(final Context context, final String name) {
        super(context, name, null, 35);

    }

    /**
     * SQLiteOpenHelper calls this only for a file with no schema yet; no upgrade step runs
     * afterwards, so each create call here must already produce the latest columns.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        ZXProvider.createOrderItemTable(db);
        ZXProvider.createOrderItemTrimTable(db);

        // 새로운 주문 테이블 생성.
        DBTableUpgradeSql.createOrderFineTable(db);
        CalendarDB.createPhotoBookTable(db);

        ZXProvider.createTradeTable(db);
    }

    /**
     * SQLiteOpenHelper calls this only when the stored version is below 35, so oldVersion is at
     * most 34. Example: a version-30 database enters at case 30 and runs upgrade30 through
     * upgrade34 before the break.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        // No upgrade step exists below 14, so such a cart is rebuilt empty with the current schema.
        if (oldVersion < 14) {
            db.execSQL("DROP TABLE IF EXISTS OrderCart");
            db.execSQL("DROP TABLE IF EXISTS OrderItemTrim");
            onCreate(db);
            return;
        }
        // 이전 버전부터 순서대로 모든 업그레이드를 적용 (fall-through)
        switch(oldVersion){
            // Cases fall through so that an old database runs every later step in order.
            case 14:
                // Recreating OrderItemTrim discards its rows; falling through then runs upgrade16
                // on the new table.
                db.execSQL("DROP TABLE IF EXISTS OrderItemTrim");
                ZXProvider.createOrderItemTrimTable(db);
            // Version 15 has no step of its own and shares upgrade16.
            case 15:
            case 16:

                DBTableUpgradeSql.upgrade16(db);

            case 17:
                DBTableUpgradeSql.upgrade17(db);
            case 18:
                DBTableUpgradeSql.upgrade18(db);
            case 19:
                // Creates the fine-order table only if it is missing; case 20 then drops and
                // rebuilds it anyway.
                DBTableUpgradeSql.createOrderFineTable(db);
            case 20:
                DBTableUpgradeSql.upgrade20(db);
            case 21:
                DBTableUpgradeSql.upgrade21(db);
            case 22:
                DBTableUpgradeSql.upgrade22(db);
            case 23:
                DBTableUpgradeSql.upgrade23(db);
            case 24:
                DBTableUpgradeSql.upgrade24(db);
            case 25:
                DBTableUpgradeSql.upgrade25(db);
            case 26:
                DBTableUpgradeSql.upgrade26(db);
            case 27:
                DBTableUpgradeSql.upgrade27(db);
            case 28:
                DBTableUpgradeSql.upgrade28(db);
            case 29:
                DBTableUpgradeSql.upgrade29(db);
            case 30:
                DBTableUpgradeSql.upgrade30(db);
            case 31:
                DBTableUpgradeSql.upgrade31(db);
            case 32:
                DBTableUpgradeSql.upgrade32(db);
            case 33:
                DBTableUpgradeSql.upgrade33(db);
            case 34:
                DBTableUpgradeSql.upgrade34(db);
                break;
        }
    }

    /**
     * SQLiteOpenHelper's default onDowngrade throws; this empty override lets a lower version open
     * the file and leaves its tables as they are.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
