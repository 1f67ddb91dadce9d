/*
 * The application object, reached through getInstance(), offering two sign-in helpers: a
 * synchronous check that opens the login when needed, and a request for the signed-in user that
 * reports through the protocol callbacks.
 */
package com.netease.xone.app;

import android.app.Activity;

import app.BaseApplication;
import protocol.NetworkManager;
import protocol.ProtocolCallback;

import com.netease.xone.activity.ActivityLogin;

import db.store.AccountStore;

/**
 * The app's Application.
 */
public class XoneApp extends BaseApplication {

    public static XoneApp getInstance() {
        // Casts BaseApplication's instance, so the app's Application class must be XoneApp.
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

    /**
     * For a page asking to sign in (the tool explorer's startLogin): the id of the request for the
     * signed-in user (SignInUserTransaction, which opens the login screen first when nobody is
     * signed in); the callbacks hear its result in onGetUser or onGetUserError.
     */
    public int requestSignedInUser() {
        // The two method references choose which callback methods receive this request's result.
        return NetworkManager.getInstance().start(new SignInUserTransaction(), ProtocolCallback::onGetUser,
                ProtocolCallback::onGetUserError);
    }
}
