/*
 * A Runnable that lets the explorer's script bridge close FragmentToolsExplorer.
 */
package com.netease.xone.fragment;

/**
 * Closes the explorer's page (closeFragment) on the main thread, posted as a Runnable.
 */
class JsCloseRunnable implements Runnable {
    final FragmentToolsExplorer.JsFunction function;

    JsCloseRunnable(FragmentToolsExplorer.JsFunction f) {
        function = f;
    }

    @Override
    public void run() {
        // closeFragment pops the explorer or finishes its activity.
        function.explorer.closeFragment();
    }
}
