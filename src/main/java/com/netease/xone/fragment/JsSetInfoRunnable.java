/*
 * Sends the explorer's init JSON to the page by calling the page script's global setInfo with it
 * as a single-quoted string.
 */
package com.netease.xone.fragment;

class JsSetInfoRunnable implements Runnable {
    final FragmentToolsExplorer.JsFunction function;

    JsSetInfoRunnable(FragmentToolsExplorer.JsFunction f) {
        function = f;
    }

    @Override
    public void run() {
        String info = function.explorer.buildInitJson();
        function.explorer.loadUrl("javascript:x1client.global.setInfo('"
                + info + "')");
    }
}
