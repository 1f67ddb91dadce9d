/*
 * A Runnable that handles the page's sign-in request for FragmentGuess.
 */
package com.netease.xone.fragment;

import com.netease.xone.activity.ActivityLogin;

import db.store.AccountStore;

/**
 * The page asks for a sign-in: the login opens when nobody is signed in (the page hears of the
 * sign-in through GuessProtocolListener); otherwise the page is told of the current account.
 */
class GuessLoginTask implements Runnable {
    final JsFunction function;

    GuessLoginTask(JsFunction f) {
        function = f;
    }

    @Override
    public void run() {
        // A detached fragment has no activity to start the login from, so the task stops.
        if (function.guess.getActivity() == null) {
            return;
        }
        if (AccountStore.getInstance().getAccount().loggedIn) {
            function.guess.refreshLogin();
        } else {
            ActivityLogin.launch(function.guess.getActivity(), false, 0);
        }
    }
}
