/*
 * Defines the privatemsg table name, its column names and its content URI for the open helper and
 * provider clients.
 */
package db;

import android.net.Uri;

public interface PrivateMsgContract{
    public static final String TABLE_NAME = "privatemsg";
    public static final String ACCOUNT = "account";
    public static final String USER = "user";
    public static final String USER_ID = "userid";
    public static final String LETTER = "letter";
    /**
     * The helper declares letterid as INTEGER, while userid is TEXT, so values should be written
     * with matching types.
     */
    public static final String LETTER_ID = "letterid";
    public static final String TYPE = "type";
    public static final String RECORD = "record";
    public static final String DURATION = "duration";
    public static final String IMAGE = "image";
    public static final String RESERVED1 = "reserved1";
    public static final String RESERVED2 = "reserved2";
    public static final String RESERVED3 = "reserved3";
    public static final String RESERVED4 = "reserved4";
    public static final Uri CONTENT_URI =
            Uri.parse("content://" + DbConfig.AUTHORITY + "/" + TABLE_NAME);
}
