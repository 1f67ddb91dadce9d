/*
 * Keeps one JSON text, the home data, under a single key of the private data_cache preferences and
 * returns it as it was saved.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Cached data kept between launches, such as the last home screen data.
 */
public class PrefHelper {
    private static final String NAME = "data_cache";
    private static final String KEY_X2_HOME = "x2_home";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The home data as JSON, or null when none was saved. */
    public static String getX2HomeCache(Context context) {
        return prefs(context).getString(KEY_X2_HOME, null);
    }

    public static void saveX2HomeCache(Context context, String json) {
        // Storing null removes the key, after which getX2HomeCache returns null again.
        prefs(context).edit().putString(KEY_X2_HOME, json).apply();
    }
}
