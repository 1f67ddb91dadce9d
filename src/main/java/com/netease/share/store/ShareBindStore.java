/*
 * Stores each bind as three preference entries (uid, token and expiry) under a key built from the
 * account id and the type's code. A bind counts as present only when its token entry exists.
 */
package com.netease.share.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.app.AppContext;
import com.netease.share.ShareBind;
import com.netease.share.ShareType;

/**
 * The share accounts bound by each app account (its id; null for a guest), one per share type,
 * kept in the app's preferences.
 */
public class ShareBindStore {
    private static final String PREFS = "share_bind";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(String accountId, ShareType type) {
        // For example, account 42 with Sina gives 42/4; a null account id concatenates as null/4.
        return accountId + "/" + type.getCode();
    }

    /** The bound account, or null. */
    public static ShareBind getBind(String accountId, ShareType type) {
        SharedPreferences prefs = prefs();
        String key = key(accountId, type);
        String token = prefs.getString(key + ".token", null);
        if (token == null) {
            return null;
        }
        // A missing uid reads as null, and a missing expiry reads as 0, meaning no end.
        return new ShareBind(type, prefs.getString(key + ".uid", null), token, prefs.getLong(key + ".expires", 0));
    }

    /** Binds the account, replacing one bound before for its type. */
    public static void saveBind(String accountId, ShareBind bind) {
        String key = key(accountId, bind.getShareType());
        // commit writes synchronously; a null token removes the entry, so getBind then returns
        // null.
        prefs().edit().putString(key + ".uid", bind.getUid()).putString(key + ".token", bind.getAccessToken())
                .putLong(key + ".expires", bind.getExpiresAt()).commit();
    }
}
