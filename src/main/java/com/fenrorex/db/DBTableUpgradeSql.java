/*
 * Holds the SQL steps that move the app's SQLite schema from one database version to the next,
 * plus the builder for the fine-order table. Each upgradeN method runs its statements inside its
 * own transaction and marks it successful only if nothing escapes to the outer catch. Most steps
 * wrap each ALTER in an inner try, so a column that already exists is logged and skipped instead
 * of stopping the step. DatabaseHelper.onUpgrade calls these in rising version order, and
 * createOrderFineTable is reused by onCreate and by upgrade20 after dropOrderFineTable.
 */
package com.fenrorex.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenrorex._5_calendar.db.CalendarDB;
import com.fenrorex.model.FineItem;

/**
 * 기존 ZXProvider에 사용하던 table upgrade sql 분리.
 */
class DBTableUpgradeSql {
    private static String TAG = "DBTableUpgradeSql";

    /**
     * IF EXISTS keeps this from failing on a database that never had the fine-order table; every
     * row in it is lost.
     */
    private static void dropOrderFineTable(SQLiteDatabase db) {
        String sql = "DROP TABLE IF EXISTS " + FineItem.TABLE_NAME;
        db.execSQL(sql);
    }

    /**
     * IF NOT EXISTS makes this a no-op on a database that already has the table, even one with
     * fewer columns, which is why upgrade20 drops it first. Every column except _id and
     * cart_add_order is text, and only basket_check has a default ('0').
     */
    public static void createOrderFineTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS " + FineItem.TABLE_NAME + " ("
                + "_id integer primary key autoincrement, "
                + "cart_add_order integer, "

                + "quantity text, "
                + "order_kind text, "
                + "oid text, "

                + "oid_free text, "
                + "cm_v text, "
                + "cm_h text, "
                + "inch_v text, "
                + "inch_h text, "
                + "img_min_px_v text, "
                + "img_min_px_h text, "

                // 용지 정보
                + "paper_id text, "      // 용지 oid
                + "title text, "
                + "price_obj text, "

                // 코팅 ( 용지 선택에 따른 )
                + "coating_id text, "
                + "coating_price text, "

                // 액자 정보( 색상.. )
                + "frame_id text, "       // 액자 oid
                + "frame_title text, "
                + "frame_code text, "
                + "frame_key text ,"

                // 액자별 options ( 추가정보 )
                + "frame_cate_title text ,"
                + "frame_cate_coating_option text ,"    // 코팅 options 정보
                + "frame_cate_id text ,"
                + "frame_cate_code text ,"
                + "frame_cate_inch_range text ,"
                + "frame_cate_permit_paper_id text ,"
                + "frame_cate_permit_size_oid_lists text ,"
                + "frame_cate_price text ,"
                + "frame_cate_price_event text ,"
                + "frame_cate_event_chk text ,"
                + "frame_cate_discount_rate text ,"

                // 액자의 색상 정보
                + "frame_color_title text ,"
                + "frame_color_id text ,"

                // 이미지 경로
                + "file_crop text ,"
                + "frame_original text ,"
                + "frame_thum text ,"
                + "is_crop text ,"

                // 기타 정보
                + "crop_rect text ,"
                + "photo_code text ,"
                + "frame_hvr text ,"

                + "upload_total_count text ,"
                + "upload_index text ,"

                + "unique_id text ,"
                + "cid text ,"
                + "counter_id text ,"
                + "order_cart_day text ,"
                + "image_width text ,"
                + "image_height text ,"
                + "file_thumb text ,"

                + "fine_order_kind text ,"
                + "fine_interior_code text ,"

                // 완료시간
                + "order_complete_time text ,"

                // oid
                + "order_oid text ,"

                // 자유리사이징 확인 필드
                + "is_free_size text ,"

                // fine_item에서의 사진 유무 판단을 위해 사용
                + "main_fine_order_kind text ,"

                // 장바구니에 있는 아이템인지 이벤트앨범에서 따로 저장한건지 체크
                + "basket_check text default '0'"

                + ");";

        db.execSQL(sql);
        Log.d(TAG, "asdf");
    }

