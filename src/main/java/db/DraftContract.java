/*
 * Gives the draft table its own name and URI while reusing the appinfo column names by
 * inheritance.
 */
package db;

import android.net.Uri;

public interface DraftContract extends AppInfoContract {
    public static final String DRAFT_TABLE = "draft";
    public static final Uri DRAFT_CONTENT_URI =
            Uri.parse("content://" + DbConfig.AUTHORITY + "/" + DRAFT_TABLE);
}
