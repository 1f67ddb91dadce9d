/*
 * Reads the game type from the game_settings preferences on every call, falling back to the
 * game_type integer resource when none is stored; the singleton keeps no copy of it.
 */
package db.store;

import android.content.Context;

import com.netease.app.AppContext;
import com.netease.xone.hearthstone.R;

/**
 * The game this app serves, kept in the preferences; the build sets the default
 * (res/values/config.xml, game_type).
 */
public class GameSettings {
    private static GameSettings sInstance;

    public static synchronized GameSettings getInstance() {
        if (sInstance == null) {
            sInstance = new GameSettings();
        }
        return sInstance;
    }

    /** An index into the game_names array. */
    public int getGameType() {
        Context context = AppContext.getContext();
        return context.getSharedPreferences("game_settings", Context.MODE_PRIVATE)
                .getInt("game_type", context.getResources().getInteger(R.integer.game_type));
    }
}
