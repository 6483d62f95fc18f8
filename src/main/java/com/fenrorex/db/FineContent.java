/*
 * Base for rows of the fine-order table, reached through the app's content provider. Subclasses
 * map their fields to and from columns with toContentValues and restore, while this class handles
 * insert, update, delete and per-row URIs. An object starts unsaved with id -1; save inserts it
 * and records the new row id, after which only update and delete are allowed.
 */
package com.fenrorex.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.fenrorex.ZXApplication;

import java.io.Serializable;

/**
 * 정밀액자 주문 (fine order) 저장용 base class
 */
public abstract class FineContent implements Serializable {
    private static final transient int NOT_SAVED = -1;

    public static final transient Uri CONTENT_URI = Uri.parse(ZXContent.CONTENT_URI + "/order_fine");
    protected static final transient String[] SUM_COLUMNS = { "sum(quantity)" };

    private transient String TAG = "FineContent";

    /**
     * mId is not transient, so a serialized object keeps its row id, while the transient mUri is
     * rebuilt on demand.
     */
    protected long mId = NOT_SAVED;
    protected transient Uri mUri = null;

    /* row uri */
    public Uri getUri() {
        // Built once and cached; later changes to mId do not change it.
        if (mUri == null)
            mUri = ContentUris.withAppendedId(CONTENT_URI, mId);
        return mUri;
    }

    /**
     * Indicates whether the object has been saved into DB.
     */
    public boolean isSaved() {
        return mId != NOT_SAVED;
    }

    /* DB 저장 */
    public Uri save() {
        Context context = ZXApplication.getAppContext();

        if (isSaved())
            throw new UnsupportedOperationException();

        // Add item to DB
        ContentValues values = toContentValues();

        // oid가 빈값인 것은 DB에 추가하지 않음.
        if (values.containsKey("oid")) {
            String oid = (String) values.get("oid");
            // The check ignores case, so an empty, "null" or "NULL" oid returns null with no
            // insert, and mId stays -1.
            if (TextUtils.isEmpty(oid) || oid.equalsIgnoreCase("NULL")) {
                return null;
            }
        }

        Uri uri = context.getContentResolver().insert(CONTENT_URI, values);

        mId = Long.parseLong(uri.getPathSegments().get(1));
        return uri;
    }

    /* row id return */
    public long getId() {
        return mId;
    }

    public abstract <T extends FineContent> T restore(Cursor cr);

    public abstract ContentValues toContentValues();

    /**
     * Needs a no-argument constructor that reflection can call and a cursor whose column 0 is _id;
     * returns null when the class cannot be instantiated.
     */
    public static <T extends FineContent> T getContent(Cursor cr, Class<T> cls) {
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

    /* row 삭제 */
    public int delete(String selection) {
        if (!isSaved())
            throw new UnsupportedOperationException();

        return ZXApplication.getAppContext().getContentResolver().delete(getUri(), selection, null);
    }

    /* row 갱신 */
    public int update(ContentValues values) {
        if (!isSaved())
            throw new UnsupportedOperationException();

        return ZXApplication.getAppContext().getContentResolver().update(getUri(), values, null, null);
    }
}
