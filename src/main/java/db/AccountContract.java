/*
 * Defines the account table name and its column names as string constants, plus the content URI
 * that points at that table through the shared provider authority in DbConfig. XoneDBOpenHelper
 * builds the account table from these names.
 */
package db;

import android.net.Uri;

public interface AccountContract {
    public static final String TABLE_NAME = "account";
    public static final String USER_ACCOUNT = "user_account";
    public static final String USER_PWD = "user_pwd";
    public static final String USER_ID = "user_id";
    public static final String USER_NICKNAME = "user_nickname";
    public static final String USER_AVATAR = "user_avatar";
    public static final String USER_TYPE = "user_type";
    public static final String LAST_LOGIN = "last_login";
    public static final String UPDATE_TIME = "update_time";
    public static final String USER_ATTR = "user_attr";
    public static final String RESERVED1 = "reserved1";
    public static final String RESERVED2 = "reserved2";
    public static final String RESERVED3 = "reserved3";
    public static final String RESERVED4 = "reserved4";
    public static final Uri CONTENT_URI =
            Uri.parse("content://" + DbConfig.AUTHORITY + "/" + TABLE_NAME);
}
