package com.netease.xone.fragment;

/**
 * Wraps the explorer's handleJsRequest so it can be posted as a Runnable.
 */
class JsInvokeRunnable implements Runnable {
    final FragmentToolsExplorer.JsFunction function;

    JsInvokeRunnable(FragmentToolsExplorer.JsFunction f) {
        function = f;
    }

    @Override
    public void run() {
        function.explorer.handleJsRequest();
    }
}
