/*
 * Names the appinfo columns that list screens read, and trims a list's cached rows to one page
 * with a single delete whose subquery picks the rows to keep.
 */
package db.data;

import android.provider.BaseColumns;

import com.netease.app.AppContext;

import db.AppInfoContract;
import db.store.AccountStore;

/**
 * Rows of the appinfo table: cached list entries per account, group and sort type, each holding
 * an AppInfo as JSON.
 */
public class AppInfoTable {
    /** _id first (for CursorAdapter) and the JSON at index 5. */
    public static final String[] PROJECTION = new String[] {
            BaseColumns._ID, AppInfoContract.ACCOUNT, AppInfoContract.INFOGROUP,
            AppInfoContract.SORT_TYPE, AppInfoContract.INFO_ID, AppInfoContract.JSON,
            AppInfoContract.TIME };

    /** One page of a list. */
    private static final int PAGE_SIZE = 25;

    /**
     * Records the list the user leaves: the signed-in account's rows of the group and sort type
     * are cut back to the newest page, the one the list shows first next time.
     */
    public static void record(int group, long sortType) {
        String where = AppInfoContract.INFOGROUP + "=? AND " + AppInfoContract.SORT_TYPE + "=? AND "
                + AppInfoContract.ACCOUNT + "=?";
        // String.valueOf turns a null account name into the text null, so no bind argument is ever
        // null.
        String account = String.valueOf(AccountStore.getInstance().getAccountName());
        // The where clause appears twice, in the delete and in its subquery, so its three
        // arguments are given twice in the same order.
        String[] args = new String[] { String.valueOf(group), String.valueOf(sortType), account,
                String.valueOf(group), String.valueOf(sortType), account };
        // Example: with 40 rows for the account, group and sort type, the subquery keeps the 25
        // newest by time and the other 15 are deleted. With 25 rows or fewer, nothing is deleted.
        AppContext.getContext().getContentResolver().delete(AppInfoContract.CONTENT_URI,
                where + " AND " + BaseColumns._ID + " NOT IN (SELECT " + BaseColumns._ID + " FROM "
                        + AppInfoContract.TABLE_NAME + " WHERE " + where + " ORDER BY "
                        + AppInfoContract.TIME + " DESC LIMIT " + PAGE_SIZE + ")", args);
    }
}
