/*
 * Success is fixed at construction; message and users are filled in afterwards and stay null when
 * unset, so callers must check for null.
 */
package com.netease.share;

import java.util.List;

/**
 * What a share task hands its listener: whether it succeeded, the service's message, and the
 * users a friend list brought.
 */
public class ShareResult {
    private final ShareType shareType;
    private final boolean success;
    /**
     * Holds the service's error text on failure, or a local reason such as a missing file.
     */
    private String message;
    private List<UserInfo> users;

    public ShareResult(ShareType shareType, boolean success) {
        this.shareType = shareType;
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<UserInfo> getUsers() {
        return users;
    }

    public void setUsers(List<UserInfo> users) {
        this.users = users;
    }
}
