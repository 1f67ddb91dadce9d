package com.netease.xone.fragment;

import com.netease.xone.app.XoneApp;

class JsInitSessionRunnable implements Runnable {
    final FragmentToolsExplorer.JsFunction function;

    JsInitSessionRunnable(FragmentToolsExplorer.JsFunction f) {
        function = f;
    }

    @Override
    public void run() {
        // A new request is started only when none is pending, so an in-flight request id is never
        // overwritten.
        if (function.explorer.userRequestId == 0) {
            function.explorer.userRequestId = XoneApp.getInstance().requestSignedInUser();
        }
    }
}
