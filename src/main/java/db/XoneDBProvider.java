/*
 * Content provider that registers its authority and DbConfig's table list with its base class, and
 * supplies the shared XoneDBOpenHelper as its database helper.
 */
package db;

import android.database.sqlite.SQLiteOpenHelper;

import com.netease.db.provider.BaseDBProvider;

public class XoneDBProvider extends BaseDBProvider {
    /**
     * Must equal DbConfig.AUTHORITY, which every contract URI is built from.
     */
    public static final String AUTHORITY = "com.netease.xone.hearthstone";

    public XoneDBProvider() {
        super(AUTHORITY, DbConfig.TABLES);
    }

    @Override
    protected SQLiteOpenHelper createOpenHelper() {
        return XoneDBOpenHelper.getInstance(getContext());
    }

}
