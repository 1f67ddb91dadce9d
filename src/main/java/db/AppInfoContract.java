/*
 * Defines the appinfo table name, its column names and its content URI. DraftContract inherits
 * these column names for the draft table.
 */
package db;

import android.net.Uri;

public interface AppInfoContract {
    public static final String TABLE_NAME = "appinfo";
    public static final String ACCOUNT = "account";
    public static final String INFOGROUP = "infogroup";
    public static final String SORT_TYPE = "sorttype";
    public static final String INFO_ID = "infoid";
    public static final String TIME = "time";
    public static final String JSON = "json";
    public static final String INFO_ID_EX = "infoid_ex";
    public static final String RESERVED1 = "reserved1";
    public static final String RESERVED2 = "reserved2";
    public static final String RESERVED3 = "reserved3";
    public static final String RESERVED4 = "reserved4";
    /**
     * Built from TABLE_NAME, so it addresses appinfo even when reached through DraftContract,
     * which has its own DRAFT_CONTENT_URI.
     */
    public static final Uri CONTENT_URI =
            Uri.parse("content://" + DbConfig.AUTHORITY + "/" + TABLE_NAME);
}
