/*
 * Defines the disscuss table name, its column names and its content URI, which the open helper and
 * provider clients share.
 */
package db;

import android.net.Uri;

public interface DiscussContract {
    /**
     * The spelling is the real table name stored in existing databases and in DbConfig.TABLES.
     */
    public static final String TABLE_NAME = "disscuss";
    public static final String TYPE = "type";
    public static final String SUBTYPE = "subtype";
    public static final String TIME = "time";
    public static final String PINYIN = "pinyin";
    /**
     * The helper makes this column UNIQUE with ON CONFLICT REPLACE, so storing equal content
     * replaces the earlier row.
     */
    public static final String CONTENT = "content";
    public static final String JSON = "json";
    public static final String ACCOUNT = "account";
    public static final String RESERVED1 = "reserved1";
    public static final String RESERVED2 = "reserved2";
    public static final String RESERVED3 = "reserved3";
    public static final String RESERVED4 = "reserved4";
    public static final Uri CONTENT_URI =
            Uri.parse("content://" + DbConfig.AUTHORITY + "/" + TABLE_NAME);
}
