/*
 * Holds a bound share account and judges whether its token may still be used.
 */
package com.netease.share;

/**
 * An account of a share service bound to the app: its user id there and the access token the
 * service issued, valid until expiresAt (milliseconds; 0: no end).
 */
public class ShareBind {
    private final ShareType shareType;
    private final String uid;
    private final String accessToken;
    private final long expiresAt;

    public ShareBind(ShareType shareType, String uid, String accessToken, long expiresAt) {
        this.shareType = shareType;
        this.uid = uid;
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public boolean isExpired() {
        // Zero means no end; otherwise the token expires at that exact millisecond, so an
        // expiresAt of 1000 is already expired when the clock reads 1000.
        return expiresAt > 0 && System.currentTimeMillis() >= expiresAt;
    }

    /** A token that has not expired. */
    public boolean isValid() {
        // A null or empty token is never valid, even without an expiry.
        return accessToken != null && accessToken.length() > 0 && !isExpired();
    }
}
