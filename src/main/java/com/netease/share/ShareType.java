/*
 * Maps each share service to its panel code and back.
 */
package com.netease.share;

/**
 * The share services that take a text with the card; the code is the number of the service's
 * button in the share panel (share4, share7, share8).
 */
public enum ShareType {
    Sina(4), Qqmblog(7), Tencent(8);

    private final int code;

    ShareType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The type with the code, or null. */
    public static ShareType fromCode(int code) {
        // Searches the three values in order; an unknown code such as 5 returns null, so callers
        // must check.
        for (ShareType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
