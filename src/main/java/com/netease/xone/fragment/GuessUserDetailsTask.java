/*
 * A Runnable carrying a user id from the guess page to the profile screen.
 */
package com.netease.xone.fragment;

import com.netease.xone.activity.ActivityProfile;

/**
 * Opens the profile of the user the page names.
 */
class GuessUserDetailsTask implements Runnable {
    final JsFunction function;
    final String userId;

    GuessUserDetailsTask(JsFunction f, String id) {
        function = f;
        userId = id;
    }

    @Override
    public void run() {
        // Nothing opens when the fragment is detached; the id is passed on as given.
        if (function.guess.getActivity() != null) {
            ActivityProfile.launch(function.guess.getActivity(), userId);
        }
    }
}
