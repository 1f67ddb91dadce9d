/*
 * Launches an installed app by package name on the page's request, using the explorer's package
 * manager to look up its launch intent.
 */
package com.netease.xone.fragment;

import android.content.Intent;

class JsLaunchAppRunnable implements Runnable {
    final FragmentToolsExplorer.JsFunction function;
    final String packageName;

    JsLaunchAppRunnable(FragmentToolsExplorer.JsFunction f, String p) {
        function = f;
        packageName = p;
    }

    @Override
    public void run() {
        Intent intent = function.explorer.packageManager.getLaunchIntentForPackage(packageName);

        // A null intent, for a package that is not installed or has no launcher activity, means
        // nothing is started.
        if (intent != null) {
            function.explorer.startActivity(intent);
        }
    }
}
