/*
 * Stores the server-synchronised notification switches as booleans, one key each, and the server
 * time of the last sync as a long, all in the private app_settings preferences. Every boolean
 * setter goes through put, so each switch is its own edit and apply. Setting several switches
 * makes several edits, each visible in memory at once.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The notification settings synchronised with the server, and the server time they carry.
 */
public class AppPrefs {
    private static final String NAME = "app_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLastTimestamp(Context context) {
        // 0 when nothing is stored, the same value NetworkManager.clearSyncData writes.
        return prefs(context).getLong("last_timestamp", 0);
    }

    public static void setLastTimestamp(Context context, long timestamp) {
        // Written as its own edit, separately from the switches, so a timestamp can be stored
        // without any switch changing.
        prefs(context).edit().putLong("last_timestamp", timestamp).apply();
    }

    public static void setPraise(Context context, boolean on) {
        put(context, "praise", on);
    }

    public static void setAtMe(Context context, boolean on) {
        put(context, "at_me", on);
    }

    public static void setNewComment(Context context, boolean on) {
        put(context, "new_comment", on);
    }

    public static void setNewFans(Context context, boolean on) {
        put(context, "new_fans", on);
    }

    public static void setFriendDynamic(Context context, boolean on) {
        put(context, "friend_dynamic", on);
    }

    public static void setNewLetter(Context context, boolean on) {
        put(context, "new_letter", on);
    }

    public static void setPush(Context context, boolean on) {
        put(context, "push", on);
    }

    public static void setReceiveAllComment(Context context, boolean on) {
        put(context, "receive_all_comment", on);
    }

    public static void setReceiveAllMessage(Context context, boolean on) {
        put(context, "receive_all_message", on);
    }

    public static void setShock(Context context, boolean on) {
        put(context, "shock", on);
    }

    public static void setSound(Context context, boolean on) {
        put(context, "sound", on);
    }
}
