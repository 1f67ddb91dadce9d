/*
 * A Runnable for the page's exit request that closes FragmentGuess.
 */
package com.netease.xone.fragment;

/**
 * The page's exit: closes the guess screen.
 */
class GuessExitTask implements Runnable {
    final JsFunction function;

    GuessExitTask(JsFunction f) {
        function = f;
    }

    @Override
    public void run() {
        // Skipped when the fragment is detached, since closeFragment needs the activity.
        if (function.guess.getActivity() != null) {
            function.guess.closeFragment();
        }
    }
}
