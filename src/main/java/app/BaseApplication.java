/*
 * Keeps the running Application in a static field set in onCreate, so getInstance returns null
 * until then and this application afterwards.
 */
package app;

import android.app.Application;

/**
 * The application base; its instance is the app's context.
 */
public class BaseApplication extends Application {
    private static BaseApplication sInstance;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
