/*
 * Builds and upgrades the SQLite schema behind the content provider. On a fresh database, onCreate
 * runs one private builder per table. Each builder collects column name and type pairs in order,
 * then hands them to the inherited createTable, with an optional table constraint. For a version 1
 * database, onUpgrade reaches version 2 by adding only the local tools table. XoneDBProvider gets
 * its helper through getInstance, which lazily creates one shared instance. All table and column
 * names come from the contract types, so renaming a constant changes the created schema.
 */
package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.netease.db.provider.BaseDBOpenHelper;
import com.netease.log.Logger;
import com.netease.util.StringPair;

import java.util.LinkedList;
import java.util.List;

public class XoneDBOpenHelper extends BaseDBOpenHelper {
	public static final String TAG = "XoneDBOpenHelper";

	/**
	 * Raising this makes the framework call onUpgrade with the stored version as oldVersion; each
	 * schema step for the new version must then be reachable from the switch there.
	 */
	private static final int DATABASE_VERSION = 2;
	/**
	 * Read in the constructor, so a change here only affects helpers created after it.
	 */
	public static String DATABASE_NAME = "xone.db";
	/**
	 * Set on the first getInstance call and reused by every later call for the life of the
	 * process.
	 */
	private static XoneDBOpenHelper sInstance = null;

