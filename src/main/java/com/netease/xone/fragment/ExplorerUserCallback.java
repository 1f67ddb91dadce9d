package com.netease.xone.fragment;

import protocol.ProtocolCallback;
import protocol.meta.User;

class ExplorerUserCallback extends ProtocolCallback {
    final FragmentToolsExplorer explorer;
    
    ExplorerUserCallback(FragmentToolsExplorer e) {
        explorer = e;
    }
    @Override
    public void onGetUser(int requestId, User user) {
        // userRequestId is 0 when no user request is pending. Success refreshes cookie and auth.
        // Failure clears the cookie and rebuilds the auth info.
        if (explorer.userRequestId == requestId) {
            
            explorer.refreshCookieAndAuth();
            explorer.userRequestId = 0;
        }
    }

    @Override
    public void onGetUserError(int requestId, int errorCode, String errorMsg) {
        if (explorer.userRequestId == requestId) {
            explorer.userRequestId = 0;
            explorer.cookie = "";
            explorer.prepareAuthInfo();
        }
    }
}
