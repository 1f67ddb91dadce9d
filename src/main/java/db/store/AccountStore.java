/*
 * Stores accounts through the account content provider and finds the signed-in one by querying for
 * a positive last_login, taking the newest. saveUser zeroes last_login on every other user's row
 * before inserting a signed-in user with the current time. As a result, normally at most one row
 * stays above 0. getAccountId and getAccountName each run getAccount, a fresh query per call, and
 * the singleton itself holds no state.
 */
package db.store;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.netease.app.AppContext;

import db.AccountContract;
import db.dao.UserEntity;

/**
 * The signed-in account, kept in the account table. A row is signed in while its last_login (the
 * time of the sign-in) is above 0; signing one user in signs the others out. Saving a user_id again
 * replaces its row.
 */
public class AccountStore {
    /**
     * The column order fixes the cursor indexes 0 to 6 that getAccount reads.
     */
    private static final String[] PROJECTION = new String[] {
            AccountContract.USER_ACCOUNT, AccountContract.USER_PWD, AccountContract.USER_ID,
            AccountContract.USER_NICKNAME, AccountContract.USER_AVATAR, AccountContract.USER_TYPE,
            AccountContract.USER_ATTR };
    private static AccountStore sInstance;

    public static synchronized AccountStore getInstance() {
        if (sInstance == null) {
            sInstance = new AccountStore();
        }
        return sInstance;
    }

    private static ContentResolver resolver() {
        return AppContext.getContext().getContentResolver();
    }

    public void saveUser(UserEntity user) {
        long now = System.currentTimeMillis();
        if (user.loggedIn) {
            // Signing one user in first zeroes every other row; a signed-out save leaves the other
            // rows as they are.
            ContentValues signedOut = new ContentValues();
            signedOut.put(AccountContract.LAST_LOGIN, 0);
            resolver().update(AccountContract.CONTENT_URI, signedOut,
                    AccountContract.USER_ID + "<>?", new String[] { user.userId });
        }
        ContentValues values = new ContentValues();
        values.put(AccountContract.USER_ACCOUNT, user.username);
        values.put(AccountContract.USER_PWD, user.password);
        values.put(AccountContract.USER_ID, user.userId);
        values.put(AccountContract.USER_NICKNAME, user.nickname);
        values.put(AccountContract.USER_AVATAR, user.avatar);
        values.put(AccountContract.USER_TYPE, user.loginType);
        values.put(AccountContract.USER_ATTR, user.userAttr);
        // 0 marks the row as signed out, and getAccount's last_login > 0 query never returns it.
        values.put(AccountContract.LAST_LOGIN, user.loggedIn ? now : 0);
        values.put(AccountContract.UPDATE_TIME, now);
        resolver().insert(AccountContract.CONTENT_URI, values);
    }

    /**
     * The signed-in user, or an empty entity (all fields null) when nobody is signed in.
     */
    public UserEntity getAccount() {
        // Returned as it is when no row matches: the strings stay null, the ints stay 0 and
        // loggedIn stays false.
        UserEntity user = new UserEntity();
        // Newest sign-in first, so if several rows are above 0 the most recent sign-in wins.
        Cursor cursor = resolver().query(AccountContract.CONTENT_URI, PROJECTION,
                AccountContract.LAST_LOGIN + ">?", new String[] { "0" },
                AccountContract.LAST_LOGIN + " DESC");
        try {
            if (cursor.moveToFirst()) {
                user.username = cursor.getString(0);
                user.password = cursor.getString(1);
                user.userId = cursor.getString(2);
                user.nickname = cursor.getString(3);
                user.avatar = cursor.getString(4);
                user.loginType = cursor.getInt(5);
                user.userAttr = cursor.getInt(6);
                user.loggedIn = true;
            }
        } finally {
            cursor.close();
        }
        return user;
    }

    /** The signed-in user's id, or null. */
    public String getAccountId() {
        return getAccount().userId;
    }

    /** The signed-in user's account name (the account column of the list tables), or null. */
    public String getAccountName() {
        return getAccount().username;
    }
}
