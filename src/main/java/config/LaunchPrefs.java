/*
 * Keeps two launch facts in the private launch preferences: a first-launch flag that reads true
 * until false is stored, and the text of the app version whose guide was shown. Writes go through
 * apply, so a value reads back at once while the disk write finishes in the background.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the launch screen remembers: whether this is the first launch, and the app version whose
 * guide was last shown.
 */
public class LaunchPrefs {
    private static final String NAME = "launch";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean isFirstLaunch(Context context) {
        return prefs(context).getBoolean("first_launch", true);
    }

    public static void setFirstLaunch(Context context, boolean first) {
        prefs(context).edit().putBoolean("first_launch", first).apply();
    }

    /** "" until a guide version is stored. */
    public static String getGuideVersion(Context context) {
        return prefs(context).getString("guide_version", "");
    }

    /** Notes that the guide of this app version has been shown. */
    public static void setGuideVersion(Context context, String version) {
        prefs(context).edit().putString("guide_version", version).apply();
    }
}
