/*
 * Saves an AppInfo as a draft row under the signed-in account's name, with its info id, the
 * current time and the whole object serialised by Gson.
 */
package db.manager;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.netease.app.AppContext;

import db.DraftContract;
import db.store.AccountStore;
import protocol.meta.AppInfo;

/**
 * Posts that failed to publish, kept in the draft table (which has no infoid_ex column).
 */
public class DraftTable {

    public static void store(AppInfo appInfo) {
        ContentValues values = new ContentValues();
        values.put(DraftContract.ACCOUNT, AccountStore.getInstance().getAccountName());
        values.put(DraftContract.INFO_ID, appInfo.infoId);
        values.put(DraftContract.TIME, System.currentTimeMillis());
        values.put(DraftContract.JSON, new Gson().toJson(appInfo));
        // Always an insert, so each call adds a row.
        AppContext.getContext().getContentResolver().insert(DraftContract.DRAFT_CONTENT_URI, values);
    }
}
