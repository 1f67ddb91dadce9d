package com.netease.xone.fragment;

import com.netease.xone.app.XoneApp;

class JsInitSessionRunnable implements Runnable {
    final FragmentToolsExplorer.JsFunction function;

    JsInitSessionRunnable(FragmentToolsExplorer.JsFunction f) {
        function = f;
    }

    @Override
    public void run() {
        // A new state is assigned only when none is pending, so an in-flight request id is never
        // overwritten.
        if (function.explorer.state == 0) {
            function.explorer.state = XoneApp.getInstance().requestSignedInUser();
        }
    }
}
