/*
 * Defines the localtools table name, its column names and its content URI for the open helper and
 * provider clients.
 */
package db;

import android.net.Uri;

public interface LocalToolsContract {

    /**
     * This table appears only at database version 2; onUpgrade creates it when a version 1
     * database is opened.
     */
    public static final String TABLE_NAME = "localtools";
    public static final String ACCOUNT = "account";
    public static final String ID = "id";
    public static final String VERSION = "version";
    public static final String DATA = "data";
    public static final String DOWNLOAD_STATUS = "download_status";
    public static final String DOWNLOAD_PROGRESS = "download_progress";
    public static final String DOWNLOAD_PATH = "download_path";
    public static final String UPDATE_DATA = "update_data";
    public static final String RESERVED1 = "reserved1";
    public static final String RESERVED2 = "reserved2";
    public static final String RESERVED3 = "reserved3";
    public static final String RESERVED4 = "reserved4";
    public static final Uri CONTENT_URI =
            Uri.parse("content://" + DbConfig.AUTHORITY + "/" + TABLE_NAME);

}
