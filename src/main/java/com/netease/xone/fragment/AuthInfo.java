/*
 * Account fields and cookie that buildAuthJson serializes for the page; the transient owner is
 * left out of the JSON.
 */
package com.netease.xone.fragment;

public class AuthInfo {
    final transient FragmentToolsExplorer owner;

    public AuthInfo(FragmentToolsExplorer owner) {
        this.owner = owner;
    }

    public String username;
    public String nickname;
    public String uid;
    public String cookie;
}
