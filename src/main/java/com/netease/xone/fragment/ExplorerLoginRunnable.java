/*
 * Pushes the explorer's auth JSON into the page by calling the page script's loginSuccessOnNative
 * with it as a single-quoted string argument.
 */
package com.netease.xone.fragment;

class ExplorerLoginRunnable implements Runnable {
    final FragmentToolsExplorer explorer;

    ExplorerLoginRunnable(FragmentToolsExplorer e) {
        explorer = e;
    }

    @Override
    public void run() {
        String auth = explorer.buildAuthJson();
        explorer.loadUrl("javascript:x1client.account.loginSuccessOnNative('"
                + auth + "')");
    }
}
