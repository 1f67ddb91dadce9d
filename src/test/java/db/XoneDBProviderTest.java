/*
 * Exercises the database content provider through ContentResolver: a full insert, query, update
 * and delete cycle for every table in DbConfig.TABLES, replacement of a row on a unique-column
 * conflict, and the open helper's upgrade from version 1. Rows are tagged through the reserved1
 * column so the same filter counts them in any table.
 */
package db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XoneDBProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    /**
     * Every table gets the reserved1 tag. The account and message-center tables are also given
     * values for their account and id columns.
     */
    private static ContentValues row(String table, String value) {
        ContentValues values = new ContentValues();
        values.put("reserved1", value);
        if (table.equals(AccountContract.TABLE_NAME)) {
            values.put(AccountContract.USER_ACCOUNT, "a");
            values.put(AccountContract.USER_ID, value);
        } else if (table.equals(MsgCenterContract.TABLE_NAME)) {
            values.put(MsgCenterContract.ACCOUNT, "a");
            values.put(MsgCenterContract.MSG_ID, value);
        }
        return values;
    }

    /**
     * The cursor is closed in the finally block, so it is released even if getCount throws.
     */
    private int count(Uri uri, String value) {
        Cursor cursor = resolver.query(uri, null, "reserved1=?", new String[] {value}, null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    @Test
    public void everyTableInsertsQueriesUpdatesAndDeletes() {
        for (String table : DbConfig.TABLES) {
            Uri uri = Uri.parse("content://" + DbConfig.AUTHORITY + "/" + table);
            Uri rowUri = resolver.insert(uri, row(table, "one"));
            assertEquals(table, 1, count(uri, "one"));
            // The row URI returned by insert, combined with the same selection, must find the same
            // single row.
            assertEquals(table, 1, count(rowUri, "one"));

            ContentValues change = new ContentValues();
            change.put("reserved1", "two");
            // Updating through the row URI changes exactly that one row, so "one" disappears and
            // "two" appears.
            assertEquals(table, 1, resolver.update(rowUri, change, null, null));
            assertEquals(table, 0, count(uri, "one"));
            assertEquals(table, 1, count(uri, "two"));

            assertEquals(table, 1, resolver.delete(uri, "reserved1=?", new String[] {"two"}));
            assertEquals(table, 0, count(uri, "two"));
        }
    }

    @Test
    public void uniqueColumnConflictReplacesTheRow() {
        // Both inserts use user id "7", and only the second sets a nickname. The query below finds
        // one row holding "new", so the conflict replaced the row instead of failing or adding a
        // duplicate.
        resolver.insert(AccountContract.CONTENT_URI, row(AccountContract.TABLE_NAME, "7"));
        ContentValues again = row(AccountContract.TABLE_NAME, "7");
        again.put(AccountContract.USER_NICKNAME, "new");
        resolver.insert(AccountContract.CONTENT_URI, again);

        Cursor cursor = resolver.query(AccountContract.CONTENT_URI,
                new String[] {AccountContract.USER_NICKNAME}, AccountContract.USER_ID + "=?",
                new String[] {"7"}, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("new", cursor.getString(0));
        cursor.close();
    }

    @Test
    public void upgradeFromVersionOneAddsLocalTools() {
        String name = "upgrade.db";
        // This makes an empty database file marked as version 1, so the helper takes its upgrade
        // path instead of a fresh create.
        SQLiteDatabase old = context.openOrCreateDatabase(name, 0, null);
        old.setVersion(1);
        old.close();

        // DATABASE_NAME is a mutable static field. It is restored in finally so later tests open
        // "xone.db" again.
        XoneDBOpenHelper.DATABASE_NAME = name;
        try {
            SQLiteDatabase db = new XoneDBOpenHelper(context).getWritableDatabase();
            Cursor cursor = db.rawQuery(
                    "SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                    new String[] {LocalToolsContract.TABLE_NAME});
            assertTrue(cursor.moveToFirst());
            cursor.close();
            assertEquals(2, db.getVersion());
            db.close();
        } finally {
            XoneDBOpenHelper.DATABASE_NAME = "xone.db";
        }
    }
}
