package com.netease.xone.fragment;

import protocol.meta.User;

class ExplorerUserCallback extends protocol.ProtocolCallback {
    final FragmentToolsExplorer explorer;
    
    ExplorerUserCallback(FragmentToolsExplorer e) {
        explorer = e;
    }
    @Override
    public void onGetUser(int requestId, User user) {
        // state holds the id of the pending user request, and 0 means none is pending. Success
        // refreshes cookie and auth. Failure clears the cookie and rebuilds the auth info.
        if (explorer.state == requestId) {
            
            explorer.refreshCookieAndAuth();
            explorer.state = 0;
        }
    }

    @Override
    public void onGetUserError(int requestId, int errorCode, String errorMsg) {
        if (explorer.state == requestId) {
            explorer.state = 0;
            explorer.cookie = "";
            explorer.prepareAuthInfo();
        }
    }
}
