package com.netease.xone.fragment;

/**
 * Reports back to the page the result of fillInstalledApps for the app list (JSON) the page asked
 * about.
 */
class JsSetAppInfoRunnable implements Runnable {
    final FragmentToolsExplorer.JsFunction function;
    final String appListJson;

    JsSetAppInfoRunnable(FragmentToolsExplorer.JsFunction f, String appListJson) {
        function = f;
        this.appListJson = appListJson;
    }

    @Override
    public void run() {
        String apps = function.explorer.fillInstalledApps(appListJson);
        function.explorer.loadUrl("javascript:x1client.global.setAppInfo('"
                + apps + "')");
    }
}
