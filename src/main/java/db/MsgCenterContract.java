/*
 * Defines the msgcenter table name, its column names and its content URI for the open helper and
 * provider clients.
 */
package db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Implementing BaseColumns gives this class the _ID name the helper uses for the autoincrement
 * key.
 */
public final class MsgCenterContract implements BaseColumns {
    public static final String TABLE_NAME = "msgcenter";
    public static final String ACCOUNT = "account";
    public static final String MSG_ID = "msgid";
    public static final String PUSH = "push";
    public static final String MESSAGE = "message";
    public static final String TYPE = "type";
    public static final String READ = "read";
    public static final String UPDATED = "updated";
    public static final String RESERVED1 = "reserved1";
    public static final String RESERVED2 = "reserved2";
    public static final Uri CONTENT_URI =
            Uri.parse("content://" + DbConfig.AUTHORITY + "/" + TABLE_NAME);
}
