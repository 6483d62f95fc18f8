/*
 * Base for provider-backed rows whose table URI each subclass places in mBaseUri, with static
 * helpers to count and clear rows. Objects start with mId -1; save inserts toContentValues at
 * mBaseUri and records the id, and update and delete then act on mBaseUri plus that id.
 */
package com.fenrorex.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenrorex.ZXApplication;

public abstract class ZXContent {

    public static final String AUTHORITY = "com.fenrorex";

    public static final String RECORD_ID = "_id";

    public static final int NOT_SAVED = -1;

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
    protected static final String[] SUM_COLUMNS = { "sum(order_number)" };
    protected static final String[] COUNT_COLUMNS = { "count(*)" };

    protected long mId = -1;
    /**
     * Must be set before getUri or save, both of which build on it.
     */
    public Uri mBaseUri;

    private Uri mUri = null;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public Uri getUri() {
        // Cached after the first call, so it keeps the mBaseUri and mId of that moment.
        if (mUri == null)
            mUri = ContentUris.withAppendedId(mBaseUri, mId);
        return mUri;
    }

    public boolean isSaved() {
        return mId != -1;
    }

    public Uri save() {
        Context context = ZXApplication.getAppContext();
        if (isSaved())
            throw new UnsupportedOperationException();

        Uri uri = context.getContentResolver().insert(mBaseUri, toContentValues());
        mId = Long.parseLong(uri.getPathSegments().get(1));
        return uri;
    }

    public int update(ContentValues values) {
        if (!isSaved())
            throw new UnsupportedOperationException();

        return ZXApplication.getAppContext().getContentResolver().update(getUri(), values, null, null);
    }

    public int delete(String selection) {
        if (!isSaved())
            throw new UnsupportedOperationException();

        return ZXApplication.getAppContext().getContentResolver().delete(getUri(), selection, null);
    }

    /**
     * Column 0 of the cursor must be _id; returns null if reflection cannot build the class.
     */
    public static <T extends ZXContent> T getContent(Cursor cr, Class<T> cls) {
        try {
            T res = cls.newInstance();
            res.mId = cr.getLong(0);
            return res.restore(cr);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;

    }

    public abstract <T extends ZXContent> T restore(Cursor cr);

    public abstract ContentValues toContentValues();

    // 전체삭제
    public static int deleteAll(Uri uri) {
        // No selection is passed, so the provider decides from the URI alone which rows go.
        return ZXApplication.getAppContext().getContentResolver().delete(uri, null, null);
    }

    // 행 개수
    public static int count(Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;

        try {
            // COUNT_COLUMNS asks the provider for count(*), which comes back as a single row with
            // a single column.
            cursor = ZXApplication.getAppContext().getContentResolver().query(uri, COUNT_COLUMNS, selection, selectionArgs, null);

            // A cursor with no row, a null cursor or any query error all end with 0, so 0 covers
            // both an empty result and a failed query.
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return 0;
    }
}
