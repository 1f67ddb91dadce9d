/*
 * Tests two table helpers. DraftTable.store saves an AppInfo as Gson JSON in the draft table under
 * its info id and adds nothing to the app info table. AppInfoTable.record trims a stored list so
 * that only the 25 newest rows for its group and sort type remain. Both tests go through the
 * shared ContentResolver.
 */
package db.manager;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import db.AppInfoContract;
import db.DraftContract;
import db.data.AppInfoTable;
import db.store.AccountStore;
import protocol.meta.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class DraftTableTest {
    private final ContentResolver resolver =
            RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Counts matching rows in the app info table, not the draft table.
     */
    private int count(String selection, String arg) {
        Cursor cursor = resolver.query(AppInfoContract.CONTENT_URI, null, selection,
                new String[] {arg}, null);
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    @Test
    public void storeKeepsTheFailedPostAsADraftRow() {
        AppInfo info = new AppInfo();
        info.infoId = "d1";
        info.infoType = 110;
        info.digest = "hello";
        DraftTable.store(info);

        Cursor cursor = resolver.query(DraftContract.DRAFT_CONTENT_URI,
                new String[] {DraftContract.JSON}, DraftContract.INFO_ID + "=?",
                new String[] {"d1"}, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // The stored JSON must decode back into an AppInfo that keeps the digest.
        assertEquals("hello", new Gson().fromJson(cursor.getString(0), AppInfo.class).digest);
        cursor.close();
        // Storing a draft writes no row with that id to the app info table.
        assertEquals(0, count(AppInfoContract.INFO_ID + "=?", "d1"));
    }

    @Test
    public void recordKeepsTheNewestPageOfTheList() {
        // String.valueOf turns a null account name into the text "null", so the rows carry
        // whatever name the store reports.
        String account = String.valueOf(AccountStore.getInstance().getAccountName());
        for (int i = 0; i < 30; i++) {
            ContentValues values = new ContentValues();
            values.put(AppInfoContract.ACCOUNT, account);
            values.put(AppInfoContract.INFOGROUP, 15);
            values.put(AppInfoContract.SORT_TYPE, 7);
            values.put(AppInfoContract.INFO_ID, "v" + i);
            // The TIME values 0..29 make v29 the newest row and v0 the oldest.
            values.put(AppInfoContract.TIME, i);
            resolver.insert(AppInfoContract.CONTENT_URI, values);
        }
        AppInfoTable.record(15, 7);
        // Of 30 rows, the 25 newest, v5 through v29, remain. v0 through v4 are deleted, so v4 is
        // gone and v5 is the oldest survivor.
        assertEquals(25, count(AppInfoContract.SORT_TYPE + "=?", "7"));
        assertEquals(0, count(AppInfoContract.INFO_ID + "=?", "v4"));
        assertEquals(1, count(AppInfoContract.INFO_ID + "=?", "v5"));
    }
}