    /**
     * All three ALTERs share one try, so if any fails (for example a column that already exists)
     * the rest are skipped and the transaction ends unmarked, keeping none of them. The NOT NULL
     * columns need DEFAULT '' because SQLite will not add a NOT NULL column without a non-null
     * default.
     */
    public static void upgrade16(SQLiteDatabase db) {
        try {
            db.beginTransaction();

            db.execSQL("ALTER TABLE OrderItemTrim add column crop_rect text NOT NULL DEFAULT ''" );
            db.execSQL("ALTER TABLE OrderItemTrim add column image_rect text" );
            db.execSQL("ALTER TABLE OrderItemTrim add column order_type text NOT NULL DEFAULT ''" );

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d(TAG, "e" + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Adds the two face-detection columns, then rebuilds OrderCart through OrderCart_temp and
     * marks every existing row as already detected.
     */
    public static void upgrade17(SQLiteDatabase db) {
        try {
            db.beginTransaction();


            // Each ALTER has its own catch, so a column that already exists does not stop the
            // rebuild below.
            try {
                db.execSQL("alter table OrderCart"
                        + " add column do_face_detect text default '0'" );

            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

            try {
                db.execSQL("alter table OrderCart"
                        + " add column is_face_detected text default '0'" );

            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

            // 임시 테이블로 옮긴 뒤 원래 이름으로 교체하고, 기존 값은 모두 is_face_detected = '1' 로 변경
            String sql;
            // The INSERT below fills this table by position, so its column order must match the
            // SELECT list exactly.
            sql = "CREATE TABLE OrderCart_temp (_id integer primary key autoincrement, "
                    + "image_url text, image_name text,  image_raw_name text, "
                    + "thumbnail text, thumbnail_image text, "
                    + "image_width text,  image_height text, image_date text, "
                    + "order_size text, order_number text,  "
                    + "order_type text, order_bright text, order_date text, "
                    + "order_paper text, trim_yn text, "
                    + "center int, orientation_degree int, "
                    + "orientation_exif int, file_upload int, image_check text, "
                    + "order_cartday text, unique_id text, upload_host text, "
                    + "order_kind int, file_size int,  "
                    + "file_ext text, center_gubun text, album_id text, photo_code text, "
                    + "category text, cart_add_order integer, "
                    + "do_face_detect text default '0'  ,is_face_detected text default '0' ); ";

            db.execSQL(sql);

            // If OrderCart lacks any selected column the INSERT throws, the outer catch skips
            // setTransactionSuccessful, and none of this method's changes are kept, including the
            // two columns added above.
            sql = "INSERT INTO OrderCart_temp SELECT  "
                    + "_id, image_url, image_name ,image_raw_name, "
                    + "thumbnail, thumbnail_image, image_width, "
                    + "image_height, image_date, order_size, "
                    + "order_number, order_type, order_bright, "
                    + "order_date, order_paper, trim_yn, center, "
                    + "orientation_degree, orientation_exif, "
                    + "file_upload, image_check, "
                    + "order_cartday, unique_id, upload_host, "
                    + "order_kind, file_size, "
                    + "file_ext, center_gubun, album_id, photo_code, "
                    + "category, cart_add_order, "
                    + "do_face_detect , is_face_detected"
                    + " "
                    + " FROM OrderCart; ";

            db.execSQL(sql);
            // The original must be dropped before the rename, since RENAME fails while the name
            // OrderCart is still taken.
            db.execSQL("DROP TABLE OrderCart;");
            db.execSQL("ALTER TABLE OrderCart_temp RENAME TO OrderCart; ");

            // Rows copied from before this version get '1'; rows inserted later take the '0'
            // default.
            sql = "UPDATE OrderCart SET is_face_detected = '1'";
            db.execSQL(sql);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d(TAG, "e" + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Tries to add the same two OrderCart columns as upgrade17, each in its own try; where they
     * already exist both ALTERs fail quietly and the transaction is still marked successful, so
     * nothing changes.
     */
    public static void upgrade18(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            try {
                db.execSQL("alter table OrderCart"
                        + " add column is_face_detected text default '0'" );

            } catch (Exception e) {
                Log.e(TAG, "");
            }

            try {
                db.execSQL("alter table OrderCart"
                        + " add column do_face_detect text default '0'" );

            } catch (Exception e) {
                Log.e(TAG, "");
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d(TAG, "e" + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Drops and recreates the fine-order table, discarding all its rows; a failure in either call
     * is only logged and the transaction is still marked successful.
     */
    public static void upgrade20(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            try {
                /** 기존 테이블 drop 후 create */
                dropOrderFineTable(db);
                DBTableUpgradeSql.createOrderFineTable(db);
            } catch (Exception e) {
                Log.e(TAG, "");
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d(TAG, "e" + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Both ALTERs share one try, so when the first fails (a table rebuilt by upgrade20 already has
     * both columns) the second is skipped; the transaction is still marked successful.
     */
    public static void upgrade21(SQLiteDatabase db) {
        try {
            db.beginTransaction();

            try {

                db.execSQL("alter table " + FineItem.TABLE_NAME
                        + " add column frame_cate_event_chk text default ''" );

                db.execSQL("alter table " + FineItem.TABLE_NAME
                        + " add column frame_cate_discount_rate text default ''" );

            } catch (Exception e) {
                Log.e(TAG, "");
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d(TAG, "e" + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Each of the eight ALTERs has its own try, so every missing column is added on its own and
     * any that createOrderFineTable already made is just logged. On a freshly rebuilt table all
     * eight fail and nothing changes.
     */
    public static void upgrade22(SQLiteDatabase db) {

        try {
            db.beginTransaction();
            try {

                try {

                    db.execSQL("alter table " + FineItem.TABLE_NAME
                            + " add column frame_cate_price_event text default ''");
                } catch (Exception e) {
                    Log.d(TAG, "asdf");
                }

                try {

                    db.execSQL("alter table " + FineItem.TABLE_NAME
                            + " add column frame_cate_event_chk text default ''");
                } catch (Exception e) {
                    Log.d(TAG, "asdf");
                }

                try {

                    db.execSQL("alter table " + FineItem.TABLE_NAME
                            + " add column frame_key text default ''");
                } catch (Exception e) {
                    Log.d(TAG, "asdf");
                }

                try {
                    db.execSQL("alter table " + FineItem.TABLE_NAME
                            + " add column frame_cate_discount_rate text default ''");
                } catch (Exception e) {
                    Log.d(TAG, "asdf");
                }

                try {
                    db.execSQL("alter table " + FineItem.TABLE_NAME
                            + " add column fine_order_kind text default ''");
                } catch (Exception e) {
                    Log.d(TAG, "asdf");
                }

                try {
                    db.execSQL("alter table " + FineItem.TABLE_NAME
                            + " add column fine_interior_code text default ''");
                } catch (Exception e) {
                    Log.d(TAG, "asdf");
                }

                try {
                    db.execSQL("alter table " + FineItem.TABLE_NAME
                            + " add column frame_cate_permit_paper_id text default ''");
                } catch (Exception e) {
                    Log.d(TAG, "asdf");
                }

                try {
                    db.execSQL("alter table " + FineItem.TABLE_NAME
                            + " add column frame_cate_permit_size_oid_lists text default ''");
                } catch (Exception e) {
                    Log.d(TAG, "asdf");
                }

            } catch (Exception e) {
                Log.e(TAG, "");
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d(TAG, "e" + e.toString());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Adds flag to OrderCart; existing rows read ''.
     */
    public static void upgrade23(SQLiteDatabase db) {
        try {
            db.beginTransaction();
            try {
                db.execSQL("alter table OrderCart"
                        + " add column flag text default ''" );

            } catch (Exception e) {
                Log.d(TAG, "asdf");
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d(TAG, "asdf");
        } finally {
            db.endTransaction();
        }
    }

    /**
     * update 24 ( order_complete_time 및 oid 추가 )
     */
    public static void upgrade24(SQLiteDatabase db) {
        // Five independent ALTERs, three on OrderCart and two on the fine-order table, each able
        // to fail alone. A fine-order table built by createOrderFineTable already has
        // order_complete_time and order_oid, so those two fail and are logged there.
        try {
            db.beginTransaction();
            try {
                db.execSQL("alter table OrderCart"
                        + " add column order_complete_time text default ''" );

            } catch (Exception e) {
                Log.d(TAG, "asdf");
            }

            try {
                db.execSQL("alter table OrderCart"
                        + " add column order_oid text default ''" );

            } catch (Exception e) {
                Log.d(TAG, "asdf");
            }

            try {
                db.execSQL("alter table OrderCart"
                        + " add column order_glossy text default ''" );

            } catch (Exception e) {
                Log.d(TAG, "asdf");
            }

            try {
                db.execSQL("alter table " + FineItem.TABLE_NAME
                        + " add column order_complete_time text default ''" );

            } catch (Exception e) {
                Log.d(TAG, "asdf");
            }

            try {
                db.execSQL("alter table " + FineItem.TABLE_NAME
                        + " add column order_oid text default ''" );

            } catch (Exception e) {
                Log.d(TAG, "asdf");
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d(TAG, "asdf");
        } finally {
            db.endTransaction();
        }
    }

    // 기존 장바구니 항목을 모두 is_face_detected = 1 로 변경
    public static void upgrade25(SQLiteDatabase db) {

        try {
            db.beginTransaction();

            try {
                // The integer 1 is stored as the text '1' under the column's text affinity,
                // matching what upgrade17 writes; a failure here is swallowed without a log and
                // the transaction is still marked successful.
                db.execSQL("UPDATE OrderCart SET is_face_detected = 1");

            } catch(Exception e) {

            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "e");
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 자유리사이징 관련 컬럼 추가
     */
    public static void upgrade26(SQLiteDatabase db) {

        try {
            db.beginTransaction();

            try {
                // ALTER and UPDATE share one try: if the column already exists the ALTER fails and
                // the UPDATE is skipped, so existing values stay. On success every existing row
                // gets '2' (integer stored as text), while rows inserted later default to ''.
                db.execSQL("alter table " + FineItem.TABLE_NAME
                        + " add column is_free_size text default ''" );
                // 빈값으로 컬럼 추가 후 기존 행은 모두 2로 update
                db.execSQL("UPDATE " + FineItem.TABLE_NAME + " SET is_free_size = 2");
            } catch(Exception e) {
                Log.d(TAG, "");
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "e");
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Creates the photo-book table through the same CalendarDB call that onCreate makes.
     */
    public static void upgrade27(SQLiteDatabase db) {
        try{
            db.beginTransaction();
            try{
                CalendarDB.createPhotoBookTable(db);
            }catch (Exception e){
                Log.d(TAG, "");
            }
            db.setTransactionSuccessful();
        }

        catch(Exception e) {
            Log.e(TAG, "e");

        } finally {
            db.endTransaction();
        }
    }

    /**
     * Adds title to CALENDER_EDIT_ITEM with '' for existing rows; a failing ALTER is only logged.
     */
    public static void upgrade28(SQLiteDatabase db) {
        try{
            db.beginTransaction();
            try{
                db.execSQL("alter table CALENDER_EDIT_ITEM"
                        + " add column title text default ''" );
            }catch (Exception e){
                Log.d(TAG, "");
            }
            db.setTransactionSuccessful();
        }

        catch(Exception e) {
            Log.e(TAG, "e");

        } finally {
            db.endTransaction();
        }
    }

    /**
     * showLoadImgBtn is an integer column, unlike the text columns the other steps add; existing
     * rows get 0.
     */
    public static void upgrade29(SQLiteDatabase db) {
        try{
            db.beginTransaction();
            try{
                db.execSQL("alter table CALENDER_EDIT_ITEM"
                        + " add column showLoadImgBtn INTEGER DEFAULT 0 " );
            }catch (Exception e){
                Log.d(TAG, "");
            }
            db.setTransactionSuccessful();
        }

        catch(Exception e) {
            Log.e(TAG, "e");

        } finally {
            db.endTransaction();
        }
    }

    /**
     * The CALENDER_EDIT_ITEM ALTER runs only if the fine-order ALTER succeeds, since both share
     * one try; a table from createOrderFineTable already has main_fine_order_kind, so there
     * lastPositionInfo is not added.
     */
    public static void upgrade30(SQLiteDatabase db) {
        try{
            db.beginTransaction();
            try{
                db.execSQL("alter table " + FineItem.TABLE_NAME
                        + " add column main_fine_order_kind text default ''" );
                db.execSQL("alter table CALENDER_EDIT_ITEM"
                        + " add column lastPositionInfo text default ''" );
            }catch (Exception e){
                Log.d(TAG, "");
            }
            db.setTransactionSuccessful();
        }

        catch(Exception e) {
            Log.e(TAG, "e");

        } finally {
            db.endTransaction();
        }
    }

    /**
     * Existing cart rows are stamped '1' right after the column is added, while later rows default
     * to ''; if the ALTER fails the UPDATE is skipped.
     */
    public static void upgrade31(SQLiteDatabase db) {
        try{
            db.beginTransaction();
            try{
                db.execSQL("alter table OrderCart"
                        + " add column updated_version text default ''" );
                db.execSQL("UPDATE OrderCart"
                        + " SET updated_version = '1'"
                );
            }catch (Exception e){
                Log.d(TAG, "");
            }
            db.setTransactionSuccessful();

        }

        catch(Exception e) {
            Log.e(TAG, "e");

        } finally {
            db.endTransaction();
        }
    }

    /**
     * Unlike the other steps, an exception reaching the outer catch is also reported to
     * Crashlytics.
     */
    public static void upgrade32(SQLiteDatabase db) {
        try{
            db.beginTransaction();
            try{
                ZXProvider.createTradeTable(db);
            }catch(Exception e){
                Log.d(TAG,"asdf");
            }
            db.setTransactionSuccessful();
        }
        catch (Exception e){
            Log.d(TAG, "asdf");
            FirebaseCrashlytics.getInstance().recordException(e);

        }finally {
            db.endTransaction();
        }
    }

    /**
     * Both ALTERs share one try, so ICC_PROFILE is added only after PROFILE_DESC succeeds.
     */
    public static void upgrade33(SQLiteDatabase db) {
        try{
            db.beginTransaction();
            try{
                db.execSQL("alter table OrderCart"
                        + " add column PROFILE_DESC text default ''" );
                db.execSQL("alter table OrderCart"
                        + " add column ICC_PROFILE text default ''" );
            }catch (Exception e){
                Log.d(TAG, "asdf");
            }
            db.setTransactionSuccessful();
        }

        catch(Exception e) {
            Log.d(TAG, "asdf");

        } finally {
            db.endTransaction();
        }
    }

    /**
     * Adds a basket flag to three tables in one try, so the first failure stops the rest. A
     * fine-order table from createOrderFineTable already has basket_check, and in that case the
     * CALENDER_EDIT_ITEM and trade_item columns are not added.
     */
    public static void upgrade34(SQLiteDatabase db) {
        try{
            db.beginTransaction();
            try{
                db.execSQL("alter table " + FineItem.TABLE_NAME
                        + " add column basket_check text default '0'" );

                db.execSQL("alter table CALENDER_EDIT_ITEM"
                        + " add column basketCheck text default '0'" );

                db.execSQL("alter table trade_item"
                        + " add column basketCheck text default '0'" );
            }catch (Exception e){
                Log.d(TAG, "asdf");
            }

            db.setTransactionSuccessful();
        }

        catch(Exception e) {
            Log.d(TAG, "asdf");

        } finally {
            db.endTransaction();
        }
    }
}
