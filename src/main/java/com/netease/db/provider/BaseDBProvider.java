/*
 * Maps content URIs onto the SQLite tables of the subclass's open helper. For each call,
 * table(uri) checks the authority and picks the table, and where and whereArgs add an _id
 * condition when the URI has a second segment. The matching SQLiteDatabase method then runs.
 * Writes notify observers of the URI, and query registers its cursor for those notifications.
 * createOpenHelper is called once, in onCreate.
 */
package com.netease.db.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/**
 * Provider of content://authority/table[/_id] for a fixed list of tables; the table is the URI's
 * first path segment, an optional second segment selects one row by _id.
 */
public abstract class BaseDBProvider extends ContentProvider {
    private final String mAuthority;
    private final List<String> mTables;
    private SQLiteOpenHelper mOpenHelper;

    public BaseDBProvider(String authority, String[] tables) {
        mAuthority = authority;
        // A fixed-size list view of the constructor's array, used only for contains checks.
        mTables = Arrays.asList(tables);
    }

    protected abstract SQLiteOpenHelper createOpenHelper();

    @Override
    public boolean onCreate() {
        mOpenHelper = createOpenHelper();
        return true;
    }

    private String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // Throws for another authority, a URI with no path, or a first segment that is not a known
        // table; any segment after the second is ignored.
        if (!mAuthority.equals(uri.getAuthority()) || segments.isEmpty()
                || !mTables.contains(segments.get(0))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return segments.get(0);
    }

    private String where(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            return selection;
        }
        // The caller's selection is wrapped in parentheses so an OR inside it stays under the _id
        // condition; e.g. "a=1 OR b=2" becomes "_id=? AND (a=1 OR b=2)".
        return selection == null ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    /** The row's _id (when the URI names one) before the selection's own arguments. */
    private String[] whereArgs(Uri uri, String[] selectionArgs) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            return selectionArgs;
        }
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        args[0] = String.valueOf(Long.parseLong(segments.get(1)));
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, count);
        }
        return args;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI, with or without an _id, gets the dir type; e.g. table notes gives
        // vnd.android.cursor.dir/auth.notes.
        return "vnd.android.cursor.dir/" + mAuthority + "." + table(uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor cursor = mOpenHelper.getReadableDatabase().query(table(uri), projection,
                where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
        // Ties the cursor to the query URI, so notifyChange calls from the write methods on that
        // URI reach it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mOpenHelper.getWritableDatabase().insert(table(uri), null, values);
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table = table(uri);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count = 0;
        // All rows go in one transaction. Rows whose insert returns -1 are skipped and not
        // counted, and the rest still commit; observers are notified even when the count is 0.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                if (db.insert(table, null, value) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().update(table(uri), values,
                where(uri, selection), whereArgs(uri, selectionArgs));
        // Observers are told only when rows actually changed.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().delete(table(uri), where(uri, selection),
                whereArgs(uri, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }
}
