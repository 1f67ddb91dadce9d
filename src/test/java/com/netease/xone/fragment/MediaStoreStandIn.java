/*
 * A content provider that keeps image rows in memory, one ContentValues per row, addressed by the
 * numeric id at the end of the uri. insert assigns that id and names a file for the row. query and
 * update look the row up by the same id, and openFile opens the file named in its _data column. A
 * caller therefore inserts first, then opens the returned uri to write the image, and may query
 * its columns afterwards. delete removes nothing, and every uri reports the type image/jpeg.
 */
package com.netease.xone.fragment;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's media store (authority "media"), which Robolectric lacks: image rows
 * by id, each with its file (_data) in the app's files dir, opened for reading and writing.
 */
public class MediaStoreStandIn extends ContentProvider {
    /**
     * The row with id n sits at index n - 1. Rows are never removed, so ids stay dense and each id
     * keeps its index.
     */
    final List<ContentValues> rows = new ArrayList<ContentValues>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Copies the caller's values, so later changes to the caller's object do not reach the
        // stored row.
        ContentValues row = new ContentValues(values);
        // Ids start at 1: the first insert gets 1 and the third gets 3.
        long id = rows.size() + 1;
        if (!row.containsKey(MediaStore.MediaColumns.DATA)) {
            // With no given path, the row points into the app's files dir, for example media3.jpg
            // for id 3. The file is only named here, not created.
            row.put(MediaStore.MediaColumns.DATA, new File(getContext().getFilesDir(), "media" + id + ".jpg").getPath());
        }
        rows.add(row);
        return ContentUris.withAppendedId(uri, id);
    }

    private ContentValues row(Uri uri) {
        // An id outside 1..rows.size() throws IndexOutOfBoundsException from the list.
        return rows.get((int) ContentUris.parseId(uri) - 1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Returns exactly one row for the uri's id and ignores selection, args and sortOrder. A
        // column the row lacks reads as null.
        MatrixCursor cursor = new MatrixCursor(projection);
        List<Object> values = new ArrayList<Object>();
        for (String column : projection) {
            values.add(row(uri).get(column));
        }
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // parseMode turns a mode string such as "r" or "rw" into open flags. Opening a missing
        // file for reading throws FileNotFoundException.
        return ParcelFileDescriptor.open(new File(row(uri).getAsString(MediaStore.MediaColumns.DATA)),
                ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Merges the values into the stored row and always reports one changed row, whatever the
        // selection.
        row(uri).putAll(values);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
