package com.netease.xone.fragment;

/**
 * Reports back to the page the result of fillInstalledApps for the package name the page asked
 * about.
 */
class JsSetAppInfoRunnable implements Runnable {
    final FragmentToolsExplorer.JsFunction function;
    final String packageName;

    JsSetAppInfoRunnable(FragmentToolsExplorer.JsFunction f, String ap) {
        function = f;
        packageName = ap;
    }

    @Override
    public void run() {
        String apps = function.explorer.fillInstalledApps(packageName);
        function.explorer.loadUrl("javascript:x1client.global.setAppInfo('"
                + apps + "')");
    }
}
