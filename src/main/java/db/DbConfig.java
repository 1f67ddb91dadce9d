/*
 * Holds the authority shared by every contract URI and the list of table names XoneDBProvider
 * passes to its base provider.
 */
package db;

public class DbConfig {
    public static final String AUTHORITY = "com.netease.xone.hearthstone";
    /**
     * Draft appears through DRAFT_TABLE, since its inherited TABLE_NAME is appinfo.
     */
    public static final String[] TABLES = new String[] {
            AccountContract.TABLE_NAME, DiscussContract.TABLE_NAME, AppInfoContract.TABLE_NAME,
            MsgCenterContract.TABLE_NAME, DraftContract.DRAFT_TABLE, PrivateMsgContract.TABLE_NAME,
            LocalToolsContract.TABLE_NAME};
}
