/*
 * Base for trim rows stored through the content provider at TrimItem.CONTENT_URI. Subclasses
 * supply toContentValue and restore, and this class inserts, updates and deletes the rows, with
 * mId -1 meaning not saved.
 */
package com.fenrorex.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenrorex.ZXApplication;
import com.fenrorex.model.TrimItem;

public abstract class TrimContent {
    public static final String AUTHORITY = "com.fenrorex";
    public static final String RECORD_ID = "_id";
    private static final int NOT_SAVED = -1;

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    protected long mId = NOT_SAVED;
    private Uri mUri = null;

    public long getId() {
        return mId;
    }

    /**
     * Lets a row read elsewhere be marked saved without an insert.
     */
    public void setId(long id) {
        this.mId = id;
    }

    public Uri getUri() {
        // Built from TrimItem.CONTENT_URI rather than this class's CONTENT_URI, and cached after
        // the first call.
        if (mUri == null)
            mUri = ContentUris.withAppendedId(TrimItem.CONTENT_URI, mId);
        return mUri;
    }

    public boolean isSaved() {
        return mId != NOT_SAVED;
    }

    public Uri save() {
        Context context = ZXApplication.getAppContext();

        if (isSaved())
            throw new UnsupportedOperationException();

        Uri uri = context.getContentResolver().insert(TrimItem.CONTENT_URI, toContentValue());

        // The new row id is taken from path segment 1 of the URI the provider returns.
        mId = Long.parseLong(uri.getPathSegments().get(1));
        return uri;
    }

    public int update(ContentValues values) {
        if (!isSaved())
            throw new UnsupportedOperationException();

        return ZXApplication.getAppContext().getContentResolver().update(getUri(), values, null, null);
    }

    // 테이블 전체 uri 에 selection 조건으로 삭제
    public int delete(String selection) {
        if (!isSaved())
            throw new UnsupportedOperationException();

        // The row id is only checked for being saved; the selection alone decides which rows of
        // the table are removed.
        return ZXApplication.getAppContext().getContentResolver().delete(TrimItem.CONTENT_URI, selection, null);
    }

    public abstract <T extends TrimContent> T restore(Cursor cr);

    public abstract ContentValues toContentValue();
}
