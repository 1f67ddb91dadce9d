package com.netease.xone.app;

import app.BaseApplication;
import protocol.NetworkManager;
import protocol.ProtocolCallback;

/**
 * The app's Application.
 */
public class XoneApp extends BaseApplication {

    public static XoneApp getInstance() {
        return (XoneApp) BaseApplication.getInstance();
    }

    /**
     * For a page asking to sign in (the tool explorer's startLogin): the id of the request for the
     * signed-in user (SignInUserTransaction, which opens the login screen first when nobody is
     * signed in); the callbacks hear its result in onGetUser or onGetUserError.
     */
    public int getPendingCount() {
        return NetworkManager.getInstance().start(new SignInUserTransaction(), ProtocolCallback::onGetUser,
                ProtocolCallback::onGetUserError);
    }
}
