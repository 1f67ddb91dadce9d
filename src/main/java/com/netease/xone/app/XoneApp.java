package com.netease.xone.app;

import android.app.Activity;

import app.BaseApplication;

import com.netease.xone.activity.ActivityLogin;

import db.store.AccountStore;

/**
 * The app's Application.
 */
public class XoneApp extends BaseApplication {

    public static XoneApp getInstance() {
        return (XoneApp) BaseApplication.getInstance();
    }

    /** True when someone is signed in; otherwise opens the login and returns false. */
    public boolean ensureLoggedIn(Activity activity) {
        if (AccountStore.getInstance().getAccount().loggedIn) {
            return true;
        }
        ActivityLogin.launch(activity, false, 0);
        return false;
    }
}
