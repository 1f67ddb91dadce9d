/*
 * Runs the user-detail request only once someone is signed in. start() either sends at once, or
 * registers this object for activity lifecycle events and opens the login screen.
 * onActivityDestroyed then waits for a finishing ActivityLogin, unregisters, and either sends or
 * fails. The other lifecycle methods are required by the interface and do nothing.
 */
package com.netease.xone.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.netease.error.ErrorMessages;
import com.netease.xone.activity.ActivityLogin;

import db.store.AccountStore;
import protocol.ApiRequestFactory;
import protocol.ResultCodes;
import protocol.meta.User;
import protocol.transaction.RequestTransaction;

/**
 * The signed-in user's details, for a page that asked to sign in (XoneApp.requestSignedInUser): sent
 * at once when an account is signed in; otherwise the login screen opens first, and the request
 * goes when that screen closes signed in. Closed without a sign-in, it fails with LOGIN_EXPIRED.
 */
class SignInUserTransaction extends RequestTransaction implements Application.ActivityLifecycleCallbacks {

    /**
     * The request is built by a lambda, so the account id is read when the lambda runs, not when
     * this object is made.
     */
    SignInUserTransaction() {
        super(false, () -> ApiRequestFactory.getInstance().createUserDetail(AccountStore.getInstance().getAccountId()),
                null, User.class);
    }

    @Override
    public void start() {
        if (AccountStore.getInstance().getAccount().loggedIn) {
            super.start();
        } else {
            XoneApp app = XoneApp.getInstance();
            app.registerActivityLifecycleCallbacks(this);
            // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the Application
            // context, not from an activity.
            app.startActivity(new Intent(app, ActivityLogin.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // isFinishing() skips a login screen destroyed only to be recreated, such as on rotation,
        // so the answer waits for the real close.
        if (activity instanceof ActivityLogin && activity.isFinishing()) {
            // Unregistered before acting, so a later login screen cannot drive this transaction a
            // second time.
            XoneApp.getInstance().unregisterActivityLifecycleCallbacks(this);
            if (AccountStore.getInstance().getAccount().loggedIn) {
                super.start();
            } else {
                fail(ResultCodes.LOGIN_EXPIRED, ErrorMessages.getMessage(ResultCodes.LOGIN_EXPIRED));
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