	public XoneDBOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * The first call creates the helper with its context; later calls return that same object and
	 * ignore the context they pass.
	 */
	public static XoneDBOpenHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new XoneDBOpenHelper(context);
		}
		return sInstance;
	}

	/**
	 * UNIQUE (user_id) ON CONFLICT REPLACE keeps at most one row per user_id. For example,
	 * inserting user_id "42" twice leaves a single row, holding the second insert's values under a
	 * new _id.
	 */
	private void createAccountTable(SQLiteDatabase db) {
		List<StringPair> columns = new LinkedList<StringPair>();
		columns.add(new StringPair(BaseColumns._ID, "INTEGER PRIMARY KEY AUTOINCREMENT"));
		columns.add(new StringPair(AccountContract.USER_ACCOUNT, "TEXT NOT NULL"));
		columns.add(new StringPair(AccountContract.USER_PWD, "TEXT"));
		columns.add(new StringPair(AccountContract.USER_ID, "TEXT NOT NULL"));
		columns.add(new StringPair(AccountContract.USER_NICKNAME, "TEXT"));
		columns.add(new StringPair(AccountContract.USER_AVATAR, "TEXT"));
		columns.add(new StringPair(AccountContract.USER_TYPE, "INTEGER"));
		columns.add(new StringPair(AccountContract.LAST_LOGIN, "INTEGER"));
		columns.add(new StringPair(AccountContract.UPDATE_TIME, "INTEGER"));
		columns.add(new StringPair(AccountContract.USER_ATTR, "INTEGER"));
		columns.add(new StringPair(AccountContract.RESERVED1, "TEXT"));
		columns.add(new StringPair(AccountContract.RESERVED2, "TEXT"));
		columns.add(new StringPair(AccountContract.RESERVED3, "INTEGER"));
		columns.add(new StringPair(AccountContract.RESERVED4, "INTEGER"));
		createTable(db, AccountContract.TABLE_NAME, columns, "UNIQUE (user_id) ON CONFLICT REPLACE");
	}

	/**
	 * No unique constraint here, so duplicate msgid values can be stored; the index built after
	 * createTable only speeds lookups by msgid and needs the table to exist first.
	 */
	private void createMsgCenterTable(SQLiteDatabase db) {
		List<StringPair> columns = new LinkedList<StringPair>();
		columns.add(new StringPair(MsgCenterContract._ID, "INTEGER PRIMARY KEY AUTOINCREMENT"));
		columns.add(new StringPair(MsgCenterContract.ACCOUNT, "TEXT NOT NULL"));
		columns.add(new StringPair(MsgCenterContract.MSG_ID, "TEXT NOT NULL"));
		columns.add(new StringPair(MsgCenterContract.PUSH, "TEXT"));
		columns.add(new StringPair(MsgCenterContract.MESSAGE, "TEXT"));
		columns.add(new StringPair(MsgCenterContract.TYPE, "INTEGER"));
		columns.add(new StringPair(MsgCenterContract.READ, "INTEGER"));
		columns.add(new StringPair(MsgCenterContract.UPDATED, "INTEGER"));
		columns.add(new StringPair(MsgCenterContract.RESERVED1, "TEXT"));
		columns.add(new StringPair(MsgCenterContract.RESERVED2, "INTEGER"));
		createTable(db, MsgCenterContract.TABLE_NAME, columns, null);
		// create index msgIdIndex on msgcenter(msgid)
		db.execSQL("create index msgIdIndex on " + MsgCenterContract.TABLE_NAME + " (msgid)");
	}

	/**
	 * No column is NOT NULL or unique, so repeated info ids are kept as separate rows.
	 */
	private void createAppInfoTable(SQLiteDatabase db) {
		List<StringPair> columns = new LinkedList<StringPair>();
		columns.add(new StringPair(BaseColumns._ID, "INTEGER PRIMARY KEY AUTOINCREMENT"));
		columns.add(new StringPair(AppInfoContract.ACCOUNT, "TEXT"));
		columns.add(new StringPair(AppInfoContract.INFOGROUP, "INTEGER"));
		columns.add(new StringPair(AppInfoContract.SORT_TYPE, "INTEGER"));
		columns.add(new StringPair(AppInfoContract.INFO_ID, "TEXT"));
		columns.add(new StringPair(AppInfoContract.TIME, "INTEGER"));
		columns.add(new StringPair(AppInfoContract.JSON, "TEXT"));
		columns.add(new StringPair(AppInfoContract.INFO_ID_EX, "TEXT"));
		columns.add(new StringPair(AppInfoContract.RESERVED1, "TEXT"));
		columns.add(new StringPair(AppInfoContract.RESERVED2, "TEXT"));
		columns.add(new StringPair(AppInfoContract.RESERVED3, "TEXT"));
		columns.add(new StringPair(AppInfoContract.RESERVED4, "INTEGER"));
		createTable(db, AppInfoContract.TABLE_NAME, columns, null);
	}

	/**
	 * UNIQUE (content) ON CONFLICT REPLACE keeps one row per content value, with the newer insert
	 * replacing the older row. SQLite treats NULLs in a UNIQUE column as distinct, so several rows
	 * with null content can coexist.
	 */
	private void createDiscussTable(SQLiteDatabase db) {
		List<StringPair> columns = new LinkedList<StringPair>();
		columns.add(new StringPair(BaseColumns._ID, "INTEGER PRIMARY KEY AUTOINCREMENT"));
		columns.add(new StringPair(DiscussContract.TYPE, "INTEGER"));
		columns.add(new StringPair(DiscussContract.SUBTYPE, "INTEGER"));
		columns.add(new StringPair(DiscussContract.TIME, "INTEGER"));
		columns.add(new StringPair(DiscussContract.PINYIN, "TEXT"));
		columns.add(new StringPair(DiscussContract.CONTENT, "TEXT"));
		columns.add(new StringPair(DiscussContract.JSON, "TEXT"));
		columns.add(new StringPair(DiscussContract.ACCOUNT, "TEXT"));
		columns.add(new StringPair(DiscussContract.RESERVED1, "TEXT"));
		columns.add(new StringPair(DiscussContract.RESERVED2, "TEXT"));
		columns.add(new StringPair(DiscussContract.RESERVED3, "TEXT"));
		columns.add(new StringPair(DiscussContract.RESERVED4, "INTEGER"));
		createTable(db, DiscussContract.TABLE_NAME, columns, "UNIQUE (content) ON CONFLICT REPLACE");
	}

	/**
	 * Uses the appinfo column layout but has no infoid_ex column, even though DraftContract
	 * inherits the INFO_ID_EX name.
	 */
	private void createDraftTable(SQLiteDatabase db) {
		List<StringPair> columns = new LinkedList<StringPair>();
		columns.add(new StringPair(BaseColumns._ID, "INTEGER PRIMARY KEY AUTOINCREMENT"));
		columns.add(new StringPair(DraftContract.ACCOUNT, "TEXT"));
		columns.add(new StringPair(DraftContract.INFOGROUP, "INTEGER"));
		columns.add(new StringPair(DraftContract.SORT_TYPE, "INTEGER"));
		columns.add(new StringPair(DraftContract.INFO_ID, "TEXT"));
		columns.add(new StringPair(DraftContract.TIME, "INTEGER"));
		columns.add(new StringPair(DraftContract.JSON, "TEXT"));
		columns.add(new StringPair(DraftContract.RESERVED1, "TEXT"));
		columns.add(new StringPair(DraftContract.RESERVED2, "TEXT"));
		columns.add(new StringPair(DraftContract.RESERVED3, "TEXT"));
		columns.add(new StringPair(DraftContract.RESERVED4, "INTEGER"));
		createTable(db, DraftContract.DRAFT_TABLE, columns, null);
	}

	/**
	 * No unique constraint, so the same letterid can be stored in several rows.
	 */
	private void createPrivateMsgTable(SQLiteDatabase db) {
		List<StringPair> columns = new LinkedList<StringPair>();
		columns.add(new StringPair(BaseColumns._ID, "INTEGER PRIMARY KEY AUTOINCREMENT"));
		columns.add(new StringPair(PrivateMsgContract.ACCOUNT, "TEXT"));
		columns.add(new StringPair(PrivateMsgContract.USER, "TEXT"));
		columns.add(new StringPair(PrivateMsgContract.USER_ID, "TEXT"));
		columns.add(new StringPair(PrivateMsgContract.TYPE, "INTEGER"));
		columns.add(new StringPair(PrivateMsgContract.LETTER, "TEXT"));
		columns.add(new StringPair(PrivateMsgContract.LETTER_ID, "INTEGER"));
		columns.add(new StringPair(PrivateMsgContract.RECORD, "TEXT"));
		columns.add(new StringPair(PrivateMsgContract.DURATION, "INTEGER"));
		columns.add(new StringPair(PrivateMsgContract.IMAGE, "TEXT"));
		columns.add(new StringPair(PrivateMsgContract.RESERVED1, "TEXT"));
		columns.add(new StringPair(PrivateMsgContract.RESERVED2, "TEXT"));
		columns.add(new StringPair(PrivateMsgContract.RESERVED3, "INTEGER"));
		columns.add(new StringPair(PrivateMsgContract.RESERVED4, "INTEGER"));
		createTable(db, PrivateMsgContract.TABLE_NAME, columns, null);
	}

	/**
	 * Called both from onCreate for new databases and from onUpgrade for version 1 databases, so
	 * both paths end with the same localtools layout.
	 */
	private void createLocalToolsTable(SQLiteDatabase db) {
		List<StringPair> columns = new LinkedList<StringPair>();
		columns.add(new StringPair(BaseColumns._ID, "INTEGER PRIMARY KEY AUTOINCREMENT"));
		columns.add(new StringPair(LocalToolsContract.ACCOUNT, "TEXT"));
		columns.add(new StringPair(LocalToolsContract.ID, "TEXT"));
		columns.add(new StringPair(LocalToolsContract.VERSION, "TEXT"));
		columns.add(new StringPair(LocalToolsContract.DATA, "TEXT"));
		columns.add(new StringPair(LocalToolsContract.DOWNLOAD_STATUS, "TEXT"));
		columns.add(new StringPair(LocalToolsContract.DOWNLOAD_PROGRESS, "INTEGER"));
		columns.add(new StringPair(LocalToolsContract.DOWNLOAD_PATH, "TEXT"));
		columns.add(new StringPair(LocalToolsContract.UPDATE_DATA, "TEXT"));
		columns.add(new StringPair(LocalToolsContract.RESERVED1, "TEXT"));
		columns.add(new StringPair(LocalToolsContract.RESERVED2, "TEXT"));
		columns.add(new StringPair(LocalToolsContract.RESERVED3, "INTEGER"));
		columns.add(new StringPair(LocalToolsContract.RESERVED4, "INTEGER"));
		createTable(db, LocalToolsContract.TABLE_NAME, columns, null);
	}

	/**
	 * Overridden with no work; in this class, schema changes happen only in onCreate and
	 * onUpgrade.
	 */
	@Override
	protected void setupDatabase(SQLiteDatabase db) {
	}

	/**
	 * Runs only when the database file has no schema yet, and creates all seven tables in one
	 * pass.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.d(TAG, "onCreate");

		// A new table needs its builder called here, a case in onUpgrade for older databases, and
		// its name added to DbConfig.TABLES so the provider serves it.
		createAccountTable(db);
		createMsgCenterTable(db);
		createAppInfoTable(db);
		createDiscussTable(db);
		createDraftTable(db);
		createPrivateMsgTable(db);
		createLocalToolsTable(db);
	}

	/**
	 * Existing tables and rows are left as they are; only missing structure is added.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Equal versions mean there is no schema step to run.
		if (oldVersion == newVersion) {
			return;
		}
		// version 1 had no local tools table
		switch (oldVersion) {
			// A version 1 database opened with DATABASE_VERSION 2 arrives here with oldVersion 1
			// and newVersion 2, and gains the localtools table. Any other oldVersion matches no
			// case and changes nothing.
			case 1: 
				createLocalToolsTable(db);
				break;
		}
		
	}
}
